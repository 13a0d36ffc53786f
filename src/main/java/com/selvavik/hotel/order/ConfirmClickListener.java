/*
 * Click handler that calls closeActivity on the order confirm activity it was built with, whatever
 * view was clicked.
 */
package com.selvavik.hotel.order;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ConfirmClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;
    ConfirmClickListener(OrderConfirmActivity orderConfirmActivity) { activity = orderConfirmActivity; Class<Hack> hackClass = Hack.class; }
    @Override
    public final void onClick(View view) { activity.closeActivity(); }
}
