/*
 * Per-row holder that AdwordsLeftContentAdapter keeps in a row's tag. It caches the title TextView
 * and the RemoteImageView icon, so recycled rows skip findViewById.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.RemoteImageView;

final class AdwordsLeftViewHolder {
    TextView title;
    RemoteImageView icon;
    final AdwordsLeftContentFragment fragment;

    AdwordsLeftViewHolder(AdwordsLeftContentFragment adwordsLeftContentFragment) {
        this.fragment = adwordsLeftContentFragment;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }
}
