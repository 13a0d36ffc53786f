/*
 * Shows the card statement a page at a time for the card number from MyBalanceActivity.getCardNo.
 * onCreate builds the list with a hidden next-page footer, registers on the EventBus and starts
 * the first load. Each page arrives as a BillingListEvent, which appends its entries and decides
 * whether the footer shows. Refused requests reach onTaskResult, which puts up an error view only
 * while the list is still empty. Picking a filter stores its direction in queryKey and starts over
 * from page 1, so later pages keep that filter.
 */
package com.selvavik.hotel.balance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.model.BillingListModel;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The stored-value card statement (/user/union/balancelist), a page at a time: pull to refresh
 * from page 1, a "next page" footer while pages remain, a filter (all, income, spending) in a
 * popup that dims the window, and an error view with retry.
 */
public class AccountDetailsActivity extends InnBaseActivity implements View.OnClickListener, TaskListener<Object> {

    /**
     * The page size of each request, a string like the page index it travels with.
     */
    static final String PAGE_SIZE = "10";
    /** Filter values sent as direction: all, income, spending. */
    static final String[] FILTER_KEYS = {"", "101", "102"};
    /**
     * Labels of the filter rows, matched to FILTER_KEYS by index; each popup row's tag is that
     * index.
     */
    static final String[] FILTER_NAMES = {"全部", "收入", "支出"};

    @InjectView(id = R.id.accountdetails_list)
    PullToRefreshListView refreshListView;

    View loadMoreView;
    List<Billing> billingList = new ArrayList<Billing>();
    BillingListAdapter billingAdapter;
    /**
     * The direction sent with every page request; it starts as the "all" key and changes only when
     * a filter row is picked.
     */
    String queryKey = "";
    /**
     * The page last asked for, starting at 1; the footer stays visible only while this is below
     * the server's page count.
     */
    int pageIndex = 1;
    PopupWindow filterPopup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountDetailsActivity.class));
        ActivityAnimator.overrideBackTransition(context);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountdetails_activity);
        setTitle("账户明细");
        setTitleClickListener(new AccountDetailsFinishListener(this));
        setTitleButton("筛选", this);

        ListView listView = refreshListView.getRefreshableView();
        TextView footer = new TextView(this);
        footer.setText("下一页");
        footer.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(this, 12.0f);
        footer.setPadding(padding, padding, padding, padding);
        footer.setOnClickListener(new LoadNextPageListener(this));
        // The footer starts invisible rather than gone, so it keeps its space, and turns visible
        // only once an answer reports more pages.
        footer.setVisibility(View.INVISIBLE);
        loadMoreView = footer;
        // Added as not selectable, so the footer acts only through its own click listener and not
        // as a list item.
        listView.addFooterView(footer, null, false);
        billingAdapter = new BillingListAdapter(this);
        refreshListView.setAdapter(billingAdapter);
        refreshListView.setOnRefreshListener(new AccountDetailsRefreshListener(this));

        EventBus.getDefault().register(this);
        showLoadingView();
        retryLoad();
    }

    final void resetPageIndex() {
        pageIndex = 1;
    }

    /** Starts over from page 1 with the current filter. */
    final void retryLoad() {
        resetPageIndex();
        // A fresh list drops the entries of the previous filter or pass, so the next answer is not
        // appended to them.
        billingList = new ArrayList<Billing>();
        billingAdapter.notifyDataSetChanged();
        loadBillingList(queryKey, String.valueOf(pageIndex), false);
    }

    /** Requests one page; showProgress puts up the loading dialog (the next-page footer does). */
    final void loadBillingList(String queryKey, String pageIndex, boolean showProgress) {
        BillingQueryTask task = new BillingQueryTask(this, "正在加载...", MyBalanceActivity.getCardNo(), pageIndex,
                PAGE_SIZE, queryKey);
        task.setShowProgress(showProgress);
        task.addCallback(new BillingListCallback(this));
        task.addListener(this);
        TaskManager.execute(task);
    }

    final void showLoadingView() {
        hideContent();
    }

    public void onEventMainThread(BillingListEvent event) {
        BillingListModel model = event.getModel();
        showContent();
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
        if (model.getBillings() != null) {
            billingList.addAll(model.getBillings());
        }
        billingAdapter.notifyDataSetChanged();
        int pageCount = 0;
        // For example, page 1 with a count of "3" gives 1 < 3 and the footer shows; a null or
        // non-numeric count stays 0 and hides it.
        try {
            pageCount = Integer.parseInt(model.getPageCount());
        } catch (NumberFormatException e) {
            // no page count: no next page
        }
        loadMoreView.setVisibility(pageIndex < pageCount ? View.VISIBLE : View.INVISIBLE);
        // An answer that leaves the list empty shows "no records" with retry instead of a blank
        // list.
        if (ListUtils.size(billingList) == 0) {
            showErrorView("暂无记录", new AccountDetailsRetryListener(this));
        }
    }

    /** A refused first page leaves an error view with retry in place of the endless loading view. */
    @Override
    public void onTaskResult(Object result, Exception exception) {
        // Only a BillingListModel whose stat is not 1 counts as refused here; once entries are
        // shown, a failed later page leaves them in place.
        if (result instanceof BillingListModel && ((BillingListModel) result).getStat() != 1
                && ListUtils.size(billingList) == 0) {
            showErrorView(((BillingListModel) result).getMsg(), new AccountDetailsRetryListener(this));
        }
    }

    /** The title button opens the filter; a filter row reloads the statement with its direction. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Filter rows carry their Integer index as tag and the title button has none, which is how
        // the two clicks are told apart.
        if (tag instanceof Integer) {
            filterPopup.dismiss();
            queryKey = FILTER_KEYS[(Integer) tag];
            showLoadingView();
            retryLoad();
        } else {
            showFilterPopup();
        }
    }

    private void showFilterPopup() {
        // The popup is built on the first open and reused on later opens.
        if (filterPopup == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            int padding = DensityUtils.dpToPx(this, 12.0f);
            for (int i = 0; i < FILTER_NAMES.length; i++) {
                TextView item = new TextView(this);
                item.setText(FILTER_NAMES[i]);
                item.setTextColor(Color.DKGRAY);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding * 2, padding, padding * 2, padding);
                item.setTag(Integer.valueOf(i));
                item.setOnClickListener(this);
                layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The last argument makes the popup focusable; together with the background drawable
            // and setOutsideTouchable, a touch outside dismisses it.
            filterPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            filterPopup.setOutsideTouchable(true);
            filterPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        // Dims the whole window to 70% while the popup is open.
        setWindowAlpha(0.7f);
        filterPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0,
                DensityUtils.dpToPx(this, 64.0f));
    }

    final void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        // The attributes must be set back with setAttributes; changing the returned object alone
        // does not update the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing a showing popup here keeps it from outliving the activity's window.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onDestroy();
    }
}
