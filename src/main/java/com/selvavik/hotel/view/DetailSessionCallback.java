/*
 * Web request callback for the card detail screen that ignores the response itself. It acts only
 * when the card has been unbound: it then marks the brand's stored session invalid and sets
 * haveLoginedOnce to false, both keyed by the encoded brand type.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.WebRequestCallback;

import java.util.Map;

final class DetailSessionCallback implements WebRequestCallback {

    final MemberCardDetailActivity activity;

    DetailSessionCallback(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Map<String, Object> resultMap,
            ActionTask task, int resultCode) {
        if (activity.unbound) {
            SessionStore.getSession(InnmallApp.getInstance(),
                    RuleCodec.encode(activity.brandType))
                    .setValid(false);
            SessionStore.getSession(
                    InnmallApp.getInstance(),
                    RuleCodec.encode(activity.brandType))
                    .put("haveLoginedOnce", "false");
        }
    }
}
