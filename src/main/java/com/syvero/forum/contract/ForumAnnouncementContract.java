/*
 * Covers the view, presenter and model for a forum's announcement list. The model fetches the
 * announcements and removes one, both as Observables. The presenter loads data and reacts to the
 * right button, taps and long presses. showDeleteDialog and deleteAnnouncement take the same item
 * and list position, so a confirmed dialog can hand its arguments straight back to the presenter.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAfficheOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumAnnouncementContract {

    /**
     * Extends IBaseExtraView with no type argument, unlike most contracts here, so the presenter
     * type is not bound.
     */
    interface View extends IBaseExtraView {

        void showData(List<ForumAnnouncementBean> groupContent);

        void refreshView();

        void showTextViewPrompt(String content);

        void showErrorToast(String message);

        void showDeleteDialog(ForumAnnouncementBean groupContent, int position);

        void showOkToast(String message);
    }

    interface Presenter extends IBasePresenter {

        void loadData();

        void rightButtonClick();

        /**
         * Takes the standard AdapterView click arguments, so a list listener can forward them
         * unchanged.
         */
        void listItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteAnnouncement(ForumAnnouncementBean groupContent, int position);

        /**
         * Same argument order as onActivityResult, for results from screens started from the list.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface Model {

        Observable<TNPGroupAfficheOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm groupAfficheInputForm);

        Observable<Object> removeGroup(TNPRemoveGroupContentInput removeGroupContentInput);
    }
}
