/*
 * Drives the hotel search screens under Robolectric against the server that StandInServer starts
 * once for the class. home() builds MainActivity and waits until its search tab has a location.
 * The other helpers then click a view and use open() to take the activity that the click started.
 * They build it from that intent, work its views, and hand its result intent back with
 * receiveResult, because the test has to deliver results itself. until() runs the main looper
 * between checks so that answers from the network reach the views. The static field main is
 * shared, so home() must run before pickCity, pickDates or search.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.belverix.android.R;
import com.selvavik.hotel.data.AdwordsHistoryDao;
import com.selvavik.hotel.data.HotelCache;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.DateUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search tab's flow against the stand-in: city, dates, keyword, results, filter. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchFlowTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the cache test stops it and restarts it in its finally
        // block, so later tests still get answers.
        StandInServer.start();
    }

    /**
     * Polls the condition up to 500 times, sleeping 20 ms after each miss, so it gives up after at
     * least 10 seconds of sleep.
     */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // The main looper is idled before each check so that posted callbacks and delivered
            // answers run first.
            shadowOf(Looper.getMainLooper()).idle();
            // A condition that returns null counts as not yet met.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The main screen on its search tab, located. */
    static MainActivity main;

    /**
     * Builds MainActivity through setup (create, start, resume) and keeps it in main, because
     * clicks on the search tab are recorded as starts on main. The wait matters because the city
     * and coordinates the tests check come from a location the tab receives later.
     */
    static SearchConditionActivity home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SearchConditionActivity home = main.searchConditionActivity;
        until("the home located", () -> home.location != null);
        return home;
    }

    /** The screen the home (or another screen) opened last, built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Peeking first lets a missing start fail with the screen's name instead of a null. The
        // start is then taken off the queue so the next open() sees the following one.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not opened", next);
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the very intent that was started, so it gets the extras its
        // caller put in.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Before
    public void forgetAreaCache() throws Exception {
        // The cache is a singleton: without this it would keep an earlier test's database.
        Field f = HotelCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The target is null because the field is static; reflection is needed because the field
        // is private.
        f.set(null, null);
    }

    /** Opens the city picker from the home and picks the named city under the header; the pick comes back. */
    static CityListActivity pickCity(SearchConditionActivity home, String header, String name) throws Exception {
        // The click is on the tab, but CityListActivity is looked up on main, the activity that
        // hosts the tab.
        home.cityView.performClick();
        final CityListActivity cities = open(main, CityListActivity.class);
        // Both the hot group and the adapter must exist, meaning the server's city list has
        // arrived and been bound; otherwise the click could land on an unfilled list.
        until("the city list", () -> cities.cityGroups.containsKey(CityListActivity.GROUP_HOT)
                && cities.listAdapter != null);
        ExpandableListView list = cities.cityListView;
        // The group index is the header's place in the key set's iteration order, so this relies
        // on cityGroups iterating in the order the list shows its groups; an unknown header gives
        // -1.
        int group = new ArrayList<String>(cities.cityGroups.keySet()).indexOf(header);
        int child = 0;
        // Scans the header's cities for the exact name; a name that is not there runs off the end
        // of the group and fails with an exception rather than picking a wrong row.
        while (!name.equals(cities.cityGroups.get(header).get(child).getName())) {
            child++;
        }
        // performItemClick needs the flat position, which counts the group rows and expanded
        // children before the row, so the packed child position is converted first.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        // A pick finishes the city list; its result intent is then handed to main with RESULT_OK,
        // with a new intent for the same screen standing for the request.
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, CityListActivity.class), Activity.RESULT_OK,
                shadowOf(cities).getResultIntent());
        return cities;
    }

    /** The home's search button opens the results; waits for the list's answer. */
    static HotelSearchActivity search(SearchConditionActivity home) throws Exception {
        // The results screen is taken from main and polled until hotels is set. Null means no
        // answer yet, while an empty answer still ends the wait, as the empty-place test shows.
        home.searchButton.performClick();
        final HotelSearchActivity results = open(main, HotelSearchActivity.class);
        until("the search answer", () -> results.hotels != null);
        return results;
    }

    /**
     * Returns the hid of each row of the list fragment, fragments[0], in adapter order, so tests
     * can compare both membership and order.
     */
    static List<String> shown(HotelSearchActivity results) {
        HotelListFragment list = (HotelListFragment) results.fragments[0];
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            names.add(((Hotel) list.adapter.getItem(i)).getHid());
        }
        return names;
    }

    /**
     * After a pick from the server's list, the hot group has 3 cities and the result carries the
     * City under "city". The home then shows its name, sets from to "2" and takes the city's
     * latitude.
     */
    @Test
    public void cityFromTheServersList() throws Exception {
        SearchConditionActivity home = home();
        CityListActivity cities = pickCity(home, "B", "北京");
        assertEquals(3, cities.cityGroups.get(CityListActivity.GROUP_HOT).size());
        assertEquals("北京", ((City) shadowOf(cities).getResultIntent().getSerializableExtra("city")).cityName);
        assertEquals("北京", home.cityView.getText().toString());
        assertEquals("2", home.searchParams.from);
        assertEquals(39.9042, home.searchParams.loc.getLatitude(), 1e-6);
    }

    /** Opens the calendar from a date row (it shows the search city's pictures), taps the stay's two days there; the dates come back to the home. */
    static void pickDates(SearchConditionActivity home, View row, int inDays, int outDays) throws Exception {
        // Waiting for the picture strip means the city's pictures have loaded; the city is the
        // located one because no city was picked before. Two taps at day offsets, check-in then
        // check-out, finish the calendar. Its result goes to main and the looper is idled, so the
        // home's date views are updated before the caller reads them.
        row.performClick();
        CalendarActivity calendar = open(main, CalendarActivity.class);
        until("the city's picture strip", () -> calendar.imageLayout.getVisibility() == View.VISIBLE);
        assertEquals("上海", calendar.city.cityName);
        SearchCalendarTest.tap(calendar.calendarView.getMonthAdapter(), inDays);
        SearchCalendarTest.tap(calendar.calendarView.getMonthAdapter(), outDays);
        assertTrue(calendar.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, CalendarActivity.class), Activity.RESULT_OK,
                shadowOf(calendar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Steps forward from today's yyyy-MM-dd string with one nextDay call per day: days(0) is today
     * and days(3) is three days on, in the format the home shows.
     */
    static String days(int fromToday) {
        String d = DateUtils.today("yyyy-MM-dd");
        for (int i = 0; i < fromToday; i++) {
            d = DateUtils.nextDay(d);
        }
        return d;
    }

    /**
     * Check-in three days and check-out five days from today: the nights label is formatted with 5
     * − 3 = 2, and the same dates reach the results screen's searchOption.
     */
    @Test
    public void datesPickedOnTheHome() throws Exception {
        SearchConditionActivity home = home();
        pickDates(home, home.checkInView, 3, 5);
        assertEquals(days(3), home.checkInView.getText().toString());
        assertEquals(days(5), home.checkOutView.getText().toString());
        assertEquals(home.getString(R.string.search_nights, 2), home.nightsView.getText().toString());
        HotelSearchActivity results = search(home);
        assertEquals(days(3), results.searchOption.in);
        assertEquals(days(5), results.searchOption.out);
    }

    @Test
    public void autocompleteListsTheServersMatches() throws Exception {
        SearchConditionActivity home = home();
        // The keyword screen is opened from main. Typing starts only once its pager adapter
        // exists, and the matches are then polled until at least one row shows.
        home.keywordInput.performClick();
        final AdwordsActivity adwords = open(main, AdwordsActivity.class);
        until("the keyword screen", () -> adwords.pagerAdapter != null);
        adwords.keywordInput.setText("如家");
        until("the matches", () -> adwords.searchAdapter != null && adwords.searchAdapter.getCount() > 0);
        // The located city (上海市, 上海 in the city table) limits the matches: 如家 in 北京 and 南京 are not offered.
        assertEquals(1, adwords.searchAdapter.getCount());
        assertEquals("如家精选(上海人民广场店)", adwords.searchAdapter.getResult(0).sitename);
        // Tapping the single match finishes the screen; after its result is delivered, the place's
        // latitude 31.233 becomes the search location and its name fills the keyword field.
        adwords.searchListView.performItemClick(null, 0, 0);
        until("the pick", () -> adwords.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, AdwordsActivity.class), Activity.RESULT_OK,
                shadowOf(adwords).getResultIntent());
        // The pick is kept in the city's keyword history.
        assertEquals("如家精选(上海人民广场店)",
                AdwordsHistoryDao.getAdwordsItems(InnmallApp.getInstance(), "上海").get(0).sitename);
        InnLocation place = home.searchParams.loc;
        assertEquals(31.233, place.getLatitude(), 1e-6);
        assertTrue(home.keywordInput.getText().toString().contains("如家精选"));
        // The search runs around the picked place, nearest first.
        assertEquals("1001", shown(search(home)).get(0));
    }

    @Test
    public void cityHotelsListed() throws Exception {
        // Picking 北京 and searching shows exactly hotels 2001 and 2002 and hides the empty view.
        SearchConditionActivity home = home();
        pickCity(home, "B", "北京");
        HotelSearchActivity results = search(home);
        assertEquals(2, shown(results).size());
        assertTrue(shown(results).containsAll(java.util.Arrays.asList("2001", "2002")));
        HotelListFragment list = (HotelListFragment) results.fragments[0];
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // Sorted by price up or down, then back to the recommended order: the server's order again.
        List<String> recommended = shown(results);
        // Sorts 2 and 3 are each followed by sort 0, which must restore the first order both
        // times.
        for (int sort = 2; sort <= 3; sort++) {
            list.applySort(sort);
            list.applySort(0);
            assertEquals(recommended, shown(results));
        }
        // The map tab: the place and one marker per hotel; a tapped hotel fills the panel.
        results.findViewById(R.id.map_btn).performClick();
        // The idle lets the switch to the map tab run. The map fragment, fragments[1], then holds
        // 3 markers: one for the place and two for the hotels listed above.
        shadowOf(Looper.getMainLooper()).idle();
        HotelMapFragment map = (HotelMapFragment) results.fragments[1];
        List<Marker> markers = map.mapView.getMap().getMapScreenMarkers();
        assertEquals(3, markers.size());
        // Only one marker is the place, so at least one of the first two holds a Hotel; the one
        // that does is tapped.
        Marker hotel = markers.get(0).getObject() instanceof Hotel ? markers.get(0) : markers.get(1);
        map.mapView.getMap().performMarkerClick(hotel);
        assertTrue(map.panelView.isShown());
        assertEquals(((Hotel) hotel.getObject()).getName(), map.panel.nameText.getText().toString());
    }

    @Test
    public void placeWithoutHotelsShowsEmptyState() throws Exception {
        // These three system properties set the located city and position, as the first assertion
        // shows; the earlier values are kept so they can be put back.
        String[] keys = {"standin.location.city", "standin.location.lat", "standin.location.lng"};
        String[] kept = new String[keys.length];
        String[] lhasa = {"拉萨", "29.65", "91.1721"};
        for (int i = 0; i < keys.length; i++) {
            kept[i] = System.getProperty(keys[i]);
            System.setProperty(keys[i], lhasa[i]);
        }
        try {
            SearchConditionActivity home = home();
            assertEquals("拉萨", home.cityView.getText().toString());
            HotelSearchActivity results = search(home);
            HotelListFragment list = (HotelListFragment) results.fragments[0];
            // There are no hotels near this place: the list is empty, the empty view shows, and
            // its text is the no-hotel message.
            assertEquals(0, shown(results).size());
            assertEquals(View.VISIBLE, list.emptyView.getVisibility());
            assertEquals("附近没有找到酒店", list.emptyText.getText().toString());
        } finally {
            // The kept values are put back even if an assertion fails, so later tests locate as
            // before.
            for (int i = 0; i < keys.length; i++) {
                System.setProperty(keys[i], kept[i]);
            }
        }
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        // Picking 上海 and searching shows two hotels. right_tv on the results screen opens the
        // screening form, so that start is looked up on results, not on main.
        SearchConditionActivity home = home();
        pickCity(home, CityListActivity.GROUP_HOT, "上海");
        HotelSearchActivity results = search(home);
        assertEquals(2, shown(results).size());
        results.findViewById(R.id.right_tv).performClick();
        final FunnelActivity funnel = open(results, FunnelActivity.class);
        until("the screening form", () -> funnel.form != null);
        // The condition's index in conditions is used as its position in the title grid. Clicking
        // there fills the item list with the brand values; the last matching index wins.
        int brand = -1;
        for (int i = 0; i < funnel.conditions.size(); i++) {
            if (funnel.conditions.get(i).getType() == FunnelForm.BRAND) {
                brand = i;
            }
        }
        funnel.titleGrid.performItemClick(null, brand, 0);
        ListView items = funnel.itemList;
        int hanting = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("汉庭".equals(((FunnelForm.FunnelItem) items.getAdapter().getItem(i)).getValue())) {
                hanting = i;
            }
        }
        items.performItemClick(null, hanting, 0);
        funnel.doneButton.performClick();
        assertTrue(funnel.isFinishing());
        // The form's result goes to results, which started it; after the idle only hotel 1002 is
        // left.
        shadowOf(results).receiveResult(new Intent(results, FunnelActivity.class), Activity.RESULT_OK,
                shadowOf(funnel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("1002"), shown(results));

        // Opened again, the form shows the choice; reset and done bring every hotel back.
        results.findViewById(R.id.right_tv).performClick();
        final FunnelActivity again = open(results, FunnelActivity.class);
        until("the screening form", () -> again.form != null);
        // Reopened, the done button counts the one chosen item; reset and done then bring both
        // hotels back.
        assertEquals("完成(1)", again.doneButton.getText().toString());
        again.resetButton.performClick();
        again.doneButton.performClick();
        shadowOf(results).receiveResult(new Intent(results, FunnelActivity.class), Activity.RESULT_OK,
                shadowOf(again).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown(results).size());
    }

    @Test
    public void freshAreaCacheAnswersWithoutTheServerAndAStaleOneAsksIt() throws Exception {
        // The first search fills the area cache while the server is up; with the server stopped,
        // the same search still shows two hotels.
        SearchConditionActivity home = home();
        pickCity(home, CityListActivity.GROUP_HOT, "上海");
        assertEquals(2, shown(search(home)).size());
        StandInServer.stop();
        try {
            // Within 15 minutes the area kept from the first answer serves the same place and day.
            assertEquals(2, shown(search(home)).size());
            // The cache's dbHelper is reached by reflection to move every radius row's cache_time
            // back 16 minutes. That is now minus 960000 ms, past the 15 minutes within which a
            // cached area answers.
            HotelCache cache = HotelCache.getInstance(InnmallApp.getInstance());
            Field f = HotelCache.class.getDeclaredField("dbHelper");
            f.setAccessible(true);
            ((SQLiteOpenHelper) f.get(cache)).getWritableDatabase().execSQL("UPDATE radius SET cache_time = ?",
                    new Object[]{System.currentTimeMillis() - 16 * 60000L});
            // Older than that, the server is asked again: here it is down, so the error shows.
            home.searchButton.performClick();
            // search() is not used here, because it waits for hotels, which stays null when the
            // request fails; the wait is for the error text instead.
            final HotelSearchActivity stale = open(main, HotelSearchActivity.class);
            final TextView error = (TextView) stale.findViewById(R.id.errorMsgTv);
            until("the error", () -> error.isShown() && error.getText().length() > 0);
            assertEquals(null, stale.hotels);
        } finally {
            // Restarted even on failure, so later tests in the class still reach the server.
            StandInServer.start();
        }
    }
}
