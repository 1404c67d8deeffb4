package com.syvero.link.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

/**
 * Contract for the link settings entry screen; the view declares no methods.
 */
public interface LinkSettingContract {

    interface View extends IBaseView<LinkSettingContract.Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 打开链接到名片
         *
         * @param isOrg       是否是机构
         * @param type
         * @param cardId      卡片id
         * @param subTitle    标题
         * @param orgAdmin    公司link 管理权限
         * @param status
         */
        void openLinkToCard(boolean isOrg, int type, String cardId, String subTitle, OrgAdminEntity orgAdmin, int status);

        /**
         * 打开编辑链接界面
         *
         * @param isOrg       是否是机构
         * @param type
         * @param cardId      卡片id
         * @param subTitle    标题
         * @param orgAdmin    公司link 管理权限
         * @param status 	  权限
         */
        void openEditLink(boolean isOrg, int type, String cardId, String subTitle, OrgAdminEntity orgAdmin, int status);
    }

}
