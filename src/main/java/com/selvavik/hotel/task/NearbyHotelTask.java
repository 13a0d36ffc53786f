package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.protocol.InnmallApi;

/**
 * Fetches the home notice (banner pictures and the notice line) for a position; without a
 * position it asks with 0,0.
 */
public class NearbyHotelTask extends AsyncDialogTask<MainNotice> {
    final InnLocation location;

    public NearbyHotelTask(Context context, InnLocation location) {
        super(context);
        this.location = location;
    }

    @Override
    protected MainNotice fetchData() throws Exception {
        double lat = location == null ? 0 : location.getLatitude();
        double lnt = location == null ? 0 : location.getLongitude();
        return InnmallApi.getMainNotice(lat, lnt);
    }
}
