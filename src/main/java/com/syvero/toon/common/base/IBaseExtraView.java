/*
 * Adds the shared loading dialog and empty-data view to the MVP view contract. Each show method
 * has a matching dismiss method. Implementations decide how the widgets look and where they sit.
 */
package com.syvero.toon.common.base;

/**
 * A view that also shows the loading dialog and the shared empty view.
 */
public interface IBaseExtraView<P> extends IBaseView<P> {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();

    /**
     * @param resId  the image of the empty view
     * @param key    the name of the text resource shown below it
     * @param width  the design width of the image
     * @param height the design height of the image
     */
    void showNoDataView(int resId, String key, int width, int height);

    void dismissNoDataView();
}
