/*
 * A text view that keeps a checked flag and exposes it as the state_checked drawable state, so a
 * state-list background or text colour can show selection.
 */
package com.belverix.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.Checkable;

public class NavTextView extends AppCompatTextView implements Checkable {

    public NavTextView(Context context) {
        super(context);
    }

    public NavTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked = false;

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that CHECKED_STATE can be merged into the array without
        // overflowing it.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on a real change avoids rebuilding the drawable state when the value
        // stays the same.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
