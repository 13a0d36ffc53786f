/*
 * Builds the "more" page from a server response. init wires the title bar, the retry area and the
 * version label, starts a MoreInfoTask and registers for EventBus events. When the task reports
 * back to onTaskFinished, each result group becomes a white card of clickable MoreTextItem rows
 * and the progress overlay is hidden. A null result instead sends an error text to the message
 * handler. The row tagged "feedback" shows a warning dot whenever a "customservice" pull model
 * exists; this is rechecked after loading and on every PullResultEvent.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.protocol.model.MoreBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.PullResultEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.MoreTextItem;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 更多
 */
public class MoreActivity extends InnActivity implements TaskCallback {

    /**
     * Overlay that holds the spinner and the retry area; it is hidden only after at least one
     * group has been rendered.
     */
    private RelativeLayout progressLayout;
    LinearLayout refreshLayout;                             // 数据刷新布局
    ProgressBar progressBar;                                // 数据刷新进度
    /**
     * Parent of every generated group card and of the debug row; updateFeedbackItem searches it by
     * tag.
     */
    LinearLayout contentLayout;
    private ImageView iconView;
    private TextView versionView;
    TextView retryTips;
    /**
     * Receives a Message whose obj is the error text when loading returns no result.
     */
    Handler handler = new MoreMessageHandler(this);
    private TitleBar titleBar;
    MoreInfoTask moreTask;
    private boolean enabled = true;

    @Override
    protected final String getPageName() {
        return "more";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        init();
    }

    private void init() {
        titleBar = (TitleBar) findViewById(R.id.more_title);
        titleBar.setCenterText((CharSequence) "更多");
        titleBar.showLeftImage();
        titleBar.setLeftClickListener(new MoreBackClickListener(this));

        // 进度条布局
        progressLayout = (RelativeLayout) findViewById(R.id.more_progressbar_rl);
        // The retry button sits inside refreshLayout, so it is looked up there rather than in the
        // whole window.
        refreshLayout = (LinearLayout) progressLayout.findViewById(R.id.refesh_ll);
        retryTips = (TextView) progressLayout.findViewById(R.id.retry_tips);
        progressBar = (ProgressBar) progressLayout.findViewById(R.id.progressBar);
        View refesh_btn = refreshLayout.findViewById(R.id.refresh_btn);
        refesh_btn.setOnClickListener(new MoreToggleClickListener(this));

        // 内容区
        contentLayout = (LinearLayout) findViewById(R.id.more_content);
        iconView = (ImageView) findViewById(R.id.more_icon);
        versionView = (TextView) findViewById(R.id.app_version);
        versionView.setText(AppConfig.versionName);
        versionView.setOnClickListener(new MoreUpdateClickListener(this));

        // Loading is queued before EventBus registration. An early PullResultEvent is harmless
        // because updateFeedbackItem does nothing while no feedback row exists yet.
        loadMoreData();
        EventBus.getDefault().register(this);
    }

    final void loadMoreData() {
        // Each call builds a new task, so moreTask always refers to the latest load.
        moreTask = new MoreInfoTask(this, this, "");
        // The page shows its own progress overlay, so the task's progress display is turned off.
        moreTask.setShowProgress(false);
        TaskManager.getInstance().execute(moreTask);
        moreTask.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onEventMainThread(PullResultEvent event) {
        updateFeedbackItem();
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
        // A null result means loading failed; the exception, if any, then carries the reason.
        MoreBean moreBean = (MoreBean) result;
        if (moreBean != null) {
            // With no groups, nothing is added and the progress overlay stays on screen, but the
            // feedback check below still runs.
            if (moreBean.result != null && moreBean.result.items != null && moreBean.result.items.size() != 0) {
                for (int groupIndex = 0; groupIndex < moreBean.result.items.size(); groupIndex++) {
                    LinearLayout groupContainer = new LinearLayout(this);
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    groupContainer.setBackgroundColor(Color.WHITE);
                    groupContainer.setOrientation(LinearLayout.VERTICAL);
                    groupContainer.setGravity(Gravity.CENTER_VERTICAL);
                    // Only groups after the first get a 30 dp top gap, so three groups produce two
                    // gaps.
                    if (groupIndex > 0) {
                        containerParams.setMargins(0, ViewUtility.dpToPx(this, 30f), 0, 0); //设置分组之间的距离
                    }
                    groupContainer.setLayoutParams(containerParams);
                    contentLayout.addView(groupContainer);
                    List<MoreBean.MoreResult.MoreItems> groupItems = moreBean.result.items.get(groupIndex);
                    int size = ListUtils.size(groupItems);
                    // An empty group still leaves an empty white card, but it gets no separators
                    // and no rows.
                    if (size > 0) {
                        // Opening separator; a matching one closes the group after its rows.
                        View.inflate(this, R.layout.sepline_view, groupContainer);
                        for (int position = 0; position < size; position++) {
                            MoreBean.MoreResult.MoreItems item = groupItems.get(position);
                            MoreTextItem moreItem = new MoreTextItem(this);
                            moreItem.setTitle(item.name);
                            LinearLayout itemContainer = new LinearLayout(this);
                            itemContainer.setOrientation(LinearLayout.VERTICAL);
                            itemContainer.setBackgroundResource(R.drawable.list_item_transparent_selector);
                            itemContainer.addView(moreItem);
                            // Every row except the last shows its bottom divider. For a group of
                            // 3, rows 0 and 1 get dividers and row 2 does not, because the closing
                            // separator follows it.
                            if (position != size - 1) {
                                moreItem.setDividerVisible(true);
                            } else {
                                moreItem.setDividerVisible(false);
                            }
                            // The type string becomes the view tag, and a type of "feedback" is
                            // the row that updateFeedbackItem marks.
                            if (!TextUtils.isEmpty(item.type)) {
                                moreItem.setTag(item.type);
                            }
                            // Clicks land on the wrapper, whose selector background gives the
                            // pressed state.
                            itemContainer.setOnClickListener(new MoreItemClickListener(this, item));
                            groupContainer.addView(itemContainer);
                        }
                        View.inflate(this, R.layout.sepline_view, groupContainer);
                    }
                }

                // In debug mode one extra row for the debug log is appended after all groups,
                // without a card or separators.
                if (AppConfig.debugMode) {
                    MoreTextItem item = new MoreTextItem(this);
                    item.setTitle("调试日志");
                    item.setBackgroundColor(Color.WHITE);
                    item.setOnClickListener(new MoreDebugClickListener(this));
                    contentLayout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                progressLayout.setVisibility(View.GONE);
            }
            // Runs for any non-null result, so the dot reflects the current pull state as soon as
            // the rows exist.
            updateFeedbackItem();
        } else {
            Message msg = Message.obtain();
            // Falls back to the unknow_exception string when there is no exception or the
            // exception has no message.
            msg.obj = exception != null && exception.getMessage() != null ? exception.getMessage()
                    : getString(R.string.unknow_exception);
            handler.sendMessage(msg);
        }
    }

    final void updateFeedbackItem() {
        // findViewWithTag searches descendants, so the tag set on the inner MoreTextItem is found
        // through its row wrapper. Without a feedback row, nothing changes.
        View view = contentLayout.findViewWithTag("feedback");
        if (view instanceof MoreTextItem) {
            MoreTextItem item = (MoreTextItem) view;
            // The dot is shown only while a "customservice" pull model exists and is hidden again
            // otherwise.
            if (PullTaskManager.getInstance().getPullModel("customservice") != null) {
                item.setWarnPointVisible(true);
            } else {
                item.setWarnPointVisible(false);
            }
        }
    }

    @Override
    public final void closeActivity() {
        super.closeActivity();
        // The back transition is applied after the base close, so leaving this page animates in
        // the opposite direction to launch.
        ActivityAnimator.overrideBackTransition(this);
    }

    /**
     * 打开更多页面
     */
    public static final void launch(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
        // The slide-in override is applied only when the caller is an Activity; other contexts
        // just start the page.
        if (context instanceof android.app.Activity) ActivityAnimator.overrideRightTransition((android.app.Activity) context);
    }

}
