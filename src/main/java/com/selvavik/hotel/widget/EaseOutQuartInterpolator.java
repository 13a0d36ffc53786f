/*
 * Easing curve that returns 1 + (t - 1)^5; for example t = 0.5 gives 0.96875, so output rises fast
 * and then flattens.
 */
package com.selvavik.hotel.widget;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {

	@Override
	public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
	}

}
