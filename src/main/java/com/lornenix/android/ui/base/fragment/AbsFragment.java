/*
 * Base fragment that inflates a layout chosen by the subclass, binds ButterKnife fields and then
 * runs a fixed setup sequence. onCreate stores the application context and an inflater built from
 * it. onCreateView inflates getLayoutId, binds, and calls initData, initEvents, initViews and
 * loadData in that order, so listeners are wired before initViews runs and loadData sees views
 * already set up. startActivity and startActivityForResult add a slide-in transition unless
 * shouldAnimate returns false.
 */
package com.lornenix.android.ui.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lornenix.android.R;

/**
 * Fragment的基类
 */
public abstract class AbsFragment extends Fragment {
    private Context context;
    private LayoutInflater inflater;

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        context = getActivity().getApplicationContext();
        // The inflater is built from the application context rather than the activity, so it does
        // not carry the activity's theme.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root element's layout params are not resolved
        // against the container.
        View view = inflater.inflate(getLayoutId(), null);
        // 加入ButterKnife 绑定
        ButterKnife.bind(this, view);
        // 初始化一些全局数据
        initData(savedInstanceState);
        // 事件监听
        initEvents();
        // 初始化Views
        initViews(view, savedInstanceState);
        // 绑定数据
        loadData();
        return view;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (shouldAnimate()) {//动画
            this.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.anim_none);
        }
    }

    /**
     * Starts the activity without the transition override that startActivity applies.
     */
    protected void launchActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (shouldAnimate()) {//动画
            this.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.anim_none);
        }
    }

    /**
     * 是否启动转场动画,为true:启动动画.
     */
    protected boolean shouldAnimate() {
        return true;
    }

    /**
     * 初始化一些全局数据
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 初始化 Views
     */
    protected abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * 绑定数据
     */
    protected abstract void loadData();

    /**
     * 事件监听
     */
    protected abstract void initEvents();

    /**
     * 应用上下文
     */
    protected Context getAppContext() {
        return context;
    }

    /**
     * 需要加载的布局id
     */
    protected abstract int getLayoutId();
}
