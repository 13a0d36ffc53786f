/*
 * Handles the result of an autocomplete ad request for AdwordsActivity. A stat-1 response with
 * items works in three steps: each item is tagged with source "autocomplete", the response is
 * stored as autoCompleteAds while mergedAds and suggestionAds are cleared, and it is posted to the
 * activity's handler as what 1 while the keyword box holds text. A null response, a stat other
 * than 1, or an empty result list instead hands the same keyword and Message to
 * AdwordsActivity.requestAutoComplete.
 */
package com.selvavik.hotel.view;

import android.os.Message;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.LogUtil;

import java.util.Iterator;

final class AdwordsCallback implements TaskCallback {

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
        SearchAdBean ads = (SearchAdBean) result;

        boolean containsAdWithHid = false;
        boolean containsAdWithoutHid = false;

        if (ads != null) {
            if (ads.getStat() == 1) {
                // autoCompleteAds is assigned before the item check below, so a stat-1 response
                // with no items stays stored on the activity while the request is handed on to
                // requestAutoComplete.
                activity.autoCompleteAds = ads;
                activity.mergedAds = null;
                activity.suggestionAds = null;

                if (ads.result != null && ads.result.size() > 0 && !ads.result.isEmpty()) {
                    Iterator<AdwordsItems> resultItor = ads.result.iterator();
                    while (resultItor.hasNext()) {
                        // Items are tagged before showSearchResults runs, so anything it reads
                        // from autoCompleteAds already carries the source.
                        resultItor.next().source = "autocomplete";
                    }
                    activity.showSearchResults();
                    Iterator<AdwordsItems> adwordsItor = activity.autoCompleteAds.result.iterator();
                    // Sorts the stored items by whether hid is non-empty; e.g. hids "a" and "b"
                    // set only containsAdWithHid, while "a" and "" set both flags.
                    while (adwordsItor.hasNext()) {
                        AdwordsItems item = adwordsItor.next();
                        if (!TextUtils.isEmpty(item.hid)) {
                            containsAdWithHid = true;
                        } else {
                            containsAdWithoutHid = true;
                        }
                    }
                    // refresh runs only when every item has a non-empty hid. The handler message
                    // is built and sent the same way in both branches.
                    if ((containsAdWithHid) && (!containsAdWithoutHid)) {
                        message.obj = ads;
                        message.what = 1;
                        // While the keyword box is empty the message is not sent, so no results
                        // are posted for empty input.
                        if (!TextUtils.isEmpty(activity.keywordInput.getText())) {
                            activity.handler.sendMessage(message);
                        }
                        activity.refresh();
                    } else {
                        message.obj = ads;
                        message.what = 1;
                        if (!TextUtils.isEmpty(activity.keywordInput.getText())) {
                            activity.handler.sendMessage(message);
                        }
                    }
                } else {
                    LogUtil.debug("AutoComplete: 内容为空");
                    AdwordsActivity.requestAutoComplete(activity, keyword, message);
                }
            } else {
                activity.autoCompleteAds = null;
                activity.mergedAds = null;
                activity.suggestionAds = null;
                AdwordsActivity.requestAutoComplete(activity, keyword, message);
            }
        } else {
            activity.autoCompleteAds = null;
            activity.mergedAds = null;
            activity.suggestionAds = null;
            AdwordsActivity.requestAutoComplete(activity, keyword, message);
        }
    }

    final AdwordsActivity activity;
    /**
     * The keyword and the Message are kept so that every fallback path can pass the same pair back
     * to requestAutoComplete.
     */
    final String keyword;
    final Message message;

    AdwordsCallback(AdwordsActivity activity, Message message, String keyword) {
        this.activity = activity;
        this.message = message;
        this.keyword = keyword;
        Class<Hack> hack = Hack.class;
    }
}
