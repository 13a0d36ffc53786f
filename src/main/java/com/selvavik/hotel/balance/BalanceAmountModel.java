package com.selvavik.hotel.balance;

import com.selvavik.hotel.model.BaseModel;

/**
 * The answer of /user/union/balanceamount: the balance left on a stored-value card.
 */
public class BalanceAmountModel extends BaseModel {
    private String amountLefts;

    public String getAmountLefts() {
        return amountLefts;
    }

    public void setAmountLefts(String amountLefts) {
        this.amountLefts = amountLefts;
    }
}
