/*
 * Background task that returns the parsed theme list from InnmallApi.getThemeList for the stored
 * URL; ThemeCheckCallback casts its result to ThemeResult.
 */
package com.selvavik.hotel.theme;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class ThemeListTask extends AsyncDialogTask {
    String url;

    public ThemeListTask(Context context, String str) {
        super(context, false);
        this.url = str;
    }

    @Override
    protected final Object fetchData() {
        return InnmallApi.getThemeList(this.url);
    }
}
