/*
 * Supplies the option rows of a CustomAlertDialog, reading the dialog's fields on every call. It
 * uses the ListProvider when itemSource is 1 and the string array otherwise. Each row is a
 * centered TextView styled by dialogStyle and recycled when Android passes one back.
 */
package com.selvavik.hotel.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;

/*
 * 列表项适配内部类
 */
final class DialogItemAdapter extends BaseAdapter {
    
    final CustomAlertDialog dialog;
    
    DialogItemAdapter(CustomAlertDialog customalertdialog) {
    	dialog = customalertdialog;
	}

    public final int getCount() {
    	// In provider mode a missing provider yields 0 rows; otherwise the count comes from
    	// ListUtils.size of items.
    	return dialog.itemSource == 1 ? (dialog.itemProvider != null ? dialog.itemProvider.getCount() : 0) 
            : ListUtils.size(dialog.items);
    }

    public final Object getItem(int index) {
    	// Provider mode returns null; row text then comes from getItemText in getView.
    	return dialog.itemSource == 1 ? null : dialog.items[index];
    }

    public final long getItemId(int index) {
        return 0;
    }

    public final View getView(int pos, View view, ViewGroup viewgroup) {
        TextView itemView;
        if(view == null){
            itemView = new TextView(dialog.getContext());
            itemView.setTextSize(14);
            // Style 0 rows are black and style 1 rows use a fixed opaque color, both centered;
            // other styles keep TextView defaults.
            if(dialog.dialogStyle == 0) {
                itemView.setTextColor(android.graphics.Color.BLACK);
                itemView.setGravity(Gravity.CENTER);
            }
            else if(dialog.dialogStyle == 1) {
            	itemView.setTextColor(0xFF2670FD);
                itemView.setGravity(Gravity.CENTER);
            }
            
            // The 12 dp padding is converted to pixels for the current screen density and applied
            // to all four sides.
            int padding = ViewUtility.dpToPx(dialog.getContext(), 12);
            itemView.setPadding(padding, padding, padding, padding);
            view = itemView;
        }else{
            itemView = (TextView)view;
        }
        
        itemView.setText(dialog.itemSource == 1 ? (dialog.itemProvider != null ? dialog.itemProvider.getItemText(pos) : "") 
            : (String)getItem(pos));
        return view;
    }
}
