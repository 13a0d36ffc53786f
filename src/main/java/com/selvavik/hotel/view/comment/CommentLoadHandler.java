/*
 * Applies a loaded comment page to the comment list when a message arrives. The code treats
 * message.what as the number of results (-1 for an error), uses arg1 as a load code and obj as the
 * CommentInfo; the code chooses which activity method or adapter takes the data. The list view's
 * tag then records the paging state: 1 after a full page or an error, 3 after a short page, and 4
 * when the merged adapter has no rows. The footer text is set to match. The progress bar is hidden
 * on every message.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.CommentSummar;
import com.selvavik.hotel.widget.PullToRefreshListView;

import java.util.Date;
import java.util.List;

final class CommentLoadHandler extends Handler
{
    final CommentActivity activity;
    final com.selvavik.hotel.widget.MergeAdapter adapter;
    /**
     * A page size of 20 matches the count CommentLoadTask requests, so a result count equal to it
     * means another page may exist.
     */
    final int pageSize;
    final PullToRefreshListView listView;
    final TextView footerView;
    final ProgressBar progressBar;

    CommentLoadHandler(CommentActivity activity, com.selvavik.hotel.widget.MergeAdapter adapter, PullToRefreshListView listView, TextView footerView, ProgressBar progressBar)
    {
        this.activity = activity;
        this.adapter = adapter;
        pageSize = 20;
        this.listView = listView;
        this.footerView = footerView;
        this.progressBar = progressBar;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what >= 0)
        {
            // obj is cast for any what of 0 or more; the code-3 path dereferences it, so that path
            // needs a non-null CommentInfo.
            CommentInfo comments = (CommentInfo)message.obj;
            switch (message.arg1)
            {
            case 1: // '\001'
                activity.notifyCommentsChanged(comments);
                break;

            case 2: // '\002'
                activity.notifyManyCommentChanged(comments);
                break;

            case 3: // '\003'
                // With a summary adapter, summaries are appended to it. Crawler entries go to the
                // existing crawler adapter or, on the first non-empty batch, into a new
                // CommentCrawlerAdapter added as a section of the merged adapter.
                if (activity.summaryAdapter != null)
                {
                    List<CommentSummar> summaries = comments.getSummars();
                    if (summaries != null && summaries.size() > 0)
                    {
                        activity.summaryAdapter.addSummaries(summaries);
                    }
                    List<CommentCrawler> crawlers = comments.getCrawlers();
                    if (crawlers != null && crawlers.size() > 0)
                    {
                        if (activity.crawlerAdapter != null)
                        {
                            activity.crawlerAdapter.addCrawlers(crawlers);
                            // This break leaves the switch, so the merged adapter is refreshed
                            // only by the paging branch below, which runs for counts up to 20.
                            break;
                        }
                        CommentCrawlerAdapter commentcrawleradapter = new CommentCrawlerAdapter(activity, crawlers);
                        activity.crawlerAdapter = commentcrawleradapter;
                        adapter.addAdapter(commentcrawleradapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Without a summary adapter, crawler entries are appended only to an adapter
                // created earlier; none is created on this path.
                if (activity.crawlerAdapter != null)
                {
                    List<CommentCrawler> crawlers = comments.getCrawlers();
                    if (crawlers != null && crawlers.size() > 0)
                    {
                        activity.crawlerAdapter.addCrawlers(crawlers);
                    }
                }
                break;

            default:
                break;
            }
            // A page shorter than the page size means everything has been loaded
            if (message.what < pageSize)
            {
                listView.setTag(Integer.valueOf(3));
                adapter.notifyDataSetChanged();
                footerView.setText("\u5DF2\u52A0\u8F7D\u5168\u90E8");
            } else if (message.what == pageSize)
            {
                listView.setTag(Integer.valueOf(1));
                adapter.notifyDataSetChanged();
                footerView.setText("\u52A0\u8F7D\u66F4\u591A");
            }
        } else if (message.what == -1)
        {
            listView.setTag(Integer.valueOf(1));
            footerView.setText("\u52A0\u8F7D\u6570\u636E\u51FA\u9519");
        }
        // This check runs for every message. For example, an error on the very first load with no
        // rows ends with tag 4, not tag 1.
        if (adapter.getCount() == 0)
        {
            listView.setTag(Integer.valueOf(4));
            footerView.setText("\u6682\u65E0\u6570\u636E");
        }
        progressBar.setVisibility(View.GONE);
        // Codes 2 and 6 reset the pull-to-refresh header and scroll to the first row; code 6 is
        // the failure message sent by CommentLoadCallback.
        if (message.arg1 == 2)
        {
            (new StringBuilder("\u6700\u8FD1\u66F4\u65B0\uFF1A")).append((new Date()).toLocaleString());
            listView.resetHeader();
            listView.setSelection(0);
        } else if (message.arg1 == 6)
        {
            listView.resetHeader();
            listView.setSelection(0);
        }
    }
}
