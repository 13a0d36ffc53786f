// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

/** An answer of the WeChat app; errCode 0 (ERR_OK) when the request was carried out. */
public class BaseResp {
    public int errCode;
}
