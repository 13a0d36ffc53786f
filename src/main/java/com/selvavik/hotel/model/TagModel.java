/*
 * Carries a tag's content text and its colour string as plain properties, with no checks or
 * defaults beyond null.
 */
package com.selvavik.hotel.model;

public class TagModel implements InnModel {
    private String content;
    private String colour;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }
}
