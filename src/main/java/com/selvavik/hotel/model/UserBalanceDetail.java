package com.selvavik.hotel.model;

import java.util.List;

/**
 * The stored-value balance history response: one entry per balance change.
 */
public class UserBalanceDetail extends BaseModel {
    public List<UserBalanceTrade> change;
}
