/*
 * Declares the Model, Presenter and View roles for a screen that lists the authorization history
 * of valid cards and lets the user retake a card. Both the history load and the retake go from a
 * Model Observable through the Presenter to the View, and each has its own success and failure
 * callback. The Presenter methods take no arguments, so the ids they pass to the Model come from
 * the View's getters.
 */
package com.syvero.doorguard.user.contract;

import android.widget.BaseAdapter;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface DgCardValidHistoryFragmentContract {
    /**
     * retakeCard yields an Observable<Object>, so callers learn of completion or error but get no
     * typed result.
     */
    interface Model {
        /**
         * 获取历史数据
         */
        Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> getHistoryData(String communityId, String apt, TNPDoorGuardCommonInput input);

        /**
         * 补领卡
         *
         * @param communityId
         * @param userId
         * @param input
         * @return
         */
        Observable<Object> retakeCard(String communityId, String userId, TNPDoorGuardCommonInput input);
    }

    /**
     * requestRetakeCard stands for the user's confirmation of a retake. The View's
     * showReTakeDialog is the matching prompt, and the outcome comes back through onReTakeSuccess
     * or onReTakeFailed.
     */
    interface Presenter extends IBasePresenter<View> {
        /**
         * 获取历史数据
         */
        void obtainHistoryData();

        /**
         * 用户确认补领卡
         */
        void requestRetakeCard();
    }

    interface View extends IBaseExtraView {

        /**
         * 初始化UI
         */
        void initUI(android.view.View bodyLayout);

        /**
         * 获取客户id
         *
         * @return
         */
        String getCustomerId();

        /**
         * 获取卡或钥匙的类型
         *
         * @return
         */
        int getEntranceType();

        /**
         * 获取Fragment进入时显示的Tab position
         *
         * @return
         */
        int getCurrentPosition();

        /**
         * 显示补领卡Dialog
         */
        void showReTakeDialog();

        /**
         * 设置卡列表适配器
         *
         * @param adapter
         */
        void setAdapter(BaseAdapter adapter);

        /**
         * 获取历史数据成功
         */
        void onGetHistorySuccess();

        /**
         * 获取历史数据失败
         */
        void onGetHistoryFailed();


        /**
         * 补领卡成功
         */
        void onReTakeSuccess();


        /**
         * 补领卡失败
         */
        void onReTakeFailed();
    }
}
