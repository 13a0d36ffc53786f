/*
 * Click listener whose only action is to ask the AdwordsActivity it holds to request its city
 * list.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
    final AdwordsActivity activity;

    PopupClickListener(final AdwordsActivity adwordsActivity) {
        
        this.activity = adwordsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestCities();
    }
}
