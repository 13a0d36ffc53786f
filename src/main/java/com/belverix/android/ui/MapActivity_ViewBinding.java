/*
 * Binds the views of a MapActivity layout to that activity's fields and forwards clicks on five of
 * them to its onViewClicked method, reversing both in unbind. The constructor resolves each id
 * under source and casts it to the field's type. For each clickable view it also stores the view
 * here and attaches a debouncing listener. unbind nulls the target before clearing anything, so it
 * works once; a repeat call throws IllegalStateException.
 */
package com.belverix.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belverix.android.R;
import com.belverix.android.ui.widget.AlwaysMarqueeTextView;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the check in unbind relies on exactly that.
   */
  private MapActivity target;

  /**
   * Held only so unbind can detach the listener that the constructor set on this same view.
   */
  private View viewToolbarTitle;

  private View viewCalendarLayout;

  private View viewFilterLayout;

  private View viewToolbarList;

  private View viewMyLoc;

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The title is clickable, so it is fetched as a plain View, kept, given a listener and then
    // cast to the marquee text type for the field.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onViewClicked'");
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", AlwaysMarqueeTextView.class);
    viewToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar, map, date and day-count views are bound without listeners, so unbind only nulls
    // their fields.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.calendar_layout, "field 'mCalendarLayout' and method 'onViewClicked'");
    target.mCalendarLayout = Utils.castView(view, R.id.calendar_layout, "field 'mCalendarLayout'", LinearLayout.class);
    viewCalendarLayout = view;
    // Every listener here ends in the same onViewClicked call, so the activity has to branch on
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'mDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_list, "field 'mToolbarList' and method 'onViewClicked'");
    target.mToolbarList = Utils.castView(view, R.id.toolbar_list, "field 'mToolbarList'", ImageView.class);
    viewToolbarList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "field 'mFilterLayout' and method 'onViewClicked'");
    target.mFilterLayout = Utils.castView(view, R.id.filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    viewFilterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A missing or wrongly typed view for any of these ids makes the constructor throw, so each id
    // must stay in the layout with a matching type.
    target.mTopMenuLayout = Utils.findRequiredViewAsType(source, R.id.top_menu_layout, "field 'mTopMenuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_loc, "field 'mMyLoc' and method 'onViewClicked'");
    target.mMyLoc = Utils.castView(view, R.id.my_loc, "field 'mMyLoc'", ImageView.class);
    viewMyLoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling the field first makes this a one-shot operation, guarded by
    // the exception below.
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMapView = null;
    target.mCalendarLayout = null;
    target.mDate = null;
    target.mDays = null;
    target.mToolbarList = null;
    target.mFilterLayout = null;
    target.mTopMenuLayout = null;
    target.mMyLoc = null;

    // Detaching the listeners stops a later click from reaching the activity after its view fields
    // were nulled above.
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewCalendarLayout.setOnClickListener(null);
    viewCalendarLayout = null;
    viewToolbarList.setOnClickListener(null);
    viewToolbarList = null;
    viewFilterLayout.setOnClickListener(null);
    viewFilterLayout = null;
    viewMyLoc.setOnClickListener(null);
    viewMyLoc = null;
  }
}
