/*
 * Applies a fetched MainNotice's pictures to the search banner. A new SlogonAdapter replaces the
 * old one when the picture lists differ, and rotation restarts when it has more than one page.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.view.adapters.SlogonAdapter;

final class SearchSlogonCallback
  implements TaskCallback
{
  final SearchConditionActivity activity;

  SearchSlogonCallback(SearchConditionActivity searchActivity)
  {
    this.activity = searchActivity;
  }

  @Override
  public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception)
  {
    MainNotice notice = (MainNotice)result;
    if (notice != null) {
      // Equal lists keep the current adapter and position, while a null adapter, a null stored
      // list or null incoming pics forces a rebuild.
      if ((this.activity.slogonAdapter == null) || (this.activity.slogonAdapter.notices == null) || (notice == null) || (notice.hpPics == null) || (!this.activity.slogonAdapter.notices.equals(notice.hpPics)))
      {
        this.activity.slogonAdapter = new SlogonAdapter(this.activity.getActivity());
        this.activity.slogonAdapter.setNotices(notice.hpPics);
        this.activity.bannerPager.setAdapter(this.activity.slogonAdapter);
        if (this.activity.slogonAdapter.getCount() > 1)
        {
          // Clearing a pending message 1 first keeps only one rotation chain running.
          this.activity.handler.removeMessages(1);
          this.activity.handler.sendEmptyMessageDelayed(1, 5000L);
        }
      }
    }
  }
}
