package com.selvavik.hotel.model;

/**
 * One balance change as the server formats it: description, time and signed amount as display
 * text, and the colour the amount is drawn in.
 */
public class UserBalanceTrade implements InnModel {
    public String changeDesc;
    public String time;
    public String changeAmount;
    public String color;
}
