package com.selvavik.hotel.balance;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Fetches one page of billing records for a user between two dates. Every argument, the page index
 * included, is passed as a string.
 */
public final class BillingQueryTask extends AsyncDialogTask {
    private String userId;
    private String startDate;
    private String endDate;
    private String pageIndex;

    @Override
    protected final Object fetchData() {
        return InnmallApi.getBillingList(userId, startDate, endDate, pageIndex);
    }

    public BillingQueryTask(Context context, String loadingtext, String userId, String startDate, String endDate, String pageIndex) {
        super(context, loadingtext);
        this.userId = userId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
