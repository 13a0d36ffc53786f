/*
 * Lays out a zero-height header above a view built by the subclass, and turns a downward drag that
 * starts while isReadyForPull() holds into a growing header. onInterceptTouchEvent takes the
 * gesture from the child once the finger passes the touch slop, and onTouchEvent then feeds the
 * drag distance to pullTo. pullTo sets the header height and picks between the pull and release
 * states. On lift, release either enters the refreshing state, which pins the header at full
 * height and calls the listener, or resets the header to zero height. While refreshing, touch
 * handling is skipped until onRefreshComplete() resets the state.
 */
package com.selvavik.hotel.widget.PullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout holding a header and a refreshable view (a list or a scroll view). When the
 * refreshable view is at its top, pulling down shows the header; letting go past the threshold
 * shows the refreshing label and calls the OnRefreshListener until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Header states. The state field holds one of them, and setState brings the spinner, label and
     * height in line with it.
     */
    static final int STATE_RESET = 0;
    static final int STATE_PULL_TO_REFRESH = 1;
    static final int STATE_RELEASE_TO_REFRESH = 2;
    static final int STATE_REFRESHING = 3;

    /**
     * The drag distance is divided by this, so the header grows at half the speed of the finger.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    /**
     * Full header height in pixels. It is both the pull distance needed to release into a refresh
     * and the height held while refreshing.
     */
    private final int headerHeight;
    /**
     * Minimum downward travel, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;

    private OnRefreshListener<T> onRefreshListener;
    private int state = STATE_RESET;
    /**
     * Set once a pull is under way. Both touch methods share it, so a gesture taken in
     * onInterceptTouchEvent carries on in onTouchEvent.
     */
    private boolean beingDragged;
    /**
     * Y of the last down event; pull distances are measured from here.
     */
    private float initialY;

    private String pullLabel = "下拉刷新";
    private String releaseLabel = "松开刷新";
    private String refreshingLabel = "正在刷新";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 56dp converted to pixels for this screen, e.g. 112 px at density 2.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());

        headerView = new LinearLayout(context);
        headerView.setOrientation(HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerText = new TextView(context);
        headerText.setTextColor(Color.GRAY);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The label sits one sixth of the header height to the right of the spinner, e.g. 18 px
        // when the header is 112 px.
        headerText.setPadding(headerHeight / 6, 0, 0, 0);
        headerText.setText(pullLabel);
        headerView.addView(headerText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header starts at height 0, so none of it shows until a pull or a refresh sets its
        // height.
        super.addView(headerView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 gives the refreshable view all the height the header leaves.
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** Builds the view that scrolls under the header. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a downward pull reveals the header. */
    protected abstract boolean isReadyForPull();

    /**
     * Children given in XML (or added later) go into the refreshable view, as with the library.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Once the refreshable view exists and is a ViewGroup, any other child, such as one
        // inflated from XML after construction, goes inside it. Before that point, or for a view
        // that is not a ViewGroup, children join this layout.
        if (refreshableView instanceof ViewGroup && child != headerView && child != refreshableView) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * The visible text changes at once only while a refresh is showing. Otherwise the new label is
     * used the next time the refreshing state is entered.
     */
    public final void setRefreshingLabel(String label) {
        refreshingLabel = label;
        if (state == STATE_REFRESHING) {
            headerText.setText(label);
        }
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Shows the header in its refreshing state without calling the listener. */
    public final void setRefreshing() {
        if (state != STATE_REFRESHING) {
            setState(STATE_REFRESHING);
        }
    }

    /** Hides the header once the refresh work has finished. */
    public final void onRefreshComplete() {
        if (state != STATE_RESET) {
            setState(STATE_RESET);
        }
    }

    /**
     * Only RESET and REFRESHING change the header height. During a pull, pullTo sets the height
     * itself before it picks the state.
     */
    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_RESET:
                headerProgress.setVisibility(View.GONE);
                headerText.setText(pullLabel);
                setHeaderHeight(0);
                break;
            case STATE_PULL_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText(pullLabel);
                break;
            case STATE_RELEASE_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText(releaseLabel);
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText(refreshingLabel);
                setHeaderHeight(headerHeight);
                break;
            default:
                break;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Skips setLayoutParams, which requests a new layout, when the height is unchanged; pullTo
        // calls this on every move.
        if (params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }

    /**
     * Current header height from its layout params, 0 when the header is hidden.
     */
    final int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing nothing is intercepted, so the child keeps scrolling normally.
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop, made while the view is at its top, becomes a
                // pull. With a slop of 16 px, a move from y 100 to 120 starts one.
                if (!beingDragged && isReadyForPull() && event.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and routes it to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches this layout is claimed only when a pull could start;
                // otherwise returning false gives up the gesture.
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Negative when the finger moves up; pullTo floors such distances to height 0.
                float distance = event.getY() - initialY;
                // Repeats the slop test for gestures that reached this method without being
                // intercepted.
                if (!beingDragged && isReadyForPull() && distance > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    pullTo(distance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real pull ends in release; a tap or a short move leaves the state
                // untouched.
                if (beingDragged) {
                    beingDragged = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Follows the finger: the header grows with the pull distance, slowed by the friction. */
    final void pullTo(float distance) {
        // Half the distance, rounded and floored at 0. A 250 px drag gives 125 px, which passes a
        // 112 px header and switches to the release label.
        int height = Math.max(0, Math.round(distance / FRICTION));
        setHeaderHeight(height);
        setState(height >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
    }

    /** Letting go past the threshold starts a refresh; short of it the header closes again. */
    final void release() {
        // A refresh starts only when the header was pulled to at least full height. The refreshing
        // state is set before the listener runs, so the listener may call onRefreshComplete() at
        // once.
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else {
            // A short pull closes the header by resetting it to height 0.
            setState(STATE_RESET);
        }
    }
}
