/*
 * The presenter checks a password and its confirmation with a token and saves them, and the view
 * shows an error, success, or the showDoPastDue message.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * @description 设置安全密码
 */
public interface SetPwdContract {
    interface Presenter extends IBasePresenter {
        void checkLockAndSavePassword(String pwd, String confirmPwd, String token);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showErrorMsg(String message);

        void showSucc();

        void showDoPastDue(String message);

    }
}
