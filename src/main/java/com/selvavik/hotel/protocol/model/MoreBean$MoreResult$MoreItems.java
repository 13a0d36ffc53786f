package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

public class MoreBean$MoreResult$MoreItems implements InnModel {
    /**
     * Public fields only; weixin stays null unless a value is assigned.
     */
    public String logo;
    public String param;
    public String name;
    public String type;
    public String sms;
    public String weibo;
    public MoreBean$MoreResult$MoreItems$WeiXin weixin;

}
