/*
 * Shows the city picker and keeps its grouped list in step with the city table and the device's
 * location. loadCities either downloads the table with CityDownloadTask, when the table is empty,
 * or reads it on a worker thread. It groups the cities by header and posts the non-empty groups to
 * dataHandler. resetGroups and buildIndex lay out the groups and the index bar's keys, and
 * startLocate with onLocation refreshes the first row. When the table is empty and there is no
 * network, a timer task checks again every three seconds. toLocation, toCity and parseCityList are
 * static helpers that other screens also call.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belverix.android.R;
import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.data.CityDbUtils.SearchCity;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.webhacker.RegexUtils;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * City picker: the current location, recent cities, hot cities and all cities by initial letter
 * (from /city/list, kept in the city table), a search by name or pinyin and an index bar. A pick
 * returns "city" (City) or "currentCity" (InnLocation) with RESULT_OK; when started from the
 * scene page with search options it goes on to the single-date calendar.
 */
public class CityListActivity extends InnActivity implements LocationListener {
    /**
     * These titles serve both as group keys in cityGroups and as the text matched by buildIndex.
     */
    static final String GROUP_CURRENT = "当前定位城市";
    static final String GROUP_RECENT = "最近访问的城市";
    static final String GROUP_HOT = "热点城市";
    static final String LOCATING = "正在定位...";
    static final String LOCATE_FAILED = "定位失败,请重试";

    /**
     * Static, so it outlives any one activity; onDestroy removes the overlay-hiding runnable it
     * may still hold.
     */
    static Handler indexHandler = new Handler();

    /**
     * Insertion order is display order, so the current-location group must be put first.
     */
    LinkedHashMap<String, List<SearchCity>> cityGroups = new LinkedHashMap<String, List<SearchCity>>();
    /** The same map as cityGroups, filled by CityListDataHandler. */
    Map<String, List<SearchCity>> cityMap = cityGroups;
    Map<String, List<SearchCity>> newCityMap;
    ArrayList<String> groupNames;
    ArrayList<String> groupTitles = new ArrayList<String>();
    /**
     * Maps an index-bar key to the position of its group in groupTitles.
     */
    Map<String, Object> indexMap = new HashMap<String, Object>();

    FloatingGroupExpandableListView cityListView;
    FloatingHeaderAdapter listAdapter;
    CityGridAdapter gridAdapter;
    ArrayAdapter<String> cityNameAdapter;

    TextView indexOverlayText;
    Runnable hideOverlayRunnable;
    InputMethodManager inputMethodManager;
    View overlayView;
    View contentLayout;
    View loadingLayout;
    View clearButton;
    ListView searchResultList;
    View searchResultView;
    EditText searchInput;
    Handler messageHandler;
    Handler dataHandler;
    /**
     * A timer can be cancelled only once and its task scheduled only once; onDestroy cancels it
     * and loadCities guards the schedule.
     */
    Timer networkTimer;
    TimerTask networkTask;

    InnLocation currentLocation;
    HotelSearchActivity.SearchOption searchParams;
    String sourcePage;
    String searchDate;
    /**
     * True from startLocate until onLocation, and it decides which placeholder the first row
     * shows.
     */
    private boolean locating;

    /** Opens the picker from the scene page: a pick goes on to the single-date calendar. */
    public static void launch(FragmentActivity activity, HotelSearchActivity.SearchOption option) {
        Intent intent = new Intent(activity, CityListActivity.class);
        intent.putExtra("searchOption", option);
        intent.putExtra("sourcePage", "scene");
        // Falls back to today's date when the options are missing or have no check-in day.
        intent.putExtra("searchDate", option != null && !TextUtils.isEmpty(option.in) ? option.in
                : DateUtils.today("yyyy-MM-dd"));
        activity.startActivity(intent);
        ActivityAnimator.overrideRightTransition(activity);
    }

    /** Opens the picker for a result: "city" or "currentCity" comes back with RESULT_OK. */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CityListActivity.class), requestCode);
        ActivityAnimator.overrideRightTransition(activity);
    }

    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CityListActivity.class), requestCode);
        ActivityAnimator.overrideRightTransition(fragment.getActivity());
    }

    @Override
    protected String getPageName() {
        return "selectcity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        Intent intent = getIntent();
        searchParams = (HotelSearchActivity.SearchOption) intent.getSerializableExtra("searchOption");
        sourcePage = intent.getStringExtra("sourcePage");
        searchDate = intent.getStringExtra("searchDate");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        messageHandler = new CityListMessageHandler(this);
        dataHandler = new CityListDataHandler(this);
        // Hides the index overlay after a jump, run through indexHandler.
        hideOverlayRunnable = new HideViewRunnable(this, (byte) 0);

        findViewById(R.id.city_back).setOnClickListener(new CityListBackListener(this));
        contentLayout = findViewById(R.id.city_content);
        loadingLayout = findViewById(R.id.city_loading);
        overlayView = findViewById(R.id.city_overlay);
        clearButton = findViewById(R.id.city_search_clear);
        searchResultView = findViewById(R.id.city_search_result);
        searchResultList = (ListView) findViewById(R.id.city_search_list);
        searchInput = (EditText) findViewById(R.id.city_search_input);
        indexOverlayText = (TextView) findViewById(R.id.city_index_overlay);
        cityListView = (FloatingGroupExpandableListView) findViewById(R.id.city_list);

        searchInput.addTextChangedListener(new CitySearchWatcher(this));
        cityListView.setOnChildClickListener(new CityChildClickListener(this, (byte) 0));
        cityListView.setOnGroupClickListener(new CityGroupClickBlocker(this));
        cityListView.setOnFloatingGroupListener(new CityHeaderHeightListener(this));
        cityListView.setOnTouchListener(new CityListTouchListener(this));
        ((IndexScrollBar) findViewById(R.id.city_index)).setIndexCallback(new CityIndexListener(this, (byte) 0));
        searchResultList.setOnItemClickListener(new CityItemClickListener(this));

        networkTimer = new Timer();
        // Created once per activity, which is why a second scheduling attempt throws.
        networkTask = new CityListNetworkTimerTask(this);
        loadCities();
    }

    @Override
    protected void onDestroy() {
        InnmallApp.getInstance().locationHelper.removeListener(this);
        indexHandler.removeCallbacks(hideOverlayRunnable);
        networkTimer.cancel();
        super.onDestroy();
    }

    /**
     * Builds the list from the city table, downloading the table first when it is empty.
     */
    void loadCities() {
        loadingLayout.setVisibility(View.VISIBLE);
        // An empty table means nothing has been downloaded yet, so nothing can be listed.
        if (!CityDbUtils.tableHasRows(this, "city")) {
            if (!RegexUtils.isNetworkAvailable()) {
                Message msg = Message.obtain();
                // Message 105 carries the no-network text for CityListMessageHandler.
                msg.what = 105;
                msg.obj = getString(R.string.bad_network);
                messageHandler.sendMessage(msg);
                // reload once the network is back
                try {
                    // Checks the network after three seconds and then every three seconds after
                    // that.
                    networkTimer.schedule(networkTask, 3000L, 3000L);
                } catch (IllegalStateException alreadyScheduled) {
                    // the timer already watches the network
                }
                return;
            }
            // The downloaded cities go to CityListDataCallback, and the list is built there rather
            // than in this method.
            CityDownloadTask task = new CityDownloadTask(this);
            task.addListener(new CityListDataCallback(this));
            task.execute();
            return;
        }
        // Reads the database on a worker thread and hands the result to dataHandler, which runs
        // the list update on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                List<String> headers = new ArrayList<String>();
                // The recent header is asked for only when recent cities exist, so no empty recent
                // group appears.
                if (CityDbUtils.hasRecentCities(CityListActivity.this)) {
                    headers.add(GROUP_RECENT);
                }
                headers.add(GROUP_HOT);
                // The headers A to Z are asked for in order after the hot cities, giving the list
                // its order.
                for (char c = 'A'; c <= 'Z'; c++) {
                    headers.add(String.valueOf(c));
                }
                Map<String, List<SearchCity>> groups = CityDbUtils.groupCitiesByHeader(CityListActivity.this,
                        headers.toArray(new String[headers.size()]));
                LinkedHashMap<String, List<SearchCity>> shown = new LinkedHashMap<String, List<SearchCity>>();
                // Empty groups are dropped but the rest keep their order; with no city under I,
                // for example, the list goes straight from H to J.
                for (Map.Entry<String, List<SearchCity>> e : groups.entrySet()) {
                    if (!e.getValue().isEmpty()) {
                        shown.put(e.getKey(), e.getValue());
                    }
                }
                Message msg = Message.obtain();
                msg.obj = shown;
                dataHandler.sendMessage(msg);
            }
        }.start();
    }

    /** Starts the groups afresh with the current-location group first. */
    void resetGroups() {
        // Clearing the map also clears cityMap, because both names point at the same map.
        cityGroups.clear();
        List<SearchCity> current = new ArrayList<SearchCity>();
        SearchCity city = new SearchCity();
        if (currentLocation != null && !TextUtils.isEmpty(currentLocation.getCity())) {
            city.cityName = currentLocation.getCity();
        } else {
            // Without a city name, the row shows the searching text while locating and the failure
            // text otherwise.
            city.cityName = locating ? LOCATING : LOCATE_FAILED;
        }
        current.add(city);
        cityGroups.put(GROUP_CURRENT, current);
    }

    /** Group titles and the index bar's keys (当前, 热门 and the initial letters) for the groups shown. */
    void buildIndex(ArrayList<String> names) {
        // Example: for the titles 当前定位城市, 最近访问的城市, 热点城市, A, B the keys become 当前→0, 热门→2, A→3 and
        // B→4. The recent group gets no key.
        groupTitles = names;
        indexMap.clear();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (GROUP_CURRENT.equals(name)) {
                indexMap.put("当前", Integer.valueOf(i));
            } else if (GROUP_HOT.equals(name)) {
                indexMap.put("热门", Integer.valueOf(i));
            } else if (!GROUP_RECENT.equals(name)) {
                indexMap.put(name, Integer.valueOf(i));
            }
        }
    }

    /** Asks the location manager for the device's place; onLocation gets the answer. */
    void startLocate() {
        // The flag is set before the listener is added, so the row shows the searching text at
        // once.
        locating = true;
        updateCurrentGroup();
        InnmallApp.getInstance().locationHelper.addListener(this);
        InnmallApp.getInstance().locationHelper.start();
    }

    @Override
    public void onLocation(InnLocation location) {
        // A null result keeps any earlier location and only ends the searching state.
        locating = false;
        if (location != null) {
            currentLocation = location;
        }
        updateCurrentGroup();
    }

    private void updateCurrentGroup() {
        // Before the groups are built there is no first row to change.
        if (cityGroups.isEmpty()) {
            return;
        }
        List<SearchCity> current = cityGroups.get(GROUP_CURRENT);
        if (current != null && !current.isEmpty()) {
            if (currentLocation != null && !TextUtils.isEmpty(currentLocation.getCity())) {
                current.get(0).cityName = currentLocation.getCity();
            } else {
                current.get(0).cityName = locating ? LOCATING : LOCATE_FAILED;
            }
        }
        // The adapter may not exist yet when a location arrives early.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    static void saveRecentCity(CityListActivity activity, City city) {
        // The recent list is written on its own thread, away from the UI thread.
        new RecentCityUpdateThread(activity, city).start();
    }


    /** A city as a search location of type city. */
    static InnLocation toLocation(City city) {
        // Name, address and short address all take the city name; coordinates are set only when
        // both strings are present.
        InnLocation location = new InnLocation();
        location.setType(InnLocation.type_city);
        location.setCity(city.cityName);
        location.setAddress(city.cityName);
        location.setShortAddress(city.cityName);
        try {
            if (!TextUtils.isEmpty(city.latitude) && !TextUtils.isEmpty(city.longitude)) {
                location.setLatitude(Double.parseDouble(city.latitude));
                location.setLongitude(Double.parseDouble(city.longitude));
            }
        } catch (NumberFormatException e) {
            // the city's name is enough to search by
        }
        return location;
    }





    /** The located place as a City (name and coordinates). */
    static City toCity(InnLocation location) {
        // A null location gives an empty City, so callers reading cityName must allow null.
        City city = new City();
        if (location != null) {
            city.cityName = location.getCity();
            city.latitude = String.valueOf(location.getLatitude());
            city.longitude = String.valueOf(location.getLongitude());
        }
        return city;
    }


    /** Shows the cities whose name, or pinyin for Latin input, starts with the text. */
    static void searchCity(CityListActivity activity, String text) {
        List<City> found;
        // Letters only, such as "BJ", search pinyin as "bj"; digits, Chinese or mixed input search
        // by name.
        if (text.matches("[A-Za-z]+")) {
            found = CityDbUtils.searchCitiesByPinyin(activity, text.toLowerCase());
        } else {
            found = CityDbUtils.searchCitiesByName(activity, text);
        }
        // A linked set drops repeated names and keeps the first-found order.
        Set<String> names = new LinkedHashSet<String>();
        for (City city : found) {
            if (!TextUtils.isEmpty(city.cityName)) {
                names.add(city.cityName);
            }
        }
        // Builds a new adapter on every search rather than updating the old one.
        activity.cityNameAdapter = new ArrayAdapter<String>(activity, R.layout.citysearch_item, R.id.citysearch_name,
                new ArrayList<String>(names));
        activity.searchResultList.setAdapter(activity.cityNameAdapter);
        activity.searchResultView.setVisibility(View.VISIBLE);
        activity.searchResultList.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the listener for the current-city row, passing it the text shown there.
     */
    static View.OnClickListener currentCityClickListener(CityListActivity activity, CharSequence text) {
        return new CityLocateRetryListener(activity, text);
    }

    /**
     * The listener gets the same list the grid shows, so a tapped position maps to its city.
     */
    static AdapterView.OnItemClickListener gridItemClickListener(CityListActivity activity, List<SearchCity> list) {
        return new SearchCityItemClickListener(activity, list);
    }

    void close() {
        closeActivity();
        ActivityAnimator.overrideBackTransition(this);
    }

    void finishPage() {
        finish();
    }

    /**
     * Downloads /city/list: its result maps each header (热点城市, A, B, …) to cities with
     * cityName, cityNamePY ("pinyin_initials"), isProvCapital and local ("lat,lng").
     */
    static final class CityDownloadTask extends AsyncDialogTask<List<City>> {
        CityDownloadTask(Context context) {
            super(context, false);
        }

        @Override
        protected List<City> fetchData() throws Exception {
            // The raw response goes straight to parseCityList, which returns an empty list for a
            // body without a result object.
            return parseCityList(InnmallApi.getCityList(""));
        }
    }

    static List<City> parseCityList(String json) {
        List<City> cities = new ArrayList<City>();
        JSONObject envelope = JSON.parseObject(json);
        // A null body or a missing "result" gives an empty list, not an exception.
        JSONObject result = envelope == null ? null : envelope.getJSONObject("result");
        if (result == null) {
            return cities;
        }
        for (String header : result.keySet()) {
            Object value = result.get(header);
            // Only array values are read; any other entry under "result" is skipped.
            if (!(value instanceof JSONArray)) {
                continue;
            }
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                City city = new City();
                city.header = header;
                city.cityName = item.getString("cityName");
                String py = item.getString("cityNamePY");
                if (py != null) {
                    // Splits at the first underscore, so "beijing_bj" gives pinyin "beijing" and
                    // PY_Sample "bj"; with no underscore the whole string is the pinyin and
                    // PY_Sample is empty.
                    int cut = py.indexOf('_');
                    city.pinyin = cut < 0 ? py : py.substring(0, cut);
                    city.PY_Sample = cut < 0 ? "" : py.substring(cut + 1);
                }
                // A missing flag reads as 0.
                city.isProvCapital = item.getIntValue("isProvCapital");
                String local = item.getString("local");
                // "39.9, 116.4" gives latitude "39.9" and longitude "116.4" after trimming;
                // without a comma both stay unset.
                if (local != null && local.contains(",")) {
                    city.latitude = local.substring(0, local.indexOf(',')).trim();
                    city.longitude = local.substring(local.indexOf(',') + 1).trim();
                }
                cities.add(city);
            }
        }
        return cities;
    }
}
