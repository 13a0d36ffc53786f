/*
 * Opens hotel detail for a tapped hotel row. It reads the Hizs entry from the activity's
 * hotelAdapter and, only when its hid is non-empty, launches HotelDetailActivity with a new Hotel
 * carrying that hid.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.Hotel;

final class AdwordsBizHotelClickListener implements AdapterView.OnItemClickListener {
    final Adwords_Biz biz;

    AdwordsBizHotelClickListener(Adwords_Biz adwords_Biz) {
        this.biz = adwords_Biz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdwordsBizBean.Results.Hizs hizs = (AdwordsBizBean.Results.Hizs) this.biz.hotelAdapter.getItem(position);
        if (!TextUtils.isEmpty(hizs.hid)) {
            Hotel hotel = new Hotel();
            hotel.setHid(hizs.hid);
            // Check-in and check-out stay empty strings unless searchParam is set, in which case
            // its in and out values are passed on.
            String inTime = "";
            String outTime = "";
            if (this.biz.searchParam != null) {
                inTime = this.biz.searchParam.in;
                outTime = this.biz.searchParam.out;
            }
            HotelDetailActivity.launch(this.biz, hotel, inTime, outTime);
        }
    }
}
