/*
 * Click handler that starts a version check by creating a VersionChecker with the activity and two
 * true flags. The object is not kept, so the check depends entirely on what its constructor
 * starts.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.VersionChecker;

final class MoreUpdateClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreUpdateClickListener(MoreActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        new VersionChecker(this.activity, true, true);
    }
}
