/*
 * Animation listener for MemberCardActivity that runs when an animation ends. It makes the bind
 * container invisible and hides the card-to-bind fragment if the fragment manager finds one.
 */
package com.selvavik.hotel.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.SimpleAnimationListener;
import com.belverix.android.R;

final class MemberCardAnimationListener extends SimpleAnimationListener {
	final MemberCardActivity activity;
	MemberCardAnimationListener(MemberCardActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        this.activity.bindContainer.setVisibility(View.INVISIBLE);
        Fragment fm = this.activity.getSupportFragmentManager().findFragmentById(R.id.cardToBind_fm);
        
        if (fm != null) {
        	this.activity.hideFragment(fm);
        }
        
    }
}
