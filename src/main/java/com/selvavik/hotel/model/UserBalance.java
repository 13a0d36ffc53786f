/*
 * Response model for a balance: symbol, balance text and its description. It also holds a list of
 * RechargeWays, each with way, description and color.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class UserBalance extends BaseModel {

    public String symbol;
    public String balance;
    public String balanceDesc;
    
    public ArrayList<RechargeWays> rechargeWays;
    
    public static class RechargeWays implements InnModel {
        public String way;
        public String description;
        public String color;
    }
}
