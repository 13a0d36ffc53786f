package com.selvavik.hotel.balance;

import cn.jiajixin.nuwa.Hack;

/**
 * Carries a BalanceAmountModel to event subscribers. The field is public and can be reassigned.
 */
public final class BalanceAmountEvent {
    public BalanceAmountEvent(BalanceAmountModel balanceamountmodel) {
        amountModel = balanceamountmodel;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    public BalanceAmountModel amountModel;
}
