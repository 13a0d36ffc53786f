/*
 * Pull-to-refresh listener on the card detail scroll view. Each pull calls loadDetail(false),
 * while CardLoadCallback's showRetry path passes true.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.InnScrollView;
import com.selvavik.hotel.widget.PullToRefresh.OnRefreshListener;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;

final class DetailPullRefreshListener implements OnRefreshListener<InnScrollView> {
    final MemberCardDetailActivity activity;

    DetailPullRefreshListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(
            PullToRefreshBase<InnScrollView> refreshView) {
        activity.loadDetail(false);
    }
}
