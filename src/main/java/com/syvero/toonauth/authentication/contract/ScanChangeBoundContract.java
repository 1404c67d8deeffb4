/*
 * Has the same presenter arguments and view callbacks as primary authentication, used here for
 * rebinding after a scan. The view handles success, failure, error and disabled notices and the
 * three ID-status prompts, and adds a time-out through overTime.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface ScanChangeBoundContract {
    interface Presenter extends IBasePresenter {
        void checkCard(String personName, String idCardNo,String mobile,boolean isHead,int type,String bankNum);
    }

    interface View extends IBaseExtraView<Presenter> {

        void checkCardFail(String errCode, int source);
        void checkCardSucc(String name, String idCard, String bankNo, String phone, boolean isNew, String token,
                           String sex, String address,int type,String extra);

        void showErrorMsg(String message);

        void showDisableMsg();

        void promptIdCardHighAuthed(String verifyContent,String idCard,String bankNum,String code);
        void promptIdCardPrimaryAuthed(String verifyContent,String idCard,String bankNum);
        void promptIdCardPrimaryAuthing(String verifyContent);
        void overTime();
    }
}
