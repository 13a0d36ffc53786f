package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

public class MoreBean extends BaseModel {
    /**
     * result is a public field and stays null until assigned.
     */
    public MoreBean$MoreResult result;
}
