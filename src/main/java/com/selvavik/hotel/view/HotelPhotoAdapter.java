/*
 * Expandable-list adapter that groups hotel photos by their type string. Each group is shown as a
 * white text header above full-width 220dp images. The constructor builds groupedItems once, in
 * order of each type's first appearance. Every later call reads only that list, so changing the
 * items list after construction does not change what is shown. Child rows load their image through
 * RemoteImageView together with the activity's photoList.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelImgItem;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.RemoteImageView;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店图片adapter
 */
final class HotelPhotoAdapter extends BaseExpandableListAdapter {
	// 图片列表
    private List<HotelImgItem> items;

    // 二维图片列表（按组划分）
    private List<List<HotelImgItem>> groupedItems;

    // 宿主Activity
    final HotelPhotoActivity activity;
    /**
     * With null or empty items, groupedItems stays null and the count methods report zero groups.
     */
    public HotelPhotoAdapter(HotelPhotoActivity activity, List<HotelImgItem> items) {
        this.activity = activity;
        this.items = items;
        // 是否有数据
        if (ListUtils.size(items) > 0) {
            groupedItems = new ArrayList<List<HotelImgItem>>(5);
            // 分组
            Map<String, List<HotelImgItem>> sub = new HashMap<String, List<HotelImgItem>>(5);
            // Items with a null or empty type are skipped and never shown.
            for (HotelImgItem item : items) {
                // 类型
                String type = item.getType();
                // 分组
                if (!TextUtils.isEmpty(type)) {
                    // 子列表
                    List<HotelImgItem> subList = sub.get(type);

                    // The first item of a new type creates its list and appends it to
                    // groupedItems; the HashMap is only used to find that list again. Example:
                    // types A, B, A give two groups, [A1, A2] then [B1].
                    if (subList == null) {
                        subList = new ArrayList<HotelImgItem>(5);
                        // 保存起来
                        sub.put(type, subList);
                        // 分组新增
                        groupedItems.add(subList);
                    }
                    // 添加到组别大项中
                    subList.add(item);
                }
            }
        }
    }
    
    @Override
    public int getGroupCount() {
        return groupedItems != null ? groupedItems.size() : 0;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupedItems != null ? ListUtils.size(groupedItems.get(groupPosition)) : 0;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groupedItems != null ? groupedItems.get(groupPosition) : null;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An empty group yields null; childPosition is otherwise used directly as the list index.
        return (groupedItems != null && ListUtils.size(groupedItems.get(groupPosition)) > 0) 
                ? groupedItems.get(groupPosition).get(childPosition) : null;
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot use ids to match rows across
        // data changes.
        return 0;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 组标题：图片类型
        TextView txtDistinct;
        // A recycled convertView keeps its styling and only gets new text below. Padding is 12dp
        // left and right and 10dp top and bottom, converted to pixels.
        if (convertView == null) {
            txtDistinct = new TextView(activity);
            convertView = txtDistinct;
            txtDistinct.setTextSize(16);
            txtDistinct.setTextColor(Color.WHITE);
            txtDistinct.setPadding(ViewUtility.dpToPx(activity, 12f), ViewUtility.dpToPx(
            		activity, 10f), ViewUtility.dpToPx(activity, 12f), ViewUtility.dpToPx(activity, 10f));
            
        }else {
            txtDistinct = (TextView) convertView;
        }

        // The header text is the type of the group's first photo, because every item in a group
        // shares one type.
        HotelImgItem info = (HotelImgItem) getChild(groupPosition, 0);
        
        if (info != null) {
            txtDistinct.setText(info.getType());
        } 
        
        return convertView;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        RemoteImageView imgView = null;
        // A new child is a LinearLayout wrapping one RemoteImageView, which is why recycled views
        // are read back with getChildAt(0).
        if (convertView == null) {
            LinearLayout container = new LinearLayout(activity);
            convertView = container;
            
            imgView = new RemoteImageView(activity);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            // The image fills the width, is 220dp tall, and has a 12dp gap below it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtility.dpToPx(activity, 220f));
            lp.bottomMargin = ViewUtility.dpToPx(activity, 12f);
            
            container.addView(imgView, lp);
            
        }else {
            imgView = (RemoteImageView) ((ViewGroup) convertView).getChildAt(0);
        }
        
        HotelImgItem item = (HotelImgItem) getChild(groupPosition, childPosition);
        // 显示
        imgView.setImageResource(R.drawable.hoteldetail_defaultimg);
        imgView.reqSize = 720;
        imgView.loadInExpandableList(item.getUrl(), groupPosition, childPosition, this.activity.photoList);
        return convertView;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, and areAllItemsEnabled returns false.
        return false;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
}
