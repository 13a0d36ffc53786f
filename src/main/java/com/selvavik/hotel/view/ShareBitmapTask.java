/*
 * Background task that downloads an image, decodes it into a Bitmap and hands it to a ShareHelper,
 * then opens the share channel list. fetchData runs the download and decode and stores the bitmap
 * on the helper. postResult sets share mode 2, uses the title as both title and description, picks
 * channels by shareType, ends the loading state and saves the callback text on the fragment. A
 * null bitmap shows the task's exception as an error message instead.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ShareHelper;

import java.util.ArrayList;

//分享图片
final class ShareBitmapTask extends AsyncDialogTask {
    final WebViewFragment fragment;
    final String imageUrl;
    final ShareHelper shareHelper;
    final String shareTitle;
    final String shareType;
    final String shareText;

    ShareBitmapTask(final WebViewFragment fragment, Context context, String url, ShareHelper shareHelper,
            String title, String type, String returnStr) {
        super(context);
        this.fragment=fragment;
        this.imageUrl = url;
        this.shareHelper = shareHelper;
        this.shareTitle = title;
        this.shareType = type;
        this.shareText = returnStr;
    }

    @Override
    protected final Object fetchData() throws BadNetworkException, ResponseException {
        byte[] raw = HttpManager.getInstance().get(imageUrl, (ArrayList) null).readBytes();
        // decodeByteArray returns null for bytes it cannot decode, and postResult treats that as
        // failure.
        Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
        fragment.getActivity();
        ShareHelper.prepareBitmap(bitmap);
        shareHelper.bitmap = bitmap;
        return bitmap;
    }

    @Override
    protected final void postResult(Object data) {
        Bitmap result = (Bitmap) data;
        if (result != null) {
            shareHelper.shareMode = 2;
            shareHelper.title = shareTitle;
            shareHelper.description = shareTitle;
            // Type "1" offers only the first two channels; any other value, including null, also
            // adds the last two.
            if (TextUtils.equals("1", shareType)) {
                // 不显示新浪微博、短信
                shareHelper.showChannels(new String[] { "微信好友", "微信朋友圈" });
            }
            else {
                shareHelper.showChannels(new String[] { "微信好友", "微信朋友圈",
                        "新浪微博", "短信" });
            }
            shareHelper.setLoading(false);
            // The fragment receives returnStr only once the image is ready.
            fragment.shareCallback = shareText;
        }
        else {
            ExceptionMessages.getErrorMessage(fragment.getActivity(), exception);
        }
    }
}
