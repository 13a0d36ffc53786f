/*
 * Points history: a total plus PointDate groups, each holding a year string and its PointItem
 * records of date, hotel, charge and credit.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class PointDetailModel extends BaseModel {

    public int totalPoint;
    public ArrayList<PointDetailModel.PointDate> date;

    public static class PointItem implements InnModel {
            public String consume_date;
            public String consume_hotel;
            public String charge;
            public String credit;
        }

    public static class PointDate implements InnModel {
            public String pointYear;
            public ArrayList<PointDetailModel.PointItem> pointItems;
        }

}
