/*
 * Opens a hotel page as a user would, from HotelSearchActivity's first result, and follows what
 * its controls start. Each next screen is built from the activity named in the next started
 * intent, and Poll.until waits for loaded content. The system properties
 * "standin.wechat.installed" and "standin.streetview" steer the responses some tests check. @After
 * clears them along with AppConfig.token, so each test starts logged out with the defaults. Where
 * a login is needed, login takes a token straight from InnmallApi instead of going through the
 * screens.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.OrderConfirmActivity;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ShareDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpHandler;


import standin.StandInServer;

import static com.belverix.android.Poll.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void reset() {
        // Runs after every test, failing ones included, so neither the token nor a property set
        // mid-test reaches the next test.
        AppConfig.token = null;
        System.clearProperty("standin.wechat.installed");
        System.clearProperty("standin.streetview");
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void login() {
        // Skips the login screen: the token from the API's phone login becomes the app's token.
        AppConfig.token = InnmallApi.authPhone("13800000001", "123456", "9", "", "").getToken();
    }

    /** The screen the activity started last, built and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Searches near People's Square for 1 May 2030, taps the first hotel and waits for its page. */
    public static HotelDetailActivity openFromResults() throws Exception {
        // A located position with fixed coordinates and a one-night stay, given to the search
        // screen as its "searchOption" extra.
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
        // The first fragment is the result list, whose hotels and list view are read here.
        final HotelListFragment list = (HotelListFragment) search.fragments[0];
        until("search results", () -> !list.hotels.isEmpty());
        // Null view, position 0, id 0: the first result row.
        list.hotelListView.performItemClick(null, 0, 0);
        final HotelDetailActivity detail = next(search, HotelDetailActivity.class);
        // Rooms appear once the detail has loaded; hid 1001 is the hotel the search answer lists
        // first.
        until("hotel detail", () -> detail.roomContainer.getChildCount() > 0);
        assertEquals("1001", detail.hotel.getHid());
        return detail;
    }

    static void tapDate(HotelDetailActivity d, int id) {
        d.findViewById(R.id.detail_datebar).findViewById(id).performClick();
    }

    @Test
    public void detailLoadsRoomsAndDateChangeReloadsThem() throws Exception {
        HotelDetailActivity d = openFromResults();
        assertEquals("如家精选(上海人民广场店)", text(d, R.id.detail_name));
        assertEquals("021-60000001", text(d, R.id.detail_phone));
        assertEquals(2, d.roomContainer.getChildCount());
        assertEquals("1晚", text(d, R.id.detail_prompt));
        View minus = d.findViewById(R.id.detail_datebar).findViewById(R.id.datebar_minus);
        assertFalse("one night is the least", minus.isEnabled());

        // Plus moves check-out one day later with check-in unchanged, giving two nights; the rooms
        // reload and the prompt shows the new count.
        tapDate(d, R.id.datebar_plus);
        assertEquals("2030-05-01", d.checkInDate);
        assertEquals("2030-05-03", d.checkOutDate);
        until("rooms for two nights", () -> "2晚".equals(text(d, R.id.detail_prompt)));
        assertEquals(2, d.roomContainer.getChildCount());
        assertTrue(minus.isEnabled());

        // Minus brings check-out back to one night and disables itself again.
        tapDate(d, R.id.datebar_minus);
        assertEquals("2030-05-02", d.checkOutDate);
        until("rooms for one night", () -> "1晚".equals(text(d, R.id.detail_prompt)));
        assertFalse(minus.isEnabled());
    }

    @Test
    public void titleShowsTheNameAndDateBarFloatsOnceScrolledPastThem() throws Exception {
        HotelDetailActivity d = openFromResults();
        TextView title = (TextView) d.titleBar.findViewById(R.id.center_tv);
        assertEquals(View.GONE, d.floatingBar.getVisibility());
        // Scrolls 10 px past the date bar's top. Idling runs the scroll handling, after which the
        // title shows the name and the floating bar appears; scrolling back to 0 undoes both.
        d.scrollView.scrollTo(0, d.dateBar.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("如家精选(上海人民广场店)", title.getText().toString());
        assertEquals(View.VISIBLE, d.floatingBar.getVisibility());
        d.scrollView.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, d.floatingBar.getVisibility());
    }

    /** A hotel the server does not know (as a stale link may carry): its message, and a tap retries. */
    @Test
    public void unknownHotelShowsTheServersMessage() throws Exception {
        // The link goes through SwitchActivity with hid 9999, which the server does not know; the
        // error text is shown as the server sent it.
        SwitchActivity link = Robolectric.buildActivity(SwitchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kjgj://hoteldetail?hid=9999"))).setup().get();
        HotelDetailActivity d = next(link, HotelDetailActivity.class);
        until("load error", () -> d.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("酒店不存在", d.errorTextView.getText().toString());
        assertEquals(View.GONE, d.contentView.getVisibility());
        // Tapping the error retries at once: loading shows and the error hides before the same
        // error comes back.
        d.errorLayout.performClick();
        assertEquals(View.VISIBLE, d.loadingView.getVisibility());
        assertEquals(View.GONE, d.errorLayout.getVisibility());
        until("load error again", () -> d.errorLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookButtonHandsTheRoomToTheBookingFlow() throws Exception {
        // Logged in first, so the book button goes on to the order confirmation.
        login();
        HotelDetailActivity d = openFromResults();
        d.roomContainer.getChildAt(0).findViewById(R.id.order_btn).performClick();
        // A one-slot array, because the lambda can only capture effectively final locals; each
        // poll stores the popped intent there.
        Intent[] confirm = new Intent[1];
        until("order confirmation", () -> (confirm[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(OrderConfirmActivity.class.getName(), confirm[0].getComponent().getClassName());
    }

    @Test
    public void favouriteAddShowsInTheListAndRemoveTakesItOut() throws Exception {
        HotelDetailActivity d = openFromResults();
        d.favoriteView.performClick();
        assertEquals("logged out: the login screen", PhoneLoginCommitActivity.class.getName(),
                shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertFalse(d.favoriteView.isSelected());

        login();
        d.favoriteView.performClick();
        // After login, the same tap adds the favourite, which shows as the view's selected state.
        until("favourite added", () -> d.favoriteView.isSelected());

        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // The adapter is null until the favourites have loaded.
        until("favourites list", () -> f.adapter != null);
        // One city group holding one hotel.
        assertEquals(1, f.adapter.getGroupCount());
        assertEquals("上海", f.adapter.getGroup(0));
        assertEquals(1, f.adapter.getChildrenCount(0));
        View row = findRow(f.favoriteListView, R.id.favorate_iv);
        row.performClick();
        Intent open = shadowOf(f).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", ((Hotel) open.getSerializableExtra(HotelDetailActivity.EXTRA_HOTEL)).getHid());
        // A long press asks for confirmation. The positive button removes the favourite, shown by
        // the empty view and by the API's empty result list.
        row.performLongClick();
        CustomAlertDialog confirm = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.positive_btn).performClick();
        until("favourites empty", () -> f.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(InnmallApi.getMyFavorites().contains("\"result\":[]"));
    }

    /** A lapsed login: the favourite stays off and the app registers the device again. */
    @Test
    public void favouriteWithALapsedLoginStaysOff() throws Exception {
        HotelDetailActivity d = openFromResults();
        // After the page has loaded, the token is swapped for one the server refuses. The tap is
        // turned down, the favourite stays off, and the app gets a new token starting with
        // "device".
        AppConfig.token = "lapsed-session";
        d.favoriteView.performClick();
        until("device registered again", () -> AppConfig.token != null && AppConfig.token.startsWith("device"));
        assertFalse(d.favoriteView.isSelected());
        assertEquals(0, d.hotel.getIsFavorite());
    }

    @Test
    public void favouritesLoadErrorOffersARetry() throws Exception {
        login();
        String path = "/userhome/v1/myfavorites";
        // Answers 503 with -1 as the length, which sends no body, and closes the exchange.
        HttpHandler down = ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        };
        // Installs the failing handler on the favourites path. finally removes that path from both
        // the http and the https server, so the retry below is no longer answered with 503.
        StandInServer.handle(path, down);
        FavoriteActivity f;
        try {
            f = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
            until("load error", () -> f.errorLayout.getVisibility() == View.VISIBLE);
            // The app's generic server-error text; the response body is empty, so nothing of it
            // comes from the server.
            assertEquals("服务器好像有问题，请重试～", f.errorTextView.getText().toString());
        } finally {
            StandInServer.http().removeContext(path);
            StandInServer.https().removeContext(path);
        }
        // With the handler gone, the tap retries: the error hides at once and an empty favourites
        // list follows.
        f.errorLayout.performClick();
        assertEquals(View.GONE, f.errorLayout.getVisibility());
        until("favourites loaded", () -> f.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void photosShowTheHotelsImagesByType() throws Exception {
        HotelDetailActivity d = openFromResults();
        d.topImage.performClick();
        HotelPhotoActivity p = next(d, HotelPhotoActivity.class);
        ExpandableListView list = p.photoList;
        // One photo type group holding one image, expanded from the start, which is the detail
        // hotel's first image.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));
        assertEquals(d.hotel.getHotelImg().getHotelImgs().get(0).getUrl(),
                ((HotelDetailResult.HotelImgItem)
                        list.getExpandableListAdapter().getChild(0, 0)).getUrl());
    }

    /** The route screen's navigate offers street view and the installed map apps; a map app gets the hotel. */
    @Test
    public void routeHandsTheHotelToAMapApp() throws Exception {
        // Registers one map app for the geo intent built from the hotel's coordinates, with its
        // encoded name as label and zoom 15, so the package manager reports this app when the
        // route screen asks.
        ResolveInfo amap = new ResolveInfo();
        amap.activityInfo = new ActivityInfo();
        amap.activityInfo.packageName = "com.autonavi.minimap";
        amap.activityInfo.name = "Amap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "geo:31.233,121.475," + Uri.encode("如家精选(上海人民广场店)") + "?z=15")), amap);
        HotelDetailActivity d = openFromResults();
        d.findViewById(R.id.detail_route).performClick();
        HotelRouteActivity r = next(d, HotelRouteActivity.class);
        r.findViewById(R.id.right_tv).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Street view plus the one registered map app; item 1 is the map app.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(1);
        Intent map = shadowOf(r).getNextStartedActivity();
        // The map app gets the hotel's latitude and longitude as query parameters.
        assertEquals("androidamap", map.getData().getScheme());
        assertEquals("31.233", map.getData().getQueryParameter("lat"));
        assertEquals("121.475", map.getData().getQueryParameter("lon"));
    }

    @Test
    public void streetViewWithoutPanoramaSaysSo() throws Exception {
        // With "none", street view finds no panorama: its message shows without a retry, and
        // loading and the container stay hidden.
        System.setProperty("standin.streetview", "none");
        HotelDetailActivity d = openFromResults();
        d.findViewById(R.id.detail_route).performClick();
        HotelRouteActivity r = next(d, HotelRouteActivity.class);
        r.findViewById(R.id.right_tv).performClick();
        // Item 0 of the navigate picker is street view.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StreetViewActivity s = next(r, StreetViewActivity.class);
        until("no panorama", () -> s.errorView.root.getVisibility() == View.VISIBLE);
        assertEquals("这个地方暂时还没有街景~", s.errorView.text.getText().toString());
        assertEquals(View.GONE, s.errorView.retry.getVisibility());
        assertEquals(View.GONE, s.loadingView.getVisibility());
        assertEquals(View.GONE, s.container.getVisibility());
    }

    @Test
    public void streetViewNetworkErrorOffersARetry() throws Exception {
        System.setProperty("standin.streetview", "neterror");
        HotelDetailActivity d = openFromResults();
        // Started straight from the detail page; the route screen is not needed here.
        StreetViewActivity.start(d, d.hotel);
        StreetViewActivity s = next(d, StreetViewActivity.class);
        until("network error", () -> s.errorView.root.getVisibility() == View.VISIBLE);
        assertEquals("网络出错，请重试~", s.errorView.text.getText().toString());
        assertEquals(View.VISIBLE, s.errorView.retry.getVisibility());

        // Cleared before the retry so the next request gets a panorama.
        System.clearProperty("standin.streetview");
        s.errorView.retry.performClick();
        until("panorama", () -> s.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.errorView.root.getVisibility());
        assertEquals(View.GONE, s.loadingView.getVisibility());
        // One child in the container and a drawable on the image view mean the panorama was shown.
        assertEquals(1, s.container.getChildCount());
        assertTrue(s.imageView.getDrawable() != null);
    }

    @Test
    public void shareSendsTheHotelPageToWeChat() throws Exception {
        // Cleared first so a request from an earlier test cannot pass the first check.
        WXAPIFactory.lastRequest = null;
        HotelDetailActivity d = openFromResults();
        d.findViewById(R.id.rightView).performClick();
        // Without the installed property, WeChat counts as missing: nothing is sent, and a toast
        // says so.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        assertEquals("no WeChat: nothing sent", null, WXAPIFactory.lastRequest);
        assertEquals("您还没有安装微信~", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text)).getText().toString());

        // With the property set, a second share sends a web-page message for the hotel, whose
        // title, description and link the assertions read.
        System.setProperty("standin.wechat.installed", "true");
        d.findViewById(R.id.rightView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        clickText(dialog.getWindow().getDecorView(), "微信好友");
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(0, req.scene);
        assertEquals("如家精选(上海人民广场店)", req.message.title);
        assertEquals("如家精选(上海人民广场店) 上海市黄浦区西藏中路100号", req.message.description);
        assertEquals("http://m.hotel.example/hotel/1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** The shown list row holding a view with this id. */
    static View findRow(ViewGroup list, int id) {
        // Idles first so the list lays out its rows; throws if no shown row holds the id.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shown");
    }

    /**
     * Clicks the matching TextView itself, not an ancestor. It neither stops at a match nor idles
     * afterwards, so every TextView with that text under root gets clicked.
     */
    static void clickText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
