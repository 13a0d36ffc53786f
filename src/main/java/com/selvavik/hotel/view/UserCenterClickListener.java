package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UserCenterClickListener
  implements View.OnClickListener
{
  final UserCenterActivity activity;

  private UserCenterClickListener(UserCenterActivity paramUserCenterActivity)
  {
    this.activity = paramUserCenterActivity;
    Class<Hack> hackClass = Hack.class;
  }

  /**
   * The byte argument is ignored. It only gives a constructor that can be called outside this
   * class.
   */
  UserCenterClickListener(UserCenterActivity paramUserCenterActivity, byte paramByte)
  {
    this(paramUserCenterActivity);
    Class<Hack> hackClass = Hack.class;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Every click calls loadData again.
    this.activity.loadData();
  }
}
