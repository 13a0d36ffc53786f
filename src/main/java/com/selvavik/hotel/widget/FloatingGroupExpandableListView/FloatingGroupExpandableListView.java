/*
 * Draws a copy of the current group's header over the top of the list, so it stays visible while
 * that group's rows scroll past. Taps on the copy go to the group click listener, or else expand
 * or collapse the group. dispatchDraw builds, measures and places the copy on every draw, and
 * stores it along with its group and vertical offset. dispatchTouchEvent hit-tests against those
 * stored values, so touches match the last drawn frame. setAdapter and setOnGroupClickListener
 * keep their own references to what they set, for use by those two methods.
 */
package com.selvavik.hotel.widget.FloatingGroupExpandableListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top of the list drawn over the
 * list, pushed up by the next group's header as it scrolls in. A tap on the floating header goes
 * to the group click listener like a tap on the real header.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    /** Told about the floating header view each time it is laid out. */
    public interface OnFloatingGroupListener {
        void onFloatingGroupView(View floatingGroupView);
    }

    private ExpandableListAdapter adapter;
    private OnGroupClickListener groupClickListener;
    private OnFloatingGroupListener floatingGroupListener;
    private View floatingView;
    /**
     * -1 means no header has been built yet; since real groups are never negative, no view is
     * offered for reuse.
     */
    private int floatingGroup = -1;
    /**
     * Zero or negative: how far the floating header is pushed above the top padding by the next
     * group's header.
     */
    private int floatingOffset;
    /**
     * Decided on ACTION_DOWN; while true, every event of the gesture is kept from the list.
     */
    private boolean touchingHeader;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        this.adapter = adapter;
        // Cleared so a header view made by the old adapter is never handed to the new one as a
        // convertView.
        this.floatingView = null;
        this.floatingGroup = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        // Kept so taps on the floating header reach the same listener as taps on real headers.
        this.groupClickListener = onGroupClickListener;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    public void setOnFloatingGroupListener(OnFloatingGroupListener listener) {
        this.floatingGroupListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the header drawn below lands on top of them.
        super.dispatchDraw(canvas);
        if (adapter == null || getChildCount() == 0 || adapter.getGroupCount() == 0) {
            floatingView = null;
            return;
        }
        // The group that owns the first visible row, whether that row is its header or one of its
        // children.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || group >= adapter.getGroupCount()) {
            floatingView = null;
            return;
        }
        View first = getChildAt(0);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && first.getTop() >= getPaddingTop()) {
            // the real header is fully shown
            floatingView = null;
            return;
        }
        // The previous view is passed as convertView only when it belongs to the same group, so
        // the adapter can rebind it instead of making a new one.
        View view = adapter.getGroupView(group, isGroupExpanded(group), group == floatingGroup ? floatingView : null, this);
        // Full width inside the horizontal padding and unconstrained height, so the header takes
        // its natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        floatingView = view;
        floatingGroup = group;
        if (floatingGroupListener != null) {
            floatingGroupListener.onFloatingGroupView(view);
        }
        // the next group's header pushes the floating one up
        floatingOffset = 0;
        // Only the first header of another group counts. Example: top padding 0, header 40 px
        // tall, next header's top at 25 px gives an offset of -15, so the copy is drawn 15 px
        // higher; at 40 px or lower there is no push.
        for (int i = 1; i < getChildCount(); i++) {
            long p = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(p) == PACKED_POSITION_TYPE_GROUP && getPackedPositionGroup(p) != group) {
                int top = getChildAt(i).getTop();
                if (top < getPaddingTop() + view.getMeasuredHeight()) {
                    floatingOffset = top - getPaddingTop() - view.getMeasuredHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + floatingOffset);
        // Clipping to the header's own bounds keeps its drawing inside that rectangle.
        canvas.clipRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = floatingView;
        // Touch y in the header's own coordinates, using the offset from the last draw.
        float y = ev.getY() - getPaddingTop() - floatingOffset;
        boolean onHeader = view != null && y >= 0 && y < view.getMeasuredHeight();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchingHeader = onHeader;
        }
        // Gestures that began off the header go to the list unchanged.
        if (!touchingHeader) {
            return super.dispatchTouchEvent(ev);
        }
        // Every event of a header gesture is consumed, so the list neither scrolls nor clicks
        // underneath; only a release still over the header acts.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touchingHeader = false;
            // A null listener, or one returning false, lets the tap toggle the group as a tap on a
            // real header would.
            if (ev.getAction() == MotionEvent.ACTION_UP && onHeader && (groupClickListener == null
                    || !groupClickListener.onGroupClick(this, view, floatingGroup, adapter.getGroupId(floatingGroup)))) {
                if (isGroupExpanded(floatingGroup)) {
                    collapseGroup(floatingGroup);
                } else {
                    expandGroup(floatingGroup);
                }
            }
        }
        return true;
    }
}
