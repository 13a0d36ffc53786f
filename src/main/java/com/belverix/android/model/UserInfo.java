/*
 * Holds the signed-in customer's ID, name, card number and card type as strings. Gson maps the
 * JSON keys id, name, cardno and cardtype onto these fields.
 */
package com.belverix.android.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
	/**
	 * The field names differ from the JSON keys, so renaming a field is safe, but changing an
	 * annotation breaks parsing of the existing JSON.
	 */
	@SerializedName("id")
	private String customerId; // 主键ID

	@SerializedName("name")
	private String customerName;// 姓名

	/** 卡号 */
	@SerializedName("cardno")
	private String mainCardNo;

	/** 卡类型 */
	@SerializedName("cardtype")
	private String mainCardType;

	

	/**
	 * The card type is a string that the code does not check against any set of values.
	 */
	public String getMainCardType() {
		return mainCardType;
	}

	public void setMainCardType(String mainCardType) {
		this.mainCardType = mainCardType;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getMainCardNo() {
		return mainCardNo;
	}

	public void setMainCardNo(String mainCardNo) {
		this.mainCardNo = mainCardNo;
	}

}
