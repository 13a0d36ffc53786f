/*
 * A FrameLayout that inflates R.layout.inn_top_tab_button, which contains a radio group with a
 * list button and a map button, and styles both buttons. The background drawables and text color
 * are looked up through ThemeResources by a resource name and a resource id. Check changes in the
 * group go to an InnTopTabCheckListener built with this view. Each constructor stores its context
 * before calling initView, which uses that field.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.belverix.android.R;

public class InnTopTabButton extends FrameLayout {

    private RadioGroup tabGroup = null;

    RadioButton listButton = null;

    RadioButton mapButton = null;

    Context context = null;

    public InnTopTabButton(Context context) {
        super(context);
        // The field must be assigned before initView, because initView gets the inflater from it.
        this.context = context;
        initView();
    }

    public InnTopTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public InnTopTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view passed as the root, the inflated layout is attached as a child here.
        inflater.inflate(R.layout.inn_top_tab_button, this);

        // These lookups need the inflation above to have run, and the layout must contain these
        // ids.
        tabGroup = (RadioGroup) findViewById(R.id.footer_radiogroup);
        listButton = (RadioButton) findViewById(R.id.list_btn);
        mapButton = (RadioButton) findViewById(R.id.map_btn);

        listButton
                .setBackgroundDrawable(ThemeResources.getDrawable(getContext(),
                        "inn_union_contact_top_left_sel_bg",
                        R.drawable.inn_union_contact_top_left_sel_bg));
        // Both buttons use the same text color resource, so the checked state is shown through the
        // color selector and background, not through different colors.
        listButton.setTextColor(ThemeResources.getTextColor(getContext(),
                "inn_union_light_search_tab_textcolor",
                R.color.inn_union_light_search_tab_textcolor));
        mapButton.setBackgroundDrawable(ThemeResources.getDrawable(getContext(),
                "inn_union_contact_top_right_sel_bg",
                R.drawable.inn_union_contact_top_right_sel_bg));
        mapButton.setTextColor(ThemeResources.getTextColor(getContext(),
                "inn_union_light_search_tab_textcolor",
                R.color.inn_union_light_search_tab_textcolor));
        tabGroup.setOnCheckedChangeListener(new InnTopTabCheckListener(this));
    }

}
