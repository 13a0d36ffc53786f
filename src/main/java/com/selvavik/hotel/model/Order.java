/*
 * Holds one hotel order as mutable fields with getters and setters, plus two nested holders:
 * PayInfo for payment state and OrderHold for an action with a name, color and url. fromJson is
 * the only code here that fills an Order from data. It copies selected keys of a fastjson
 * JSONObject into a new instance, and every field it does not read keeps its declared default.
 * clone copies the object through super.clone() and returns null instead of throwing. No setter
 * here validates its value or ties one field to another.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.protocol.model.HotelDetailResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing Cloneable is what lets the super.clone() call in clone() succeed at the Object
 * level. Without it, Object.clone throws CloneNotSupportedException and clone() would return null.
 */
public class Order extends BaseModel implements Cloneable {

	public Order() {
		super();
	}

	/**
	 * A date-time pattern with 24-hour hours, matching the text kept in createTime. createTime
	 * itself is stored as a plain String, and nothing in this class parses it.
	 */
	public static final String CREATETIMEFORMAT = "yyyy-MM-dd HH:mm:ss";
	private int ifCustomer;
	private String orderId;
	private String outOid;
	private String hid;
	private String webHotelId;
	/**
	 * Filled by fromJson from the "lat" key, and lnt below from "lnt". Both stay 0.0 when the key
	 * is absent or empty.
	 */
	private double lat;
	private double lnt;
	private String hotelBrand;
	private String hotelAddress;
	private String hotelTel;
	private String tel400;
	private String hotelName;
	private String guestName;
	private String guestPhone;
	private int status;
	private String statusDesc;
	private String orderDetailTips;//提示信息
	private String channelDesc;
	private OrderVerifyInfo.Alert alert;
	private ArrayList<HotelDetailResult.ActivityTag> activityTags;

	public OrderVerifyInfo.Alert getAlert() {
		return alert;
	}

	public void setAlert(OrderVerifyInfo.Alert alert) {
		this.alert = alert;
	}

	public ArrayList<HotelDetailResult.ActivityTag> getActivityTags() {
		return activityTags;
	}

	public void setActivityTags(ArrayList<HotelDetailResult.ActivityTag> activityTags) {
		this.activityTags = activityTags;
	}

	public String getOrderDetailTips() {
		return orderDetailTips;
	}

	public void setOrderDetailTips(String orderDetailTips) {
		this.orderDetailTips = orderDetailTips;
	}

	/**
	 * The "" default holds only for orders not built by fromJson. fromJson overwrites it with
	 * getString, which gives null when "refundForbidden" is missing.
	 */
	private String refundForbidden = "";//是否禁止退款

	public String getRefundForbidden() {
		return refundForbidden;
	}

	public void setRefundForbidden(String refundForbidden) {
		this.refundForbidden = refundForbidden;
	}

	private String roomType;
	private String roomTypeName;
	private String checkIn;
	private String checkOut;
	private String payment;
	/**
	 * Kept as text, not a number. fromJson fills it from the "totalPrice" key, and the separate
	 * payment field is not set there.
	 */
	private String totalPrice;
	private String oriTotalPrice;// 历史价格

	/**
	 * Typed as Object, so callers must know the concrete value they stored in order to cast it
	 * back.
	 */
	private Object coupons;//可用优惠券

	private String checkInDesc;
	private String checkOutDesc;

	private String userRank;
	private String createTime;
	private String payMode;
	private String headColor;
	/**
	 * An int that is separate from coupons and couponEngine. None of the three is derived from the
	 * others.
	 */
	private int coupon;
	private String fnPrice;//分单价
	private Share share;
	private String internalRoomType;// 内部房型
	/**
	 * The same nested PayInfo type is also held by OrderCreateInfo, so a change to it affects both
	 * classes.
	 */
	private Order.PayInfo payInfo;
	private String tips;
	private int bookingType;
	private String ratePlanId;
	private int roomMaxNum = 3;//默认最多可以预定三间房
	private ArrayList<OrderFormItem> weborderForms;
	private ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups;
	private boolean localOrder; // 是否是本地订单
	private ArrayList<KeyValueModel> choiceData;
	private int canDel;
	private String delDesc;
	private HashMap<String, Object> webOrderInfo;

	/**
	 * bookingType defaults to 0, which equals BOOKTYPE_CONFIG. An order whose booking type is
	 * never set therefore reads as the config kind.
	 */
	public static final int BOOKTYPE_CONFIG = 0;  //配置
	public static final int BOOKTYPE_API = 1;

	public int getCanDel() {
		return canDel;
	}

	public void setCanDel(int canDel) {
		this.canDel = canDel;
	}

	public String getDelDesc() {
		return delDesc;
	}

	public void setDelDesc(String delDesc) {
		this.delDesc = delDesc;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isLocalOrder() {
		return localOrder;
	}

	public void setLocalOrder(boolean localOrder) {
		this.localOrder = localOrder;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public ArrayList<KeyValueModel> getChoiceData() {
		return choiceData;
	}

	public void setChoiceData(ArrayList<KeyValueModel> choiceData) {
		this.choiceData = choiceData;
	}

	public HashMap<String, Object> getWebOrderInfo() {
		return webOrderInfo;
	}

	public void setWebOrderInfo(HashMap<String, Object> webOrderInfo) {
		this.webOrderInfo = webOrderInfo;
	}

	public String getOutOid() {
		return outOid;
	}

	public void setOutOid(String outOid) {
		this.outOid = outOid;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getTel400() {
		return tel400;
	}

	public void setTel400(String tel400) {
		this.tel400 = tel400;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private String realCheckPhone;

	public String getRealCheckPhone() {
		return realCheckPhone;
	}

	public void setRealCheckPhone(String realCheckPhone) {
		this.realCheckPhone = realCheckPhone;
	}

	private String realCheckName;

	public String getRealCheckName() {
		return realCheckName;
	}

	public void setRealCheckName(String realCheckName) {
		this.realCheckName = realCheckName;
	}

	public ArrayList<OrderFormItem.OrderFormItemGroup> getOrderFormItemGroups() {
		return orderFormItemGroups;
	}

	public void setOrderFormItemGroups(ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups) {
		this.orderFormItemGroups = orderFormItemGroups;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public int getBookingType() {
		return bookingType;
	}

	public void setBookingType(int bookingType) {
		this.bookingType = bookingType;
	}

	public int getRoomMaxNum() {
		return roomMaxNum;
	}

	public void setRoomMaxNum(int roomMaxNum) {
		this.roomMaxNum = roomMaxNum;
	}

	public int getIfCustomer() {
		return ifCustomer;
	}

	public void setIfCustomer(int ifCustomer) {
		this.ifCustomer = ifCustomer;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public ArrayList<OrderFormItem> getWeborderForms() {
		return weborderForms;
	}

	public void setWeborderForms(ArrayList<OrderFormItem> weborderForms) {
		this.weborderForms = weborderForms;
	}

	public String getWebHotelId() {
		return webHotelId;
	}

	public void setWebHotelId(String webHotelId) {
		this.webHotelId = webHotelId;
	}


	public double getLat() {
		return lat;
	}


	public void setLat(double lat) {
		this.lat = lat;
	}


	public double getLnt() {
		return lnt;
	}


	public void setLnt(double lnt) {
		this.lnt = lnt;
	}

	public String getHotelBrand() {
		return hotelBrand;
	}


	public void setHotelBrand(String hotelBrand) {
		this.hotelBrand = hotelBrand;
	}


	public String getHotelAddress() {
		return hotelAddress;
	}


	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}


	public String getHotelTel() {
		return hotelTel;
	}


	public void setHotelTel(String hotelTel) {
		this.hotelTel = hotelTel;
	}


	public String getHotelName() {
		return hotelName;
	}


	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}


	public String getPayment() {
		return payment;
	}


	public void setPayment(String payment) {
		this.payment = payment;
	}

	/**
	 * Defaults to 1. fromJson never sets it, so parsed orders keep 1.
	 */
	private int person = 1;

	public int getPerson() {
		return person;
	}

	public void setPerson(int person) {
		this.person = person;
	}


	public String getGuestName() {
		return guestName;
	}


	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}


	public String getGuestPhone() {
		return guestPhone;
	}


	public void setGuestPhone(String guestPhone) {
		this.guestPhone = guestPhone;
	}


	public String getHid() {
		return hid;
	}


	public void setHid(String hid) {
		this.hid = hid;
	}


	public String getRoomType() {
		return roomType;
	}


	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}


	public String getCheckIn() {
		return checkIn;
	}


	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}


	public String getCheckOut() {
		return checkOut;
	}


	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}


	public String getUserRank() {
		return userRank;
	}


	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}


	/**
	 * The default 1 survives only outside fromJson. There, getIntValue returns 0 for a missing
	 * "roomNum", so a parsed order without that key has roomNum 0, not 1.
	 */
	private int roomNum = 1;

	public int getRoomNum() {
		return roomNum;
	}


	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public int getCoupon() {
		return coupon;
	}


	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}


	private Coupon couponEngine;

	public Coupon getCouponEngine() {
		return couponEngine;
	}


	public void setCouponEngine(Coupon couponEngine) {
		this.couponEngine = couponEngine;
	}



	/**
	 * Returns null for a null json; otherwise returns a new Order. Missing string keys become null
	 * fields and missing int keys become 0. Key names differ from field names in three places:
	 * "innerId" goes to orderId, "orderId" goes to outOid, and "roomTypeDesc" goes to
	 * roomTypeName. Any exception outside the try block propagates, so the caller never receives a
	 * half-filled order from such a failure.
	 */
	public static Order fromJson(JSONObject json) {
		Order model = null;
		if (json != null) {
			String orderId, hid, hotelName, roomType, checkIn, checkOut;
			// This local carries the "totalPrice" value into setTotalPrice. The payment field of
			// the model is left unset.
			String payment = null;
			model = new Order();
			// The JSON's "innerId" becomes orderId, while the JSON's own "orderId" is stored as
			// outOid inside the try block below. Swapping the two would mix up the identifiers.
			orderId = json.getString("innerId");
			model.setOrderId(orderId);
			hid = json.getString("hid");
			model.setHid(hid);
			hotelName = json.getString("hotelName");
			model.setHotelName(hotelName);
			roomType = json.getString("roomType");
			model.setRoomType(roomType);
			model.setRoomTypeName(json.getString("roomTypeDesc"));
			checkIn = json.getString("checkIn");
			model.setCheckIn(checkIn);
			checkOut = json.getString("checkOut");
			model.setCheckOut(checkOut);
			payment = json.getString("totalPrice");
			model.setTotalPrice(payment);
			model.setPayMode(json.getString("payMode"));
			model.setCheckInDesc(json.getString("checkInDesc"));
			model.setCheckOutDesc(json.getString("checkOutDesc"));
			// Outside the try block. A missing or empty "lnt" or "lat" gives 0; a non-numeric
			// one throws, so the whole call fails instead of returning a partial
			// order.
			model.setLnt(json.getDoubleValue("lnt"));
			model.setLat(json.getDoubleValue("lat"));
			// Exceptions here are swallowed, and the fields set before the failing call keep their
			// values. For example, with "status":"abc" and "roomNum":"2", outOid is set, status
			// stays 0 and roomNum stays 1, because the roomNum line is never reached.
			try {
				model.setOutOid(json.getString("orderId"));
				model.setStatus(json.getIntValue("status"));
				model.setRoomNum(json.getIntValue("roomNum"));
			} catch (Exception e) {
			}
			model.setRefundForbidden(json.getString("refundForbidden"));
			model.setStatusDesc(json.getString("statusDesc"));
			model.setCreateTime(json.getString("createTime"));
			// Unlike status and roomNum, this lies outside the try block. A "canDel" value
			// fastjson cannot convert to an int makes the whole fromJson call throw.
			model.setCanDel(json.getIntValue("canDel"));
			model.setDelDesc(json.getString("delDesc"));
		}
		return model;
	}

	/**
	 * Returns whatever super.clone() produces, cast to Order. Any exception from it is swallowed
	 * and null is returned, so callers must check the result for null.
	 */
	@Override
	public Order clone() {
		Order order = null;
		try {
			order = (Order) super.clone();
		} catch (Exception e) {
		}
		return order;
	}

	/**
	 * 获取可选优惠券
	 */
	public Object getCoupons() {
		return coupons;
	}

	/**
	 * 设置可选优惠券
	 */
	public void setCoupons(Object coupons) {
		this.coupons = coupons;
	}

	public Share getShare() {
		return share;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	public String getFnPrice() {
		return fnPrice;
	}

	public void setFnPrice(String fnPrice) {
		this.fnPrice = fnPrice;
	}

	public Order.PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(Order.PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getCheckInDesc() {
		return checkInDesc;
	}

	public void setCheckInDesc(String checkInDesc) {
		this.checkInDesc = checkInDesc;
	}

	public String getCheckOutDesc() {
		return checkOutDesc;
	}

	public void setCheckOutDesc(String checkOutDesc) {
		this.checkOutDesc = checkOutDesc;
	}

	public String getInternalRoomType() {
		return internalRoomType;
	}

	public void setInternalRoomType(String internalRoomType) {
		this.internalRoomType = internalRoomType;
	}

	public String getOriTotalPrice() {
		return oriTotalPrice;
	}

	public void setOriTotalPrice(String oriTotalPrice) {
		this.oriTotalPrice = oriTotalPrice;
	}

	private OrderComment comments;

	public OrderComment getComments() {
		return comments;
	}

	/**
	 * The singular parameter name is stored into the comments field, which getComments returns.
	 */
	public void setComments(OrderComment comment) {
		this.comments = comment;
	}

	public String getHeadColor() {
		return headColor;
	}

	public void setHeadColor(String headColor) {
		this.headColor = headColor;
	}

	/**
	 * Amounts and times are kept as Strings and the flags and type as ints. Nothing converts them
	 * or checks them against each other.
	 */
	public static class PayInfo implements InnModel {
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
		 * Declared after its accessors and 0 until set. No unit is enforced here.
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

	/**
	 * An independent holder of an int action and three strings. Every field stays null or 0 until
	 * its setter is called.
	 */
	public static class OrderHold implements InnModel {
		private int action;
		private String name;
		private String color;
		private String url;

		public OrderHold() {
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

}
