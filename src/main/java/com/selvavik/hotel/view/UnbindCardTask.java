/*
 * Background task that unbinds a member card. fetchData looks up the stored session for the card
 * number's web config and reads its username entry. It then sends the card number and username to
 * InnmallApi.unbindCard, whose reply becomes the task result. A fixed progress message is shown
 * while the task runs.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.WebHackerConfigs;

final class UnbindCardTask extends AsyncDialogTask {
    String cardNo;

    @Override
    protected final Object fetchData() {
        // The username comes from the session for this card's config, so the card number both
        // selects the session and names the card to unbind.
        String loginDataString = SessionStore.getSession(context, WebHackerConfigs.getConfig(cardNo)).get("username");
        return InnmallApi.unbindCard(cardNo, loginDataString);
    }

    public UnbindCardTask(Context context, String cardNo) {
        super(context, "正在解除绑定");
        this.cardNo = cardNo;
        Class<Hack> hack = Hack.class;
    }
}
