package com.selvavik.hotel.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.selvavik.hotel.widget.InnScrollView;

/**
 * An InnScrollView that can be pulled down from its top to refresh. The child given in XML
 * becomes the scroll view's content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<InnScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected InnScrollView createRefreshableView(Context context, AttributeSet attrs) {
        InnScrollView scrollView = new InnScrollView(context);
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getScrollY() == 0;
    }
}
