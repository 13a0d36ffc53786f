/*
 * Runs InnmallApi.checkVersion and returns its result; VersionChecker starts this task, and its
 * callback casts the result to CheckVersionBean.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;

public final class ProgressTask extends AsyncDialogTask {

    public ProgressTask(Context context, String toastContent) {
        super(context, toastContent);
    }

    @Override
    protected final Object fetchData() {
        return InnmallApi.checkVersion();
    }

}
