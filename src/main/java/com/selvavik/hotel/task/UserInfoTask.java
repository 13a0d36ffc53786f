/*
 * Loads the user profile with InnmallApi.getUserInfo. When stat is 1, it saves the profile through
 * PrefsUtil and sets the uid in AppConfig. Any other response, including null, is returned without
 * being saved.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.utility.PrefsUtil;

public final class UserInfoTask extends AsyncDialogTask {
    @Override
    protected final Object fetchData() {
        User data = InnmallApi.getUserInfo();
        if ((data != null) && (data.getStat() == 1)) {
            PrefsUtil.save(data);
            AppConfig.setUid(data.getUid());
        }
        return data;
    }

    public UserInfoTask(Context mParentContext) {
        super(mParentContext);
    }
}
