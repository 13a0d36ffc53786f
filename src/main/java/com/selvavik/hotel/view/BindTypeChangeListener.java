/*
 * Maps the two radio buttons to the activity's bindMode, 1 for high_rb and 0 for fast_rb, and
 * rebuilds the list after each change.
 */
package com.selvavik.hotel.view;

import android.widget.RadioGroup;

import cn.jiajixin.nuwa.Hack;

import com.belverix.android.R;

final class BindTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MemberCardToBindActivity activity;

    BindTypeChangeListener(MemberCardToBindActivity memberCardToBindActivity) {
        this.activity = memberCardToBindActivity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.high_rb:
                // The mode is stored before refreshList is called.
                this.activity.bindMode = 1;
                this.activity.refreshList();
                return;
            case R.id.fast_rb:
                this.activity.bindMode = 0;
                this.activity.refreshList();
                return;
            // Any other checked id leaves bindMode and the list untouched.
            default:
                return;
        }
    }
}
