/*
 * Overlays an error and loading panel on the container's content. The panel holds a progress view,
 * an error message, a no-network image and a retry control, and each public method sets which of
 * them show. The panel is inflated once and starts visible.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

public class NetBaseContainer extends FrameLayout {
    View noNetworkImage;
    View progressView;
    TextView errorMsgView;
    View retryView;
    ViewGroup errorLayout;

    public NetBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        Class<Hack> hackClass = Hack.class;
    }

    public NetBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        Class<Hack> hackClass = Hack.class;
    }

    public NetBaseContainer(Context context) {
        super(context);
        initViews();
        Class<Hack> hackClass = Hack.class;
    }

    private void initViews() {
        // Inflated against this layout for its parameters, but not attached until addView below.
        errorLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.netbase_error_msg, this, false);
        errorLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorMsgView = (TextView) errorLayout.findViewById(R.id.errorMsgTv);
        noNetworkImage = errorLayout.findViewById(R.id.nonetwork_img);
        retryView = errorLayout.findViewById(R.id.reTryTv);
        progressView = errorLayout.findViewById(R.id.wait_progress);

        // Inserted at index 0, so it is drawn before, and under, children added later.
        addView(errorLayout, 0);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public final void showError(String msg, OnClickListener retryListener) {
        progressView.setVisibility(View.GONE);
        // A null or empty message is replaced by the generic unknown-error string, so the check
        // below passes unless that resource is empty.
        if (TextUtils.isEmpty(msg)) {
            msg = InnmallApp.getInstance().getString(R.string.unknow_exception);
        }
        if (!TextUtils.isEmpty(msg)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorMsgView.setVisibility(View.VISIBLE);
            noNetworkImage.setVisibility(View.VISIBLE);
            errorMsgView.setText(msg);

            // With a retry listener, the retry control is shown and wraps the listener in
            // NetRetryClickListener. Without one, the no-network image is hidden and the retry
            // control keeps whatever visibility it had.
            if (retryListener != null) {
                retryView.setVisibility(View.VISIBLE);
                retryView.setOnClickListener(new NetRetryClickListener(this, retryListener));
            }
            else {
                noNetworkImage.setVisibility(View.GONE);
            }
        }
    }

    public final void hideError() {
        dismissError(false);
    }

    /** Hides the loading panel; same as hideError. */
    public final void hideLoading() {
        dismissError(false);
    }

    /**
     * With animated true, the fade runs only if the panel was visible; the panel is set GONE in
     * every case.
     */
    public final void dismissError(boolean animated) {
        if (animated) {
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_dismiss));
            }
        }
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the panel with only the progress view, hiding the message, image and retry control.
     */
    public final void showLoading() {
        errorLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        errorMsgView.setVisibility(View.GONE);
        noNetworkImage.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }
}
