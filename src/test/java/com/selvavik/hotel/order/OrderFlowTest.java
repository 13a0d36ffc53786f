/*
 * Robolectric tests that drive the real order screens end to end: a hotel detail books a room into
 * the confirm screen, which creates the order and leads through the success screen to My orders
 * and the order detail, where an order is cancelled, deleted or paid. StandInServer is started
 * once for the class, and every test logs in first so AppConfig.token is set before any screen
 * loads. Screens finish their work later, so each step waits with until(...) for a visible result.
 * Started activities are read from Robolectric's shadows and built by hand from the captured
 * intent. Helpers such as bookedOrder() create orders straight through InnmallApi, so tests of the
 * detail and list screens skip the booking UI.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.HotelDetailActivity;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.widget.HuoliInputItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static com.belverix.android.Poll.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a room from the hotel detail, My orders, the order detail (cancel, delete) and paying, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OrderFlowTest {
    /**
     * The phone every login in these tests uses; bookedOrder() also sets it as the contact phone.
     */
    static final String PHONE = "13800000001";

    /**
     * All tests share this one server, so orders made by earlier tests stay there; the list tests
     * count from the orders already present rather than from zero.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Stores the login token in AppConfig.token before each test, so API calls made by helpers
     * such as bookedOrder() run as this user.
     */
    @Before
    public void logIn() {
        AppConfig.token = InnmallApi.authPhone(PHONE, "123456", "9", "", "").getToken();
    }

    /**
     * Polls until the activity from has started another one and answers that intent. The
     * one-element array lets the lambda hand the intent out, since a lambda may only capture
     * effectively final locals. getNextStartedActivity removes the intent it returns, so the same
     * start is never read twice.
     */
    static Intent nextStarted(String what, Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        until(what, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Formats the day fromToday days after now as yyyy-MM-dd in the default time zone: 1 gives
     * tomorrow. The L on 86400000L makes the product a long, so a large offset cannot overflow int
     * arithmetic.
     */
    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** The hotel detail of 1001 for tomorrow, with its rooms loaded. */
    static HotelDetailActivity hotelDetail() throws Exception {
        // The detail reads the hotel, check-in and check-out from the extras; tomorrow to the day
        // after is a one-night stay.
        Hotel hotel = new Hotel();
        hotel.setHid("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotel", hotel).putExtra("checkIn", day(1)).putExtra("checkOut", day(2));
        // setup() runs the activity through create, start and resume, which begins loading the
        // rooms; they arrive later, so the method waits until detail_rooms has children.
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        ViewGroup rooms = (ViewGroup) detail.findViewById(R.id.detail_rooms);
        until("rooms", () -> rooms.getChildCount() > 0);
        return detail;
    }

    /** Books the hotel detail's first room: the confirm screen the verify opens. */
    static OrderConfirmActivity bookFirstRoom(HotelDetailActivity detail) throws Exception {
        // findViewById returns the first match in a depth-first search of detail_rooms, so this is
        // the first room's order button.
        detail.findViewById(R.id.detail_rooms).findViewById(R.id.order_btn).performClick();
        // The confirm screen is not started during the click itself, so its start is polled for.
        Intent confirm = nextStarted("confirm screen", detail);
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        return Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
    }

    /**
     * Each form item is the tag of its input view in orderFormContainer, and findViewWithTag
     * matches tags with equals. In these tests index 0 is the guest name and index 1 the contact
     * phone.
     */
    static HuoliInputItem row(OrderConfirmActivity confirm, int index) {
        return (HuoliInputItem) confirm.orderFormContainer.findViewWithTag(confirm.guestFormItems.get(index));
    }

    /** The text of the last toast (ToastUtil shows it in its own view). */
    static String toast() {
        // Throws a NullPointerException if no toast has been shown, since getLatestToast() then
        // answers null.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    static int nextNight = 3;

    /** Books 1001's room r1 for one night (each time a later one, so the rooms never run out) through the API; answers the inner id. */
    static String bookedOrder() {
        Order order = new Order();
        order.setHid("1001");
        order.setRoomType("r1");
        order.setRatePlanId("p1");
        order.setRoomNum(1);
        order.setBookingType(1);
        order.setCheckIn(day(nextNight));
        // Pre-increment: check-out is the day after check-in, and the counter moves on, so the
        // next call books the following night.
        order.setCheckOut(day(++nextNight));
        // The verify answer is copied onto the order before the guest and contact are filled in.
        OrderDataHelper.applyVerifyInfo(order, InnmallApi.verifyOrder(order));
        order.setRealCheckName("张三");
        order.setRealCheckPhone(PHONE);
        // createOrder answers the new order's inner id, the same id the detail screen takes as
        // EXTRA_ORDER_ID.
        return InnmallApi.createOrder(order).getInnerId();
    }

    /**
     * Opens the detail as the success screen and My orders do, with the inner id in
     * EXTRA_ORDER_ID.
     */
    static OrderDetailActivity detail(String innerId) throws Exception {
        return detail(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.EXTRA_ORDER_ID, innerId));
    }

    /**
     * Tests read order, statusText and the buttons only after this wait, once the order is fetched
     * and contentView is shown.
     */
    static OrderDetailActivity detail(Intent intent) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        until("order detail", () -> detail.order != null && detail.contentView.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Checks the server, not any screen: one getOrderList call with "0" and "50", searched for
     * this id.
     */
    static boolean listed(String innerId) {
        for (Order o : InnmallApi.getOrderList("0", "50").getOrders()) {
            if (innerId.equals(o.getOrderId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Books through the UI and checks that the same order comes first in My orders and in the
     * detail that row opens.
     */
    @Test
    public void bookedRoomAppearsInMyOrdersAndItsDetail() throws Exception {
        OrderConfirmActivity confirm = bookFirstRoom(hotelDetail());
        assertEquals("张三", row(confirm, 0).getValue());
        // next_btn creates the order; the success screen is started only after the server answers,
        // so it is polled for.
        confirm.findViewById(R.id.next_btn).performClick();
        Intent success = nextStarted("order created", confirm);
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        OrderSuccessActivity ok = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        // The success screen's button starts the detail during the click, so its intent is read
        // without polling.
        ok.findViewById(R.id.next_btn).performClick();
        Intent toDetail = shadowOf(ok).getNextStartedActivity();
        String innerId = toDetail.getStringExtra(OrderDetailActivity.EXTRA_ORDER_ID);
        // The id itself is the failure message, so a bad prefix shows what came back.
        assertTrue(innerId, innerId.startsWith("IO"));

        // The adapter stays null until the first page arrives, hence both checks in the wait.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        until("my orders", () -> list.adapter != null && list.adapter.getCount() > 0);
        ListView rows = list.orderListView.getRefreshableView();
        // Header views come before the order rows, so the first order sits at
        // getHeaderViewsCount(); it must be the order just created, so the list shows the newest
        // first.
        assertEquals(innerId, ((Order) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getOrderId());
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // The list opens the detail for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent fromList = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(innerId, fromList.getStringExtra(OrderDetailActivity.EXTRA_ORDER_ID));

        OrderDetailActivity detail = detail(fromList);
        assertEquals(innerId, detail.order.getOrderId());
        // A fresh booking shows the booked status, and its action button offers cancelling.
        assertEquals("预订成功", detail.statusText.getText().toString());
        assertEquals("取消订单", detail.actionButton.getText().toString());
    }

    /**
     * Without a saved login the order button sends the user to phone login. After a successful
     * login the hotel detail itself, not the login screen, goes on to the confirm screen, and the
     * login screen closes.
     */
    @Test
    public void guestIsSentToLoginAndTheBookingResumes() throws Exception {
        // Clears the saved login so the hotel detail treats the user as a guest.
        PrefsUtil.clearLoginInfo(RuntimeEnvironment.getApplication());
        HotelDetailActivity hotel = hotelDetail();
        hotel.findViewById(R.id.detail_rooms).findViewById(R.id.order_btn).performClick();
        Intent login = nextStarted("login", hotel);
        assertEquals(PhoneLoginCommitActivity.class.getName(), login.getComponent().getClassName());
        PhoneLoginCommitActivity l = Robolectric.buildActivity(PhoneLoginCommitActivity.class, login).setup().get();
        ((EditText) l.findViewById(R.id.username_tv)).setText(PHONE);
        ((EditText) l.findViewById(R.id.password_tv)).setText("123456");
        l.findViewById(R.id.login_tv).performClick();
        // The confirm screen is awaited on the hotel detail's started activities, since that
        // screen opens it after login.
        Intent confirm = nextStarted("booking resumed", hotel);
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(l.isFinishing());
    }

    /**
     * Cancels a booked order from its detail and checks that the screen switches to the cancelled
     * state in place.
     */
    @Test
    public void cancelChangesTheStatus() throws Exception {
        String innerId = bookedOrder();
        OrderDetailActivity detail = detail(innerId);
        detail.actionButton.performClick();
        // The click opens a confirmation dialog; running the pending main-thread work makes sure
        // it exists before getLatestDialog() reads it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Status 3 is the value the detail's order holds after the cancel; it arrives
        // asynchronously, so it is polled for.
        until("cancelled", () -> detail.order.getStatus() == 3);
        assertEquals("已取消", detail.statusText.getText().toString());
        // After cancelling, the same action button turns into delete and cancelButton is hidden.
        assertEquals("删除订单", detail.actionButton.getText().toString());
        assertEquals(View.GONE, detail.cancelButton.getVisibility());
    }

    /**
     * Deleting a cancelled order finishes the detail, reports the deletion in the result intent,
     * and removes the order from the server's list.
     */
    @Test
    public void deleteRemovesTheOrder() throws Exception {
        String innerId = bookedOrder();
        // Cancels through the API first, because after a cancel the action button deletes (see
        // cancelChangesTheStatus); the detail opened next starts in that state.
        InnmallApi.cancelOrder(InnmallApi.getOrderDetailByInnerId(innerId));
        OrderDetailActivity detail = detail(innerId);
        // Deleting needs no dialog here, unlike cancelling: one click and a wait for orderDeleted.
        detail.actionButton.performClick();
        until("deleted", () -> detail.orderDeleted);
        assertTrue(detail.isFinishing());
        assertFalse(listed(innerId));
        // The result intent carries deleteOrder set to true for the screen that opened the detail.
        Intent back = shadowOf(detail).getResultIntent();
        assertTrue(back.getBooleanExtra("deleteOrder", false));
    }

    /** My orders shows ten at a time; the footer's button loads the next page, a pull reloads the first. */
    @Test
    public void myOrdersLoadMoreAndPullToRefresh() throws Exception {
        // Tops the account up to at least 12 orders, counting those earlier tests left, so a
        // second page exists. With 12 orders the first page shows 10 and loading more brings it to
        // 12.
        for (int i = InnmallApi.getOrderList("0", "50").getOrders().size(); i < 12; i++) {
            bookedOrder();
        }
        // total is read after booking, so Math.min(20, total) is the count after one more page: 12
        // for 12 orders, 20 for 30.
        int total = InnmallApi.getOrderList("0", "50").getOrders().size();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        until("first page", () -> list.adapter != null && list.adapter.getCount() == 10);
        // The footer's moreOrder button appends the next page to the adapter.
        list.footerView.findViewById(R.id.moreOrder).performClick();
        until("next page", () -> list.adapter.getCount() == Math.min(20, total));
        // Putting the ids in a set and comparing sizes shows the appended page repeats no order
        // from the first.
        HashSet<String> ids = new HashSet<String>();
        for (Order o : list.adapter.orders) {
            ids.add(o.getOrderId());
        }
        assertEquals(list.adapter.getCount(), ids.size());

        // pulling the list down starts again from the first page
        long t = SystemClock.uptimeMillis();
        // A real drag with rising event times: down at y 10, moves to 400 and 800, then up, a 790
        // pixel pull that the pull-to-refresh list turns into a refresh.
        list.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 10, 800, 0));
        list.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 800, 0));
        // The refresh replaces the loaded pages with the first page, so the count falls back to
        // 10; isRefreshing() going false shows it has finished.
        until("first page again", () -> list.adapter.getCount() == 10 && !list.orderListView.isRefreshing());
    }

    /** The list's long-press menu deletes a cancelled order and refuses a booked one (canDel 0). */
    @Test
    public void longPressDeletesOnlyOrdersTheServerLetsGo() throws Exception {
        // One order stays booked and one is cancelled through the API, so both states are in the
        // list.
        String booked = bookedOrder();
        String cancelled = bookedOrder();
        InnmallApi.cancelOrder(InnmallApi.getOrderDetailByInnerId(cancelled));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // At least 2, since the account also holds orders from earlier tests.
        until("my orders", () -> list.adapter != null && list.adapter.getCount() >= 2);
        ListView rows = list.orderListView.getRefreshableView();
        // Count before any delete: the booked order must leave it unchanged, and the cancelled one
        // must lower it by one.
        int count = list.adapter.getCount();
        for (String id : new String[]{booked, cancelled}) {
            int pos = -1;
            // Searches the list view's own adapter, which includes header rows, so pos is the
            // position the long-click listener expects; the instanceof check skips items that are
            // not orders.
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object o = rows.getAdapter().getItem(i);
                if (o instanceof Order && id.equals(((Order) o).getOrderId())) {
                    pos = i;
                }
            }
            // Calls the long-click listener directly with a null view, which opens the menu
            // dialog.
            rows.getOnItemLongClickListener().onItemLongClick(rows, null, pos, 0);
            Dialog menu = ShadowDialog.getLatestDialog();
            ListView items = (ListView) menu.findViewById(R.id.listview);
            // Item 0 of the menu is the delete entry.
            items.performItemClick(null, 0, 0);
            if (id.equals(booked)) {
                // Runs pending main-thread work so the refusal's toast is shown before its text is
                // read.
                ShadowLooper.idleMainLooper();
                assertEquals(count, list.adapter.getCount());
                assertEquals("该订单暂时不可删除", toast());
            } else {
                until("removed from the list", () -> list.adapter.getCount() == count - 1);
            }
        }
        // The server matches the list: the booked order is still listed and the cancelled one is
        // gone.
        assertTrue(listed(booked));
        assertFalse(listed(cancelled));
    }

    /** Empty or repeated guest names and a malformed phone are refused before anything is created. */
    @Test
    public void confirmFormRefusesEmptyNamesAndBadPhones() throws Exception {
        // Each refused submit is checked three ways: no activity started, the toast text, and an
        // unchanged order count on the server.
        OrderConfirmActivity confirm = bookFirstRoom(hotelDetail());
        int before = InnmallApi.getOrderList("0", "50").getOrders().size();
        HuoliInputItem name = row(confirm, 0);
        name.setValue("");
        confirm.findViewById(R.id.next_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals("请填写完整入住人姓名~", toast());
        name.setValue("张三");
        // The name is valid again, and a three-digit phone fails the phone check, so only the
        // phone message can appear.
        row(confirm, 1).setValue("138");
        confirm.findViewById(R.id.next_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals("请填写正确的联系电话~", toast());
        // Same count as before the submits, so neither refusal created an order.
        assertEquals(before, InnmallApi.getOrderList("0", "50").getOrders().size());

        // two rooms: verified again, one name per room, and the names must differ
        OrderConfirmActivity.setRoomCount(confirm, 2);
        // setRoomCount sends a new verify; the room count and total change only when its answer
        // arrives, so both are polled for.
        until("verified for two rooms", () -> confirm.order.getRoomNum() == 2 && "598".equals(confirm.order.getTotalPrice()));
        // Two rooms give three guest form items; besides item 0, at least one more is a guestname
        // item, and the loop keeps the last one.
        assertEquals(3, confirm.guestFormItems.size());
        HuoliInputItem second = null;
        for (OrderFormItem item : confirm.guestFormItems) {
            if (item != confirm.guestFormItems.get(0) && "guestname".equals(item.getName())) {
                second = (HuoliInputItem) confirm.orderFormContainer.findViewWithTag(item);
            }
        }
        assertNotNull(second);
        // Both names are set to the same value, so the only failing check is the rule that rooms
        // need different names.
        row(confirm, 0).setValue("张三");
        second.setValue("张三");
        confirm.findViewById(R.id.next_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals("每间房应填写不同的姓名~", toast());
        assertEquals(before, InnmallApi.getOrderList("0", "50").getOrders().size());
    }

    /** An unpaid order counts down the time left to pay; at the end it says so and asks the server again. */
    @Test
    public void payCountdownTicksAndExpiryRefreshesTheOrder() throws Exception {
        // bookedOrder() makes a fresh unpaid order, so its pay window has just begun.
        OrderDetailActivity detail = detail(bookedOrder());
        assertEquals(View.VISIBLE, detail.countdownText.getVisibility());
        String shown = detail.countdownText.getText().toString();
        // The display starts at 30:00 or 29:xx, allowing for the seconds that creating and
        // fetching the order took.
        assertTrue(shown, shown.matches("剩余(30:00|29:[0-5]\\d)"));
        // The test sleeps real time before the tick, then idles the main looper by one second so
        // the delayed tick runs.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String ticked = detail.countdownText.getText().toString();
        // The tick must show a new value, still within 29 minutes.
        assertTrue(ticked, ticked.matches("剩余29:[0-5]\\d") && !ticked.equals(shown));

        // Keeps the current fetch task so a new one can be told apart after the expiry.
        OrderFetchTask before = detail.detailTask;
        // Removes the pending tick (what 1) so only the message sent by hand below runs, then
        // moves the deadline one second into the past.
        detail.countdownHandler.removeMessages(1);
        detail.payDeadline = new Date(System.currentTimeMillis() - 1000);
        // Calls handleMessage directly, so the tick runs at once on the test thread.
        detail.countdownHandler.handleMessage(Message.obtain(detail.countdownHandler, 1));
        assertEquals("订单已失效", detail.countdownText.getText().toString());
        // A different detailTask object shows the expiry fetched the order again.
        assertTrue(detail.detailTask != before);
        // The refetched order shows a countdown again, replacing the expired text.
        until("order asked again", () -> detail.countdownText.getText().toString().startsWith("剩余"));
    }

    /** Alipay answers cancelled (the stand-in's default): the order stays to be paid. */
    @Test
    public void unpaidAlipayAnswerLeavesTheOrderUnpaid() throws Exception {
        // Registers a package under Alipay's package name with Robolectric's package manager, so
        // the app finds Alipay installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        String innerId = bookedOrder();
        OrderDetailActivity detail = detail(innerId);
        assertEquals(View.VISIBLE, detail.cancelButton.getVisibility());
        // On an unpaid order, cancelButton opens the pay screen, as the started OrderPayActivity
        // shows.
        detail.cancelButton.performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        // Pay types load asynchronously; a type's index in payTypes is also its radio button's
        // index in payTypesGroup.
        until("pay types", () -> pay.payTypes.size() > 0);
        int alipayRow = -1;
        for (int i = 0; i < pay.payTypes.size(); i++) {
            if ("alipay".equals(pay.payTypes.get(i).type)) {
                alipayRow = i;
            }
        }
        ((RadioButton) pay.payTypesGroup.getChildAt(alipayRow)).setChecked(true);
        // Clears the captured log so the line matched below can only come from this payment.
        ShadowLog.clear();
        pay.payButton.performClick();
        // The Alipay answer is seen only through logs under the tag Alipay; resultStatus=6001 is
        // the answer awaited.
        until("Alipay's answer", () -> ShadowLog.getLogsForTag("Alipay").stream().anyMatch(l -> l.msg.contains("resultStatus=6001")));
        ShadowLooper.idleMainLooper();
        // After this answer the pay screen stays open and starts nothing.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        OrderDetailActivity again = detail(innerId);
        // A detail fetched again still has status 0 with cancelButton visible, the same state as
        // before paying.
        assertEquals(0, again.order.getStatus());
        assertEquals(View.VISIBLE, again.cancelButton.getVisibility());
        // WeChat Pay: the server makes the prepay order only for the amount to pay, which goes with it.
        for (int i = 0; i < pay.payTypes.size(); i++) {
            // Selects wxpay by the same index mapping used for the Alipay row.
            if ("wxpay".equals(pay.payTypes.get(i).type)) {
                ((RadioButton) pay.payTypesGroup.getChildAt(i)).setChecked(true);
            }
        }
        // Pays again from the same screen; weixinPayStarted turns true once the prepay order is
        // obtained.
        pay.payButton.performClick();
        until("the WeChat prepay order", () -> pay.weixinPayStarted);
    }
}
