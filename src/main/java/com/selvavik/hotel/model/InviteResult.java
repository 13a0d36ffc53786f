/*
 * Holds an invite response: a Descriptions block of text lines and a list of invite cards, all in
 * public fields with no accessors.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

public class InviteResult extends BaseModel {
    public InviteResult.Descriptions descriptions;
    public ArrayList<InviteResult.InviteCards> cards;

    public InviteResult() {
        Class<Hack> hackClass = Hack.class;
    }

    public static class InviteCards implements InnModel {
        /**
         * Counts, flags and times are all kept as Strings, so checks on them are string
         * comparisons and numeric use needs parsing.
         */
        public String cardno;
        public String totalnum;
        public String num;
        public String type;
        public String canInvite;//是否能邀请 0:否、1:是
        public String accept_begin;//领取有效开始时间
        public String accept_end;//领取有效结束时间
        public String cardUrl;//领取地址，字段需结合typedes，为空时typedes字段本身具有超链效果
        public String typedes;//标签描述
        public String invite_code;//邀请码：需拼接到邀请页面

        public InviteCards() {
            Class<Hack> hackClass = Hack.class;
        }
    }

    /**
     * Holds only a list of description lines, which is null until assigned.
     */
    public static class Descriptions implements InnModel {
        public ArrayList<String> descs;

        public Descriptions() {
            Class<Hack> hackClass = Hack.class;
        }
    }
}
