/*
 * Popup dismiss hook that forwards each PopupWindow dismissal to the Adwords_Siz activity's
 * onPopupDismiss method. It holds no state besides that activity.
 */
package com.selvavik.hotel.view;

import android.widget.PopupWindow;

import cn.jiajixin.nuwa.Hack;

final class AdwordsSizDismissListener implements PopupWindow.OnDismissListener {
    final Adwords_Siz siz;

    AdwordsSizDismissListener(Adwords_Siz adwords_Siz) {
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onDismiss() {
        this.siz.onPopupDismiss();
    }
}
