/*
 * Holds a list of Order objects together with a sinceId string. Both are plain fields with
 * accessors that store and return references unchanged, with no checks, so either may be null.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;

import java.util.ArrayList;

public class OrderListResult extends BaseModel {
    private ArrayList<Order> orders; //订单列表
    private String sinceId;


    public ArrayList<Order> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<Order> orders) {
        this.orders = orders;
    }

    public String getSinceId() {
        return sinceId;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }
}
