/*
 * Handles clicks on the chat screen's attach controls by view id, toggling the activity's
 * attachPanel and starting the picker or the camera. The plus button hides the keyboard before
 * showing the panel. The album button starts a pick with request code 0. The camera button first
 * stores the target path in activity.cameraFile and then starts the capture with request code 1,
 * so the result handler knows where the photo went. Tapping the input field only hides the panel.
 */
package com.selvavik.hotel.view.consumerservice;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.belverix.android.R;

import java.io.File;

/**
 * The chat's buttons: the "+" button opens or closes the attach panel, "相册" picks a picture,
 * "拍照" takes one into a new file (cameraFile), and tapping the input closes the panel.
 */
final class ActionClickListener implements View.OnClickListener {
    final ConsumerServiceActivity activity;

    ActionClickListener(ConsumerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_service_center_extra) {
            if (activity.attachPanel.getVisibility() == View.VISIBLE) {
                activity.attachPanel.setVisibility(View.GONE);
            } else {
                activity.hideKeyboard();
                activity.attachPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.selphoto) {
            activity.attachPanel.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 0);
        } else if (id == R.id.addCamera) {
            activity.attachPanel.setVisibility(View.GONE);
            // getExternalCacheDir returns null when external storage is unavailable; the internal
            // cache is used then.
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            // The current time in the name gives each capture its own file rather than overwriting
            // the last one.
            File file = new File(dir, "cs_" + System.currentTimeMillis() + ".jpg");
            activity.cameraFile = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, 1);
        } else if (id == R.id.edt_service_center_input) {
            activity.attachPanel.setVisibility(View.GONE);
        }
    }
}
