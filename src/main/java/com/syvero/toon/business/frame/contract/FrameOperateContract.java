/*
 * Declares the MVP contract for the card operation page. It covers attention, blacklist and
 * special attention state, collect and recommend state, the remark name, friend and stranger
 * lists, reporting, deleting or quitting, and saving a phone number to the contacts. The Presenter
 * also receives scan results through dealBackData and handles clicks from two lists.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.ui.view.SelectTwoPopupWindow;

import java.util.List;

public interface FrameOperateContract {

    /**
     * Extends IBaseExtraView without a type argument, so this View is tied to no presenter type.
     * The other contracts' Views pass their own Presenter.
     */
    interface View extends IBaseExtraView {

        /**
         * Overloaded: this form takes no arguments. The later form takes both button texts, a
         * color, a background id and a listener for the choice.
         */
        void showTwoButtonPopupWindow();

        void showAttentionStatus(boolean isAttention);

        void showBlackListStatus(boolean isBlack);

        void isShowBlackList(boolean isShow);

        void setRemarkName(String name);

        void isShowSpecialAttention(boolean isShow);

        void showSpecialAttentionStatus(boolean isShow);

        /**
         * Collect and recommend state arrive as URL strings rather than as booleans.
         */
        void showCollectStatus(String collectUrl);

        void showRecommendStatus(String recomUrl);

        /**
         * @param friendList
         * @param strangerList
         * @param type         卡片列表类型
         * @param len          分数
         */
        void showCardFriendView(List<String> friendList, List<String> strangerList, String title, int type, int len);
        
        /**
         * 展示来自陌生名片的人列表
         *
         * @param strangerList
         */
        void showCardStrangerView(List<String> strangerList);
        
        /**
         * 群名片
         *
         * @param friendList
         */
        void showGroupFriendView(List<String> friendList);
        
        /**
         * 展示来自群名片的陌生人列表
         *
         * @param strangerList
         */
        void showGroupStrangerView(List<String> strangerList);

        /**
         * 展示回调的UI弹框
         */
        void showTwoButtonPopupWindow(String btnText1, int btnColor1, String btnText2, int btnBackId, final SelectTwoPopupWindow.OnSelectTwoListener selectListener);
    }

    /**
     * The list handlers take different arguments: firstListViewListener also receives the clicked
     * view, while secondListViewListener gets only the parent and position.
     */
    interface Presenter extends IBasePresenter {

        void loadData();

        /**
         * 举报该名片
         */
        void openReport();

        /**
         * 返回响应
         */
        void dealBackButton();

        /**
         * 接收二维码扫描结果
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void dealBackData(int requestCode, int resultCode, final Intent data);

        /**
         * 拉黑、解除拉黑该好友
         *
         * @param isAttention
         */
        void dealBlackList(final boolean isAttention);

        /**
         * 特别关注该好友
         *
         * @param isAttention
         */
        void dealSpecialAttention(final boolean isAttention);

        /**
         * 解除好友关系
         */
        void deleteFriend();

        /**
         * 保存电话到手机通讯录
         */
        void savePhone(final android.view.View view);


        /**
         * 删除名片或退出群聊
         */
        void deleteOrQuit();

        /**
         * 第一条的listview的点击事件
         *
         * @param parent
         * @param view
         * @param position
         */
        void firstListViewListener(AdapterView<?> parent, android.view.View view, int position);

        /**
         * 第二条的listview的点击事件
         *
         * @param parent
         * @param position
         */
        void secondListViewListener(AdapterView<?> parent, int position);

        void registerSubscription();
    }
}
