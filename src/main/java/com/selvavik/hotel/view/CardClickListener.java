/*
 * Click listener for a member card row. A click opens MemberCardDetailActivity for the card given
 * at construction, so each row needs its own instance bound to its card.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.PullModel;

final class CardClickListener implements View.OnClickListener {

    final MemberCardActivity activity;
    HotelCard card;
    PullModel pullModel;

    public CardClickListener(MemberCardActivity activity, HotelCard card, PullModel pullModel) {
        this.activity = activity;
        this.card = card;
        this.pullModel = pullModel;
    }

    @Override
    public final void onClick(View v) {
        MemberCardDetailActivity.start(activity, card);
    }

}
