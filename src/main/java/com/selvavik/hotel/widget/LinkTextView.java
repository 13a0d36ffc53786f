/*
 * A TextView that opens ClickableSpans itself. Each touch-down or touch-up is mapped to a
 * character offset in the laid-out text, and a span found there is clicked on release. initView
 * makes the view clickable and installs LinkMovementMethod, and all three constructors call it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

public class LinkTextView extends TextView {

    public LinkTextView(Context context) {
        super(context);
        initView();
        Class<Hack> hackClass = Hack.class;
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        Class<Hack> hackClass = Hack.class;
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        Class<Hack> hackClass = Hack.class;
    }

    private void initView()
    {
        setClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = this.getText();
        Spannable sText = Spannable.Factory.getInstance()
                .newSpannable(text);
        int action = event.getAction();

        // Only DOWN and UP are examined; MOVE, CANCEL and other actions fall through to return
        // false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view, so padding is removed and scroll is
            // added to reach layout coordinates. For example, x 50 with 10 px of left padding and
            // no scroll gives 40.
            x -= this.getTotalPaddingLeft();
            y -= this.getTotalPaddingTop();

            x += this.getScrollX();
            y += this.getScrollY();

            Layout layout = this.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = sText.getSpans(off, off,
                    ClickableSpan.class);
            // DOWN on a link returns true, so the gesture stays with this view and the UP arrives
            // here; only UP fires the first span's onClick.
            if (link.length != 0)
            {
                if (action == MotionEvent.ACTION_UP)
                {
                    link[0].onClick(this);
                }
                return true;
            }
        }
        // Touches that land off any link return false and are not consumed.
        return false;
    }
}
