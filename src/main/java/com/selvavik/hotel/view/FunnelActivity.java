/*
 * Edits the search's screening choices against a form fetched for the search location. onCreate
 * reads the SearchOption extra (or makes a fresh one), fills in a missing loc from the app's
 * location helper, copies its funnels into selectedItems and calls loadForm. loadForm hides the
 * content and runs a FunnelLocationTask, whose outcome reaches onLocationLoaded. Taps on a tab and
 * on an option then change selectedType and selectedItems, and each option tap ends in refreshAll.
 * finishSelection hands back a pruned copy; a failed load shows an error view whose click retries
 * through ReloadClickListener.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.FunnelForm;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 筛选: the screening form the server offers for the searched place. The conditions are tabs in
 * titleGrid; the chosen tab's options are in itemList. Choices are kept per condition type; "完成"
 * returns them as "funnels", "重置" clears them. Opened for result by HotelSearchActivity with
 * "searchOption", whose funnels are the current choices.
 */
public class FunnelActivity extends InnBaseActivity implements AdapterView.OnItemClickListener {

    /** Choices by condition type; null means every condition at its default. */
    HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> selectedItems;
    /** The condition type whose options are listed. */
    int selectedType;
    ListView itemList;
    GridView titleGrid;
    TextView resetButton;
    TextView doneButton;
    /** The search being filtered; its loc is where the form is asked for. */
    HotelSearchActivity.SearchOption locationState;
    FunnelForm form;
    /**
     * Conditions of the loaded form, in the map's value order; replaced on each successful load.
     */
    ArrayList<FunnelForm.Condition> conditions = new ArrayList<FunnelForm.Condition>();

    @Override
    protected String getPageName() {
        return "funnel";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funnel_activity);
        setTitle("筛选");
        setTitleClickListener(null);
        titleGrid = (GridView) findViewById(R.id.funnel_title_grid);
        itemList = (ListView) findViewById(R.id.funnel_item_list);
        resetButton = (TextView) findViewById(R.id.funnel_reset_btn);
        doneButton = (TextView) findViewById(R.id.funnel_done_btn);
        titleGrid.setOnItemClickListener(new FunnelItemClickListener(this));
        itemList.setOnItemClickListener(this);
        resetButton.setOnClickListener(new FunnelResetListener(this));
        doneButton.setOnClickListener(new FunnelButtonClickListener(this));

        locationState = (HotelSearchActivity.SearchOption) getIntent().getSerializableExtra("searchOption");
        if (locationState == null) {
            locationState = new HotelSearchActivity.SearchOption();
        }
        if (locationState.loc == null) {
            locationState.loc = InnmallApp.getInstance().locationHelper.getLocation();
        }
        // Working on a copy keeps edits off the lists in the incoming option; empty conditions are
        // dropped, and a map with only empty conditions becomes null.
        selectedItems = copyOf(locationState.funnels);
        loadForm();
    }

    void loadForm() {
        hideContent();
        new FunnelLocationTask(this, this).execute();
    }

    /** The form arrived (or failed): shows its conditions, the first one open. */
    void onLocationLoaded(Object result, Exception e) {
        FunnelForm loaded = result instanceof FunnelForm ? (FunnelForm) result : null;
        // A load fails when there is no FunnelForm, its stat is not 1, or it has no conditions.
        // The message is the server's msg when it has one; otherwise the location text when loc is
        // still null, otherwise the message derived from the exception; if that is empty too, the
        // generic load-failure text is shown.
        if (loaded == null || loaded.getStat() != 1 || loaded.getContitions() == null
                || loaded.getContitions().isEmpty()) {
            String msg = loaded != null ? loaded.getMsg() : null;
            if (TextUtils.isEmpty(msg)) {
                msg = locationState.loc == null ? "无法获取您的位置，请稍后重试"
                        : ExceptionMessages.getSilentErrorMessage(this, e);
            }
            showErrorView(TextUtils.isEmpty(msg) ? "筛选条件加载失败" : msg, new ReloadClickListener(this));
            return;
        }
        form = loaded;
        conditions = new ArrayList<FunnelForm.Condition>(loaded.getContitions().values());
        // One column per condition, so every tab sits in a single row; the max guards against a
        // zero count.
        titleGrid.setNumColumns(Math.max(1, conditions.size()));
        titleGrid.setAdapter(new FunnelTitleAdapter(this, conditions));
        FunnelForm.Condition first = conditions.get(0);
        // selectedType must match the listed condition so that option taps are stored under the
        // right key.
        selectedType = first.getType();
        itemList.setAdapter(new FunnelItemAdapter(this, first.getCondition(), first.getType()));
        setContentVisible(true);
        refreshAll();
    }

    /** Choosing an option: a keyless one ("不限") clears the condition; others toggle or replace. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FunnelForm.FunnelItem item = (FunnelForm.FunnelItem) parent.getAdapter().getItem(position);
        if (item == null) {
            return;
        }
        if (selectedItems == null) {
            selectedItems = new HashMap<Integer, ArrayList<FunnelForm.FunnelItem>>();
        }
        // Lists are created on demand and removed again once emptied, so selectedItems never keeps
        // an empty condition.
        ArrayList<FunnelForm.FunnelItem> chosen = selectedItems.get(selectedType);
        if (chosen == null) {
            chosen = new ArrayList<FunnelForm.FunnelItem>();
            selectedItems.put(selectedType, chosen);
        }
        // Example: a single-choice condition holding [A]; tapping B clears the list and adds B,
        // giving [B]; tapping B again removes it, the list empties and the condition's entry is
        // dropped.
        if (TextUtils.isEmpty(item.getKey())) {
            chosen.clear();
        } else if (isSelected(item, chosen)) {
            chosen.remove(item);
        } else {
            if (!item.allowMutiChoise()) {
                chosen.clear();
            }
            chosen.add(item);
        }
        if (chosen.isEmpty()) {
            selectedItems.remove(selectedType);
        }
        ((BaseAdapter) itemList.getAdapter()).notifyDataSetChanged();
        refreshAll();
    }

    /** Redraws the tabs and the buttons after the choices changed. */
    void refreshAll() {
        if (titleGrid.getAdapter() != null) {
            ((BaseAdapter) titleGrid.getAdapter()).notifyDataSetChanged();
        }
        // The count covers every condition, not just the open one: two choices in one tab and one
        // in another show 3 on the done button and enable reset.
        int count = 0;
        if (selectedItems != null) {
            for (ArrayList<FunnelForm.FunnelItem> list : selectedItems.values()) {
                count += list == null ? 0 : list.size();
            }
        }
        resetButton.setEnabled(count > 0);
        doneButton.setText(count > 0 ? "完成(" + count + ")" : "完成");
    }

    /** Returns the choices to the search. */
    void finishSelection() {
        // A null copy means nothing is chosen, so the caller receives a null funnels extra.
        HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> result = copyOf(selectedItems);
        Intent data = new Intent();
        data.putExtra("funnels", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * False for a null item or list; otherwise membership is decided by the list's equals-based
     * contains.
     */
    static boolean isSelected(FunnelForm.FunnelItem item, ArrayList<FunnelForm.FunnelItem> list) {
        return item != null && list != null && list.contains(item);
    }

    /** A copy without empty conditions; null when nothing is chosen. */
    static HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> copyOf(Map<Integer, ArrayList<FunnelForm.FunnelItem>> from) {
        if (from == null) {
            return null;
        }
        // Example: {1: [a], 2: []} copies to {1: [a]}, while {2: []} yields null. Each kept list
        // is a new ArrayList, so later edits to the source lists leave the copy alone; the items
        // themselves are shared.
        HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> copy = new HashMap<Integer, ArrayList<FunnelForm.FunnelItem>>();
        for (Map.Entry<Integer, ArrayList<FunnelForm.FunnelItem>> entry : from.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                copy.put(entry.getKey(), new ArrayList<FunnelForm.FunnelItem>(entry.getValue()));
            }
        }
        return copy.isEmpty() ? null : copy;
    }

    static final class ReloadClickListener implements View.OnClickListener {
        final FunnelActivity activity;

        ReloadClickListener(FunnelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A retry asks for the location again when none was known, since a missing loc is one
            // cause of the error view.
            if (activity.locationState.loc == null) {
                activity.locationState.loc = InnmallApp.getInstance().locationHelper.getLocation();
            }
            activity.loadForm();
        }
    }
}
