/*
 * Holds one name and value string pair; the no-argument constructor leaves both null and the
 * two-argument one stores them as given.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

public class NameValueModel implements InnModel {
    private String name;
    private String value;

    public NameValueModel() {
        Class<Hack> hackClass = Hack.class;
    }


    public NameValueModel(String name, String value) {
        this.name = name;
        this.value = value;
        Class<Hack> hackClass = Hack.class;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
