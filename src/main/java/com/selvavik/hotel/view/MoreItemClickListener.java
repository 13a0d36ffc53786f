/*
 * Click handler for one configurable More-screen entry, chosen by the item's type string. Share
 * opens a share dialog filled from the item's weixin, sms and weibo fields. Review opens this
 * app's store listing. Feedback opens customer service and clears its pending pull model. Link
 * opens item.param in a WebViewActivity. An unknown type does nothing.
 */
package com.selvavik.hotel.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.protocol.model.MoreBean.MoreResult.MoreItems;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

final class MoreItemClickListener implements View.OnClickListener {
    final MoreActivity activity;
    MoreItems item;

    public MoreItemClickListener(MoreActivity moreActivity, MoreItems moreItems) {
        this.activity = moreActivity;
        this.item = moreItems;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty type ends the click with no action.
        if (!TextUtils.isEmpty(this.item.type)) {
            String str = this.item.type;
            if ("share".equals(str)) {
                ShareHelper shareHelper = new ShareHelper(this.activity);
                // The same four channel labels are offered whichever content fields are present.
                shareHelper.setChannels(new String[]{"微信好友", "微信朋友圈", "新浪微博", "短信"});
                // Each content block is optional; a missing one leaves those ShareHelper fields as
                // they were, and the dialog is shown anyway.
                if (this.item.weixin != null) {
                    shareHelper.weixinContent = this.item.weixin.data;
                    shareHelper.weixinTitle = this.item.weixin.title;
                    shareHelper.weixinUrl = this.item.weixin.url;
                    // The thumbnail is decoded from the logo resource on every share click that
                    // has weixin content.
                    shareHelper.setThumbBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.logo));
                    shareHelper.weixinScene = 0;
                }
                if (this.item.sms != null) {
                    shareHelper.smsContent = this.item.sms;
                }
                if (this.item.weibo != null) {
                    shareHelper.weiboContent = this.item.weibo;
                }
                shareHelper.showShareDialog(false);
            } else if ("review".equals(str)) {
                Context context = this.activity;
                // The package name builds both the market URI and the web fallback, so both open
                // this app's own listing.
                String packageName = this.activity.getPackageName();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    // Any exception here, not only a missing market handler, sends control to the
                    // web fallback.
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No market app: fall back to the store web page
                    String str2 = "https://play.google.com/store/apps/details?id=" + packageName;
                    try {
                        // If no activity can show the web page either, a long toast is shown; any
                        // other failure is caught and ignored.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str2)));
                    } catch (ActivityNotFoundException e2) {
                        ToastUtil.makeToast(context, "您还没有安装浏览器，不能查看网页~", ToastUtil.DURATION_LONG).show();
                    } catch (Exception e3) {
                    }
                }
            } else if ("feedback".equals(str)) {
                ConsumerServiceActivity.launch(this.activity);
                // Clears the customservice pull entry before calling updateFeedbackItem, so the
                // item is refreshed after the entry is gone.
                PullTaskManager.getInstance().removePullModel("customservice");
                this.activity.updateFeedbackItem();
            } else if ("link".equals(str)) {
                // For link items, param holds the address that is opened.
                WebViewActivity.openUrl(this.activity, this.item.param);
            }
        }
    }
}
