/*
 * Wraps an inflated row layout and exposes three final setters that change its title text and show
 * or hide its divider and warning dot.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.belverix.android.R;

/**
 * Row with a title, divider and warning dot. The one- and two-argument constructors inflate
 * moretextitem and binds titleView, divider and warnIcon, which the setters rely on.
 */
public class MoreTextItem extends RelativeLayout{

    TextView titleView;
    View divider;
    ImageView warnIcon;

    public MoreTextItem(Context context) {
        super(context);
        // Inflating with this as root attaches the row's children to this layout, so lookups on
        // the returned view find them.
        View topItem = LayoutInflater.from(context).inflate(R.layout.moretextitem, this);
        titleView = (TextView) topItem.findViewById(R.id.text);
        divider = topItem.findViewById(R.id.line);
        warnIcon = (ImageView) topItem.findViewById(R.id.warnpoint);
        Class<Hack> hackClass = Hack.class;
    }

    public MoreTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View topItem = LayoutInflater.from(context).inflate(R.layout.moretextitem, this);
        titleView = (TextView) topItem.findViewById(R.id.text);
        divider = topItem.findViewById(R.id.line);
        warnIcon = (ImageView) topItem.findViewById(R.id.warnpoint);
        Class<Hack> hackClass = Hack.class;
    }

    public MoreTextItem(Context context, AttributeSet attrs, int defStyle) {
        // Fields stay null with this constructor, so the setters need an instance built by one of
        // the other two.
        super(context, attrs, defStyle);
        Class<Hack> hackClass = Hack.class;
    }

    public final void setTitle(CharSequence aTitle) {
        titleView.setText(aTitle);
    }

    /**
     * Hiding uses GONE, so the divider takes no space instead of leaving a blank strip.
     */
    public final void setDividerVisible(boolean visible) {
        if (visible) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }
    
    /**
     * GONE here too, so a hidden dot frees its space in the row.
     */
    public final void setWarnPointVisible(boolean visible) {
    	if (visible) {
    		warnIcon.setVisibility(VISIBLE);
    	}else {
    		warnIcon.setVisibility(GONE);
    	}
    }

}
