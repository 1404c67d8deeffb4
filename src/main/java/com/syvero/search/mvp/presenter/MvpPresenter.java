/*
 * Presenter contract: BaseActivity and BaseFragment attach their screen when it is created and
 * detach it when it is destroyed.
 */
package com.syvero.search.mvp.presenter;

import com.syvero.search.mvp.view.IView;

/**
 * A presenter that a search screen binds: it is attached to the screen and let go with it.
 */
public interface MvpPresenter<V extends IView> {

    void attachView(V view);

    void detachView();
}
