package com.renrovel.pushmsg;

/**
 * One push message, filled by NotificationService from the extras of the intent that carries
 * it.
 */
public class PushMessage {
    public long taskId;
    public String ticker;
    public String title;
    public String message;
    public String extMsg;
    public String largeIcon;
    public String smallIcon;
    public boolean isProdRecommend;
    public String pushInfo;
}
