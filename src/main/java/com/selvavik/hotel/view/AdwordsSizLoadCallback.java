package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class AdwordsSizLoadCallback implements TaskCallback {
    final Adwords_Siz siz;

    AdwordsSizLoadCallback(Adwords_Siz adwords_Siz) {
        this.siz = adwords_Siz;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask caller, Exception error) {
        // The loading indicator is hidden first, on every outcome, including a null result and an
        // error.
        this.siz.netContainer.hideError();
        if (result != null) {
            this.siz.sizBean = (AdwordsSizBean) result;
            // A null bean, a missing result or results, or an empty list all lead to showEmpty.
            // Only a non-empty list reaches showSizData.
            if (this.siz.sizBean == null || this.siz.sizBean.result == null || this.siz.sizBean.result.results == null || this.siz.sizBean.result.results.size() <= 0) {
                this.siz.showEmpty();
            } else {
                this.siz.showSizData(this.siz.sizBean);
            }
        } else {
            this.siz.showEmpty();
        }
    }
}
