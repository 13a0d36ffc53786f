/*
 * Click handler that opens one URL in the app's web view activity.
 */
package com.selvavik.hotel.order;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.view.WebViewActivity;

final class UrlClickListener implements View.OnClickListener
{
    UrlClickListener(OrderDetailActivity activity, String s)
    {
        super();
        this.activity = activity;
        // The URL is fixed at construction; pointing a view at a different address needs a new
        // listener.
        url = s;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        WebViewActivity.openUrl(activity, url);
    }

    final OrderDetailActivity activity;
    final String url;
}
