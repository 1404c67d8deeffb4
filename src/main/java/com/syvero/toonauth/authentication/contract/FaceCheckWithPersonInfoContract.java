/*
 * The presenter runs a face check from a name, ID number, bank number, mobile and toon id, with a
 * variant that also takes a password token, and loads the SDK list. The view then starts the face
 * SDK either with a given living-check object or in random mode, and reports success or failure
 * with a code. It can also show a disabled notice or offer a switch to bank-card checking.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;

public interface FaceCheckWithPersonInfoContract {
    interface Presenter extends IBasePresenter {
        /**
         * 人脸识别
         * @param name   姓名
         * @param idCard 身份证号
         */
        void faceCheck(String name, String idCard, String bankNum, String mobile, String toonId);
        void faceCheckWithPersonInfo(String name, String idCard, String bankNum, String mobile, String pwdToken, String toonId);
        void getSdkList();
    }

    interface View extends IBaseExtraView<Presenter> {

        void showErrorMsg(String message);

        void showDisableMsg();

        void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck livingCheck);

        void invokeCheckFaceSdkWithRandom();

        void onCheckErrorTryBankCard();

        void compareFail(int code, String message);

        void compareSucc(String name, String idCard, String bankNum, String mobile, String token);

        void faceCheckPersonInfoCompareSucc(String token);
    }
}
