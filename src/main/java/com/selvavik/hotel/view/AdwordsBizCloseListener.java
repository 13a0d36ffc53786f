/*
 * Click handler that closes the Adwords_Biz screen. It calls finish first and only then
 * ActivityAnimator.overrideRightTransition on the same activity, so the transition applies to the
 * finish just requested.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ActivityAnimator;

final class AdwordsBizCloseListener implements View.OnClickListener {
    final Adwords_Biz biz;

    AdwordsBizCloseListener(Adwords_Biz adwords_Biz) {
        this.biz = adwords_Biz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View v) {
        this.biz.finish();
        ActivityAnimator.overrideRightTransition(this.biz);
    }
}
