/*
 * Runs under Robolectric and drives the page bridge by dispatching handler names with JSON data
 * straight into the BridgeWebView found in the launched shell. StandInServer.start() runs once for
 * the class. Each test begins from cleared preferences and a fresh MainActivity, whose already
 * started activities are drained first. That way, later getNextStartedActivity calls see only what
 * a handler opened. call() idles the main looper so the handler's response is captured
 * synchronously, then parses it with Gson. Assertions check the result field, data fields, stored
 * preferences and started intents.
 */
package com.belverix.android;

import android.app.Activity;
import android.content.Intent;

import com.belverix.android.app.AppPreferences;
import com.belverix.android.model.HotelInfoOnMap;
import com.belverix.android.model.SearchModelCityData;
import com.belverix.android.ui.ContentActivity;
import com.belverix.android.ui.LoginActivity;
import com.belverix.android.ui.MainActivity;
import com.belverix.android.ui.MapActivity;
import com.belverix.android.util.AppUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS-bridge handlers of WebViewFragment, called as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    private MainActivity main;
    private BridgeWebView web;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void startShell() {
        // Clearing preferences keeps tests apart, so each one begins logged out with no stored
        // location.
        AppPreferences.getInstance().clear();
        main = ShellJobsTest.launch().get();
        web = page(main);
        // The empty body just keeps polling until no started activity is left in the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of the start
        }
    }

    static BridgeWebView page(Activity activity) {
        // Searches the activity's view tree, from the decor view down, for the bridge web view.
        return ShellStartTest.find(activity.getWindow().getDecorView(), BridgeWebView.class);
    }

    /** A page call: the handler's answer as JSON, or null when it gave none. */
    static JsonObject call(BridgeWebView web, String handler, String data) {
        // A one-slot array lets the lambda store the response.
        final String[] answer = new String[1];
        web.dispatchMessage(handler, data, response -> answer[0] = response);
        // Runs pending main-thread work so the handler answers before the slot is read. A null
        // slot means no response came during that run.
        ShadowLooper.idleMainLooper();
        return answer[0] == null ? null : new Gson().fromJson(answer[0], JsonObject.class);
    }

    static String str(JsonObject answer, String field) {
        // Answers keep their values in a data object; this reads one field as a string.
        return answer.getAsJsonObject("data").get(field).getAsString();
    }

    @Test
    public void handlersAnswerThePage() {
        AppPreferences prefs = AppPreferences.getInstance();
        // These stored values are what getLocation is expected to report back.
        prefs.putString("Longitude", "121.4737");
        prefs.putString("Latitude", "31.2304");
        prefs.putString("Address", "ShanghaiNanjing-Road");
        prefs.putString("City", "Shanghai");
        JsonObject location = call(web, "getLocation", "");
        assertEquals("success", location.get("result").getAsString());
        assertEquals(31.2304, location.getAsJsonObject("data").get("latitude").getAsDouble(), 1e-9);
        assertEquals("Shanghai", str(location, "city"));

        JsonObject card = call(web, "getUserCardNo", "");
        // With no customer stored, the card request fails with the not-logged-in message.
        assertEquals("error", card.get("result").getAsString());
        assertEquals(main.getString(R.string.error_not_login), card.get("msg").getAsString());

        JsonObject version = call(web, "getNativeTypeAndVersion", "");
        assertEquals("Android", str(version, "nativeType"));
        assertEquals("1.0.0", str(version, "version"));
        assertEquals(AppUtil.getDeviceId(main), str(call(web, "getDeviceId", ""), "deviceId"));

        // Sending a customer stores its id and card type as ints and logs the user in, after which
        // the card request succeeds.
        JsonObject saved = call(web, "sendCustomerId", "{\"id\":\"1001\",\"name\":\"Li Ming\",\"cardno\":\"8800100001\",\"cardtype\":\"2\"}");
        assertEquals("success", saved.get("result").getAsString());
        assertEquals(1001, prefs.getInt("CustomerId"));
        assertEquals("Li Ming", prefs.getString("CustomerName"));
        assertEquals(2, prefs.getInt("MainCardTypeId"));
        assertTrue(AppUtil.isLoggedIn());
        assertEquals("8800100001", str(call(web, "getUserCardNo", ""), "mainCardNo"));
    }

    @Test
    public void handlersOpenAndCloseScreens() {
        // goToLogin prefixes its path with the server address and hands it to LoginActivity.
        assertEquals("success", call(web, "goToLogin", "/Member/Order").get("result").getAsString());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(main.getString(R.string.server_url) + "/Member/Order", login.getStringExtra("url"));

        call(web, "goToMapView", "{\"name\":\"People's Square Hotel\",\"longitude\":121.48,\"latitude\":31.2363}");
        Intent oneHotel = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), oneHotel.getComponent().getClassName());
        // A single named hotel opens the map with type 3001; the nearby list below uses 3002.
        assertEquals(3001, oneHotel.getIntExtra("map_type", 0));
        assertEquals("People's Square Hotel", ((HotelInfoOnMap) oneHotel.getSerializableExtra("hotel_info_on_map")).getName());

        AppPreferences.getInstance().putString("Latitude", "31.2304");
        AppPreferences.getInstance().putString("Longitude", "121.4737");
        call(web, "goToMapList", "");
        Intent nearby = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals(3002, nearby.getIntExtra("map_type", 0));

        // The city picker page runs in ContentActivity and closes itself with the chosen city.
        Intent cityPage = new Intent(main, ContentActivity.class)
                .putExtra("url", main.getString(R.string.server_url) + main.getString(R.string.city_url));
        // setup() takes the picker through create, start and resume, so its web view exists.
        ContentActivity picker = Robolectric.buildActivity(ContentActivity.class, cityPage).setup().get();
        call(page(picker), "closeCityWindow", "{\"CityName\":\"Hangzhou\",\"CityCode\":\"330100\"}");
        // The handler sets result code 2007, puts the chosen city in the result and finishes the
        // picker.
        assertEquals(2007, shadowOf(picker).getResultCode());
        assertEquals("330100", ((SearchModelCityData) shadowOf(picker).getResultIntent().getSerializableExtra("city_info")).getCityCode());
        assertTrue(picker.isFinishing());

        // Back on an order's finish page opened on its own, with no page before it, closes the screen.
        ContentActivity finish = Robolectric.buildActivity(ContentActivity.class, new Intent(main, ContentActivity.class)
                .putExtra("url", main.getString(R.string.server_url) + main.getString(R.string.order_finish_url))).setup().get();
        finish.onBackPressed();
        assertTrue(finish.isFinishing());
    }
}
