/*
 * Declares the roles for editing a link registered to a card. The view shows the name, subtitle,
 * avatar, visibility and staff-grant state. The presenter handles results returned from child
 * screens and decides whether to update or register the app. The model sends register, update and
 * staff-grant requests. Every model call takes an OrgAdminEntity, which LinkModel uses to choose
 * between company endpoints with admin headers and the personal or organization ones.
 */
package com.syvero.link.contract;

import android.content.Intent;

import com.syvero.link.util.LinkInfo;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGrantAppOrgGrayInput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;

public interface LinkEditContract {

    interface View extends IBaseView<LinkEditContract.Presenter> {

        /**
         * 更新名片链接
         *
         * @param isChange
         */
        void setChange(boolean isChange);

        /**
         * 设置链接数据
         *
         * @param app
         */
        void setDataSet(TNPGetListRegisterAppOutput app);

        /**
         * 显示加载窗
         *
         * @param isShow
         */
        void showLoadingDialog(boolean isShow);

        /**
         * 隐藏加载窗
         */
        void dismissLoadingDialog();

        /**
         * 显示链接信息 名称、副标题、头像
         *
         * @param linkName
         * @param linkSubTitle
         * @param linkAvatar
         */
        void showLinkInfo(String linkName, String linkSubTitle, String linkAvatar);

        /**
         * 显示链接可见性
         *
         * @param visibility
         */
        void showLinkVisibility(int visibility);

        /**
         * 设置是否显示授权员工icon
         *
         * @param visibility
         */
        void showGrantStaffAuthVisible(int visibility);

        /**
         * 打开桌面页面
         *
         * @param isCancel 是否取消设置查看权限
         */
        void openFrontView(int isCancel);

        /**
         * Takes the management icon as a String, unlike the other show methods here, which take
         * visibility ints.
         */
        void showManageIcon(String icon);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 手动修改数据时变更
         *
         * @param app
         */
        void setLinkInfo(TNPGetListRegisterAppOutput app);

        /**
         * 更新是否被修改
         *
         * @return
         */
        boolean isStaffedUpdate();

        /**
         * 更新链接图片地址
         *
         * @param url
         */
        void updateLinkAddressIcon(String url);

        /**
         * 保存数据
         *
         * @param dataSet
         * @param iconUrl
         */
        void setActivityResultData(int requestCode, int resultCode, Intent data, TNPGetListRegisterAppOutput dataSet, String iconUrl, OrgAdminEntity orgAdmin);

        /**
         * 获取标题
         *
         * @param dataSet
         * @return
         */
        String getTitle(TNPGetListRegisterAppOutput dataSet);

        /**
         * 打开链接可见范围修改界面
         */
        void openLinkVisibilityChooseView(String feedId);

        /**
         * Opens the screen for granting the link to company staff; the admin entity supplies the
         * credentials that the later grant request needs.
         */
        void openEditAuthStaffView(OrgAdminEntity orgAdmin);

        /**
         * 当app数据变化后：如果是符合修改入口进入的，则更新更新数据；如果是符合注册入口进入，则更新图标后进行注册
         */
        void updateOrRegisteredApp(LinkInfo linkInfo, TNPGetListRegisterAppOutput dataSet, String iconUrl, OrgAdminEntity orgAdmin, int requestCode, boolean mIsOrg);

        /**
         * Loads screen data from an app detail; requestCode identifies the entry path, which
         * updateOrRegisteredApp also uses to choose between update and register.
         */
        void getActivityData(TNPGetListRegisterAppOutput appDetail, int requestCode, OrgAdminEntity orgAdmin);
    }

    interface Model {

        /**
         * In LinkModel, a non-null orgAdmin sends this to the company endpoint; otherwise the card
         * type of the input's feed chooses the personal or the organization endpoint.
         */
        void registerApp(TNPRegisterAppInput input, OrgAdminEntity orgAdmin, ToonModelListener<TNPAddRegisterAppOutput> listener);

        void updateApp(TNPRegisterAppInput input, OrgAdminEntity orgAdmin, ToonModelListener<Object> listener);

        /**
         * Requires a non-null orgAdmin, because its admin account and auth key build the request
         * header.
         */
        void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput input, OrgAdminEntity orgAdmin, ToonModelListener<Object> listener);
    }

}
