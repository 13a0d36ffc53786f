/*
 * Click handler that asks the host MemberCardActivity to update card binding with no card, passing
 * whether this screen recorded a binding change.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BindCardClickListener implements View.OnClickListener {
    final MemberCardToBindActivity activity;

    BindCardClickListener(MemberCardToBindActivity memberCardToBindActivity) {
        this.activity = memberCardToBindActivity;
        Class<Hack> hack = Hack.class;
    }

    /**
     * The cast assumes the host activity is a MemberCardActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((MemberCardActivity) this.activity.getActivity()).updateCardBinding(null, this.activity.bindChanged);
    }
}
