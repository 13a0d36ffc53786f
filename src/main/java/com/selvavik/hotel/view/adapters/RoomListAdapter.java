/*
 * Renders the rooms of one room group as list rows: name, basic info, price, a booking button, and
 * a wrapping line of extra labels, followed by nested rows for the room's favorable variants.
 * getView fills a recycled RoomViewHolder, then rebuilds the nested rows from scratch.
 * bindExtraLine and bindPrice fill the label line and the styled price for both main and nested
 * rows. Each enabled booking button has its Room as view tag and this adapter as click listener,
 * so onClick passes that Room to the RoomClickListener.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TagModel;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.LineBreakLayout;
import com.selvavik.hotel.widget.StrikThruTextView;
import com.belverix.android.R;

import java.util.ArrayList;

public final class RoomListAdapter extends BaseAdapter implements View.OnClickListener {

  Context context;
  /**
   * A null group gives zero rows. getItem reads it unchecked, so it is called only for counted
   * positions.
   */
  HotelDetailResult.RoomGroup roomGroup;
  /**
   * When this is null, onClick ignores taps.
   */
  RoomClickListener listener;

  public RoomListAdapter(Context context,HotelDetailResult.RoomGroup roomGroup,RoomClickListener l) {
    this.context = context;
    this.roomGroup = roomGroup;
    listener=l;
  }

  @Override
  public final int getCount() {
    return this.roomGroup == null ? 0 : ListUtils.size(roomGroup.getHdRooms());
  }

  @Override
  public final Object getItem(int position) {
    return this.roomGroup.getHdRooms().get(position);
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    RoomViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context)
          .inflate(R.layout.hoteldetail_roomlist_item, null);
      holder = new RoomViewHolder(this);
      holder.roomName = (TextView) convertView.findViewById(R.id.roomname_tv);
      holder.price = (TextView) convertView.findViewById(R.id.price_tv);
      holder.orderButton = (TextView) convertView.findViewById(R.id.order_btn);
      holder.roomType = (TextView) convertView.findViewById(R.id.roomtype_tv);
      holder.favorableContainer = (ViewGroup) convertView.findViewById(R.id.favorableroomview);
      holder.favorableSeparator = convertView.findViewById(R.id.favroomsepline);
      holder.extraLine = (LineBreakLayout) convertView.findViewById(R.id.extra_line);
      convertView.setTag(holder);
    } else {
      holder = (RoomViewHolder) convertView.getTag();
    }

    // room is reused below as the loop variable over favorable rooms. Nothing after that loop
    // reads the outer room.
    HotelDetailResult.Room room = (HotelDetailResult.Room) getItem(position);

    if (room != null) {
      holder.roomName.setText(room.getRoomName());

      HotelDetailResult.RoomDescription desc;
      HotelDetailResult.RoomDescription fDesc;

      desc = room.getDescription();
      if (desc != null) {
        if (!TextUtils.isEmpty(desc.getBasicInfo())) {
          holder.roomType.setVisibility(View.VISIBLE);
          holder.roomType.setText(desc.getBasicInfo());
        } else {
          holder.roomType.setVisibility(View.GONE);
        }
      } else {
        holder.roomType.setVisibility(View.GONE);
      }
      // false selects the struck-through market price. Favorable rows pass true and show their own
      // name instead.
      bindExtraLine(room, holder.extraLine, false);

      holder.orderButton.setBackgroundDrawable(
          ThemeResources.getDrawable(this.context, "inn_union_room_confirm_item_selector",
              R.drawable.inn_union_room_confirm_item_selector));

      // 预订按钮信息
      HotelDetailResult.RoomBooking roomBooking = room.getBooking();
      if (roomBooking != null) {
        // A status of 0 disables the button and drops its listener. Any other status makes it
        // tappable. The Room is set as its tag either way, for onClick to read.
        if (roomBooking.getStatus() == 0) {
          holder.orderButton.setEnabled(false);
          holder.orderButton.setOnClickListener(null);
        } else {
          holder.orderButton.setEnabled(true);
          holder.orderButton.setOnClickListener(this);
        }

        holder.orderButton.setText(roomBooking.getButton());
        holder.orderButton.setTag(room);
        HotelDetailResult.RoomPrice hrp = roomBooking.getRoomPrice();
        if (hrp != null) {
          bindPrice(hrp, holder.price);
        } else {
          holder.price.setVisibility(View.GONE);
        }

      } else {
        // Without booking data the tag is also cleared, so a recycled button cannot report the
        // room it showed before.
        holder.price.setVisibility(View.GONE);
        holder.orderButton.setEnabled(false);
        holder.orderButton.setOnClickListener(null);
        holder.orderButton.setTag(null);
      }

      // -----------------------------------------优惠房型-----------------------------------------------
      ArrayList<HotelDetailResult.Room> favorableRooms = room.getFavorableRooms();
      // Cleared on every bind because the row may be recycled. Otherwise nested rows from the
      // previous room would remain.
      holder.favorableContainer.removeAllViews();
      if (ListUtils.size(favorableRooms) > 0) {
        holder.favorableContainer.setVisibility(View.VISIBLE);
        holder.favorableSeparator.setVisibility(View.VISIBLE);

        int favci = ListUtils.size(favorableRooms);

        int i = 0;
        for (; i < favci; i++) {
          room = favorableRooms.get(i);
          fDesc = room.getDescription();
          HotelDetailResult.RoomBooking frb = room.getBooking();

          // An entry missing a description or a booking is skipped and adds no view.
          if (fDesc == null || frb == null) {
            continue;
          }
          // 加载优惠房型布局
          View favRoomView =
              LayoutInflater.from(this.context).inflate(R.layout.hoteldetail_favorableroomlist_item,
                  holder.favorableContainer, false);
          TextView navConBtn = (TextView) favRoomView.findViewById(R.id.order_btn);

          navConBtn.setBackgroundDrawable(
              ThemeResources.getDrawable(this.context, "inn_union_room_confirm_item_selector",
                  R.drawable.inn_union_room_confirm_item_selector));

          navConBtn.setText(frb.getButton());

          if (frb.getStatus() == 0) {
            navConBtn.setEnabled(false);
            navConBtn.setOnClickListener(null);
          } else {
            navConBtn.setEnabled(true);
            navConBtn.setOnClickListener(this);
          }
          navConBtn.setTag(room);
          // true makes the label line start with the favorable room's own name rather than a
          // market price.
          bindExtraLine(room, (LineBreakLayout) favRoomView.findViewById(R.id.extra_line), true);

          // 价格
          if (frb.getRoomPrice() != null) {
            bindPrice(frb.getRoomPrice(), (TextView) favRoomView.findViewById(R.id.price_tv));
          }

          holder.favorableContainer.addView(favRoomView,
              new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
          // Hides the separator under the final index: with 3 entries, index 2 loses its line.
          if (i == favci - 1) {
            favRoomView.findViewById(R.id.fsepline).setVisibility(View.GONE);
          }
        }

      } else {
        holder.favorableContainer.setVisibility(View.GONE);
        holder.favorableSeparator.setVisibility(View.GONE);
      }
    }

    return convertView;
  }

  /**
   * Builds a small grey label at text size 12. bindExtraLine recolors some of them yellow
   * afterwards.
   */
  private TextView createTextView(String text) {
    TextView text2 = new TextView(context);
    text2.setTextSize(12);
    text2.setTextColor(this.context.getResources().getColor(R.color.greytext));
    text2.setText(text);
    return text2;
  }

  private void bindExtraLine(HotelDetailResult.Room room, LineBreakLayout layout,
      boolean isFavorableView) {
    // Cleared before the null check, so a null room leaves the line empty rather than showing old
    // labels.
    layout.removeAllViews();

    HotelDetailResult.RoomBooking booking;
    HotelDetailResult.RoomDescription desc;
    TextView textView2;
    StrikThruTextView strikeText;
    if (room == null) {
      return;
    }

    // Labels are added in a fixed order: the favorable name or struck-through market price, then
    // back-cash, room-count and payment-type text, then one colored chip per tag. Empty strings
    // add nothing.
    if (isFavorableView) {
      layout.addView(createTextView(room.getFavRoomName()));
    } else {
      booking = room.getBooking();
      // The market price is reached through booking and its price, so each step is checked. An
      // empty market price adds no struck label.
      if (booking != null && booking.getRoomPrice() != null && !TextUtils.isEmpty(
          booking.getRoomPrice().getPriceMarket())) {
        strikeText = new StrikThruTextView(this.context);
        strikeText.setTextColor(this.context.getResources().getColor(R.color.greytext));
        strikeText.setText("￥" + booking.getRoomPrice().getPriceMarket());
        strikeText.setTextSize(12);
        layout.addView(strikeText);
      }
    }

    desc = room.getDescription();
    if (desc != null) {
      if (!TextUtils.isEmpty(desc.getBackCash())) {
        layout.addView(createTextView(desc.getBackCash()));
      }

      if (!TextUtils.isEmpty(desc.getRoomNumDesc())) {
        textView2 = createTextView(desc.getRoomNumDesc());
        textView2.setTextColor(this.context.getResources().getColor(R.color.yellowtext));
        layout.addView(textView2);
      }

      if (!TextUtils.isEmpty(desc.getPaymentType())) {
        textView2 = createTextView(desc.getPaymentType());
        textView2.setTextColor(this.context.getResources().getColor(R.color.yellowtext));
        layout.addView(textView2);
      }
      if (ListUtils.size(desc.getTags()) > 0) {
        for (TagModel tg : desc.getTags()) {

          TextView tagText = new TextView(this.context);
          GradientDrawable background = new GradientDrawable();
          // A tag with no colour uses the default coupon background. A non-empty colour must be in
          // a format Color.parseColor accepts, or it throws IllegalArgumentException.
          background.setColor(TextUtils.isEmpty(tg.getColour()) ? this.context.getResources()
              .getColor(R.color.tag_actions_coupon_bg) : Color.parseColor(tg.getColour()));
          background.setCornerRadius(2);
          tagText.setTextSize(10);
          tagText.setTextColor(this.context.getResources().getColor(R.color.white));
          tagText.setText(tg.getContent());
          tagText.setGravity(Gravity.CENTER);
          // Padding is twice this 1 dp pixel value on left and right, and once on top and bottom.
          int dpToPx = ViewUtility.dpToPx(this.context, 1);
          tagText.setPadding(dpToPx * 2, dpToPx, dpToPx * 2, dpToPx);
          tagText.setBackgroundDrawable(background);
          layout.addView(tagText);
        }
      }
    }
  }

  /**
   * Styles the joined price text with up to three spans: the first character as symbol when a
   * symbol is set, the trailing suffix at the smaller tag size, and the part between them at the
   * main rate size. Empty joined text hides the view.
   */
  private void bindPrice(HotelDetailResult.RoomPrice price, TextView textView) {
    int symbolTxtLen = 0;
    if (!TextUtils.isEmpty(price.getSymbol())) {
      // Exactly one character is styled as the symbol, whatever the symbol's length.
      symbolTxtLen = 1;
    }
    String roomPriceText =
        ListUtils.joinPrice(price.getSymbol(), price.getPriceDesc(), price.getPriceSuffix());
    if (!TextUtils.isEmpty(roomPriceText)) {
      textView.setVisibility(View.VISIBLE);

      SpannableString spannableString = new SpannableString(roomPriceText);
      if (symbolTxtLen > 0) {
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, context.getResources()
            .getDimensionPixelSize(R.dimen.inn_union_hotel_detail_room_rates_tag_size),
            ThemeResources.getColorList(context, "fillbright_nor_color",
                R.color.fillbright_nor_color), null), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      int rate_len = 0;
      if (!TextUtils.isEmpty(price.getPriceSuffix())) {
        // Marks where the suffix begins, treating it as the last characters of the joined text.
        // For a 9-character text with a 3-character suffix, the suffix span covers 6 to 9 and the
        // main span ends at 6.
        rate_len = roomPriceText.length() - price.getPriceSuffix().length();

        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, context.getResources()
            .getDimensionPixelSize(R.dimen.inn_union_hotel_detail_room_rates_tag_size),
            ThemeResources.getColorList(context, "fillbright_nor_color",
                R.color.fillbright_nor_color), null),
            roomPriceText.length() - price.getPriceSuffix().length(), roomPriceText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // With no suffix, rate_len is still 0 and widens to the full text. For a 5-character text
      // with a symbol, the main span covers 1 to 5.
      if (rate_len <= 0) {
        rate_len = roomPriceText.length();
      }
      spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, context.getResources()
          .getDimensionPixelSize(R.dimen.inn_union_hotel_detail_room_rates_size),
          ThemeResources.getColorList(context, "fillbright_nor_color",
              R.color.fillbright_nor_color), null), symbolTxtLen, rate_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      textView.setText(spannableString);
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onClick(View v) {

    // Main and favorable booking buttons both use the order_btn id, so one case serves both. The
    // Room comes from the tag set during binding.
    switch (v.getId()) {
      case R.id.order_btn:
        HotelDetailResult.Room tag = (HotelDetailResult.Room) v.getTag();
        // A cleared tag or an absent listener makes the tap do nothing.
        if (tag != null && listener != null) {
          listener.onRoomSelected(tag);
        }

        break;

      default:
        break;
    }

  }
}
