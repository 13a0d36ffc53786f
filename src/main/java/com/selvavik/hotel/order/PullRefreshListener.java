/*
 * Pull-to-refresh handler for the order detail scroll view that chooses how to reload the current
 * order.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.Order;
import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.InnScrollView;
import com.selvavik.hotel.widget.PullToRefresh.OnRefreshListener;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;

final class PullRefreshListener implements OnRefreshListener<InnScrollView>
{
    PullRefreshListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<InnScrollView> pulltorefreshbase)
    {
        // With no order loaded, pulling does nothing.
        if (activity.order != null)
        {
        	// Orders of booking type BOOKTYPE_CONFIG are refreshed through the web order path; all
        	// others are queried again from the server by their order id.
        	if (activity.order.getBookingType() == Order.BOOKTYPE_CONFIG)
            {
                activity.refreshWebOrder(false);
            } else
            {
                activity.queryOrder(activity.order.getOrderId());
            }
        }
    }

    final OrderDetailActivity activity;
}
