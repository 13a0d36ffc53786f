/*
 * Carries the result of creating an order: identifiers, a status code and its description, a
 * display color, tips, and nested basic info. Every reference field, including payInfo and alert,
 * is null until its setter is called.
 */
package com.selvavik.hotel.model;

/**
 * Result of creating an order. It reuses Order.PayInfo and OrderVerifyInfo.Alert, so changes to
 * those types affect both this and Order.
 */
public class OrderCreateInfo extends BaseModel {

    private String tips;

    /**
     * outId and innerId are kept as two separate identifiers here. By contrast, Order.fromJson
     * stores a JSON "innerId" as orderId and a JSON "orderId" as outOid.
     */
    private String outId;

    private int status;

    private String statusDesc;

    private String innerId;
    private String color;
    private OrderCreateInfo.OrderBasicInfo basicInfo;

    private Order.PayInfo payInfo;

    private OrderVerifyInfo.Alert alert;

    public OrderVerifyInfo.Alert getAlert() {
        return alert;
    }

    public void setAlert(OrderVerifyInfo.Alert alert) {
        this.alert = alert;
    }

    public Order.PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Order.PayInfo payInfo) {
        this.payInfo = payInfo;
    }


    public OrderCreateInfo.OrderBasicInfo getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(OrderCreateInfo.OrderBasicInfo basicInfo_) {
		this.basicInfo = basicInfo_;
	}

    public String getInnerId() {
		return innerId;
	}

	public void setInnerId(String innerId) {
		this.innerId = innerId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}



    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }



    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public OrderCreateInfo() {
        super();
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public String getStatusDesc() {
        return statusDesc;
    }


    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Exposes public fields with no accessors, so callers read and write them directly.
     * price_total and roomcount are Strings while days is an int, so numeric use of the first two
     * needs parsing.
     */
    public static class OrderBasicInfo implements InnModel {
    	public String hotelname;
    	public String roomtypename;
    	public String price_total;
    	public int days;
    	public String roomcount;
    	public String userrank;
    	public String order_id;

    }

}
