/*
 * Response model adding innerId to BaseModel. toString prints stat, msg and innerId, e.g.
 * UploadOrderResult{stat:0,msg:ok,innerId='A1'}.
 */
package com.selvavik.hotel.model;

@SuppressWarnings("serial")
public class UploadOrderResult extends BaseModel {
    private String innerId;
    
    public String getInnerId() {
        return innerId;
    }
    
    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }
    
    @Override
    public String toString() {
        return "UploadOrderResult{" + "stat:" + getStat() + "," + "msg:" + getMsg() + "," + "innerId='" + innerId + '\'' + '}';
    }
}
