/*
 * Runs responses from the server StandInServer starts through the parsers: CityPaser on the raw
 * city-list JSON, plus the hotel list and hotel detail results that InnmallApi returns already
 * parsed. The checks fix how city sections are built and ordered and which fields each model
 * takes. They also check that parsing the city list stores its version in SharedPreferences.
 */
package com.selvavik.hotel.protocol.parser;

import android.content.Context;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.view.InnmallApp;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** The parsers on the stand-in server's real responses. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void cityPaserReadsSectionsAndVersion() throws Exception {
        // getCityList answers raw JSON text, which is wrapped in org.json's JSONObject before
        // CityPaser reads it.
        List<City> cities = new CityPaser().parseCities(new JSONObject(InnmallApi.getCityList("")));
        // 3 hot cities, then all 5 again under their letters, sorted by header.
        assertEquals(8, cities.size());
        City first = cities.get(0);
        // Sorted by header, the lettered section B comes first with every field filled; the
        // hot-city section sorts last.
        assertEquals("B", first.header);
        assertEquals("北京", first.cityName);
        assertEquals("beijing", first.pinyin);
        assertEquals("bj", first.PY_Sample);
        assertEquals("39.9042", first.latitude);
        assertEquals("热点城市", cities.get(cities.size() - 1).header);
        // Parsing also writes the list's version to the cityVersion preferences under the key
        // cityVersion.
        assertEquals("2016-05-01", InnmallApp.getInstance().getSharedPreferences("cityVersion", Context.MODE_PRIVATE)
                .getString("cityVersion", null));
    }

    @Test
    public void hotelListParserReadsNearbyHotels() {
        Hotels hotels = InnmallApi.searchHotelsSpeed("31.2304", "121.4737", "2030-03-01", "2030-03-02", "10");
        assertEquals(1, hotels.getStat());
        // mr equals the last argument, read back as a double; lat equals the latitude passed and
        // the check-in echoes the one asked for.
        assertEquals(10.0, hotels.getMr(), 0);
        assertEquals(31.2304, hotels.getLat(), 1e-9);
        assertEquals("2030-03-01", hotels.getIn());
        // Two hotels in response order; the first has hid 1001, its minimum price kept as a
        // string, and its tags parsed into objects.
        assertEquals(2, hotels.getHotels().size());
        assertEquals("1001", hotels.getHotels().get(0).getHid());
        assertEquals("299", hotels.getHotels().get(0).getMinPrice());
        assertEquals("如家", hotels.getHotels().get(0).getTags().get(0).getContent());
    }

    @Test
    public void hotelDetailParserReadsHotelAndRooms() {
        HotelDetailResult detail = InnmallApi.getHotelDetail("1001", "2030-03-01", "2030-03-03", "", "", "", "", "");
        assertEquals(1, detail.getStat());
        assertEquals("如家精选(上海人民广场店)", detail.getDetail().getFullName());
        assertEquals(2, detail.getRoomGroup().getHdRooms().size());
        // Index 1 is the second of the two rooms; its price is read through booking and roomPrice
        // as a string.
        HotelDetailResult.Room room = detail.getRoomGroup().getHdRooms().get(1);
        assertEquals("双床房", room.getRoomName());
        assertEquals("329", room.getBooking().getRoomPrice().getPrice());
    }
}
