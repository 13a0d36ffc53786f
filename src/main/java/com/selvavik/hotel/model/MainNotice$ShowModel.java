package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

public class MainNotice$ShowModel implements InnModel {
    public MainNotice$ShowContent manyOrder;
    public MainNotice$ShowContent hotelCount;
    public Order oneOrder;
    /**
     * MainNotice.equals checks this against its SHOWCONTENT constants to pick manyOrder,
     * hotelCount or oneOrder.
     */
    public int showContent;

    public MainNotice$ShowModel() {
        Class<Hack> hackClass = Hack.class;
    }
}
