/*
 * Declares an empty view and presenter pair; the screen relies only on the base interfaces'
 * methods.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface UserAgreementContract {

    public interface View extends IBaseExtraView<Presenter> {

    }

    public interface Presenter extends IBasePresenter {

    }
}
