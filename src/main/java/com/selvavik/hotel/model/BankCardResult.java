/*
 * Lists earlier bank cards in history, each card holding a bank name and a card number string.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class BankCardResult extends BaseModel {
    public ArrayList<BankCard> history;

    public static class BankCard implements InnModel {
        public String bankname;
        public String cardno;
    }
}
