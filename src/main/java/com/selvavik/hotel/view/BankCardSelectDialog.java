/*
 * Full-screen dialog that lists the cards in a BankCardResult's history for BindBankCardActivity
 * to choose from. onCreate builds one text row per card, with a divider after each, ticks the row
 * that matches the currently selected card, and appends an "add card" row. Picking a card writes
 * it to the activity's selectedCard, refreshes the activity's card view and dismisses the dialog.
 * Tapping the background view also dismisses it.
 */
package com.selvavik.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.model.BankCardResult;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.belverix.android.R;

public final class BankCardSelectDialog extends Dialog implements View.OnClickListener {

    final BindBankCardActivity activity;
    BankCardResult bankCardResult;
    /**
     * Card to mark with a tick. It is matched against the history entries by card number, not by
     * object identity.
     */
    BankCardResult.BankCard selectedCard;
    @InjectView(id = R.id.banklistview)
    ViewGroup bankListView;
    @InjectView(id = R.id.backbg)
    View backgroundView;

    public BankCardSelectDialog(BindBankCardActivity bindBankCardActivity, Context context, BankCardResult bankCardResult, BankCardResult.BankCard bankCard) {
        super(context, R.style.fullscreenDialog);
        this.activity = bindBankCardActivity;
        this.bankCardResult = bankCardResult;
        this.selectedCard = bankCard;
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_select_bank);
        // Binds the @InjectView fields from the content view. It must run after setContentView and
        // before bankListView or backgroundView are used.
        ViewInjector.injectViews(this, this, 0);
        if (this.bankCardResult != null && ListUtils.size(this.bankCardResult.history) > 0) {
            for (BankCardResult.BankCard bankCard : this.bankCardResult.history) {
                TextView itemView = createItemView();
                String str = bankCard.cardno;
                // A card whose number is null, empty or shorter than four characters is skipped
                // entirely: it gets no row and no divider.
                if (!TextUtils.isEmpty(str) && str.length() >= 4) {
                    // Show the bank name with the last four digits of the card
                    itemView.setText(bankCard.bankname + "(" + str.substring(str.length() - 4) + ")");
                    if (this.selectedCard != null && TextUtils.equals(this.selectedCard.cardno, bankCard.cardno)) {
                        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.inn_hotelseach_sort_sel);
                        ViewUtility.setFullBounds(drawable);
                        itemView.setCompoundDrawables(null, null, drawable, null);
                    }
                    // The card is kept in the row's tag so that onClick can read back which card
                    // was picked.
                    itemView.setTag(bankCard);
                    itemView.setOnClickListener(this);
                    this.bankListView.addView(itemView, ViewUtility.createFullWidthLayoutParams());
                    this.bankListView.addView(ViewUtility.createDividerView(this.activity), ViewUtility.createFullWidthLayoutParams());
                }
            }
        }
        // The add row gets its own listener instead of this dialog's onClick and carries no tag.
        TextView addCardView = createItemView();
        addCardView.setText("添加银行卡");
        Drawable drawable2 = this.activity.getResources().getDrawable(R.drawable.arrow_lightblack);
        ViewUtility.setFullBounds(drawable2);
        addCardView.setCompoundDrawables(null, null, drawable2, null);
        addCardView.setOnClickListener(new AddBankCardClickListener(this));
        this.bankListView.addView(addCardView, ViewUtility.createFullWidthLayoutParams());
        this.backgroundView.setOnClickListener(new DialogDismissClickListener(this));
    }

    /**
     * Builds a 14sp row in the blacktext colour, with 12dp of vertical padding and the form's left
     * padding on both sides. It is used for every card row and for the add row.
     */
    private TextView createItemView() {
        TextView textView = new TextView(this.activity);
        textView.setTextColor(this.activity.getResources().getColor(R.color.blacktext));
        textView.setTextSize(14.0f);
        int verticalPadding = ViewUtility.dpToPx(this.activity, 12.0f);
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.form_padding_left);
        textView.setPadding(dimension, verticalPadding, dimension, verticalPadding);
        return textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only rows that carry a BankCard tag act on a click; a null tag leaves the dialog open.
        BankCardResult.BankCard bankCard = (BankCardResult.BankCard) view.getTag();
        if (bankCard != null) {
            this.activity.selectedCard = bankCard;
            this.activity.updateCardView();
            dismiss();
        }
    }
}
