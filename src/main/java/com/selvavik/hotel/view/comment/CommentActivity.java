/*
 * Builds the hotel comment list and keeps it in step with loads. onCreate adds a score header and
 * a paging footer around one MergeAdapter. That adapter starts with summaryAdapter over the shared
 * comments list, and the first showCrawlers call appends a crawler adapter. loadComments stores
 * its type in commentType and runs a CommentLoadTask for the current pageIndex through
 * TaskManager. Each page is copied into the adapters' lists by notifyCommentsChanged. The EventBus
 * registration, held from onCreate to onDestroy, and the commitAfterLogin flag, read in onResume,
 * link this list to the comment editor.
 */
package com.selvavik.hotel.view.comment;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.event.CommentCommittedEvent;
import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.MergeAdapter;
import com.selvavik.hotel.widget.PullToRefreshListView;
import com.selvavik.hotel.widget.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * A hotel's comments (extra "hid", title from extra "name"): the score and rating summary on
 * top, the app's own comments followed by those gathered from other sites, pulled down to
 * refresh and paged on reaching the end; "write" opens the comment editor after login.
 */
public class CommentActivity extends InnActivity {

    /** loadComments types: first load, pull-down refresh, next page. */
    static final int TYPE_FIRST = 1;
    /**
     * Kept as plain ints so they can travel in Message.arg1 through sendLoadMessage.
     */
    static final int TYPE_REFRESH = 2;
    static final int TYPE_MORE = 3;

    /**
     * Hotel id from the launching intent, used for every load task and passed on to the comment
     * editor.
     */
    String hid;
    CommentInfo commentInfo;
    /**
     * Type of the most recent loadComments call; it is TYPE_FIRST until the first call.
     */
    int commentType = TYPE_FIRST;
    /**
     * Page requested by the next loadComments call; resetCommentList puts it back to 0.
     */
    int pageIndex;
    /**
     * The same instance was given to summaryAdapter in onCreate, so it is cleared and refilled in
     * place rather than replaced.
     */
    final List comments = new ArrayList();
    PullToRefreshListView commentListView;
    ListView listView;
    View footerView;
    TextView footerText;
    View footerProgress;
    /**
     * Given to every load task, but only refresh loads ask for it to be shown.
     */
    CustomProgressDialog progressDialog;
    Handler loadHandler;
    CommentSummaryAdapter summaryAdapter;
    CommentCrawlerAdapter crawlerAdapter;
    MergeAdapter mergeAdapter;
    /**
     * Handed to the crawler adapter when that adapter is created, then cleared and refilled for
     * each first page.
     */
    final List<CommentCrawler> crawlerList = new ArrayList<CommentCrawler>();
    /**
     * Four rating rows, each holding the ids of its name view, rating bar and value view, in that
     * order.
     */
    final int[][] ratingViewIds = new int[][] {
            { R.id.comment_rating_name1, R.id.comment_rating_bar1, R.id.comment_rating_value1 },
            { R.id.comment_rating_name2, R.id.comment_rating_bar2, R.id.comment_rating_value2 },
            { R.id.comment_rating_name3, R.id.comment_rating_bar3, R.id.comment_rating_value3 },
            { R.id.comment_rating_name4, R.id.comment_rating_bar4, R.id.comment_rating_value4 } };
    TitleBar titleBar;
    View loadingView;
    View errorLayout;
    TextView errorTextView;
    TextView scoreView;
    /** Set when the user went to log in from the write dialog; the editor opens on return. */
    boolean commitAfterLogin;

    /**
     * Puts the hotel id and name in the extras; a null or empty name makes onCreate fall back to
     * the default title.
     */
    public static void start(Context context, String hid, String hotelName) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("hid", hid);
        intent.putExtra("name", hotelName);
        context.startActivity(intent);
    }

    /** Hands a loaded page to the handler: what = items in the page (-1 without one), arg1 = type. */
    static void sendLoadMessage(Handler handler, int type, CommentInfo info) {
        Message message = handler.obtainMessage();
        message.arg1 = type;
        message.obj = info;
        // Lets a handler tell a missing page (-1) from an empty one (0); for example, a page of 10
        // summaries loaded as a further page sends what = 10 and arg1 = TYPE_MORE.
        message.what = info == null ? -1 : (info.getSummars() == null ? 0 : info.getSummars().size());
        handler.sendMessage(message);
    }

    /** The write button: straight to the editor when logged in, else offers to log in first. */
    static void openCommentEditor(CommentActivity activity) {
        // Logged-in users skip the dialog, and the flag is not touched.
        if (AppConfig.isLoggedIn()) {
            CommentCommitActivity.launch(activity, activity.hid);
            return;
        }
        // Full-screen dialog with three listeners: confirm, cancel, and a click on the content
        // root outside the buttons, which dismisses it.
        Dialog dialog = new Dialog(activity, R.style.fullscreenDialog);
        View content = LayoutInflater.from(activity).inflate(R.layout.comment_login_dialog, null);
        content.findViewById(R.id.comment_dialog_ok).setOnClickListener(new ConfirmDialogListener(activity, dialog));
        content.findViewById(R.id.comment_dialog_cancel).setOnClickListener(new CancelDialogListener(activity, dialog));
        content.setOnClickListener(new DismissDialogListener(activity, dialog));
        dialog.setContentView(content);
        dialog.show();
    }

    /** The login dialog's confirm: log in, then write. */
    static void loginToComment(CommentActivity activity) {
        // Set before the login screen opens, so that onResume on the way back can open the editor.
        activity.commitAfterLogin = true;
        PhoneLoginCommitActivity.launch(activity);
    }

    /** The login dialog's cancel: no editor after all. */
    static void cancelLoginToComment(CommentActivity activity) {
        // Clearing it stops a later onResume from opening the editor.
        activity.commitAfterLogin = false;
    }

    @Override
    protected String getPageName() {
        return "comment";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        // Read before loadComments, which needs it for the task.
        hid = getIntent().getStringExtra("hid");
        String name = getIntent().getStringExtra("name");

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new CommentBackClickListener(this));
        // The right-hand title text becomes the write button.
        titleBar.showRightText().setTitle(getString(R.string.comment_write)).setActiveClickListener(
                new CommentActionListener(this, (byte) 0));
        // A null or empty hotel name shows the generic comment title instead.
        titleBar.setCenterText(TextUtils.isEmpty(name) ? getString(R.string.comment_title) : name);

        loadingView = findViewById(R.id.comment_loading);
        errorLayout = findViewById(R.id.comment_error);
        errorTextView = (TextView) findViewById(R.id.comment_error_tv);
        commentListView = (PullToRefreshListView) findViewById(R.id.comment_list);
        // The same view as commentListView, kept as a plain ListView reference.
        listView = commentListView;

        View header = LayoutInflater.from(this).inflate(R.layout.comment_header, commentListView, false);
        scoreView = (TextView) header.findViewById(R.id.comment_score);
        // The header and footer are added before setAdapter, which older ListView versions
        // require; false makes them unselectable.
        commentListView.addHeaderView(header, null, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.comment_footer, commentListView, false);
        footerText = (TextView) footerView.findViewById(R.id.comment_footer_text);
        footerProgress = footerView.findViewById(R.id.comment_footer_progress);
        commentListView.addFooterView(footerView, null, false);

        // At first the merge holds only the summary adapter; showCrawlers appends the crawler
        // adapter after it, so gathered comments list below the app's own.
        summaryAdapter = new CommentSummaryAdapter(this, comments);
        mergeAdapter = new MergeAdapter();
        mergeAdapter.addAdapter(summaryAdapter);
        commentListView.setAdapter(mergeAdapter);
        commentListView.setOnScrollListener(new CommentScrollListener(this));
        // Pull-down refresh goes through ReloadListener, which is assigned to the field directly.
        commentListView.refreshListener = new ReloadListener(this);

        progressDialog = new CustomProgressDialog(this, getString(R.string.comment_loading), null);
        // The handler gets the merge adapter, the list and the footer views, so page results can
        // update the footer text and progress.
        loadHandler = new CommentLoadHandler(this, mergeAdapter, commentListView, footerText, (ProgressBar) footerProgress);
        // Registered for the activity's whole life; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadComments(TYPE_FIRST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the user comes back without logging in, the flag stays set, so a later resume after
        // login still opens the editor.
        if (commitAfterLogin && AppConfig.isLoggedIn()) {
            // Cleared before launching, so the next resume does not open a second editor.
            commitAfterLogin = false;
            CommentCommitActivity.launch(this, hid);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A committed comment shows at the top: the list is loaded again. */
    public void onEventMainThread(CommentCommittedEvent event) {
        // The page goes back to 0 first, so the refresh fetches the first page with the new
        // comment in it.
        resetCommentList();
        loadComments(TYPE_REFRESH);
    }

    /** Loads the next page (pageIndex) as a first load, a refresh or a further page. */
    final void loadComments(int type) {
        // Recorded before the task starts, so commentType names the load in progress.
        commentType = type;
        // pageIndex is read at this moment; changing it later does not affect a task already
        // created.
        CommentLoadTask task = new CommentLoadTask(this, this, hid, pageIndex);
        task.setProgressDialog(progressDialog);
        // The first load shows the page's own loading view instead of the dialog.
        task.setShowProgress(type == TYPE_REFRESH);
        task.addCallback(new CommentLoadCallback(this));
        TaskManager.getInstance().execute(task);
    }

    /** Starts the list over from the first page. */
    final void resetCommentList() {
        pageIndex = 0;
    }

    /**
     * Hides the error view and starts again from page 0 as a first load.
     */
    final void retryLoad() {
        errorLayout.setVisibility(View.GONE);
        resetCommentList();
        loadComments(TYPE_FIRST);
    }

    /**
     * Leaves only the loading view visible.
     */
    final void showLoading() {
        errorLayout.setVisibility(View.GONE);
        commentListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        commentListView.setVisibility(View.VISIBLE);
    }

    /**
     * The retry listener is replaced on each call, so only the latest one is active.
     */
    final void showError(String message, View.OnClickListener retry) {
        loadingView.setVisibility(View.GONE);
        commentListView.setVisibility(View.GONE);
        errorTextView.setText(message);
        errorLayout.setOnClickListener(retry);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /** First page: the summary and the first comments. */
    final void notifyCommentsChanged(CommentInfo info) {
        // The header is filled first, then the app's comments, then the gathered ones.
        showSummary(info);
        comments.clear();
        // With no summaries the list stays empty, yet the adapter is still notified, so old rows
        // go away.
        if (info.getSummars() != null) {
            comments.addAll(info.getSummars());
        }
        summaryAdapter.notifyDataSetChanged();
        showCrawlers(info);
    }

    /** A refreshed first page replaces everything shown. */
    final void notifyManyCommentChanged(CommentInfo info) {
        // Delegates to the first-page path, so a refresh replaces the header, the comments and the
        // gathered rows.
        notifyCommentsChanged(info);
    }

    private void showSummary(CommentInfo info) {
        // A null or empty score shows the no-score text; otherwise a value such as "4.5" is
        // formatted into the score string.
        scoreView.setText(TextUtils.isEmpty(info.getSorce()) ? getString(R.string.comment_noscore)
                : getString(R.string.comment_score, info.getSorce()));
        // The ratings block is only shown when used tags exist; it is never hidden again here.
        if (!TextUtils.isEmpty(info.getUsedtags())) {
            findViewById(R.id.comment_ratings).setVisibility(View.VISIBLE);
            // Posted to loadHandler, so RatingsUpdater runs after this method returns rather than
            // inline.
            loadHandler.post(new RatingsUpdater(this, info.getUsedtags()));
        }
    }

    private void showCrawlers(CommentInfo info) {
        List<CommentCrawler> crawlers = info.getCrawlers();
        // Created once, on the first page, and appended after summaryAdapter.
        if (crawlerAdapter == null) {
            crawlerAdapter = new CommentCrawlerAdapter(this, crawlerList);
            mergeAdapter.addAdapter(crawlerAdapter);
        }
        // Cleared before refilling, so a refresh never adds to the earlier rows.
        crawlerList.clear();
        if (crawlers != null && !crawlers.isEmpty()) {
            crawlerAdapter.addCrawlers(crawlers);
        } else {
            // With no gathered comments, the cleared list still has to be redrawn.
            crawlerAdapter.notifyDataSetChanged();
        }
    }

    /** Back from the title bar. */
    static final class CommentBackClickListener implements View.OnClickListener {
        final CommentActivity activity;

        CommentBackClickListener(CommentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Uses InnActivity's closeActivity rather than finish.
            activity.closeActivity();
        }
    }
}
