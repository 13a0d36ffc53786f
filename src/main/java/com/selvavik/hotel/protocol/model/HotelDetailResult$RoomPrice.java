package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;

public class HotelDetailResult$RoomPrice implements InnModel{
    /**
     * price is a string; Room.getMinPrice parses it with Integer.parseInt, so a non-integer value
     * there stops its search.
     */
    private String price;
    /**
     * priceType is an int with no codes defined in this class; unset it reads 0.
     */
    private int priceType; //价格显示类型
    private String priceMarket; //市场价
    private String member;
    /**
     * memberPrices may be null; member is a single string kept beside the list.
     */
    private ArrayList<HotelDetailResult$MemberPrice> memberPrices;
    /**
     * symbol, priceDesc, priceSuffix and minPriceDesc are display strings kept apart from price;
     * formatting is left to the caller.
     */
    private String symbol;
    private String priceDesc;
    private String priceSuffix;
    private String minPriceDesc;

    public String getMinPriceDesc() {
        return minPriceDesc;
    }

    public void setMinPriceDesc(String minPriceDesc) {
        this.minPriceDesc = minPriceDesc;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public void setPriceSuffix(String priceSuffix) {
        this.priceSuffix = priceSuffix;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(String priceMarket) {
        this.priceMarket = priceMarket;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public ArrayList<HotelDetailResult$MemberPrice> getMemberPrices() {
        return memberPrices;
    }

    public void setMemberPrices(ArrayList<HotelDetailResult$MemberPrice> memberPrices) {
        this.memberPrices = memberPrices;
    }
}
