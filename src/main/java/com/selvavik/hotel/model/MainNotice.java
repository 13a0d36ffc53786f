/*
 * Holds a home-screen notice: an order-list badge count, a ShowModel that says which content to
 * show, and the home-screen pictures. equals compares two notices only through their show content
 * and ignores hpPics and orderListBadge. HpPic defines its own equality on its two URL strings.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

public class MainNotice extends BaseModel {
    public static final int SHOWCONTENT_DEFAULT = 0;// 0为默认，仅包含图片；
    public static final int SHOWCONTENT_MANYORDER = 1;// 1为多个进行中订单列表，入参为进行中订单数量；
    public static final int SHOWCONTENT_ORDER = 2;// 2为单个进行中订单，入参为订单详情；
    public static final int SHOWCONTENT_HOTELCOUNT = 3;// 3为多个可用酒店列表，入参为可用酒店数量。

    /**
     * Compared only as zero or above zero by its own rule; equals ignores it.
     */
    public int orderListBadge = 0;// 0 不显示 >0 显示
    public MainNotice.ShowModel show;
    public ArrayList<MainNotice.HpPic> hpPics;  //首屏图片

    public MainNotice() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Two notices are equal only if both have a non-null show with the same showContent; then only
     * the part that type uses is compared. For example, two notices with showContent 3 and
     * hotelCount.count 5 are equal. The try block turns any exception, such as a null hotelCount
     * or oneOrder, into false.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o instanceof MainNotice) {
                MainNotice mainNotice = (MainNotice) o;
                // If either show is null the result is false, whatever the other fields hold.
                if (mainNotice.show != null && this.show != null && mainNotice.show.showContent == this.show.showContent) {
                    switch (mainNotice.show.showContent) {
                        case SHOWCONTENT_DEFAULT:
                            return true;
                        case SHOWCONTENT_HOTELCOUNT:
                            // Only the counts are compared, so differing content text in
                            // hotelCount still counts as equal.
                            return mainNotice.show.hotelCount.count == this.show.hotelCount.count;
                        case SHOWCONTENT_MANYORDER:
                            return mainNotice.show.manyOrder.count == this.show.manyOrder.count;
                        case SHOWCONTENT_ORDER:
                            // TextUtils.equals treats two null ids or two null status texts as
                            // equal.
                            return (TextUtils.equals(mainNotice.show.oneOrder.getOrderId(), this.show.oneOrder.getOrderId()) && TextUtils.equals(mainNotice.show.oneOrder.getStatusDesc(), this.show.oneOrder.getStatusDesc()));
                        default:
                            // Any showContent value outside 0 to 3 gives false, even when both
                            // sides match.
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

    public static class HpPic implements InnModel {
        public String picUrl;
        public String url;
        public int action;//0表示图片，1表示展开折叠图片，2表示点击了触发槽点动作

        public HpPic() {
            Class<Hack> hackClass = Hack.class;
        }

        /**
         * Compares picUrl and url with null-safe checks and ignores action; the getClass check
         * makes a subclass instance never equal to an HpPic.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MainNotice.HpPic hpPic = (MainNotice.HpPic) o;

            if (picUrl != null ? !picUrl.equals(hpPic.picUrl) : hpPic.picUrl != null) return false;
            if (url != null ? !url.equals(hpPic.url) : hpPic.url != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal pictures hash alike; with picUrl
            // hash 7 and url hash 2 the result is 31 * 7 + 2 = 219, and a null field adds 0.
            int result = picUrl != null ? picUrl.hashCode() : 0;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            return result;
        }
    }

    public static class ShowContent implements InnModel {
        /**
         * count is what equals compares; content is never read in this file.
         */
        public int count;
        public String content;

        public ShowContent() {
            Class<Hack> hackClass = Hack.class;
        }
    }

    public static class ShowModel implements InnModel {
        public MainNotice.ShowContent manyOrder;
        public MainNotice.ShowContent hotelCount;
        public Order oneOrder;
        /**
         * Selects which of manyOrder, hotelCount and oneOrder equals reads, using the SHOWCONTENT
         * constants.
         */
        public int showContent;

        public ShowModel() {
            Class<Hack> hackClass = Hack.class;
        }
    }
}
