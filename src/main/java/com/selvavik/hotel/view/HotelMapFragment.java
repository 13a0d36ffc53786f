/*
 * Shows the search results on an AMap map. showHotels clears the map and adds a marker per hotel,
 * with that Hotel as the marker's object, plus one for the searched place; it then posts the
 * camera fit, or moves to the place when there are no hotels. Tapping a hotel marker opens
 * HotelMapPanel, a map tap hides it, and a confirmed long press makes the pressed point the search
 * location. skipAutoZoom links searchHotels, searchAt and showHotels: a date-only search sets it
 * so the next answer keeps the camera, and it is cleared once that answer is drawn. The lifecycle
 * overrides forward each call to the MapView.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.MapCameraHelper;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.InnFrameLayout;
import com.belverix.android.R;

import java.util.ArrayList;

/**
 * The map tab of the search screen: a marker per shown hotel and one for the searched place, the
 * camera fitted to them, a panel for the tapped hotel, a date bar that moves the stay, and a long
 * press that searches at the pressed point.
 */
public class HotelMapFragment extends InnFragment implements AMap.CancelableCallback {

    /** Zoom used when there is nothing to fit. */
    static final float DEFAULT_ZOOM = 14f;

    /**
     * Kept from onAttach and cast to HotelSearchActivity when a search is run.
     */
    Activity hostActivity;
    MapView mapView;
    ArrayList<Hotel> hotels;
    InnLocation searchLocation;
    /** Set while only the dates changed: the camera then stays where the user left it. */
    boolean skipAutoZoom;
    /**
     * True while the search-here dialog is open, so repeated long presses show only one dialog.
     */
    boolean dialogShowing;

    InnFrameLayout dateSwitcher;
    View minusButton;
    View plusButton;
    TextView checkInWeekText;
    TextView checkInMonthText;
    TextView checkInDayText;
    TextView checkOutWeekText;
    TextView checkOutMonthText;
    TextView checkOutDayText;
    TextView nightsText;
    View panelView;
    HotelMapPanel panel;
    SearchDateHandler dateHandler;

    @Override
    protected String getPageName() {
        return "hotelmap";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.hotel_map_fragment);
        mapView = (MapView) findView(R.id.map_view);
        dateSwitcher = (InnFrameLayout) findView(R.id.date_switcher);
        minusButton = findView(R.id.minus_btn);
        plusButton = findView(R.id.plus_btn);
        checkInWeekText = (TextView) findView(R.id.checkin_week_tv);
        checkInMonthText = (TextView) findView(R.id.checkin_month_tv);
        checkInDayText = (TextView) findView(R.id.checkin_day_tv);
        checkOutWeekText = (TextView) findView(R.id.checkout_week_tv);
        checkOutMonthText = (TextView) findView(R.id.checkout_month_tv);
        checkOutDayText = (TextView) findView(R.id.checkout_day_tv);
        nightsText = (TextView) findView(R.id.nights_tv);
        panelView = findView(R.id.map_panel);
        panelView.setVisibility(View.GONE);
        panel = new HotelMapPanel(this);
        dateHandler = new SearchDateHandler(this);

        // The MapView gets its own onCreate before getMap is used to attach the listeners.
        mapView.onCreate(savedInstanceState);
        AMap map = mapView.getMap();
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMapLongClickListener(new MapLongClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view still held by an earlier container is detached first, since a view with a parent
        // cannot be added again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Pending date messages are dropped first, so none runs against a destroyed map.
        dateHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    HotelSearchActivity.SearchOption searchOption() {
        // Null when the host is not a HotelSearchActivity, which makes the search methods return
        // early.
        return hostActivity instanceof HotelSearchActivity ? ((HotelSearchActivity) hostActivity).searchOption : null;
    }

    /** Redraws the date bar from the search's stay (message 19 to SearchDateHandler). */
    void refreshDateBar() {
        HotelSearchActivity.SearchOption option = searchOption();
        if (option != null) {
            dateHandler.obtainMessage(19, option).sendToTarget();
        }
    }

    /** Searches again after the stay changed; the camera is left as it is. */
    void searchHotels() {
        HotelSearchActivity.SearchOption option = searchOption();
        if (option == null) {
            return;
        }
        // Set before doSearch, so the answer's showHotels keeps the camera where it is.
        skipAutoZoom = true;
        ((HotelSearchActivity) hostActivity).doSearch(option);
    }

    /**
     * Puts the hotels (null or empty: none) and the searched place on the map, then fits the
     * camera to them.
     */
    void showHotels(ArrayList<Hotel> list, HotelSearchActivity.SearchOption option) {
        // An empty list is stored as null, so the checks below need only test for null.
        hotels = list == null || list.isEmpty() ? null : list;
        searchLocation = option == null ? null : option.loc;
        if (mapView == null) {
            return;
        }
        AMap map = mapView.getMap();
        // Removes every earlier marker; the panel is hidden too, as its hotel may no longer be on
        // the map.
        map.clear();
        panel.hide();
        if (searchLocation != null) {
            Marker place = map.addMarker(new MarkerOptions()
                    .position(new LatLng(searchLocation.getLatitude(), searchLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.maproute_my)));
            // The title falls back from short address to full address, then to a default label.
            String title = !TextUtils.isEmpty(searchLocation.getShortAddress()) ? searchLocation.getShortAddress()
                    : searchLocation.getAddress();
            place.setTitle(TextUtils.isEmpty(title) ? "我的位置" : title);
        }
        if (hotels != null) {
            for (Hotel hotel : hotels) {
                Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(hotel.getLat(), hotel.getLnt()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_des_hotel)).title(hotel.getName()));
                // The Hotel rides on its marker, which is how MarkerClickListener tells hotel
                // markers from the place marker.
                marker.setObject(hotel);
            }
        }
        refreshDateBar();
        if (hotels == null) {
            // With no hotels the camera moves to the place at DEFAULT_ZOOM, unless only the dates
            // changed; the flag is reset at once here.
            if (!skipAutoZoom && searchLocation != null) {
                MapCameraHelper.moveCamera(mapView, searchLocation, DEFAULT_ZOOM);
            }
            skipAutoZoom = false;
            return;
        }
        // Both run later on the view's queue in posting order, so MapRefreshRunnable still sees
        // skipAutoZoom before the reset clears it.
        mapView.post(new MapRefreshRunnable(this));
        mapView.post(new SkipAutoZoomResetRunnable(this));
    }

    /** The camera fit ended; the markers are all in view. */
    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    /** Asks whether to search around the pressed point. */
    void confirmSearchAt(LatLng point) {
        // isAdded also ensures getActivity is non-null for the dialog builder below.
        if (dialogShowing || !isAdded()) {
            return;
        }
        dialogShowing = true;
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("搜索此处附近的酒店？")
                .setPositiveButton("确定", new SearchHereClickListener(this, point))
                .setNegativeButton("取消", null).create();
        dialog.setOnDismissListener(new MapDialogDismissListener(this));
        dialog.show();
    }

    void searchAt(LatLng point) {
        HotelSearchActivity.SearchOption option = searchOption();
        if (option == null) {
            return;
        }
        // The pressed point becomes a place-type location with the map-pick label as its address;
        // the city carries over from the previous location, or is null when there was none.
        InnLocation place = new InnLocation();
        place.setType(InnLocation.type_place);
        place.setLatitude(point.latitude);
        place.setLongitude(point.longitude);
        place.setCity(option.loc == null ? null : option.loc.getCity());
        place.setAddress("地图选点");
        place.setShortAddress("地图选点");
        // Replaces the location in the shared search option, so later searches start from the
        // pressed point.
        option.loc = place;
        // Cleared so the new answer fits the camera to its hotels.
        skipAutoZoom = false;
        ((HotelSearchActivity) hostActivity).doSearch(option);
    }

    static final class MarkerClickListener implements AMap.OnMarkerClickListener {
        final HotelMapFragment fragment;

        MarkerClickListener(HotelMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only hotel markers carry a Hotel; the place marker shows its title instead. Each
            // click returns true, marking it handled.
            Object hotel = marker.getObject();
            if (hotel instanceof Hotel) {
                fragment.panel.show((Hotel) hotel);
                return true;
            }
            marker.showInfoWindow();
            return true;
        }
    }

    static final class MapClickListener implements AMap.OnMapClickListener {
        final HotelMapFragment fragment;

        MapClickListener(HotelMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMapClick(LatLng point) {
            // A tap on the map away from markers closes the hotel panel.
            fragment.panel.hide();
        }
    }

    static final class MapLongClickListener implements AMap.OnMapLongClickListener {
        final HotelMapFragment fragment;

        MapLongClickListener(HotelMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMapLongClick(LatLng point) {
            fragment.confirmSearchAt(point);
        }
    }

    static final class SearchHereClickListener implements DialogInterface.OnClickListener {
        final HotelMapFragment fragment;
        final LatLng point;

        SearchHereClickListener(HotelMapFragment fragment, LatLng point) {
            this.fragment = fragment;
            this.point = point;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.searchAt(point);
        }
    }

    /** Runs after MapRefreshRunnable, so the next answer fits the camera again. */
    static final class SkipAutoZoomResetRunnable implements Runnable {
        final HotelMapFragment fragment;

        SkipAutoZoomResetRunnable(HotelMapFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.skipAutoZoom = false;
        }
    }
}
