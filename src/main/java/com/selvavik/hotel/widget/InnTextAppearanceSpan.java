/*
 * A TextAppearanceSpan fixed to the style R.style.rmb_top that raises its text above the baseline.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.belverix.android.R;

public class InnTextAppearanceSpan extends TextAppearanceSpan {

    public InnTextAppearanceSpan(Context context) {
        super(context, R.style.rmb_top);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        // ascent() is negative, so this moves the baseline up by half of it; for example, an
        // ascent of -20 shifts the text 10 pixels higher.
        tp.baselineShift += tp.ascent() * 0.5;
        super.updateMeasureState(tp);
    }
}
