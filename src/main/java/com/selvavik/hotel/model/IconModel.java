/*
 * Holds an icon string paired with a value string through plain accessors; both are null until
 * set.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

public class IconModel implements InnModel {

    private String icon;
    private String value;

    public IconModel() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
