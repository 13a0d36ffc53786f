/*
 * Handles a pick in the room-count dialog by dismissing the dialog and passing the count to the
 * confirm activity.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

final class RoomCountSelectListener implements DialogInterface.OnClickListener {
    final FormItemClickListener activity;
    RoomCountSelectListener(FormItemClickListener formItemClickListener) { activity = formItemClickListener; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dialog indexes start at 0 while counts start at 1, so picking the second entry sets 2
        // rooms.
        OrderConfirmActivity.setRoomCount(activity.activity, 1 + which);
    }
}
