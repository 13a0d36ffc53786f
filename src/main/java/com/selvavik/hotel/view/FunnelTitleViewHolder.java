/*
 * Caches the title text and checkable remote icon of one tab so FunnelTitleAdapter can rebind a
 * recycled tab view without searching it again.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.CheckableRemoteImageView;

final class FunnelTitleViewHolder {

    TextView titleView;
    CheckableRemoteImageView checkImage;
    final FunnelTitleAdapter adapter;

    FunnelTitleViewHolder(FunnelTitleAdapter adapter) {
        this.adapter = adapter;
        Class<Hack> hack = Hack.class;
    }
}
