/*
 * Mutable box for one boolean, so a flag can be shared and changed by reference.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

public final class BooleanFlagHolder {
    public boolean flag;

    public BooleanFlagHolder(boolean z) {
        this.flag = z;
        Class<Hack> hack = Hack.class;
    }
}
