/*
 * Starts a booking for the selected room by copying the room id and activity tags from the room's
 * booking data into the order. When the user is logged in, it fills in the guest name and phone
 * from the stored user, then runs a VerifyOrderTask through TaskManager with a VerifyOrderCallback
 * bound to this controller. When the user is not logged in, the controller registers itself on
 * EventBus and opens phone login. onEventMainThread then reruns startBooking after a successful
 * login and unregisters in every case.
 */
package com.selvavik.hotel.order;

import android.app.Activity;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.protocol.model.HotelDetailResult.ActivityTag;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomBooking;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.LoginStateEvent;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class BookingController {
    Activity activity;
    Order order;
    Hotel hotel;
    HotelDetailResult.Room roomInfo;

    public BookingController(Activity activity, Order order, Hotel hotel, HotelDetailResult.Room roomInfo) {
        this.hotel = hotel;
        this.order = order;
        this.roomInfo = roomInfo;
        this.activity = activity;
    }

    /**
     * Returns without touching the order when roomInfo or its booking data is null.
     */
    public final void startBooking() {
        if (roomInfo != null) {
            RoomBooking b = roomInfo.getBooking();
            if (b == null) {
                return;
            }

            String roomId = b.getRoomId();
            ArrayList<ActivityTag> activityTags = b.getActivityTags();

            order.setRoomType(roomId);
            order.setActivityTags(activityTags);

            if (AppConfig.isLoggedIn()) {
                User user = PrefsUtil.getUser();

                // With no stored user, the order keeps whatever guest name and phone it already
                // held.
                if (user != null) { // stored only once the user center has loaded it
                order.setGuestName(user.getName());
                order.setGuestPhone(user.getPhone());
                }
                VerifyOrderTask task = new VerifyOrderTask(activity, "正在验证订单", order);
                // A null dialog is passed, so no progress dialog is set on the task.
                task.setProgressDialog((CustomProgressDialog) null);
                task.addCallback(new VerifyOrderCallback(this));
                TaskManager.getInstance().execute(task);
            } else {
                // 未登录时等待登录结果后再继续预订
                EventBus.getDefault().register(this);
                PhoneLoginCommitActivity.launch(activity);
            }
        }
    }

    /**
     * Both the event flag and AppConfig must report a login before booking resumes. Unregistering
     * even after a failed or cancelled login means the next startBooking call registers afresh
     * instead of stacking subscriptions.
     */
    public final void onEventMainThread(LoginStateEvent event) {
        if (event.loggedIn && AppConfig.isLoggedIn()) {
            startBooking();
        }
        EventBus.getDefault().unregister(this);
    }

}
