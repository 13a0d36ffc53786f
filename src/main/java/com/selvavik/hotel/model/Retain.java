/*
 * Retention prompt model with a booking type, text, time and button label, compared by value in
 * equals.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

public class Retain implements InnModel {

    private int bookingType;

    private String retainText;
    private String retainTime;
    private String button;

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int type) {
        this.bookingType = type;
    }

    public String getRetainText() {
        return retainText;
    }

    public void setRetainText(String retainText) {
        this.retainText = retainText;
    }

    public String getRetainTime() {
        return retainTime;
    }

    public void setRetainTime(String retainTime) {
        this.retainTime = retainTime;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Equal when o is this same instance, or another Retain with the same bookingType and matching
     * retainTime, retainText and button under TextUtils.equals, so two nulls match. Any other
     * object falls back to Object's identity check, which here gives false.
     */
    @Override
    public boolean equals(Object o) {
        if(o != this) {
            if(o instanceof Retain) {
                Retain retain = (Retain) o;
                if(retain.getBookingType()
                        == getBookingType()
                        && TextUtils.equals(retain.getRetainTime(), getRetainTime())
                        && TextUtils.equals(retain.getRetainText(), getRetainText())
                        && TextUtils.equals(retain.getButton(), getButton())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return super.equals(o);
            }
        } else {
            return true;
        }
    }
}
