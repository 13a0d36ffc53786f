/*
 * Holds one hotel membership card as a mutable bean: its brand, display text, images, binding
 * state, equities and the notify items shown with it. Plain getters and setters read and write the
 * fields, and two methods act on them. fillStatus merges another card into this one, some fields
 * only when empty here and others always. removeNotice prunes notify items by subject. After
 * fillStatus, this card holds the same child-item and notify-item list objects as the source card,
 * so a later removeNotice also changes the source card's list.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelCard extends BaseModel {

    private String shortName;
    private String logo;
    private String hint;
    private String phone;
    private String username;


    private String nobindDesc;
    private String bindDesc;
    private String un;

    private String ico;
    private String cardNo;
    private String cardName;
    private String backImg;
    private String backImg2;
    private String backColor;
    private String discount;
    private String unit;
    private String pd;

    /**
     * Primitive fields, so an unset card reads false for bind and 0 for status; fillStatus copies
     * status from the merged card but never touches bind.
     */
    private boolean bind;
    private int status;
    private String brandType;
    private String brandName;
    private String hotelDetailBackImg;
    private String couponUrl;
    private String detailLogo;
    private String logos;
    private Share share;
    private String cardImg;
    private String point;
    private String coupon;
    private String moreEquity;
    private String cash;

    /**
     * Null until set, and fillStatus replaces this reference outright, even with null.
     */
    private ArrayList<HotelCard.ChildBrand> childItems;
    private ArrayList<HotelCard.Equity> equities;
    /**
     * The only collection that this class changes itself: fillStatus swaps in another card's list
     * and removeNotice deletes entries from it in place.
     */
    private ArrayList<PullModel> notifyItems;
    private HotelCard.BindParam bindParams;
    private HotelCard.HighInfo high;
    private StarHotelCropList corpList;

    public HotelCard() {
        Class<Hack> hackClass = Hack.class;
    }

    public HotelCard.HighInfo getHigh() {
        return high;
    }

    public void setHigh(HotelCard.HighInfo high) {
        this.high = high;
    }

    public StarHotelCropList getCorp_list() {
        return corpList;
    }

    public void setCorp_list(StarHotelCropList corpList) {
        this.corpList = corpList;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBackImg2() {
        return backImg2;
    }

    public void setBackImg2(String backImg2) {
        this.backImg2 = backImg2;
    }

    public String getLogos() {
        return logos;
    }

    public void setLogos(String logos) {
        this.logos = logos;
    }

    public HotelCard.BindParam getBind_params() {
        return bindParams;
    }

    public void setBind_params(HotelCard.BindParam bindParams) {
        this.bindParams = bindParams;
    }

    public String getDetailLogo() {
        return detailLogo;
    }

    public void setDetailLogo(String detailLogo) {
        this.detailLogo = detailLogo;
    }

    public ArrayList<PullModel> getNotify_items() {
        return notifyItems;
    }

    public void setNotify_items(ArrayList<PullModel> notifyItems) {
        this.notifyItems = notifyItems;
    }

    public String getHoteldetailBackimg() {
        return hotelDetailBackImg;
    }

    public void setHoteldetailBackimg(String hotelDetailBackImg) {
        this.hotelDetailBackImg = hotelDetailBackImg;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public ArrayList<HotelCard.ChildBrand> getChild_items() {
        return childItems;
    }

    public void setChild_items(ArrayList<HotelCard.ChildBrand> child_items) {
        this.childItems = child_items;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getMoreEquity() {
        return moreEquity;
    }

    public void setMoreEquity(String moreEquity) {
        this.moreEquity = moreEquity;
    }

    public ArrayList<HotelCard.Equity> getEquities() {
        return equities;
    }

    public void setEquities(ArrayList<HotelCard.Equity> equities) {
        this.equities = equities;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getNobind_desc() {
        return nobindDesc;
    }

    public void setNobind_desc(String noBindDesc) {
        this.nobindDesc = noBindDesc;
    }

    public String getBind_desc() {
        return bindDesc;
    }

    public void setBind_desc(String bindDesc) {
        this.bindDesc = bindDesc;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    /**
     * Merges card into this one with a rule per field: empty-only fill, overwrite only if the
     * incoming value is non-empty, or overwrite always. A null card throws NullPointerException no
     * later than the backImg2 check, which always reads from it.
     */
    public void fillStatus(HotelCard card) {

        // These four text fields keep this card's value and take card's only when this one is null
        // or ""; for example, this discount "9.5" with card discount "8" stays "9.5".
        if (TextUtils.isEmpty(getBind_desc())) {
            setBind_desc(card.getBind_desc());
        }

        if (TextUtils.isEmpty(getNobind_desc())) {
            setNobind_desc(card.getNobind_desc());
        }

        if (TextUtils.isEmpty(getDiscount())) {
            setDiscount(card.getDiscount());
        }

        if (TextUtils.isEmpty(getUnit())) {
            setUnit(card.getUnit());
        }
        // The reverse rule: this card's backImg2 is replaced only when card supplies a non-empty
        // value.
        if (!TextUtils.isEmpty(card.getBackImg2())) {
            setBackImg2(card.getBackImg2());
        }
        // Overwritten with no check, so a null or empty value on card clears this card's logo,
        // logos and ico.
        setLogo(card.getLogo());
        setLogos(card.getLogos());
        setIco(card.getIco());
        // Must run before backImg is replaced, because it keeps this card's own backImg; with this
        // backImg "a" and card backImg "b" the result is hotelDetailBackImg "a" and backImg "b".
        // If card's backImg is empty, both end as "a".
        setHoteldetailBackimg(this.getBackImg());
        if (!TextUtils.isEmpty(card.getBackImg())) {
            setBackImg(card.getBackImg());
        }
        // Status and hint are overwritten always, so a hint of null on card clears this one.
        setStatus(card.getStatus());
        setHint(card.getHint());
        // Copies list references rather than items, so both cards then hold the same list objects.
        setChild_items(card.getChild_items());
        setNotify_items(card.getNotify_items());

    }

    /**
     * Deletes every notify item whose subject equals extraChangeNotice, not just the first match,
     * changing the list in place.
     */
    public void removeNotice(String extraChangeNotice) {
        // Nothing happens when the subject is null or "", or when ListUtils.size reports no items.
        if (!TextUtils.isEmpty(extraChangeNotice) && ListUtils.size(getNotify_items()) > 0) {
            Iterator<PullModel> iterator = getNotify_items().iterator();
            // Removing through the iterator lets items go while the loop runs; removing through
            // the list itself would make the next iterator step throw
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                // TextUtils.equals treats two nulls as equal, but the subject is non-empty here,
                // so items with a null subject are always kept.
                if (TextUtils.equals(iterator.next().getSubject(), extraChangeNotice)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Holds the type and url pair that getBind_params and setBind_params read and write.
     */
    public static class BindParam implements InnModel {
        private String type;
        private String url;

        public BindParam() {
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

    /**
     * One sub-brand entry of childItems, with a name and an ico string.
     */
    public static class ChildBrand implements InnModel {
        private String name;
        private String ico;

        public ChildBrand() {
            Class<Hack> hackClass = Hack.class;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }
    }

    /**
     * One equity entry: a title and a list of info lines, which stays null until set.
     */
    public static class Equity implements InnModel {
        private String title;
        private ArrayList<String> info;

        public Equity() {
            Class<Hack> hackClass = Hack.class;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<String> getInfo() {
            return info;
        }

        public void setInfo(ArrayList<String> info) {
            this.info = info;
        }
    }

    /**
     * Wraps a single public CreditInfo, read and written directly with no accessors.
     */
    public static class HighInfo implements InnModel {
        public HotelCard.CreditInfo credit_info;

        public HighInfo() {
            Class<Hack> hackClass = Hack.class;
        }
    }

    /**
     * Public url and nobind_desc strings with no accessors; nothing in this file reads them.
     */
    public static class CreditInfo implements InnModel {
        public String url;
        public String nobind_desc;

        public CreditInfo() {
            Class<Hack> hackClass = Hack.class;
        }
    }

}
