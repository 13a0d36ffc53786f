/*
 * Holds an arrival date and a departure date as strings. Gson fills them from the JSON keys
 * ArrDate and OutDate, and the class can also be stored with Java serialization.
 */
package com.belverix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchModelDateData implements Serializable {
	@SerializedName("ArrDate")
	private String arrDate;
	@SerializedName("OutDate")
	private String outDate;

	public String getArrDate() {
		return arrDate;
	}

	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
}
