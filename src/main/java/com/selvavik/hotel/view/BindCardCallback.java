/*
 * Handles the script response for binding one member card. A result code of 1 starts a
 * HotelCardTask for the stored card number, reusing the caller's progress dialog, and chains
 * BindCardResultCallback, which later reads this object's activity and card fields. Any other code
 * closes the dialog and shows the given message as a short toast.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.HotelCardTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class BindCardCallback implements JsResponseCallback {
    final MemberCardToBindActivity activity;
    final String cardNo;
    final HotelCard card;

    BindCardCallback(MemberCardToBindActivity memberCardToBindActivity, String str, HotelCard hotelCard) {
        this.activity = memberCardToBindActivity;
        this.cardNo = str;
        this.card = hotelCard;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask asyncDialogTask, int i, String str) {
        if (i == 1) {
            HotelCardTask hotelCardTask = new HotelCardTask(this.activity.getActivity(), this.cardNo, "正在绑定会员卡");
            // Hands the dialog that is already showing to the new task, so the binding step keeps
            // using it.
            hotelCardTask.setProgressDialog(asyncDialogTask.getProgressDialog());
            hotelCardTask.addCallback(new BindCardResultCallback(this));
            TaskManager.getInstance();
            TaskManager.execute(hotelCardTask);
        } else {
            // The dialog is closed only if it exists and is still on screen.
            if (asyncDialogTask.getProgressDialog() != null && asyncDialogTask.getProgressDialog().isShowing()) {
                asyncDialogTask.getProgressDialog().dismiss();
            }
            // A null or empty message gives no toast, but the dialog is still closed.
            if (!TextUtils.isEmpty(str)) {
                ToastUtil.makeToast(this.activity.getActivity(), str, ToastUtil.DURATION_SHORT).show();
            }
        }
    }
}
