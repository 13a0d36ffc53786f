package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.BankCardResult;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.inject.InjectView;

/**
 * Picks the bank card for a UnionPay payment. The cards used before
 * (/user/union/getUnionpayCardnoHistory) are offered in BankCardSelectDialog, the latest one
 * preselected; a new card comes from AddBankActivity. Submit returns the card number to the
 * caller as extra "bankCardNum" with RESULT_CARD_SELECTED.
 */
public class BindBankCardActivity extends InnBaseActivity implements View.OnClickListener {

    public static final int RESULT_CARD_SELECTED = 2;

    @InjectView(id = R.id.bindbankcard_card_tv)
    TextView cardView;
    @InjectView(id = R.id.bindbankcard_submit_btn)
    View submitButton;

    BankCardResult bankCardResult;
    BankCardResult.BankCard selectedCard;

    /** Opens the screen for a result under requestCode. */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindBankCardActivity.class), requestCode);
        ActivityAnimator.overrideLeftTransition(activity);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbankcard_activity);
        setTitle("选择银行卡");
        setTitleClickListener(new BindBankCardFinishClickListener(this));
        cardView.setOnClickListener(this);
        submitButton.setOnClickListener(new BindBankCardSubmitClickListener(this));
        hideContent();
        BindBankCardLoadTask task = new BindBankCardLoadTask(this);
        task.addCallback(new BindBankCardResultCallback(this));
        TaskManager.execute(task);
    }

    final void hideLoading() {
        showContent();
    }

    /** Shows the chosen card as bank name and last four digits, or a prompt when there is none. */
    final void updateCardView() {
        if (selectedCard != null && !TextUtils.isEmpty(selectedCard.cardno) && selectedCard.cardno.length() >= 4) {
            String no = selectedCard.cardno;
            cardView.setText((selectedCard.bankname == null ? "" : selectedCard.bankname) + "(" + no.substring(no.length() - 4) + ")");
        } else {
            cardView.setText("请选择或添加银行卡");
        }
    }

    /** The card row opens the card list. */
    @Override
    public void onClick(View v) {
        new BankCardSelectDialog(this, this, bankCardResult, selectedCard).show();
    }

    /** A card added in AddBankActivity (request 1, extra "card") becomes the selection. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            BankCardResult.BankCard card = (BankCardResult.BankCard) data.getSerializableExtra("card");
            if (card != null) {
                selectedCard = card;
                updateCardView();
            }
        }
    }

    final void close() {
        closeActivity();
        ActivityAnimator.overrideRightTransition(this);
    }
}
