package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

/**
 * One selectable filter value. type uses the FunnelForm constants.
 */
public class FunnelForm$FunnelItem implements InnModel {
    private String key;
    private String value;
    private int type;
    private String hotelType;
    private String icon;
    
    public FunnelForm$FunnelItem() {
        Class<Hack> hackClass = Hack.class;
    }
    
    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }
    
    public String getIcon() {;
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The literal 2 equals FunnelForm.SERVICE. Only PRICE (0) and types outside these four are
     * single-choice.
     */
    public boolean allowMutiChoise() {
        return type == 2 || type == FunnelForm.BRAND || type == FunnelForm.ROOMTYPE || type==FunnelForm.CHEAPTYPE;
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    /**
     * Items from different lists match on type, key and value. List contains and remove rely on
     * this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null&&(obj instanceof FunnelForm$FunnelItem)) {
            FunnelForm$FunnelItem other = (FunnelForm$FunnelItem)obj;
            return other.getType() ==getType() && TextUtils.equals(other.getKey(), this.getKey())
                    && TextUtils.equals(other.getValue(), this.getValue());
        }
        // Reached only for null or another class, so it returns false.
        return super.equals(obj);
    }
}
