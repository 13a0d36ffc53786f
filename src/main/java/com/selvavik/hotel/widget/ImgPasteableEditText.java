package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input. Pasting works as in any EditText; pasted text (including a picture's
 * address) is inserted as text.
 */
public class ImgPasteableEditText extends EditText {
    public ImgPasteableEditText(Context context) {
        super(context);
    }

    public ImgPasteableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgPasteableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
