/*
 * Auto-advances the search screen's banner: message 1 moves bannerPager one page forward, wrapping
 * at slogonAdapter's count, and re-posts itself every 5000 ms while there are two or more pages.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class SearchBannerHandler extends Handler
{
	final SearchConditionActivity activity;
	
	SearchBannerHandler(SearchConditionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			int current = this.activity.bannerPager.getCurrentItem() + 1;
			// An empty adapter also ends here: 0 is not below a count of 0, so nothing is set or
			// re-posted.
			if (current >= this.activity.slogonAdapter.getCount()) {
				current = 0;
			}
			if ((current >= 0) && (current < this.activity.slogonAdapter.getCount())) {
				this.activity.bannerPager.setCurrentItem(current);
			}
			if (this.activity.slogonAdapter.getCount() > 1)
			{
				this.activity.handler.sendEmptyMessageDelayed(1, 5000L);
			}
			else if ((this.activity.slogonAdapter.getCount() == 1) && (this.activity.bannerPager.getCurrentItem() != 0)) {
				this.activity.bannerPager.setCurrentItem(0);
			}
			break;
		}
	}
}
