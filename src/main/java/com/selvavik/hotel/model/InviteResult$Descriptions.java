package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

/**
 * descs may be null or empty, and nothing here guards against either.
 */
public class InviteResult$Descriptions implements InnModel {
    public ArrayList<String> descs;

    public InviteResult$Descriptions() {
        Class<Hack> hackClass = Hack.class;
    }
}
