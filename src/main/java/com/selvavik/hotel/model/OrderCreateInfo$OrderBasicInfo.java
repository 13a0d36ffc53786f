package com.selvavik.hotel.model;

/**
 * Public fields are read and written directly, without accessors. roomcount is text while days is
 * an int that starts at 0.
 */
public class OrderCreateInfo$OrderBasicInfo implements InnModel {
	public String hotelname;
	public String roomtypename;
	public String price_total;
	public int days;
	public String roomcount;
	public String userrank;
	public String order_id;

}
