package com.selvavik.hotel.pay;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.SignResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.ToastWrapper;

final class SignResultCallback implements TaskCallback {
    final AlipayPayer payer;

    SignResultCallback(AlipayPayer paramAlipayPayer) {
        payer = paramAlipayPayer;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
        SignResult localSignResult = (SignResult)result;
        if (localSignResult != null)
        {
            if ((localSignResult.getStat() == 1) && (!TextUtils.isEmpty(localSignResult.sign)) && (!TextUtils.isEmpty(localSignResult.content))) {
                String str1 = localSignResult.content;
                String str2 = localSignResult.sign;
                LogUtil.info("Alipay", "content:" + str1 + " sign:" + str2);
                payer.pay(str1, str2);
                return;
            }
            String message = localSignResult.getMsg();
            if (TextUtils.isEmpty(message))
                message = "支付签名失败，请重试~";
            ToastWrapper localToastUtil = ToastUtil.showToastWithDuration(payer.activity, message, ToastUtil.durationLong);
            localToastUtil.show();
            if (payer.callback != null) {
                payer.callback.onPayResult(false);
            }
            return;
        }
        ExceptionMessages.getErrorMessage(payer.activity, exception);
        if (payer.callback != null)
            payer.callback.onPayResult(false);
    }
}
