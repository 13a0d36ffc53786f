/*
 * Carries the isBindAliPay value as an int and a token string, along with BaseModel's msg and
 * stat.
 */
package com.selvavik.hotel.model;

public class AlipayAuthResult extends BaseModel {
    private int isBindAliPay;
    private String token;

    public int getIsBindAliPay() {
        return isBindAliPay;
    }

    public void setIsBindAliPay(int isBindAliPay) {
        this.isBindAliPay = isBindAliPay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
