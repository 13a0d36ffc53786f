/*
 * Holds the four text views of one crawler row, plus its owning adapter, so a recycled row can be
 * refilled without new view lookups.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

public final class CommentCrawlerHolder {

	public TextView contentView;
	public TextView averageView;
	public TextView nameView;
	public TextView dateView;
	
	final CommentCrawlerAdapter adapter;

	public CommentCrawlerHolder(CommentCrawlerAdapter adapter) {
		this.adapter = adapter;
	}

}
