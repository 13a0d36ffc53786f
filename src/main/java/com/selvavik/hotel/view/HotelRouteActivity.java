/*
 * Reads the hotel from the intent, finishes at once if there is none, and otherwise shows a map
 * titled with the hotel's name. The title bar's right button hands the hotel to
 * ViewUtility.navigateToHotel. The amap MapView gets each activity lifecycle call forwarded to it:
 * onCreate with the saved state, then resume, pause, save and destroy.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.belverix.android.R;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.TitleBar;

/**
 * The hotel and the user's position on a map (extra "hotel"); "navigate" hands the route to a map
 * app, or to street view, through the app picker.
 */
public class HotelRouteActivity extends InnActivity implements View.OnClickListener {

    Hotel hotel;
    MapView mapView;
    TitleBar titleBar;

    public static void start(Context context, Hotel hotel) {
        Intent intent = new Intent(context, HotelRouteActivity.class);
        intent.putExtra(HotelDetailActivity.EXTRA_HOTEL, hotel);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "hotelroute";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotelroute_activity);
        hotel = (Hotel) getIntent().getSerializableExtra(HotelDetailActivity.EXTRA_HOTEL);
        if (hotel == null) {
            // Returning right after finish skips the view setup, so mapView stays null in that
            // case.
            finish();
            return;
        }
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(this);
        titleBar.showRightText().setTitle(getString(R.string.hotelroute_navigate)).setActiveClickListener(this);
        titleBar.setCenterText(hotel.getName() != null ? hotel.getName() : getString(R.string.hotelroute_title));

        mapView = (MapView) findViewById(R.id.route_map);
        // The map must get onCreate with the saved bundle before it is used; that bundle holds
        // what onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        // The markers go on once the map view is laid out.
        mapView.post(new RouteMarkerTask(this));
    }

    @Override
    public void onClick(View v) {
        // Both title bar sides share this listener; the left view's id means back, and any other
        // view means navigate.
        if (v.getId() == R.id.leftView) {
            closeActivity();
        } else {
            ViewUtility.navigateToHotel(this, hotel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null when onCreate stopped early for want of a hotel, so every lifecycle
        // forward checks it.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause runs.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into the same bundle that a later onCreate passes back to
        // mapView.onCreate.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
