package com.selvavik.hotel.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.ToastWrapper;

import java.util.Iterator;
import java.util.Map;

final class AlipayResultHandler extends Handler
{
	final AlipayPayer payer;

	AlipayResultHandler(AlipayPayer paramAlipayPayer) { payer = paramAlipayPayer; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void handleMessage(Message message)
  	{
  		try
  		{
  			if (message.obj != null && !(message.obj instanceof Map))
  			{
  				LogUtil.debug("Alipay", "pay failed:" + message.obj);
  				if (payer.callback != null)
  					payer.callback.onPayResult(false);
  				return;
  			}
  			Map<String, String> localMap = (Map<String, String>)message.obj;
  			if (localMap != null)
  			{
  				LogUtil.debug("Alipay", localMap.toString());
  				switch (message.what)
  				{
  				case 1:
  					LogUtil.info("Alipay", localMap.toString());
  					try
  					{
  						String memo = "";
  						Iterator<String> localIterator = localMap.keySet().iterator();
  						String str1 = "";
  						String result = "";
  						while (localIterator.hasNext())
  						{
                            String str3 = localIterator.next();
                            if (TextUtils.equals(str3, "resultStatus"))
                            {
                                str1 = localMap.get(str3);
                                continue;
                            }
                            if (TextUtils.equals(str3, "result"))
                            {
                                result = localMap.get(str3);
                                continue;
                            }
                            memo = TextUtils.equals(str3, "memo") ? localMap.get(str3) : memo;
  						}
  						String aliOpenID;
  						String authCode;
  						if ((result != null) && (result.length() > 0) && (result.contains("alipay_open_id")))
  						{
  							String[] arrayOfString1 = result.split("&");
  							for (String str2 : arrayOfString1)
  							{
  								String[] arrayOfString2 = str2.split("=");
  								if (arrayOfString2.length == 2)
  									localMap.put(arrayOfString2[0], arrayOfString2[1].replaceAll("[\"}]", ""));
  							}
                            aliOpenID = localMap.get("alipay_open_id");
                            authCode = localMap.get("auth_code");
  						}
  						else
  						{
  							authCode = "";
  							aliOpenID = "";
  						}
                        if (TextUtils.equals(str1, "9000"))
                        {
                            if (payer.callback != null)
                            {
                                payer.callback.onPayResult(true);
                                if (!TextUtils.isEmpty(aliOpenID) && !TextUtils.isEmpty(authCode))
                                {
                                    new AlipayAuthInfo(authCode, aliOpenID);
                                }
                                return;
                            }
                            ToastWrapper localToastUtil2 = ToastUtil.showToastWithDuration(payer.activity, "支付成功~", ToastUtil.durationLong);
                            localToastUtil2.show();
                            break;
                        }
                        if (TextUtils.equals(str1, "6001"))
                        {
                            if (payer.callback != null)
                            {
                                payer.callback.onPayResult(false);
                                return;
                            }
                            break;
                        }
                        ToastWrapper localToastUtil3 = ToastUtil.showToastWithDuration(payer.activity, "操作失败:" + str1, ToastUtil.durationLong);
                        localToastUtil3.show();
                        try
                        {
                            memo.substring(1, memo.length() - 1);
                        }
                        catch (Exception localException3)
                        {
                        }
                        if (payer.callback != null)
                        {
                            payer.callback.onPayResult(false);
                            return;
                        }
                        break;
                    }
                    catch (Exception localException2)
                    {
                        LogUtil.debug("Alipay", "pay failed:" + localException2.toString());
                        ToastWrapper localToastUtil1 = ToastUtil.showToastWithDuration(payer.activity, "操作失败~", ToastUtil.durationLong);
                        localToastUtil1.show();
                        if (payer.callback != null)
                        {
                            payer.callback.onPayResult(false);
                            return;
                        }
                        break;
                    }
                default:
                    break;
                }
                super.handleMessage(message);
            }
        }
        catch (Exception localException1)
        {
            localException1.printStackTrace();
        }
  	}
  }
