package com.selvavik.hotel.widget;

/*
 * 标记接口
 */
public interface Marker3 {
}
