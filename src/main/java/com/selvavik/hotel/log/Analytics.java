/*
 * Static facade that forwards lifecycle, page and event tracking to TalkingData's TCAgent and to
 * com.b.a.a. Event names pass through prefixEventName(), which prepends "A.", before either
 * receives them. onEventWithDefaults() builds a parameter map from device details, app config, the
 * current scene, the location and the previous event name kept in recentPages. It then sends that
 * map through trackEvent(), which also fires the plain onEvent().
 */
package com.selvavik.hotel.log;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class Analytics {
    /**
     * Read from string resources when the class loads, so InnmallApp.getInstance() must already be
     * set by then.
     */
    public static final String appKey = InnmallApp.getInstance().getString(R.string.talkingdata);
    /**
     * buildEventParams() removes the last entry before adding the new event name, so on that path
     * the list never holds more than one element.
     */
    public static LinkedList<String> recentPages = new LinkedList<String>();
    public static long sessionStart = 0;


    /**
     * 初始化
     * @param mainActivity
     */
    public static void init(Activity mainActivity) {
        // Starts TalkingData with appKey and AppConfig.source as the channel. SDK logging and
        // uncaught-exception reporting are then switched off.
        TCAgent.init(InnmallApp.getInstance(), appKey, AppConfig.source);
        TCAgent.LOG_ON = false;
        TCAgent.setReportUncaughtExceptions(false);
        com.b.a.a.a();
        com.b.a.a.b();
        com.b.a.a.b(AppConfig.versionName);
        com.b.a.a.c(AppConfig.source);
        com.b.a.a.a(ListUtils.getSource(mainActivity));
        com.b.a.a.c(mainActivity);
    }


    public static void placeholder() {
    }

    /**
     * 界面或fragment出现时记录
     * @param activity
     */
    public static void onResume(Activity activity) {
        TCAgent.onResume(activity);
        com.b.a.a.a(activity);

    }


    /**
     * 界面或fragment消失时反记录
     * @param activity
     */
    public static void onPause(Activity activity) {
        TCAgent.onPause(activity);
        com.b.a.a.b(activity);
    }


    /**
     * 记录事件, 带事件名的
     * @param eventId 事件名
     */
    public static void onEvent(String eventId) {
        if(!TextUtils.isEmpty(eventId)){
            TCAgent.onEvent(InnmallApp.getInstance(), prefixEventName(eventId));
            // Both trackers get the same prefixed name, so onEvent("search") reports A.search.
            com.b.a.a.d(prefixEventName(eventId));
        }
    }


    /**
     * 记录事件, 带事件名和事件描述
     * @param eventId 事件名
     * @param label 事件描述
     */
    public static void onEventWithLabel(String eventId, String label) {
        if(!TextUtils.isEmpty(eventId)){
            // A null label becomes an empty string before it reaches TCAgent; the second tracker
            // receives only the event name.
            if(TextUtils.isEmpty(label)){
                label = "";
            }
            TCAgent.onEvent(InnmallApp.getInstance(), prefixEventName(eventId), label);
            com.b.a.a.d(prefixEventName(eventId));
        }
    }


    /**
     * 记录事件, 键值为非空字符串的
     * @param eventId 事件名
     * @param key 参数键
     * @param value 参数值
     */
    public static void onEventWithParams(String eventId, String key, String value) {
        if(!TextUtils.isEmpty(eventId)){
            // Only com.b.a.a receives this event; TCAgent is not called, and key and value are
            // passed on unchecked.
            com.b.a.a.a(prefixEventName(eventId),key,value);
        }
    }


    /**
     * 记录事件, 键值为非空字符串的
     * @param eventId 事件名
     * @param params 参数键值对
     */
    public static void onEventWithMap(String eventId, Map<String, String> params) {
        trackEvent(eventId, params);
    }


    /**
     * 记录事件, 键值为非空字符串的
     * @param eventId 事件名
     * @param params 参数键值对
     */
    private static void trackEvent(String eventId, Map<String, String> params){
        if(!TextUtils.isEmpty(eventId)){
            if(!TextUtils.isEmpty(eventId)){
                if(!TextUtils.isEmpty("")){
                }
                // TCAgent gets the map with an empty label. onEvent() then reports the same event
                // again without parameters, so TCAgent records it twice.
                TCAgent.onEvent(InnmallApp.getInstance(), prefixEventName(eventId), "", params);
            }
            onEvent(eventId);
        }
    }


    /**
     * 页面访问, 页面打开记录
     * @param context
     * @param pageName 页面名
     */
    public static void onPageStart(Context context, String pageName) {
        if(!TextUtils.isEmpty(pageName)){
            TCAgent.onPageStart(context, pageName);
        }
    }


    /**
     * 页面访问, 页面关闭记录
     * @param context
     * @param pageName 页面名
     */
    public static void onPageEnd(Context context, String pageName) {
        if(!TextUtils.isEmpty(pageName)){
            TCAgent.onPageEnd(context, pageName);
        }
    }


    /**
     * 订单跟踪  填写完订单
     * @param order
     * @param hotel
     */
    public static void trackOrderSuccess(Order order, Hotel hotel) {
        if(order != null && hotel != null){
            // The currency sign is stripped so only the number remains, e.g. ￥268.00 becomes
            // 268.00; getTotalPrice() must not return null here.
            String price = order.getTotalPrice().replace("￥","");
            Map<String, String> orderInfo = new HashMap<>();  // 订单信息
            // 订单中包含的商品信息：房型、单价、数量、入住日期、离店日期、分店，
            // 名称与编号之间使用“_”连接
            orderInfo.put("sp_pid", order.getRoomTypeName() + "_" + order.getRoomType());
            orderInfo.put("sp_price", price);
            orderInfo.put("sp_quantity", "" + order.getRoomNum());
            orderInfo.put("sp_date1", order.getCheckIn());
            orderInfo.put("sp_date2", order.getCheckOut());
            orderInfo.put("sp_stoid", hotel.getName() + "_" + hotel.getHid());

            Map<String, String> orderInfo2 = new HashMap<>();  // 订单信息
            // The external order id is used when present; otherwise the internal order id is sent.
            orderInfo2.put("orderid", TextUtils.isEmpty(order.getOutOid()) ? order.getOrderId() : order.getOutOid());
            orderInfo2.put("storeid", hotel.getName() + "_" + hotel.getHid());
            // Subtotal and order total are both the full price, because the discount is fixed at
            // 0.00.
            orderInfo2.put("subtotal", price);
            orderInfo2.put("ordertotal", price);
            orderInfo2.put("discount", "0.00");  // 优惠的金额
            orderInfo2.put("SandH", order.getPayment());
            orderInfo2.put("phone", order.getRealCheckPhone());
            orderInfo2.put("name", order.getRealCheckName());
            // This slot carries the labelled hotel phone number, not an email address.
            orderInfo2.put("email", "酒店电话: " + order.getHotelTel());
            com.b.a.a.a(orderInfo);  // 商品跟踪
            com.b.a.a.b(orderInfo2);  // 订单跟踪
            // Also reports the event as A.ordersuccess to both trackers.
            onEvent("ordersuccess");
        }
    }


    /**
     * 记录事件, 使用使用默认参数
     * @param eventId 事件名
     */
    public static void onEventWithDefaults(String eventId){
        if(!TextUtils.isEmpty(eventId)){
            Map<String,String> params = buildEventParams(eventId);
            trackEvent(eventId, params);
        }
    }


    /**
     * 校验事件的合法性
     * @param s
     */
    public static void validateEvent(String s) {
        if (!TextUtils.isEmpty(s)) {
            boolean flag = !TextUtils.isEmpty(s);
        }
    }


    /**
     * 规范事件键名
     */
    private static String prefixEventName(String eventName){
        return "A." + eventName;
    }


    /**
     * 便捷生成参数列表的方式
     * 参数列表偶数的方式键值对
     */
    public static Map<String,String> toParamMap(String... stringAndParams){

        // Stays null when no arguments are given, so callers must handle null; otherwise a HashMap
        // is returned.
        Map<String,String> result = null;

        String theParamKey = null;

        if (stringAndParams.length > 0) {
           result = new HashMap<>();
            int pos = 0;
            for (String s:stringAndParams){
                // pos alternates between 0 and 1, so even positions are keys and odd positions are
                // values. For ("city","Hangzhou","tag","") the map is {city=Hangzhou}: a pair with
                // an empty value is dropped, and a trailing key with no value is ignored.
                switch (pos) {
                    case 0:
                        theParamKey = s;
                        pos++;
                        break;
                    case 1:
                        if (theParamKey != null && !TextUtils.isEmpty(s)) {
                            result.put(theParamKey, s);
                        }
                        pos--;
                        break;
                }
            }
        }
        return result;
    }


    /**
     * 构建参数
     * @return
     */
    private static Map<String,String> buildEventParams(String eventName){
        // 构建参数
        Map<String,String> params = new HashMap<>();

        // The previous event becomes the from value. After detail, a call for search gives
        // from=detail; a second search in a row gives from=启动app, as does a first call with an
        // empty list.
        String lastPage = "";
        try{
            lastPage = recentPages.removeLast();
        }catch(Exception ignore){

        }

        if(TextUtils.isEmpty(lastPage) || TextUtils.equals(eventName,lastPage)){
            lastPage = "启动app";
        }
        putIfNotEmpty(params, "from", lastPage);
        recentPages.add(eventName);

        putIfNotEmpty(params, "osv", "Android" + Build.VERSION.RELEASE);
        putIfNotEmpty(params, "model", Build.MODEL);
        putIfNotEmpty(params, "version", AppConfig.versionName);
        putIfNotEmpty(params, "source", AppConfig.source);
        putIfNotEmpty(params, "hour", String.valueOf(DateUtils.getHour()));
        putIfNotEmpty(params, "network", ListUtils.getNetworkType(InnmallApp.getInstance()));
        // Maps the scene code to a Chinese label; any other code gives an empty string, which
        // putIfNotEmpty skips.
        String scene = TextUtils.equals("appointment", AppConfig.currentScene) ? "约会" :
                TextUtils.equals("official", AppConfig.currentScene) ? "出差" :
                        TextUtils.equals("travel", AppConfig.currentScene) ? "旅行" :
                                TextUtils.equals("default", AppConfig.currentScene) ? "什么都不是" : "";
        putIfNotEmpty(params, "scene", scene);
        putIfNotEmpty(params, "age", ListUtils.getAge());

        // locationHelper must be non-null here, or this line throws; city is added only when a
        // location with a city exists.
        InnLocation location = InnmallApp.getInstance().locationHelper.getLocation();
        if(location != null && !TextUtils.isEmpty(location.getCity())){
            putIfNotEmpty(params, "city", location.getCity());
        }
        return params;
    }


    /**
     * 防为空的工具
     */
    private static void putIfNotEmpty(Map<String,String> params, String key, String value){
        // Null or empty values are skipped, so the event carries only keys that have content.
        if(!TextUtils.isEmpty(value)){
            params.put(key, value);
        }
    }
}
