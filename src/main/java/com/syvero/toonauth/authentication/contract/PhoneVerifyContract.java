/*
 * The presenter handles SMS work for phone verification: it sends and validates codes for a phone,
 * for a card flow, to a bank code, and together with an ID number, and it submits bank details.
 * The view updates the get-code button, shows a notice dialog that returns a CPromise for the
 * caller to follow, reports success with a toon id, or shows an error.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.solbeto.router.operators.CPromise;

public interface PhoneVerifyContract {
    interface Presenter extends IBasePresenter {
        void sendSmsCode(String phone);

        void validSmsCode(String phone, String smsCode);

        void cardVerifyCode(String mobile, String code);

        void cardSendSmsCode(String mobile);

        void sendSmsToBankCode(String bankCode);

        void validSmsCodeAndIdCard(String phone,String smsCode, String idCard);

        void submitBankInfo(String name, String idCard, int activate_toonpic);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateGetCodeButton(String msg, boolean isClick, int state);

        CPromise showOneButtonNoticeDialog(Context context,String title,String content,String button);

        void validSucc(String toonId);

        void showErrorMsg(String message);
    }
}
