package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

/** Hides the panel view once its animation has ended.
 *
 */
final class HidePanelAnimationListener implements Animation.AnimationListener
{

	/** The parent. */
	final HotelMapPanel parent;

	/**
	 * Instantiates a new hide panel animation listener.
	 *
	 * @param panel
	 *            the parent
	 */
	HidePanelAnimationListener(HotelMapPanel panel)
	{
		this.parent = panel;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationEnd(android
	 * .view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The panel is hidden only after the animation ends, so it stays laid out while it
		// animates out. Hiding it earlier would cut the animation short.
		this.parent.host.panelView.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationRepeat(
	 * android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationStart(android
	 * .view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
