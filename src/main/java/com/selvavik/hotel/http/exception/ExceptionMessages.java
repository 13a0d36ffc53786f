/*
 * Turns an exception into a user-facing message and, depending on its type, shows a toast or
 * starts recovery. Both public entry points delegate to handleException and differ only in whether
 * toasts are shown. A WrongPWDException clears the saved login and, when the context is an
 * Activity, starts a guest login task. It then either shows a progress message or a re-login
 * dialog.
 */
package com.selvavik.hotel.http.exception;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.selvavik.hotel.task.GuestLoginTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

public final class ExceptionMessages {

    /**
     * 设置错误提示的信息
     */
    public static String getErrorMessage(Context context, Exception e) {
        final String unknow_error = context
                .getString(R.string.unknow_exception);
        return handleException(context, e, true);
    }

    public static String getSilentErrorMessage(Context context, Exception e) {
        final String unknow_error = context
                .getString(R.string.unknow_exception);
        return handleException(context, e, false);
    }

    /**
     * showToast governs toasts only; in the WrongPWDException Activity path the login task and
     * dialog run either way. BadNetworkException must be tested before HttpException, its
     * superclass, or its own message would be replaced.
     */
    public static String handleException(Context context, Exception e,
            boolean showToast) {
        String msg;
        if (e instanceof BadNetworkException) {
            msg = e.getMessage();
            if (showToast) {
                ToastUtil.showToastWithDuration(context, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        } else if (e instanceof WrongPWDException) {
            PrefsUtil.clearLoginInfo(context);
            msg = "登录失效~";
            if (context instanceof Activity) {
                // With status 14 the guest login runs with a progress message and no dialog; any
                // other status runs it silently and also asks the user to log in again.
                if (((WrongPWDException) e).status == 14) {// 设备未注册，重新注册设备
                    GuestLoginTask task = new GuestLoginTask(context,
                            "设备未注册，正在重新为您注册设备,请稍后");
                    task.setShowProgress(true);
                    TaskManager.getInstance().execute(task);
                } else {
                    GuestLoginTask task = new GuestLoginTask(context);
                    TaskManager.getInstance().execute(task);
                    CustomAlertDialog dialog = new CustomAlertDialog(context);
                    dialog.setCancelable(true);
                    dialog.setContent("登录信息失效，请重新登录~");
                    dialog.setPositiveButton("确定", new RelogClickListener(
                            context));
                    dialog.setNegativeButton("取消", new CancelClickListener());
                    dialog.show();
                }

            } else {
                if (showToast) {
                    ToastUtil.showToastWithDuration(context, "登录失效~",
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (e instanceof HttpException) {
            msg = context.getString(R.string.unknow_exception);
            if (showToast) {
                ToastUtil.showToastWithDuration(context, msg,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // A null exception lands here and gets the generic text. Database error text
            // containing "no such column" gets the reinstall hint instead.
            if (e != null && e.toString().contains("no such column")) {
                msg = "数据库过时，请卸载客户端重新安装~";
            } else {
                msg = context.getString(R.string.unknow_exception);
            }
            if (showToast) {
                ToastUtil.showToastWithDuration(context, msg,
                        Toast.LENGTH_LONG).show();
            }
        }
        return msg;
    }

}
