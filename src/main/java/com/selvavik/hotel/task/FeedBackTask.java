package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.protocol.InnmallApi;

public final class FeedBackTask extends AsyncDialogTask {
    AdwordsFeedBack feedBack;

    @Override
    protected final Object fetchData() {
        // The fields go in the order curcity, city, entry, source, keyword, keywordlist, result,
        // index, uuid; a null feedBack throws here, when the fetch runs and not at construction.
        return InnmallApi.submitFeedback(this.feedBack.curcity, this.feedBack.city, this.feedBack.entry,
                this.feedBack.source, this.feedBack.keyword, this.feedBack.keywordlist, this.feedBack.result,
                this.feedBack.index, this.feedBack.uuid);
    }

    public FeedBackTask(Context context, AdwordsFeedBack bean) {
        super(context);
        this.feedBack = bean;
    }
}
