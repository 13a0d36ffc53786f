package com.selvavik.hotel.view.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.selvavik.hotel.config.AppConfig;
import com.selvavik.hotel.utility.JsResult;
import com.selvavik.hotel.view.InnmallApp;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a share (started by WeChat as the app's wxapi.WXEntryActivity, see the
 * manifest). The error code is kept as a JsResult for the web page that shared; WebViewFragment
 * hands it to the page's callback when it shows again.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        InnmallApp.getInstance().putObject(new JsResult(resp.errCode), JsResult.class);
    }
}
