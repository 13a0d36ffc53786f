/*
 * List adapter over the activity's cards list. It reads the list live on every call, so
 * notifyDataSetChanged after the list changes is enough to redraw the rows. Each row shows the
 * brand name, a default background, three remote images loaded for the row position, and the text
 * from getNobind_desc.
 */
package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewHolderUtils;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

final class BindCardListAdapter extends BaseAdapter {
    final MemberCardToBindActivity activity;

    BindCardListAdapter(MemberCardToBindActivity memberCardToBindActivity) {
        this.activity = memberCardToBindActivity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final int getCount() {
        // The count comes from the shared cards list, which BindCardResultCallback shrinks after a
        // successful binding.
        return ListUtils.size(this.activity.cards);
    }

    @Override
    public final Object getItem(int i) {
        return this.activity.cards.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id, so ids shift when an earlier card is removed.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when there is no recycled view; with a null parent, the
            // layout params on the item layout's root are not applied.
            view = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.membercard_tobind_listitem, null);
        }
        ViewHolderUtils holder = ViewHolderUtils.get(view);
        HotelCard hotelCard = (HotelCard) getItem(i);
        // A null card leaves a recycled view showing whatever its previous row set.
        if (hotelCard != null) {
            ((TextView) holder.findView(R.id.cardnameTv)).setText(hotelCard.getBrandName());
            RemoteImageView remoteImageView = (RemoteImageView) holder.findView(R.id.backimg);
            RemoteImageView remoteImageView2 = (RemoteImageView) holder.findView(R.id.brandLogo);
            RemoteImageView remoteImageView3 = (RemoteImageView) holder.findView(R.id.brandsLogo);
            TextView textView = (TextView) holder.findView(R.id.whybind_tv);
            // Both logos are reset to invisible each time a row is bound.
            remoteImageView2.setVisibility(View.INVISIBLE);
            remoteImageView3.setVisibility(View.INVISIBLE);
            // The default background is set before the load, so a recycled row does not keep the
            // previous card's image.
            remoteImageView.setImageResource(R.drawable.membercard_unbind_defaultbg);
            remoteImageView.loadInList(hotelCard.getBackImg2(), i, this.activity.listView);
            remoteImageView2.loadInList(hotelCard.getLogo(), i, this.activity.listView);
            remoteImageView3.loadInList(hotelCard.getLogos(), i, this.activity.listView);
            textView.setText(hotelCard.getNobind_desc());
        }
        return view;
    }
}
