/*
 * Wires the LoginActivity layout into the activity: the constructor looks up seventeen views from
 * source and stores each in a field of target. Six clickable views also get a debouncing listener
 * that forwards to target.onViewClicked. Those six are kept in this binding's own fields so unbind
 * can detach their listeners after the target's fields are cleared. The constructor must run on
 * the UI thread once the layout is inflated, and unbind may run only once because a second call
 * throws.
 */
package com.belverix.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belverix.android.R;
import com.belverix.android.ui.widget.DrawRightClickEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private LoginActivity target;

  /**
   * Each of these six fields holds one clickable view so that unbind can remove its listener; they
   * are set only in the constructor.
   */
  private View getVerifyCodeView;

  private View quickLoginView;

  private View quickOrderView;

  private View loginView;

  private View forgetPasswordView;

  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", DrawRightClickEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", DrawRightClickEditText.class);
    // A clickable view is found once as a plain View, cast for the target field, and reused for
    // the listener and the binding field, so all three refer to the same object.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // handled the previous one, across every such listener, so a double tap leads to one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target method, so that method must tell the views apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword' and method 'onViewClicked'");
    target.mForgetPassword = Utils.castView(view, R.id.forget_password, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.register, "field 'mRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabLogin = Utils.findRequiredViewAsType(source, R.id.tab_login, "field 'mTabLogin'", RadioButton.class);
    target.mTabQuickLogin = Utils.findRequiredViewAsType(source, R.id.tab_quick_login, "field 'mTabQuickLogin'", RadioButton.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", LinearLayout.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", DrawRightClickEditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCode'", DrawRightClickEditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'mGetVerifyCode' and method 'onViewClicked'");
    target.mGetVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'mGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_login, "field 'mQuickLogin' and method 'onViewClicked'");
    target.mQuickLogin = Utils.castView(view, R.id.quick_login, "field 'mQuickLogin'", TextView.class);
    quickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mQuickLoginLayout = Utils.findRequiredViewAsType(source, R.id.quick_login_layout, "field 'mQuickLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.quick_order, "field 'mQuickOrder' and method 'onViewClicked'");
    target.mQuickOrder = Utils.castView(view, R.id.quick_order, "field 'mQuickOrder'", TextView.class);
    quickOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textClose = Utils.findRequiredViewAsType(source, R.id.textClose, "field 'textClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mForgetPassword = null;
    target.mRegister = null;
    target.mTabLogin = null;
    target.mTabQuickLogin = null;
    target.mLoginLayout = null;
    target.mPhoneNum = null;
    target.mVerifyCode = null;
    target.mGetVerifyCode = null;
    target.mQuickLogin = null;
    target.mQuickLoginLayout = null;
    target.mQuickOrder = null;
    target.textClose = null;

    // Listeners are removed through the binding's own view fields because the target fields are
    // already null at this point, and each anonymous listener holds the target.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    quickLoginView.setOnClickListener(null);
    quickLoginView = null;
    quickOrderView.setOnClickListener(null);
    quickOrderView = null;
  }
}
