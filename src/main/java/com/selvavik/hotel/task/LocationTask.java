/*
 * Background task that reverse-geocodes a stored InnLocation and publishes the answer on the
 * default EventBus instead of returning it. The pre and post hooks are empty and the task result
 * is null on every path.
 */
package com.selvavik.hotel.task;

import de.greenrobot.event.EventBus;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;

public final class LocationTask extends BaseTask {
    InnLocation location;

    public LocationTask(InnLocation location2) {
        this.location = location2;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground() {
        return fetchLocation();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    private InnLocation fetchLocation() {
        try {
            // Subscribers receive whatever reverseGeocode returns; any exception is swallowed, so
            // a failed lookup posts nothing.
            EventBus.getDefault().post(LocationUtils.reverseGeocode(this.location.getLatitude(), this.location.getLongitude()));
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
