package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.InnmallApi;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel page opened from a hotel in the search results, and what it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelDetailFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void loggedOut() {
        AppConfig.token = null;
    }

    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Searches near the configured position and taps the first hotel; returns the opened detail, loaded. */
    static HotelDetailActivity openFromResults() throws Exception {
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        option.in = "2030-05-01";
        option.out = "2030-05-02";
        option.loc = new InnLocation();
        option.loc.setType(InnLocation.type_locate);
        option.loc.setCity("上海");
        option.loc.setLatitude(31.2304);
        option.loc.setLongitude(121.4737);
        HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class,
                new Intent().putExtra("searchOption", option)).setup().get();
        final HotelListFragment list = (HotelListFragment) search.fragments[0];
        until("search results", () -> !list.hotels.isEmpty());
        list.hotelListView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), intent.getComponent().getClassName());
        final HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        until("hotel detail", () -> detail.roomContainer.getChildCount() > 0);
        return detail;
    }

    @Test
    public void detailLoadsRoomsAndDateChangeReloadsThem() throws Exception {
        HotelDetailActivity d = openFromResults();
        assertEquals("2030-05-01", d.checkInDate);
        System.out.println("NAME " + text(d, R.id.detail_name) + " prompt " + text(d, R.id.detail_prompt)
                + " rooms " + d.roomContainer.getChildCount());
        d.findViewById(R.id.detail_datebar).findViewById(R.id.datebar_plus).performClick();
        assertEquals("2030-05-03", d.checkOutDate);
        until("rooms for two nights", () -> text(d, R.id.detail_prompt).contains("2"));
        System.out.println("prompt " + text(d, R.id.detail_prompt));
    }
}
