/*
 * Background task for the More screen. fetchData calls InnmallApi.getUserAbout and parses the
 * returned JSON text into a MoreBean with fastjson, and that bean is the task's result. The
 * constructor passes the context and progress message to AsyncDialogTask and keeps the
 * MoreActivity in a field.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.MoreBean;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class MoreInfoTask extends AsyncDialogTask {
    final MoreActivity activity;

    public MoreInfoTask(MoreActivity moreActivity, Context context, String str) {
        super(context, str);
        this.activity = moreActivity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    protected final Object fetchData() {
        return (MoreBean) JSON.parseObject(InnmallApi.getUserAbout(), MoreBean.class);
    }
}
