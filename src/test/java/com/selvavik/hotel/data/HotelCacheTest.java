/*
 * Saves one search area in HotelCache and queries it by point, date and age. A saved Hotels
 * carries a centre, a radius mr in kilometres, a check-in date and its hotels. getHotelsNear
 * returns the area when the point lies within the radius, the date matches and the entry is fresh,
 * and null otherwise. openCache clears the static instance by reflection so the cache binds to
 * this test's Application. age rewrites cache_time in the radius table through dbHelper to
 * simulate elapsed minutes.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The area cache of search results: fresh for 15 minutes, inside the area's radius, same check-in date. */
@RunWith(RobolectricTestRunner.class)
public class HotelCacheTest {

    private HotelCache cache;

    @Before
    public void openCache() throws Exception {
        // The singleton would otherwise keep the database of an earlier test's Application.
        Field f = HotelCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        cache = HotelCache.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void areaIsUsedWithinRadiusAndFifteenMinutes() {
        Hotels area = new Hotels();
        area.setLat(31.2304);
        area.setLnt(121.4737);
        area.setMr(3); // km
        area.setIn("2030-03-01");
        ArrayList<Hotel> list = new ArrayList<Hotel>();
        list.add(hotel("far", 31.2500, 121.4737));
        list.add(hotel("near", 31.2310, 121.4737));
        area.setHotels(list);
        assertTrue(cache.saveHotels(area));

        // About 2.2 km north: inside the 3 km area, hotels sorted nearest first.
        Hotels hit = cache.getHotelsNear(31.2504, 121.4737, "2030-03-01");
        assertNotNull(hit);
        assertEquals(2, hit.getHotels().size());
        assertEquals("far", hit.getHotels().get(0).getHid());
        // The returned area keeps the saved 3 km radius, not the distance to the query point.
        assertEquals(3.0, hit.getMr(), 0);
        // About 4.4 km away, or another check-in date: no match.
        assertNull(cache.getHotelsNear(31.2704, 121.4737, "2030-03-01"));
        // Same centre, but the date differs by one day: the check-in date has to match exactly.
        assertNull(cache.getHotelsNear(31.2304, 121.4737, "2030-03-02"));

        // 14 minutes still counts as fresh and 16 does not, so the 15-minute limit lies between
        // them.
        age(14);
        assertNotNull(cache.getHotelsNear(31.2304, 121.4737, "2030-03-01"));
        age(16);
        assertNull(cache.getHotelsNear(31.2304, 121.4737, "2030-03-01"));
    }

    private void age(int minutes) {
        // The UPDATE has no WHERE clause, so every saved area is aged by the same amount.
        cache.dbHelper.getWritableDatabase().execSQL("UPDATE radius SET cache_time = ?",
                new Object[]{System.currentTimeMillis() - minutes * 60000L});
    }

    private static Hotel hotel(String hid, double lat, double lnt) {
        Hotel h = new Hotel();
        h.setHid(hid);
        h.setName(hid);
        h.setLat(lat);
        h.setLnt(lnt);
        return h;
    }
}
