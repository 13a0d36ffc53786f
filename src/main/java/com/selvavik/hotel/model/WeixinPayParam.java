package com.selvavik.hotel.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The WeChat pre-order answer, copied field by field into the WeChat PayReq. The server's
 * "package" value lands in wxpackage, since package is a Java keyword.
 */
public class WeixinPayParam extends BaseModel {
    public String noncestr;
    public String partnerid;
    public String prepay_id;
    public String sign;
    public String timestamp;
    @JSONField(name = "package")
    public String wxpackage;
}
