/*
 * Reads the hotel that start() put in the intent, titles the screen with its name, and gives its
 * image items to HotelPhotoAdapter inside an expandable list. Every group is expanded once at
 * creation. A missing hotel or image list gives an empty list and the default title instead of
 * closing the screen.
 */
package com.selvavik.hotel.view;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelImg;
import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelImgItem;
import com.selvavik.hotel.widget.TitleBar;

/** The hotel's photos, grouped by image type, from the hotel passed in extra "hotel". */
public class HotelPhotoActivity extends InnActivity {

    ExpandableListView photoList;
    TitleBar titleBar;
    Hotel hotel;

    public static void start(Context context, Hotel hotel) {
        Intent intent = new Intent(context, HotelPhotoActivity.class);
        // The extra key is shared with HotelDetailActivity, which onCreate reads back.
        intent.putExtra(HotelDetailActivity.EXTRA_HOTEL, hotel);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "hotelphoto";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotelphoto_activity);
        // An absent extra gives null here; the steps below handle that case.
        hotel = (Hotel) getIntent().getSerializableExtra(HotelDetailActivity.EXTRA_HOTEL);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new PhotoBackClickListener(this));
        titleBar.setCenterText(hotel != null ? hotel.getName() : getString(R.string.hotelphoto_title));

        photoList = (ExpandableListView) findViewById(R.id.photo_list);
        photoList.setOnGroupClickListener(new PhotoGroupClickListener(this));
        HotelImg img = hotel != null ? hotel.getHotelImg() : null;
        // Falls back to an empty list so the adapter always gets a list, even with no hotel or no
        // images.
        ArrayList<HotelImgItem> items = img != null && img.getHotelImgs() != null ? img.getHotelImgs()
                : new ArrayList<HotelImgItem>();
        HotelPhotoAdapter adapter = new HotelPhotoAdapter(this, items);
        photoList.setAdapter(adapter);
        // Groups stay open: PhotoGroupClickListener swallows the taps that would fold them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            photoList.expandGroup(i);
        }
    }
}
