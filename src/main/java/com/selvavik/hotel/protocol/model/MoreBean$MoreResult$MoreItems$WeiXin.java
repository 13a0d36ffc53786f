package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

public class MoreBean$MoreResult$MoreItems$WeiXin implements InnModel{
    /**
     * Three public string fields with no accessors, null until assigned.
     */
    public String title;
    public String data;
    public String url;
}
