/*
 * BaseModel subclass that adds no fields, only an explicit no-argument constructor.
 */
package com.selvavik.hotel.model;

public class PayFirstInfoModel extends BaseModel {

    public PayFirstInfoModel(){}
}
