/*
 * Empty marker event posted when the promotion dialog's get button is clicked.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

public final class PromotionGetEvent {
    public PromotionGetEvent() {
        Class<Hack> hack = Hack.class;
    }
}
