package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

/**
 * The phone check answer. validateCode "1" means a picture code is required before the phone can
 * log in.
 */
public class VarifyPhone extends BaseModel {
    public String validateCode;
}
