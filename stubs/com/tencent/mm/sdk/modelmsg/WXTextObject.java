// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): plain, sends nothing; records the last request.
package com.tencent.mm.sdk.modelmsg;

/** Text content. */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
