package com.selvavik.hotel.model;

/**
 * The same two fields as the outer RegisterResult, nested one level down.
 */
public class RegisterResult$Result implements InnModel {
        /**
         * 手机号
         */
        public String cardno;
        /**
         * 密码
         */
        public String password;
    }
