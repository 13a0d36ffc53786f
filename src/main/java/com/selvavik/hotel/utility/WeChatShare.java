/*
 * Sends share and payment requests to WeChat through its open SDK. Each method creates an IWXAPI
 * for AppConfig.wechatAppId, returns early when isWxAvailable reports no usable client, registers
 * the app, then fills a request object and sends it. The shares wrap a webpage, text or image
 * object in a WXMediaMessage, using the scene value passed in by the caller. Each share request
 * gets a transaction id made of its type and a timestamp. Payment copies fields from
 * WeixinPayParam into a PayReq.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.selvavik.hotel.config.AppConfig;
import com.selvavik.hotel.model.WeixinPayParam;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeChatShare {

	public static String weixin_appSecret = "YOUR_WECHAT_APP_SECRET";

    public static String weixin_appID = "YOUR_WECHAT_APP_ID";

    /**
     * imageByte is used as the message thumbnail as given; the title and description fill the
     * shared card.
     */
    public static void shareWebpage(Context context, String description, String title, byte[] imageByte, String _shareUrl, int scene) {
    	// The false argument turns off signature checking when the API object is created.
    	IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, false);
		if (!isWxAvailable(api)) return;
        api.registerApp(AppConfig.wechatAppId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = _shareUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        msg.thumbData = imageByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public static void shareText(Context context, String shareText, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId,
				false);
		if (!isWxAvailable(api))
			return;
		api.registerApp(AppConfig.wechatAppId);
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = shareText;
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The same text fills both the text object and the message description.
		msg.description = shareText;
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = scene;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	public static void shareImage(Context context, Bitmap bmp, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, false);
		if (!isWxAvailable(api)) return;
		api.registerApp(AppConfig.wechatAppId);

		// 初始化一个WXImageObject对象
		WXImageObject imgObj = new WXImageObject(bmp);

		// 用WXImageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
		bmp.recycle();
		msg.thumbData = ListUtils.compressImage(thumbBmp, 90);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = scene;

		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	/**
	 * 微信支付
	 */
	public static void pay(Activity activity, WeixinPayParam bean) {
		// A null bean does nothing. When no client is found, this method adds a short upgrade
		// toast; if the client is not installed, that toast follows the one from isWxAvailable.
		if (bean != null) {
			IWXAPI msgApi = WXAPIFactory.createWXAPI(activity,AppConfig.wechatAppId);
			if (!isWxAvailable(msgApi)) {
				String tip = "当前微信版本不支持，请升级到微信最新版本~";
				ToastUtil.showToastWithDuration(activity, tip,ToastUtil.durationShort).show();
				return;
			}

			msgApi.registerApp(AppConfig.wechatAppId);

			// Every field except appId is copied unchanged from the bean.
			PayReq request = new PayReq();
			request.appId = AppConfig.wechatAppId;
			request.partnerId = bean.partnerid;
			request.prepayId = bean.prepay_id;
			request.nonceStr = bean.noncestr;
			request.timeStamp = bean.timestamp;
			request.packageValue = bean.wxpackage;
			request.sign = bean.sign;

			msgApi.sendReq(request);
		}
	}

	// 微信api是否可用
	private static boolean isWxAvailable(IWXAPI api) {
		// Returns false without a toast for a null api. For a missing client, it returns false
		// after a long toast shown on the application context rather than on any caller context.
		boolean bret = false;
		if (api!=null) {
			//检测当前手机是否安装微信客户端
			if (!api.isWXAppInstalled()) {
				Context context = InnmallApp.getInstance();
				String notice = "您还没有安装微信~";
				ToastUtil.showToastWithDuration(context, notice,ToastUtil.durationLong).show();
			} else {
				bret = true;
			}
		}

		return bret;
	}

	private static String buildTransaction(final String type) {
		// The id is the type followed by the current milliseconds, so two calls with the same type
		// in the same millisecond get the same id.
		return type + System.currentTimeMillis();
	}

}
