/*
 * Builds three-column string rows from one of two inputs, a pair of lists or one delimited string.
 * It hands them, with the order and a tip, to a single private show that opens the dialog. The
 * constructor puts the rows into a ListView through OrderPriceSummaryAdapter and sets the total
 * and tip texts.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The price breakdown the confirm screen's bottom price bar opens: one row per price item in three
 * columns (name, count or date, amount), the total and an optional note. It sits at the bottom of
 * the screen; a tap anywhere closes it.
 */
final class PriceDetailDialog extends Dialog {

    private PriceDetailDialog(Activity activity, Order order, ArrayList<String[]> rows, String tips) {
        // The translucent, title-less theme plus a window laid out MATCH_PARENT both ways makes
        // the root view cover the whole screen. That is why the root's click listener closes the
        // dialog on a tap anywhere.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.order_price_detail_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        ListView listView = (ListView) findViewById(R.id.price_detail_lv);
        listView.setAdapter(new OrderPriceSummaryAdapter(activity, rows));
        TextView totalView = (TextView) findViewById(R.id.price_detail_total_tv);
        String total = order == null ? null : order.getTotalPrice();
        // "368" shows as "总额 ￥368", and "￥368" keeps its sign. A null order or an empty total
        // leaves the text empty.
        totalView.setText(TextUtils.isEmpty(total) ? "" : "总额 " + (total.contains("￥") ? total : "￥" + total));
        TextView tipView = (TextView) findViewById(R.id.price_detail_tip_tv);
        tipView.setText(tips);
        // The list-based show always passes "", so the tip stays hidden for that path.
        tipView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        findViewById(R.id.price_detail_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Booking type 0: the chain site's price_list and coupon_list (rows as "left`middle`right"
     * text, or maps with left/middle/right).
     */
    static void show(Activity activity, Order order, List priceList, List couponList) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        addRows(rows, priceList);
        // Price rows come first, then coupon rows, in the order each list holds them.
        addRows(rows, couponList);
        show(activity, order, rows, "");
    }

    /**
     * The verified price detail as OrderFormItem.PriceDetail.toString gives it: rows split by
     * "###", columns by "`".
     */
    static void show(Activity activity, Order order, String priceDetail, String tips) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        if (!TextUtils.isEmpty(priceDetail)) {
            for (String row : priceDetail.split("###")) {
                // Empty pieces, such as the one after a trailing "###", are dropped, so
                // "Room`1`90###" gives a single row.
                if (!TextUtils.isEmpty(row)) {
                    rows.add(columns(row));
                }
            }
        }
        show(activity, order, rows, tips);
    }

    private static void show(Activity activity, Order order, ArrayList<String[]> rows, String tips) {
        // Both public entry points end here. Nothing is shown for a null or finishing activity,
        // since the dialog needs that activity's window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new PriceDetailDialog(activity, order, rows, tips).show();
    }

    private static void addRows(ArrayList<String[]> rows, List list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            // Map items are read by the keys left, middle and right, and a missing key becomes "".
            // Other non-null items are split from their toString(), and null items are skipped.
            if (item instanceof Map) {
                Map map = (Map) item;
                rows.add(new String[]{text(map.get("left")), text(map.get("middle")), text(map.get("right"))});
            } else if (item != null) {
                rows.add(columns(item.toString()));
            }
        }
    }

    private static String[] columns(String row) {
        // Limit -1 keeps trailing empty columns. Rows are then cut or padded to exactly three
        // columns: "a`b`c`d" gives {a,b,c} and "a" gives {a,"",""}.
        String[] parts = row.split("`", -1);
        String[] columns = new String[]{"", "", ""};
        for (int i = 0; i < parts.length && i < 3; i++) {
            columns[i] = parts[i];
        }
        return columns;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
