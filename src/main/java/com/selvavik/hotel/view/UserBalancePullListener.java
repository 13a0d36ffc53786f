/*
 * Each pull-to-refresh gesture on the balance scroll view calls loadBalance with two false flags
 * and a null third argument, leaving all of the loading to UserBalanceActivity.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.InnScrollView;
import com.selvavik.hotel.widget.PullToRefresh.OnRefreshListener;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;

final class UserBalancePullListener
  implements OnRefreshListener<InnScrollView>
{
  final UserBalanceActivity activity;

  UserBalancePullListener(UserBalanceActivity balanceActivity)
  {
    this.activity = balanceActivity;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<InnScrollView> refreshView)
  {
    this.activity.loadBalance(false, false, null);
  }
}
