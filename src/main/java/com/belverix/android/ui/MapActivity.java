/*
 * Shows hotels on a map in one of three modes picked by the "map_type" extra: 3000 and 3002 run a
 * hotel search, and 3001 shows one hotel with navigation. For a search, initFragments starts
 * startDownload on a worker thread. startDownload reads the search criteria from the WebView
 * cookies of the server URL, builds a SearchModel and makes a blocking SOAP GetHotels call.
 * parseVersionResponse turns the reply into HotelInfo objects and posts the title update and
 * showHotelMarkers to the UI thread. The search fields (mapType, targetLongitude/targetLatitude,
 * selectedLatLng, keyPointEnabled, initialLoad) are changed by worker threads under the activity's
 * monitor, which is the same lock that synchronized startDownload holds. The caller gets result
 * code 2004, carrying either "hotel_id" or "select_latlng".
 */
package com.belverix.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.google.gson.Gson;
import com.belverix.android.R;
import com.belverix.android.app.ActivityStack;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.location.LocationService;
import com.belverix.android.model.HotelInfo;
import com.belverix.android.model.HotelInfoOnMap;
import com.belverix.android.model.LatLng;
import com.belverix.android.model.SearchModel;
import com.belverix.android.model.SearchModelCityData;
import com.belverix.android.model.SearchModelDateData;
import com.belverix.android.model.SearchModelKeyWordData;
import com.belverix.android.model.SearchModelLocationData;
import com.belverix.android.ui.soap.SoapTypeRegistry;
import com.belverix.android.ui.widget.AlwaysMarqueeTextView;
import com.belverix.android.util.AppUtil;
import com.belverix.android.util.Logger;
import com.belverix.android.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * The map view's lifecycle is forwarded from onResume, onPause and onDestroy, and the geocoder
 * made in initData is released in onDestroy.
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.my_loc)
    ImageView mMyLoc;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.days)
    TextView mDays;
    @BindView(R.id.toolbar_title)
    AlwaysMarqueeTextView mToolbarTitle;
    @BindView(R.id.toolbar_list)
    ImageView mToolbarList;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.top_menu_layout)
    LinearLayout mTopMenuLayout;
    @BindView(R.id.calendar_layout)
    LinearLayout mCalendarLayout;
    @BindView(R.id.filter_layout)
    LinearLayout mFilterLayout;

    /**
     * Taken from mMapView in initData; every overlay, info window and camera move goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Read from the "map_type" extra in initFragments. Worker threads later force it to 3000 after
     * a long-press search or a keyword or city change, so a 3002 map then searches by target
     * instead of by stored location.
     */
    private int mapType;

    /**
     * Search centre, where 0 means no centre. startDownload tests only the longitude, while
     * showHotelMarkers and the geocode listener test only the latitude.
     */
    private double targetLongitude;
    private double targetLatitude;
    /**
     * Set by reverse geocoding and cleared on result 2007; the filter button checks only whether
     * it is empty and puts cityName in the URL.
     */
    private String locationCity;
    /**
     * Comes from the city-data cookie or from reverse geocoding; it is shown in the title next to
     * the hotel count and forward-geocoded when the count is 0.
     */
    private String cityName;
    private int hotelCount;

    /**
     * The app's own LatLng, built with longitude first; it is returned to the caller as
     * "select_latlng" on back or from the list button.
     */
    private LatLng selectedLatLng;
    private GeoCoder geoCoder;
    /**
     * Kept so the my-location button can remove the previous pin before adding a new one.
     */
    private Marker myLocationMarker;

    /**
     * Set only when the activity starts in mode 3002; it changes what the list button returns.
     */
    private boolean fromHotelList = false;
    /**
     * Lets the location-data cookie set the target only on the first startDownload; it is cleared
     * right after that first cookie pass.
     */
    private boolean initialLoad = true;
    /**
     * When false, a keyword-data cookie of type "Point" no longer overwrites the target. A
     * long-press search clears it so the pressed point wins, and results 2006 and 2007 set it
     * back.
     */
    private boolean keyPointEnabled = true;
    /**
     * Set to 0 or 1 by updateDateViews; startDownload uses its own local of the same name, parsed
     * raw from the cookie.
     */
    private int checkType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 返回按钮
    }

    /**
     * Only sets the toolbar title text. parseVersionResponse calls it through runOnUiThread
     * because it runs on a worker thread.
     */
    public void showUpdateDialog(String cityString) {
        mToolbarTitle.setText(cityString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button goes through onBackPressed so it returns the same result as the
        // hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers the marker, long-press, geocode and map-click listeners. geoCoder is created here,
     * and startDownload and parseVersionResponse later use it.
     */
    @Override
    protected void initData() {
        baiduMap = mMapView.getMap();

        geoCoder = GeoCoder.newInstance();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // In search modes a hotel marker's extra bundle holds the HotelInfo that
                // HotelOverlay put there. The destination pin and the my-location pin have no
                // extras, so tapping them only consumes the click.
                if (mapType == 3000 || mapType == 3002) {
                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo != null) {
                        final HotelInfo hotel = (HotelInfo) extraInfo.getSerializable("marker_bundle");

                        // The SDK LatLng takes latitude first, while the app's LatLng elsewhere in
                        // this class takes longitude first.
                        com.baidu.mapapi.model.LatLng latlng = new com.baidu.mapapi.model.LatLng(hotel.getLatitude(), hotel.getLongitude());
                        LinearLayout detailView = (LinearLayout) LayoutInflater.from(MapActivity.this).inflate(R.layout.layout_map_marker_detail, null);
                        TextView titleView = (TextView) detailView.findViewById(R.id.title);
                        TextView rateView = (TextView) detailView.findViewById(R.id.comment);
                        titleView.setText(hotel.getName());
                        // The bubble text is rate, comment_rate string, " / ", count, comment_num
                        // string; for example rate 90 and count 12 give "90<comment_rate> /
                        // 12<comment_num>".
                        rateView.setText(hotel.getCommentRate() + getString(R.string.comment_rate) + " / "
                                + hotel.getCommentNum() + getString(R.string.comment_num));
                        // The inflated layout is turned into a bitmap because this InfoWindow
                        // constructor takes a BitmapDescriptor, not a live view.
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(AppUtil.viewToBitmap(detailView));
                        InfoWindow.OnInfoWindowClickListener infoWindowClick = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                baiduMap.hideInfoWindow();
                                Intent intent = new Intent();
                                intent.putExtra("hotel_id", hotel.getId());
                                // Tapping the bubble sends the chosen hotel's id back with result
                                // code 2004 and closes the map.
                                setResult(2004, intent);
                                ActivityStack.getInstance().finishActivity(MapActivity.this);
                            }
                        };
                        // The y offset of -70 places the bubble above the marker point rather than
                        // over it.
                        InfoWindow mInfoWindow = new InfoWindow(bitmap, latlng, -70, infoWindowClick);// 显示此InfoWindow
                        baiduMap.showInfoWindow(mInfoWindow);
                    }
                } else if (mapType == 3001) {
                    // In mode 3001 a tap on the single hotel marker starts navigation from the
                    // stored device location to the hotel.
                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo != null) {
                        HotelInfoOnMap hotelInfo = (HotelInfoOnMap) extraInfo.getSerializable("marker_bundle");
                        // The device location is stored as two strings in AppPreferences; only
                        // "Longitude" is checked for emptiness before both are parsed.
                        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Longitude"))) {
                            double longitude = Double.parseDouble(AppPreferences.getInstance().getString("Longitude"));
                            double latitude = Double.parseDouble(AppPreferences.getInstance().getString("Latitude"));
                            // The app's LatLng takes (longitude, latitude), so start and end are
                            // built in that order.
                            LatLng start = new LatLng(longitude, latitude);

                            LatLng end = new LatLng(hotelInfo.getLongitude(), hotelInfo.getLatitude());

                            navigateTo(start, end);
                        } else {
                            ToastUtil.showTip(MapActivity.this, getString(R.string.error_go_nav));
                        }
                    }
                }
                // Returning true consumes every marker click, including clicks on markers without
                // extras.
                return true;
            }
        });

        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(final com.baidu.mapapi.model.LatLng point) {
                // Long press is handled only in search modes; it offers a "search near" bubble at
                // the pressed point.
                if (mapType == 3000 || mapType == 3002) {
                    LinearLayout detailView = (LinearLayout) LayoutInflater.from(MapActivity.this).inflate(R.layout.layout_map_marker_search, null);
                    TextView titleView = (TextView) detailView.findViewById(R.id.title);
                    titleView.setText(R.string.search_near_hotel);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(AppUtil.viewToBitmap(detailView));
                    InfoWindow.OnInfoWindowClickListener infoWindowClick = new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            baiduMap.hideInfoWindow();

                            // Reverse geocoding is asynchronous. Its listener later replaces the
                            // plain selectedLatLng set on the next line with one that also carries
                            // the address and the city.
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                            selectedLatLng = new LatLng(point.longitude, point.latitude);

                            // The search does network I/O, so it runs on a worker thread. Holding
                            // the activity monitor makes these field writes and the synchronized
                            // startDownload one step with respect to other searches.
                            new Thread() {
                                @Override
                                public void run() {
                                    synchronized (MapActivity.this) {
                                        // Clearing keyPointEnabled stops a keyword "Point" cookie
                                        // from replacing the pressed point. Forcing 3000 makes
                                        // startDownload take the target branch with property 8 set
                                        // to "4".
                                        keyPointEnabled = false;
                                        mapType = 3000;
                                        targetLongitude = point.longitude;
                                        targetLatitude = point.latitude;
                                        startDownload();
                                    }
                                }
                            }.start();
                        }
                    };
                    // Offset 0 anchors this bubble on the pressed point itself.
                    InfoWindow mInfoWindow = new InfoWindow(bitmap, point, 0, infoWindowClick);// 显示此InfoWindow
                    baiduMap.showInfoWindow(mInfoWindow);
                }
            }
        });

        // Geo Coding
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Moves the camera only when there is no target latitude. parseVersionResponse
                // issues this geocode when the total is 0, so an empty result still shows the
                // city.
                if (targetLatitude == 0.0 && result != null && result.getLocation() != null) {
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(result.getLocation());
                    baiduMap.setMapStatus(u);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
                if (address != null) {
                    // The city is dropped when it equals the province. For example, province "P",
                    // city "P", district "D", street "S", number "1" gives "PDS1", while city "C"
                    // gives "PCDS1".
                    String addressString = address.province
                            + (address.city.equals(address.province) ? "" : address.city) + address.district + address.street + address.streetNumber;
                    com.baidu.mapapi.model.LatLng latlng = result.getLocation();
                    // Both names are updated, and a non-empty locationCity makes the filter URL
                    // carry cityName.
                    cityName = address.city;
                    locationCity = address.city;
                    selectedLatLng = new LatLng(latlng.longitude, latlng.latitude,
                            addressString, address.city);
                }
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.baidu.mapapi.model.LatLng latLng) {
                // A plain tap dismisses any open bubble; POI taps are not consumed.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

        });
    }

    @Override
    protected void initFragments() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when "map_type" is missing, which matches no branch below, so
                // the map stays empty.
                mapType = bundle.getInt("map_type");

                if (mapType == 3002) {
                    fromHotelList = true;
                }

                if (mapType == 3000 || mapType == 3002) {
                    mTopMenuLayout.setVisibility(View.VISIBLE);
                    // The date views are filled from the cookies on the UI thread before the
                    // download starts.
                    updateDateViews();

                    // startDownload blocks on the network, so it runs on a new thread. The title
                    // shows a fixed string until parseVersionResponse replaces it with the city
                    // and the count.
                    new Thread() {
                        @Override
                        public void run() {
                            startDownload();
                        }
                    }.start();
                    showUpdateDialog(getString(R.string.map_hotel_list));
                } else if (mapType == 3001) {
                    mTopMenuLayout.setVisibility(View.GONE);
                    mToolbarList.setVisibility(View.GONE);
                    // Mode 3001 expects a HotelInfoOnMap under "hotel_info_on_map"; no download
                    // happens in this mode.
                    HotelInfoOnMap hotelInfo = (HotelInfoOnMap) bundle.getSerializable("hotel_info_on_map");
                    showUpdateDialog(hotelInfo.getName());
                    showSingleHotel(hotelInfo);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments that handle back get the press first. Otherwise the activity returns 2004,
        // with the selected point when there is one, and finishes through ActivityStack.
        if (!BackHandlerHelper.handleBackPress(this)) {
            Intent intent = new Intent();
            if (selectedLatLng != null) {
                intent.putExtra("select_latlng", selectedLatLng);
            }
            setResult(2004, intent);
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the geocoder are released after the base class's onDestroy.
        mMapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Turns a hotel list into price-label markers. OverlayManager's addToMap and zoomToSpan,
     * called from showHotelMarkers, use getOverlayOptions.
     */
    class HotelOverlay extends OverlayManager {
        List<HotelInfo> hotels = new ArrayList<HotelInfo>();

        public HotelOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        public void setHotels(List<HotelInfo> hotels) {
            // Stores the caller's list reference; getOverlayOptions reads it when addToMap runs.
            this.hotels = hotels;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> options = new ArrayList<>();
            for (HotelInfo hotelInfo : hotels) {
                // A hotel whose latitude is exactly 0 gets no marker, but it still counts in the
                // title total.
                if (hotelInfo.getLatitude() != 0) {
                    TextView view = new TextView(MapActivity.this);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.map_hotel_idle);
                    view.setPadding(15, 10, 15, 20);
                    view.setTextColor(Color.parseColor("#FFFFFF"));

                    int minPrice = hotelInfo.getMinPrice();
                    // Builds "¥ " + price + " " + the start string. The spans set the first
                    // character (¥) and the last character to 20 px; for example, 230 gives "¥ 230
                    // " followed by the start text.
                    SpannableString priceString = new SpannableString("¥ " + minPrice + " " + getString(R.string.start));
                    priceString.setSpan(new AbsoluteSizeSpan(20), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceString.setSpan(new AbsoluteSizeSpan(20), priceString.length() - 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(priceString);

                    // The styled TextView is drawn to a bitmap for the marker icon.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(AppUtil.viewToBitmap(view));
                    com.baidu.mapapi.model.LatLng latlng = new com.baidu.mapapi.model.LatLng(hotelInfo.getLatitude(), hotelInfo.getLongitude());
                    Bundle extraInfo = new Bundle();
                    // The marker click listener in initData reads this key, so the two
                    // "marker_bundle" strings must match.
                    extraInfo.putSerializable("marker_bundle", hotelInfo);
                    MarkerOptions markerOptions = new MarkerOptions().position(latlng).icon(bitmap).zIndex(9).extraInfo(extraInfo);
                    options.add(markerOptions);
                }
            }

            return options;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returns false so the overlay itself never consumes a marker click.
            return false;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {

            return false;
        }
    }

    /**
     * Reads the WebView cookies for the server URL into a name-to-value map. For example, "a=1;
     * b=x=y; c" becomes "a=1;b=x=y;c" after spaces are removed, giving a→"1", b→"x=y", c→"".
     * Spaces inside values are removed too.
     */
    private Map requestNewestVersion() {
        String cookieString = CookieManager.getInstance().getCookie(
                getString(R.string.server_url));
        Map<String, String> newCookieMap = new HashMap<>();
        if (!TextUtils.isEmpty(cookieString)) {
            String[] arrCookieString = cookieString.replace(" ", "").split(";");
            for (int i = 0; i < arrCookieString.length; i++) {
                // The limit of 2 keeps any later '=' inside the value; a cookie with no '=' maps
                // to "".
                String[] pair = arrCookieString[i].split("=", 2);
                newCookieMap.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        return newCookieMap;
    }

    /**
     * Runs on worker threads only and is synchronized on the activity, so two searches never
     * overlap and the callers' synchronized field updates finish before the next search.
     */
    private synchronized void startDownload() {
        Map requestCookieMap = requestNewestVersion();
        SearchModelCityData searchModelCityData = null;
        SearchModelKeyWordData searchModelKeyWordData = null;
        SearchModelDateData searchModelDateData = null;
        SearchModelLocationData searchModelLocationData = null;
        // This local shadows the checkType field and takes the cookie's integer as it is, without
        // the 0/1 mapping that updateDateViews applies.
        int checkType = 0;
        for (Map.Entry<String, String> entry : ((Map<String, String>) requestCookieMap).entrySet()) {
            String value = entry.getValue();
            // The four JSON cookies are URL-decoded before parsing; check-type-data is parsed raw.
            if (entry.getKey().equals("city-data") || entry.getKey().equals("keyword-data")
                    || entry.getKey().equals("date-data") || entry.getKey().equals("location-data")) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Logger.log(entry.getKey() + "=" + value);
            if (entry.getKey().equals("city-data")) {
                searchModelCityData = new Gson().fromJson(value, SearchModelCityData.class);
                if (searchModelCityData != null) {
                    cityName = searchModelCityData.getCityName();
                }
            } else if (entry.getKey().equals("keyword-data")) {
                searchModelKeyWordData = new Gson().fromJson(value, SearchModelKeyWordData.class);
                // A "Point" keyword holds "longitude;latitude" in keyCode; for example,
                // "10.5;20.25" sets longitude 10.5 and latitude 20.25. It is skipped after a
                // long-press search, or when a location-data cookie exists.
                if (searchModelKeyWordData != null && searchModelKeyWordData.getKeyType().equals("Point") &&
                        !TextUtils.isEmpty(searchModelKeyWordData.getKeyCode()) && keyPointEnabled && !requestCookieMap.containsKey("location-data")) {
                    targetLongitude = Double.parseDouble(searchModelKeyWordData.getKeyCode().split(";")[0]);
                    targetLatitude = Double.parseDouble(searchModelKeyWordData.getKeyCode().split(";")[1]);
                }
            } else if (entry.getKey().equals("date-data")) {
                searchModelDateData = new Gson().fromJson(value, SearchModelDateData.class);
            } else if (entry.getKey().equals("location-data")) {
                searchModelLocationData = new Gson().fromJson(value, SearchModelLocationData.class);

                // location-data applies only in mode 3000 on the first load. It sets the target
                // and the selected point, then reverse-geocodes them to get the address and the
                // city.
                if (searchModelLocationData != null && mapType == 3000 && initialLoad) {
                    targetLatitude = searchModelLocationData.getLatitude();
                    targetLongitude = searchModelLocationData.getLongitude();
                    selectedLatLng = new LatLng(targetLongitude, targetLatitude);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(new com.baidu.mapapi.model.LatLng(targetLatitude, targetLongitude)));
                }
            } else if (entry.getKey().equals("check-type-data")) {
                checkType = Integer.parseInt(value);
            }
        }

        // After the first pass, later searches ignore location-data, so a picked point or a reset
        // target is not overwritten.
        initialLoad = false;

        try {
            String version_namespace = "http://api.hotel.example/";
            String method_name = "GetHotels";
            String soap_action = "http://api.hotel.example/IHotel/GetHotels";

            SoapObject soapObject = new SoapObject(version_namespace, method_name);
            SearchModel searchModel = new SearchModel();

            // Mode 3002 searches around the stored device location, putting longitude in property
            // 6 and latitude in property 7, the same slots the 3000 target uses.
            if (mapType == 3002) {
                if (TextUtils.isEmpty(AppPreferences.getInstance().getString("Latitude"))) {
                    ToastUtil.showTip(this, getString(R.string.error_locate_fail));
                    // Without a stored latitude the search ends here and no request is sent.
                    return;
                }

                double longitude = Double.parseDouble(AppPreferences.getInstance().getString("Longitude"));
                double latitude = Double.parseDouble(AppPreferences.getInstance().getString("Latitude"));

                searchModel.setProperty(6, longitude);
                searchModel.setProperty(7, latitude);

                // Reverse geocoding fills cityName for the title. selectedLatLng falls back to the
                // device location only if nothing set it earlier.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new com.baidu.mapapi.model.LatLng(latitude, longitude)));
                if (selectedLatLng == null) {
                    selectedLatLng = new LatLng(longitude, latitude);
                }
            } else if (mapType == 3000) {
                // With no target, the city code goes to property 0 and the keyword code to 1 or 11
                // by key type, and 8 is "1". The inner checks also need latitude 0, so if only
                // longitude is 0 none of these is set.
                if (targetLongitude == 0) {
                    if (searchModelCityData != null) {
                        if (targetLongitude == 0 && targetLatitude == 0) {
                            searchModel.setProperty(0, searchModelCityData.getCityCode());
                        }
                    }

                    if (searchModelKeyWordData != null) {
                        if (targetLongitude == 0 && targetLatitude == 0) {
                            if ("RegionCode".equals(searchModelKeyWordData.getKeyType())) {
                                searchModel.setProperty(1, searchModelKeyWordData.getKeyCode());
                            }
                            if ("LandMarkID".equals(searchModelKeyWordData.getKeyType())) {
                                searchModel.setProperty(11, searchModelKeyWordData.getKeyCode());
                            }

                            searchModel.setProperty(8, "1");
                        }
                    }
                } else {
                    // With a target, the coordinates go to 6 and 7, and 8 is "4".
                    searchModel.setProperty(6, targetLongitude);
                    searchModel.setProperty(7, targetLatitude);
                    searchModel.setProperty(8, "4");
                }
            }
            // These properties are set in every mode; 4 and 5 are the arrival and departure dates
            // from date-data.
            searchModel.setProperty(12, checkType);
            searchModel.setProperty(3, "1");
            // If no date-data cookie was seen, searchModelDateData is null. The exception thrown
            // here reaches the catch block below, which shows the generic error toast.
            searchModel.setProperty(4, searchModelDateData.getArrDate());
            searchModel.setProperty(5, searchModelDateData.getOutDate());
            searchModel.setProperty(9, "1");
            searchModel.setProperty(10, "15");

            // The model is sent as one typed property named "searchModel" in the service
            // namespace.
            PropertyInfo channelProperty = new PropertyInfo();
            channelProperty.setName("searchModel");
            channelProperty.setValue(searchModel);
            channelProperty.setType(searchModel.getClass());
            channelProperty.setNamespace(version_namespace);
            soapObject.addProperty(channelProperty);

            // ----------- header --------------
            String userName = "API_USER_PLACEHOLDER";
            // The SOAP header carries three elements: UserName, TS (a timestamp from AppUtil) and
            // Sign.
            Element elementUserName = new Element().createElement(
                    "http://api.hotel.example", "UserName");
            elementUserName.addChild(Node.TEXT, userName);

            String tick = AppUtil.getTimestamp();
            Element elementTick = new Element().createElement(
                    "http://api.hotel.example", "TS");
            elementTick.addChild(Node.TEXT, tick);

            // Sign is AppUtil.md5 of the user name, the timestamp and a fixed key string joined in
            // that order, so it changes with every request.
            String sign = AppUtil.md5(userName + tick + "API_SIGN_KEY_PLACEHOLDER");
            Element elementSign = new Element().createElement(
                    "http://api.hotel.example", "Sign");
            elementSign.addChild(Node.TEXT, sign);
            Element[] header = new Element[3];
            header[0] = elementUserName;
            header[1] = elementTick;
            header[2] = elementSign;

            HttpTransportSE httpTransportSE = new HttpTransportSE("http://mapi.hotel.example/Hotel.svc/Hotel");
            // SOAP 1.1 with .NET-style encoding and implicit types; SoapTypeRegistry registers its
            // type mappings on the envelope before the call.
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapSerializationEnvelope.headerOut = header;
            soapSerializationEnvelope.bodyOut = soapObject;
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.implicitTypes = true;
            soapSerializationEnvelope.encodingStyle = SoapSerializationEnvelope.XSD;
            SoapTypeRegistry registry = new SoapTypeRegistry();
            registry.register(soapSerializationEnvelope);

            // A blocking HTTP call, which is why every caller runs startDownload off the UI
            // thread.
            httpTransportSE.call(soap_action, soapSerializationEnvelope);

            Logger.log("SOAP resp success:" + soapSerializationEnvelope.bodyIn.toString());
            // A SoapFault logs its fault string and shows the generic error. Otherwise any result
            // other than "success" is shown as returned by the server.
            if (soapSerializationEnvelope.bodyIn instanceof SoapFault) {
                Logger.log(((SoapFault) soapSerializationEnvelope.bodyIn).faultstring);
                ToastUtil.showMessage(this, getString(R.string.error_exception));
            } else {
                String resultCode = parseVersionResponse((SoapObject) soapSerializationEnvelope.bodyIn);

                if (!"success".equals(resultCode)) {
                    ToastUtil.showMessage(this, resultCode);
                }
            }
        } catch (Exception e) {
            Logger.log("SOAP resp exception:" + e.toString());
            // A socket timeout gets its own message; any other exception, including parse errors,
            // gets the generic one.
            if (e instanceof SocketTimeoutException) {
                ToastUtil.showMessage(MapActivity.this, getString(R.string.error_timeout_exception));
            } else {
                ToastUtil.showMessage(MapActivity.this, getString(R.string.error_exception));
            }
        }
    }

    /**
     * 解析xml数据
     */
    private String parseVersionResponse(SoapObject soapObject) {
        // Returns "success" unless GetHotelsResult has IsError other than "false", in which case
        // the server's Message is returned. It runs on the worker thread and posts all view
        // changes through runOnUiThread.
        String resultText = "success";
        SoapObject responseObject = (SoapObject) soapObject.getProperty("GetHotelsResult");
        if ("false".equals(responseObject.getProperty("IsError").toString())) {
            SoapObject contentObject = (SoapObject) responseObject.getProperty("Content");
            // Kept final for the runnable and also stored in hotelCount for the title.
            final int totalCount = Integer.parseInt(contentObject.getProperty("TotalCount").toString());
            hotelCount = totalCount;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUpdateDialog(cityName + "(" + hotelCount + ")");
                    if (totalCount == 0) {
                        // With zero hotels the city name is forward-geocoded, and the geocode
                        // listener recentres on it if there is no target latitude.
                        geoCoder.geocode(new GeoCodeOption().address(cityName).city(cityName));
                    }
                }
            });
            SoapObject listContent = (SoapObject) contentObject.getProperty("ListContent");

            final List<HotelInfo> hotels = new ArrayList<>();
            // Each child of ListContent is one hotel. Most fields go through getPropertySafely and
            // toIntValue, but Longitude and Latitude are parsed directly, so a missing or
            // non-numeric value throws to startDownload's catch block.
            for (int index = 0; index < listContent.getPropertyCount(); index++) {
                SoapObject hotelInfoObject = (SoapObject) listContent.getProperty(index);

                HotelInfo hotelInfo = new HotelInfo();
                hotelInfo.setId(AppUtil.toIntValue(AppUtil.getPropertySafely(hotelInfoObject, "HotelID")));
                hotelInfo.setMinPrice(AppUtil.toIntValue(AppUtil.getPropertySafely(hotelInfoObject, "MinPrice")));
                hotelInfo.setHourPrice(AppUtil.toIntValue(AppUtil.getPropertySafely(hotelInfoObject, "HourPrice")));
                hotelInfo.setName(AppUtil.toStringValue(AppUtil.getPropertySafely(hotelInfoObject, "HotelName")));
                hotelInfo.setAddress(AppUtil.toStringValue(AppUtil.getPropertySafely(hotelInfoObject, "Address")));
                hotelInfo.setLongitude(Double.parseDouble(hotelInfoObject.getProperty("Longitude").toString()));
                hotelInfo.setLatitude(Double.parseDouble(hotelInfoObject.getProperty("Latitude").toString()));
                hotelInfo.setCommentNum(AppUtil.toIntValue(AppUtil.getPropertySafely(hotelInfoObject, "CommentNum")));
                hotelInfo.setCommentRate(AppUtil.toIntValue(AppUtil.getPropertySafely(hotelInfoObject, "CommentRate")));

                hotels.add(hotelInfo);
            }

            // Markers are drawn only after the whole list is built, in a second UI-thread post
            // after the title update.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHotelMarkers(hotels);
                }
            });
        } else {
            resultText = responseObject.getProperty("Message").toString();
        }

        return resultText;
    }

    /**
     * clear() removes every overlay, including the old my-location marker, so the target pin,
     * my-location pin and hotel overlay are all rebuilt in that order.
     */
    private void showHotelMarkers(List<HotelInfo> hotels) {
        baiduMap.clear();

        // A destination pin is added only when a target latitude is set.
        if (targetLatitude != 0) {
            // 添加一个地点marker
            BitmapDescriptor bitmapB = BitmapDescriptorFactory.fromResource(R.drawable.marker_des_hotel);
            com.baidu.mapapi.model.LatLng llB = new com.baidu.mapapi.model.LatLng(targetLatitude, targetLongitude);
            OverlayOptions options = new MarkerOptions().position(llB).icon(bitmapB).zIndex(9);
            baiduMap.addOverlay(options);
        }

        // 添加一个我的位置
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Latitude"))) {
            BitmapDescriptor bitmapMyLoc = BitmapDescriptorFactory.fromResource(R.drawable.maproute_my);
            com.baidu.mapapi.model.LatLng myLoc = new com.baidu.mapapi.model.LatLng(
                    Double.parseDouble(AppPreferences.getInstance().getString("Latitude")), Double.parseDouble(AppPreferences.getInstance().getString("Longitude")));
            OverlayOptions myOptions = new MarkerOptions().position(myLoc).icon(bitmapMyLoc).zIndex(9);
            // The reference is refreshed because clear() removed the previous marker.
            myLocationMarker = (Marker) baiduMap.addOverlay(myOptions);
        }

        HotelOverlay overlay = new HotelOverlay(baiduMap);
        overlay.setHotels(hotels);
        overlay.addToMap();
        // zoomToSpan fits all hotel markers; the centre updates below then move the centre and
        // keep that zoom.
        overlay.zoomToSpan();

        // Mode 3002 centres on the stored device location; the other modes centre on the target
        // when one is set.
        if (mapType == 3002) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Latitude"))) {
                double latitude = Double.parseDouble(AppPreferences.getInstance().getString("Latitude"));
                double longitude = Double.parseDouble(AppPreferences.getInstance().getString("Longitude"));

                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(latitude, longitude));
                baiduMap.setMapStatus(status);
            }
        } else {
            if (targetLatitude != 0) {
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(targetLatitude, targetLongitude));
                baiduMap.setMapStatus(status);
            }
        }
    }

    /**
     * Used for mode 3001. The hotel marker carries the HotelInfoOnMap under "marker_bundle" so the
     * marker click listener can start navigation from it.
     */
    private void showSingleHotel(HotelInfoOnMap hotelInfoOnMap) {
        baiduMap.clear();

        // 添加一个我的位置
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("Latitude"))) {
            BitmapDescriptor bitmapMyLoc = BitmapDescriptorFactory.fromResource(R.drawable.maproute_my);
            com.baidu.mapapi.model.LatLng myLoc = new com.baidu.mapapi.model.LatLng(
                    Double.parseDouble(AppPreferences.getInstance().getString("Latitude")), Double.parseDouble(AppPreferences.getInstance().getString("Longitude")));
            OverlayOptions myOptions = new MarkerOptions().position(myLoc).icon(bitmapMyLoc).zIndex(9);
            myLocationMarker = (Marker) baiduMap.addOverlay(myOptions);
        }

        com.baidu.mapapi.model.LatLng point = null;
        BitmapDescriptor bitmap = null;

        LinearLayout hotelLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_map_marker, null);
        ((TextView) hotelLayout.findViewById(R.id.title)).setText(hotelInfoOnMap.getName());
        bitmap = BitmapDescriptorFactory.fromBitmap(AppUtil.viewToBitmap(hotelLayout));
        point = new com.baidu.mapapi.model.LatLng(hotelInfoOnMap.getLatitude(), hotelInfoOnMap.getLongitude());

        Bundle extraInfo = new Bundle();
        extraInfo.putSerializable("marker_bundle", hotelInfoOnMap);

        OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(9).extraInfo(extraInfo);
        baiduMap.addOverlay(options);

        // The map is centred first, then set to zoom level 15 by a second update.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        baiduMap.setMapStatus(update);

        update = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(update);
    }

    /**
     * 发起地图导航
     */
    private void navigateTo(LatLng start, LatLng end) {
        // The first installed app wins. The first gets a URI with both origin and destination as
        // "lat,lon"; the second gets only the destination, after AppUtil.convertCoordinate. If
        // neither is installed, a tip is shown.
        if (AppUtil.isAppInstalled(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("baidumap://map/direction?origin=" + start.getLatitude() + "," + start.getLongitude() +
                            "&destination=" + end.getLatitude() + "," + end.getLongitude()));
            startActivity(intent); //启动调用
        } else if (AppUtil.isAppInstalled(this, "com.autonavi.minimap")) {
            // The converted array is read as [0] = latitude and [1] = longitude for the second
            // app's URI.
            double[] endArr = AppUtil.convertCoordinate(end.getLatitude(), end.getLongitude());

            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("androidamap://navi?sourceApplication=amap&lat=" + endArr[0] +
                            "&lon=" + endArr[1] + "&dev=1&style=0"));
            startActivity(intent);
        } else {
            ToastUtil.showTip(this, getString(R.string.error_uninstall_map));
        }
    }

    /**
     * Reads the cookies again and sets the checkType field to 0 for 0 and 1 for any other value.
     * It shows the arrival month and day and the number of nights between arrival and departure.
     */
    private void updateDateViews() {
        String autoMonth = "", autoDay = "";

        SearchModelDateData searchModelDateData = null;

        checkType = 0;
        Map requestCookieMap = requestNewestVersion();
        for (Object object : requestCookieMap.entrySet()) {
            String value = (String) ((Map.Entry) object).getValue();
            if (((String) ((Map.Entry) object).getKey()).equals("date-data")) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Logger.log((String) ((Map.Entry) object).getKey() + "=" + value);

            if (((String) ((Map.Entry) object).getKey()).equals("check-type-data")) {
                // Any non-zero check-type value maps to 1; a non-numeric value makes parseInt
                // throw here on the UI thread.
                if (Integer.parseInt(value) == 0) {
                    checkType = 0;
                } else {
                    checkType = 1;
                }
            } else if (((String) ((Map.Entry) object).getKey()).equals("date-data")) {
                searchModelDateData = new Gson().fromJson(value, SearchModelDateData.class);

                String arrDateString = searchModelDateData.getArrDate();
                // The arrival date is split on '-', taking parts 1 and 2 as month and day. Without
                // date-data both stay "" and the nights text is left unchanged.
                autoMonth = arrDateString.split("-")[1];
                autoDay = arrDateString.split("-")[2];

            }
        }
        if (checkType == 0) {
            mDate.setText(String.format(getString(R.string.month_day), autoMonth, autoDay));
            if (searchModelDateData != null) {
                mDays.setText(String.format(getString(R.string.total_night),
                        AppUtil.daysBetween(searchModelDateData.getArrDate(), searchModelDateData
                                .getOutDate())));
            }
        } else {
            mDate.setText(String.format(getString(R.string.month_day), autoMonth, autoDay));
            if (searchModelDateData != null) {
                mDays.setText(String.format(getString(R.string.total_night),
                        AppUtil.daysBetween(searchModelDateData.getArrDate(), searchModelDateData.getOutDate())));
            }
        }
    }

    /**
     * Calendar, filter and title open ContentActivity with request codes 1002, 1003 and 1004, but
     * onActivityResult branches only on the returned result code.
     */
    @OnClick({R.id.calendar_layout, R.id.filter_layout, R.id.my_loc, R.id.toolbar_title, R.id.toolbar_list})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.calendar_layout:
                intent = new Intent(this,
                        ContentActivity.class);
                intent.putExtra("url", getString(R.string.server_url)
                        + getString(R.string.calendar_url));
                startActivityForResult(intent, 1002);
                break;
            case R.id.filter_layout:
                intent = new Intent(this,
                        ContentActivity.class);
                // The cityName query is added only when locationCity is non-empty, so it is
                // dropped after result 2007 until the next reverse geocode.
                if (TextUtils.isEmpty(locationCity)) {
                    intent.putExtra("url", getString(R.string.server_url)
                            + getString(R.string.keyword_url));
                } else {
                    intent.putExtra("url", getString(R.string.server_url)
                            + getString(R.string.keyword_url) + "?cityName=" + cityName);
                }
                startActivityForResult(intent, 1003);
                break;
            case R.id.my_loc:
                // The location service is started, but the pin uses whatever location is already
                // stored in AppPreferences at this moment.
                startService(new Intent(this,
                        LocationService.class));
                if (TextUtils.isEmpty(AppPreferences.getInstance().getString("Longitude"))) {
                    ToastUtil.showTip(this, getString(R.string.error_locate_fail));
                } else {
                    // The old pin is removed so only one my-location marker stays on the map.
                    if (myLocationMarker != null) {
                        myLocationMarker.remove();
                    }

                    BitmapDescriptor bitmapMyLoc = BitmapDescriptorFactory.fromResource(R.drawable.maproute_my);
                    com.baidu.mapapi.model.LatLng pointMyLoc = new com.baidu.mapapi.model.LatLng(
                            Double.parseDouble(AppPreferences.getInstance().getString("Latitude")), Double.parseDouble(AppPreferences.getInstance().getString("Longitude")));
                    OverlayOptions myOptions = new MarkerOptions().position(pointMyLoc).icon(bitmapMyLoc).zIndex(9);
                    myLocationMarker = (Marker) baiduMap.addOverlay(myOptions);

                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pointMyLoc);
                    baiduMap.setMapStatus(u);
                }
                break;
            case R.id.toolbar_title:
                // The city picker opens only in search modes.
                if (mapType == 3000 || mapType == 3002) {
                    intent = new Intent(this,
                            ContentActivity.class);
                    intent.putExtra("url", getString(R.string.server_url)
                            + getString(R.string.city_url));
                    startActivityForResult(intent, 1004);
                }
                break;
            case R.id.toolbar_list:
                // A map opened in mode 3002 returns "is_from_index" plus the selected point;
                // otherwise the list button behaves like back.
                if (fromHotelList) {
                    intent = new Intent();
                    intent.putExtra("is_from_index", true);
                    if (selectedLatLng != null) {
                        intent.putExtra("select_latlng", selectedLatLng);
                    }
                    setResult(2004, intent);
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2005 reruns the search. The date views are refreshed only when data is non-null, but the
        // search reruns in both cases.
        if (resultCode == 2005) {
            if (data != null) {
                updateDateViews();
            }

            new Thread() {
                @Override
                public void run() {
                    startDownload();
                }
            }.start();
        } else if (resultCode == 2006) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    SearchModelKeyWordData searchModelKeyWordData = (SearchModelKeyWordData) bundle.getSerializable("key_words_info");
                    if (searchModelKeyWordData != null) {
                        // An empty hotel id counts as 0 and leads to a new search. A value such as
                        // "57" instead returns hotel 57 to the caller and closes the map.
                        int hotelId = TextUtils.isEmpty(searchModelKeyWordData.getHotelId()) ? 0
                                : Integer.parseInt(searchModelKeyWordData.getHotelId());
                        if (hotelId != 0) {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("hotel_id", hotelId);
                            setResult(2004, newIntent);
                            ActivityStack.getInstance().finishActivity(MapActivity.this);
                            return;
                        }
                    }
                }
            }

            new Thread() {
                @Override
                public void run() {
                    synchronized (MapActivity.this) {
                        mapType = 3000;
                        // Zeroing the target makes startDownload use the city and keyword cookies
                        // again. Clearing selectedLatLng stops an older point from being returned,
                        // and keyPointEnabled lets "Point" keywords apply.
                        targetLongitude = 0;
                        targetLatitude = 0;
                        selectedLatLng = null;
                        keyPointEnabled = true;
                        startDownload();
                    }
                }
            }.start();
        } else if (resultCode == 2007) {
            // Clearing locationCity drops the city query from the filter URL. The reset that
            // follows is the same as for 2006, without the hotel-id check.
            locationCity = "";

            new Thread() {
                @Override
                public void run() {
                    synchronized (MapActivity.this) {
                        mapType = 3000;
                        keyPointEnabled = true;
                        targetLongitude = 0;
                        targetLatitude = 0;
                        selectedLatLng = null;
                        startDownload();
                    }
                }
            }.start();
        }
    }

}
