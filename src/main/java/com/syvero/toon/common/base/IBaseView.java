/*
 * View half of the MVP pair: it gets its presenter and hands out a Context.
 */
package com.syvero.toon.common.base;

import android.content.Context;

/**
 * The view of an MVP screen.
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    Context getContext();
}
