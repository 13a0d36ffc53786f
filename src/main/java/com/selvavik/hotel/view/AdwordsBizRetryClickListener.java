/*
 * Click handler for the retry action of the network error view. It asks the Adwords_Biz activity
 * to run loadData again.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AdwordsBizRetryClickListener implements View.OnClickListener {
    final Adwords_Biz biz;

    AdwordsBizRetryClickListener(Adwords_Biz adwords_Biz) {
        this.biz = adwords_Biz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View v) {
        this.biz.loadData();
    }
}
