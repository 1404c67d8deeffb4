/*
 * Declares the Model, Presenter and View roles for a card application form. The Presenter has
 * three steps with no arguments: pick a feed card, open card selection with the chosen tactics
 * data, and submit the form. The View supplies what these steps need, including the Activity and
 * request code that the Model's two choose calls take. Submitting sends a
 * TNPDoorGuardCardApplyMultiInput and returns a raw Observable, so no element type is fixed.
 */
package com.syvero.doorguard.user.contract;

import android.app.Activity;

import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardApplyMultiInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface DoorGuardCardApplyFormActivityContract {

    interface  Model {

        /**
         * 提交申请，请求网络
         * @param input
         * @return
         */
        Observable doSubmit(TNPDoorGuardCardApplyMultiInput input);

        /**
         * 根据公司、小区、地址获取Feed信息
         * @param activity
         * @param feedId
         * @param requestCode
         */
        void doChooseFeedCard(Activity activity, String feedId, int requestCode);

        /**
         * 进入申请卡界面
         * @param activity
         * @param cityId
         * @param data
         * @param requestCode
         */
        void doChooseCard(Activity activity, String cityId, List<TNPDoorGuardTacticsOutput> data, int requestCode);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 选择对应的Feed
         */
        void chooseFeedCard();

        /**
         * 到卡申请界面，并把公司和活动的信息带入
         */
        void chooseCard();

        /**
         * 提交
         */
        void submit();
    }

    interface View extends IBaseExtraView {

        void initView(android.view.View legoView);

        /**
         * 获得feed id
         *
         * @return
         */
        String getFeedId();

        String getCommunityId();

        /**
         * 获得申请信息
         *
         * @return
         */
        TNPDoorGuardCardApplyMultiInput getViewFormInfo();

        /**
         * getChoosedData returns the same List<TNPDoorGuardTacticsOutput> type that doChooseCard
         * takes as its data argument.
         */
        List<TNPDoorGuardTacticsOutput> getChoosedData();

        int getRequestCode();

        Activity getActivity();

    }
}
