/*
 * Binds a hotel card for a user by sending profile fields to InnmallApi.bindCard. The constructor
 * reads those fields once, from the SessionStore session keyed by RuleCodec.encode(userId).
 * fetchData later sends them together with userId, so it does not see session changes made after
 * construction.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;

public final class HotelCardTask extends AsyncDialogTask {
    /**
     * These fields hold the values read at construction, and fetchData sends them unchanged.
     */
    String userName;
    String cardNo;
    String userPoint;
    String userRank;
    String mobile;
    String name;
    String idCard;
    String email;
    String userId;

    @Override
    protected final Object fetchData() {
        HotelCard resp = this.getHotelCard();
        return resp;
    }

    public HotelCardTask(Context context, String userId) {
        // Passes an empty tip through to the three-argument constructor.
        this(context, userId, "");
    }

    /**
     * With a non-empty userId, profile fields are read from the SessionStore opened with
     * RuleCodec.encode(userId). A null or empty userId leaves them all null.
     */
    public HotelCardTask(Context context, String userId, String tip) {
        super(context, tip);
        this.userId = userId;
        if (!TextUtils.isEmpty(this.userId)) {
            String sesson = RuleCodec.encode(userId);
            // Each field calls getSession again with the same key; every key except "username"
            // starts with "session.".
            this.userRank = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.userrank");
            this.userName = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("username");
            this.cardNo = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.cardno");

            this.mobile = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.mobile");
            this.userPoint = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.userpoint");
            this.name = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.name");
            this.idCard = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.idcard");
            this.email = SessionStore.getSession(InnmallApp.getInstance(), sesson).get("session.email");
        }
    }

    public final HotelCard getHotelCard() {
        // The argument order differs from the field order: userRank comes before mobile and
        // userPoint.
        HotelCard hotelCard =
                InnmallApi.bindCard(this.userId, this.userName, this.cardNo, this.userRank, this.mobile, this.userPoint,
                        this.name, this.idCard, this.email);
        return hotelCard;
    }
}
