/*
 * Callbacks a presenter makes on its screen; the base activity and base fragment leave the last
 * three empty.
 */
package com.syvero.search.mvp.view;

/**
 * What a search presenter asks of its screen.
 */
public interface IView {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();

    void onRefreshDatas();

    void onFail(int failType, String msg);

    void onShowLoading(int type);
}
