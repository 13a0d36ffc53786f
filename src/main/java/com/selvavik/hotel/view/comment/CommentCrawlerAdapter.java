/*
 * Builds the list rows for CommentCrawler entries, one row per entry with its content, average
 * score, nickname and creation date. Recycled rows keep a CommentCrawlerHolder in their view tag,
 * so the text views are looked up only once per row. Later pages arrive through addCrawlers, which
 * appends to the same list the adapter was constructed with and then refreshes.
 */
package com.selvavik.hotel.view.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.utility.DateUtils;
import com.belverix.android.R;

import java.util.List;

final class CommentCrawlerAdapter extends BaseAdapter {

	private List crawlers;
	final CommentActivity activity;

	public CommentCrawlerAdapter(CommentActivity activity, List comments) {
		this.activity = activity;
		this.crawlers = comments;
	}

	public final int getCount() {
		// A null list counts as empty, so the row count is 0.
		if (crawlers != null && crawlers.size() > 0) {
			return crawlers.size();
		}
		return 0;
	}

	public final Object getItem(int position) {
		// Positions past the end give null. getView then skips binding, and a recycled row keeps
		// its old text.
		if (crawlers != null && position < crawlers.size()) {
			return crawlers.get(position);
		}
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		CommentCrawlerHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means layout parameters from the parent are not applied
			// to the row root.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.comment_crawler_list_item, null);
			holder = new CommentCrawlerHolder(this);
			holder.contentView = convertView
					.findViewById(R.id.txt_content);
			holder.averageView = convertView
					.findViewById(R.id.txt_average);
			holder.nameView = convertView
					.findViewById(R.id.txt_name);
			holder.dateView = convertView
					.findViewById(R.id.txt_date);
			convertView.setTag(holder);
		} else {
			holder = (CommentCrawlerHolder) convertView.getTag();
		}

		Object item = getItem(position);
		if (item != null) {
			CommentCrawler comment = (CommentCrawler) item;
			holder.contentView.setText(comment.getContent());
			// The score and nickname are each shown after a fixed label prefix.
			holder.averageView.setText("评分: " + comment.getAver_score());
			holder.nameView.setText("来自: " + comment.getNickname());
			// The stored creation time is parsed and reformatted to the yyyy-MM-dd pattern.
			holder.dateView.setText(DateUtils.formatDate(
					DateUtils.parseDate(comment.getCreated_time()),
					"yyyy-MM-dd"));
		}

		return convertView;
	}

	public final void addCrawlers(List comments) {
		// With a null backing list the new entries are dropped, but the change notification still
		// fires.
		if (this.crawlers != null)
			this.crawlers.addAll(comments);
		this.notifyDataSetChanged();
	}
}
