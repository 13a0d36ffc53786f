/*
 * Supplies the option dialog's rows from the picker's options array. The count is the array size,
 * and each row's text is the entry's context string. The text is an empty string when
 * getJSONObject returns null for that index.
 */
package com.selvavik.hotel.webhacker.view;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.widget.ListProvider;

/**
 * 选择菜单内容提供
 */
final  class OptionProvider implements ListProvider {
    OptionProvider(OptionPickClickListener parent) {
        picker = parent;
    }

    @Override
    public final String getItemText(int index) {
        JSONObject settings = picker.options.getJSONObject(index);

        if (settings != null)
            return settings.getString("context");

        return "";
    }

    @Override
    public final int getCount() {
        return picker.options.size();
    }

    final OptionPickClickListener picker;
}
