/*
 * Presenter–view contract for the bank-card authentication step. The presenter moves on with the
 * entered bank details, a token and a mobile number, opens phone verification for a name, ID
 * number and bank number, or rebinds after a scan using a password token. The view reports back
 * through toasts, one- and two-button dialogs and enabling or disabling its controls.
 */
package com.syvero.toonauth.authentication.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;

public interface AuthenticationBankCardContract {
    interface Presenter extends IBasePresenter {
        void onNext(CheckBankInfoInput input,String token,String mobile);

        void openVerifyPhone(Activity mContext, String name, String idCard,String bankNum,int type);

        void changeBoundForScan(CheckBankInfoInput input, String pwdToken);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String message);

        void setControlsState(boolean isClick);

        void showOneButtonNoticeDialog(String title, String content, AuthErrorDialog.OnDialogClickListener listener);

        void showTwoButtonNoticeDialog(String msg);
    }
}
