/*
 * Promotion popup that a touch outside cancels. onCreate sets the layout, takes the button
 * background from the theme resources by name together with the bundled drawable id, and registers
 * the dialog as the button's listener. Clicking the get button posts a PromotionGetEvent on the
 * default EventBus and closes the dialog.
 */
package com.selvavik.hotel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

public final class PromotionDialog extends Dialog implements View.OnClickListener {
    View button;

    @Override
    protected final void onCreate(Bundle bundle) {
        setContentView(R.layout.promotion_window_view);
        setCanceledOnTouchOutside(true);
        // findViewById can find the button only after setContentView, so this order in onCreate
        // matters.
        this.button = findViewById(R.id.get_btn);
        this.button.setBackgroundDrawable(ThemeResources.getDrawable(getContext(), "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector));
        this.button.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_btn:
                EventBus.getDefault().post(new PromotionGetEvent());
                dismiss();
                return;
            // Only get_btn registers this listener, so other ids are ignored.
            default:
                return;
        }
    }

    /**
     * The constructor is protected, so only subclasses and classes in this package can create the
     * dialog.
     */
    protected PromotionDialog(android.content.Context context) {
        super(context);
    }
}
