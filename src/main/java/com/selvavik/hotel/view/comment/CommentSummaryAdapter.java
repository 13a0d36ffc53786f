/*
 * Builds the rows for comment summaries: nickname, header image, a picture with positioned tags
 * drawn over it, and creation date. Each recycled row keeps a CommentSummaryHolder in its view
 * tag. The picture view's own tag holds the tag list it last laid out, so tags are rebuilt only
 * when the row shows a different list. Remote images load only once the activity has a list view.
 * addSummaries appends to the list given at construction.
 */
package com.selvavik.hotel.view.comment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.model.CommentSummar;
import com.selvavik.hotel.model.CommentTag;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.util.List;

final class CommentSummaryAdapter extends BaseAdapter
{

    private List comments;
    final CommentActivity activity;

    CommentSummaryAdapter(CommentActivity commentactivity, List list)
    {
        super();
        activity = commentactivity;
        comments = list;
    }

    @Override
    public final int getCount()
    {
        // A null list counts as empty.
        if (comments != null && comments.size() > 0)
        {
            return comments.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i)
    {
        // Positions past the end give null, and getView then leaves the recycled row unchanged.
        if (comments != null && i < comments.size())
        {
            return comments.get(i);
        } else
        {
            return null;
        }
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CommentSummaryHolder holder;
        if (view == null)
        {
            // Inflating with a null parent means layout parameters from the parent are not applied
            // to the row root.
            view = LayoutInflater.from(activity).inflate(R.layout.comment_item, null);
            holder = new CommentSummaryHolder(this);
            holder.usernameView = (TextView)view.findViewById(R.id.username_tv);
            holder.timeView = (TextView)view.findViewById(R.id.time_tv);
            holder.headerImage = (RemoteImageView)view.findViewById(R.id.header_img);
            holder.picView = (CustomTagShowingImageView)view.findViewById(R.id.pic_view);
            // A newly inflated picture view is set up for display and has its tags initialised
            // once, before any data is bound.
            holder.picView.initDisplay();
            holder.picView.initTags();
            view.setTag(holder);
        } else
        {
            holder = (CommentSummaryHolder)view.getTag();
        }
        Object obj = getItem(i);
        if (obj != null)
        {
            CommentSummar summary = (CommentSummar)obj;
            holder.usernameView.setText(summary.getNickname());
            // Without a header URL, or before the activity has a list view, the default
            // placeholder image is shown instead of a remote load.
            if (!TextUtils.isEmpty(summary.getHeadimgurl()) && activity.listView != null)
            {
                holder.headerImage.loadInList(summary.getHeadimgurl(), i, activity.listView);
            } else
            {
                holder.headerImage.setImageResource(R.drawable.hotel_list_default_img);
            }
            List<CommentTag> tags = summary.getTags();
            if (tags != null && tags.size() > 0)
            {
                // Only the first tag's card_id is used as the picture source; a null first tag or
                // an empty id falls back to the placeholder.
                CommentTag firstTag = tags.get(0);
                if (firstTag != null && !TextUtils.isEmpty(firstTag.card_id) && activity.listView != null)
                {
                    holder.picView.loadInList(firstTag.card_id, i, activity.listView);
                } else
                {
                    holder.picView.setImageResource(R.drawable.hotel_list_default_img);
                }
                // Tags are placed again whenever the view shows another tag list, using the measured size of the picture
                if (holder.picView.getTag() != tags)
                {
                    holder.picView.initTags();
                    // The picture is measured at exactly the screen width (0x40000000 is
                    // MeasureSpec.EXACTLY) with an unspecified height (0). This gives the tag
                    // positions a measured size even before layout.
                    int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(AppConfig.screenWidth, 0x40000000);
                    int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
                    holder.picView.measure(widthSpec, heightSpec);
                    for (CommentTag commenttag : tags)
                    {
                        TagInfo taginfo = new TagInfo();
                        if (!TextUtils.isEmpty(commenttag.x_percent) && !TextUtils.isEmpty(commenttag.y_percent))
                        {
                            Rect rect = new Rect();
                            // A % sign in the percent strings is stripped first. For example,
                            // y_percent "25%" on a 400 px tall picture gives top 100, and
                            // x_percent "50" on a 720 px wide one gives left 360. Text that is not
                            // a number after stripping throws NumberFormatException out of
                            // getView. Tags missing either percent get no bounds set here.
                            rect.top = (int)(holder.picView.getMeasuredHeight() * (Float.valueOf(commenttag.y_percent.replaceAll("%", "")) / 100F));
                            rect.left = (int)(holder.picView.getMeasuredWidth() * (Float.valueOf(commenttag.x_percent.replaceAll("%", "")) / 100F));
                            taginfo.bounds = rect;
                        }
                        taginfo.tagKind = commenttag.name;
                        // Every displayed tag is added with state 101.
                        taginfo.state = 101;
                        // selected is true only when align is exactly "left"; any other or empty
                        // value gives false.
                        if (!TextUtils.isEmpty(commenttag.align) && commenttag.align.equals("left"))
                        {
                            taginfo.selected = true;
                        } else
                        {
                            taginfo.selected = false;
                        }
                        holder.picView.addTag(taginfo.bounds, taginfo.tagKind, taginfo.state, taginfo.selected);
                    }
                    // Storing the list object itself makes the reference check above skip relayout
                    // while the row keeps showing the same summary.
                    holder.picView.setTag(tags);
                }
                // A redraw is posted only when the picture view reports it needs one.
                if (holder.picView.needsInvalidate())
                {
                    holder.picView.postInvalidate();
                }
            } else
            {
                // A summary without tags clears the picture. If this recycled view had tags laid
                // out, it also resets them and the remembered list, then posts a redraw.
                holder.picView.setImageDrawable(null);
                if (holder.picView.getTag() != null)
                {
                    holder.picView.initTags();
                    holder.picView.setTag(null);
                    holder.picView.postInvalidate();
                }
            }
            // An empty creation time leaves the recycled row's previous date text in place.
            if (!TextUtils.isEmpty(summary.created_time))
            {
                holder.timeView.setText(DateUtils.formatDate(DateUtils.parseDate(summary.created_time), "yyyy-MM-dd"));
            }
        }
        return view;
    }

    public final void addSummaries(List list)
    {
        // With a null list the additions are dropped, but the list still refreshes.
        if (comments != null)
        {
            comments.addAll(list);
        }
        notifyDataSetChanged();
    }
}
