/*
 * Logs in with an account and password and stores the returned token in AppConfig when stat is 1
 * and the token is non-empty. An authType of "9" selects authPhone with secret and openId. Any
 * other value selects authPhoneEnterprise with loginMode and the captcha fields; this includes the
 * null that both constructors leave in authType.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.InnmallApi;

public final class UserLoginTask extends AsyncDialogTask {
    String authType;
    String account;
    String password;
    String openId;
    String secret;
    /**
     * These start empty rather than null, so authPhoneEnterprise gets empty captcha values when
     * none are set.
     */
    String captchaCode = "";
    String captchaToken = "";
    int loginMode;

    @Override
    protected final Object fetchData() {
        UserAuthResult data = null;
        if (TextUtils.equals("9", authType)) {
            data = InnmallApi.authPhone(account, password, authType, secret, openId);
        } else {
            data =
                    InnmallApi.authPhoneEnterprise(account, password, loginMode, captchaCode, captchaToken);
        }
        if ((data != null) && (data.getStat() == 1) && (!TextUtils.isEmpty(data.getToken()))) {
            AppConfig.setToken(data.getToken());
        }
        return data;
    }

    public UserLoginTask(Context context, String name, String password) {
        super(context);
        this.account = name;
        this.password = password;
        this.loginMode = 0;
    }
    
    /**
     * Leaves loginMode at its default of 0, the same value the other constructor sets.
     */
    public UserLoginTask(Context context, String name, String password, final byte b) {
        super(context);
        this.account = name;
        this.password = password;
    }

}
