/*
 * Covers the view, presenter and model for publishing a forum announcement. The presenter submits
 * the title and content on the right button. From their lengths, passed to dealRightColor, it
 * chooses the colour the view applies through setRightColor. The model creates the announcement as
 * an Observable.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.TNPGroupAfficheInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface ForumAnnouncementReleaseContract {

    interface View extends IBaseExtraView {

        void setRightColor(int color);
    }

    interface Presenter extends IBasePresenter {

        void rightButtonClick(String title, String content);

        void dealRightColor(int titleLength, int contentLength);
    }

    interface Model {

        Observable<Object> createGroupAnnouncement(TNPGroupAfficheInputForm groupAfficheInputForm);

    }
}
