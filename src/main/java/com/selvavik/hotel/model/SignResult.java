package com.selvavik.hotel.model;

/**
 * A signed Alipay order: content is the order string and sign its signature, both handed to the
 * Alipay client as they come.
 */
public class SignResult extends BaseModel {
    public String content;
    public String sign;
}
