/*
 * MVP contract for leaving a message: the view passes the content and a mobile number to
 * submitGuestbook, and its only callback is setBackGovernmentList.
 */
package com.syvero.toon.governmentcontact.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * 政务留言 Contract
 */
public interface GovernmentGuestbookContract {

    interface View extends IBaseView<Presenter> {
       void setBackGovernmentList();
    }

    interface Presenter extends IBasePresenter {
        void submitGuestbook(String content, String mobile);
    }
}
