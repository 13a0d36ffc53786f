/*
 * Click listener that forwards every click to the detail activity's handleClick.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class MemberCardDetailClickListener implements View.OnClickListener {
    final MemberCardDetailActivity activity;

    /**
     * This private constructor does the actual field assignment.
     */
    private MemberCardDetailClickListener(MemberCardDetailActivity memberCardDetailActivity) {
        this.activity = memberCardDetailActivity;
        Class<Hack> hack = Hack.class;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only delegates to the private
     * one, so other classes in the package create the listener through it.
     */
    MemberCardDetailClickListener(MemberCardDetailActivity memberCardDetailActivity, byte b) {
        this(memberCardDetailActivity);
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleClick();
    }
}
