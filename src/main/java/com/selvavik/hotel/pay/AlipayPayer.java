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
	private Handler handler = new AlipayResultHandler(this);

    public AlipayPayer(Activity paramActivity, String paramString, PayCallback paramPayCallback)
    {
      this.activity = paramActivity;
      this.orderInfo = paramString;
      this.callback = paramPayCallback;
      Class<Hack> hackClass = Hack.class;
    }

  public final void startSignTask()
  {
      ProtocolRequestTask localProtocolRequestTask = new ProtocolRequestTask(this.activity, this.orderInfo);
      localProtocolRequestTask.addCallback(new SignResultCallback(this));
      TaskManager.getInstance();
      TaskManager.execute(localProtocolRequestTask);
  }

  public final void pay(String info, String sign)
  {
      AlipayChecker localAlipayChecker1 = new AlipayChecker(this.activity);
      boolean bool2 = localAlipayChecker1.isInstalledApp();
      boolean bool3 = localAlipayChecker1.isInstalledWallet();
      if (!bool2 && !bool3)
      {
          CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(this.activity);
          localCustomAlertDialog.setContent("您还未安装支付宝快捷支付，无法支付。");
          localCustomAlertDialog.setPositiveButton("取消", new DismissPayDialogListener(this));
          localCustomAlertDialog.setNegativeButton("安装快捷支付", new InstallAlipayListener(this, localAlipayChecker1));
          localCustomAlertDialog.show();
          return;
      }
      String str = "";
      if (!TextUtils.isEmpty(info))
      {
          str = info.replace("&quot;", "\"").replace("&amp;", "&");
      }
      String payInfo = str + "&sign=\"" + sign + "\"&sign_type=\"" + "RSA" + "\"";
      LogUtil.info("Alipay", "info:" + payInfo);
      int i;
      AlipayChecker localAlipayChecker3 = new AlipayChecker(this.activity);
      if (localAlipayChecker3.isInstalledWallet())
      {
          i = 2;
      }
      else
      {
          if (!localAlipayChecker3.isInstalledApp())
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
