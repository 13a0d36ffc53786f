/*
 * Click handler for the retry action of the network error view. It asks the Adwords_Siz activity
 * to run loadData again.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AdwordsSizRetryClickListener implements View.OnClickListener {
    final Adwords_Siz siz;

    AdwordsSizRetryClickListener(Adwords_Siz adwords_Siz) {
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View v) {
        this.siz.loadData();
    }
}
