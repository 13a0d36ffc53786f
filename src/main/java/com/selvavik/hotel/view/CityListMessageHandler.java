/*
 * Dispatches city list messages on the handler's thread. Code 104, sent once the network is back,
 * reloads the cities and stops the network timer. Code 105 shows the error panel with msg.obj as
 * its text and wires up its retry button. Other codes are ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belverix.android.R;

/**
 * 消息处理
 */
final class CityListMessageHandler extends Handler {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 消息处理.
     *
     * @param act CityListActivity
     */
    CityListMessageHandler(CityListActivity act) {
        this.activity = act;
    }

    // 消息分支处理
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // 数据更新
        case 104:
            this.activity.loadCities();
            this.activity.networkTimer.cancel();
            break;

        // 请求错误
        case 105:
            // Content and search box are made invisible rather than gone, so they keep their space
            // in the layout while the error shows.
            LinearLayout llError =
                (LinearLayout) this.activity.findViewById(R.id.error_fresh_ll);
            llError.setVisibility(View.VISIBLE);
            this.activity.contentLayout.setVisibility(View.INVISIBLE);
            this.activity.searchInput.setVisibility(View.INVISIBLE);
            TextView tvError =
                (TextView) this.activity.loadingLayout.findViewById(R.id.city_errortext);
            // msg.obj must be non-null; the senders shown always put a String here.
            tvError.setText(msg.obj.toString());
            this.activity.loadingLayout.findViewById(R.id.city_progress).setVisibility(View.INVISIBLE);
            Button btnReload =
                (Button) llError.findViewById(R.id.error_fresh_btn);
            btnReload.setOnClickListener(new CityListErrorRetryListener(this, llError));
            break;
        default:
            break;
        }
    }
}
