/*
 * Base for the response models: each subclass gets a msg string that starts null and an int stat
 * that starts at 0 until set.
 */
package com.selvavik.hotel.model;

public class BaseModel implements InnModel {
    protected String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    protected int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

}
