package com.selvavik.hotel.pay;

import cn.jiajixin.nuwa.Hack;

public final class AlipayAuthInfo
{
    private String authCode;
    private String openId;

    public AlipayAuthInfo(String paramString1, String paramString2)
    {
      this.authCode = paramString1;
      this.openId = paramString2;
      Class<Hack> hackClass = Hack.class;
    }
}
