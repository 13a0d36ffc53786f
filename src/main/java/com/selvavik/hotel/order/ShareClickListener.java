/*
 * Opens the share sheet for the current order with two WeChat channels. Each channel gets its
 * text, title and link from the order's Share, and the app logo serves as the thumbnail.
 */
package com.selvavik.hotel.order;

import android.graphics.BitmapFactory;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Share;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

final class ShareClickListener implements View.OnClickListener
{
    ShareClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        // An order without a Share produces no share sheet at all.
        Share share = activity.order.getShare();
        if (share != null)
        {
            ShareHelper sharehelper = new ShareHelper(activity);
            if (share != null)
            {
                sharehelper.setChannels(new String[] {
                    "微信好友", "微信朋友圈"
                });
                // The weixin fields go to the weixin properties and the pengyouquan fields go to
                // the moments properties.
                sharehelper.weixinText = share.weixin;
                sharehelper.weixinTitle = share.weixin_title;
                sharehelper.shareType = 0;
                sharehelper.weixinUrl = share.weixin_url;
                sharehelper.momentsText = share.pengyouquan;
                sharehelper.momentsTitle = share.pengyouquan_title;
                sharehelper.momentsUrl = share.pengyouquan_url;
                // The logo bitmap is decoded from resources again on every click.
                sharehelper.setThumb(BitmapFactory.decodeResource(InnmallApp.getInstance().getResources(), R.drawable.logo));
            }
            sharehelper.show(false);
        }
    }

    final OrderDetailActivity activity;
}
