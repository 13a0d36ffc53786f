package com.selvavik.hotel.model;

import java.util.List;

/**
 * The wallet list response: the rows of the user's wallet screen, in server order.
 */
public class UserWallet extends BaseModel {
    public List<ItemModel> walletList;
}
