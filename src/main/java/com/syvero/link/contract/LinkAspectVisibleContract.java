/*
 * Pairs a view that only toggles a check-status visibility flag with a presenter that adds no
 * methods of its own.
 */
package com.syvero.link.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface LinkAspectVisibleContract {

    interface View extends IBaseView<Presenter> {

        void setCheckStatusVisible(int visible);
    }

    interface Presenter extends IBasePresenter<View> {

    }

}
