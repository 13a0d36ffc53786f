/*
 * Feeds a list view with the hotels of an AdwordsSizBean, one row per entry in result.hotels. Each
 * row keeps an AdwordsSizHotelViewHolder in its tag. Binding sets the logo, a clamped star rating
 * and the name, plus a distance in kilometres from the activity's stored location to the hotel's
 * coordinates.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.text.NumberFormat;

final class AdwordsSizHotelAdapter extends BaseAdapter {
    AdwordsSizBean bean;

    final Adwords_Siz activity;

    public AdwordsSizHotelAdapter(Adwords_Siz adwordsSizActivity, AdwordsSizBean adwordsSizBean) {
        this.activity = adwordsSizActivity;
        this.bean = adwordsSizBean;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null bean, result or hotels list means zero rows. getItem then returns null, and
        // getView returns the row untouched.
        if (this.bean == null || this.bean.result == null || this.bean.result.hotels == null) {
            return 0;
        }
        return this.bean.result.hotels.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.bean == null || this.bean.result == null || this.bean.result.hotels == null) {
            return null;
        }
        return this.bean.result.hotels.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        AdwordsSizHotelViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.adwords_siz_hotel_items, (ViewGroup) null);
            viewHolder = new AdwordsSizHotelViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
            viewHolder.addressView = (TextView) view.findViewById(R.id.address_tv);
            viewHolder.scoreBar = (RatingBar) view.findViewById(R.id.score_rb);
            viewHolder.distanceView = (TextView) view.findViewById(R.id.dis_tv);
            viewHolder.logoView = (RemoteImageView) view.findViewById(R.id.logo_img);
            viewHolder.favoriteView = (ImageView) view.findViewById(R.id.favorite_img);
            viewHolder.priceView = (TextView) view.findViewById(R.id.price_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AdwordsSizHotelViewHolder) view.getTag();
        }
        Object item = getItem(position);
        if (item == null) {
            return view;
        }
        AdwordsSizBean.Results.Hizs hizs = (AdwordsSizBean.Results.Hizs) item;
        // When there is no image URL or no hotelListView, the default hotel image is set, so a
        // recycled row does not keep another hotel's logo.
        if (!TextUtils.isEmpty(hizs.imagess) && this.activity.hotelListView != null) {
            viewHolder.logoView.loadInList(hizs.imagess, position, this.activity.hotelListView);
        } else {
            viewHolder.logoView.setImageResource(R.drawable.hotel_list_default_img);
        }
        // The score is clamped into the bar's range. Taking getMax() as 5: "4.5" shows 4.5, "7"
        // shows 5, and "-1" or "n/a" show 0.
        if (TextUtils.isEmpty(hizs.score)) {
            viewHolder.scoreBar.setRating(0.0f);
        } else {
            try {
                float parseFloat = Float.parseFloat(hizs.score);
                if (parseFloat <= 0.0f) {
                    viewHolder.scoreBar.setRating(0.0f);
                } else if (parseFloat > viewHolder.scoreBar.getMax()) {
                    viewHolder.scoreBar.setRating(viewHolder.scoreBar.getMax());
                } else {
                    viewHolder.scoreBar.setRating(parseFloat);
                }
            } catch (Exception e) {
                viewHolder.scoreBar.setRating(0.0f);
            }
        }
        String str = hizs.name;
        // An empty name clears the text view, so a recycled row drops the previous name.
        if (!TextUtils.isEmpty(str)) {
            viewHolder.nameView.setText(str);
        } else {
            viewHolder.nameView.setText("");
        }
        String str2 = "";
        // A distance is shown only when the hotel has both lat and lnt. Otherwise the distance
        // text is cleared to an empty string.
        if (!TextUtils.isEmpty(hizs.lat) && !TextUtils.isEmpty(hizs.lnt)) {
            // Distance stays 0 when the user's own location is unknown
            float f = 0.0f;
            if (this.activity.location != null && !TextUtils.isEmpty(this.activity.location.latitude) && !TextUtils.isEmpty(this.activity.location.longitude)) {
                // The user's and the hotel's coordinates are strings parsed with Double.valueOf,
                // which throws NumberFormatException on non-numeric text. Nothing in this method
                // catches it.
                LatLng latLng = new LatLng(Double.valueOf(this.activity.location.latitude).doubleValue(), Double.valueOf(this.activity.location.longitude).doubleValue());
                // AMapUtils.calculateLineDistance gives the straight-line distance in metres.
                f = AMapUtils.calculateLineDistance(latLng, new LatLng(Double.valueOf(hizs.lat).doubleValue(), Double.valueOf(hizs.lnt).doubleValue()));
            }
            NumberFormat numberInstance = NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(1);
            numberInstance.setMinimumFractionDigits(0);
            // Metres become kilometres with at most one decimal. In a locale using '.', 1234 m
            // gives "1.2 km", 3000 m gives "3 km", and an unknown user location gives "0 km".
            str2 = numberInstance.format(f / 1000.0f) + " km";
        }
        viewHolder.distanceView.setText(str2);
        return view;
    }
}
