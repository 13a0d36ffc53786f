/*
 * Assigns WaitDialog's title and loading-view fields from the dialog's content view, and clears
 * them again on unbind.
 */
package com.belverix.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belverix.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitDialog_ViewBinding implements Unbinder {
  private WaitDialog target;

  @UiThread
  public WaitDialog_ViewBinding(WaitDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view has a different class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitDialog target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLoadingView = null;
  }
}
