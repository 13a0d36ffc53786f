/*
 * Turns the editor's picture into fixed-size JPEG bytes, then opens the tag editor with those
 * bytes. The bytes pass through the file cache under the key "tmpcommentimg": fetchData writes
 * them and postResult reads them back. The two methods must therefore keep using the same key. The
 * view's size and image matrix are read when the task runs.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.cache.FileCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

final class BitmapCompressTask extends AsyncDialogTask
{

    final CommentPicEditActivity activity;

    public BitmapCompressTask(CommentPicEditActivity commentpiceditactivity, Context context)
    {
        super(context, "\u6B63\u5728\u5904\u7406");
        activity = commentpiceditactivity;
    }

    /**
     * Renders the image as currently shown in the editor into a 720x720 JPEG and caches it.
     */
    @Override
	protected final Object fetchData() throws java.io.IOException
    {
        Bitmap bitmap = activity.imageView.getBitmap();
        int width = activity.imageView.getWidth();
        int height = activity.imageView.getHeight();
        Matrix imageMatrix = activity.imageView.getImageMatrix();
        Matrix matrix = new Matrix();
        // The view's matrix is copied into a separate Matrix, so the scale below is applied to the
        // copy and not to the view's own matrix object.
        matrix.postConcat(imageMatrix);
        Bitmap output = Bitmap.createBitmap(720, 720, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Maps view coordinates onto the 720 square. For example, a 1080 by 1440 view gives
        // factors 0.667 and 0.5, so its corner (1080,1440) lands at (720,720). A view that is not
        // square is stretched unevenly, and a width or height of 0 gives an infinite factor.
        matrix.postScale(720F / width, 720F / height);
        canvas.drawBitmap(bitmap, matrix, null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 95 of 100; the whole encoded image is held in memory before it is
        // cached.
        output.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, outputStream);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        FileCache.getInstance(InnmallApp.getInstance()).put("tmpcommentimg", inputStream);
        return null;
    }

    @Override
	protected final void postResult(Object data)
    {
        try {
        // An IOException while reading the cache back is only printed, and the tag editor is then
        // not launched.
        CommentPicTagEditActivity.launch(activity, FileCache.getInstance(InnmallApp.getInstance()).getBytes("tmpcommentimg"));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
