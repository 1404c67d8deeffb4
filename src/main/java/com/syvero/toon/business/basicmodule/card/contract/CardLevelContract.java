/*
 * Declares the roles for the card level screen. The presenter loads the level, title, points,
 * progress and score record through the Model's two Observables and passes each to its own View
 * show method. The deal methods handle the actions offered on the screen, and dealBackData
 * receives activity results started from them.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface CardLevelContract {
    /**
     * Extends IBaseExtraView without a type argument, so this View is not tied to the Presenter
     * below.
     */
    interface View extends IBaseExtraView {
        void showTitle(String levelTitle);

        void showLevel(String level);

        void showPoints(String points);

        /**
         * Takes two double values for the progress view, so fractional progress is passed without
         * rounding.
         */
        void showProgressForHView(double pencent, double click);

        void showRecord(List<TNPIntegralListBean> record);

        void showAvatarUrl(String avatarUrl);
    }

    interface Presenter extends IBasePresenter {
        void dealAddFriends();

        void dealReleaseContent();

        void dealJoinForum();

        void dealOpenWeb();

        void closeActivity();

        void loadData(String userId);

        /**
         * Receives the Android activity-result triple, so the owning screen can forward
         * onActivityResult to it unchanged.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        /**
         * The score call needs a card id and a scene, while getPercentInfo needs only the scene.
         */
        Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String cardId, String scene);

        Observable<TNPGetPercentInfoOutput> getPercentInfo(String scene);
    }
}
