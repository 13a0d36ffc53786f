/*
 * Handles a tap on a place row of Adwords_Siz. The Bizs entry's comma-separated location becomes
 * an InnLocation, which is set as the activity result, passed to sendFeedBack and saved to
 * history. The search location is then replaced with it, the hotel search is launched and the page
 * is closed.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.AdwordsSizBean;

final class AdwordsSizItemClickListener implements AdapterView.OnItemClickListener {
    final Adwords_Siz siz;

    AdwordsSizItemClickListener(Adwords_Siz adwords_Siz) {
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdwordsSizBean.Results.Bizs biz = (AdwordsSizBean.Results.Bizs) this.siz.bizAdapter.getItem(position);
        Intent intent = new Intent();
        // The first comma-separated part is parsed as latitude and the second as longitude, so
        // "30.5,114.3" gives 30.5 and 114.3. A missing or non-numeric part throws.
        String[] list = biz.location.split(",");
        InnLocation location = new InnLocation();
        location.setLatitude(Double.parseDouble(list[0]));
        location.setLongitude(Double.parseDouble(list[1]));
        location.setCity(this.siz.searchParam.loc.getCity());
        location.setAddress(biz.name);
        intent.putExtra("inLocation", location);
        // The chosen location goes back under the "inLocation" extra.
        this.siz.setResult(Activity.RESULT_OK, intent);
        this.siz.sendFeedBack(new AdwordsFeedBack(), this.siz.cityInfo.cityName, this.siz.sizBean, position, this.siz.searchParam);
        // History goes through the static Adwords_Biz.saveHistory, the same store the Adwords_Biz
        // screen writes to.
        Adwords_Biz.saveHistory(biz.name, location);
        if (this.siz.searchParam != null) {
            // The tapped place becomes the search location, typed as type_place, before
            // HotelSearchActivity is launched. closePage follows that launch.
            this.siz.searchParam.loc = location;
            this.siz.searchParam.loc.setType(InnLocation.type_place);
            HotelSearchActivity.launch(this.siz, this.siz.searchParam, location);
            this.siz.closePage();
        }
    }
}
