/*
 * Extends ListView with a pull-down header that is hidden by a negative top padding equal to its
 * measured height. The onScroll and onScrollStateChanged callbacks record the first visible item
 * and the scroll state. onTouchEvent reads these to decide when a pull may begin and when the drag
 * passes the release threshold. state holds 0 (pull), 1 (release), 2 (refreshing) or 3 (done), and
 * starts at 0. updateHeader sets the header padding for each state. Releasing in state 1 enters
 * state 2 and calls refreshListener.dismiss(). Touch handling never leaves state 2, so only
 * resetHeader returns the header to hidden.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belverix.android.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private LinearLayout headerView;
	private ProgressBar progressBar;

	private boolean pulling;
	private int state; // refreshing state

	/**
	 * Original top padding of the inflated header, restored in state 2 so the whole header shows
	 * during a refresh.
	 */
	private int headerPaddingTop;
	private int headerHeight;
	private int startY;
	private int firstVisibleItem;
	private int scrollState;
	private boolean canRefresh;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private LayoutInflater inflater;

	private int headerWidth;

	public Dismissible refreshListener;

	public PullToRefreshListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PullToRefreshListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(100);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(100);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);

		headerPaddingTop = headerView.getPaddingTop();

		// The header is measured by hand before it is attached, so its height is known in time to
		// hide it with padding.
		View header = headerView;
		ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int lpWidth = layoutParams.width;
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lpWidth);
		int lpHeight = layoutParams.height;
		int childHeightSpec;
		// A fixed layout height is measured exactly; otherwise an unspecified spec lets the header
		// report its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		header.measure(childWidthSpec, childHeightSpec);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// A top padding of minus the header height pushes its content above the list's top edge,
		// hiding it.
		headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();

		addHeaderView(headerView);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisiableItem, final int visibleItemCount, final int totalItemCount) {
		this.firstVisibleItem = firstVisiableItem;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can only start when the first list row is the top visible item.
			if (this.firstVisibleItem == 0 && !pulling) {
				startY = (int) event.getY();
				pulling = true;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// A release while refreshing or already done leaves the state unchanged.
			if (!(state == 2 /* REFRESHING */|| state == 3 /* DONE */)) {
				if (state == 0 /* PULL_TO_REFRESH */) {
					state = 3; /* DONE */
					updateHeader();
				} else if (state == 1 /* RELEASE_TO_REFRESH */) {
					state = 2; /* REFRESHING */
					updateHeader();
					if (this.refreshListener != null) {
						refreshListener.dismiss();
					}
				}
			}
			// Clearing pulling lets the next gesture capture a fresh startY.
			pulling = false;
			canRefresh = false;
			break;

		case MotionEvent.ACTION_MOVE:
			final int currentY = (int) event.getY();
			// If a drag scrolls the list back to the top mid-gesture, the pull starts from the
			// finger's current position.
			if (!pulling && firstVisibleItem == 0) {
				pulling = true;
				startY = currentY;
			}

			if (!(state == 2 /* REFRESHING */ )) {
				if (pulling) {
					if (state == 1 /* RELEASE_TO_REFRESH */) {
						// The threshold is headerHeight + 20 px; with a 60 px header, dragging 85
						// px enters state 1, moving back to 70 px returns to state 0, and moving
						// to or above startY goes to state 3.
						if (currentY - startY < headerHeight + 20 && (currentY - startY) > 0) {
							state = 0;
							updateHeader();
						} else if (currentY - startY <= 0) {
							state = 3;
							updateHeader();
						}
					} else if (state == 0 /* PULL_TO_REFRESH */) {
						// Crossing the threshold counts only while the list reports a
						// finger-driven scroll.
						if (currentY - startY >= headerHeight + 20 && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
							state = 1 /* RELEASE_TO_REFRESH */;
							canRefresh = true;
							updateHeader();
						} else if (currentY - startY <= 0) {
							state = 3;
							updateHeader();
						}
					} else if (state == 3/* DONE */ && currentY - startY > 0) {
						state = 0;
						updateHeader();
					}

					if (state == 0) {
						// The header slides in one-to-one with the finger: a 60 px header dragged
						// 30 px gets padding -30 and is half visible.
						final int headerPlayTop = -1 * headerHeight + (currentY - startY);
						headerView.setPadding(headerView.getPaddingLeft(), headerPlayTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
						headerView.invalidate();
					}

					if (state == 1) {

						// Same formula as state 0; beyond the header height the padding turns
						// positive and adds space above the header.
						final int headerPlayTop = ((currentY - startY) - headerHeight);
						headerView.setPadding(headerView.getPaddingLeft(), headerPlayTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
						headerView.invalidate();
					}
				}
			}
			break;
		}

		// Every event still reaches ListView, so normal scrolling continues alongside the pull.
		return super.onTouchEvent(event);
	}

	private void updateHeader() {
		switch (state) {
		case 0:
			progressBar.setVisibility(View.VISIBLE);
			if (canRefresh) {
				canRefresh = false;
			}
			break;

		case 1:
			progressBar.setVisibility(View.VISIBLE);
			break;

		case 2:
			// Restoring the original padding shows the full header while refreshing.
			headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());

			headerView.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			break;

		case 3:
			headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
			headerView.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Hides the header again; this is the only way out of state 2.
	 */
	public final void resetHeader() {
		state = 3;
		updateHeader();
	}
}
