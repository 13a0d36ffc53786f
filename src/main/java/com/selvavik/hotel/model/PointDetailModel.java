package com.selvavik.hotel.model;

import java.util.ArrayList;

public class PointDetailModel extends BaseModel {

    public int totalPoint;
    /**
     * Point records grouped by year, each with its own item list.
     */
    public ArrayList<PointDetailModel$PointDate> date;

}
