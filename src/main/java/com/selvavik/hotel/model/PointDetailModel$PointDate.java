package com.selvavik.hotel.model;

import java.util.ArrayList;

public class PointDetailModel$PointDate implements InnModel {
        /**
         * The year label is a string; its entries are in pointItems.
         */
        public String pointYear;
        public ArrayList<PointDetailModel$PointItem> pointItems;
    }
