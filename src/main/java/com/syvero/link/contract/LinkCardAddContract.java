package com.syvero.link.contract;

import android.content.Intent;

import com.syvero.link.bean.LinkCardAddBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;

/**
 * Contract for adding a link to a card: view setters, presenter actions and the register/update
 * model calls.
 */
public interface LinkCardAddContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示链接名称
         *
         * @param name
         */
        void showLinkName(String name);

        /**
         * 设置链接可见性
         *
         * @param visible
         */
        void showLinkVisibility(int visible);

        /**
         * 显示卡片名称
         *
         * @param name
         */
        void showFriendName(String name);

        /**
         * 显示卡片副标题
         *
         * @param subtitle
         */
        void showFriendSubtitle(String subtitle);

        /**
         * 获得链接名称控件内容
         *
         * @return
         */
        String getLinkNameText();

        /**
         * 显示服务等级
         *
         * @param serviceLevel
         * @param serviceLevelName
         */
        void showServiceLevel(String serviceLevel, String serviceLevelName);

        /**
         * 显示生日
         *
         * @param birthday
         */
        void showAge(String birthday);

        /**
         * 显示性别
         *
         * @param sex
         */
        void showSex(int sex);

        /**
         * 显示头像
         *
         * @param avatar
         * @param memberId
         */
        void showAvatar(String avatar, String memberId);

    }

    /**
     * Unlike the view, the presenter is declared against the raw IBasePresenter type with no view
     * parameter.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 初始化View数据
         * @param isEmptyData
         * @param name
         * @param subtitle
         * @param birthday
         * @param sex
         * @param avatar
         * @param app
         */
        void initViewData(boolean isEmptyData, String name, String subtitle, String birthday, int sex, String avatar,
                          TNPGetListRegisterAppOutput app);

        /**
         * 获取提交按钮数据
         * @param cardContent
         */
        void setCommitButton(LinkCardAddBean cardContent);

        /**
         * 设置名片链接状态
         * @param status
         */
        void setCardLinkStatus(String status);

        /**
         * 点击链接完成数据回调
         * @param data
         */
        void onActivityResultAddLink(Intent data);

    }

    /**
     * Same two calls as LinkEditContract.Model, so LinkModel serves both contracts.
     */
    interface Model {

        /**
         * A null orgAdmin sends the request down the personal or org path; a non-null one sends it
         * through the company path with admin headers.
         */
        void registerApp(TNPRegisterAppInput input, OrgAdminEntity orgAdmin, ToonModelListener<TNPAddRegisterAppOutput> listener);

        void updateApp(TNPRegisterAppInput input, OrgAdminEntity orgAdmin, ToonModelListener<Object> listener);

    }

}
