package com.syvero.user.setting.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionOutput;

import rx.Observable;

/**
 * One contract serves both adding and editing a common position.
 */
public interface AddOrEditCommonPositionContract {

    interface Model {
        /**
         * 添加常用位置
         *
         * @param createCommonPositionInput
         * @return
         */
        Observable<TNPUserCreateCommonPositionOutput> addCommonPosition(TNPUserCreateCommonPositionInput createCommonPositionInput);

        /**
         * 编辑常用位置
         *
         * @param createCommonPositionInput
         * @return
         */
        Observable<Object> editCommonPosition(TNPUserCreateCommonPositionInput createCommonPositionInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Fills the location text once a place has been picked on the map.
         */
        void updatePositionContent(String location);
        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);

        /**
         * 显示智能提示框
         *
         * @param result 提示信息
         */
        void showTextViewPrompt(String result);

        /**
         * 设置右侧保存按钮是否可以点击
         *
         * @param isClick true 可以点击，false 不可以点击
         */
        void setRightBtnIsClick(boolean isClick);
    }

    /**
     * The map page result comes back through onActivityResult, which feeds updatePositionContent.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 进入位置列表页面
         */
        void enterLocationMapActivity();

        /**
         * 添加常用位置
         *
         * @param address  内容地址
         * @param position 常用位置实体
         * @param location 地址
         */
        void addCommonPosition(Activity address, TNPUserCommonPosition position, String location);

        /**
         * 编辑常用位置
         *
         * @param address  内容地址
         * @param position 常用位置实体
         * @param location 地址
         */
        void editCommonPosition(Activity address, TNPUserCommonPosition position, String location);

        /**
         * 显示标题栏提示框
         *
         * @param activity address 显示地址
         */
        void showBackTitleDialog(Activity activity);

        /**
         * 获取更新后的常用位置实体
         *
         * @param locationTitle        标题
         * @param locationDetail       内容
         * @param locationGeographical 地址
         * @return TNPUserCommonPosition：更新后的常用位置实体数据
         */
        TNPUserCommonPosition getUpdateCommonPositionBeans(String locationTitle, String locationDetail, String locationGeographical);

        /**
         * 获取常用位置实体
         *
         * @return TNPUserCommonPosition：常用位置实体数据
         */
        TNPUserCommonPosition getUserCommonLocationBean();

        /**
         * 获取地图页面显示位置实例
         *
         * @param requestCode 请求数据
         * @param resultCode  响应结果
         * @param data        返回的数据
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
