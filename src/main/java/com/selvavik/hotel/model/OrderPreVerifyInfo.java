/*
 * Response model extending BaseModel that adds one integer field, needIdCard, with a getter and
 * setter.
 */
package com.selvavik.hotel.model;

public class OrderPreVerifyInfo extends com.selvavik.hotel.model.BaseModel {

    private int needIdCard;

    public int getNeedIdCard() {
        return needIdCard;
    }

    public void setNeedIdCard(int needIdCard) {
        this.needIdCard = needIdCard;
    }

}
