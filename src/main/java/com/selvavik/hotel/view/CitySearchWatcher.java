/*
 * Drives CityListActivity's city search box as the user types. Non-empty input shows the clear
 * button, wired to a ClearSearchClickListener, and runs CityListActivity.searchCity on the trimmed
 * text. Empty input hides the button and the results. Only onTextChanged acts.
 */
package com.selvavik.hotel.view;

import android.view.WindowManager;
import android.view.View;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.jiajixin.nuwa.Hack;

public final class CitySearchWatcher
    implements TextWatcher
{

    final CityListActivity activity;

    public CitySearchWatcher(CityListActivity citylistactivity)
    {
        activity = citylistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(!TextUtils.isEmpty(charsequence))
        {
            activity.clearButton.setVisibility(View.VISIBLE);
            // A new clear listener replaces the previous one on every change that leaves text in
            // the box.
            activity.clearButton.setOnClickListener(new ClearSearchClickListener(this));
            // Input made only of spaces keeps the clear button visible but starts no search, so
            // earlier results stay as they were.
            if(charsequence.toString().trim().length() > 0)
                CityListActivity.searchCity(activity, charsequence.toString().trim());
        } else
        {
            // Empty input hides the clear button and the results view, then switches the window to
            // SOFT_INPUT_ADJUST_PAN.
            activity.clearButton.setVisibility(View.GONE);
            activity.searchResultView.setVisibility(View.GONE);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
}
