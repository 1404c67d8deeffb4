/*
 * Covers the view, presenter and model for choosing a forum's join mode. The presenter keeps the
 * selected mode code through setJoinMode and getJoinMode and applies it when next is pressed. The
 * model sends the update as an Observable of TNPCreateGroupOutputForm, and the view shows the mode
 * and short messages.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;

import rx.Observable;

public interface ForumJoinModeContract {
    interface View extends IBaseExtraView<Presenter> {
        void showJoinMode(String joinMode);

        void showToast(String text);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 设置论坛加入方式
         */
        void onNextPressed();

        void setJoinMode(String joinModeCode);

        String getJoinMode();
    }

    interface Model {

        /**
         * Same signature as updateGroup in ForumInfoContract.Model.
         */
        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm updateGroupInputForm);
    }
}
