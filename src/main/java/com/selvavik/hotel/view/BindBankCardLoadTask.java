package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Loads the bank cards the member paid with before.
 */
final class BindBankCardLoadTask extends AsyncDialogTask {
    BindBankCardLoadTask(Context context) {
        super(context, false);
    }

    @Override
    protected final Object fetchData() {
        return InnmallApi.getUnionpayCardHistory();
    }
}
