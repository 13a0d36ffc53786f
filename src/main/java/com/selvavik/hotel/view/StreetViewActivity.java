/*
 * Shows the street view panorama around the hotel passed in the intent extra, switching between
 * the loading, panorama, thumbnail, no-panorama and network-error states. onCreate binds the views
 * and starts the first request through the capture listener. The SDK then answers through the
 * StreetViewListener callbacks. Each callback posts its view work to the main thread, either with
 * runOnUiThread or through imageHandler for the thumbnail. An intent without a hotel ends the
 * screen before any view is bound.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.TitleBar;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;

/**
 * The street view at the hotel (extra "hotel"): the panorama view the SDK returns, a thumbnail of
 * the place, and the no-panorama and network-error states (the latter with a retry).
 */
public class StreetViewActivity extends InnActivity implements StreetViewListener {

    Hotel center;
    View loadingView;
    ViewGroup container;
    ErrorView errorView;
    View panelView;
    ImageView imageView;
    TitleBar titleBar;
    Handler imageHandler;

    public static void start(Activity activity, Hotel hotel) {
        Intent intent = new Intent(activity, StreetViewActivity.class);
        intent.putExtra(HotelDetailActivity.EXTRA_HOTEL, hotel);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "streetview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streetview_activity);
        // Without a hotel the screen finishes and returns before any listener or view is set up.
        center = (Hotel) getIntent().getSerializableExtra(HotelDetailActivity.EXTRA_HOTEL);
        if (center == null) {
            finish();
            return;
        }
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new StreetViewBackClickListener(this));
        // The title falls back to the string resource when the hotel has no name.
        titleBar.setCenterText(center.getName() != null ? center.getName() : getString(R.string.streetview_title));
        loadingView = findViewById(R.id.streetview_loading);
        container = (ViewGroup) findViewById(R.id.streetview_container);
        imageView = (ImageView) findViewById(R.id.streetview_thumb);
        errorView = new ErrorView(findViewById(R.id.streetview_error));
        imageHandler = new StreetViewImageHandler(this);
        // The first request is made by calling the capture listener's onClick directly with a null
        // view.
        new StreetViewCaptureClickListener(this, (byte) 0).onClick(null);
    }

    @Override
    public void onViewReturn(View view) {
        // The returned panorama view is handled on the main thread by a runnable.
        runOnUiThread(new StreetViewShowRunnable(this, view));
    }

    @Override
    public void onLoaded() {
        runOnUiThread(new StreetViewPanelShowRunnable(this));
    }

    @Override
    public void onReceiveThumbnail(Bitmap bitmap) {
        // The thumbnail travels as message 0, with the bitmap as the message object, instead of
        // through runOnUiThread.
        imageHandler.obtainMessage(0, bitmap).sendToTarget();
    }

    @Override
    public void onNetError() {
        runOnUiThread(new StreetViewNetErrorRunnable(this));
    }

    @Override
    public void onDataError(int code) {
        // A data error of any code shows the no-panorama state, and so does an authorization
        // failure; only onNetError uses the network-error state.
        runOnUiThread(new StreetViewNoPanoRunnable(this));
    }

    @Override
    public void onAuthFail() {
        runOnUiThread(new StreetViewNoPanoRunnable(this));
    }

    /** The message shown in place of the panorama, with a retry when one is given. */
    static final class ErrorView {
        final View root;
        final TextView text;
        final View retry;

        ErrorView(View root) {
            this.root = root;
            this.text = (TextView) root.findViewById(R.id.streetview_error_tv);
            this.retry = root.findViewById(R.id.streetview_retry);
        }

        void show(String message, View.OnClickListener retryListener) {
            text.setText(message);
            // A null listener hides the retry button and clears its click listener; a non-null
            // listener shows it.
            retry.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
            retry.setOnClickListener(retryListener);
            root.setVisibility(View.VISIBLE);
        }

        void hide() {
            root.setVisibility(View.GONE);
        }
    }
}
