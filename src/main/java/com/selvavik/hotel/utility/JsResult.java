package com.selvavik.hotel.utility;

/**
 * A result handed back to a web page's JavaScript callback (WebViewJsCallRunnable passes value
 * as the callback's single string argument).
 */
public class JsResult {
    public Object value;

    public JsResult() {
    }

    public JsResult(Object value) {
        this.value = value;
    }
}
