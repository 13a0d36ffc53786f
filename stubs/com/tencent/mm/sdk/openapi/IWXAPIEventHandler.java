// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): the app's receiver of WeChat's answers.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Gets WeChat's answer through {@link IWXAPI#handleIntent}. */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
