/*
 * The model fetches a mobile code. The presenter requests and checks codes for a mobile and toon
 * id, checks the old password, commits, opens forgotten-password for a toon id, cancels its
 * countdown timer and exposes the telephone code and mobile. The view supplies the old password,
 * entered code and toon id.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface ModifyAuthenticationContract {
    interface Model {
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input);

    }

    interface Presenter extends IBasePresenter {
        void getAuthCode(String mobile, String telCode, String toonId);

        void checkAuthCode(String mobile, String authCode, String toonId);
        void checkOldPwd();
        void commit();

        String getTelCode();

        String getMobile();

        void openForgetPassword(String toonId);

        void cancelCountDownTimer();
    }

    interface View extends IBaseExtraView<Presenter> {
        String getOldPassWord();

        String getAuthCodeText();

        String getToonId();

        void showOneButtonNoticeDialog(String title, String content);

        /**
         * msg is the button text and isClick whether it can be pressed, while state is an int
         * whose values the presenter decides.
         */
        void updateGetCodeButton(String msg, boolean isClick, int state);

    }
}
