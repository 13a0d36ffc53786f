/*
 * Collects the client's server requests as static methods: each one resolves an endpoint path with
 * BaseProtocol.buildUrl, packs its arguments into NameValue pairs, and passes them, a result class
 * and an optional parser to a BaseProtocol factory whose execute() returns the typed result. Most
 * methods use createPost. A few call create with METHOD.POST and a boolean flag, createFull with
 * two flags, or build with a prepared NameValue list when the parameter set depends on an order's
 * choice data. The message upload skips BaseProtocol: it posts a file through HttpManager and
 * decodes the reply with fastjson. The class keeps no state besides a constant null field;
 * AppConfig values and the current location are read at call time.
 */
package com.selvavik.hotel.protocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.balance.BalanceAmountModel;
import com.selvavik.hotel.balance.BalanceHelpModel;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.http.exception.HttpException;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.ActionParamParser;
import com.selvavik.hotel.model.AppStartInfo;
import com.selvavik.hotel.model.BankCardResult;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.BillingListModel;
import com.selvavik.hotel.model.CardPwd;
import com.selvavik.hotel.model.CodeNameTypeValue;
import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.ConsumerServiceMsgList;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.FunnelFormParser;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.OrderVerifyInfoParser;
import com.selvavik.hotel.model.PayOptions;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.model.SearchAdRcmsParser;
import com.selvavik.hotel.model.SearchAdResultParser;
import com.selvavik.hotel.model.SignResult;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.model.UserBalance;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.model.UserWallet;
import com.selvavik.hotel.model.WeixinPayParam;
import com.selvavik.hotel.order.OrderDataHelper;
import com.selvavik.hotel.protocol.BaseProtocol.METHOD;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.protocol.model.HotelDetailParser;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.protocol.model.PullListResult;
import com.selvavik.hotel.protocol.model.UserCenterResult;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.protocol.parser.BillingListParser;
import com.selvavik.hotel.protocol.parser.CommentParser;
import com.selvavik.hotel.protocol.parser.HotelCardParser;
import com.selvavik.hotel.protocol.parser.HotelListParser;
import com.selvavik.hotel.protocol.parser.MainNoticeParser;
import com.selvavik.hotel.protocol.parser.OrderListParser;
import com.selvavik.hotel.protocol.parser.OrderParser;
import com.selvavik.hotel.protocol.parser.TagsListParser;
import com.selvavik.hotel.protocol.parser.ThemeParser;
import com.selvavik.hotel.theme.ThemeResult;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录所有相关访问或者请求
 */
public final class InnmallApi {
    /**
     * Every method in this class builds its URL with BaseProtocol.buildUrl, and execute() returns an
     * instance of the class it passed as the result type.
     */
    public static final Object nullPlaceholder = null;
    
    /**
     * searchHotelsSpeed:(极速搜索). <br/>
     * 
     * @param lat
     * @param lnt
     * @param in
     * @param out
     * @param count
     * @return
     */
    public static Hotels searchHotelsSpeed(String lat, String lnt, String in, String out, String count) {
        // Speed search: lat and lnt are sent as the caller's strings without conversion, and
        // resultCount carries the count argument as given.
        String url = BaseProtocol.buildUrl("/hotel/union/speedsearch");
        // tudemode is fixed to "0" and from is read from AppConfig.from on every call, so a later
        // change to that static field reaches the next search; HotelListParser turns the reply
        // into Hotels.
        return BaseProtocol.createPost(url, Hotels.class, new HotelListParser(), new NameValue("lat", lat),
                new NameValue("lnt", lnt), new NameValue("checkIn", in), new NameValue("checkOut", out), new NameValue("resultCount",
                        count), new NameValue("tudemode", "0"), new NameValue("from", AppConfig.from)).execute();
    }
    
    /**
     * getFunnelForm:(获取列表漏斗筛选信息). <br/>
     * 
     * @param lat
     * @param lnt
     * @param city
     * @return
     */
    public static FunnelForm getFunnelForm(String lat, String lnt, String city) {
        // Fetches the filter data for the hotel list for a position and city; the three arguments
        // are sent unchanged.
        String url = BaseProtocol.buildUrl("/hotel/union/screening");
        // FunnelFormParser builds the FunnelForm result, so a change to the reply layout is
        // handled in that parser rather than here.
        return BaseProtocol.createPost(url, FunnelForm.class, new FunnelFormParser(), new NameValue("lat", lat),
                new NameValue("lnt", lnt), new NameValue("city", city)).execute();
    }
    
    /**
     * getInitSearch:(获取搜索页初始化内容). <br/>
     * 
     * @param city
     * @return
     */
    public static String getInitSearch(String city) {
        // Search-page initial content for a city, returned as the raw reply text with no parser.
        String url = BaseProtocol.buildUrl("/hotelsearch/v1/initsearch");
        // Uses create with false as the flag argument, whereas getCityList passes true for the
        // same shape of call; keep that difference if the call is moved to createPost.
        return BaseProtocol.create(url, METHOD.POST, false, String.class, new NameValue("city", city)).execute();
    }
    
    /**
     * getSearchAutocomplete:(根据关键字自动提示). <br/>
     * 
     * @param city
     * @param keyword
     * @param uuid
     * @return
     */
    public static SearchAdBean getSearchAutocomplete(String city, String keyword, String uuid) {
        // The uuid travels with every autocomplete keyword, so the caller must pass the same value
        // across keystrokes for requests to be grouped under it.
        String url = BaseProtocol.buildUrl("/hotelsearch/v1/autocomplete");
        // SearchAdResultParser fills the SearchAdBean; getSearchRecommend returns the same type
        // but through a different parser.
        return BaseProtocol.createPost(url, SearchAdBean.class, new SearchAdResultParser(), new NameValue("city", city),
                new NameValue("keyword", keyword), new NameValue("uuid", uuid)).execute();
    }
    
    /**
     * getSearchRecommend:(获取推荐). <br/>
     * 
     * @param city
     * @param keyword
     * @return
     */
    public static SearchAdBean getSearchRecommend(String city, String keyword) {
        // Recommendations for a city and keyword; the reply shape differs from autocomplete, hence
        // SearchAdRcmsParser.
        String url = BaseProtocol.buildUrl("/hotelsearch/v1/recommend");
        return BaseProtocol.createPost(url, SearchAdBean.class, new SearchAdRcmsParser(), new NameValue("city", city),
                new NameValue("keyword", keyword)).execute();
    }
    
    /**
     * getCityList:(获取全部城市列表). <br/>
     * 
     * @param versionDate
     * @return
     */
    public static String getCityList(String versionDate) {
        // Full city list; versionDate tells the server which list version the caller already
        // holds.
        String url = BaseProtocol.buildUrl("/city/list");
        // This is the only plain create call in this group that passes true as its flag; the reply
        // stays a raw String for the caller to parse.
        return BaseProtocol.create(url, METHOD.POST, true, String.class, new NameValue("versionDate", versionDate)).execute();
    }
    
    /**
     * getMyFavorites:(获取用户已收藏列表). <br/>
     * 
     * @return
     */
    public static String getMyFavorites() {
        // Favorites for the current user; no parameters are added here, so the user is identified
        // by whatever BaseProtocol attaches to every request.
        String url = BaseProtocol.buildUrl("/userhome/v1/myfavorites");
        // Same create form as getInitSearch, with the false flag and a raw String result.
        return BaseProtocol.create(url, METHOD.POST, false, String.class).execute();
    }
    
    /**
     * authDevice:(自动登录). <br/>
     * 
     * @return
     */
    public static UserAuthResult authDevice() {
        // Automatic login for the device. pushToken is read from AppConfig.pushClientId when the
        // call runs, so calling before that field is set sends whatever it holds at that moment.
        String url = BaseProtocol.buildUrl("/user/union/authdevice");
        // A null parser is passed, so UserAuthResult is built without a custom parser.
        return BaseProtocol.createPost(url, UserAuthResult.class, null, new NameValue("pushToken",
                AppConfig.pushClientId)).execute();
    }
    
    /**
     * getHotelDetail:(酒店详情). <br/>
     * 
     * @param hid
     * @param inDate
     * @param outDate
     * @param type
     * @param op
     * @param fromSource
     * @param versionDetail
     * @param versionRoom
     * @return
     */
    public static HotelDetailResult getHotelDetail(String hid, String inDate, String outDate, String type, String op,
            String fromSource, String versionDetail, String versionRoom) {
        // Besides the stay data, the request carries the user's current position so the server can
        // relate the hotel to where the user is.
        String url = BaseProtocol.buildUrl("/hotel/union/hoteldetail");
        // Latitude and longitude start as empty strings, so without a fix both parameters are
        // still sent, just empty, rather than left out.
        String curLat = "";
        String curLnt = "";
        // The location comes from the application singleton at call time and may be null when no
        // fix has been obtained yet.
        InnLocation p = InnmallApp.getInstance().locationHelper.getLocation();
        if (null != p) {
            // Appending to "" turns the coordinate into text; for example a latitude of 31.2304
            // becomes "31.2304".
            curLat += p.getLatitude();
            curLnt += p.getLongitude();
        }
        // versionDetail and versionRoom are sent as detailChangeTime and roomStatusChangeTime,
        // letting the server compare them with its own change times; HotelDetailParser builds the
        // result.
        return BaseProtocol.createPost(url, HotelDetailResult.class, new HotelDetailParser(), new NameValue("type",
                type), new NameValue("op", op), new NameValue("fromSource", fromSource), new NameValue("hid", hid), new NameValue(
                "curLnt", curLnt), new NameValue("checkIn", inDate), new NameValue("checkOut", outDate), new NameValue("curLat",
                curLat), new NameValue("detailChangeTime", versionDetail), new NameValue("roomStatusChangeTime", versionRoom)).execute();
    }
    
    /**
     * verifyOrderWithTags:(校验订单信息). <br/>
     * 
     * @param order
     * @param selectedTags
     * @return
     */
    public static OrderVerifyInfo verifyOrderWithTags(Order order, JSONArray selectedTags) {
        // The capacity of 10 is only a starting size; the list grows when choice entries are
        // appended below.
        List<NameValue> list = new ArrayList<NameValue>(10);
        list.add(new NameValue("hid", order.getHid()));
        list.add(new NameValue("roomId", order.getRoomType()));
        list.add(new NameValue("checkin", order.getCheckIn()));
        list.add(new NameValue("checkout", order.getCheckOut()));
        list.add(new NameValue("userRank", order.getUserRank()));
        list.add(new NameValue("ratePlanId", order.getRatePlanId()));
        list.add(new NameValue("roomNum", String.valueOf(order.getRoomNum())));
        // actTags passes the JSONArray object itself as the value, unlike the string values beside
        // it.
        list.add(new NameValue("actTags", selectedTags));
        // The size check lets the loop run only when there is at least one choice entry.
        int len = ListUtils.size(order.getChoiceData());
        if (len > 0) {
            for (KeyValueModel kv : order.getChoiceData()) {
                // Entries that are null or have an empty value are dropped, and each key is used
                // verbatim as a parameter name; for example choices (invoice,"1") and (remark,"")
                // add only invoice=1.
                if (kv != null && !TextUtils.isEmpty(kv.getValue())) {
                    list.add(new NameValue(kv.getKey(), kv.getValue()));
                }
            }
        }
        String url = BaseProtocol.buildUrl("/order/v1/verify");
        // build takes the ready list instead of varargs so the variable number of choice
        // parameters fits; OrderVerifyInfoParser builds the result and both trailing flags are
        // false.
        return BaseProtocol.build(url, METHOD.POST, OrderVerifyInfo.class, new OrderVerifyInfoParser(), list, false,
                false).execute();
    }
    
    /**
     * verifyOrder:(校验订单信息). <br/>
     * 
     * @param order
     * @return
     */
    public static OrderVerifyInfo verifyOrder(Order order) {
        // Sends the same fields as verifyOrderWithTags except actTags; a change to the shared
        // fields has to be made in both methods.
        List<NameValue> list = new ArrayList<NameValue>(10);
        list.add(new NameValue("hid", order.getHid()));
        list.add(new NameValue("roomId", order.getRoomType()));
        list.add(new NameValue("checkin", order.getCheckIn()));
        list.add(new NameValue("checkout", order.getCheckOut()));
        list.add(new NameValue("userRank", order.getUserRank()));
        list.add(new NameValue("ratePlanId", order.getRatePlanId()));
        list.add(new NameValue("roomNum", String.valueOf(order.getRoomNum())));
        // Choice entries are filtered the same way as in verifyOrderWithTags: null entries and
        // empty values are skipped.
        int len = ListUtils.size(order.getChoiceData());
        if (len > 0) {
            for (KeyValueModel kv : order.getChoiceData()) {
                if (kv != null && !TextUtils.isEmpty(kv.getValue())) {
                    list.add(new NameValue(kv.getKey(), kv.getValue()));
                }
            }
        }
        // Same endpoint and parser as the tagged variant, so both return the same OrderVerifyInfo
        // shape.
        String url = BaseProtocol.buildUrl("/order/v1/verify");
        return BaseProtocol.build(url, METHOD.POST, OrderVerifyInfo.class, new OrderVerifyInfoParser(), list, false,
                false).execute();
    }
    
    /**
     * createOrder:(创建订单). <br/>
     * 
     * @param order
     * @return
     */
    public static OrderCreateInfo createOrder(Order order) {
        // Order creation copies price, guest, contact and room data out of the Order; roomNum is
        // turned into text with String.valueOf.
        List<NameValue> list = new ArrayList<NameValue>(10);
        list.add(new NameValue("hid", order.getHid()));
        list.add(new NameValue("roomId", order.getRoomType()));
        // fnPrice and price_total come straight from the order getters with no conversion here, so
        // the order must already hold the values to send.
        list.add(new NameValue("fnPrice", order.getFnPrice()));
        list.add(new NameValue("price_total", order.getTotalPrice()));
        list.add(new NameValue("checkin", order.getCheckIn()));
        list.add(new NameValue("checkout", order.getCheckOut()));
        list.add(new NameValue("userRank", order.getUserRank()));
        list.add(new NameValue("guestname", order.getRealCheckName()));
        list.add(new NameValue("contactphone", order.getRealCheckPhone()));
        list.add(new NameValue("ratePlanId", order.getRatePlanId()));
        list.add(new NameValue("roomcount", String.valueOf(order.getRoomNum())));
        list.add(new NameValue("hotelname", order.getHotelName()));
        list.add(new NameValue("roomtypename", order.getRoomTypeName()));
        list.add(new NameValue("roomcount", String.valueOf(order.getRoomNum())));
        // coupons is sent as returned by order.getCoupons().
        list.add(new NameValue("coupons", order.getCoupons()));
        // As in the verify calls, only non-null choice entries with a non-empty value become
        // parameters, named by their key.
        int len = ListUtils.size(order.getChoiceData());
        if (len > 0) {
            for (KeyValueModel kv : order.getChoiceData()) {
                if (kv != null && !TextUtils.isEmpty(kv.getValue())) {
                    list.add(new NameValue(kv.getKey(), kv.getValue()));
                }
            }
        }
        // The same build form as verification, but with a null parser, so OrderCreateInfo is built
        // without a custom parser.
        String url = BaseProtocol.buildUrl("/order/v1/create");
        return BaseProtocol
                .build(url, METHOD.POST, OrderCreateInfo.class, null, list, false, false).execute();
    }
    
    /**
     * Same parameter set as createOrder plus actTags holding the selected tags array; the two
     * methods must be kept in step when fields change.
     */
    public static OrderCreateInfo createOrderWithTags(Order order, JSONArray selectedTags) {
        List<NameValue> list = new ArrayList<NameValue>(10);
        list.add(new NameValue("hid", order.getHid()));
        list.add(new NameValue("roomId", order.getRoomType()));
        list.add(new NameValue("fnPrice", order.getFnPrice()));
        list.add(new NameValue("price_total", order.getTotalPrice()));
        list.add(new NameValue("checkin", order.getCheckIn()));
        list.add(new NameValue("checkout", order.getCheckOut()));
        list.add(new NameValue("userRank", order.getUserRank()));
        list.add(new NameValue("guestname", order.getRealCheckName()));
        list.add(new NameValue("contactphone", order.getRealCheckPhone()));
        list.add(new NameValue("ratePlanId", order.getRatePlanId()));
        list.add(new NameValue("roomcount", String.valueOf(order.getRoomNum())));
        list.add(new NameValue("hotelname", order.getHotelName()));
        list.add(new NameValue("roomtypename", order.getRoomTypeName()));
        list.add(new NameValue("roomcount", String.valueOf(order.getRoomNum())));
        list.add(new NameValue("coupons", order.getCoupons()));
        // The tags are appended before the choice entries, just as in verifyOrderWithTags.
        list.add(new NameValue("actTags", selectedTags));
        int len = ListUtils.size(order.getChoiceData());
        if (len > 0) {
            for (KeyValueModel kv : order.getChoiceData()) {
                if (kv != null && !TextUtils.isEmpty(kv.getValue())) {
                    list.add(new NameValue(kv.getKey(), kv.getValue()));
                }
            }
        }
        // Same endpoint, flags and null parser as createOrder.
        String url = BaseProtocol.buildUrl("/order/v1/create");
        return BaseProtocol
                .build(url, METHOD.POST, OrderCreateInfo.class, null, list, false, false).execute();
    }
    
    /**
     * cancelOrder:(取消订单). <br/>
     * 
     * @param order
     * @return
     */
    public static BaseModel cancelOrder(Order order) {
        // The order's getOrderId() value is sent under the name innerId, the same name deleteOrder
        // and getOrderDetailByInnerId use.
        String url = BaseProtocol.buildUrl("/order/v1/cancel");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("innerId", order.getOrderId())).execute();
    }
    
    /**
     * translateOrder:(用于查询第一次订单申请时的action参数。如登录。). <br/>
     * 
     * @param order
     * @return
     */
    public static ActionParam translateOrder(Order order) {
        // Asks the server which action the first booking request needs, for example a login;
        // bookingType is converted from the order with String.valueOf.
        String url = BaseProtocol.buildUrl("/order/v1/translate");
        return BaseProtocol.createPost(url, ActionParam.class, new ActionParamParser(), new NameValue("hid",
                order.getHid()), new NameValue("roomId", order.getRoomType()), new NameValue("checkIn", order.getCheckIn()),
                new NameValue("checkOut", order.getCheckOut()), new NameValue("ratePlanId", order.getRatePlanId()), new NameValue(
                        "bookingType", String.valueOf(order.getBookingType()))).execute();
    }
    
    /**
     * verifyPhone:(手机验证). <br/>
     * 
     * @param phone
     * @param validateCode
     * @return
     */
    public static VarifyPhone verifyPhone(String phone, String validateCode) {
        // Writes a log entry before the request goes out.
        LogUtil.log("PhoneVerify", "0");
        // phone and validateCode are sent as given; the VarifyPhone result carries the server's
        // verdict.
        String url = BaseProtocol.buildUrl("/user/v1/phoneauth");
        return BaseProtocol.createPost(url, VarifyPhone.class, null, new NameValue("phone", phone),
                new NameValue("validateCode", validateCode)).execute();
    }
    
    /**
     * Requests a validation code with no parameters and returns the raw reply text.
     */
    public static String getValidateCode() {
        String url = BaseProtocol.buildUrl("/user/v1/alidatecode");
        // createPost with a null parser and no NameValue pairs.
        return BaseProtocol.createPost(url, String.class, null).execute();
    }
    
    /**
     * authPhoneEnterprise:(手机登录鉴权). <br/>
     * 
     * @param username
     * @param password
     * @param isEnterprise
     * @param authCode
     * @param alipayUserId
     * @return
     */
    public static UserAuthResult authPhoneEnterprise(String username, String password, int isEnterprise, String authCode,
            String alipayUserId) {
        // Shares the authphone endpoint with authPhone but sends a different parameter set:
        // is_enterprise as the text of the int (1 becomes "1"), authcode and alipayUserId.
        String url = BaseProtocol.buildUrl("/user/union/authphone");
        return BaseProtocol.createPost(url, UserAuthResult.class, null, new NameValue("username", username),
                new NameValue("password", password), new NameValue("is_enterprise", String.valueOf(isEnterprise)), new NameValue(
                        "authcode", authCode), new NameValue("alipayUserId", alipayUserId)).execute();
    }
    
    /**
     * authPhone:(手机登录鉴权). <br/>
     * 
     * @param username
     * @param password
     * @param type
     * @param code
     * @param gstname
     * @return
     */
    public static UserAuthResult authPhone(String username, String password, String type, String code, String gstname) {
        // Same endpoint as authPhoneEnterprise, carrying type, code and gstname instead of the
        // enterprise fields.
        String url = BaseProtocol.buildUrl("/user/union/authphone");
        return BaseProtocol.createPost(url, UserAuthResult.class, null, new NameValue("username", username),
                new NameValue("password", password), new NameValue("type", type), new NameValue("code", code), new NameValue(
                        "gstname", gstname)).execute();
    }
    
    /**
     * authWeixin:(通过微信返回的code向服务器获取用户session值). <br/>
     * 
     * @return
     */
    public static UserAuthResult authWeixin(String code) {
        // Exchanges the code returned by the external login for the user's session, as the doc
        // comment says.
        String url = BaseProtocol.buildUrl("/user/v1/authwx");
        return BaseProtocol.createPost(url, UserAuthResult.class, null, new NameValue("code", code)).execute();
    }
    
    /**
     * The parameter list comes entirely from OrderDataHelper.buildNameValues, so the fields
     * uploaded for an order are defined there, not here.
     */
    public static UploadOrderResult uploadOrder(Order order) {
        String url = BaseProtocol.buildUrl("/order/v1/upload");
        // Uses build like the other order calls, with a null parser and both flags false.
        return BaseProtocol.build(url, METHOD.POST, UploadOrderResult.class, null,
                OrderDataHelper.buildNameValues(order), false, false).execute();
    }
    
    /**
     * getOrderList:(获取订单列表). <br/>
     * 
     * @param orderId
     * @param pageSize
     * @return
     */
    public static OrderListResult getOrderList(String orderId, String pageSize) {
        // The orderId argument is sent as sinceId and pageSize as given; both are strings chosen
        // by the caller.
        String url = BaseProtocol.buildUrl("/order/v1/list");
        return BaseProtocol.createPost(url, OrderListResult.class, new OrderListParser(), new NameValue("sinceId",
                orderId), new NameValue("pageSize", pageSize)).execute();
    }
    
    /**
     * getOrderDetailByInnerId:(获取订单详细信息). <br/>
     * 
     * @param innerId
     * @return
     */
    public static Order getOrderDetailByInnerId(String innerId) {
        // Looks up an order by its inner id; getOrderDetailByOrderId hits the same endpoint with a
        // different key.
        String url = BaseProtocol.buildUrl("/order/v1/detail");
        // OrderParser builds the Order from the reply.
        return BaseProtocol.createPost(url, Order.class, new OrderParser(), new NameValue("innerId", innerId)).execute();
    }
    
    /**
     * getOrderDetailByOrderId:(获取订单详细信息). <br/>
     * 
     * @param orderId
     * @return
     */
    public static Order getOrderDetailByOrderId(String orderId) {
        // The only difference from the inner-id lookup is the parameter name orderId, which tells
        // the server which identifier it receives.
        String url = BaseProtocol.buildUrl("/order/v1/detail");
        return BaseProtocol.createPost(url, Order.class, new OrderParser(), new NameValue("orderId", orderId)).execute();
    }
    
    /**
     * deleteOrder:(删除订单). <br/>
     * 
     * @param innerId
     * @return
     */
    public static BaseModel deleteOrder(String innerId) {
        // Deletes by inner id; the BaseModel result carries the server's status.
        String url = BaseProtocol.buildUrl("/order/v1/delete");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("innerId", innerId)).execute();
    }
    
    /**
     * getUserCenter:(获取用户中心). <br/>
     * 
     * @return
     */
    public static UserCenterResult getUserCenter() {
        // User center data; the request has no parameters of its own.
        String url = BaseProtocol.buildUrl("/userhome/v1/homeinfo");
        return BaseProtocol.createPost(url, UserCenterResult.class, null).execute();
    }
    
    /**
     * getBoundCardList:(获取卡列表). <br/>
     * 
     * @return
     */
    public static CardListResult getBoundCardList() {
        // Bound membership cards for the current user, with no parameters.
        String url = BaseProtocol.buildUrl("/mmb/v1/boundlist");
        return BaseProtocol.createPost(url, CardListResult.class, null).execute();
    }
    
    /**
     * bindCard:(绑定酒店会员卡). <br/>
     * 
     * @param brandType
     * @param loginName
     * @param cardNo
     * @param cardName
     * @param phone
     * @param point
     * @param name
     * @param idCard
     * @param email
     * @return
     */
    public static HotelCard bindCard(String brandType, String loginName, String cardNo, String cardName, String phone, String point,
            String name, String idCard, String email) {
        // Binding renames several arguments on the wire: loginName becomes username, phone becomes
        // mobile, point becomes userpoint and idCard becomes idcard.
        String url = BaseProtocol.buildUrl("/mmb/v1/binding");
        // A null parser is passed even though getMyCard parses the same HotelCard type with
        // HotelCardParser.
        return BaseProtocol.createPost(url, HotelCard.class, null, new NameValue("brandType", brandType), new NameValue(
                "username", loginName), new NameValue("cardNo", cardNo), new NameValue("cardName", cardName), new NameValue("mobile",
                phone), new NameValue("userpoint", point), new NameValue("name", name), new NameValue("idcard", idCard),
                new NameValue("email", email)).execute();
    }
    
    /**
     * getMyCard:(我的会员卡). <br/>
     * 
     * @return
     */
    public static HotelCard getMyCard(String brandType) {
        // HotelCardParser builds the card for the given brandType.
        String url = BaseProtocol.buildUrl("/mmb/v1/mycard");
        return BaseProtocol.createPost(url, HotelCard.class, new HotelCardParser(), new NameValue("brandType",
                brandType)).execute();
    }
    
    /**
     * unbindCard:(解绑会员卡). <br/>
     * 
     * @param brandType
     * @param loginName
     * @return
     */
    public static BaseModel unbindCard(String brandType, String loginName) {
        // Unbinding sends loginName under that exact name, while bindCard sends the same value as
        // username.
        String url = BaseProtocol.buildUrl("/mmb/v1/unbinding");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("brandType", brandType),
                new NameValue("loginName", loginName)).execute();
    }
    
    /**
     * getUserAbout:(个人中心-关于). <br/>
     * 
     * @return
     */
    public static String getUserAbout() {
        // Returns the About text of the user center as the raw reply.
        String url = BaseProtocol.buildUrl("/userhome/v1/userabout");
        return BaseProtocol.createPost(url, String.class, null).execute();
    }
    
    /**
     * getNewMessages:(获取新的聊天消息). <br/>
     * 
     * @param time
     * @return
     */
    public static ConsumerServiceMsgList getNewMessages(String time) {
        // The time argument is sent as timeline so the server can return messages newer than it.
        String url = BaseProtocol.buildUrl("/usermsg/v1/getNewMessages");
        return BaseProtocol.createPost(url, ConsumerServiceMsgList.class, null, new NameValue("timeline",
                time)).execute();
    }
    
    /**
     * updateMessages:(固定动作). <br/>
     * 
     * @param msgids
     * @param optype
     * @return
     */
    public static BaseModel updateMessages(String msgids, int optype) {
        // optype is passed to NameValue as an int, unlike other integer arguments here, which are
        // converted with String.valueOf first.
        String url = BaseProtocol.buildUrl("/usermsg/v1/updateMessages");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("msgids", msgids), new NameValue(
                "optype", optype)).execute();
    }
    
    /**
     * Declares IOException and HttpException, so callers must handle failures of the file upload
     * themselves.
     */
    public static ConsumerServiceMsgModel uploadMessage(String msgguid, String msgtype, String text, String file)
            throws IOException, HttpException {
        // Holds the three text fields; the file is passed separately to postFile.
        List<NameValue> list = new ArrayList<NameValue>(4);
        list.add(new NameValue("msgguid", msgguid));
        list.add(new NameValue("msgtype", msgtype));
        list.add(new NameValue("text", text));
        // Posts the fields with the file under the field name "image" and an empty last argument,
        // reads the reply as text, and has fastjson map it onto ConsumerServiceMsgModel.
        return JSON.parseObject(HttpManager.getInstance().postFile(BaseProtocol.buildUrl("/usermsg/v1/uploadMessage"), list,
                "image", file, "").readString(), ConsumerServiceMsgModel.class);
    }
    
    /**
     * modifyUser:(修改用户资料). <br/>
     * 
     * @param nickName
     * @param phone
     * @return
     */
    public static BaseModel modifyUser(String nickName, String phone) {
        // Updates nickname and phone through create with the false flag instead of createPost.
        String url = BaseProtocol.buildUrl("/user/union/modify");
        return BaseProtocol.create(url, METHOD.POST, false, BaseModel.class, new NameValue("nick", nickName),
                new NameValue("phone", phone)).execute();
    }
    
    /**
     * logout:(注销). <br/>
     * 
     * @return
     */
    public static BaseModel logout() {
        // Logout carries no parameters; the result is a plain BaseModel.
        String url = BaseProtocol.buildUrl("/user/union/logout");
        return BaseProtocol.create(url, METHOD.POST, false, BaseModel.class).execute();
    }
    
    /**
     * cancelFavorite:(取消酒店收藏). <br/>
     * 
     * @param hid
     * @return
     */
    public static BaseModel cancelFavorite(String hid) {
        // Removing a favorite goes through create, while addFavorite uses createPost; both send
        // just hid.
        String url = BaseProtocol.buildUrl("/hotel/union/cancelfavorite");
        return BaseProtocol.create(url, METHOD.POST, false, BaseModel.class, new NameValue("hid", hid)).execute();
    }
    
    /**
     * addFavorite:(收藏酒店). <br/>
     * 
     * @param hid
     * @return
     */
    public static BaseModel addFavorite(String hid) {
        // Adds a hotel to favorites; the BaseModel result reports the outcome.
        String url = BaseProtocol.buildUrl("/hotel/union/addfavorite");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("hid", hid)).execute();
    }
    
    /**
     * reportWebLog:(H5页面上报). <br/>
     * 
     * @return
     */
    public static BaseModel reportWebLog(String loginName, String channelId, String action, String function, String runIndex,
            String cfgVersion, String result, String netType, String data, String upData, String errorMsg) {
        // Reports a web page event; the eleven arguments are sent under lower-case names such as
        // channel_id, runidx, cfg_version and errmsg.
        String url = BaseProtocol.buildUrl("/webcfg/v1/webreport");
        // createFull with flags true and false, the same pair addComment uses.
        return BaseProtocol.createFull(url, METHOD.POST, true, false, BaseModel.class, null, new NameValue(
                "loginname", loginName), new NameValue("channel_id", channelId), new NameValue("action", action), new NameValue(
                "function", function), new NameValue("runidx", runIndex), new NameValue("cfg_version", cfgVersion), new NameValue(
                "result", result), new NameValue("nettype", netType), new NameValue("data", data), new NameValue("updata", upData),
                new NameValue("errmsg", errorMsg)).execute();
    }
    
    /**
     * queryCardPassword:(拉取会员卡口令). <br/>
     * 
     * @return
     */
    public static CardPwd queryCardPassword(String cardType) {
        // The cardType argument is sent as brandType.
        String url = BaseProtocol.buildUrl("/webcfg/v1/querypasswd");
        return BaseProtocol.createPost(url, CardPwd.class, null, new NameValue("brandType", cardType)).execute();
    }
    
    /**
     * getBizList:(获取商圈数据). <br/>
     * 
     * @return
     */
    public static String getBizList(String city, String stype) {
        // Business district data for a city and stype, returned as raw text.
        String url = BaseProtocol.buildUrl("/hotelsearch/v1/biz");
        return BaseProtocol.createPost(url, String.class, null, new NameValue("city", city), new NameValue("stype",
                stype)).execute();
    }
    
    /**
     * getViewpList:(获取热点数据). <br/>
     * 
     * @return
     */
    public static String getViewpList(String city, String stype) {
        // Same parameters and raw String result as getBizList, but from a different endpoint.
        String url = BaseProtocol.buildUrl("/innmall_recommend/v1/viewp");
        return BaseProtocol.createPost(url, String.class, null, new NameValue("city", city), new NameValue("stype",
                stype)).execute();
    }
    
    /**
     * checkVersion:(版本升级检测). <br/>
     * 
     * @return
     */
    public static CheckVersionBean checkVersion() {
        // Version check with no parameters, using create and the false flag.
        String url = BaseProtocol.buildUrl("/system/v1/checkversion");
        return BaseProtocol.create(url, METHOD.POST, false, CheckVersionBean.class).execute();
    }
    
    /**
     * getUserInfo:(拉取当前用户信息). <br/>
     * 
     * @return
     */
    public static User getUserInfo() {
        // Current user information; the request has no parameters.
        String url = BaseProtocol.buildUrl("/user/union/show");
        return BaseProtocol.createPost(url, User.class, null).execute();
    }
    
    /**
     * registerUser:(注册). <br/>
     * 
     * @param user
     * @return
     */
    public static String registerUser(CodeNameTypeValue user) {
        // Registration reads the fields of the CodeNameTypeValue in a fixed mapping: code is sent
        // as nick, name as password, type as phone, value as gender and extra as vcode.
        String url = BaseProtocol.buildUrl("/user/union/register");
        return BaseProtocol.createPost(url, String.class, null, new NameValue("nick", user.getCode()), new NameValue(
                "password", user.getName()), new NameValue("phone", user.getType()), new NameValue("gender", user.getValue()),
                new NameValue("vcode", user.getExtra())).execute();
    }
    
    /**
     * modifyPassword:(修改密码). <br/>
     * 
     * @param cardNo
     * @param oldPassword
     * @param newPassword
     * @return
     */
    public static BaseModel modifyPassword(String cardNo, String oldPassword, String newPassword) {
        // Password change sends cardno, oldpwd and newpwd as given.
        String url = BaseProtocol.buildUrl("/user/union/modifypwd");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("cardno", cardNo), new NameValue(
                "oldpwd", oldPassword), new NameValue("newpwd", newPassword)).execute();
    }
    
    /**
     * modifyForgetMessage:(忘记密码修改密码). <br/>
     * 
     * @param phone
     * @param vcode
     * @param newpwd
     * @return
     */
    public static BaseModel modifyForgetMessage(String phone, String vcode, String newpwd) {
        // The vcode argument is sent under the name code.
        String url = BaseProtocol.buildUrl("/user/union/modifyforgetmsg");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("phone", phone),
                new NameValue("code", vcode), new NameValue("newpwd", newpwd)).execute();
    }
    
    /**
     * sendPasswordMsg:(修改密码的发送验证码接口). <br/>
     * 
     * @param phone
     * @param act
     * @return
     */
    public static BaseModel sendPasswordMsg(String phone, String act) {
        // Writes a log entry, then asks the server to send a code to phone; act is sent as given.
        LogUtil.log("BaseModel", "0");
        String url = BaseProtocol.buildUrl("/user/union/sendpwdmsg");
        return BaseProtocol.createPost(url, BaseModel.class, null, new NameValue("phone", phone), new NameValue(
                "act", act)).execute();
    }
    
    /**
     * getPullList:(拉取广播). <br/>
     * 
     * @return
     */
    public static PullListResult getPullList() {
        // Broadcast list; the request has no parameters.
        String url = BaseProtocol.buildUrl("/system/v1/getpulllist");
        return BaseProtocol.createPost(url, PullListResult.class, null).execute();
    }
    
    /**
     * getAppStartInfo:(启动时获取开始广告图，图片列表，公告). <br/>
     * 
     * @return
     */
    public static AppStartInfo getAppStartInfo() {
        // Start-up data such as the start ad picture, picture list and notice, requested without
        // parameters.
        String url = BaseProtocol.buildUrl("/system/v1/iamcoming");
        return BaseProtocol.createPost(url, AppStartInfo.class, null).execute();
    }
    
    /**
     * getMainNotice:(获取主页公告). <br/>
     * 
     * @param currentLat
     * @param currentLnt
     * @return
     */
    public static MainNotice getMainNotice(double currentLat, double currentLnt) {
        // The coordinates are passed to NameValue as doubles; MainNoticeParser builds the result.
        String url = BaseProtocol.buildUrl("/home/union/homepage");
        return BaseProtocol.createPost(url, MainNotice.class, new MainNoticeParser(), new NameValue("lat",
                currentLat), new NameValue("lnt", currentLnt)).execute();
    }
    
    public static String submitFeedback(String curcity, String city, String entry, String source, String keyword,
            ArrayList<String> keywordlist, HashMap<String, String> result, String index, String uuid) {
        // keywordlist and result are passed as an ArrayList and a HashMap, not as strings;
        // createFull is used with both flags false and the reply returned as text.
        String url = BaseProtocol.buildUrl("/hotelsearch/v1/feedback");
        return BaseProtocol.createFull(url, METHOD.POST, false, false, String.class, null, new NameValue("curcity",
                curcity), new NameValue("city", city), new NameValue("entry", entry), new NameValue("source", source), new NameValue(
                "keyword", keyword), new NameValue("keywordlist", keywordlist), new NameValue("result", result), new NameValue(
                "index", index), new NameValue("uuid", uuid)).execute();
    }
    
    /**
     * @return 获取签名，支付宝客户端支付
     */
    public static SignResult signAlipay(String totalPrice) {
        // Signing request for the payment client; the price string is sent as total_fee.
        String url = BaseProtocol.buildUrl("/innmallpay/alipay/trade/sign");
        return BaseProtocol.createPost(url, SignResult.class, null, new NameValue("total_fee", totalPrice)).execute();
    }
    
    /**
     * @return 获取钱包列表
     */
    public static UserWallet getWalletList() {
        // Wallet list; the request has no parameters.
        String url = BaseProtocol.buildUrl("/innmallpay/walletlist");
        return BaseProtocol.createPost(url, UserWallet.class, null).execute();
    }
    
    /**
     * @return 钱包余额
     */
    public static UserBalance getWallet() {
        // Wallet balance; no parameters.
        String url = BaseProtocol.buildUrl("/innmallpay/wallet");
        return BaseProtocol.createPost(url, UserBalance.class, null).execute();
    }
    
    /**
     * @return 历史明细
     */
    public static UserBalanceDetail getBalanceDetail() {
        // Balance history; no parameters.
        String url = BaseProtocol.buildUrl("/innmallpay/detail");
        return BaseProtocol.createPost(url, UserBalanceDetail.class, null).execute();
    }
    
    /**
     * addComment:(评论信息添加). <br/>
     * 
     * @param comment
     * @return
     */
    public static String addComment(Comment comment) {
        // The whole comment goes as one field built by comment.createCommitText(); createFull is
        // used with true and false as flags.
        String url = BaseProtocol.buildUrl("/innmall_comments/v1/add");
        return BaseProtocol.createFull(url, METHOD.POST, true, false, String.class, null, new NameValue("comment",
                comment.createCommitText())).execute();
    }
    
    /**
     * Discription:获取评价标签
     * @return TagsListModel
     */
    public static TagsListModel getCommentTags() {
        // createPost with a parser but no NameValue pairs; TagsListParser builds the tag list.
        String url = BaseProtocol.buildUrl("/innmall_comments/v1/ragslist");
        return BaseProtocol.createPost(url, TagsListModel.class, new TagsListParser()).execute();
    }
    
    /**
     * Discription: 查询酒店点评列表
     * @param hid hotelId
     * @param pageSize 每页结果数
     * @param pageMax 最大页数
     * @return
     */
    public static CommentInfo getCommentList(String hid, String pageSize, String pageMax) {
        // hid, pageSize and pageMax are sent under lower-case names: hid, pagesize and pagemax.
        String url = BaseProtocol.buildUrl("/innmall_comments/v1/hotelist");
        return BaseProtocol.createPost(url, CommentInfo.class, new CommentParser(), new NameValue("hid", hid),
                new NameValue("pagesize", pageSize), new NameValue("pagemax", pageMax)).execute();
    }
    
    /**
     * Organisation list for a brand; brandType is sent as brand_type.
     */
    public static StarHotelCropList getCorpList(String brandType) {
        String url = BaseProtocol.buildUrl("/highlevel/v1/corplist");
        return BaseProtocol.createPost(url, StarHotelCropList.class, null, new NameValue("brand_type",
                brandType)).execute();
    }
    
    /**
     * updateCorpList:(更新组织列表). <br/>
     * 
     * @param brandType
     * @param binding
     * @return
     */
    public static StarHotelCropList updateCorpList(String brandType, Object binding) {
        // binding is an Object passed to NameValue unchanged, so its form is up to the caller.
        String url = BaseProtocol.buildUrl("/highlevel/v1/update_corplist");
        return BaseProtocol.createPost(url, StarHotelCropList.class, null, new NameValue("brand_type", brandType),
                new NameValue("binding", binding)).execute();
    }
    
    /**
     * @return PayOptions支付选项状态
     */
    public static PayOptions payVerify(Order order) {
        // Payment options for an order, sent under innerId from order.getOrderId().
        String url = BaseProtocol.buildUrl("/order/v1/payVerify");
        return BaseProtocol.createPost(url, PayOptions.class, null, new NameValue("innerId",
                order.getOrderId())).execute();
    }
    
    /**
     * selectPay:(修改订单默认支付方式调用此接口). <br/>
     * 
     * @param order
     * @param payMethod
     * @param finalPrice
     * @param couponCode
     * @param cashPrice
     * @return
     */
    public static SignResult selectPay(Order order, String payMethod, String finalPrice, String couponCode, String cashPrice) {
        // Changes the order's default payment method; the order id goes out as id, and the prices
        // and coupon code are sent as the caller's strings.
        String url = BaseProtocol.buildUrl("/innmallpay/pay/impay/select");
        return BaseProtocol.createPost(url, SignResult.class, null, new NameValue("id", order.getOrderId()),
                new NameValue("payMethod", payMethod), new NameValue("finalPrice", finalPrice),
                new NameValue("couponCode", couponCode), new NameValue("cashPrice", cashPrice)).execute();
    }
    
    /**
     * unifiedWeixinOrder:(微信预下单请求). <br/>
     * 
     * @param order
     * @param finalPrice
     */
    public static WeixinPayParam unifiedWeixinOrder(Order order, String finalPrice) {
        // channel_type is worked out from the hotel id by ChannelTypeUtil each time the call runs,
        // next to the order id and final price.
        String url = BaseProtocol.buildUrl("/wxpay/pay/v1/unifiedOrder");
        return BaseProtocol.createPost(url, WeixinPayParam.class, null, new NameValue("order_id", order.getOrderId()),
                new NameValue("channel_type", ChannelTypeUtil.getChannelType(order.getHid())), new NameValue("finalPrice",
                        finalPrice)).execute();
    }
    
    /**
     * getBalanceAmount:(储值卡查询余额接口). <br/>
     * 
     * @param cardNo
     * @return
     */
    public static BalanceAmountModel getBalanceAmount(String cardNo) {
        // Stored-value card balance for a card number.
        String url = BaseProtocol.buildUrl("/user/union/balanceamount");
        return BaseProtocol.createPost(url, BalanceAmountModel.class, null, new NameValue("cardNo",
                cardNo)).execute();
    }
    
    /**
     * getBalanceNotice:(储值帮助说明). <br/>
     * 
     * @return
     */
    public static BalanceHelpModel getBalanceNotice() {
        // Stored-value help text, requested without parameters.
        String url = BaseProtocol.buildUrl("/user/union/balancenotice");
        return BaseProtocol.createPost(url, BalanceHelpModel.class, null).execute();
    }
    
    /**
     * getBillingList:(获取储值卡记录). <br/>
     * 
     * @param cardNo
     * @param pageIndex
     * @param pageSize
     * @param direction
     * @return
     */
    public static BillingListModel getBillingList(String cardNo, String pageIndex, String pageSize, String direction) {
        // Paged card history: cardNo, pageIndex, pageSize and direction are sent as given, and
        // BillingListParser builds the result.
        String url = BaseProtocol.buildUrl("/user/union/balancelist");
        return BaseProtocol.createPost(url, BillingListModel.class, new BillingListParser(), new NameValue("cardNo",
                cardNo), new NameValue("pageIndex", pageIndex), new NameValue("pageSize", pageSize), new NameValue("direction",
                direction)).execute();
    }
    
    /**
     * Theme list for a hotel type; ThemeParser builds the ThemeResult.
     */
    public static ThemeResult getThemeList(String hotelType) {
        String url = BaseProtocol.buildUrl("/theme/v1/getThemeList");
        return BaseProtocol.createPost(url, ThemeResult.class, new ThemeParser(), new NameValue("hotelType",
                hotelType)).execute();
    }
    
    /**
     * getActivityList:(活动列表). <br/>
     * 
     * @return
     */
    public static GetActivityListResult getActivityList() {
        // Activity list, requested without parameters.
        String url = BaseProtocol.buildUrl("/user/union/getActivityList");
        return BaseProtocol.createPost(url, GetActivityListResult.class, null).execute();
    }
    
    /**
     * getUnionpayCardHistory:(绑定过的银行卡). <br/>
     * 
     * @return
     */
    public static BankCardResult getUnionpayCardHistory() {
        // Bank cards bound before, requested without parameters; the BankCardResult holds the
        // server's list.
        String url = BaseProtocol.buildUrl("/user/union/getUnionpayCardnoHistory");
        return BaseProtocol.createPost(url, BankCardResult.class, null).execute();
    }
    
}
