/*
 * Order verification response: an OrderInfo price summary, an optional Alert, coupons held as an
 * untyped Object, a tips string and a list of OrderFormItem.OrderFormItemGroup form groups, each
 * exposed through getters and setters.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class OrderVerifyInfo extends BaseModel {
	private static final long serialVersionUID = -4466336603107973988L;

    public OrderVerifyInfo.OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderVerifyInfo.OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    private OrderVerifyInfo.OrderInfo orderInfo;

	public OrderVerifyInfo.Alert getAlert() {
		return alert;
	}

	public void setAlert(OrderVerifyInfo.Alert alert) {
		this.alert = alert;
	}

	private OrderVerifyInfo.Alert alert;

	/**
	 * Typed as Object, so any JSON shape fits here and readers must check and cast it themselves.
	 */
	private Object coupons;

	public Object getCoupons() {
		return coupons;
	}

	public void setCoupons(Object coupons) {
		this.coupons = coupons;
	}

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    private String tips;

	public ArrayList<OrderFormItem.OrderFormItemGroup> getOrderFormItemGroups() {
		return orderFormItemGroups;
	}

	public void setOrderFormItemGroups(ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups) {
		this.orderFormItemGroups = orderFormItemGroups;
	}

	private ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups;

	public static class Alert implements InnModel {
	        public String content;
	        public String phone;
	    }

	/**
	 * Amounts are plain strings; priceDetail reuses the form row's PriceDetail, so its backtick
	 * and ### toString format applies.
	 */
	public static class OrderInfo implements InnModel{
	        public OrderFormItem.PriceDetail priceDetail;
	        public String priceTip;
	        public String totalPrice;
	        public String channelName;//渠道名称
	        public String userRank; //用户rank

	        public String fnPrice;
	        public String integralPrice;
	    }
}
