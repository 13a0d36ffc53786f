/*
 * Runnable posted by HotelCache when looking up a cached area hits a missing column; run shows a
 * long toast with the same fixed text as StaleCacheNotice.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class StaleCacheRetryNotice implements Runnable
{

    @Override
    public final void run()
    {
        ToastUtil
            .showToastWithDuration(InnmallApp.getInstance(), "\u6570\u636e\u5E93\u8FC7\u65F6\uFF0C\u8BF7\u5378\u8F7D\u5BA2\u6237\u7AEF\u91CD\u65B0\u5B89\u88C5~", ToastUtil.durationLong)
            .show();
    }

    StaleCacheRetryNotice(HotelCache cache)
    {
        this.cache = cache;
    }

    final HotelCache cache;
}
