/*
 * Opens hotel detail from the Adwords_Siz hotel list. After dismissing the popup, it reads the
 * tapped Hizs entry from hotelAdapter. When its hid is non-empty, it launches HotelDetailActivity
 * with a Hotel holding that hid and the search dates.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.model.Hotel;

final class AdwordsSizHotelClickListener implements AdapterView.OnItemClickListener {
    final Adwords_Siz siz;

    AdwordsSizHotelClickListener(Adwords_Siz adwords_Siz) {
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dismissPopup runs on every tap, before the hid check, so even entries that open nothing
        // reach it.
        this.siz.dismissPopup();
        AdwordsSizBean.Results.Hizs hizs = (AdwordsSizBean.Results.Hizs) this.siz.hotelAdapter.getItem(position);
        if (!TextUtils.isEmpty(hizs.hid)) {
            Hotel hotel = new Hotel();
            hotel.setHid(hizs.hid);
            // Dates stay empty strings unless searchParam is set, in which case its in and out
            // values are passed on.
            String inTime = "";
            String outTime = "";
            if (this.siz.searchParam != null) {
                inTime = this.siz.searchParam.in;
                outTime = this.siz.searchParam.out;
            }
            HotelDetailActivity.launch(this.siz, hotel, inTime, outTime);
        }
    }
}
