/*
 * Adapter for the list of ADResult entries in AdwordsLeftContentFragment. Each row shows an
 * entry's title and icon. The row at selectedPosition gets white text and its clickicon; every
 * other row gets normal text, a transparent background and its normalicon. While the fragment's
 * firstLoad flag is set, getView also starts the fragment's first result display.
 * setSelectedPosition only stores the index, so callers must call notifyDataSetChanged afterwards.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.AdwordsBean.ADResult;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.io.File;
import java.util.List;

final class AdwordsLeftContentAdapter extends BaseAdapter {
    private List<ADResult> items;
    final AdwordsLeftContentFragment fragment;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first entry is drawn as selected until
     * another is chosen.
     */
    private int selectedPosition = 0;

    public AdwordsLeftContentAdapter(AdwordsLeftContentFragment adwordsLeftContentFragment, List entries) {
        this.fragment = adwordsLeftContentFragment;
        this.context = this.fragment.getActivity();
        this.items = entries;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public final int getCount() {
        return ListUtils.size(this.items);
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AdwordsLeftViewHolder holder;
        // Rows are recycled: a new view and holder are built only when convertView is null;
        // otherwise the holder stored in the view's tag is reused.
        if (convertView == null) {
            holder = new AdwordsLeftViewHolder(this.fragment);
            view = View.inflate(this.context, R.layout.adtextview_item, null);
            holder.title = (TextView) view.findViewById(R.id.ad_left_text);
            holder.icon = (RemoteImageView) view.findViewById(R.id.ad_left_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AdwordsLeftViewHolder) convertView.getTag();
        }
        // While firstLoad is set, every getView call, whatever its position, passes item 0 to
        // AdwordsLeftContentFragment.showResult.
        if (this.fragment.firstLoad) {
            AdwordsLeftContentFragment.showResult(this.fragment, (ADResult) this.fragment.adapter.getItem(0));
            // Clearing the flag right away means the initial showResult happens once, on the first
            // getView call after firstLoad is set.
            this.fragment.firstLoad = false;
        }
        // The selected branch sets only the text color and icon. Unselected rows also get a
        // transparent background.
        if (position == this.selectedPosition) {
            holder.title.setTextColor(this.fragment.getResources().getColor(R.color.white));
            holder.icon.loadImage(((ADResult) this.fragment.adapter.getItem(position)).clickicon);
        } else {
            view.setBackgroundColor(this.fragment.getResources().getColor(R.color.transparent));
            holder.title.setTextColor(this.fragment.getResources().getColor(R.color.normal_textcolor));
            holder.icon.loadImage(this.items.get(position).normalicon);
        }
        holder.title.setText((this.items.get(position)).title);
        // Any exception raised while building the file path or reading normalicon is printed, and
        // the row is still returned.
        try {
            // The path is the app's files dir, then normalicon plus the position, e.g.
            // position 2 gives .../files/normalicon2.png.
            File image = new File(this.fragment.getActivity().getFilesDir(), "normalicon" + position + ".png");
            // For an unselected row, the normal icon is loaded again only when its URL is empty
            // or the file for this position exists.
            if (position != this.selectedPosition && ((this.items.get(position)).normalicon.length() <= 0 || image.exists())) {
                holder.icon.loadImage(this.items.get(position).normalicon);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return view;
    }
}
