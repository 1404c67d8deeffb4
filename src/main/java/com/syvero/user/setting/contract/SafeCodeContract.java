/*
 * Defines the view, presenter and model interfaces of a verification-code screen. The presenter
 * supplies the mobile number and country code, asks for text or voice codes, checks a code, logs
 * in with one and handles back and navigation actions. It updates the view's get-code button,
 * notice dialog and edit text along the way. Presenter methods take plain strings, while each
 * model call takes a tnp input object and returns an rx Observable of the service output, so an
 * implementation maps between the two.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface SafeCodeContract {

    public interface View extends IBaseExtraView<Presenter> {

        /**
         * Button text, the clickable flag and the color id come in one call, so one call sets the
         * whole button state.
         */
        void updateGetCodeButton(String btnText, boolean isClick, int colorId);

        void showOneButtonNoticeDialog(String content, String buttonText);

        void updateEditTextContext();

    }

    public interface Presenter extends IBasePresenter {

        String getTeleCode();

        String getSelectTeleCode(String teleCode);

        String getMobile();

        void showVoiceCodeDialog(String mobile, String teleCode);

        void getVoiceCode(String mobile, String teleCode);

        void getMobileAuthCode(String feedId, String mobile, String teleCode);

        void checkAuthCode(String feedId, String mobile, String teleCode);

        void loginWithVCode(String authVCode);

        void cancelCountDownTimer();

        void openForgetPassword();

        void openPhoneNum(String phoneNun, String teleCode);

        void onBackPressed(String userFeedId, String phoneNum, String phoneArea);
    }


    public interface Model {

        /**
         * Has the same input and output types as getVCode, so the two can't be told apart by
         * signature alone.
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput info);

        Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput info);

        Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVoiceCodeInput info);

        /**
         * Checks a code but yields a register output, not the login output that loginWithVCode
         * returns.
         */
        Observable<TNPUserRegisterOutput> safeCheckAuthCode(TNPUserCheckVCodeBeforeLoginInput info);

        Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput info);

    }
}
