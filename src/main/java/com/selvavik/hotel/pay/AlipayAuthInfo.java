/*
 * Value holder pairing an Alipay auth code with an Alipay open id, both set once at construction.
 */
package com.selvavik.hotel.pay;

import cn.jiajixin.nuwa.Hack;

public final class AlipayAuthInfo
{
    private String authCode;
    private String openId;

    public AlipayAuthInfo(String code, String aliOpenId)
    {
      this.authCode = code;
      this.openId = aliOpenId;
      Class<Hack> hackClass = Hack.class;
    }
}
