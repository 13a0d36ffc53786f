/*
 * Handler that copies one message into static fields of AdwordsCenterFragment. The ad result comes
 * from obj, a count from arg1, and the search option and location from the data bundle.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;

final class AdwordsCenterHandler extends Handler {
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        AdwordsCenterFragment.adResult = (AdwordsBean.ADResult) msg.obj;
        AdwordsCenterFragment.pendingCount = msg.arg1;
        Bundle bundle = msg.getData();
        // The keys must match the ones the sender puts into the bundle, because a missing key
        // reads back as null.
        AdwordsCenterFragment.searchOption = (HotelSearchActivity.SearchOption) bundle.getSerializable("searchOption");
        AdwordsCenterFragment.innLocation = (InnLocation) bundle.getSerializable("innLocation");
    }
}
