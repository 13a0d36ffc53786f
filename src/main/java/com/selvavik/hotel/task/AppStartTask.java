package com.selvavik.hotel.task;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.view.InnmallApp;

/**
 * Reports the app start to the server (/system/v1/iamcoming) without a dialog.
 */
public final class AppStartTask extends AsyncDialogTask {

    public AppStartTask() {
        super(InnmallApp.getInstance(), false);
    }

    @Override
    protected final Object fetchData() {
        return InnmallApi.getAppStartInfo();
    }
}
