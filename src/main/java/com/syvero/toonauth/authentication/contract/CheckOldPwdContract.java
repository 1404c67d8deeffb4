/*
 * The presenter validates an old password with a mobile number; on success the view receives a
 * password token, the kind other contracts here take as pwdToken, and otherwise an error message.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface CheckOldPwdContract {
    interface Presenter extends IBasePresenter {
        void validPassword(String old, String mobile);

    }

    interface View extends IBaseExtraView<Presenter> {

        void checkPwdSucc(String pwdToken);

        void showErrorMsg(String message);

    }
}
