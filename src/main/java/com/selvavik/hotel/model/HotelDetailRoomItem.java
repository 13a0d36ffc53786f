/*
 * Bundles one room and its room description with the four display strings that go with them, all
 * set once by the constructor and held in public fields that callers may change.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.model.HotelDetailResult;

public class HotelDetailRoomItem implements InnModel {
    public HotelDetailResult.Room rooms;
    public String typeDesc;//庄主类型
    public String buttonDesc;
    public String priceDesc;//高级，加床，小时房等级
    public String priceSuffix;//均价描述
    public HotelDetailResult.RoomDescription roomDesc;

    /**
     * Only assigns the arguments to fields, so null arguments are stored as given.
     */
    public HotelDetailRoomItem(HotelDetailResult.Room rooms, String typeDesc, String buttonDesc, String priceDesc, String priceSuffix, HotelDetailResult.RoomDescription roomDesc) {
        this.rooms = rooms;
        this.typeDesc = typeDesc;
        this.buttonDesc = buttonDesc;
        this.priceDesc = priceDesc;
        this.priceSuffix = priceSuffix;
        this.roomDesc = roomDesc;
        Class<Hack> hackClass = Hack.class;
    }
}
