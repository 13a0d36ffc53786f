/*
 * Describes one list entry through name, logo, desc, type, itemtype, url, phone and an optional
 * Effect, all plain accessors. The public constants are plain strings, and nothing inside this
 * class checks type or itemtype against them.
 */
package com.selvavik.hotel.model;

public class UserCenterItem implements InnModel {
    public static final String TYPE_USER = "userinfo";
    public static final String TYPE_KJ = "mykjinfo";
    public static final String TYPE_INVITE ="invite";
    public static final String TYPE_ORDER = "myorders";
    public static final String TYPE_FAV = "myhotels";
    public static final String TYPE_CARD = "mycards";
    /**
     * TYPE_BALANCE and TYPE_WALLET hold the same string, wallet, so a comparison on type cannot
     * tell them apart.
     */
    public static final String TYPE_BALANCE = "wallet";
    public static final String TYPE_CONSUMERSERVICE = "feedback";
    public static final String TYPE_ABOUT = "about";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_COUPON = "mycoupons";
    public static final String TYPE_UPGRADE = "upgrade";
    

    public static final String TYPE_WALLET = "wallet";
    public static final String ITEMTYPE_WAP = "wap";
    public static final String TYPE_OTHER ="other";
    
    
    /**
     * Styling data: a colour string, and bold as an int that is 0 unless set.
     */
    public static class Effect implements InnModel {
        public String color;
        public int bold;
    }
    
    private String name;
    private String logo;
    private String desc;
    private String itemtype;
    private String type;
    private String url;
    private String phone;
    /**
     * Stays null unless an Effect is set, so callers of getEffect must handle null.
     */
    private Effect effect;
    

 
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Effect getEffect() {
        return effect;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }
    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
