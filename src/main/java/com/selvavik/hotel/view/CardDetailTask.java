/*
 * Background dialog task that fetches one bound member card from InnmallApi by the brand type
 * given at construction, showing the wait text while it runs.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.belverix.android.R;

final class CardDetailTask extends AsyncDialogTask {

    String brandType;

    @Override
    protected final Object fetchData() {
        return InnmallApi.getMyCard(brandType);
    }

    public CardDetailTask(Context context, String brandType) {
        super(context, context.getString(R.string.wait_content));
        this.brandType = brandType;
    }
}
