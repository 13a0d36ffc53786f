/*
 * Lists the entries of one category result as address rows, parsing each raw item string into an
 * InnLocation on demand. getLocation does the parsing, and both getItem and getView go through it,
 * so each call builds a new location object with no city set. Rows reuse convert views through an
 * AddressViewHolder kept in the view's tag. showSelected is a static helper that marks a holder's
 * row as selected.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean.ADResult.Results;
import com.selvavik.hotel.utility.ListUtils;
import com.belverix.android.R;

import java.util.List;

public final class AddressAdapter
        extends BaseAdapter {
    Context context;
    /**
     * May be null or hold no items; getCount then returns 0.
     */
    Results result;

    public AddressAdapter(Context context, Results results) {
        this.context = context;
        this.result = results;
    }

    public final int getCount() {
        if (this.result != null && ListUtils.size(this.result.items) > 0) {
            return ListUtils.size(this.result.items);
        }
        return 0;
    }

    public final InnLocation getLocation(int position) {
        // drop two enclosing characters on each side, then split the quoted address from the quoted "lat,lng" pair
        String string = this.result.items.get(position).substring(2, this.result.items.get(position).length() - 2);
        // For an item such as {"A":"1.5,2.5"}, the trimmed text is A":"1.5,2.5, which yields the
        // address A and the coordinates 1.5 and 2.5.
        String[] parts = string.split(":");
        InnLocation innLocation = new InnLocation();
        string = parts[0].replace("\"", "");
        parts = parts[1].replace("\"", "").split(",");
        innLocation.setAddress(string);
        innLocation.setLatitude(Double.parseDouble(parts[0]));
        innLocation.setLongitude(Double.parseDouble(parts[1]));
        return innLocation;
    }

    public final Object getItem(int position) {
        return this.getLocation(position);
    }

    public final long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0L;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        AddressViewHolder addressViewHolder;
        if (view == null) {
            addressViewHolder = new AddressViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.item_adwords_right, viewGroup, false);
            addressViewHolder.contentText = (TextView)view.findViewById(R.id.content_tv);
            addressViewHolder.selCursor = view.findViewById(R.id.selcursor);
            view.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder)view.getTag();
        }
        String address = this.getLocation(position).getAddress();
        // An empty parsed address leaves the row blank; setting "" clears any text a reused view
        // still shows.
        if (!TextUtils.isEmpty(address)) {
            addressViewHolder.contentText.setText(address);
            return view;
        }
        addressViewHolder.contentText.setText("");
        return view;
    }

    /**
     * Marks a row as selected by showing its cursor view and enabling its text view.
     */
    public static void showSelected(AddressViewHolder addressViewHolder) {
        addressViewHolder.selCursor.setVisibility(View.VISIBLE);
        addressViewHolder.contentText.setEnabled(true);
    }
}
