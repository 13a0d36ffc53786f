/*
 * Runs the recommend lookup for a city and keyword on a worker thread without a progress dialog.
 * The base class hands the result, or null with the thrown exception, to its callbacks.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;

/**
 * Recommendations near a place keyword (/hotelsearch/v1/recommend). The result is a SearchAdBean.
 */
public final class ProtocolPairTask extends AsyncDialogTask {
    private final String city;
    private final String keyword;

    public ProtocolPairTask(Context context, String city, String keyword) {
        super(context, false);
        this.city = city;
        this.keyword = keyword;
    }

    @Override
    protected Object fetchData() {
        return InnmallApi.getSearchRecommend(city, keyword);
    }
}
