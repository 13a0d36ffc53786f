/*
 * Builds a form row in code: a horizontal line holding a label, a value field, a clear button and
 * a grey note, with a thin divider below. The constructor leaves the row read-only. setEditable
 * switches between typing and passing clicks on the value on to the row itself. initInput adds
 * keyboard, text-change and focus helpers for typing. Values are read back trimmed.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: a label on the left, the value (typed into an EditText when editable, else
 * shown), an optional note on the right and a line under the row. Editable rows get a clear
 * button while focused and holding text.
 */
public class HuoliInputItem extends LinearLayout {
    TextView labelView;
    EditText inputView;
    TextView rightTextView;
    ImageView clearButton;
    View bottomLine;
    /**
     * Set only by setEditable; initViews reads it again.
     */
    boolean editable;
    /**
     * True by default; the clear button can show only while this holds.
     */
    boolean clearable = true;
    /**
     * Updated by the focus listener that initInput installs.
     */
    boolean focused;
    View.OnFocusChangeListener focusListener;
    TextWatcher textWatcher;
    /**
     * The EditText's own key listener, kept so a read-only row can be made editable again.
     */
    private final android.text.method.KeyListener keyListener;

    public HuoliInputItem(Context context) {
        this(context, null);
    }

    public HuoliInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 15 dp, used both for the row's side padding and for the divider's left margin, so the
        // divider starts under the label.
        int padding = dp(15);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(padding, 0, padding, 0);

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setTextColor(Color.parseColor("#666666"));
        labelView.setMinWidth(dp(80));
        row.addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inputView = new EditText(context);
        inputView.setBackgroundDrawable(null);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputView.setTextColor(Color.parseColor("#333333"));
        inputView.setSingleLine(true);
        inputView.setPadding(0, dp(12), 0, dp(12));
        // Width 0 with weight 1: the value takes whatever width the label, clear button and note
        // leave.
        row.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
        row.addView(clearButton, new LayoutParams(dp(24), dp(24)));

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightTextView.setTextColor(Color.parseColor("#999999"));
        rightTextView.setVisibility(GONE);
        row.addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The divider is 1 raw pixel high, not 1 dp.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = padding;
        addView(bottomLine, lineParams);
        // Taken before setEditable(false) below sets it to null; otherwise it would be lost.
        keyListener = inputView.getKeyListener();
        setEditable(false);
    }

    private int dp(int value) {
        // The int cast rounds down; for example, dp(15) at density 1.5 gives 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Clicks on a read-only row go to the row's listener rather than to the value view. */
    public void initViews() {
        // Reapplies the editable flag to clickability and focus. For a read-only row this turns
        // off the clickability that setOnClickListener in setEditable turned on.
        inputView.setClickable(editable);
        inputView.setFocusable(editable);
        inputView.setFocusableInTouchMode(editable);
    }

    /** Wires the typing helpers of an editable row: Enter closes the keyboard, the clear button follows the text. */
    public void initInput() {
        initViews();
        // Replaces any earlier input type with plain text.
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setOnKeyListener(new EnterKeyListener(this));
        inputView.addTextChangedListener(new InputTextWatcher(this));
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focused = hasFocus;
                // Shown only when clearable, focused and non-empty; losing focus always hides it.
                clearButton.setVisibility(clearable && hasFocus && inputView.length() > 0 ? VISIBLE : GONE);
                // A new forwarder is made on each change, after the row's own state has been
                // updated.
                new FocusChangeForwarder(HuoliInputItem.this).onFocusChange(v, hasFocus);
            }
        });
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        inputView.setFocusable(editable);
        inputView.setFocusableInTouchMode(editable);
        inputView.setCursorVisible(editable);
        inputView.setClickable(editable);
        // A null key listener blocks typing; the kept one restores it.
        inputView.setKeyListener(editable ? keyListener : null);
        // Read-only: a tap on the value is passed on as a click on the whole row.
        inputView.setOnClickListener(editable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
    }

    public void setInputHint(CharSequence hint) {
        inputView.setHint(hint);
    }

    public String getValue() {
        // Surrounding spaces are dropped; for example, "  12 " reads back as "12".
        return inputView.getText() == null ? "" : inputView.getText().toString().trim();
    }

    public void setValue(String value) {
        // Null is stored as an empty field.
        inputView.setText(value == null ? "" : value);
    }

    public String getText() {
        // Same as getValue, so it is trimmed too.
        return getValue();
    }

    public void setText(String text) {
        setValue(text);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        // Null or empty text hides the note, so it takes no room.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The value field follows the row, so a disabled row also blocks typing.
        inputView.setEnabled(enabled);
    }
}
