/*
 * Click handler that closes the Adwords_Siz screen. It calls finish first and only then
 * ActivityAnimator.overrideRightTransition on the same activity, so the transition applies to the
 * finish just requested.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ActivityAnimator;

final class AdwordsSizCloseListener implements View.OnClickListener {
    final Adwords_Siz siz;

    AdwordsSizCloseListener(Adwords_Siz adwords_Siz) {
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View v) {
        this.siz.finish();
        ActivityAnimator.overrideRightTransition(this.siz);
    }
}
