package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;

/**
 * Keyword autocomplete (/hotelsearch/v1/autocomplete) for the search screen: hotels and places of
 * the city whose names match what the user typed. The result is a SearchAdBean.
 */
public final class AdSearchTask extends AsyncDialogTask {
    private final String city;
    private final String keyword;
    private final String uuid;

    public AdSearchTask(Context context, String city, String keyword, String uuid) {
        super(context, false);
        this.city = city;
        this.keyword = keyword;
        this.uuid = uuid;
    }

    @Override
    protected Object fetchData() {
        return InnmallApi.getSearchAutocomplete(city, keyword, uuid);
    }
}
