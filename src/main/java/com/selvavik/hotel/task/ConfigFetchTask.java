/*
 * Fetches the user center data from InnmallApi and returns it, passing false to the
 * AsyncDialogTask constructor.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;

public final class ConfigFetchTask extends AsyncDialogTask {

    @Override
    protected final Object fetchData() {
        return InnmallApi.getUserCenter();
    }

    public ConfigFetchTask(Context context) {
        super(context, false);
    }
}
