/*
 * Loads the filter form for the user's current location and hands it to FunnelActivity. fetchData
 * reads the activity's stored location and requests the form with latitude and longitude as
 * strings plus the city. It returns null when no location is stored. postResult then passes the
 * result and the task's exception to onLocationLoaded.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class FunnelLocationTask extends AsyncDialogTask<Object> {

    public FunnelLocationTask(FunnelActivity activity, Context context) {
        super(context, false);
        this.activity = activity;
        setCheckActivityState(true);
        Class<Hack> hack = Hack.class;
    }

    @Override
    protected final Object fetchData() {
        InnLocation loc = activity.locationState.loc;
        if (loc != null)
            return InnmallApi.getFunnelForm(String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()), loc.getCity());
        else
            return null;
    }

    @Override
    protected final void postResult(Object result) {
        activity.onLocationLoaded(result, exception);
    }

    final FunnelActivity activity;
}
