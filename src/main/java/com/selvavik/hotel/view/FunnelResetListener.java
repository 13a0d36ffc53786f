/*
 * Resets every filter choice by setting selectedItems to null. Both adapters are then notified, so
 * the option list falls back to checking only a first empty-key row and the tabs redraw, and then
 * refreshAll runs.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.BaseAdapter;

import cn.jiajixin.nuwa.Hack;

final class FunnelResetListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.selectedItems = null;
        ((BaseAdapter) activity.itemList.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) activity.titleGrid.getAdapter()).notifyDataSetChanged();
        activity.refreshAll();
    }

    FunnelResetListener(FunnelActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final FunnelActivity activity;
}
