package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

public class HotelDetailResult$HotelImgItem implements InnModel{
    private String type;
    /**
     * clipHeight is a plain int with no unit or range check here; when never set it reads 0, the
     * same as an explicit zero.
     */
    private int clipHeight;
    private String url;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
