/*
 * An EditText that draws a delete icon near its right edge while it has focus and holds text, and
 * clears the text when a touch is released over that icon. The showClearIcon flag is the shared
 * state: setText, onFocusChange and onTextChanged set it from the current text and focus, and
 * dispatchDraw and onTouchEvent read it. clearEnabled is read once from a styled attribute and
 * gates both the drawing and the touch handling. onMeasure makes the view at least as tall as the
 * icon plus vertical padding.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.view.AttrIds;
import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

public class InnEditText extends EditText implements View.OnFocusChangeListener {

    Drawable deleteIcon;

    boolean showClearIcon;

    int iconMargin;

    boolean clearEnabled = true;

    public InnEditText(Context context) {
        super(context);
        initAttributes(null);
    }

    public InnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public InnEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Index 0 of AttrIds.headerAttrs is read as a boolean, so when the attribute is absent,
        // clearing stays enabled.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.headerAttrs, 0, 0);
        clearEnabled = ta.getBoolean(0, true);
        ta.recycle();

        deleteIcon = getResources().getDrawable(R.drawable.edit_delete);
        // The bounds are fixed once at the icon's intrinsic size, so dispatchDraw only has to
        // translate the canvas to place it.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
                deleteIcon.getIntrinsicHeight());
        // The view is its own focus listener; if a caller sets another listener, it replaces this
        // one and onFocusChange stops updating the icon.
        setOnFocusChangeListener(this);
        iconMargin = ViewUtility.dpToPx(getContext(), 5.0F);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (text != null && text.length() > 0) {
            if (isFocused()) {
                showClearIcon = true;
            }
            // Text set from code leaves the cursor at its end.
            setSelection(length());
        } else {
            showClearIcon = false;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (clearEnabled && showClearIcon) {
            canvas.save();
            // This centres the icon vertically; for example, a height of 48 and an icon height of
            // 24 give a top of 12.
            int top = (getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
            int endMargin = getPaddingRight();
            if (endMargin <= 0) {
                endMargin = iconMargin;
            }
            // getScrollX is added because the canvas is offset by the text's horizontal scroll;
            // without it, the icon would slide away with long text.
            canvas.translate(getWidth() - deleteIcon.getIntrinsicWidth() - endMargin
                    + getScrollX(), top);
            deleteIcon.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // The hit zone is every x right of width minus icon width minus right padding; for
        // example, width 300, icon 24 and padding 0 accept x > 276.
        if (clearEnabled && showClearIcon && event.getAction() == MotionEvent.ACTION_UP
                && x > getWidth() - deleteIcon.getIntrinsicWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes to EditText, so cursor and focus handling run even after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        int vh = deleteIcon.getIntrinsicHeight() + getPaddingBottom() + getPaddingTop();
        h = Math.max(h, vh);
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 设置光标的位置至字符尾部
        if (hasFocus) {
            Editable edit = getText();
            if (edit != null && edit.length() > 0) {
                setSelection(edit.length());
                showClearIcon = true;
                postInvalidate();
            } else {
                showClearIcon = false;
                postInvalidate();
            }
        } else {
            showClearIcon = false;
            postInvalidate();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable edit = getText();
        // The icon shows only for focused, non-empty text, so typing the first character shows it
        // and deleting the last one hides it.
        if (edit != null && edit.length() > 0 && isFocused()) {
            showClearIcon = true;
            postInvalidate();
        } else {
            showClearIcon = false;
            postInvalidate();
        }
    }

    public String getInputText() {
        return getText().toString();
    }

}
