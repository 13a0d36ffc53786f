/*
 * Template activity that nests each screen's layout inside a shared frame with a title bar, a dim
 * layer and a network container, and switches the page between content, loading and error states.
 * loadData starts a load task and shows loading. Later calls to showContent or showErrorView bring
 * the page back or replace it with an error that offers a retry.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.widget.InnDimableLayout;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;
import com.belverix.android.R;

/**
 * 基础Activity模板
 */
public abstract class InnBaseActivity extends InnActivity {
	protected TitleBar titleBar;
	public NetBaseContainer netContainer;
	protected ViewGroup contentContainer;
	InnDimableLayout dimLayout;
	View pageView;
	View.OnClickListener retryListener;

	public InnBaseActivity() {
		// reference to the Nuwa Hack class
		Class<Hack> hack = Hack.class;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates the frame without injection. Injection runs at the end, once the subclass
		// layout is also in place, so fields from both layouts resolve.
		super.setContentViewInjected(R.layout.huoli_base_activity, false);
		this.dimLayout = (InnDimableLayout) this.findViewById(R.id.baseActivityContent);
		this.titleBar = (TitleBar) this.findViewById(R.id.titlebar);

		this.netContainer = (NetBaseContainer) this.findViewById(R.id.mNetBaseContainer);
		this.netContainer.hideError();

		this.contentContainer = (ViewGroup) this.findViewById(R.id.content_view);
		// With attachToRoot true, inflate returns the root, so pageView is contentContainer itself
		// and hiding it hides all page content.
		this.pageView = LayoutInflater.from(this).inflate(layoutResID, contentContainer, true);

		ViewInjector.injectViews(this, this, 0);
	}

	/**
	 * 执行加载数据任务
	 */
	protected void loadData() {
		// The task goes to TaskManager first; hideContent then replaces the page with the loading
		// state.
		TaskManager.getInstance().execute(new InnBaseLoadTask(this, this));
		hideContent();
	}

	/**
	 * 隐藏内容
	 */
	public final void hideContent() {
		pageView.setVisibility(View.GONE);
		this.netContainer.showLoading();
	}

	/**
	 * 显示内容
	 */
	public final void showContent() {
		// Shows the page without a fade; setContentVisible(true) fades it in.
		setContentVisible(false);
	}

	protected final void setContentVisible(boolean animation) {
		// The fade runs only when the page is not already visible, so repeated calls do not
		// restart it.
		if (animation && pageView.getVisibility() != View.VISIBLE) {
			final Animation ani = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
			pageView.startAnimation(ani);
		}
		pageView.setVisibility(View.VISIBLE);
		this.netContainer.dismissError(animation);
	}

	/**
	 * 显示错误信息
	 * 
	 * @param info 错误信息
	 */
	public final void showError(final String info) {
		showErrorView(info, null);
	}

	public final void showErrorView(final String info, final View.OnClickListener retryListener1) {
		pageView.setVisibility(View.GONE);

		// A listener passed in is used for this error only. Otherwise a single default listener is
		// created on first use and reused for later errors.
		if (retryListener1 != null) {
			this.netContainer.showError(info, retryListener1);
		} else {
			if (this.retryListener == null) {
				this.retryListener = new InnBaseActivityClickListener(this);
			}
			this.netContainer.showError(info, retryListener);
		}
	}

	/**
	 * 设置标题栏title
	 * 
	 * @param title
	 */
	protected final void setTitle(String title) {
		this.titleBar.setCenterText(title);
	}

	/**
	 * @param resId
	 */
	public final void setTitleRes(int resId) {
		titleBar.showArrow();
		titleBar.setArrowState(resId);
	}

	protected final void setTitleClickListener(View.OnClickListener listener) {
		if (listener == null) {
			// A null listener installs the default back-click listener instead of clearing the
			// handler.
			this.titleBar.setLeftClickListener(new InnBaseBackClickListener(this));
		} else {
			this.titleBar.setLeftClickListener(listener);
		}
	}

	public final void showDimLayer(final int start, final int alpha) {
		// Turns dimming on first, then applies the start and alpha values.
		dimLayout.setDimmed(true);
		dimLayout.setDimmed(start, alpha);
	}

	public final void hideDimLayer() {
		dimLayout.setDimmed(false);
	}

	protected final void setWhiteBackground() {
		dimLayout.setBackgroundColor(Color.WHITE);
	}

	/**
	 * @param text 按钮 text
	 * @param listener 按钮点击事件
	 * @see TitleBar
	 */
	protected final void setTitleButton(String text, View.OnClickListener listener) {
		titleBar.showRightText().setTitle(text).setActiveClickListener(listener);
	}
}
