/*
 * Holds one customer-service chat message, either received from the server or created locally by
 * the user, with its text, image or card fields, a local database id, and send and read flags. The
 * msgtype string tells server types apart from local user types, and getServerType folds both
 * kinds back to the plain text or image type.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

public class ConsumerServiceMsgModel extends BaseModel {

    private static final long serialVersionUID = -6510783868057011983L;
    private int id; // 自动ID，本地数据库索引
    private String msgid = ""; // 消息ID，服务器返回字段
    /**
     * Has no default, so the no-argument constructor leaves it null, and getServerType then
     * returns "text".
     */
    private String msgtype; // 消息类型
    private String text = ""; // 消息文本
    private String link = ""; //消息卡片相关，服务器返回字段
    private String thumb = ""; //消息卡片相关，服务器返回字段
    private String imgurl = ""; //消息图片相关，服务器返回字段
    private String title = ""; //消息卡片标题，服务器返回字段
    /**
     * Takes one of the MSG_ISSENDED_* values; the int default 0 is MSG_ISSENDED_SEND_INIT.
     */
    private int isSended; // 是否是发送消息，已发送中标识
    private int isReaded; // 是否已读，已读不提醒
    private String sendTime = ""; // 发送成功的界面显示时间
    private boolean nextTimeIgnored = false; //下次不再微问答.. 字段
    private int autoreply;  //服务器返回字段
    /**
     * Each MSG_SERVER_TYPE_* string equals its MSG_TYPE_SERVER_* counterpart, so a server-side
     * msgtype is already its own server type.
     */
    public static final String MSG_SERVER_TYPE_TEXT = "text";
    public static final String MSG_SERVER_TYPE_IMG = "image";
    public static final String MSG_SERVER_TYPE_CARD = "news";
    public static final String MSG_TYPE_SERVER_TEXT = "text";
    public static final String MSG_TYPE_SERVER_PIC = "image";
    public static final String MSG_TYPE_SERVER_CARD = "news";  //聊天消息卡片类型
    /**
     * The user_ prefix marks a locally created message, and getServerType maps it back to the
     * unprefixed type.
     */
    public static final String MSG_TYPE_USER_TEXT = "user_text"; //发消息防丢失处理，本地用户消息类型
    public static final String MSG_TYPE_USER_PIC = "user_image"; //发消息防丢失处理，本地用户消息类型
    public static final int MSG_ISSENDED_SEND_INIT = 0; //默认值，尚未发送失败
    public static final int MSG_ISSENDED_SEND_SUCCESS = 1; //已成功发送或微问答或机器人回复
    public static final int MSG_ISSENDED_SEND_FAIL = 2; //已发送失败
    
    public ConsumerServiceMsgModel(){
        Class<Hack> hackClass = Hack.class;
    }
    
    /**
     * link, thumb, imgurl and title keep their empty-string defaults and autoreply stays 0;
     * arguments passed as null replace the empty defaults with null.
     */
    public ConsumerServiceMsgModel(int id, String msgid, String msgtype, String text, int isSended, int isReaded, String sendTime){
        this.id = id;
        this.msgid = msgid;
        this.msgtype = msgtype;
        this.text = text;
        this.isSended = isSended;
        this.isReaded = isReaded;
        this.sendTime = sendTime;
        Class<Hack> hackClass = Hack.class;
    }
    
    /**
     * Leaves id at 0 and isSended at MSG_ISSENDED_SEND_INIT, while msgid and sendTime stay empty
     * strings.
     */
    public ConsumerServiceMsgModel(String msgtype, String text){        
        this.msgtype = msgtype;
        this.text = text;      
        Class<Hack> hackClass = Hack.class;
    }
    
    public int get_id() {
        return id;
    }

    public void set_id(int id) {
        this.id = id;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getAutoreply() {
        return autoreply;
    }

    public void setAutoreply(int autoreply) {
        this.autoreply = autoreply;
    }
    
    public int getIsSended() {
        return isSended;
    }

    public void setIsSended(int isSended) {
        this.isSended = isSended;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isNextTimeIgnored() {
        return nextTimeIgnored;
    }

    public void setNextTimeIgnored(boolean nextTimeIgnored) {
        this.nextTimeIgnored = nextTimeIgnored;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getServerType(){
        
        // Default for every unmatched value, including the card type "news" and null, so a card
        // message maps to "text".
        String serverType = MSG_SERVER_TYPE_TEXT;
        
        // TextUtils.equals accepts null, so a null msgtype matches neither branch; "user_image"
        // and "image" both give "image".
        if (TextUtils.equals(msgtype, MSG_TYPE_SERVER_TEXT)
         || TextUtils.equals(msgtype, MSG_TYPE_USER_TEXT)) {
            
            serverType = MSG_SERVER_TYPE_TEXT;
            
        } else if(TextUtils.equals(msgtype, MSG_TYPE_SERVER_PIC) 
               || TextUtils.equals(msgtype, MSG_TYPE_USER_PIC)) {
            
            serverType = MSG_SERVER_TYPE_IMG;
        }
        
        return serverType;
    }
}
