package com.selvavik.hotel.model;

/**
 * One row of the wallet list. type says what a click opens: "wallet" the balance screen, "card"
 * or "url" the web page at url. note is an optional coloured hint shown at the row's end.
 */
public class ItemModel implements InnModel {
    public String type;
    public String name;
    public String icon;
    public String url;
    public Note note;

    /**
     * True for the row types this app version knows how to open; rows of other types are not
     * shown.
     */
    public boolean isTypeSuitable() {
        return "wallet".equals(type) || "card".equals(type) || "url".equals(type);
    }

    /**
     * Hint text and its colour (a string Color.parseColor reads, such as "#ff6600").
     */
    public static class Note implements InnModel {
        public String name;
        public String color;
    }
}
