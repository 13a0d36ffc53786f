/*
 * Binds the fragment's hotels list to rows inflated from hotel_list_item, one Hotel per row.
 * getView builds a row once and caches its child views in a HotelListViewHolder stored as the view
 * tag. On every call it then resets each field from the Hotel at that position: logo and pc
 * images, score, name, a styled price string, two rows of colored tags and a distance in km. Rows
 * are recycled, so every branch either writes or hides its view, and nothing is left over from the
 * hotel the row showed before. The adapter holds no data of its own and reads fragment.hotels on
 * each call.
 */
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
	 * @param hotelListFragment the hotel list fragment
	 */
	HotelListAdapter(HotelListFragment hotelListFragment)
	{
		this.fragment = hotelListFragment;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		// The row count follows fragment.hotels directly, so a change to that list only shows once
		// the adapter is told its data changed.
		return ListUtils.size(this.fragment.hotels);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position)
	{
		return this.fragment.hotels.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		HotelListViewHolder holder = null;
		SpannableString spannablestr = null;
		// On first use, the row is inflated and each child is looked up once. Recycled rows get
		// the holder back from the tag instead of repeating findViewById.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.hotel_list_item, null);
			holder = new HotelListViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.addressText = (TextView) convertView.findViewById(R.id.address_tv);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_tv);
			holder.distanceText = (TextView) convertView.findViewById(R.id.dis_tv);
			holder.logoImage = (RemoteImageView) convertView.findViewById(R.id.logo_img);
			holder.pcImage = (RemoteImageView) convertView.findViewById(R.id.pc_img);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
			holder.tagsLayout = ((LineBreakLayout) convertView.findViewById(R.id.layout_tags));
			holder.actionsLayout = ((LineBreakLayout) convertView.findViewById(R.id.layout_actions));
			holder.tagsLayout.setAlignment(3);
			holder.actionsLayout.setAlignment(5);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HotelListViewHolder) convertView.getTag();
		}
		Hotel hotel = (Hotel) getItem(position);
		// The default image is set before any load, so a recycled row does not keep the previous
		// hotel's logo while the new one loads or when the hotel has none.
		holder.logoImage.setImageResource(R.drawable.hotel_list_default_img);
		String str1;
		if (!TextUtils.isEmpty(hotel.getLogo()))
			holder.logoImage.loadInList(hotel.getLogo(), position, this.fragment.hotelListView);
		holder.scoreText.setTextColor(ThemeResources.getColor(this.fragment.getActivity(), "inn_score_line_textcolor",
				R.color.inn_score_line_textcolor));
		if (!TextUtils.isEmpty(hotel.getScore()))
			holder.scoreText.setText(hotel.getScore());
		else
			holder.scoreText.setText("");
		if (!TextUtils.isEmpty(str1 = hotel.getName()))
			holder.nameText.setText(str1);
		else
			holder.nameText.setText("");
		// The pc image is shown only when the hotel has a pc value, with a placeholder drawable
		// until loadInList replaces it. Otherwise the view is hidden.
		if (!TextUtils.isEmpty(hotel.getPc()))
		{
			holder.pcImage.setVisibility(View.VISIBLE);
			holder.pcImage.setImageResource(R.drawable.inn_left_hotel_collected);
			holder.pcImage.loadInList(hotel.getPc(), position, this.fragment.hotelListView);
		}
		else
		{
			holder.pcImage.setVisibility(View.GONE);
		}
		String str2 = hotel.getMinPriceDesc();
		if (!TextUtils.isEmpty(str2))
		{
			holder.priceText.setVisibility(View.VISIBLE);
			spannablestr = new SpannableString(str2);
			// charAt(0) is safe here because the isEmpty check above rules out an empty string. i
			// is where the body span starts; it stays -1 unless the first character matches the
			// fixed code, which then gets the smaller tag-size span.
			int i = -1;
			if (str2.charAt(0) == 65509)
			{
				i = 1;
				TextAppearanceSpan leadingSpan = new TextAppearanceSpan(null, 0,
						fragment.getResources().getDimensionPixelSize(R.dimen.inn_union_hotel_list_room_rates_tag_size),
						ThemeResources.getColorList(this.fragment.getActivity(), "fillbright_nor_color", R.color.fillbright_nor_color),
						null);
				spannablestr.setSpan(leadingSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// j is where the body span ends. It becomes the index of the last character when that
			// character matches the second fixed code, which also gets a tag-size span.
			int j = -1;
			if (str2.charAt(-1 + str2.length()) == 36215)
			{
				TextAppearanceSpan trailingSpan = new TextAppearanceSpan(null, 0,
						fragment.getResources().getDimensionPixelSize(R.dimen.inn_union_hotel_list_room_rates_tag_size),
						ThemeResources.getColorList(this.fragment.getActivity(), "fillbright_nor_color", R.color.fillbright_nor_color),
						null);
				spannablestr.setSpan(trailingSpan, -1 + str2.length(), str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				j = -1 + str2.length();
			}
			// The body span at the larger rates size is applied only when the leading character
			// matched. For a 6-character string with both marks, the tag spans cover 0..1 and 5..6
			// and the body covers 1..5; with only the leading mark, the body covers 1..6.
			if (i > 0)
			{
				if (j < 0)
					j = str2.length();
				TextAppearanceSpan bodySpan = new TextAppearanceSpan(null, 0, fragment.getResources()
						.getDimensionPixelSize(R.dimen.inn_union_hotel_list_room_rates_size),
						ThemeResources.getColorList(this.fragment.getActivity(), "fillbright_nor_color", R.color.fillbright_nor_color),
						null);
				spannablestr.setSpan(bodySpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.priceText.setText(spannablestr);
		}
		else
		{
			holder.priceText.setVisibility(View.GONE);
		}
		// Tag views are rebuilt on every bind, and removeAllViews comes first so tags from the
		// row's previous hotel do not pile up.
		if ((hotel.getTags() != null) && (hotel.getTags().size() > 0))
		{
			holder.tagsLayout.removeAllViews();
			holder.tagsLayout.setVisibility(View.VISIBLE);
			Iterator<HotelTag> tagIterator = hotel.getTags().iterator();
			while (tagIterator.hasNext())
			{
				HotelTag tag = tagIterator.next();
				// Tags without content are skipped. A colour string that Color.parseColor rejects
				// throws, and the catch drops only that tag while the loop goes on.
				if (TextUtils.isEmpty(tag.getContent()))
					continue;
				try
				{
					StrikRoundTextView tagView = new StrikRoundTextView(this.fragment.getActivity());
					// An empty colour falls back to tag_actions_coupon_bg. The chosen color serves
					// as both stroke and text color, giving an outlined tag.
					int k = TextUtils.isEmpty(tag.getColour()) ? this.fragment.getResources().getColor(
							R.color.tag_actions_coupon_bg) : Color.parseColor(tag.getColour());
					tagView.setStrokeColor(k);
					tagView.setTextColor(k);
					tagView.setText(tag.getContent());
					tagView.setTextSize(10.0F);
					tagView.setGravity(Gravity.CENTER);
					// n is eight times the pixel value of 1dp, so the padding is n/4 on the sides
					// and n/8 on top and bottom. If dpToPx gives 2 for 1dp, n is 16 and the
					// padding is 4 px and 2 px.
					int n = 8 * ViewUtility.dpToPx(this.fragment.getActivity(), 1.0F);
					tagView.setPadding(n / 4, n / 8, n / 4, n / 8);
					holder.tagsLayout.addView(tagView);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			holder.tagsLayout.removeAllViews();
			holder.tagsLayout.setVisibility(View.GONE);
		}
		// Right-hand tags follow the same skip and rebuild rules but are filled labels: the color
		// goes into a rounded GradientDrawable background and the text is white.
		if ((hotel.getTagsRight() != null) && (hotel.getTagsRight().size() > 0))
		{
			holder.actionsLayout.removeAllViews();
			holder.actionsLayout.setVisibility(View.VISIBLE);
			Iterator<HotelTag> rightTagIterator = hotel.getTagsRight().iterator();
			while (rightTagIterator.hasNext())
			{
				HotelTag rightTag = rightTagIterator.next();
				if (TextUtils.isEmpty(rightTag.getContent()))
					continue;
				try
				{
					TextView rightTagView = new TextView(this.fragment.getActivity());
					int m = TextUtils.isEmpty(rightTag.getColour()) ? this.fragment.getResources().getColor(
							R.color.tag_actions_coupon_bg) : Color.parseColor(rightTag.getColour());
					GradientDrawable background = new GradientDrawable();
					background.setColor(m);
					background.setCornerRadius(2.0F);
					rightTagView.setBackgroundDrawable(background);
					rightTagView.setTextColor(this.fragment.getResources().getColor(R.color.white));
					rightTagView.setText(rightTag.getContent());
					rightTagView.setTextSize(10.0F);
					rightTagView.setGravity(Gravity.CENTER);
					int i1 = 8 * ViewUtility.dpToPx(this.fragment.getActivity(), 1.0F);
					rightTagView.setPadding(i1 / 4, i1 / 8, i1 / 4, i1 / 8);
					holder.actionsLayout.addView(rightTagView);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			holder.actionsLayout.removeAllViews();
			holder.actionsLayout.setVisibility(View.GONE);
		}
		String str3 = "";
		// Distance is shown only when it is positive. Otherwise the empty string is set, so a
		// recycled row clears its old value.
		if (hotel.getDistance() > 0.0F)
		{
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(1);
			numberFormat.setMinimumFractionDigits(0);
			// The value is divided by 1000 and formatted in the default locale with at most one
			// fraction digit. For example, 1234 gives "1.2 km" and 2000 gives "2 km".
			str3 = numberFormat.format(hotel.getDistance() / 1000.0F) + " km";
		}
		holder.distanceText.setText(str3);
		return convertView;
	}
}
