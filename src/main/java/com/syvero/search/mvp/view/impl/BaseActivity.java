/*
 * Base activity of the search screens. onCreate binds and attaches the presenter, applies an
 * optional theme and then calls the parent onCreate; onDestroy detaches the presenter after the
 * parent has run. The content view comes from the subclass's getView through onCreateContentView,
 * and the IView callbacks do nothing by default.
 */
package com.syvero.search.mvp.view.impl;

import android.os.Bundle;
import android.view.View;

import com.syvero.search.mvp.presenter.MvpPresenter;
import com.syvero.search.mvp.view.IView;
import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * Base of the search screens: binds the presenter before the header and content are built, and
 * lets it go with the screen.
 */
public abstract class BaseActivity<P extends MvpPresenter> extends BaseTitleActivity implements IView {

    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = bindPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // setTheme must run before any views are inflated, so it comes before super.onCreate; -1
        // keeps the manifest's theme.
        if (getCustomTheme() != -1) {
            setTheme(getCustomTheme());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The screen's own theme, or -1 to keep the one of the manifest.
     */
    protected int getCustomTheme() {
        return -1;
    }

    public abstract P bindPresenter();

    public abstract View getView();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateContentView() {
        return getView();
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

    public void onBackaPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
