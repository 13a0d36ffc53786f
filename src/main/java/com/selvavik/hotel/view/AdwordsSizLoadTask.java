/*
 * Background load of the place list for Adwords_Siz. fetchData requests it from
 * InnmallApi.getViewpList for the search city and parses the JSON into an AdwordsSizBean.
 * onDialogShown hides the content while the dialog is up. postResult shows the content again and
 * adds a network-error view with a retry listener when the bean is null or its stat is not 1.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.belverix.android.R;

final class AdwordsSizLoadTask extends AsyncDialogTask {
    final Adwords_Siz siz;

    public AdwordsSizLoadTask(Adwords_Siz adwords_Siz, Context context) {
        super(context);
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected final Object fetchData() {
        return loadSizBean();
    }

    @Override
    protected final void postResult(Object result) {
        AdwordsSizBean sizBean = (AdwordsSizBean) result;
        this.siz.showContent();
        if (sizBean == null || sizBean.getStat() != 1) {
            this.siz.showErrorView(this.siz.getString(R.string.bad_network), new AdwordsSizRetryClickListener(this.siz));
        }
    }

    @Override
    protected final void onDialogShown() {
        this.siz.hideContent();
    }

    private AdwordsSizBean loadSizBean() {
        AdwordsSizBean adwordsSizBean = null;
        String city = this.siz.searchParam.loc.getCity();
        try {
            // When the location has no city, nothing is requested and null is returned.
            if (city != null) {
                String qb = null;
                if (this.siz.searchParam != null) {
                    // The scene "official" selects the query value "biz"; any other scene selects
                    // "viewp".
                    qb = this.siz.searchParam.scene.equals("official") ? "biz" : "viewp";
                }
                adwordsSizBean = JSON.parseObject(InnmallApi.getViewpList(this.siz.searchParam.loc.getCity(), qb), AdwordsSizBean.class);
            }
            return adwordsSizBean;
        } catch (Exception e) {
            // Any failure in the request or in parsing shows the empty state and returns null; a
            // null result reaching postResult also adds the error view.
            this.siz.showEmpty();
            return null;
        }
    }
}
