/*
 * Holds display data for one order comment entry: text fields, a color, an icon, a float star
 * value and hasComment. hasComment is a String, not a boolean. Order keeps one of these in its
 * comments field.
 */
package com.selvavik.hotel.model;

public class OrderComment implements InnModel {

	private String name;
	private String url;
	private String icon;
	private String note;
	private String color;
	private String hasComment;

	public String getHasComment() {
		return hasComment;
	}

	public void setHasComment(String hasComment) {
		this.hasComment = hasComment;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	/**
	 * Declared after its accessors and 0.0f until setStar is called. No range is enforced.
	 */
	private float star;

	public OrderComment() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
