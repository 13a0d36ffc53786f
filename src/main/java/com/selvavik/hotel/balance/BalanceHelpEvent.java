/*
 * EventBus message carrying the help model. BalanceHelpCallback posts it when the notice request
 * returns stat 1.
 */
package com.selvavik.hotel.balance;

import cn.jiajixin.nuwa.Hack;

public final class BalanceHelpEvent {
    public BalanceHelpEvent(BalanceHelpModel balancehelpmodel) {
        helpModel = balancehelpmodel;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    public BalanceHelpModel helpModel;
}
