/*
 * The presenter checks a name and ID number along with mobile, head flag, type and bank number.
 * The view receives success with the verified details, token, sex, address, auth type and secret,
 * or failure with an error code and source. It can also show an error or disabled notice, or one
 * of three prompts for an ID number that is already highly authenticated, primarily authenticated,
 * or being authenticated.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface PrimaryAuthenticationContract {
    interface Presenter extends IBasePresenter {
        void checkCard(String personName, String idCardNo,String mobile,boolean isHead,int type,String bankNum);
    }

    interface View extends IBaseExtraView<Presenter> {

        void checkCardFail(String errCode, int source);

        void checkCardSucc(String name, String idCard, String bankNo, String icon, boolean editNew, String token,
                           String sex, String IDAddress,int authType,String secret);

        void showErrorMsg(String message);

        void showDisableMsg();

        void promptIdCardHighAuthed(String verifyContent,String idCard,String bankNum,String code);
        void promptIdCardPrimaryAuthed(String verifyContent,String idCard,String bankNum);
        void promptIdCardPrimaryAuthing(String verifyContent);
    }
}
