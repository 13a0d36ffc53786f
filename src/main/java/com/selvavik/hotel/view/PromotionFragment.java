/*
 * Fragment that inflates the promotion layout into the injected title bar's page and clears that
 * bar's center text.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

public class PromotionFragment extends InnFragment {

    @InjectView(R.id.titlebar)
    TitleBar titleBar;

    @Override
    protected final String getPageName() {
        return "brandpromotionview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.promotionactivity);
        titleBar.setCenterText((CharSequence) "");
    }
}
