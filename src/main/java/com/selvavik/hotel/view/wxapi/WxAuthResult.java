package com.selvavik.hotel.view.wxapi;

/**
 * The answer of a WeChat sign-in request: the authorization code, empty when the user refused.
 */
public class WxAuthResult {
    public String code;

    public WxAuthResult() {
    }

    public WxAuthResult(String code) {
        this.code = code;
    }
}
