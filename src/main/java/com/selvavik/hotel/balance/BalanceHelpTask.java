/*
 * Task run by the help button. Its fetchData returns InnmallApi.getBalanceNotice(), and
 * BalanceHelpCallback casts that result to BalanceHelpModel.
 */
package com.selvavik.hotel.balance;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class BalanceHelpTask extends AsyncDialogTask {
    @Override
    protected final Object fetchData() {
        return InnmallApi.getBalanceNotice();
    }

    public BalanceHelpTask(Context context) {
        super(context);
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
