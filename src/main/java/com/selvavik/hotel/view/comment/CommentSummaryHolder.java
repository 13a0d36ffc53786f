/*
 * Caches the views of one summary row (name, time, header image and tag picture) so
 * CommentSummaryAdapter can rebind a recycled row without finding them again.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

public final class CommentSummaryHolder {
	public TextView usernameView;
	public TextView timeView;
	public RemoteImageView headerImage;
	public CustomTagShowingImageView picView;
	final CommentSummaryAdapter adapter;

	public CommentSummaryHolder(CommentSummaryAdapter adapter) {
		this.adapter = adapter;
	}
}
