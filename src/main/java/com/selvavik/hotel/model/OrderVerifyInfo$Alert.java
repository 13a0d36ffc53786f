package com.selvavik.hotel.model;

/**
 * A message with a phone number. Both fields are null unless set.
 */
public class OrderVerifyInfo$Alert implements InnModel {
        public String content;
        public String phone;
    }
