package com.selvavik.hotel.model;

/**
 * Plain holder. Until set, action is 0 and the text fields are null.
 */
public class Order$OrderHold implements InnModel {
	private int action;
	private String name;
	private String color;
	private String url;

	public Order$OrderHold() {
		super();
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
