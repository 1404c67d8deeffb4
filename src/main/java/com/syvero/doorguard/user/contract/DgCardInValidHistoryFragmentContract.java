/*
 * Declares the Model, Presenter and View roles for a screen that lists the authorization history
 * of invalid cards. The Model returns that history as an RxJava Observable for a community id, an
 * apt value and a common input. The Presenter's obtainHistoryData takes no arguments, so the
 * values it needs come from the View's getters. The View hears the outcome through a success or
 * failure callback that carries no data.
 */
package com.syvero.doorguard.user.contract;

import android.widget.BaseAdapter;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface DgCardInValidHistoryFragmentContract {
    interface Model {
        /**
         * 获取失效卡授权历史数据
         */
        Observable<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>> getHistoryData(String communityId, String apt, TNPDoorGuardCommonInput input);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 获取失效卡授权历史数据
         */
        void obtainHistoryData();
    }

    /**
     * setAdapter takes a BaseAdapter, so list rows reach the screen through an adapter and not
     * through onGetHistorySuccess, which carries no payload.
     */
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
         * 刷新或首次进入前lazyLoad
         *
         * @return
         */
        boolean isReLoad();

        /**
         * 设置卡列表适配器
         *
         * @param adapter
         */
        void setAdapter(BaseAdapter adapter);

        void onGetHistorySuccess();

        void onGetHistoryFailed();


    }

}
