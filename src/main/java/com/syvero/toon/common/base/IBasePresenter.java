/*
 * Presenter half of the MVP pair, typed by the view it drives.
 */
package com.syvero.toon.common.base;

/**
 * The presenter of an MVP screen; the view calls onDestroyPresenter when it goes away.
 */
public interface IBasePresenter<V> {

    void onDestroyPresenter();
}
