/*
 * Handles taps on the filter condition tabs. The tapped Condition's type becomes the activity's
 * selectedType, and the tab grid is notified so its highlight follows. The option list is then
 * given a new FunnelItemAdapter built from that condition's options and type.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.FunnelForm;

final class FunnelItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FunnelForm.Condition issue = (FunnelForm.Condition) parent.getAdapter().getItem(position);
        if (issue != null) {
            // selectedType must be set before notifyDataSetChanged, because FunnelTitleAdapter
            // reads it during the redraw to decide which tab is checked.
            activity.selectedType = issue.getType();
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
        FunnelItemAdapter adapter = new FunnelItemAdapter(activity, issue.getCondition(), issue.getType());
        activity.itemList.setAdapter(adapter);
    }

    FunnelItemClickListener(FunnelActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final FunnelActivity activity;
}
