package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.view.HotelDetailActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;
import com.selvavik.hotel.widget.HuoliInputItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a bookingType-0 room (stand-in hotel rujia_5002, the chain whose rule exists) on the chain's own
 * site from the hotel detail, the order in My orders, and its cancel through the chain site.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// By name, so that the server already lists an order when local ones are merged in.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChainOrderFlowTest {
    static final String CHAIN_HOTEL = "rujia_5002";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Logged in to the app, and to the chain's site as when the member card was bound. */
    @Before
    public void logIn() throws Exception {
        AppConfig.token = InnmallApi.authPhone("13800000001", "123456", "9", "", "").getToken();
        ActionTask login = ActionTask.create(RuntimeEnvironment.getApplication(), "refresh", RuleCodec.encode("rujia"));
        login.putParam("username", "13800000001");
        login.putParam("passwd", "rj123456");
        final AtomicBoolean done = new AtomicBoolean();
        login.addCallback(new JsResponseCallback() {
            @Override
            public void onResult(Map<String, Object> result, AsyncDialogTask t, int stat, String msg) {
                done.set(stat == 1);
            }
        });
        TaskManager.execute(login);
        until("chain login", done::get);
    }

    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static Intent nextStarted(String what, Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        until(what, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** The chain hotel's detail for the night, its room's book button clicked. */
    static HotelDetailActivity bookChainRoom(int night) throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid(CHAIN_HOTEL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotel", hotel).putExtra("checkIn", day(night)).putExtra("checkOut", day(night + 1));
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        ViewGroup rooms = (ViewGroup) detail.findViewById(R.id.detail_rooms);
        until("rooms", () -> rooms.getChildCount() > 0);
        rooms.findViewById(R.id.order_btn).performClick();
        return detail;
    }

    /**
     * Books the chain hotel's room from its detail screen through to the success screen, submitting with this app
     * login; answers the confirm screen.
     */
    static OrderConfirmActivity bookOnChainSite(int night, String appToken) throws Exception {
        OrderConfirmActivity confirm = confirmScreen(night);
        AppConfig.token = appToken;
        submit(confirm);
        return confirm;
    }

    /** The confirm screen the chain site's preorder opens for the chain hotel's room. */
    static OrderConfirmActivity confirmScreen(int night) throws Exception {
        HotelDetailActivity detail = bookChainRoom(night);
        Intent confirmIntent = nextStarted("confirm screen", detail);
        assertEquals(OrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup().get();
        assertEquals(0, confirm.order.getBookingType());
        assertEquals(day(night), confirm.queryParams.get("checkin"));
        return confirm;
    }

    /** The confirm screen's submit, through the chain site's create_order to the success screen. */
    static void submit(OrderConfirmActivity confirm) throws Exception {
        confirm.findViewById(R.id.next_btn).performClick();
        Intent success = nextStarted("order created", confirm);
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    static Order listed(OrderListActivity list, String chainOrderId) {
        ListView rows = list.orderListView.getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof Order && chainOrderId.equals(((Order) item).getOutOid())) {
                return (Order) item;
            }
        }
        return null;
    }

    /** The state the chain's site gives for its order, through the rule's query_order action. */
    static String chainStatus(String chainOrderId) throws Exception {
        ActionTask query = ActionTask.create(RuntimeEnvironment.getApplication(), "query_order", RuleCodec.encode("rujia"));
        query.putParam("order_id", chainOrderId);
        final String[] status = new String[1];
        query.addCallback(new JsResponseCallback() {
            @Override
            public void onResult(Map<String, Object> result, AsyncDialogTask t, int stat, String msg) {
                status[0] = stat == 1 ? String.valueOf(result.get("order_status_desc")) : msg;
            }
        });
        TaskManager.execute(query);
        until("chain order query", () -> status[0] != null);
        return status[0];
    }

    /** The order is made on the chain's site, uploaded to the app server and listed in My orders. */
    @Test
    public void chainSiteBookingEndsInMyOrders() throws Exception {
        OrderConfirmActivity confirm = bookOnChainSite(2, AppConfig.token);
        String chainOrderId = confirm.order.getOutOid();
        assertTrue(chainOrderId, chainOrderId.startsWith("RJ"));
        assertEquals("已预订", chainStatus(chainOrderId));

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        until("my orders", () -> list.adapter != null && listed(list, chainOrderId) != null);
        assertEquals(confirm.order.getOrderId(), listed(list, chainOrderId).getOrderId());
    }

    /** Books on the chain site while the app login has expired, so the upload fails and the order is kept locally. */
    static String bookLocally(int night) throws Exception {
        String token = AppConfig.token;
        OrderConfirmActivity confirm = bookOnChainSite(night, "expired");
        AppConfig.token = token;
        assertTrue(confirm.order.isLocalOrder());
        return confirm.order.getOutOid();
    }

    /** Opens the order's detail from My orders, where it is listed as a local order. */
    static OrderDetailActivity openFromMyOrders(String chainOrderId) throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        until("my orders", () -> list.adapter != null && listed(list, chainOrderId) != null);
        Order local = listed(list, chainOrderId);
        assertTrue(local.isLocalOrder());
        ListView rows = list.orderListView.getRefreshableView();
        int position = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            position = rows.getAdapter().getItem(i) == local ? i : position;
        }
        rows.performItemClick(null, position, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        until("order detail", () -> detail.order != null);
        return detail;
    }

    /**
     * When the upload fails (the app login expired while booking) the order is kept on the device, merged into My
     * orders, and its detail's cancel goes through the chain's site.
     */
    @Test
    public void localOrderIsMergedIntoMyOrdersAndCancelsOnTheChainSite() throws Exception {
        String chainOrderId = bookLocally(4);
        OrderDetailActivity detail = openFromMyOrders(chainOrderId);
        assertEquals(0, detail.order.getBookingType());
        detail.actionButton.performClick();
        // The confirm dialog's "是的" is its negative button.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive_btn).performClick();
        until("cancelled", () -> detail.order.getStatus() == 1);
        assertEquals("已取消", detail.statusText.getText().toString());
        assertEquals("已取消", chainStatus(chainOrderId));
        assertEquals(1, LocalOrderStore.getInstance(InnmallApp.getInstance()).getOrders().get(0).getStatus());
    }

    /**
     * Pulling a local order's detail asks the chain's site for its state (here cancelled on the site itself); the
     * local copy takes it and, the app login being back, is uploaded.
     */
    @Test
    public void pullingALocalOrderTakesTheChainSitesState() throws Exception {
        String chainOrderId = bookLocally(6);
        ActionTask cancel = ActionTask.create(RuntimeEnvironment.getApplication(), "cancel_order", RuleCodec.encode("rujia"));
        cancel.putParam("order_id", chainOrderId);
        TaskManager.execute(cancel);
        until("cancelled on the site", () -> "已取消".equals(chainStatus(chainOrderId)));
        OrderDetailActivity detail = openFromMyOrders(chainOrderId);
        assertEquals(0, detail.order.getStatus());
        long t = android.os.SystemClock.uptimeMillis();
        detail.pullRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        detail.pullRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        detail.pullRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 10, 800, 0));
        detail.pullRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 800, 0));
        until("refreshed", () -> detail.order.getStatus() == 1);
        Order stored = LocalOrderStore.getInstance(InnmallApp.getInstance()).getOrders().get(0);
        assertEquals(chainOrderId, stored.getOutOid());
        assertEquals("已取消", stored.getStatusDesc());
        assertTrue(stored.getOrderId(), stored.getOrderId().startsWith("IO"));
    }

    /** Without a login to the chain's site the preorder is refused, and the guest stays on the hotel with the reason. */
    @Test
    public void bookingWithoutAChainLoginStaysOnTheHotel() throws Exception {
        SessionStore.clear(RuntimeEnvironment.getApplication());
        HotelDetailActivity detail = bookChainRoom(8);
        until("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录酒店会员~", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A new room count runs the chain site's preorder again, and the order is made on the site for that many rooms. */
    @Test
    public void roomCountChangeRunsThePreorderAgain() throws Exception {
        OrderConfirmActivity confirm = confirmScreen(10);
        OrderConfirmActivity.setRoomCount(confirm, 2);
        until("preorder for two rooms", () -> confirm.order.getRoomNum() == 2 && "2".equals(confirm.queryParams.get("roomcount")));
        assertEquals(day(10), confirm.queryParams.get("checkin"));
        assertEquals(3, confirm.guestFormItems.size());
        for (OrderFormItem item : confirm.guestFormItems) {
            if (item != confirm.guestFormItems.get(0) && "guestname".equals(item.getName())) {
                ((HuoliInputItem) confirm.orderFormContainer.findViewWithTag(item)).setValue("李四");
            }
        }
        submit(confirm);
        assertEquals("2", confirm.order.getWebOrderInfo().get("roomcount"));
        assertEquals(2, confirm.order.getRoomNum());
    }
}
