/*
 * Watches the picture-code input on AuthPic and toggles its confirm button. A trimmed length of
 * four enables the button with the filled style and white text. Any other length disables it with
 * the no-text style and the white_eight colour. Only onTextChanged does any work.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.belverix.android.R;

final class VerificationCodeWatcher implements TextWatcher {

    final AuthPic authPic;

    private VerificationCodeWatcher(AuthPic authPic) {
        this.authPic = authPic;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    VerificationCodeWatcher(AuthPic authPic, byte b) {
        this(authPic);
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The confirm button is only enabled for a complete 4-character code
        if (charSequence.toString().trim().length() == 4) {
            this.authPic.confirmButton.setEnabled(true);
            this.authPic.confirmButton.setBackgroundDrawable(ThemeResources.getDrawable(this.authPic, "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector));
            // -1 is the colour int 0xFFFFFFFF, opaque white.
            this.authPic.confirmButton.setTextColor(-1);
            return;
        }
        this.authPic.confirmButton.setEnabled(false);
        this.authPic.confirmButton.setBackgroundDrawable(ThemeResources.getDrawable(this.authPic, "inn_union_round_btn_fillstyle_notext_selector", R.drawable.inn_union_round_btn_fillstyle_notext_selector));
        this.authPic.confirmButton.setTextColor(this.authPic.getResources().getColor(R.color.white_eight));
    }
}
