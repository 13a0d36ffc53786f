/*
 * Wires the views of a MainActivity layout into that activity's fields and sends clicks on six of
 * them to its onViewClicked method, then undoes both in unbind. The constructor looks up each view
 * by resource id under the given source view, casts it to the field's type and assigns it. For
 * each clickable view it also keeps the view in a private field here, so that unbind can later
 * remove the listener from that same view. Call unbind at most once: it nulls the target first, so
 * a second call throws IllegalStateException instead of clearing again.
 */
package com.belverix.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belverix.android.R;
import com.belverix.android.ui.widget.NavTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach the listener from the exact view it was set on; the activity's
   * own field is nulled separately.
   */
  private View viewNavHotel;

  private View viewNavPreferential;

  private View viewNavTravel;

  private View viewNavUserCenter;

  private View viewCountdown;

  private View viewAdImg;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent under source or
    // the view has another type, so a layout mismatch shows up at bind time rather than as a null
    // later.
    target.mNavMenuLayout = Utils.findRequiredViewAsType(source, R.id.nav_menu_layout, "field 'mNavMenuLayout'", LinearLayout.class);
    // Clickable views are fetched untyped first, so one View reference can be stored for unbind
    // and given the listener, and is then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.nav_hotel, "field 'mNavHotel' and method 'onViewClicked'");
    target.mNavHotel = Utils.castView(view, R.id.nav_hotel, "field 'mNavHotel'", NavTextView.class);
    viewNavHotel = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once; all six listeners call the same
    // method, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_preferential, "field 'mNavPreferential' and method 'onViewClicked'");
    target.mNavPreferential = Utils.castView(view, R.id.nav_preferential, "field 'mNavPreferential'", NavTextView.class);
    viewNavPreferential = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_travel, "field 'mNavTravel' and method 'onViewClicked'");
    target.mNavTravel = Utils.castView(view, R.id.nav_travel, "field 'mNavTravel'", NavTextView.class);
    viewNavTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_user_center, "field 'mNavUserCenter' and method 'onViewClicked'");
    target.mNavUserCenter = Utils.castView(view, R.id.nav_user_center, "field 'mNavUserCenter'", NavTextView.class);
    viewNavUserCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener and so no private copy; unbind only clears their activity
    // fields.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
    target.mSplashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'mSplashImg'", ImageView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", RelativeLayout.class);
    // The countdown text and the ad image share onViewClicked with the four navigation tabs.
    view = Utils.findRequiredView(source, R.id.countdown, "field 'mCountdown' and method 'onViewClicked'");
    target.mCountdown = Utils.castView(view, R.id.countdown, "field 'mCountdown'", TextView.class);
    viewCountdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_img, "field 'mAdImg' and method 'onViewClicked'");
    target.mAdImg = Utils.castView(view, R.id.ad_img, "field 'mAdImg'", ImageView.class);
    viewAdImg = view;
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
    // Reading into a local and nulling the field before any clearing means a repeated call hits
    // the check and throws instead of touching the fields again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavMenuLayout = null;
    target.mNavHotel = null;
    target.mNavPreferential = null;
    target.mNavTravel = null;
    target.mNavUserCenter = null;
    target.mRootLayout = null;
    target.mSplashImg = null;
    target.mAdLayout = null;
    target.mCountdown = null;
    target.mAdImg = null;

    // Listeners are removed before the held references are dropped, so the views stop calling into
    // the released activity if they are clicked later.
    viewNavHotel.setOnClickListener(null);
    viewNavHotel = null;
    viewNavPreferential.setOnClickListener(null);
    viewNavPreferential = null;
    viewNavTravel.setOnClickListener(null);
    viewNavTravel = null;
    viewNavUserCenter.setOnClickListener(null);
    viewNavUserCenter = null;
    viewCountdown.setOnClickListener(null);
    viewCountdown = null;
    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
  }
}
