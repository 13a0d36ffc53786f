/*
 * Promotion model with a title, a url and a display description, read and written only through
 * plain getters and setters, with no other logic.
 */
package com.selvavik.hotel.model;

public class Promotion implements InnModel {

    /**
     * 优惠主题
     */
    private String title;
    /**
     * html
     */
    private String url;
    /**
     * 显示信息
     */
    private String displayDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayDesc() {
        return displayDesc;
    }

    public void setDisplayDesc(String displayDesc) {
        this.displayDesc = displayDesc;
    }

}
