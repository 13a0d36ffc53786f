/*
 * Builds a title bar from an inflated layout and offers fluent show and set methods that reveal
 * its left, center and right slots. Each show method makes a slot visible, usually widens its
 * touch area through ViewUtils.setTouchPadding, and records the slot's inner view as activeView.
 * setTitle, setActiveImage, setActiveClickListener and setActiveViewVisibility then act on
 * whichever view was recorded last, so each must follow the matching show call. The center title
 * also hides or collapses the right slot depending on text length. onClick shows the center text
 * in a drop-down popup when the center TextView is clicked.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.ViewUtils;
import com.belverix.android.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener
{
    private View leftView;

    public TitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleBar(Context context)
    {
        super(context);
        initView(context);
    }

    private ImageView rightImage, leftImage, arrowImage, warnImage;
    private TextView centerTextView, rightText, warnTip;
    private View centerView, rightView, rightTextContainer;
    /**
     * Reset to false by every setCenterText call.
     */
    boolean centerTextExpanded = false;

    private View rootView;
    /**
     * Target of setTitle and the set-active methods; it is null until a show method runs, and
     * until then those calls do nothing.
     */
    private View activeView;

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent for its layout params but not attached, so background and
        // lookups finish before the single addView below.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.titlebar_view, this, false);
        // Themed drawable looked up by name with a bundled fallback; the background is replaced
        // only when the lookup returns non-null.
        Drawable drawable = ThemeResources.getDrawable(context, "inn_union_titlebar_shape_bg",
                R.drawable.inn_union_titlebar_shape_bg);
        if (drawable != null)
        {
            root.setBackgroundDrawable(drawable);
        }

        leftView = root.findViewById(R.id.leftView);
        leftImage = (ImageView) root.findViewById(R.id.left_img);

        rightView = root.findViewById(R.id.rightView);
        rightImage = (ImageView) root.findViewById(R.id.right_img);

        centerView = root.findViewById(R.id.center_view);
        centerTextView = (TextView) root.findViewById(R.id.center_tv);

        rightTextContainer = root.findViewById(R.id.rightTextView);
        rightText = (TextView) root.findViewById(R.id.right_tv);

        warnTip = (TextView) root.findViewById(R.id.warnTip);
        warnImage = (ImageView) root.findViewById(R.id.warnImg);

        arrowImage = (ImageView) root.findViewById(R.id.iv_arrow);

        rootView = root;

        addView(root);
    }

    /**
     * Adds the view to this layout, not to the inflated root, pinned right and vertically centered
     * with a 7dp right margin; activeView is left unchanged.
     */
    public final TitleBar addRightView(View rightView2)
    {
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.rightMargin = ViewUtility.dpToPx(getContext(), 7);

        rightView2.setLayoutParams(lp);
        addView(rightView2);
        return this;
    }

    public final TitleBar showCenterTitle()
    {
        centerView.setVisibility(View.VISIBLE);
        activeView = centerTextView;
        return this;
    }

    public final TitleBar showArrow()
    {
        arrowImage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Status 1 shows the up arrow and 2 the down arrow; any other value leaves the image as it
     * was.
     */
    public final TitleBar setArrowState(int status)
    {
        switch (status)
        {
        case 1:
            arrowImage.setImageResource(R.drawable.arrow_up);
            break;
        case 2:
            arrowImage.setImageResource(R.drawable.arrow_down);
            break;

        default:
            break;
        }
        return this;
    }

    public final TitleBar showRightImage()
    {
        rightView.setVisibility(View.VISIBLE);
        ViewUtils.setTouchPadding(rightView, 50, 50, 50, 50);
        activeView = rightImage;
        return this;
    }

    public final TitleBar showRightText()
    {
        rightTextContainer.setVisibility(View.VISIBLE);
        ViewUtils.setTouchPadding(rightTextContainer, 50, 50, 50, 50);
        activeView = rightText;
        return this;
    }

    public final TitleBar setActiveViewVisibility(int visibility)
    {
        if (activeView != null)
        {
            activeView.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Used by setCenterText to collapse or reserve the right slot.
     */
    private TitleBar setRightViewVisibility(int visibility)
    {
        rightView.setVisibility(visibility);
        return this;
    }

    public final TitleBar setLeftClickListener(View.OnClickListener listener)
    {
        return showLeftView(listener);
    }

    /**
     * Also sets the back image and an uneven touch padding of 30 left, 50 right and 20 above and
     * below, then records leftImage as active; setLeftClickListener just calls this.
     */
    public final TitleBar showLeftView(View.OnClickListener listener)
    {
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(listener);
        leftImage.setImageResource(R.drawable.titlebar_return_img);
        ViewUtils.setTouchPadding(leftView, 30, 20, 50, 20);
        activeView = leftImage;
        return this;
    }

    public final TitleBar showLeftImage()
    {
        leftView.setVisibility(View.VISIBLE);
        ViewUtils.setTouchPadding(leftView, 50, 50, 50, 50);
        activeView = leftImage;
        return this;
    }

    public final View getBackButton()
    {
        return leftView;
    }

    public final TitleBar setLeftPadding(int left, int top, int right, int bottom)
    {
        ViewUtils.setTouchPadding(leftView, left, top, right, bottom);
        return this;
    }

    /**
     * When the center title is active, setCenterText also runs so the right slot follows the title
     * length; any other active TextView only gets the text.
     */
    public final TitleBar setTitle(String title)
    {
        if (activeView instanceof TextView)
        {
            ((TextView) activeView).setText(title);
        }

        if (activeView == centerTextView)
        {
            setCenterText(title);
        }
        return this;
    }

    public final TitleBar setActiveImage(int imageResource)
    {
        if (activeView instanceof ImageView)
        {
            ((ImageView) activeView).setImageResource(imageResource);
        }

        return this;
    }

    /**
     * Image slots receive the listener on their container view, the one given the touch padding;
     * any other active view gets it directly.
     */
    public final TitleBar setActiveClickListener(View.OnClickListener listener)
    {
        if (activeView == leftImage)
        {
            leftView.setOnClickListener(listener);
        }
        else if (activeView == rightImage)
        {
            rightView.setOnClickListener(listener);
        }
        else
        {
            if (activeView != null)
            {
                activeView.setOnClickListener(listener);
            }
        }
        return this;
    }

    /**
     * Null becomes empty text. Over 15 characters, a right slot that is not visible is set GONE,
     * freeing its space; at 15 or fewer it is set INVISIBLE, which keeps its space reserved. A
     * visible right slot is left alone. For example, a 20-character title with the right image
     * hidden collapses it.
     */
    public final void setCenterText(CharSequence centerText)
    {
        CharSequence msg = (centerText != null ? centerText : "");
        centerTextExpanded = false;
        if (msg.length() > 15)
        {
            if (rightView != null && rightView.getVisibility() != VISIBLE)
            {
                setRightViewVisibility(GONE);
            }

        }
        else
        {
            if (rightView != null && rightView.getVisibility() != VISIBLE)
            {
                setRightViewVisibility(INVISIBLE);
            }
        }
        centerTextView.setText(msg);
        centerTextView.requestLayout();
    }

    /**
     * Only the center text view's id is handled: the full center text appears in a focusable,
     * full-width popup anchored below this bar, and the popup goes to PopupClickListener so a tap
     * on the content can act on it.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.center_tv:
        {

            TextView content = new TextView(getContext());
            content.setTextSize(16);
            content.setTextColor(Color.BLACK);
            content.setBackgroundColor(0xffbec6d3);
            int sideSpace = ViewUtility.dpToPx(getContext(), 10);
            int topSpace = ViewUtility.dpToPx(getContext(), 6);
            content.setPadding(sideSpace, topSpace, sideSpace, topSpace);
            content.setGravity(Gravity.CENTER);
            content.setText(centerTextView.getText());

            PopupWindow popup = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A background drawable is set because PopupWindow handles outside-touch and back-key
            // dismissal only when it has one on older platform levels.
            popup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            popup.setOutsideTouchable(false);

            popup.setFocusable(true);
            content.setOnClickListener(new PopupClickListener(popup));

            popup.update();
            popup.showAsDropDown(this, 0, 0);
        }
        }

    }

    /**
     * Keeps the RGB of titlebar_mainbg_color with alpha 0, replacing any themed drawable; it does
     * nothing when the root has no background.
     */
    public final void makeBackgroundTransparent()
    {
        if (rootView != null && rootView.getBackground() != null)
        {
            int mainBgColor = getResources().getColor(R.color.titlebar_mainbg_color);
            int argb = Color.argb(0, Color.red(mainBgColor), Color.green(mainBgColor), Color.blue(mainBgColor));
            rootView.setBackgroundColor(argb);
        }
    }

    /**
     * Replaces the inflated root's background, including any themed drawable.
     */
    public final void setRootBackground(Drawable bgDrawable)
    {
        rootView.setBackgroundDrawable(bgDrawable);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

}
