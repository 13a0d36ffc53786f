/*
 * Obtains a device token for a guest session and stores the token and uid in AppConfig when that
 * succeeds. The fetch returns the result of loginGuest.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.InnmallApi;

public final class GuestLoginTask extends AsyncDialogTask {

    @Override
    protected final Object fetchData() {
        return loginGuest();
    }

    public GuestLoginTask(Context context) {
        super(context, false);
    }

    public GuestLoginTask(Context context, String tip) {
        super(context, tip);
        // Unlike the one-argument constructor, this one also turns off the activity-state check
        // and the progress display.
        this.checkActivityState = false;
        this.showProgress = false;
    }

    /**
     * Returns null at once if AppConfig already holds a token. Otherwise it returns the last
     * authDevice response obtained, which is either the success or, after ten failed tries, the
     * last failure, and may be null. Example: if stat is 0 on every try, it sleeps 200 ms after
     * each of the ten tries and returns the tenth response.
     */
    private static UserAuthResult loginGuest() {
        int i = 0;
        UserAuthResult result = null;
        for (;;) {
            if (i >= 10)
                break;
            i++;
            // An exception, including one from sleep, uses up one of the ten tries and goes to the
            // next try without the 200 ms pause.
            try {
                if (!TextUtils.isEmpty(AppConfig.token)) {
                    result = null;
                    break;
                }
                result = InnmallApi.authDevice();
                if ((result == null) || (result.getStat() != 1)
                        || (TextUtils.isEmpty(result.getToken()))) {
                    Thread.sleep(200L);
                    continue;
                }
                AppConfig.setToken(result.getToken());
                AppConfig.setUid(result.getUid());
                break;
            } catch (Exception e) {
                // 出错时重试
            }
        }
        return result;
    }
}
