/*
 * A row view inflated from R.layout.inn_text_item, whose child views are bound to the annotated
 * fields by ViewInjector. The setters fill in a title and an icon loaded from a URL, plus an angle
 * text and a right text that are hidden when empty. setOnClickListener shows the arrow view unless
 * hideArrow ran before, and the clickable field records that choice.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.belverix.android.R;

public class InnTextItem extends FrameLayout {

    /**
     * This flag only decides whether setOnClickListener shows the arrow; it does not change
     * whether the view accepts clicks.
     */
    boolean clickable = true;

    @InjectView(R.id.text_tv)
    TextView titleView;

    @InjectView(R.id.righttext_tv)
    TextView rightTextView;

    @InjectView(R.id.icon)
    RemoteImageView icon;

    @InjectView(R.id.angleTv)
    TextView angleView;

    @InjectView(R.id.arrow_view)
    View arrowView;

    public InnTextItem(Context context) {
        super(context);
        initView();
    }

    public InnTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InnTextItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.inn_text_item, this, true);
        // Injection must follow inflation, because the annotated ids are looked up among the
        // children that were just added.
        ViewInjector.injectViews(this, this, 0);
    }

    public final void setIcon(String url) {
        icon.loadImage(url);
    }

    public final void hideIcon() {
        icon.setVisibility(View.GONE);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setAngleText(String angleText) {
        // TextUtils.isEmpty treats null and "" alike, so either value hides the angle label.
        if (!TextUtils.isEmpty(angleText)) {
            angleView.setText(angleText);
            angleView.setVisibility(View.VISIBLE);
        } else {
            angleView.setVisibility(View.GONE);
        }

    }

    public final void setRightText(String s) {
        if (!TextUtils.isEmpty(s)) {
            rightTextView.setText(s);
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public final void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public final void hideArrow() {
        // Clearing the flag makes the hidden arrow stay hidden, even when setOnClickListener is
        // called later.
        clickable = false;
        if (arrowView.getVisibility() == View.VISIBLE) {
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The arrow is shown even when l is null, as long as hideArrow has not been called.
        if (clickable) {
            arrowView.setVisibility(View.VISIBLE);
        }
    }

}
