/*
 * Event that carries whether the user is logged in; the phone-login callbacks post it with true on
 * success.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

public class LoginStateEvent {
    public boolean loggedIn;

    public LoginStateEvent(boolean z) {
        this.loggedIn = z;
        Class<Hack> hack = Hack.class;
    }
}
