/*
 * Auto-advances the scene banner: message 1 moves the pager one page forward, wrapping to the
 * first page, and re-posts itself every 5000 ms while more than one page exists.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class BannerRotateHandler extends Handler
{
	final SceneActivity activity;
	
	BannerRotateHandler(SceneActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			// With 3 pages, page 2 plus one is 3, which wraps to 0.
			int current = this.activity.sloganPager.getCurrentItem() + 1;
			if (current >= this.activity.adapter.getCount()) {
				current = 0;
			}
			if ((current >= 0) && (current < this.activity.adapter.getCount())) {
				this.activity.sloganPager.setCurrentItem(current);
			}
			if (this.activity.adapter.getCount() > 1)
			{
				this.activity.handler.sendEmptyMessageDelayed(1, 5000L);
			}
			else if ((this.activity.adapter.getCount() == 1) && (this.activity.sloganPager.getCurrentItem() != 0)) {
				this.activity.sloganPager.setCurrentItem(0);
			}
			break;
		}
	}
}
