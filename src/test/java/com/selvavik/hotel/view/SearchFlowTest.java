package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.belverix.android.R;
import com.selvavik.hotel.data.HotelCache;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.utility.DateUtils;

import com.selvavik.hotel.model.City;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search tab's flow against the stand-in: city, dates, keyword, results, filter. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The main screen on its search tab, located. */
    static MainActivity main;

    static SearchConditionActivity home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SearchConditionActivity home = main.searchConditionActivity;
        until("the home located", () -> home.location != null);
        return home;
    }

    /** The screen the home (or another screen) opened last, built from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not opened", next);
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @After
    public void locateInShanghai() {
        System.setProperty("standin.location.city", "Shanghai");
        System.setProperty("standin.location.lat", "31.2304");
        System.setProperty("standin.location.lng", "121.4737");
    }

    /** Opens the city picker from the home and picks the first city under the letter; the pick comes back. */
    static CityListActivity pickCity(SearchConditionActivity home, String letter) throws Exception {
        home.cityView.performClick();
        final CityListActivity cities = open(main, CityListActivity.class);
        until("the city list", () -> cities.cityGroups.containsKey(CityListActivity.GROUP_HOT)
                && cities.listAdapter != null);
        ExpandableListView list = cities.cityListView;
        int group = new ArrayList<String>(cities.cityGroups.keySet()).indexOf(letter);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        list.performItemClick(null, flat, 0);
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, CityListActivity.class), Activity.RESULT_OK,
                shadowOf(cities).getResultIntent());
        return cities;
    }

    /** The home's search button opens the results; waits for the list's answer. */
    static HotelSearchActivity search(SearchConditionActivity home) throws Exception {
        home.searchButton.performClick();
        final HotelSearchActivity results = open(main, HotelSearchActivity.class);
        until("the search answer", () -> results.hotels != null);
        return results;
    }

    static List<String> shown(HotelSearchActivity results) {
        HotelListFragment list = (HotelListFragment) results.fragments[0];
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            names.add(((Hotel) list.adapter.getItem(i)).getHid());
        }
        return names;
    }

    @Test
    public void cityFromTheServersList() throws Exception {
        SearchConditionActivity home = home();
        CityListActivity cities = pickCity(home, "B");
        assertEquals("北京", cities.cityGroups.get("B").get(0).getName());
        assertEquals(3, cities.cityGroups.get(CityListActivity.GROUP_HOT).size());
        assertEquals("北京", ((City) shadowOf(cities).getResultIntent().getSerializableExtra("city")).cityName);
        assertEquals("北京", home.cityView.getText().toString());
        assertEquals("2", home.searchParams.from);
        assertEquals(39.9042, home.searchParams.loc.getLatitude(), 1e-6);
    }

    /** Sets a day in the home's date dialog (check-in or check-out row). */
    static void pickDate(View row, String date) {
        row.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = date.split("-");
        dialog.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String days(int fromToday) {
        String d = DateUtils.today("yyyy-MM-dd");
        for (int i = 0; i < fromToday; i++) {
            d = DateUtils.nextDay(d);
        }
        return d;
    }

    @Test
    public void datesPickedOnTheHome() throws Exception {
        SearchConditionActivity home = home();
        pickDate(home.checkInView, days(3));
        pickDate(home.checkOutView, days(5));
        assertEquals(days(3), home.checkInView.getText().toString());
        assertEquals(days(5), home.checkOutView.getText().toString());
        assertEquals(home.getString(R.string.search_nights, 2), home.nightsView.getText().toString());
        assertEquals(days(5), home.searchParams.out);
    }

    @Test
    public void datesKeepTheirOrder() throws Exception {
        SearchConditionActivity home = home();
        pickDate(home.checkOutView, days(4));
        // A check-in on or after the check-out pushes the check-out to the next day.
        pickDate(home.checkInView, days(4));
        assertEquals(days(5), home.searchParams.out);
        // A check-out on or before the check-in becomes the day after it.
        pickDate(home.checkOutView, days(2));
        assertEquals(days(4), home.searchParams.in);
        assertEquals(days(5), home.searchParams.out);
        // A check-in in the past becomes today.
        pickDate(home.checkInView, "2020-01-01");
        assertEquals(days(0), home.searchParams.in);
        assertEquals(days(5), home.searchParams.out);
    }

    @Test
    public void autocompleteListsTheServersMatches() throws Exception {
        SearchConditionActivity home = home();
        home.keywordInput.performClick();
        final AdwordsActivity adwords = open(main, AdwordsActivity.class);
        until("the keyword screen", () -> adwords.pagerAdapter != null);
        adwords.keywordInput.setText("如家");
        until("the matches", () -> adwords.searchAdapter != null && adwords.searchAdapter.getCount() > 0);
        // The home's city (上海) limits the matches: 如家 in 北京 and 南京 are not offered.
        assertEquals(1, adwords.searchAdapter.getCount());
        assertEquals("如家精选(上海人民广场店)", adwords.searchAdapter.getResult(0).sitename);
        adwords.searchListView.performItemClick(null, 0, 0);
        until("the pick", () -> adwords.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, AdwordsActivity.class), Activity.RESULT_OK,
                shadowOf(adwords).getResultIntent());
        InnLocation place = home.searchParams.loc;
        assertEquals(31.233, place.getLatitude(), 1e-6);
        assertTrue(home.keywordInput.getText().toString().contains("如家精选"));
    }

    @Test
    public void cityHotelsListed() throws Exception {
        SearchConditionActivity home = home();
        pickCity(home, "B");
        HotelSearchActivity results = search(home);
        assertEquals(2, shown(results).size());
        assertTrue(shown(results).containsAll(java.util.Arrays.asList("2001", "2002")));
        HotelListFragment list = (HotelListFragment) results.fragments[0];
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }

    @Test
    public void placeWithoutHotelsShowsEmptyState() throws Exception {
        System.setProperty("standin.location.city", "拉萨");
        System.setProperty("standin.location.lat", "29.65");
        System.setProperty("standin.location.lng", "91.1721");
        SearchConditionActivity home = home();
        assertEquals("拉萨", home.cityView.getText().toString());
        HotelSearchActivity results = search(home);
        HotelListFragment list = (HotelListFragment) results.fragments[0];
        assertEquals(0, shown(results).size());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals("附近没有找到酒店", list.emptyText.getText().toString());
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        SearchConditionActivity home = home();
        HotelSearchActivity results = search(home);
        assertEquals(2, shown(results).size());
        results.findViewById(R.id.right_tv).performClick();
        final FunnelActivity funnel = open(results, FunnelActivity.class);
        until("the screening form", () -> funnel.form != null);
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
        shadowOf(results).receiveResult(new Intent(results, FunnelActivity.class), Activity.RESULT_OK,
                shadowOf(funnel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("1002"), shown(results));
    }
}
