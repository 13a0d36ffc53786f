/*
 * An ArrayList that also carries a response's stat, msg and an optional Bundle of extra data, so a
 * list result holds the same status fields a BaseModel does.
 */
package com.selvavik.hotel.protocol.parser;

import android.os.Bundle;

import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;

public class HuoliGroup<T> extends ArrayList<T> implements InnModel {
	private int stat;
	private String msg;
	private Bundle extra;

	public HuoliGroup() {

	}

	/**
	 * Passes an initial capacity to ArrayList; the list still starts with size 0.
	 */
	public HuoliGroup(int size) {
		super(size);
	}

	public Bundle getExtra() {
		return extra;
	}

	public void setExtra(Bundle extra) {
		this.extra = extra;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
