/*
 * Base fragment that reports page start and end to Analytics whenever the fragment becomes visible
 * or hidden, through both resume/pause and onHiddenChanged. Subclasses must call inflateView
 * before onCreateView runs, because onCreateView returns the stored rootView after logging an
 * event under getPageName().
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.ViewInjector;

/**
 * 所有Fragment 的基类
 */
public abstract class InnFragment extends Fragment {
	View rootView;
	ResultCallback host;

	public InnFragment() {
		// reference to the Nuwa Hack class
		Class<Hack> hack = Hack.class;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.info("fragment", "onResume");
		// A fragment resumed while hidden reports no start here; onHiddenChanged(false) reports it
		// once the fragment is shown.
		if (!isHidden()) {
			onPageShow();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.info("fragment", "onPause");
		// Called on every pause, whether or not the fragment is hidden.
		onPageHide();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.info("fragment", "onHiddenChanged:" + hidden);
		if (hidden) {
			onPageHide();
		} else {
			onPageShow();
		}
	}

	protected void onPageShow() {
		Analytics.onPageStart(getActivity(), getClass().getName());
	}

	protected void onPageHide() {
		Analytics.onPageEnd(getActivity(), getClass().getName());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	protected final void inflateView(final int layoutResId) {
		// Inflated with no parent, so layout parameters on the layout's root element are not
		// applied.
		rootView = LayoutInflater.from(this.getActivity()).inflate(layoutResId, null);
		ViewInjector.injectViews(this, rootView, 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// host is set only when the activity implements ResultCallback; otherwise it keeps its
			// previous value.
			if (activity instanceof ResultCallback) {
				host = (ResultCallback) activity;
			}
		} catch (Exception e) {
		}
	}

	protected abstract String getPageName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity();
		Analytics.onEventWithDefaults(getPageName());
		// Returns null when inflateView was not called first, which leaves the fragment without a
		// view.
		return rootView;
	}

	protected final View findView(final int resId) {
		return rootView.findViewById(resId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	protected void exitPage() {
		// InnActivity hosts go through closeActivity, so their own close handling and the
		// push-launch check in finish still apply.
		if (this.getActivity() instanceof InnActivity) {
			((InnActivity) this.getActivity()).closeActivity();
		} else {
			this.getActivity().finish();
		}
	}
}
