/*
 * Background task that refreshes points for each card in MemberCardActivity's fast binding list,
 * one card at a time. For each card it sends a web request keyed by the encoded brand type with a
 * PointResultCallback. It then blocks on the shared lock until that callback notifies it or the
 * timeout passes, and it stops early once cancelled.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.WebRequest;

import java.util.ArrayList;

final class RefreshPointsTask extends AsyncDialogTask {

    MemberCardActivity activity;
    Object lock;

    @Override
    protected final Object fetchData() {
        ArrayList<HotelCard> bindingFastCardsClone = new ArrayList<HotelCard>(activity.bindingFastCards.size());
        bindingFastCardsClone.addAll(activity.bindingFastCards);
        // Iterate over a copy so changes to the list do not disturb the loop.
        for (HotelCard card : bindingFastCardsClone) {
            WebRequest request = new WebRequest(activity,
                    RuleCodec.encode(card.getBrandType()));
            request.send(null,
                    new PointResultCallback(this, card),
                    null, true, false);

            // Wait until the callback has handled this card.
            synchronized (lock) {
                try {
                    // Each card waits up to 60000 ms, so three cards can take up to three minutes
                    // plus request time.
                    lock.wait(60000L);
                } catch (Exception e) {
                }
            }

            if (isCancelled()) {
                break;
            }
        }
        return null;
    }

    RefreshPointsTask(MemberCardActivity activity) {
        super(activity, false);
        this.activity = activity;
        this.lock = new Object();
    }
}
