/*
 * Receives Alipay payment results on the payer's handler thread and turns them into a PayCallback
 * result or a toast. A message object that is not a map counts as a failure. A map with what equal
 * to 1 is scanned for its resultStatus, result and memo entries. Status "9000" means success,
 * "6001" a silent failure, and any other value a failure shown with its status. When a callback is
 * set, the outcome goes to it and the method returns; otherwise toasts are shown.
 */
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

	AlipayResultHandler(AlipayPayer alipayPayer) { payer = alipayPayer; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void handleMessage(Message message)
  	{
  		try
  		{
  			// A null object passes this check, then skips all handling, including the superclass
  			// call.
  			if (message.obj != null && !(message.obj instanceof Map))
  			{
  				LogUtil.debug("Alipay", "pay failed:" + message.obj);
  				if (payer.callback != null)
  					payer.callback.onPayResult(false);
  				return;
  			}
  			Map<String, String> resultMap = (Map<String, String>)message.obj;
  			if (resultMap != null)
  			{
  				LogUtil.debug("Alipay", resultMap.toString());
  				switch (message.what)
  				{
  				case 1:
  					LogUtil.info("Alipay", resultMap.toString());
  					try
  					{
  						String memo = "";
  						Iterator<String> keyIterator = resultMap.keySet().iterator();
  						String str1 = "";
  						String result = "";
  						// Keys are matched exactly; a key that is absent leaves its variable at
  						// its initial value.
  						while (keyIterator.hasNext())
  						{
                            String str3 = keyIterator.next();
                            if (TextUtils.equals(str3, "resultStatus"))
                            {
                                str1 = resultMap.get(str3);
                                continue;
                            }
                            if (TextUtils.equals(str3, "result"))
                            {
                                result = resultMap.get(str3);
                                continue;
                            }
                            memo = TextUtils.equals(str3, "memo") ? resultMap.get(str3) : memo;
  						}
  						String aliOpenID;
  						String authCode;
  						// A result is parsed only when it carries alipay_open_id. It is split on &
  						// into key=value pairs, which go back into the map with quotes and closing
  						// braces removed, so auth_code="abc" yields abc. Pairs that do not split
  						// into exactly two parts are skipped.
  						if ((result != null) && (result.length() > 0) && (result.contains("alipay_open_id")))
  						{
  							String[] pairs = result.split("&");
  							for (String str2 : pairs)
  							{
  								String[] keyValue = str2.split("=");
  								if (keyValue.length == 2)
  									resultMap.put(keyValue[0], keyValue[1].replaceAll("[\"}]", ""));
  							}
                            aliOpenID = resultMap.get("alipay_open_id");
                            authCode = resultMap.get("auth_code");
  						}
  						else
  						{
  							authCode = "";
  							aliOpenID = "";
  						}
                        // With no callback, success shows a toast and then breaks out to the
                        // superclass call instead of returning.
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
                            ToastWrapper successToast = ToastUtil.showToastWithDuration(payer.activity, "支付成功~", ToastUtil.durationLong);
                            successToast.show();
                            break;
                        }
                        // Without a callback, this status ends with no toast and no report.
                        if (TextUtils.equals(str1, "6001"))
                        {
                            if (payer.callback != null)
                            {
                                payer.callback.onPayResult(false);
                                return;
                            }
                            break;
                        }
                        // Any other status is shown after the prefix, including an empty one when
                        // resultStatus was missing.
                        ToastWrapper failToast = ToastUtil.showToastWithDuration(payer.activity, "操作失败:" + str1, ToastUtil.durationLong);
                        failToast.show();
                        try
                        {
                            memo.substring(1, memo.length() - 1);
                        }
                        catch (Exception ignored)
                        {
                        }
                        if (payer.callback != null)
                        {
                            payer.callback.onPayResult(false);
                            return;
                        }
                        break;
                    }
                    catch (Exception e)
                    {
                        LogUtil.debug("Alipay", "pay failed:" + e.toString());
                        ToastWrapper errorToast = ToastUtil.showToastWithDuration(payer.activity, "操作失败~", ToastUtil.durationLong);
                        errorToast.show();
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
                // This is reached for messages whose what is not 1 and for the no-callback cases
                // that break out of the switch.
                super.handleMessage(message);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
  	}
  }
