/*
 * Chains the scene's intro: when the first animation ends, bottomView slides up into place over
 * 1000 ms, and SlideInEndListener handles the end of that slide.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.widget.SimpleAnimationListener;

final class SlideInAnimationListener extends SimpleAnimationListener
{
	final SceneActivity activity;
	
	SlideInAnimationListener(SceneActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The Y offset starts at the view's height, so a 200-pixel view begins 200 pixels below
		// its place and ends at 0.
		TranslateAnimation bottom = new TranslateAnimation(0.0F, 0.0F, this.activity.bottomView.getHeight(), 0.0F);
		bottom.setDuration(1000L);
		bottom.setAnimationListener(new SlideInEndListener(this));
		this.activity.bottomView.startAnimation(bottom);
		this.activity.bottomView.setVisibility(View.VISIBLE);
	}
}
