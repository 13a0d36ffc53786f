/*
 * Applies a fetched MainNotice to the scene. The notice view always receives it, but the banner
 * pager is rebuilt only when the picture list has changed. Rotation then starts when there is more
 * than one page and the scene is visible.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ListUtils;

final class SceneNoticeCallback
  implements TaskCallback
{
  final SceneActivity activity;

  SceneNoticeCallback(SceneActivity sceneActivity)
  {
    this.activity = sceneActivity;
  }

  @Override
  public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception)
  {
    MainNotice notice = (MainNotice)result;
    // Results that arrive when the fragment is no longer added, or a null result, are dropped.
    if ((this.activity.isAdded()) && (notice != null))
    {
      this.activity.noticeView.setNotice(notice);
      // Equal picture lists keep the current adapter and page position, and a null on either side
      // forces a rebuild.
      if ((this.activity.adapter == null) || (this.activity.adapter.pics == null) || (notice == null) || (notice.hpPics == null) || (!this.activity.adapter.pics.equals(notice.hpPics)))
      {
        this.activity.adapter = new BannerPagerAdapter(this.activity);
        BannerPagerAdapter adapter = this.activity.adapter;
        // An empty or null list leaves hasPics false, so the pager shows one fallback page.
        if (ListUtils.size(adapter.pics = notice.hpPics) > 0) {
          adapter.hasPics = true;
        } else {
          adapter.hasPics = false;
        }
        adapter.notifyDataSetChanged();
        this.activity.sloganPager.setAdapter(this.activity.adapter);
        if ((this.activity.adapter.getCount() > 1) && (this.activity.isVisible()))
        {
          // Removing a pending message 1 first keeps a single rotation chain running.
          this.activity.handler.removeMessages(1);
          this.activity.handler.sendEmptyMessageDelayed(1, 5000L);
        }
      }
    }
  }
}
