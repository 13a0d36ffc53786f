// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): plain, sends nothing; records the last request.
package com.tencent.mm.sdk.modelmsg;

/** A web page link. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
