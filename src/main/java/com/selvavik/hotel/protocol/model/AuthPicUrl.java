/*
 * Response model whose nested result carries the address of the login captcha image as one string.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;

/**
 * 获取登陆URL
 * 
 */
public class AuthPicUrl extends BaseModel {

	public Result	result;

	public static class Result implements InnModel {

		public String	codeUrl; //   图片验证码地址
	}
}
