/*
 * Defines the common information list screen: the model fetches and deletes entries through
 * Observables and the presenter turns the results into view calls. The view takes either a list
 * plus an isEmpty flag or a separate empty-state call, receives its adapter from outside through
 * setListAdapter, and has its right edit button refreshed by updateRightBtn. Deletion is offered
 * both as a confirmation dialog step and as a direct delete.
 */
package com.syvero.user.setting.contract;

import android.support.v7.widget.RecyclerView;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserDeleteCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoOutput;

import java.util.List;

import rx.Observable;

public interface CommonInformationContract {

    /**
     * deleteCommonInfo emits plain Object, so callers get no typed result from it beyond success
     * or error.
     */
    interface Model {
        /**
         * 获取常用信息
         *
         * @param commonInformationInput
         * @return
         */
        Observable<TNPUserGetListCommonInfoOutput> getListCommonInfo(TNPUserGetListCommonInfoInput commonInformationInput);

        /**
         * 删除常用信息
         *
         * @param deleteCommonInfo
         * @return
         */
        Observable<Object> deleteCommonInfo(TNPUserDeleteCommonInfoInput deleteCommonInfo);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);

        /**
         * 设置适配器
         */
        void setListAdapter(RecyclerView.Adapter myAdapter);


        /**
         * 展示默认布局
         */
        void showImageEmpty();

        /**
         * 显示常用信息数据
         *
         * @param commonInfos 常用信息列表
         * @param isEmpty     是否空 true：为空，false：不为空
         */
        void showCommonInformation(List<TNPUserCommonInfo> commonInfos, boolean isEmpty);

        /**
         * 更新右侧编辑按钮状态
         */
        void updateRightBtn();
    }

    /**
     * getListCommonInfo takes no arguments, so the presenter must already hold whatever identifies
     * the user whose list it requests.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取常用信息列表
         */
        void getListCommonInfo();

        /**
         * 跳转添加常用信息页面
         */
        void openAddInformation();

        /**
         * 跳转编辑常用信息页面
         *
         * @param position 常用信息实体
         */
        void openEditInformation(TNPUserCommonInfo position);

        /**
         * 删除信息提示框
         *
         * @param commonInfos 信息
         */
        void deleteCommonInformationDialog(TNPUserCommonInfo commonInfos);

        /**
         * 删除信息
         *
         * @param commonInfos 信息
         */
        void deleteCommonInfo(TNPUserCommonInfo commonInfos);
    }
}
