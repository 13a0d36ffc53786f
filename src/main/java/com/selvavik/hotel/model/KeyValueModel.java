/*
 * Holds one key and value string pair; the no-argument constructor leaves both null and the
 * two-argument one stores them as given.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

public class KeyValueModel implements InnModel {
    private String key;
    private String value;

    public KeyValueModel() {
        Class<Hack> hackClass = Hack.class;
    }


    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
        Class<Hack> hackClass = Hack.class;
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

}
