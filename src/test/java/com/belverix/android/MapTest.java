/*
 * Exercises MapActivity in the two modes chosen by the map_type extra. Code 3000 is search, where
 * the activity reads city, date and check-type cookies on the server URL, fetches hotels and draws
 * one marker per hotel. Code 3001 shows a single hotel passed as hotel_info_on_map. Helpers read
 * markers back through the HotelInfo stored under marker_bundle in each overlay's extra info. pick
 * stands in for each picker page by checking the ContentActivity intent it starts and feeding a
 * result straight back. Preferences and all cookies are cleared before each test, so one test's
 * city or location cannot change the other's markers.
 */
package com.belverix.android;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.model.HotelInfo;
import com.belverix.android.model.HotelInfoOnMap;
import com.belverix.android.model.SearchModelKeyWordData;
import com.belverix.android.ui.ContentActivity;
import com.belverix.android.ui.MapActivity;
import com.belverix.android.util.AppUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MapActivity against the stand-in: search mode with GetHotels markers and the pickers, one-hotel mode with navigation. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void clean() {
        AppPreferences.getInstance().clear();
        CookieManager.getInstance().removeAllCookie();
    }

    /** Sets a cookie on server_url as the search pages do. */
    private static void cookie(String name, String json) throws Exception {
        // The JSON is URL-encoded because its quotes, commas and braces cannot appear raw in a
        // cookie value. It is set on the host root so every page path sees it.
        CookieManager.getInstance().setCookie("http://m.hotel.example", name + "=" + URLEncoder.encode(json, "UTF-8"));
    }

    private static BaiduMap map(MapActivity a) {
        return ((MapView) a.findViewById(R.id.map_view)).getMap();
    }

    private static List<String> hotelMarkers(MapActivity a) {
        List<String> names = new ArrayList<>();
        for (Overlay o : map(a).getOverlays()) {
            // Overlays without extra info, such as the own-location marker, are skipped. Every
            // other overlay must carry a HotelInfo under marker_bundle, or the cast fails.
            if (o.getExtraInfo() != null) {
                names.add(((HotelInfo) o.getExtraInfo().getSerializable("marker_bundle")).getName());
            }
        }
        return names;
    }

    private static void awaitMarkers(MapActivity a, String... names) throws Exception {
        // List equality checks order and count, so the markers must match the server's hotels
        // exactly. The check polls because the hotels arrive from a worker thread.
        Poll.until("markers " + Arrays.toString(names), () -> hotelMarkers(a).equals(Arrays.asList(names)));
    }

    private static String title(MapActivity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Taps a picker, checks the page it opens, and hands back the picker's result. */
    private static void pick(MapActivity a, int id, String path, int resultCode, Intent data) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce pass again
        ShadowActivity shadow = shadowOf(a);
        // Taking the next started activity consumes it, so each pick sees only the page its own
        // tap opened.
        Intent page = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(a.getString(R.string.server_url) + path, page.getStringExtra("url"));
        // Delivers the result to the activity's onActivityResult as if the picker page had
        // returned.
        shadow.receiveResult(page, resultCode, data);
    }

    @Test
    public void searchModeShowsHotelsAndFollowsThePickers() throws Exception {
        cookie("city-data", "{\"CityName\":\"Shanghai\",\"CityCode\":\"310100\"}");
        cookie("date-data", "{\"ArrDate\":\"2025-07-01\",\"OutDate\":\"2025-07-03\"}");
        cookie("check-type-data", "0");
        // As the page's toolbar map button starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("map_type", 3000);
        MapActivity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("07/01", ((TextView) a.findViewById(R.id.date)).getText().toString());
        awaitMarkers(a, "People's Square Hotel", "Bund Riverside Hotel", "Lujiazui Business Hotel", "Hongqiao Airport Inn");
        // The title is the city name followed by the hotel count in brackets, so 4 markers give
        // Shanghai(4).
        Poll.until("title", () -> "Shanghai(4)".equals(title(a)));

        // City picker (2007): the page has stored the new city.
        cookie("city-data", "{\"CityName\":\"Hangzhou\",\"CityCode\":\"330100\"}");
        // The returned intent is empty, so the new city reaches the activity only through the
        // cookie changed just before.
        pick(a, R.id.toolbar_title, a.getString(R.string.city_url), 2007, new Intent());
        awaitMarkers(a, "West Lake View Hotel", "Hangzhou East Station Hotel");
        Poll.until("title", () -> "Hangzhou(2)".equals(title(a)));

        // Date picker (2005).
        cookie("date-data", "{\"ArrDate\":\"2025-08-10\",\"OutDate\":\"2025-08-13\"}");
        // The date pick returns the same two hotels, so clearing the overlays first is what proves
        // the markers were drawn again after a new request.
        map(a).clear();
        pick(a, R.id.calendar_layout, a.getString(R.string.calendar_url), 2005, new Intent());
        awaitMarkers(a, "West Lake View Hotel", "Hangzhou East Station Hotel");
        assertEquals("08/10", ((TextView) a.findViewById(R.id.date)).getText().toString());
        // The night count comes from the arrival and departure cookie values, three nights apart.
        assertEquals(a.getString(R.string.total_night, 3), ((TextView) a.findViewById(R.id.days)).getText().toString());

        // Keyword picker (2006): a region narrows the search; a hotel ends the map with it.
        String region = "{\"KeyType\":\"RegionCode\",\"KeyCode\":\"330106\"}";
        cookie("keyword-data", region);
        // The region arrives both as a cookie and as a SearchModelKeyWordData extra, and the
        // search narrows to one hotel.
        pick(a, R.id.filter_layout, a.getString(R.string.keyword_url), 2006,
                new Intent().putExtra("key_words_info", new Gson().fromJson(region, SearchModelKeyWordData.class)));
        awaitMarkers(a, "West Lake View Hotel");
        String hotel = "{\"KeyType\":\"HotelID\",\"KeyCode\":\"\",\"HotelID\":\"202\"}";
        pick(a, R.id.filter_layout, a.getString(R.string.keyword_url), 2006,
                new Intent().putExtra("key_words_info", new Gson().fromJson(hotel, SearchModelKeyWordData.class)));
        // A HotelID keyword closes the map synchronously, with result 2004 and the id string 202
        // carried as an int extra, so no polling is needed.
        assertTrue(a.isFinishing());
        assertEquals(2004, shadowOf(a).getResultCode());
        assertEquals(202, shadowOf(a).getResultIntent().getIntExtra("hotel_id", 0));
    }

    @Test
    public void oneHotelModeNavigatesWithTheInstalledMapApp() throws Exception {
        AppPreferences.getInstance().put("Latitude", "31.2304");
        AppPreferences.getInstance().put("Longitude", "121.4737");
        // As the page's goToMapView starts it.
        HotelInfoOnMap hotel = new Gson().fromJson(
                "{\"name\":\"Bund Riverside Hotel\",\"longitude\":121.497,\"latitude\":31.245}", HotelInfoOnMap.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("map_type", 3001).putExtra("hotel_info_on_map", hotel);
        MapActivity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("Bund Riverside Hotel", title(a));
        List<Overlay> overlays = map(a).getOverlays();
        assertEquals(2, overlays.size()); // my location, the hotel
        // Index 1 relies on the order noted above: own location first, then the hotel.
        Marker marker = (Marker) overlays.get(1);

        map(a).performMarkerClick(marker);
        // With no map package registered, the marker click only shows the not-installed toast.
        Poll.until("no map app", () -> a.getString(R.string.error_uninstall_map).equals(ShadowToast.getTextOfLatestToast()));

        install("com.autonavi.minimap");
        map(a).performMarkerClick(marker);
        // The activity converts the hotel's coordinates with AppUtil.convertCoordinate before
        // building this URI. The test runs the same conversion, so it matches whatever values the
        // conversion yields.
        double[] end = AppUtil.convertCoordinate(31.245, 121.497);
        assertEquals(Uri.parse("androidamap://navi?sourceApplication=amap&lat=" + end[0] + "&lon=" + end[1] + "&dev=1&style=0"),
                shadowOf(a).getNextStartedActivity().getData());

        install("com.baidu.BaiduMap");
        // The first package is still registered, so with both present this one is chosen. Its URI
        // carries raw coordinates and the stored origin.
        map(a).performMarkerClick(marker);
        assertEquals(Uri.parse("baidumap://map/direction?origin=31.2304,121.4737&destination=31.245,121.497"),
                shadowOf(a).getNextStartedActivity().getData());
    }

    private static void install(String packageName) {
        // Only packageName is set, which is all the package-manager shadow needs to report the app
        // as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
