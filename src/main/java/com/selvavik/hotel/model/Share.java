package com.selvavik.hotel.model;

/**
 * Share texts for the two WeChat channels (friends and moments). Filled by fastjson from the
 * "share" node; every field stays null when the server leaves it out.
 */
public class Share implements InnModel {
    public String weixin;
    public String weixin_title;
    public String weixin_url;
    public String pengyouquan;
    public String pengyouquan_title;
    public String pengyouquan_url;
}
