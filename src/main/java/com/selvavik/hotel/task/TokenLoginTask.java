/*
 * Authenticates with InnmallApi.authWeixin using the token given at construction. It stores the
 * returned token in AppConfig only when stat is 1 and the token is non-empty. The response is
 * returned in every case, including null.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.InnmallApi;

public final class TokenLoginTask extends AsyncDialogTask {
    String token;

    @Override
    protected final Object fetchData() {
        UserAuthResult data = InnmallApi.authWeixin(this.token);
        if ((data != null) && (data.getStat() == 1) && (!TextUtils.isEmpty(data.getToken()))) {
            AppConfig.setToken(data.getToken());
        }
        return data;
    }

    public TokenLoginTask(Context context, String token) {
        super(context);
        this.token = token;
    }
}
