/*
 * Binds a WebViewFragment to its layout. Seven views are looked up by id and stored in the
 * fragment, and four of them (the load-error layout, toolbar title, toolbar map icon and close
 * text) get debouncing click listeners that all call target.onViewClicked(v). The four clickable
 * views are also held here so unbind can detach their listeners. Unbind also clears the fragment
 * fields and releases the target, and a second unbind throws.
 */
package com.belverix.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belverix.android.R;
import com.belverix.android.ui.widget.AlwaysMarqueeTextView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View viewLoadErrorLayout;

  private View viewToolbarTitle;

  private View viewToolbarMap;

  private View viewTextClose;

  /**
   * Runs on the UI thread against the fragment's inflated root; a missing id or a view of the
   * wrong class throws at once.
   */
  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.load_error_layout, "field 'mLoadErrorLayout' and method 'onViewClicked'");
    target.mLoadErrorLayout = Utils.castView(view, R.id.load_error_layout, "field 'mLoadErrorLayout'", RelativeLayout.class);
    viewLoadErrorLayout = view;
    // Like each listener here, it holds the fragment through the captured final target until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onViewClicked'");
    // The toolbar_title view in the layout must be an AlwaysMarqueeTextView or a subclass of it,
    // otherwise castView throws.
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", AlwaysMarqueeTextView.class);
    viewToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_map, "field 'mToolbarMap' and method 'onViewClicked'");
    target.mToolbarMap = Utils.castView(view, R.id.toolbar_map, "field 'mToolbarMap'", ImageView.class);
    viewToolbarMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.textClose, "field 'textClose' and method 'onViewClicked'");
    target.textClose = Utils.castView(view, R.id.textClose, "field 'textClose'", TextView.class);
    viewTextClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls target first, so a repeat call fails the check instead of nulling the fields again. It
   * then clears the seven fragment fields and the four listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadErrorLayout = null;
    target.mRootLayout = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mToolbarMap = null;
    target.mProgressBar = null;
    target.textClose = null;

    // Detaching the listeners lets these views drop their reference to the fragment.
    viewLoadErrorLayout.setOnClickListener(null);
    viewLoadErrorLayout = null;
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewToolbarMap.setOnClickListener(null);
    viewToolbarMap = null;
    viewTextClose.setOnClickListener(null);
    viewTextClose = null;
  }
}
