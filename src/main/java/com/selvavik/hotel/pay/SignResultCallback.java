/*
 * Receives the result of the signing task started by AlipayPayer.startSignTask. It either goes on
 * to pay or reports failure to the payer's callback.
 */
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

    SignResultCallback(AlipayPayer alipayPayer) {
        payer = alipayPayer;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
        SignResult signResult = (SignResult)result;
        if (signResult != null)
        {
            // Payment goes ahead only when stat is 1 and both the signature and the content are
            // non-empty. The content is the info that pay unescapes before appending the
            // signature.
            if ((signResult.getStat() == 1) && (!TextUtils.isEmpty(signResult.sign)) && (!TextUtils.isEmpty(signResult.content))) {
                String str1 = signResult.content;
                String str2 = signResult.sign;
                LogUtil.info("Alipay", "content:" + str1 + " sign:" + str2);
                payer.pay(str1, str2);
                return;
            }
            // The server's message is shown when present; otherwise a fixed retry prompt is shown.
            String message = signResult.getMsg();
            if (TextUtils.isEmpty(message))
                message = "支付签名失败，请重试~";
            ToastWrapper toast = ToastUtil.showToastWithDuration(payer.activity, message, ToastUtil.durationLong);
            toast.show();
            if (payer.callback != null) {
                payer.callback.onPayResult(false);
            }
            return;
        }
        // A null result is treated as a task failure. The exception goes to ExceptionMessages with
        // the activity before the callback is told false.
        ExceptionMessages.getErrorMessage(payer.activity, exception);
        if (payer.callback != null)
            payer.callback.onPayResult(false);
    }
}
