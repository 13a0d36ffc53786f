/*
 * Decodes the picture whose URI arrives as intent data and shows it in CropImageView, a PhotoView
 * forced to a square. decode reads the image twice: first its bounds, to pick a power-of-two
 * sample size, then the pixels at that size. If no bitmap comes out, the screen shows a toast and
 * finishes before anything is displayed. CropImageView keeps the bitmap it was given, so getBitmap
 * can hand the whole picture to the next step.
 */
package com.selvavik.hotel.view.comment;

import java.io.InputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.belverix.android.R;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.ZoomableImageView.PhotoView;

/**
 * Frames the picked picture (data URI) in a square by zooming and dragging; "next" renders the
 * square to 720 px (BitmapCompressTask) and goes on to tagging, which answers this screen's
 * caller.
 */
public class CommentPicEditActivity extends InnActivity {

    CropImageView imageView;
    TitleBar titleBar;

    /**
     * Started for a result so that the tagging screen, which forwards results, can answer the
     * original caller with requestCode.
     */
    public static void launch(Activity activity, Uri picture, int requestCode) {
        Intent intent = new Intent(activity, CommentPicEditActivity.class);
        intent.setData(picture);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getPageName() {
        return "commentpicedit";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_pic_edit_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // The "next" button goes to PicEditClickListener.
        titleBar.showRightText().setTitle(getString(R.string.comment_next)).setActiveClickListener(new PicEditClickListener(this));
        titleBar.setCenterText(getString(R.string.comment_pic_title));
        imageView = (CropImageView) findViewById(R.id.crop_image);
        imageView.setupZoom();
        Bitmap bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            ToastUtil.showMessageToast(this, getString(R.string.comment_pic_failed));
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /** Decodes the picture at about twice the 720 px output at most. */
    private Bitmap decode(Uri uri) {
        // A missing URI is handled like a decode failure: onCreate shows a toast and finishes.
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the width and height, and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size doubles until the longest side fits 1440: a 4000 px side gives 4000,
            // then 2000, then 1000 at size 4.
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            options.inSampleSize = 1;
            while (longest / options.inSampleSize > 1440) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** The square framing view; its image matrix maps the picture onto the square. */
    public static class CropImageView extends PhotoView {
        private Bitmap bitmap;

        public CropImageView(Context context) {
            super(context);
        }

        public CropImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            // Kept so that getBitmap returns exactly the bitmap that was set, not a drawable.
            bitmap = bm;
            super.setImageBitmap(bm);
        }

        /** The whole picture as shown, before framing. */
        public final Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The height is forced to the measured width, so a view 720 px wide is 720 by 720.
            int size = getMeasuredWidth();
            setMeasuredDimension(size, size);
        }
    }
}
