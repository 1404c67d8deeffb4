/*
 * Loads the new-feature descriptions as an Observable list of TnpUserGetFunDescInput items and
 * passes them to the view's showData; the presenter's loadData takes no arguments.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TnpUserGetFunDescInput;

import java.util.List;

import rx.Observable;

/**
 * @Description: 新功能介绍
 */

public interface NewFunctionIntroductionContract {

    interface Model {
        Observable<List<TnpUserGetFunDescInput>> getFunDesc();
    }

    interface View extends IBaseExtraView<Presenter> {
        void showData(List<TnpUserGetFunDescInput> tnpUserGetFunDescList);
    }

    interface Presenter extends IBasePresenter {
        void loadData();
    }
}
