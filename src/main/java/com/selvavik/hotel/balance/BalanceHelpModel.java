package com.selvavik.hotel.balance;

import com.selvavik.hotel.model.BaseModel;

/**
 * The answer of /user/union/balancenotice: the help text about stored-value cards.
 */
public class BalanceHelpModel extends BaseModel {
    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
