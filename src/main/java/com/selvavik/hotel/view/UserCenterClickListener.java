/*
 * Click listener that reloads the user center by calling loadData on the activity it was built
 * with. The package-visible constructor forwards to the private one.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UserCenterClickListener
  implements View.OnClickListener
{
  final UserCenterActivity activity;

  private UserCenterClickListener(UserCenterActivity userCenterActivity)
  {
    this.activity = userCenterActivity;
    Class<Hack> hackClass = Hack.class;
  }

  UserCenterClickListener(UserCenterActivity userCenterActivity, byte unused)
  {
    this(userCenterActivity);
    Class<Hack> hackClass = Hack.class;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.loadData();
  }
}
