package com.selvavik.hotel.balance;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Fetches one page of a card's billing records in one direction ("" all, "101" in, "102" out).
 * Every argument, the page index included, is passed as a string.
 */
public final class BillingQueryTask extends AsyncDialogTask {
    private String cardNo;
    private String pageIndex;
    private String pageSize;
    private String direction;

    @Override
    protected final Object fetchData() {
        return InnmallApi.getBillingList(cardNo, pageIndex, pageSize, direction);
    }

    public BillingQueryTask(Context context, String loadingtext, String cardNo, String pageIndex, String pageSize, String direction) {
        super(context, loadingtext);
        this.cardNo = cardNo;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.direction = direction;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
