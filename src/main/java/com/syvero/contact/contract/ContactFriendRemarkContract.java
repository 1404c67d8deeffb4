/*
 * Pairs a presenter and view for a friend-remark screen: the presenter gets two feed ids with a
 * remark and image string, and the view can only show a toast or finish.
 */
package com.syvero.contact.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface ContactFriendRemarkContract {

    interface Presenter extends IBasePresenter {

        void checkRemark(String myFeedId, String toFeedId, String remark, String image);

        void openGroupLabel(String myFeedId, String toFeedId);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String msg);

        void finishActivity();
    }
}
