/*
 * Stores a query string and, when fetched, passes it to InnmallApi.cancelFavorite and returns that
 * call's result.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;

public final class QueryTask extends AsyncDialogTask {
    private String query;

    @Override
    protected final Object fetchData() {
        return InnmallApi.cancelFavorite(query);

    }

    public QueryTask(Context context, String tip, String query) {
        super(context, tip);
        this.query = query;
    }
}
