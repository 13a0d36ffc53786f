/*
 * Handles the response to the passcode image request sent by PasscodeView. It hides the progress
 * bar and image, then appends an end marker, the elapsed seconds and outcome notes to the view's
 * log. It shows the prompt view when no usable image came back. When the result holds a vcodeImage
 * byte array that decodes to a bitmap, it passes the result's vcode string to the view's
 * ValueCallback and shows the image. It relies on startTime, log and the child views that
 * PasscodeView.load and sendRequest set up.
 */
package com.selvavik.hotel.webhacker.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.webhacker.JsResponseCallback;

import java.util.Iterator;
import java.util.Map;

/**
 * 请求回调
 */
final class PasscodeResultCallback implements JsResponseCallback {

    @Override
    public final void onResult(Map<String, Object> result, AsyncDialogTask task, int errorCode, String message) {
        view.progressBar.setVisibility(View.GONE);
        view.imageView.setVisibility(View.GONE);
        try {
            //请求耗时
            long duration = (System.currentTimeMillis() - view.startTime) / 1000L;

            //拼功能详细日志
            view.log.append("=== END REQUEST ===\n");
            view.log.append(String.format("DURATION:%s\n", String.valueOf(duration)));

            // This first block only logs and shows the prompt for a missing or empty image;
            // decoding happens in the second block below.
            if (result != null && result.containsKey("vcodeImage")) {
                //验证码图片bitmap
                byte[] imageBytes = (byte[]) result.get("vcodeImage");

                if (imageBytes == null || imageBytes.length <= 0) {
                    view.log.append("image bytes is null or empyt.");
                    view.promptView.setVisibility(View.VISIBLE);
                }
            } else {
                //如果返回为空
                if (result != null) {
                    // Every key and value is logged, so a response without an image can be
                    // inspected from the log.
                    Iterator iterator = result.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        view.log.append(String.format("KEY:%s\nVALUE:%s", entry.getKey(), entry.getValue()));
                    }
                }

                // Reached both for a null result and for a result without vcodeImage; either way,
                // the prompt invites a tap to retry.
                view.log.append("result is null or no passcodeImage response.");
                view.promptView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }

        if (result != null && result.containsKey("vcodeImage")) {
            try {
                //图片数据流
                Object imgObj = result.get("vcodeImage");
                // A value that is not a byte array is skipped here with no log line and no prompt.
                if (imgObj != null && imgObj instanceof byte[]) {
                    //转换为Bitmap
                    byte[] bmpBytes = (byte[]) imgObj;
                    // decodeByteArray returns null for bytes it cannot decode, which is the case
                    // handled next.
                    Bitmap bmp = BitmapFactory.decodeByteArray(bmpBytes, 0, bmpBytes.length);
                    if (bmp == null) {
                        view.log.append("bmp is null");
                        view.promptView.setVisibility(View.VISIBLE);
                    } else {
                        // The vcode string is reported only after a successful decode, so the
                        // caller never gets a passcode whose image is not shown.
                        String n = ListUtils.getString(result, "vcode");
                        //回传验证码标记
                        view.callback.onValue(n);
                        view.log.append("bmp is not null");
                        view.imageView.setVisibility(View.VISIBLE);
                    }

                    // Runs in both branches, so a failed decode sets a null bitmap and clears any
                    // earlier image while the image view stays hidden.
                    view.imageView.setImageBitmap(bmp);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // On an exception during decoding or the callback, the caller is told with a null
                // value.
                view.callback.onValue(null);
            }
        } else {
            Log.d("GTGJ_PasscodeView", "no passcode source return.");
        }
    }

    final PasscodeView view;

    PasscodeResultCallback(PasscodeView parent) {
        super();
        view = parent;
    }
}
