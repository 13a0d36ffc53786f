/*
 * Base for fragments hosted by a BaseActivity: it inflates the subclass layout, binds views with
 * ButterKnife and calls initView during view creation, then initData and initListeners once the
 * host activity is created, unbinding when the view is destroyed. It passes back presses on to
 * child fragments and reports hidden, pause, resume and visibility changes to VdsAgent.
 */
package com.belverix.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class BaseFragment extends Fragment implements FragmentBackHandler {

    Unbinder unbinder;

    /**
     * Set in onAttach; a host that is not a BaseActivity throws ClassCastException there.
     */
    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        // Binding comes before initView so subclasses find bound fields there.
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * 获取布局文件
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 获取布局文件后调用
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData and initListeners can use bound views.
        initData();
        initListeners();
    }

    /**
     * 初始化布局
     *
     * @param rootView           rootView
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * 初始化加载数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();


    @Override
    public void onDestroyView() {
        // Clears bound view fields before the view is torn down; the next onCreateView replaces
        // unbinder with a fresh binding.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when a child fragment consumed the back press, so the host can fall back to
        // its own handling otherwise.
        return BackHandlerHelper.handleBackPress(this);
    }

    /**
     * 页面跳转统计
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
