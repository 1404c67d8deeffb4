/*
 * Activation variant of the card check, whose presenter takes the same arguments as primary
 * authentication. Its view splits failure into L1 and L2 cases, and only L2 gets an error code. It
 * adds activation success with a toon id and a time-out, and keeps the shared error, disabled and
 * three ID-status prompts.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface ToonCardActivateContract {
    interface Presenter extends IBasePresenter {
        void checkCard(String personName, String idCardNo,String mobile,boolean isHead,int type,String bankNum);
    }

    interface View extends IBaseExtraView<Presenter> {

        void checkCardSucc(String name, String idCard, String bankNo, String icon, boolean editNew, String token,
                           String sex, String IDAddress,int authType,String secret);

        void activiteSucc(String toonId);

        void checkCardFailForL1(int source);
        void checkCardFailForL2(String errCode, int source);

        void showErrorMsg(String message);

        void showDisableMsg();

        void promptIdCardHighAuthed(String verifyContent, String idCard, String phone, String code);
        void promptIdCardPrimaryAuthed(String verifyContent,String idCard,String bankNum);
        void promptIdCardPrimaryAuthing(String verifyContent);
        void overTime();
    }
}
