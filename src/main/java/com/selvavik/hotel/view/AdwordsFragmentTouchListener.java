package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.HideKeyboardEvent;

import de.greenrobot.event.EventBus;

/**
 * Touch hook on the fragment that hands a new HideKeyboardEvent to EventBus.getDefault().post.
 */
final class AdwordsFragmentTouchListener implements View.OnTouchListener {
    final AdwordsFragment fragment;

    AdwordsFragmentTouchListener(AdwordsFragment adwordsFragment) {
        this.fragment = adwordsFragment;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * This runs for every MotionEvent, so one swipe creates many models. Returning false leaves
     * the event unconsumed, so scrolling and clicks still work.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        EventBus.getDefault().post(new HideKeyboardEvent());
        return false;
    }
}
