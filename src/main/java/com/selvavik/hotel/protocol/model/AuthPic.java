/*
 * Response model for the login captcha; its nested result holds the image verification code as one
 * string.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;

/**
 * 登陆验证码
 * 
 */
public class AuthPic extends BaseModel {

	public Result	result;

	public static class Result implements InnModel {

		public String	validateCode; //   图片验证码流
	}
}
