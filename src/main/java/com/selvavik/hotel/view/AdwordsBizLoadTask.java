/*
 * Background load of the place list for Adwords_Biz. fetchData requests it from
 * InnmallApi.getBizList for the search city and parses the JSON into an AdwordsBizBean.
 * onDialogShown hides the content while the dialog is up. postResult shows the content again and
 * adds a network-error view with a retry listener when the bean is null or its stat is not 1.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.belverix.android.R;

final class AdwordsBizLoadTask extends AsyncDialogTask {
    final Adwords_Biz biz;

    public AdwordsBizLoadTask(Adwords_Biz adwords_Biz, Context context) {
        super(context);
        this.biz = adwords_Biz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected final Object fetchData() {
        return loadBizBean();
    }

    @Override
    protected final void postResult(Object result) {
        AdwordsBizBean bizBean = (AdwordsBizBean) result;
        this.biz.showContent();
        if (bizBean == null || bizBean.getStat() != 1) {
            this.biz.showErrorView(this.biz.getString(R.string.bad_network), new AdwordsBizRetryClickListener(this.biz));
        }
    }

    @Override
    protected final void onDialogShown() {
        this.biz.hideContent();
    }

    private AdwordsBizBean loadBizBean() {
        AdwordsBizBean adwordsBizBean = null;
        String city = this.biz.searchParam.loc.getCity();
        try {
            // When the location has no city, nothing is requested and null is returned.
            if (city != null) {
                String qb = null;
                if (this.biz.searchParam != null) {
                    // The scene "official" selects the query value "biz"; any other scene selects
                    // "viewp".
                    qb = this.biz.searchParam.scene.equals("official") ? "biz" : "viewp";
                }
                adwordsBizBean = JSON.parseObject(InnmallApi.getBizList(this.biz.searchParam.loc.getCity(), qb), AdwordsBizBean.class);
            }
            return adwordsBizBean;
        } catch (Exception e) {
            this.biz.showEmpty();
            return null;
        }
    }
}
