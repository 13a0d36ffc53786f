/*
 * Applies search-ad results that arrive as Messages to an AdwordsActivity, running on the
 * handler's thread. Each message code stores a payload on the activity and then refreshes the UI.
 * If a searchAdapter already exists, it gets the keyword and results again and is notified.
 * Otherwise, the first non-empty result dismisses the loading dialog and builds the list through
 * AdwordsActivity.showSearchList. Codes 4, 5 and 200 also remove the list's footer view, and code
 * 200 appends the new page to the results already held instead of replacing them.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AdwordsHandler extends Handler
{

    final AdwordsActivity activity;

    AdwordsHandler(AdwordsActivity adwordsactivity)
    {
        activity = adwordsactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 1:
            // Code 1 replaces hotelAds outright, so a null payload clears it; with no adapter yet,
            // nothing is shown in that case.
            activity.hotelAds = (SearchAdBean)message.obj;
            if(activity.searchAdapter != null)
            {
                activity.searchAdapter.setKeyword(activity.keyword);
                activity.searchAdapter.setSearchAd(activity.hotelAds);
                activity.searchAdapter.notifyDataSetChanged();
            } else
            if(activity.hotelAds != null && activity.hotelAds.result != null && activity.hotelAds.result.size() > 0 && !activity.hotelAds.result.isEmpty())
            {
                if(activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
                // Reached only when there is at least one result, so an empty first response
                // leaves the loading dialog open.
                AdwordsActivity.showSearchList(activity, activity.hotelAds);
            }
            break;

        case 4:
            // Code 4 only drops the footer and leaves the current results as they are.
            activity.searchListView.removeFooterView(activity.footerView);
            break;

        case 5:
            activity.hotelAds = (SearchAdBean)message.obj;
            activity.searchListView.removeFooterView(activity.footerView);
            if(activity.searchAdapter != null)
            {
                activity.searchAdapter.setKeyword(activity.keyword);
                activity.searchAdapter.setSearchAd(activity.hotelAds);
                activity.searchAdapter.notifyDataSetChanged();
            } else
            if(activity.hotelAds != null && activity.hotelAds.result != null && activity.hotelAds.result.size() > 0 && !activity.hotelAds.result.isEmpty())
            {
                if(activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
                AdwordsActivity.showSearchList(activity, activity.hotelAds);
            }
            break;

        case 2:
            // The list only decides visibility here: a null payload leaves the error state and the
            // hidden content view unchanged.
            activity.adResults = (List)message.obj;
            if(activity.adResults != null)
            {
                activity.netContainer.hideError();
                activity.contentsView.setVisibility(View.VISIBLE);
            }
            break;

        case 200: 
            SearchAdBean searchadbean = (SearchAdBean)message.obj;
            // searchMode becomes "byMap" for every code 200 message, before the merge and whatever
            // the payload holds.
            activity.searchMode = "byMap";
            // Merge example: with 3 items held and a payload of 2, a fresh bean holding the 3 old
            // items followed by the 2 new ones replaces hotelAds, and the old bean's list is left
            // unmodified. With nothing held, the payload becomes hotelAds as it is.
            if(activity.hotelAds != null && ListUtils.size(activity.hotelAds.result) > 0)
            {
                SearchAdBean searchadbean1 = new SearchAdBean();
                ArrayList arraylist = new ArrayList();
                for(Iterator iterator = activity.hotelAds.result.iterator(); iterator.hasNext(); arraylist.add((AdwordsItems)iterator.next()));
                // A payload whose result list is null adds nothing, so only the earlier items
                // remain.
                if(searchadbean.result != null)
                    arraylist.addAll(searchadbean.result);
                searchadbean1.result = arraylist;
                activity.hotelAds = searchadbean1;
            } else
            {
                activity.hotelAds = searchadbean;
            }
            activity.searchListView.removeFooterView(activity.footerView);
            if(activity.searchAdapter != null)
            {
                activity.searchAdapter.setKeyword(activity.keyword);
                activity.searchAdapter.setSearchAd(activity.hotelAds);
                activity.searchAdapter.notifyDataSetChanged();
            } else
            if(activity.hotelAds != null && activity.hotelAds.result != null && activity.hotelAds.result.size() > 0 && !activity.hotelAds.result.isEmpty())
            {
                if(activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
                AdwordsActivity.showSearchList(activity, activity.hotelAds);
            }
            break;

        default:
            // Unknown message codes are ignored and change nothing on the activity.
            return;
        }
    }
}
