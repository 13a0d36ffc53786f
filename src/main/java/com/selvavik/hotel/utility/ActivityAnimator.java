/*
 * Applies paired enter and exit animations to an activity's pending transition. The right and left
 * helpers each pick a fixed pair of animation resources and pass it to one guarded call, and the
 * back helper uses the left pair only when the given context is an activity. Each call affects the
 * switch started or finished just before it, so it must follow startActivity or finish.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.belverix.android.R;

public final class ActivityAnimator {

    /**
     * API levels below Eclair are skipped. Any exception from the platform call is logged rather
     * than thrown, so a caller never fails because of the animation.
     */
    public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                activity.overridePendingTransition(enterAnim, exitAnim);
            } catch (Exception e) {
                LogUtil.i("ActivityAnimate", e.toString());
            }
        }
    }

    public static void overrideRightTransition(Activity activity) {
        overrideTransition(activity, R.anim.activity_right_show,
                R.anim.activity_right_dismiss);
    }

    public static void overrideLeftTransition(Activity activity) {
        overrideTransition(activity, R.anim.activity_left_show,
                R.anim.activity_left_dismiss);
    }

    /**
     * A context that is not an activity is ignored without any log.
     */
    public static void overrideBackTransition(Context context) {
        if (context instanceof Activity) {
            overrideLeftTransition((Activity)context);
        }
    }

}
