/*
 * Declares the three roles of a charge that is confirmed with a code. The Presenter takes the
 * pre-charge output, the bound card and the code, and answers through View callbacks. A charge
 * ends in onChargeSuccess or onChargeFail. Resending a code has one failure callback and two
 * success callbacks. The Presenter also exposes a countdown start and cancel pair and handles
 * touches for closing the keyboard.
 */
package com.syvero.toonpay.wallet.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toonpay.wallet.bean.TNPDoChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeNewOutput;

public interface WalletVerifyCodeContract {
    interface Model {

        void charge();

        void reGainMsgVerifyCode();

    }

    /**
     * Binding the View to this contract's Presenter type happens through the type parameter of
     * IBaseExtraView.
     */
    interface View extends IBaseExtraView<Presenter> {

        void onChargeSuccess(TNPDoChargeOutput tnpDoChargeOutput);

        void onChargeFail(RxError e);

        void onReGainMsgVerifyCodeSuccess();

        void onReGainMsgVerifyCodeFail(Throwable th);

        /**
         * Sits beside the plain onReGainMsgVerifyCodeSuccess and differs by carrying a
         * TNPResendValcodeNewOutput.
         */
        void onReGainMsgVerifyCodeSuccessNew(TNPResendValcodeNewOutput output);

        void updateGetCodeButton(String text, boolean enable, int textColorId);

        void updateEditTextContext();
    }

    interface Presenter extends IBasePresenter{
        void startCountDownTimer();

        void cancelCountDownTimer();

        void charge(TNPPreChargeOutput preChargeOutput, TNPGetListBindBankCardOutput bankCard, String code, int requestType);

        String getSelectTeleCode(String teleName);

        void reGainMsgVerifyCode(TNPPreChargeOutput preChargeOutput, TNPGetListBindBankCardOutput bankCard, TNPPreChargeInput input);

        String getTeleCode();

        String getMobile();

        void reGainMsgVerifyCodeNew(TNPPreChargeOutput preChargeOutput, TNPGetListBindBankCardOutput bankCard, TNPPreChargeInput input);

        void onClickCloseKeyBoard(MotionEvent event);
    }
}
