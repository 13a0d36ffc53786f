/*
 * Exercises the date pickers through Robolectric. The scene search path goes from a city list to a
 * single-day calendar that yields a one-night stay, while the range calendar and the calendar
 * dialog each apply their own rules to the order of taps. Dates are built relative to today by
 * days, taps go straight to the month adapter's pick, and opened turns the next started intent
 * into a built activity of the expected type. StandInServer starts once for the class before the
 * city list loads.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar screens: the scene path's one-night pick, and the order rules of the range pickers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchCalendarTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Steps DateUtils.nextDay forward fromToday times from today's yyyy-MM-dd string: days(0) is
     * today, days(2) the day after tomorrow; a negative count gives today.
     */
    static String days(int fromToday) {
        String d = DateUtils.today("yyyy-MM-dd");
        for (int i = 0; i < fromToday; i++) {
            d = DateUtils.nextDay(d);
        }
        return d;
    }

    /** Taps a day of the screen's month list (the cell's own tap handler). */
    static void tap(SimpleMonthAdapter months, int fromToday) {
        // Uses the same yyyy-MM-dd string as days, so a tap and the expected dates always name the
        // same day.
        months.pick(CalendarDay.parse(days(fromToday)));
    }

    /** The text of the last toast (ToastUtil puts it in its own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Fails unless the next started intent targets type, then builds and fully sets up that
        // activity with it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void scenePathPicksACityThenOneNight() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        // The scene value is checked to survive all the way into the final search intent.
        option.scene = "official";
        option.from = "2";
        CityListActivity.launch(main, option);
        final CityListActivity cities = opened(main, CityListActivity.class);
        // Waits for the adapter to be set before cityGroups is read.
        SearchFlowTest.until("the city list", () -> cities.listAdapter != null);
        // The group index follows the key order of cityGroups, which must match the order the list
        // shows its groups.
        int group = new ArrayList<String>(cities.cityGroups.keySet()).indexOf("B");
        assertEquals("北京", cities.cityGroups.get("B").get(0).getName());
        // getPackedPositionForChild(group, 0) packs the first city of group B; getFlatListPosition
        // turns that into the row to click.
        cities.cityListView.performItemClick(null, cities.cityListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, 0)), 0);

        CalendarSingleActivity calendar = opened(cities, CalendarSingleActivity.class);
        // One pick two days out finishes the calendar and gives a one-night stay: in days(2), out
        // days(3).
        tap(calendar.calendarView.getMonthAdapter(), 2);
        assertTrue(calendar.isFinishing());
        // The calendar starts the search itself instead of returning a result to the city list.
        Intent search = shadowOf(calendar).getNextStartedActivity();
        HotelSearchActivity.SearchOption picked = (HotelSearchActivity.SearchOption) search.getSerializableExtra("searchOption");
        assertEquals(days(2), picked.in);
        assertEquals(days(3), picked.out);
        assertEquals("北京", picked.loc.getCity());
        assertEquals("official", picked.scene);
    }

    @Test
    public void rangeKeepsCheckOutAfterCheckIn() {
        // Both passed dates lie in the past, so the screen replaces them.
        Intent intent = new Intent().putExtra("in", "2020-01-01").putExtra("out", "2020-01-02");
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        // Past dates give way to today and tomorrow.
        assertEquals(days(0), calendar.startDate);
        assertEquals(days(1), calendar.endDate);
        SimpleMonthAdapter months = calendar.calendarView.getMonthAdapter();
        // A first tap starts afresh and asks for the check-out.
        tap(months, 3);
        // The screen prompts for the check-out and stays open.
        assertEquals("请选择离店日期", toast());
        assertFalse(calendar.isFinishing());
        // A day on or before the check-in starts the stay again.
        tap(months, 1);
        // days(1) is before the check-in days(3), so it becomes the new check-in.
        assertEquals(days(1), calendar.startDate);
        assertFalse(calendar.isFinishing());
        // days(4) after the check-in completes the stay, finishing with in days(1), out days(4).
        tap(months, 4);
        assertTrue(calendar.isFinishing());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals(days(1), result.getStringExtra("in"));
        assertEquals(days(4), result.getStringExtra("out"));
    }

    @Test
    public void dialogConfirmsOnlyWithACheckOut() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CalendarDialogActivity.class)
                .putExtra("in", days(1)).putExtra("out", days(2));
        CalendarDialogActivity dialog = Robolectric.buildActivity(CalendarDialogActivity.class, intent).setup().get();
        // A first tap in the dialog sets only the check-in.
        tap(dialog.calendarView.getMonthAdapter(), 5);
        assertNull(dialog.checkOutDate);
        // Confirming without a check-out shows the prompt and keeps the dialog open.
        dialog.findViewById(R.id.calendar_confirm).performClick();
        assertEquals("请选择离店日期", toast());
        assertFalse(dialog.isFinishing());
        // days(7) after the check-in days(5) supplies the check-out, so the next confirm finishes
        // with both dates.
        tap(dialog.calendarView.getMonthAdapter(), 7);
        dialog.findViewById(R.id.calendar_confirm).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(days(5), shadowOf(dialog).getResultIntent().getStringExtra("in"));
        assertEquals(days(7), shadowOf(dialog).getResultIntent().getStringExtra("out"));
    }
}
