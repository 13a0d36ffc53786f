/*
 * List adapter for MemberCardActivity's current cards. An unbound card shows its brand name and
 * nobind description. A bound card shows a discount with a separately styled unit, its card name,
 * and a point balance taken from the card or else from the brand's stored session. Every row then
 * loads the background image and logo into RemoteImageView, and shows a corner marker when the
 * card has notify items. Rows are recycled through CardViewHolder tags.
 */
package com.selvavik.hotel.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

final class HotelCardAdapter extends BaseAdapter {
    final MemberCardActivity activity;

    HotelCardAdapter(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return ListUtils.size(activity.currentCards);
    }

    @Override
    public final Object getItem(int position) {
        // No bounds check: position must lie within the size last reported by getCount.
        return activity.currentCards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CardViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.hotelcard_list_item, null);

            holder = new CardViewHolder(this);
            holder.cardNameTv = (TextView) view.findViewById(R.id.cardnameTv);
            holder.rebateTv = (TextView) view.findViewById(R.id.rebateTv);
            holder.whyBindTv = (TextView) view.findViewById(R.id.whybind_tv);
            holder.brandPic = view
                    .findViewById(R.id.brandPic);
            holder.couponTv = (TextView) view.findViewById(R.id.coupon_tv);
            holder.couponLabelTv = (TextView) view.findViewById(R.id.couponlabel_tv);
            holder.cardTopView = view
                    .findViewById(R.id.card_top_view);
            holder.angleTv = (TextView) view.findViewById(R.id.angleTv);
            holder.brandLogo = (RemoteImageView) view.findViewById(R.id.brandLogo);

            view.setTag(holder);
        } else {
            holder = (CardViewHolder) view.getTag();
        }

        HotelCard hotelCard = (HotelCard) getItem(position);
        if (hotelCard != null) {
            // Both branches set the visibility of rebateTv, couponTv and whyBindTv, because a
            // recycled row may last have shown a card of the other kind.
            if (!hotelCard.isBind()) {
                holder.rebateTv.setVisibility(View.GONE);
                holder.cardNameTv.setText(hotelCard.getBrandName());
                holder.couponTv.setVisibility(View.GONE);

                holder.whyBindTv.setVisibility(View.VISIBLE);
                holder.whyBindTv.setText(hotelCard.getNobind_desc());
            } else {
                holder.rebateTv.setVisibility(View.VISIBLE);

                // A trailing "折" is moved from the discount into the unit.
                String show = hotelCard.getDiscount();
                // The split is written back to the card, so it runs only once; for example "8.5折"
                // becomes discount "8.5" and unit "折", and a later bind finds no trailing 折 and
                // keeps the stored unit.
                if (!TextUtils.isEmpty(show)) {
                    if (show.charAt(show.length() - 1) == '折') {
                        hotelCard.setDiscount(show.substring(0, show.length() - 1));
                        hotelCard.setUnit(show.substring(show.length() - 1, show.length()));
                    }
                }

                if (!TextUtils.isEmpty(hotelCard.getUnit()) && !TextUtils.isEmpty(hotelCard.getDiscount())) {
                    // The card_unit style covers the final unit.length() characters of the joined
                    // text, which is one character for a unit of "折".
                    SpannableString spannable = new SpannableString(ListUtils.concat(hotelCard.getDiscount(), hotelCard.getUnit()));
                    spannable.setSpan(new TextAppearanceSpan(activity,
                                    R.style.card_unit),
                            spannable.length()
                                    - hotelCard.getUnit().length(),
                            spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.rebateTv.setText(spannable);
                    holder.rebateTv.setVisibility(View.VISIBLE);
                } else {
                    holder.rebateTv.setVisibility(View.GONE);
                }
                holder.cardNameTv.setText(hotelCard.getCardName());
                holder.whyBindTv.setVisibility(View.GONE);
                holder.couponTv.setVisibility(View.VISIBLE);
                String point = hotelCard.getPoint();
                if (TextUtils.isEmpty(point)) {
                    // With no point on the card, the value saved under session.userpoint in the
                    // brand's session is used, keyed by the encoded brand type.
                    point = SessionStore.getSession(activity, RuleCodec.encode(hotelCard.getBrandType()))
                            .get("session.userpoint");
                }
                if (!TextUtils.isEmpty(point)) {
                    // Strips 分 before formatting, e.g. "1200分" becomes "1200"; the emptiness check
                    // below repeats because a value of only 分 becomes empty and is then hidden.
                    point = point.replace("分", "");
                }
                if (!TextUtils.isEmpty(point)) {
                    holder.couponTv.setVisibility(View.VISIBLE);
                    holder.couponLabelTv.setVisibility(View.VISIBLE);
                    holder.couponTv.setText(ListUtils.formatPoint(point));
                } else {
                    holder.couponTv.setVisibility(View.GONE);
                    holder.couponLabelTv.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(hotelCard.getBackImg())) {
                // The placeholder is set before each load, and position and the list view are
                // passed for loading within a list.
                holder.brandPic.setPlaceholder(R.drawable.membercard_loading);
                holder.brandPic.loadInList(hotelCard.getBackImg(), position,
                        activity.cardListView);
            }

            // Hidden on every bind before loadInList, so at this point the recycled row no longer
            // shows the previous card's logo.
            holder.brandLogo.setVisibility(View.INVISIBLE);
            holder.brandLogo.loadInList(hotelCard.getLogo(), position, activity.cardListView);

            if (ListUtils.size(hotelCard.getNotify_items()) > 0) {
                // INVISIBLE rather than GONE in the other case keeps the marker's space, so the
                // row layout does not shift.
                holder.angleTv.setVisibility(View.VISIBLE);
            } else {
                holder.angleTv.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }
}
