/*
 * Drives an Alipay payment. startSignTask runs a request task whose SignResultCallback calls pay
 * with signed content. pay builds the payment string and runs the payment on a new thread. Results
 * return as messages to AlipayResultHandler, which reports to the PayCallback. When no Alipay
 * client is installed, pay offers a dialog that can start the client download instead.
 */
package com.selvavik.hotel.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.CustomAlertDialog;

public final class AlipayPayer
{
    Activity activity;
    PayCallback callback;
    String orderInfo;
	/**
	 * This is created with the instance, so the Handler binds to the looper of the constructing
	 * thread, which must have one. Payment results are handled on that thread.
	 */
	private Handler handler = new AlipayResultHandler(this);

    public AlipayPayer(Activity hostActivity, String amount, PayCallback payCallback)
    {
      this.activity = hostActivity;
      this.orderInfo = amount;
      this.callback = payCallback;
      Class<Hack> hackClass = Hack.class;
    }

  public final void startSignTask()
  {
      ProtocolRequestTask signTask = new ProtocolRequestTask(this.activity, this.orderInfo);
      signTask.addCallback(new SignResultCallback(this));
      TaskManager.getInstance();
      TaskManager.execute(signTask);
  }

  public final void pay(String info, String sign)
  {
      AlipayChecker installChecker = new AlipayChecker(this.activity);
      boolean bool2 = installChecker.isInstalledApp();
      boolean bool3 = installChecker.isInstalledWallet();
      if (!bool2 && !bool3)
      {
          CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
          dialog.setContent("您还未安装支付宝快捷支付，无法支付。");
          dialog.setPositiveButton("取消", new DismissPayDialogListener(this));
          dialog.setNegativeButton("安装快捷支付", new InstallAlipayListener(this, installChecker));
          dialog.show();
          return;
      }
      String str = "";
      if (!TextUtils.isEmpty(info))
      {
          // HTML-escaped quotes and ampersands are undone, so partner=&quot;x&quot; becomes
          // partner="x", before sign="..." and sign_type="RSA" are appended.
          str = info.replace("&quot;", "\"").replace("&amp;", "&");
      }
      String payInfo = str + "&sign=\"" + sign + "\"&sign_type=\"" + "RSA" + "\"";
      LogUtil.info("Alipay", "info:" + payInfo);
      int i;
      AlipayChecker modeChecker = new AlipayChecker(this.activity);
      // The wallet, mode 2, takes precedence over the app, mode 1. If neither is found on this
      // second check, the method returns without paying.
      if (modeChecker.isInstalledWallet())
      {
          i = 2;
      }
      else
      {
          if (!modeChecker.isInstalledApp())
              return;
          i = 1;
      }
      MobileSecurePayer securePayer = new MobileSecurePayer(i);
      Handler handler2 = this.handler;
      Activity activity2 = this.activity;
      Thread thread = new Thread(new AlipayPayRunnable(securePayer, activity2, payInfo, handler2));
      thread.start();
  }
}
