// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): records the last request; answers a share as WeChat does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Makes the stand-in handle. The WeChat app counts as installed only when the system property
 * "standin.wechat.installed" is "true"; requests sent are kept in {@link #lastRequest}. A share sent
 * is answered as WeChat answers it: the app's &lt;package&gt;.wxapi.WXEntryActivity is started with the
 * answer, which {@link IWXAPI#handleIntent} hands to the app.
 */
public final class WXAPIFactory {
    static final String ERR_CODE = "_wxapi_baseresp_errcode";
    public static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return Boolean.getBoolean("standin.wechat.installed");
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                if (req instanceof SendMessageToWX.Req && isWXAppInstalled()) {
                    Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                    context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, 0));
                }
                return isWXAppInstalled();
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
