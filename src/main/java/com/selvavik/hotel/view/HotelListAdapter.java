package com.selvavik.hotel.view;

import android.view.Gravity;
import android.text.Spanned;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotel.HotelTag;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.LineBreakLayout;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.StrikRoundTextView;
import com.belverix.android.R;

import java.text.NumberFormat;
import java.util.Iterator;

/** The Class HotelListAdapter.
 * 
 *
 */
final class HotelListAdapter extends BaseAdapter
{

	/** The fragment. */
	final HotelListFragment fragment;

	/**
	 * Instantiates a new hotel list adapter.
	 *
	 * @param paramInnHotelFragment the param inn hotel fragment
	 */
	HotelListAdapter(HotelListFragment paramInnHotelFragment)
	{
		this.fragment = paramInnHotelFragment;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		// The row count comes from fragment.hotels. getItem indexes the same list, so both must
		// see the same list at the same time.
		return ListUtils.size(this.fragment.hotels);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int paramInt)
	{
		// The position is used as given. It must lie within the count from getCount.
		return this.fragment.hotels.get(paramInt);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int paramInt)
	{
		// Every row reports id 0, so this adapter cannot offer stable ids.
		return 0L;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		HotelListViewHolder holder = null;
		SpannableString spannablestr = null;
		// A row view is inflated and its children are looked up only when there is no recycled
		// view. The holder is kept as the view's tag for reuse.
		if (paramView == null)
		{
			paramView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.hotel_list_item, null);
			holder = new HotelListViewHolder(this);
			holder.nameText = (TextView) paramView.findViewById(R.id.name_tv);
			holder.addressText = (TextView) paramView.findViewById(R.id.address_tv);
			holder.scoreText = (TextView) paramView.findViewById(R.id.score_tv);
			holder.distanceText = (TextView) paramView.findViewById(R.id.dis_tv);
			holder.logoImage = (RemoteImageView) paramView.findViewById(R.id.logo_img);
			holder.pcImage = (RemoteImageView) paramView.findViewById(R.id.pc_img);
			holder.priceText = (TextView) paramView.findViewById(R.id.price_tv);
			holder.tagsLayout = ((LineBreakLayout) paramView.findViewById(R.id.layout_tags));
			holder.actionsLayout = ((LineBreakLayout) paramView.findViewById(R.id.layout_actions));
			holder.tagsLayout.setAlignment(3);
			holder.actionsLayout.setAlignment(5);
			paramView.setTag(holder);
		}
		else
		{
			holder = (HotelListViewHolder) paramView.getTag();
		}
		Hotel localHotel = (Hotel) getItem(paramInt);
		// The logo is reset to the default before the optional remote load. A recycled row then
		// never shows the previous hotel's logo when this hotel has none.
		holder.logoImage.setImageResource(R.drawable.hotel_list_default_img);
		String str1;
		if (!TextUtils.isEmpty(localHotel.getLogo()))
			holder.logoImage.loadInList(localHotel.getLogo(), paramInt, this.fragment.hotelListView);
		holder.scoreText.setTextColor(ThemeResources.getColor(this.fragment.getActivity(), "inn_score_line_textcolor",
				R.color.inn_score_line_textcolor));
		if (!TextUtils.isEmpty(localHotel.getScore()))
			holder.scoreText.setText(localHotel.getScore());
		else
			holder.scoreText.setText("");
		if (!TextUtils.isEmpty(str1 = localHotel.getName()))
			holder.nameText.setText(str1);
		else
			holder.nameText.setText("");
		// The pc image is shown only when a value is present. It is set to GONE otherwise, so a
		// recycled row drops its old image.
		if (!TextUtils.isEmpty(localHotel.getPc()))
		{
			holder.pcImage.setVisibility(View.VISIBLE);
			holder.pcImage.setImageResource(R.drawable.inn_left_hotel_collected);
			holder.pcImage.loadInList(localHotel.getPc(), paramInt, this.fragment.hotelListView);
		}
		else
		{
			holder.pcImage.setVisibility(View.GONE);
		}
		String str2 = localHotel.getMinPriceDesc();
		if (!TextUtils.isEmpty(str2))
		{
			holder.priceText.setVisibility(View.VISIBLE);
			spannablestr = new SpannableString(str2);
			int i = -1;
			// A recognised leading character sets i to 1, which marks where the price body starts.
			// That character gets the smaller tag size.
			if (str2.charAt(0) == 65509)
			{
				i = 1;
				TextAppearanceSpan localTextAppearanceSpan2 = new TextAppearanceSpan(null, 0,
						fragment.getResources().getDimensionPixelSize(R.dimen.inn_union_hotel_list_room_rates_tag_size),
						ThemeResources.getColorList(this.fragment.getActivity(), "fillbright_nor_color", R.color.fillbright_nor_color),
						null);
				spannablestr.setSpan(localTextAppearanceSpan2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			int j = -1;
			// A recognised trailing character gets the smaller tag size. j then marks where the
			// price body ends.
			if (str2.charAt(-1 + str2.length()) == 36215)
			{
				TextAppearanceSpan localTextAppearanceSpan1 = new TextAppearanceSpan(null, 0,
						fragment.getResources().getDimensionPixelSize(R.dimen.inn_union_hotel_list_room_rates_tag_size),
						ThemeResources.getColorList(this.fragment.getActivity(), "fillbright_nor_color", R.color.fillbright_nor_color),
						null);
				spannablestr.setSpan(localTextAppearanceSpan1, -1 + str2.length(), str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				j = -1 + str2.length();
			}
			// The body span is applied only when the leading character was found. For example, a
			// 5-character text with both markers gives i=1 and j=4, so the span covers the three
			// middle characters. With no trailing marker, the span runs to the end of the text.
			if (i > 0)
			{
				if (j < 0)
					j = str2.length();
				TextAppearanceSpan localTextAppearanceSpan = new TextAppearanceSpan(null, 0, fragment.getResources()
						.getDimensionPixelSize(R.dimen.inn_union_hotel_list_room_rates_size),
						ThemeResources.getColorList(this.fragment.getActivity(), "fillbright_nor_color", R.color.fillbright_nor_color),
						null);
				spannablestr.setSpan(localTextAppearanceSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.priceText.setText(spannablestr);
		}
		else
		{
			holder.priceText.setVisibility(View.GONE);
		}
		if ((localHotel.getTags() != null) && (localHotel.getTags().size() > 0))
		{
			// Rows are recycled, so the old tag views are removed before the tags are rebuilt.
			holder.tagsLayout.removeAllViews();
			holder.tagsLayout.setVisibility(View.VISIBLE);
			Iterator<HotelTag> localIterator1 = localHotel.getTags().iterator();
			while (localIterator1.hasNext())
			{
				HotelTag localHotelTag2 = localIterator1.next();
				// Tags with empty content are skipped and add no view.
				if (TextUtils.isEmpty(localHotelTag2.getContent()))
					continue;
				try
				{
					StrikRoundTextView localStrikRoundTextView = new StrikRoundTextView(this.fragment.getActivity());
					// An empty colour falls back to the default resource. An unparsable colour
					// makes Color.parseColor throw, which is caught below. Only that tag is
					// dropped, and the rest are still added.
					int k = TextUtils.isEmpty(localHotelTag2.getColour()) ? this.fragment.getResources().getColor(
							R.color.tag_actions_coupon_bg) : Color.parseColor(localHotelTag2.getColour());
					localStrikRoundTextView.setStrokeColor(k);
					localStrikRoundTextView.setTextColor(k);
					localStrikRoundTextView.setText(localHotelTag2.getContent());
					localStrikRoundTextView.setTextSize(10.0F);
					localStrikRoundTextView.setGravity(Gravity.CENTER);
					// n is 8 dp in pixels, which gives 2 dp of horizontal and 1 dp of vertical
					// padding. For example, 1 dp = 3 px gives n=24 and padding of 6 and 3 px.
					int n = 8 * ViewUtility.dpToPx(this.fragment.getActivity(), 1.0F);
					localStrikRoundTextView.setPadding(n / 4, n / 8, n / 4, n / 8);
					holder.tagsLayout.addView(localStrikRoundTextView);
				}
				catch (Exception localException2)
				{
					localException2.printStackTrace();
				}
			}
		}
		else
		{
			holder.tagsLayout.removeAllViews();
			holder.tagsLayout.setVisibility(View.GONE);
		}
		if ((localHotel.getTagsRight() != null) && (localHotel.getTagsRight().size() > 0))
		{
			// Right-hand tags follow the same skip and colour rules. They use a filled rounded
			// background with white text instead of an outline.
			holder.actionsLayout.removeAllViews();
			holder.actionsLayout.setVisibility(View.VISIBLE);
			Iterator<HotelTag> localIterator2 = localHotel.getTagsRight().iterator();
			while (localIterator2.hasNext())
			{
				HotelTag localHotelTag1 = localIterator2.next();
				if (TextUtils.isEmpty(localHotelTag1.getContent()))
					continue;
				try
				{
					TextView localTextView = new TextView(this.fragment.getActivity());
					int m = TextUtils.isEmpty(localHotelTag1.getColour()) ? this.fragment.getResources().getColor(
							R.color.tag_actions_coupon_bg) : Color.parseColor(localHotelTag1.getColour());
					GradientDrawable localGradientDrawable = new GradientDrawable();
					localGradientDrawable.setColor(m);
					localGradientDrawable.setCornerRadius(2.0F);
					localTextView.setBackgroundDrawable(localGradientDrawable);
					localTextView.setTextColor(this.fragment.getResources().getColor(R.color.white));
					localTextView.setText(localHotelTag1.getContent());
					localTextView.setTextSize(10.0F);
					localTextView.setGravity(Gravity.CENTER);
					int i1 = 8 * ViewUtility.dpToPx(this.fragment.getActivity(), 1.0F);
					localTextView.setPadding(i1 / 4, i1 / 8, i1 / 4, i1 / 8);
					holder.actionsLayout.addView(localTextView);
				}
				catch (Exception localException1)
				{
					localException1.printStackTrace();
				}
			}
		}
		else
		{
			holder.actionsLayout.removeAllViews();
			holder.actionsLayout.setVisibility(View.GONE);
		}
		String str3 = "";
		// A distance of zero or below shows empty text, which also clears text left on a recycled
		// row. Metres become km with at most one decimal, in the default locale's format: 1530
		// shows as "1.5 km" and 2000 as "2 km".
		if (localHotel.getDistance() > 0.0F)
		{
			NumberFormat localNumberFormat = NumberFormat.getNumberInstance();
			localNumberFormat.setMaximumFractionDigits(1);
			localNumberFormat.setMinimumFractionDigits(0);
			str3 = localNumberFormat.format(localHotel.getDistance() / 1000.0F) + " km";
		}
		holder.distanceText.setText(str3);
		return paramView;
	}
}
