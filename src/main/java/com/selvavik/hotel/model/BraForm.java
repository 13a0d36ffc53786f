/*
 * Describes a form with a title, an icon, a type and a list of BraItem conditions, each of which
 * has a key, a value, an icon and a type. BraItem overrides equals, so two items match when their
 * key, value and icon are equal by TextUtils.equals, which also treats two nulls as equal.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class BraForm extends BaseModel {
    private String title;
    private String normalicon;
    private int type;
    private ArrayList<BraItem> condition;

    public static class BraItem implements InnModel {
        private String key;
        private String value;
        private String icon;
        private int type;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * type is not compared, so two items that differ only in type count as equal.
         */
        @Override
        public boolean equals(Object o) {
            // Object.equals compares identity, and this object can be neither null nor of another
            // class, so this branch always returns false.
            if (o == null || !(o instanceof BraItem)) {
                return super.equals(o);
            }
            BraItem braItem = (BraItem) o;
            // Example: an item with key "a", value "1" and icon null equals another item with key
            // "a", value "1" and a null icon, even when their types differ.
            return TextUtils.equals(braItem.getKey(), getKey())
                    && TextUtils.equals(braItem.getValue(), getValue())
                    && TextUtils.equals(braItem.getIcon(), getIcon());
        }
    }

    public ArrayList<BraItem> getCondition() {
        return condition;
    }

    public void setCondition(ArrayList<BraItem> condition) {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
