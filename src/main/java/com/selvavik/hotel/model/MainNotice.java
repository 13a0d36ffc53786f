package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

public class MainNotice extends BaseModel {
    public static final int SHOWCONTENT_DEFAULT = 0;// 0为默认，仅包含图片；
    public static final int SHOWCONTENT_MANYORDER = 1;// 1为多个进行中订单列表，入参为进行中订单数量；
    public static final int SHOWCONTENT_ORDER = 2;// 2为单个进行中订单，入参为订单详情；
    public static final int SHOWCONTENT_HOTELCOUNT = 3;// 3为多个可用酒店列表，入参为可用酒店数量。

    public int orderListBadge = 0;// 0 不显示 >0 显示
    public MainNotice$ShowModel show;
    public ArrayList<MainNotice$HpPic> hpPics;  //首屏图片

    public MainNotice() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Compares only show, so hpPics and orderListBadge are ignored. Any exception, such as a null
     * sub-model for the current showContent, yields false instead of propagating.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o instanceof MainNotice) {
                MainNotice mainNotice = (MainNotice) o;
                // If either show is null, or their showContent values differ, the notices are not
                // equal.
                if (mainNotice.show != null && this.show != null && mainNotice.show.showContent == this.show.showContent) {
                    switch (mainNotice.show.showContent) {
                        // Two default notices are equal regardless of any other content.
                        case SHOWCONTENT_DEFAULT:
                            return true;
                        case SHOWCONTENT_HOTELCOUNT:
                            return mainNotice.show.hotelCount.count == this.show.hotelCount.count;
                        case SHOWCONTENT_MANYORDER:
                            return mainNotice.show.manyOrder.count == this.show.manyOrder.count;
                        // TextUtils.equals treats two null ids or two null descriptions as equal.
                        case SHOWCONTENT_ORDER:
                            return (TextUtils.equals(mainNotice.show.oneOrder.getOrderId(), this.show.oneOrder.getOrderId()) && TextUtils.equals(mainNotice.show.oneOrder.getStatusDesc(), this.show.oneOrder.getStatusDesc()));
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
