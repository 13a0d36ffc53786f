/*
 * Receives the loaded bank-card list for BindBankCardActivity. It hides the loading view, stores
 * the result on the activity, preselects the first history entry when there is one, and redraws
 * the card view.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.BankCardResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ListUtils;

final class BindBankCardResultCallback implements TaskCallback {

    final BindBankCardActivity activity;

    BindBankCardResultCallback(BindBankCardActivity bindBankCardActivity) {
        this.activity = bindBankCardActivity;
    }

    @Override // com.selvavik.hotel.task.TaskCallback
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncDialogTask, Exception exc) {
        BankCardResult bankCardResult = (BankCardResult) obj;
        this.activity.hideLoading();
        // A null result is stored as is, and selectedCard then keeps whatever value it already
        // had.
        this.activity.bankCardResult = bankCardResult;
        // Preselect the most recently used card
        if (this.activity.bankCardResult != null && ListUtils.size(this.activity.bankCardResult.history) > 0) {
            this.activity.selectedCard = this.activity.bankCardResult.history.get(0);
        }
        this.activity.updateCardView();
    }
}
