/*
 * Declares the MVP contract for a company card frame. Its View adds company fields and an operator
 * button row that, unlike the card contract's, also takes a job number. Its Presenter adds opening
 * the company page, a destroy hook and a right icon click that receives an anchor view.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.HashMap;
import java.util.List;

public interface FrameCompanyContract {

    interface View extends IBaseExtraView<Presenter>, FrameBaseContract.View {

        /**
         * 显示公司名片
         *
         * @param url
         */
        void showCompanyICON(String url);

        /**
         * 显示公司名片名字
         * @param companyName
         */
        void showCompanyName(String companyName);

        /**
         * 显示公司名片介绍
         * @param introduction
         */
        void showIntroduction(String introduction);

        /**
         * 显示公司手机
         * @param phone
         */
        void showPhone(String phone);

        /**
         * 显示公司邮箱
         * @param mail
         */
        void showMail(String mail);

        /**
         * 显示公司应用和插件
         * @param list
         * @param mapBubble
         * @param creativeness
         */
        void showPluginAndApp(List list, HashMap<Long, BubbleDetail> mapBubble, int creativeness);

        /**
         * 显示操作按钮
         * 是否展示加入名片视图
         * 是否展示收藏视图
         * 是否展开消息开启按钮
         * 这bouble值
         */

        void showOperatorButton(boolean isShowRecommendMyCard, boolean isCollectOpen,
                                int isOpenMsg, String needAttention, String jobNumber);

    }

    /**
     * onRightIconClick names android.view.View in full because this contract's nested View
     * interface hides the simple name inside it.
     */
    interface Presenter extends IBasePresenter, FrameBaseContract.Presenter{

        /**
         * Declared here, but not in the card contract's presenter.
         */
        void onDestroyView();
        /**
         * 打开导入通讯录 or 保存名片
         */
        void saveData();

        void registerReceiver();

        /**
         * 打开二维码二维码
         */
        @Override
        void skipToQRcodePage();

        //拨打电话
        void openPhone();

        //发送邮件
        void openEmail();

        //拍照 toonbox扫码
        void openCommunicate();

        //加载数据
        void loadData(final String feedId, String userId, int type);


        /**
         * Takes list as Object, so the item type the caller passes is not checked at compile time.
         */
        void openAppOrLink(Object list, HashMap<Long, BubbleDetail> mapBubble);

        /**
         * 跳转到公司主页
         */
        void openDetail();
        /**
         * 跳转添加名片页面
         */
        void openExchangeCard();

        /**
         * 展示大图
         */
        void openBigIcon();

        /**
         * 点击更多弹出框
         * @param anchor
         */
        void onRightIconClick(android.view.View anchor);


    }
}
