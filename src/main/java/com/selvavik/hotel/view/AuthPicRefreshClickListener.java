/*
 * Passes a click to AuthPic.refresh(). The listener keeps the AuthPic it was built with and holds
 * no other state.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class AuthPicRefreshClickListener implements View.OnClickListener {

    final AuthPic authPic;

    AuthPicRefreshClickListener(AuthPic authPic) {
        this.authPic = authPic;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.authPic.refresh();
    }
}
