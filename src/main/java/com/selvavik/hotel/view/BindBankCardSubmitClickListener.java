/*
 * Confirms the card chosen in BindBankCardActivity. If a card with a non-empty number is selected,
 * it returns that number to the caller in the extra "bankCardNum" under RESULT_CARD_SELECTED and
 * closes the activity. Otherwise it shows a short toast asking for a correct card number.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.order.OrderPayActivity;
import com.selvavik.hotel.widget.ToastUtil;

final class BindBankCardSubmitClickListener implements View.OnClickListener {

    final BindBankCardActivity activity;

    BindBankCardSubmitClickListener(BindBankCardActivity bindBankCardActivity) {
        this.activity = bindBankCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.activity.selectedCard != null && !TextUtils.isEmpty(this.activity.selectedCard.cardno)) {
            String str = this.activity.selectedCard.cardno;
            if (!TextUtils.isEmpty(str)) {
                // This intent only carries the result back through setResult; naming
                // OrderPayActivity here does not start it.
                Intent intent = new Intent(this.activity, OrderPayActivity.class);
                intent.putExtra("bankCardNum", str);
                this.activity.setResult(BindBankCardActivity.RESULT_CARD_SELECTED, intent);
                this.activity.close();
                return;
            }
            Toast.makeText(this.activity, "请输入储蓄卡/信用卡卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastUtil.showToastWithDuration(this.activity, "请输入正确的卡号", ToastUtil.durationShort).show();
    }
}
