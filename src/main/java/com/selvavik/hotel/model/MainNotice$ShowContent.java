package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * count defaults to 0. MainNotice.equals compares it for many-order and hotel-count notices.
 */
public class MainNotice$ShowContent implements InnModel {
    public int count;
    public String content;

    public MainNotice$ShowContent() {
        Class<Hack> hackClass = Hack.class;
    }
}
