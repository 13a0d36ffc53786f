package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;

public class HotelDetailResult$HotelImg implements InnModel{
    /**
     * imgNum is stored apart from hotelImgs.size(); nothing here keeps the two in step, and
     * hotelImgs may be null.
     */
    private int imgNum;
    private ArrayList<HotelDetailResult$HotelImgItem> hotelImgs;

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public ArrayList<HotelDetailResult$HotelImgItem> getHotelImgs() {
        return hotelImgs;
    }

    public void setHotelImgs(ArrayList<HotelDetailResult$HotelImgItem> hotelImgs) {
        this.hotelImgs = hotelImgs;
    }
}
