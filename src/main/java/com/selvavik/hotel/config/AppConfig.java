package com.selvavik.hotel.config;

/**
 * Addresses of outside services (placeholders).
 */
public final class AppConfig {
    /** The patch version query; the app version is appended. */
    public static String versionUrl = "http://patch.example/patch/version/";
    /** Prefixed to the patch file path the version query returns. */
    public static String baseUrl = "http://patch.example";
    /** The WeChat app id used for sharing and payment (placeholder). */
    public static String wechatAppId = com.selvavik.hotel.utility.WeChatShare.weixin_appID;
}
