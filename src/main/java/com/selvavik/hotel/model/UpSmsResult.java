/*
 * Response model adding two string properties, content and upnumber, to what BaseModel holds.
 */
package com.selvavik.hotel.model;

@SuppressWarnings("serial")
public class UpSmsResult extends BaseModel {
    private String content;
    /**上行验证码发送号码**/
    private String upnumber;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpnumber() {
        return upnumber;
    }

    public void setUpnumber(String upnumber) {
        this.upnumber = upnumber;
    }
}
