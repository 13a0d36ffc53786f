/*
 * Finishes a card binding started by BindCardCallback. A null result reports the exception, and a
 * status other than 1 toasts the server message. Status 1 sets the activity's bindChanged flag. In
 * launch mode 1 it then removes the bound card from the to-bind list and refreshes the adapter; in
 * any other mode it flags the returned card as bound and hands it to the host MemberCardActivity.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class BindCardResultCallback implements TaskCallback {
    final BindCardCallback bindCallback;

    BindCardResultCallback(BindCardCallback bindCardCallback) {
        this.bindCallback = bindCardCallback;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncDialogTask, Exception exception) {
        HotelCard hotelCard = (HotelCard) obj;
        if (hotelCard != null) {
            if (hotelCard.getStat() == 1) {
                this.bindCallback.activity.bindChanged = true;
                if (this.bindCallback.activity.launchMode == 1) {
                    // The card removed is the one captured when the bind began, not the returned
                    // hotelCard, so removal depends on HotelCard equality with that object.
                    this.bindCallback.activity.cards.remove(this.bindCallback.card);
                    // The adapter may not exist yet, so the list is redrawn only when it does.
                    if (this.bindCallback.activity.adapter != null) {
                        this.bindCallback.activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    hotelCard.setBind(true);
                    ((MemberCardActivity) this.bindCallback.activity.getActivity()).updateCardBinding(hotelCard, true);
                }
            } else {
                ToastUtil.showMessageToast(this.bindCallback.activity.getActivity(), hotelCard.getMsg());
            }
        } else {
            ExceptionMessages.getErrorMessage(this.bindCallback.activity.getActivity(), exception);
        }
    }
}
