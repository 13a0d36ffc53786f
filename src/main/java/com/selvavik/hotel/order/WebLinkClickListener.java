/*
 * Click handler that opens a link, fixed when the listener is made, in the web view activity
 * started from the order confirm screen.
 */
package com.selvavik.hotel.order;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.view.WebViewActivity;

final class WebLinkClickListener implements View.OnClickListener
{
    final OrderConfirmActivity activity;
    final String url;

  WebLinkClickListener(OrderConfirmActivity confirmActivity, String link)
    {
        activity = confirmActivity;
        url = link;
        Class<Hack> hackClass = Hack.class;
    }

  @Override
  public final void onClick(View view)
  {
      WebViewActivity.openUrl(this.activity, this.url);
  }
}
