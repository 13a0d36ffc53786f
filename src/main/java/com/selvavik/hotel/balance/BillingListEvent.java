/*
 * EventBus message wrapping one billing page model. BillingListCallback posts it when the page
 * request returns stat 1, and subscribers read it through getModel.
 */
package com.selvavik.hotel.balance;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.BillingListModel;

public final class BillingListEvent {
    public BillingListEvent(BillingListModel billinglistmodel) {
        model = billinglistmodel;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    public final BillingListModel getModel() {
        return model;
    }

    private BillingListModel model;
}
