/*
 * Caches the text and checkable image views of one filter option row so FunnelItemAdapter can
 * rebind a recycled row without searching its views again.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.app.photo.view.CheckableImageView;

final class FunnelItemViewHolder {

    TextView contentView;
    CheckableImageView checkView;
    final FunnelItemAdapter adapter;

    FunnelItemViewHolder(FunnelItemAdapter adapter) {
        this.adapter = adapter;
        Class<Hack> hack = Hack.class;
    }
}
