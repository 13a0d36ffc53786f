package com.selvavik.hotel.model;

/**
 * Payment state kept alongside an order or a created order. Amounts and times stay as text and are
 * not parsed here. Every int starts at 0 until set.
 */
public class Order$PayInfo implements InnModel {
	private int payType;
	private int needPay;
	private int payStatus;
	private String payStatusDesc;
	private String payAmount;
	private String payBeforeTime;
	private String payCancelTime;
	private String needPayDesc;
	public String getNeedPayDesc() {
		return needPayDesc;
	}
	public void setNeedPayDesc(String needPayDesc) {
		this.needPayDesc = needPayDesc;
	}
	public int getPayCountDown() {
		return payCountDown;
	}
	public void setPayCountDown(int payCountDown) {
		this.payCountDown = payCountDown;
	}
	/**
	 * Declared after its accessors, but it is an ordinary field that starts at 0 like the others.
	 */
	private int payCountDown;
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayStatusDesc() {
		return payStatusDesc;
	}
	public void setPayStatusDesc(String payStatusDesc) {
		this.payStatusDesc = payStatusDesc;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getPayBeforeTime() {
		return payBeforeTime;
	}
	public void setPayBeforeTime(String payBeforeTime) {
		this.payBeforeTime = payBeforeTime;
	}
	public String getPayCancelTime() {
		return payCancelTime;
	}
	public void setPayCancelTime(String payCancelTime) {
		this.payCancelTime = payCancelTime;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public int getNeedPay() {
		return needPay;
	}
	public void setNeedPay(int needPay) {
		this.needPay = needPay;
	}
}
