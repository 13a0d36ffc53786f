package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

/**
 * descriptions and cards stay null when absent, so check them before use.
 */
public class InviteResult extends BaseModel {
    public InviteResult$Descriptions descriptions;
    public ArrayList<InviteResult$InviteCards> cards;

    public InviteResult() {
        Class<Hack> hackClass = Hack.class;
    }
}
