/*
 * Handles a retried user load for the user center. Status 1 refreshes the login state, another
 * status toasts the server's message, and a null result passes the exception to
 * ExceptionMessages.getErrorMessage.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class UserCenterRetryCallback implements TaskCallback
{
  final UserCenterActivity activity;

  UserCenterRetryCallback(UserCenterActivity userCenterActivity)
  {
    this.activity = userCenterActivity;
    Class<Hack> hackClass = Hack.class;
  }

  @Override
  public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception)
  {
    User user = (User)result;
    if (user != null)
    {
      // Success is status 1 alone; any other value shows the server message unchanged.
      if (user.getStat() == 1)
      {
        this.activity.refreshLoginState();
      }
      else
      {
        ToastUtil.showMessageToast(this.activity.getActivity(), user.getMsg());
      }
    }
    else
    {
      ExceptionMessages.getErrorMessage(this.activity.getActivity(), exception);
    }
  }
}
