/*
 * Pairs the home screen's view with its presenter. The presenter queries audit status and audit
 * info and pushes the results into the view through setUserApproveUpgrade and
 * setUserApproveStatus. It also sets the DPF flag on the view and opens the authentication or
 * e-card screens when the view asks.
 */
package com.syvero.bjt.biz.home.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

public interface CustomHomeBizContract {
    interface View extends IBaseView<Presenter> {
        /**
         * CustomBizPresenter calls this only with a non-null status, after it has saved that
         * status locally.
         */
        void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus);

        /**
         * 实名认证的基础数据
         * @param tnpUserNewAuditInfo
         */
        void setUserApproveStatus(TNPUserNewAuditInfo tnpUserNewAuditInfo);

        /**
         * 设置DPF用户状态
         */
        void setDPFStatus(int hasDpfPermissions);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Each successful non-null result is also stored locally and triggers the master-card load
         * in CustomBizPresenter.
         */
        void refreshUserAuditInfo();

        void setOnAuthInfoChangeListener();

        /**
         * 打开认证
         */
        void openAuth();

        /**
         * The presenter does nothing when userinfo is null.
         */
        void openMyECardList(TNPUserNewAuditInfo userinfo);

    }

}
