/*
 * Handles a tap on a place row. The Bizs entry's comma-separated location becomes an InnLocation,
 * which is set as the activity result, passed to sendFeedBack and saved to history. The search
 * location is then replaced with it, the hotel search is launched and the page is closed.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.AdwordsFeedBack;

final class AdwordsBizItemClickListener implements AdapterView.OnItemClickListener {
    final Adwords_Biz biz;

    AdwordsBizItemClickListener(Adwords_Biz adwords_Biz) {
        this.biz = adwords_Biz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdwordsBizBean.Results.Bizs biz = (AdwordsBizBean.Results.Bizs) this.biz.bizAdapter.getItem(position);
        Intent intent = new Intent();
        // The string is split on commas: the first part is parsed as latitude and the second as
        // longitude, so "30.5,114.3" gives 30.5 and 114.3. A missing part or a non-numeric part
        // throws.
        String[] list = biz.location.split(",");
        InnLocation location = new InnLocation();
        location.setLatitude(Double.parseDouble(list[0]));
        location.setLongitude(Double.parseDouble(list[1]));
        location.setCity(this.biz.searchParam.loc.getCity());
        location.setAddress(biz.name);
        intent.putExtra("inLocation", location);
        // The chosen location goes back under the "inLocation" extra.
        this.biz.setResult(Activity.RESULT_OK, intent);
        this.biz.sendFeedBack(new AdwordsFeedBack(), this.biz.cityInfo.cityName, this.biz.bizBean, position, this.biz.searchParam);
        Adwords_Biz.saveHistory(biz.name, location);
        if (this.biz.searchParam != null) {
            // The tapped place replaces the search location and is marked type_place before
            // HotelSearchActivity is launched with it. closePage runs only after that launch.
            this.biz.searchParam.loc = location;
            this.biz.searchParam.loc.setType(InnLocation.type_place);
            HotelSearchActivity.launch(this.biz, this.biz.searchParam, location);
            this.biz.closePage();
        }
    }
}
