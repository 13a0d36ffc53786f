/*
 * Exit button handler for AdwordsActivity that logs an analytics event and closes the activity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.log.Analytics;

final class ExitClickListener implements View.OnClickListener {
	private final AdwordsActivity activity;

	ExitClickListener(final AdwordsActivity adwordsActivity) {
		this.activity = adwordsActivity;
	}

    @Override
    public final void onClick(View view) {
        // Only when the title still shows the default search hint is RESULT_OK set, with an empty
        // intent, before the activity closes.
        if (TextUtils.equals(this.activity.title.getHintText(), "酒店名/商圈/地址")) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            if (TextUtils.equals(this.activity.title.getHintText(), "酒店名/商圈/地址")) {
                if (this.activity.searchOption != null) {
                    if (!TextUtils.isEmpty(this.activity.searchOption.scene)) {
                        // 有scene
                    }
                }
            }
        }
        // The event is logged and the activity is closed on every click, whatever the hint text
        // is.
        Analytics.onEvent("adwords.Exit");
        this.activity.closeActivity();
    }
}
