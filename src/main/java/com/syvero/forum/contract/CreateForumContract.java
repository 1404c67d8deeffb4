/*
 * Pairs a view and a presenter for the create-forum form. The view holds the typed name, subtitle
 * and chosen category, and shows the avatar, background, category list and join mode. The
 * presenter loads the server's categories, handles taking or picking photos, turns a join-mode
 * code into display text, and checks required fields, switching the top-right button through
 * setRightBtnEnable. setData and getData carry the form state as an untyped Object, and the Model
 * interface declares no operations.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface CreateForumContract {
    interface View extends IBaseExtraView<Presenter> {

        void showForumAvatar(String imgPath);

        void showForumBackground(String imgPath);

        /**
         * The view keeps the form text, and these getters let the presenter pull the current
         * values when it needs them instead of being pushed each edit.
         */
        String getForumName();

        String getForumSubtitle();

        String getSelectedCategory();

        void showForumCategory(List<String> categoryList);

        /**
         * Takes the category as a plain string, the same type getSelectedCategory hands back, so a
         * value read from the view can be passed straight in.
         */
        void selectForumCategory(String category);

        /**
         * 显示论坛参与方式
         */
        void showForumMode(String mode);

        /**
         * 设置右上角按钮状态
         *
         * @param enabled
         */
        void setRightBtnEnable(boolean enabled);

        void showToast(String msg);

        /**
         * 设置显示内容
         * @param object
         */
        void setViewData(Object object);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Same argument order as an Activity's onActivityResult, so results from the camera or
         * picker screens can be forwarded unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 选择名片
         */
        void onSelectCard();

        /**
         * 选择论坛分类
         */
        void onSelectCategory(String categoryName);

        /**
         * 获取服务端预定义的话题分类数据
         */
        void getCategoryData();

        /**
         * 选择参与方式
         */
        void onJoinMode();

        /**
         * 获取参与方式
         * @param joinModeCode 参与方式code
         * @return 参与方式描述
         */
        String getJoinModeName(String joinModeCode);

        /**
         * 创建论坛
         */
        void onRightButtonClick();

        /**
         * 检查必填信息
         */
        void checkRequiredFields();

        /**
         * 拍照
         */
        void onTakePhoto(String content);

        /**
         * 选择图片
         */
        void onChoosePhoto(String content);
        /**
         * 返回键
         */
        void onBackPressed();

        /**
         * 设置论坛基本信息
         * @param o
         */
        void setData(Object o);

        /**
         * 获取论坛基本信息
         * @return 论坛基本信息
         */
        Object getData();

    }

    /**
     * Empty: this contract declares no data operations on a Model.
     */
    interface Model {

    }
}
