/*
 * Turns a push-notification link into one screen launch and then closes itself. The link's host is
 * checked first (orderdetail, hoteldetail), then its "t" query parameter, whose partner "v"
 * carries the order id, hotel id, URL or card brand type. Each chosen intent is marked as coming
 * from a push before it starts.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

import java.net.URLDecoder;

/**
 * 由推送跳转过来的，根据链接参数分发到对应页面。
 */
public class SwitchActivity extends Activity {
    /**
     * Copied from the isAppRunning extra in onCreate; false when that extra is absent.
     */
    boolean appRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        appRunning = getIntent().getBooleanExtra("isAppRunning", false);// 判断进程是否在运行中

        if (uri != null) {
            LogUtil.log("SwitchActivity", "uri:" + uri);
            String type = uri.getQueryParameter("t");
            String value = uri.getQueryParameter("v");
            // Host checks win over "t": a link with host orderdetail and t=url opens the order
            // detail, reading "orderid" and ignoring "v".
            String host = uri.getHost();

            Intent realIntent = null;
            if (TextUtils.equals(host, "orderdetail")) {// orderdetail
                String oid = uri.getQueryParameter("orderid");
                realIntent = createOrderDetailIntent(this, oid);
            } else if (TextUtils.equals(host, "hoteldetail")) {
                String hid = uri.getQueryParameter("hid");
                realIntent = createHotelDetailIntent(this, hid);
            } else if (TextUtils.equals(type, "url")) {// 如果是url，则打开h5
                realIntent = new Intent(this, WebViewActivity.class);
                realIntent.putExtra("url", value);
            } else if (TextUtils.equals(type, "hoteldetail")) {// 如果是hoteldetail，打开酒店详情
                realIntent = createHotelDetailIntent(this, value);
            } else if (TextUtils.equals("carddetail", type)) {
                HotelCard cardDto = new HotelCard();
                cardDto.setBrandType(value);
                realIntent = new Intent(this, MemberCardDetailActivity.class);
                realIntent.putExtra("oldCard", cardDto);
            } else if (TextUtils.equals("orderdetail", type)) {
                realIntent = createOrderDetailIntent(this, value);
            } else if (TextUtils.equals("customservice", type)) {
                // 跳转至客服中心
                realIntent = new Intent(this, ConsumerServiceActivity.class);
            } else {// 如果都不是。
                // Unknown type: if any activity is already on the app stack, nothing is launched
                // and this screen just closes. With an empty stack the splash screen starts, so
                // the app still opens.
                if (InnmallApp.getInstance().activityStack.size() > 0) {
                    finish();
                    return;
                } else {
                    // 没有已打开的页面的情况，就跳转到splash
                    realIntent = new Intent(this, SplashActivity.class);
                }
            }
            // Every launched intent carries this extra with the value "push".
            realIntent.putExtra("HUOLIACTIVITY_FROM_EXTRA", "push");
            startActivity(realIntent);
        }

        // Reached in every path, also when the intent has no data, so this activity never stays
        // open.
        finish();
    }

    /**
     * The Hotel carries only the hid, and its other fields keep their defaults. A null hid, from a
     * missing query parameter, is passed on unchanged.
     */
    private static Intent createHotelDetailIntent(Context c, String hid) {
        Hotel hotel = new Hotel();
        hotel.setHid(hid);
        Intent intent = new Intent(c, HotelDetailActivity.class);
        intent.putExtra("hotel", hotel);
        return intent;
    }

    /**
     * The id goes in as the string extra "oid" and is null when "orderid" or "v" is missing from
     * the link.
     */
    private static Intent createOrderDetailIntent(Context c, String oid) {
        Intent intent = new Intent(c, OrderDetailActivity.class);
        intent.putExtra("oid", oid);
        return intent;
    }
}
