package com.selvavik.hotel.utility;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the screen.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
