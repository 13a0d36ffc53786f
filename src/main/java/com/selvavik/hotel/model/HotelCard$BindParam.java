package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Holds type and url as received. Neither is checked, and both stay null until set.
 */
public class HotelCard$BindParam implements InnModel {
    private String type;
    private String url;

    public HotelCard$BindParam() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
