/*
 * Clears the saved search history when its button is clicked. The screen is updated first: the
 * button is disabled, the empty-history text shown, the loading view hidden and the tag header
 * removed from the list. Then every row of the adwords table is deleted in one transaction.
 * Finally an analytics event is logged and a HistoryClearedEvent is posted on the default EventBus
 * for its subscribers.
 */
package com.selvavik.hotel.view;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.data.InnmallDbHelper;
import com.selvavik.hotel.event.HistoryClearedEvent;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.utility.LogUtil;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

final class HistoryClearListener
implements View.OnClickListener {
    final AdwordsFragment fragment;
    final TextView noHistoryText;
    final View layoutLoading;
    final ListView lvContent;

    HistoryClearListener(AdwordsFragment adwordsFragment, TextView textView, View view, ListView listView) {
        this.fragment = adwordsFragment;
        this.noHistoryText = textView;
        this.layoutLoading = view;
        this.lvContent = listView;
    }

    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        this.noHistoryText.setText(this.fragment.getActivity().getResources().getString(R.string.label_noHistory));
        this.layoutLoading.setVisibility(View.GONE);
        // The header is removed only when the fragment has a tag group and the list holds at least
        // one header.
        if (this.fragment.tagGroup != null && this.lvContent.getHeaderViewsCount() > 0) {
            this.lvContent.removeHeaderView(this.fragment.tagGroup);
        }
        SQLiteDatabase writableDatabase = InnmallDbHelper.getInstance(InnmallApp.getInstance()).getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            // A null where-clause and null arguments delete every row of the table.
            writableDatabase.delete(InnmallDbHelper.adwordsTable, null, null);
            writableDatabase.setTransactionSuccessful();
        }
        catch (Exception e) {
            LogUtil.log(e.toString());
        }
        finally {
            // A failure is logged and swallowed, and the transaction ends without being marked
            // successful, so the delete is rolled back; the analytics event and the cleared event
            // are still sent.
            if (writableDatabase.inTransaction()) {
                writableDatabase.endTransaction();
            }
        }
        Analytics.onEvent("adwords.HistoryClear");
        EventBus.getDefault().post(new HistoryClearedEvent());
    }
}
