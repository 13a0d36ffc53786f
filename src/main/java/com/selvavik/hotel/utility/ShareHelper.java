package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ShareDialog;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Offers share channels in a {@link ShareDialog} and sends the chosen share: WeChat friend or
 * moments (a web page when a URL is set and shareType is 0, the text otherwise, or the image when
 * shareMode is 2) through {@link WeChatShare}, Sina Weibo through its app, and SMS.
 */
public final class ShareHelper implements DialogInterface.OnClickListener {

    public static final String CHANNEL_WEIXIN = "微信好友";
    public static final String CHANNEL_MOMENTS = "微信朋友圈";
    public static final String CHANNEL_WEIBO = "新浪微博";
    public static final String CHANNEL_SMS = "短信";
    /** shareMode value for an image share. */
    public static final int MODE_IMAGE = 2;

    final Activity activity;

    /** WeChat friend: text (weixinText, or weixinContent), title and page URL. */
    public String weixinText;
    public String weixinContent;
    public String weixinTitle;
    public String weixinUrl;
    /** The WeChat scene of the last share: 0 friend, 1 moments. */
    public int weixinScene;
    /** WeChat moments: text, title and page URL; the friend values stand in when empty. */
    public String momentsText;
    public String momentsTitle;
    public String momentsUrl;
    public String smsContent;
    public String weiboContent;
    /** Title and description of an image share. */
    public String title;
    public String description;
    /** The image of an image share. */
    public Bitmap bitmap;
    /** 0: a web page when a URL is given; otherwise the text is shared. */
    public int shareType;
    /** 2 shares {@link #bitmap} as an image. */
    public int shareMode;

    String[] channels = new String[] { CHANNEL_WEIXIN, CHANNEL_MOMENTS, CHANNEL_WEIBO, CHANNEL_SMS };
    Bitmap thumb;
    ShareDialog dialog;
    CustomProgressDialog progressDialog;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** A thumbnail of at most 150 px a side, as WeChat wants for the message icon. */
    public static Bitmap prepareBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int max = Math.max(w, h);
        if (max <= 150) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, w * 150 / max), Math.max(1, h * 150 / max), true);
    }

    public final void setChannels(String[] channels) {
        if (channels != null && channels.length > 0) {
            this.channels = channels;
        }
    }

    /** Sets the channels and shows the picker. */
    public final void showChannels(String[] channels) {
        setChannels(channels);
        show(false);
    }

    public final void setThumb(Bitmap thumb) {
        this.thumb = prepareBitmap(thumb);
    }

    public final void setThumbBitmap(Bitmap thumb) {
        setThumb(thumb);
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null && thumb == null) {
            thumb = prepareBitmap(bitmap);
        }
    }

    /** Shows or hides a wait indicator while the share's content is still being fetched. */
    public final void setLoading(boolean loading) {
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(activity, "请稍候…", null);
            }
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** Shows the channel picker; with loading the wait indicator shows until setLoading(false). */
    public final void show(boolean loading) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ShareDialog(activity);
        }
        dialog.setItems(channels, this);
        dialog.show();
        if (loading) {
            setLoading(true);
        }
    }

    public final void showShareDialog(boolean loading) {
        show(loading);
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        if (which < 0 || which >= channels.length) {
            return;
        }
        share(channels[which]);
    }

    /** Sends the share on one channel, named as in the picker. */
    public final void share(String channel) {
        if (CHANNEL_WEIXIN.equals(channel)) {
            shareWeixin(0, first(weixinText, weixinContent), weixinTitle, weixinUrl);
        } else if (CHANNEL_MOMENTS.equals(channel)) {
            shareWeixin(1, first(momentsText, weixinText, weixinContent), first(momentsTitle, weixinTitle),
                    first(momentsUrl, weixinUrl));
        } else if (CHANNEL_WEIBO.equals(channel)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, first(weiboContent, weixinText, weixinContent, description));
            intent.setPackage("com.sina.weibo");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToastWithDuration(activity, "您还没有安装新浪微博~", ToastUtil.durationLong).show();
            }
        } else if (CHANNEL_SMS.equals(channel)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", first(smsContent, weiboContent, weixinText, weixinContent, description));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToastWithDuration(activity, "无法发送短信~", ToastUtil.durationLong).show();
            }
        }
    }

    private void shareWeixin(int scene, String text, String pageTitle, String url) {
        weixinScene = scene;
        if (shareMode == MODE_IMAGE && bitmap != null) {
            // WeChatShare recycles the bitmap it is given, so it gets a copy.
            WeChatShare.shareImage(activity, bitmap.copy(Bitmap.Config.ARGB_8888, false), scene);
        } else if (shareType == 0 && !TextUtils.isEmpty(url)) {
            WeChatShare.shareWebpage(activity, first(text, description), first(pageTitle, title), thumb == null ? null
                    : ListUtils.compressImage(thumb, 90), url, scene);
        } else {
            WeChatShare.shareText(activity, first(text, description, pageTitle), scene);
        }
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }
}
