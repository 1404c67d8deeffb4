/*
 * Base fragment of the search result pages. onCreateContentView binds and attaches the presenter,
 * takes the root view from getRootView, passes it to initView and returns it as the content.
 * onDestroy detaches the presenter after the parent has run, and the IView callbacks do nothing by
 * default.
 */
package com.syvero.search.mvp.view.impl;

import android.view.View;

import com.syvero.search.mvp.presenter.MvpPresenter;
import com.syvero.search.mvp.view.IView;

/**
 * Base of the search result pages: binds the presenter, builds the page and lets the presenter
 * go with it.
 */
public abstract class BaseFragment<P extends MvpPresenter> extends com.syvero.toon.common.base.BaseFragment implements IView {

    private P presenter;

    public abstract P bindPresenter();

    public abstract View getRootView();

    public abstract void initView(View rootView);

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected View onCreateContentView() {
        // bindPresenter must not return null here, because attachView is called on its result
        // without a check.
        presenter = bindPresenter();
        presenter.attachView(this);
        View rootView = getRootView();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onRefreshDatas() {
    }

    @Override
    public void onFail(int failType, String msg) {
    }

    @Override
    public void onShowLoading(int type) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
