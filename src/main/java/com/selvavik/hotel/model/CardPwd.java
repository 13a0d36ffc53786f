/*
 * Carries a brand type string and a list of NameValueModel params, plus BaseModel's msg and stat;
 * both fields are null until set.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class CardPwd extends BaseModel{
    private ArrayList<NameValueModel> params;
    private String brandType;

    public ArrayList<NameValueModel> getParams() {
        return params;
    }

    public void setParams(ArrayList<NameValueModel> params) {
        this.params = params;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }
}
