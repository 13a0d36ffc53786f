package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class AdwordsBizLoadCallback implements TaskCallback {
    final Adwords_Biz biz;

    AdwordsBizLoadCallback(Adwords_Biz adwords_Biz) {
        this.biz = adwords_Biz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask caller, Exception error) {
        // The loading indicator is hidden first, on every outcome, including a null result and an
        // error.
        this.biz.netContainer.hideError();
        if (result != null) {
            this.biz.bizBean = (AdwordsBizBean) result;
            // A null bean, a missing result or results, or an empty list all lead to showEmpty.
            // Only a non-empty list reaches showBizData.
            if (this.biz.bizBean == null || this.biz.bizBean.result == null || this.biz.bizBean.result.results == null || this.biz.bizBean.result.results.size() == 0) {
                this.biz.showEmpty();
            } else {
                this.biz.showBizData(this.biz.bizBean);
            }
        } else {
            this.biz.showEmpty();
        }
    }
}
