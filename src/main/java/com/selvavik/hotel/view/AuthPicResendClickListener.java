/*
 * On click, asks AuthPic for a new picture code and shows its loading view. AuthPicMessageHandler
 * hides that view again once the new image URL arrives.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class AuthPicResendClickListener implements View.OnClickListener {

    final AuthPic authPic;

    AuthPicResendClickListener(AuthPic authPic) {
        this.authPic = authPic;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.authPic.requestAuthPic();
        this.authPic.loadingView.setVisibility(View.VISIBLE);
    }
}
