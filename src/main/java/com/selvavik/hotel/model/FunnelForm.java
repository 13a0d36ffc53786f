package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.LinkedHashMap;

/**
 * The filter conditions are keyed by the type constants below. LinkedHashMap keeps the order the
 * conditions were put in.
 */
public class FunnelForm extends BaseModel {
    /**
     * 初始化筛选条件值
     */
    private LinkedHashMap<Integer, FunnelForm$Condition> conditions;

        /**
         * These keys also appear as FunnelItem.type. No constant here takes 4.
         */
        public static final int PRICE= 0x00;
        public static final int ROOMTYPE = 0x01;
        public static final int SERVICE = 0x02;
        public static final int BRAND   = 0x03;
        public static final int CHEAPTYPE   = 0x05;//便宜类型

    public FunnelForm() {
        Class<Hack> hackClass = Hack.class;
    }

    public LinkedHashMap<Integer, FunnelForm$Condition> getContitions() {
        return conditions;
    }

    public void setContitions(LinkedHashMap<Integer, FunnelForm$Condition> condition) {
        this.conditions = condition;
    }
}
