package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

public class HotelDetailResult$HotelShare implements InnModel{
    /**
     * Text for sharing; the four strings are independent, and nothing checks that weixintitle and
     * weixinurl are set together.
     */
    private String weiboMessage;
    private String weixin;
    private String weixintitle;
    private String weixinurl;

    public String getWeiboMessage() {
        return weiboMessage;
    }

    public void setWeiboMessage(String weiboMessage) {
        this.weiboMessage = weiboMessage;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixintitle() {
        return weixintitle;
    }

    public void setWeixintitle(String weixintitle) {
        this.weixintitle = weixintitle;
    }

    public String getWeixinurl() {
        return weixinurl;
    }

    public void setWeixinurl(String weixinurl) {
        this.weixinurl = weixinurl;
    }
}
