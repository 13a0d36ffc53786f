/*
 * Background task that downloads an image URL, decodes it and passes the Bitmap to
 * ShareHelper.setBitmap. Unlike ShareBitmapTask it opens no channels: postResult only ends the
 * helper's loading state and stores the callback text on the fragment.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ShareHelper;

import java.util.ArrayList;

final class ShareImageTask extends AsyncDialogTask {
    final WebViewFragment fragment;
    final String imageUrl;
    final ShareHelper shareHelper;
    final String shareText;

    ShareImageTask(final WebViewFragment fragment, Context context, String url, ShareHelper shareHelper,
            String shareCallback) {
        super(context);
        this.fragment=fragment;
        this.imageUrl = url;
        this.shareHelper = shareHelper;
        this.shareText = shareCallback;
    }

    @Override
    protected final Object fetchData() throws BadNetworkException, ResponseException {
        byte[] raw = HttpManager.getInstance().get(imageUrl, (ArrayList) null).readBytes();
        // Bytes that cannot be decoded give a null bitmap, which still reaches setBitmap and is
        // then reported as an error.
        Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
        shareHelper.setBitmap(bitmap);
        return bitmap;
    }

    @Override
    protected final void postResult(Object data) {
        Bitmap result = (Bitmap) data;
        if (result != null) {
            shareHelper.setLoading(false);
            fragment.shareCallback = shareText;
        }
        else {
            // On failure the task's stored exception becomes the message, and the helper's loading
            // state is left as it was.
            ExceptionMessages.getErrorMessage(fragment.getActivity(), exception);
        }
    }
}
