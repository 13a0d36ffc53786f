/*
 * Models an action carrying a rule, an action name, tips, booking options, form items and a list
 * of key/value params. getParamMap and put share one cached paramMap: the map is built from params
 * on the first read, and put writes into it directly. If put runs before any read, put creates the
 * map itself, so params is then never copied into it.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionParam extends BaseModel {
    private ArrayList<BookingType> bookings;
    private String rule;
    private String action;
    private String tips;
    private ArrayList<KeyValueModel> params;
    private ArrayList<OrderFormItem> weborderForms;
    private HashMap<String, Object> paramMap;

    public static class BookingType implements InnModel {
        public int bookingType;
        public String btnDesc;
    }

    public ArrayList<BookingType> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<BookingType> bookings) {
        this.bookings = bookings;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public ArrayList<KeyValueModel> getParams() {
        return params;
    }

    public void setParams(ArrayList<KeyValueModel> params) {
        this.params = params;
    }

    public ArrayList<OrderFormItem> getWeborderForms() {
        return weborderForms;
    }

    public void setWeborderForms(ArrayList<OrderFormItem> weborderForms) {
        this.weborderForms = weborderForms;
    }

    /**
     * 设置参数
     */
    public void setParamMap(HashMap<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Returns paramMap if it is set. Otherwise, when ListUtils.size(params) is positive, it copies
     * each item into a new map and caches that map. With duplicate keys the last item wins, and
     * with no params the result is null.
     */
    public HashMap<String, Object> getParamMap() {
        HashMap<String, Object> hashMap = null;
        if (paramMap != null) {
            return paramMap;
        }
        // 由 params 列表生成参数表并缓存
        if (ListUtils.size(params) > 0) {
            int size = params.size();
            hashMap = new HashMap<String, Object>(size);
            for (KeyValueModel item : params) {
                hashMap.put(item.getKey(), item.getValue());
            }
            paramMap = hashMap;
        }
        return hashMap;
    }

    /**
     * 添加参数
     */
    public void put(String key, Object value) {
        // Empty keys and null values are dropped without notice, and the first accepted put
        // creates a map with initial capacity 5.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (paramMap == null) {
            paramMap = new HashMap<String, Object>(5);
        }
        paramMap.put(key, value);
    }
}
