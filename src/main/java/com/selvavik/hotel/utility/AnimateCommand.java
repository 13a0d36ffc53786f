package com.selvavik.hotel.utility;

import android.app.Activity;

import java.io.Serializable;

/**
 * The transition a screen plays when it closes, passed to it as an intent extra ("animate").
 */
public class AnimateCommand implements Serializable {
    private static final long serialVersionUID = 1L;

    final int enterAnim;
    final int exitAnim;

    public AnimateCommand(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    /**
     * Plays this transition for an activity that has just finished.
     */
    public void finish(Activity activity) {
        ActivityAnimator.overrideTransition(activity, enterAnim, exitAnim);
    }
}
