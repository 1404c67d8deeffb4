/*
 * Defines the common locations list screen: model Observables fetch and delete positions, and the
 * presenter turns the results into view calls such as showCommonPosition, setNoDataView,
 * showEmptyImage and showAddButton. openAddPosition passes title, detail, map address, id, map
 * image and a request code along with an Activity, so the opened screen's result comes back
 * through that Activity. Deletion is offered both as a dialog step and as a direct delete.
 */
package com.syvero.user.setting.contract;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserDeleteCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionOutput;

import java.util.List;

import rx.Observable;

public interface CommonLocationsContract {

    interface Model {
        /**
         * 获取常用位置
         *
         * @param listCommonPositionInput
         * @return
         */
        Observable<TNPUserGetListCommonPositionOutput> getListCommonPosition(TNPUserGetListCommonPositionInput listCommonPositionInput);

        /**
         * 删除常用位置
         *
         * @param deleteCommonPositionInput
         * @return
         */
        Observable<Object> deleteCommonLocation(TNPUserDeleteCommonPositionInput deleteCommonPositionInput);
    }

    /**
     * Besides the isEmpty flag of showCommonPosition there are two separate empty-state calls,
     * setNoDataView and showEmptyImage; which one the presenter uses decides what the empty screen
     * shows.
     */
    interface View extends IBaseExtraView<CommonLocationsContract.Presenter> {

        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);

        /**
         * 设置适配器
         *
         * @param myAdapter 适配器
         */
        void setListAdapter(RecyclerView.Adapter myAdapter);

        /**
         * 设置空数据
         */
        void setNoDataView();

        /**
         * 更新右侧编辑按钮状态
         */
        void updateRightBtn();

        /**
         * 显示空组件
         */
        void showEmptyImage();

        /**
         * 显示常用位置数据
         *
         * @param commonPositions 常用位置列表
         * @param isEmpty         是否空 true：为空，false：不为空
         */
        void showCommonPosition(List<TNPUserCommonPosition> commonPositions, boolean isEmpty);

        /**
         * 显示添加按钮
         * true:显示，false:不显示
         *
         * @param isCan
         */
        void showAddButton(boolean isCan);

    }

    /**
     * openAddPosition takes an Activity and a requestCode, so the opened screen's result is
     * delivered to that Activity's onActivityResult under that code.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取常用位置列表
         */
        void getCommonPosition();

        /**
         * 打开添加常用位置页面
         */
        void openAddPosition(Activity address, final String locationTitle, final String locationDetail, final String mapAddress, String commonLocationId,String mapImage,final int requestCode);

        /**
         * 打开常用位置列表
         *
         * @param commonLocation 常用位置实体
         */
        void openSendCommonPosition(TNPUserCommonPosition commonLocation);

        /**
         * 编辑常用位置
         */
        void openSendVicinityActivity(TNPUserCommonPosition commonLocation);

        /**
         * 删除常用位置提示框
         *
         * @param commonPosition 常用位置
         */
        void deleteCommonPositionDialog(TNPUserCommonPosition commonPosition);

        /**
         * 删除常用位置
         *
         * @param commonPosition 常用位置
         */
        void deleteCommonPosition(TNPUserCommonPosition commonPosition);
    }
}
