/*
 * Task whose fetchData calls InnmallApi.getBalanceAmount for the account id given at construction
 * and returns that value as the task result.
 */
package com.selvavik.hotel.balance;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class BalanceDetailsTask extends AsyncDialogTask {
    private String accountId;

    @Override
    protected final Object fetchData() {
        return InnmallApi.getBalanceAmount(accountId);
    }

    public BalanceDetailsTask(Context context, String s) {
        super(context);
        accountId = s;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
