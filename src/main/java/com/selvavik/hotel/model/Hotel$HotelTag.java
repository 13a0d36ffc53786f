package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * A text tag with its display colour, shown in the tags and tagsRight lists.
 */
public class Hotel$HotelTag implements InnModel {
    private String content;
    private String colour;

    public Hotel$HotelTag() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColour() {
        return colour;
    }

    /**
     * The parameter is named color but the value is stored in colour.
     */
    public void setColour(String color) {
        this.colour = color;
    }
}
