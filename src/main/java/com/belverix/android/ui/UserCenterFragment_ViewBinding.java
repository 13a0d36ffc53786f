/*
 * Wires a UserCenterFragment to its inflated layout. The constructor looks up seventeen views by
 * resource id, stores each in a field of the fragment, and attaches a debouncing click listener to
 * thirteen of them. Every one of those listeners calls the same target.onViewClicked(v) with the
 * clicked view, so the fragment tells the buttons apart by the view it receives. The binding keeps
 * its own references to the thirteen clickable views only so that unbind can detach their
 * listeners later. Construct it once after the layout exists, and unbind it exactly once.
 */
package com.belverix.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belverix.android.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, and its null value is
   * what makes a second unbind fail.
   */
  private UserCenterFragment target;

  /**
   * Each of these view fields holds one clickable view found in the constructor and is kept only
   * so unbind can remove its listener; views without a click handler get no field here.
   */
  private View viewLogin;

  private View viewTopLayout;

  private View viewMyPoint;

  private View viewMyCoupon;

  private View viewMyFrequent;

  private View viewMyOrder;

  private View viewMyInsurance;

  private View viewMyFavorite;

  private View viewMyCash;

  private View viewCustomerSer;

  private View viewTel;

  private View viewAboutApp;

  private View viewLogout;

  /**
   * Must run on the UI thread with source as the root of the fragment's inflated layout. An absent
   * id, or a view of the wrong class, makes the lookup throw, so a missing view fails here rather
   * than as a null field later.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and appears only in
    // the exception text when the id is not found.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it; the same view is also
    // kept as viewLogin for unbind.
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    viewLogin = view;
    // The anonymous listener captures the final target parameter, so while it is attached the view
    // keeps the fragment reachable. The debouncing base class ignores a click that comes right
    // after another one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and type-checked in one call and get no field on the
    // binding side.
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", LinearLayout.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mUserCardNo = Utils.findRequiredViewAsType(source, R.id.user_card_no, "field 'mUserCardNo'", TextView.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout' and method 'onViewClicked'");
    target.mTopLayout = Utils.castView(view, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
    viewTopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_point, "field 'mMyPoint' and method 'onViewClicked'");
    target.mMyPoint = Utils.castView(view, R.id.my_point, "field 'mMyPoint'", TextView.class);
    viewMyPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coupon, "field 'mMyCoupon' and method 'onViewClicked'");
    target.mMyCoupon = Utils.castView(view, R.id.my_coupon, "field 'mMyCoupon'", TextView.class);
    viewMyCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_frequent, "field 'mMyFrequent' and method 'onViewClicked'");
    target.mMyFrequent = Utils.castView(view, R.id.my_frequent, "field 'mMyFrequent'", TextView.class);
    viewMyFrequent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "field 'mMyOrder' and method 'onViewClicked'");
    target.mMyOrder = Utils.castView(view, R.id.my_order, "field 'mMyOrder'", TextView.class);
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_insurance, "field 'myInsurance' and method 'onViewClicked'");
    target.myInsurance = Utils.castView(view, R.id.my_insurance, "field 'myInsurance'", TextView.class);
    viewMyInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_favorite, "field 'mMyFavorite' and method 'onViewClicked'");
    target.mMyFavorite = Utils.castView(view, R.id.my_favorite, "field 'mMyFavorite'", TextView.class);
    viewMyFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cash, "field 'mMyCash' and method 'onViewClicked'");
    target.mMyCash = Utils.castView(view, R.id.my_cash, "field 'mMyCash'", TextView.class);
    viewMyCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerSer, "field 'customerSer' and method 'onViewClicked'");
    target.customerSer = Utils.castView(view, R.id.customerSer, "field 'customerSer'", TextView.class);
    viewCustomerSer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel, "field 'mTel' and method 'onViewClicked'");
    target.mTel = Utils.castView(view, R.id.tel, "field 'mTel'", TextView.class);
    viewTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "field 'mAboutApp' and method 'onViewClicked'");
    target.mAboutApp = Utils.castView(view, R.id.about_app, "field 'mAboutApp'", TextView.class);
    viewAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onViewClicked'");
    target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bindings in three steps: it clears the target, nulls every fragment field set in
   * the constructor, then detaches all thirteen listeners. Subclasses that override it must call
   * this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call hit the check above instead of
    // running the nulling twice.
    this.target = null;

    // Nulling these fields stops the fragment from holding views of a layout that is going away;
    // the fragment must not use them after unbind.
    target.mLogin = null;
    target.mLoginLayout = null;
    target.mUsername = null;
    target.mUserCardNo = null;
    target.mUserInfoLayout = null;
    target.mTopLayout = null;
    target.mMyPoint = null;
    target.mMyCoupon = null;
    target.mMyFrequent = null;
    target.mMyOrder = null;
    target.myInsurance = null;
    target.mMyFavorite = null;
    target.mMyCash = null;
    target.customerSer = null;
    target.mTel = null;
    target.mAboutApp = null;
    target.mLogout = null;

    // Removing each listener breaks the link from view to listener to fragment that the captured
    // target creates. The binding's own reference is then dropped as well.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTopLayout.setOnClickListener(null);
    viewTopLayout = null;
    viewMyPoint.setOnClickListener(null);
    viewMyPoint = null;
    viewMyCoupon.setOnClickListener(null);
    viewMyCoupon = null;
    viewMyFrequent.setOnClickListener(null);
    viewMyFrequent = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewMyInsurance.setOnClickListener(null);
    viewMyInsurance = null;
    viewMyFavorite.setOnClickListener(null);
    viewMyFavorite = null;
    viewMyCash.setOnClickListener(null);
    viewMyCash = null;
    viewCustomerSer.setOnClickListener(null);
    viewCustomerSer = null;
    viewTel.setOnClickListener(null);
    viewTel = null;
    viewAboutApp.setOnClickListener(null);
    viewAboutApp = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
