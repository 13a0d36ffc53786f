// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): plain, sends nothing; records the last request.
package com.tencent.mm.sdk.modelbase;

/** A request to the WeChat app. */
public abstract class BaseReq {
    public String transaction;
}
