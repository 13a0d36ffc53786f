/*
 * Exercises CityDbUtils on the Robolectric Application's database. The test fills the city table,
 * drops and recreates it, refills it, and trims the recently visited cities after each insert.
 * freshHelper clears InnmallDbHelper's static instance by reflection before each test so the
 * helper is rebuilt for this test's context. The city factory gives every row the same pinyin and
 * coordinates, so only the name and header vary.
 */
package com.selvavik.hotel.data;

import android.content.Context;

import com.selvavik.hotel.model.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The city table: rebuilt from a downloaded list, and the recently visited cities kept to two. */
@RunWith(RobolectricTestRunner.class)
public class CityDbUtilsTest {

    private Context context;

    @Before
    public void freshHelper() throws Exception {
        // The singleton would otherwise keep the database of an earlier test's Application.
        Field f = InnmallDbHelper.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field even if it is private; the null target in
        // the next line works because the field is static.
        f.setAccessible(true);
        f.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tableIsRebuiltAndRecentCitiesTrimmed() {
        CityDbUtils.replaceCities(context, Arrays.asList(city("上海", "S"), city("北京", "B")));
        assertEquals("上海", CityDbUtils.findCityByName(context, "上海").cityName);

        // The rebuild CityDataCallback does: drop, create, fill with the new list.
        assertTrue(CityDbUtils.tableHasRows(context, "city"));
        assertTrue(CityDbUtils.dropCityTable(context));
        assertTrue(CityDbUtils.createCityTable(context));
        CityDbUtils.replaceCities(context, Arrays.asList(city("杭州", "H")));
        // For a name no longer in the table, findCityByName returns a City whose cityName is null
        // rather than null itself.
        assertNull(CityDbUtils.findCityByName(context, "上海").cityName);
        // Latitude is kept as the string the factory set, "30.0", not as a number.
        assertEquals("30.0", CityDbUtils.findCityByName(context, "杭州").latitude);

        // Each insert is followed by a trim. Three inserts with the recent-city header leave two,
        // the first one (苏州) having been dropped. They come back oldest first: 南京, then 杭州.
        for (String name : new String[]{"苏州", "南京", "杭州"}) {
            CityDbUtils.insertCity(context, city(name, "最近访问的城市"));
            CityDbUtils.trimRecentCities(context);
        }
        List<City> recent = CityDbUtils.getRecentCities(context);
        assertEquals(2, recent.size());
        assertEquals("南京", recent.get(0).cityName);
        assertEquals("杭州", recent.get(1).cityName);
    }

    private static City city(String name, String header) {
        City c = new City();
        c.cityName = name;
        c.pinyin = "py";
        c.PY_Sample = "p";
        c.latitude = "30.0";
        c.longitude = "120.0";
        c.header = header;
        return c;
    }
}
