/*
 * Describes hotel filter options: a map from an Integer key to a Condition, where each Condition
 * holds a title, two icons, and either a flat list of FunnelItem options or brand options grouped
 * by name. A FunnelItem is one selectable option, and its type decides whether several options may
 * be chosen together. FunnelItem.equals matches items by type, key and value, so collection
 * lookups based on equals find an option by content rather than by identity.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.HashMap;
import android.text.TextUtils;

public class FunnelForm extends BaseModel {
    /**
     * 初始化筛选条件值
     */
    private LinkedHashMap<Integer, FunnelForm.Condition> conditions;

        /**
         * Category codes compared with FunnelItem.type in allowMutiChoise; the literal 2 used
         * there equals SERVICE.
         */
        public static final int PRICE= 0x00;
        public static final int ROOMTYPE = 0x01;
        public static final int SERVICE = 0x02;
        public static final int BRAND   = 0x03;
        public static final int CHEAPTYPE   = 0x05;//便宜类型

    public FunnelForm() {
        Class<Hack> hackClass = Hack.class;
    }

    public LinkedHashMap<Integer, FunnelForm.Condition> getContitions() {
        return conditions;
    }

    public void setContitions(LinkedHashMap<Integer, FunnelForm.Condition> condition) {
        this.conditions = condition;
    }

    public static class Condition implements InnModel {

        private ArrayList<FunnelForm.FunnelItem> condition;
        /**
         * Brand options grouped under a string key, kept in insertion order by LinkedHashMap.
         */
        private LinkedHashMap<String, ArrayList<FunnelForm.FunnelItem>> hotelBrand;
        private int type;
        private String title;
        private String normalicon;
        private String clickicon;
    
        public Condition() {
            Class<Hack> hackClass = Hack.class;
        }
    
        /**
         * Declared as HashMap, but it returns the LinkedHashMap stored by the setter, so iteration
         * still follows brand insertion order.
         */
        public HashMap<String, ArrayList<FunnelForm.FunnelItem>> getHotelBrand() {
            return hotelBrand;
        }

        public void setHotelBrand(LinkedHashMap<String, ArrayList<FunnelForm.FunnelItem>> hotelBrand) {
            this.hotelBrand = hotelBrand;
        }

        public int getType() {
            return type;
        }
    
        public void setType(int type) {
            this.type = type;
        }
    
        public ArrayList<FunnelForm.FunnelItem> getCondition() {
            return condition;
        }
    
        public void setCondition(ArrayList<FunnelForm.FunnelItem> condition) {
            this.condition = condition;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNormalicon() {
            return normalicon;
        }

        public void setNormalicon(String normalicon) {
            this.normalicon = normalicon;
        }

        public String getClickicon() {
            return clickicon;
        }

        public void setClickicon(String clickicon) {
            this.clickicon = clickicon;
        }
    
    }

    public static class FunnelItem implements InnModel {
        private String key;
        private String value;
        private int type;
        private String hotelType;
        private String icon;
    
        public FunnelItem() {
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
         * True for types 1, 2, 3 and 5 (ROOMTYPE, SERVICE, BRAND, CHEAPTYPE); PRICE (0) or any
         * other value means a single choice. Example: type 3 gives true, type 0 gives false.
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
    
        @Override
        public boolean equals(Object obj) {
            if (obj != null&&(obj instanceof FunnelForm.FunnelItem)) {
                FunnelForm.FunnelItem other = (FunnelForm.FunnelItem)obj;
                // Items match when type, key and value all match, and TextUtils.equals treats two
                // nulls as equal; icon and hotelType are ignored.
                return other.getType() ==getType() && TextUtils.equals(other.getKey(), this.getKey())
                        && TextUtils.equals(other.getValue(), this.getValue());
            }
            // Reached only when obj is not a FunnelItem, and Object.equals then compares identity,
            // so the result is false.
            return super.equals(obj);
        }
    }
}
