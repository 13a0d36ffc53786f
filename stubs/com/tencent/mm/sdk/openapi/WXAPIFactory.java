// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): plain, sends nothing; records the last request.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes the stand-in handle. The WeChat app counts as installed only when the system property
 * "standin.wechat.installed" is "true"; requests sent are kept in {@link #lastRequest}.
 */
public final class WXAPIFactory {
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
                return isWXAppInstalled();
            }
        };
    }
}
