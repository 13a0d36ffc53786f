/*
 * Feeds the favorites screen's expandable list from a FavoriteBean: each entry in result is a
 * group titled by its group field, with its hotels list as children. Group rows are recycled
 * through GroupViewHolder, while child rows are inflated anew on every call. Each child row shows
 * logo, score and name. It carries a Hotel built from the bean, so a tap opens the hotel detail
 * and a long press asks to remove the favorite.
 */
package com.selvavik.hotel.view;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.model.FavoriteBean;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

final class FavoriteAdapter extends BaseExpandableListAdapter {

    public FavoriteAdapter(FavoriteActivity activity, FavoriteBean favoriteBean) {
        this.activity = activity;
        this.favorites = favoriteBean;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public int getGroupCount() {
        // Counts read favorites.result directly, so favorites and its result list must be non-null
        // while the adapter is attached.
        return favorites.result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return favorites.result.get(groupPosition).hotels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return favorites.result.get(groupPosition).group;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return favorites.result.get(groupPosition).hotels.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which changes when the list changes, hence hasStableIds returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.group_city_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.grouptitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(favorites.result.get(groupPosition).group);
        // Forbid group click
        convertView.setOnClickListener(new GroupClickListener(this));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // convertView is ignored and the row is inflated with no parent, so every bind creates a
        // fresh row and fresh listeners.
        convertView = activity.getLayoutInflater().inflate(R.layout.favorite_item, null);
        // A missing list or missing entry returns the inflated row unbound, with no click handlers
        // attached.
        if (favorites.result.get(groupPosition).hotels == null || favorites.result.get(groupPosition).hotels.size() == 0 || favorites.result.get(groupPosition).hotels.get(childPosition) == null) {
            return convertView;
        }
        FavoriteBean.Result.Hotels hotelBean = favorites.result.get(groupPosition).hotels.get(childPosition);
        activity.logoView = (RemoteImageView) convertView.findViewById(R.id.favorate_iv);
        activity.logoView.loadImage(hotelBean.logo);
        TextView hotelAddressView = (TextView) convertView.findViewById(R.id.hotelAddress_favorite_tv);
        TextView scoreView = (TextView) convertView.findViewById(R.id.score_tv);
        convertView.findViewById(R.id.service_wifi);
        convertView.findViewById(R.id.service_park);
        convertView.findViewById(R.id.service_subway);

        scoreView.setTextColor(ThemeResources.getColor(activity, "inn_score_line_textcolor", R.color.inn_score_line_textcolor));
        scoreView.setText(hotelBean.score);
        String hotelKeywords = "";
        // The suffix "酒店" is appended to sname on the bean itself unless already present, so
        // rebinding the same row does not add it twice; e.g. sname "A" and name "B" display as
        // "A酒店B".
        if (!TextUtils.isEmpty(hotelBean.sname) && !hotelBean.sname.endsWith("酒店")) {
            hotelBean.sname = hotelBean.sname + "酒店";
        }
        hotelKeywords = hotelBean.sname + hotelBean.name;
        SpannableString ss = new SpannableString(hotelKeywords);
        hotelAddressView.setText(ss);

        // Only the last child of a group hides its divider line.
        if (favorites.result.get(groupPosition).hotels.size() - 1 == childPosition) {
            View line = (View) convertView.findViewById(R.id.v_line);
            line.setVisibility(View.GONE);
        }

        // This Hotel copies the bean's fields and is shared by the tap and long-press listeners
        // below.
        Hotel selectedHotel = new Hotel();
        selectedHotel.setName(hotelBean.name);
        selectedHotel.setAddress(hotelBean.address);
        selectedHotel.setHid(hotelBean.hid);
        selectedHotel.setSv(hotelBean.sv);
        selectedHotel.setScore(hotelBean.score);
        selectedHotel.setLogo(hotelBean.logo);

        convertView.setOnClickListener(new HotelClickListener(activity, selectedHotel));
        convertView.setOnLongClickListener(new HotelLongClickListener(activity, selectedHotel));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable; taps reach the row through the listeners set in
        // getChildView.
        return false;
    }

    final FavoriteActivity activity;

    FavoriteBean favorites;
}
