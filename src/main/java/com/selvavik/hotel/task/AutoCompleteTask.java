package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;

/**
 * Place lookup by keyword (the search screen's fallback and "more" page), answered by the same
 * autocomplete service (/hotelsearch/v1/autocomplete) without a visit id. The result is a
 * SearchAdBean; the callers keep its named places.
 */
public final class AutoCompleteTask extends AsyncDialogTask {
    private final String keyword;
    private final String city;

    public AutoCompleteTask(Context context, String keyword, String city) {
        super(context, false);
        this.keyword = keyword;
        this.city = city;
    }

    @Override
    protected Object fetchData() {
        return InnmallApi.getSearchAutocomplete(city, keyword, "");
    }
}
