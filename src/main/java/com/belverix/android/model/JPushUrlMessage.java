package com.belverix.android.model;

/**
 * The JSON extra of a JPush notification, {"url":...}: the page to open when it is tapped.
 */
public class JPushUrlMessage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
