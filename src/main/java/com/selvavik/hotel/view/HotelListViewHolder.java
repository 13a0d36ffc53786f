package com.selvavik.hotel.view;

import android.widget.TextView;

import com.selvavik.hotel.widget.LineBreakLayout;
import com.selvavik.hotel.widget.RemoteImageView;

/** The Class HotelListViewHolder.
 * 
 *
 */
final class HotelListViewHolder
{

	/** The logo image. */
	public RemoteImageView logoImage;

	/** The parent. */
	final HotelListAdapter parent;

	/** The pc image. */
	public RemoteImageView pcImage;

	/** The tags layout. */
	public LineBreakLayout tagsLayout;

	/** The actions layout. */
	public LineBreakLayout actionsLayout;

	/** The price text. */
	public TextView priceText;

	/** The name text. */
	public TextView nameText;

	/** The address text. */
	public TextView addressText;

	/** The score text. */
	public TextView scoreText;

	/** The distance text. */
	public TextView distanceText;

	/**
	 * Instantiates a new hotel list view holder.
	 *
	 * @param hotelListAdapter the param hotel list adapter
	 */
	HotelListViewHolder(HotelListAdapter hotelListAdapter)
	{
		// The views are looked up once at inflation and kept here, so reused rows skip
		// findViewById.
		this.parent = hotelListAdapter;
	}
}
