/*
 * Registration response with cardno and password both at the top level and inside the nested
 * Result object; the two copies are separate fields with nothing linking them.
 */
package com.selvavik.hotel.model;

public class RegisterResult extends BaseModel {

    public RegisterResult.Result result;
    /**
     * 手机号
     */
    public String cardno;
    /**
     * 密码
     */
    public String password;

    public static class Result implements InnModel {
            /**
             * 手机号
             */
            public String cardno;
            /**
             * 密码
             */
            public String password;
        }

}
