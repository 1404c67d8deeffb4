/*
 * Pairs a view and a presenter for editing an existing forum's basic details. It closely follows
 * the create-forum contract but has no background image, join mode or selected-category getter.
 * The view exposes the edited name and subtitle and shows the avatar and categories. The presenter
 * handles photo input, category loading, required-field checks and the top-right button, keeps the
 * forum data as an untyped Object through setData and getData, and adds an isChange query.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface EditForumContract {
    interface View extends IBaseExtraView<Presenter> {

        /**
         * Only an avatar setter is declared here; unlike the create form, there is no background
         * image to show.
         */
        void showForumAvatar(String imgPath);

        String getForumName();

        String getForumSubtitle();

        void showForumCategory(List<String> categoryList);

        void selectForumCategory(String category);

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
         * Same argument order as an Activity's onActivityResult, so photo and card results can be
         * forwarded from the host unchanged.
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
         * 右上角按钮点击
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

        Boolean isChange();
    }

    /**
     * Empty: this contract declares no data operations for editing.
     */
    interface Model {

    }
}
