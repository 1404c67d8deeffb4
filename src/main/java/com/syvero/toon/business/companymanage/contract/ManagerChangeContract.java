/*
 * Contract for transferring the admin role to another phone number. The view supplies the combined
 * area code and phone number, shows the old account, and raises confirm, error and
 * not-a-registered-user dialogs; the presenter reads the Intent, loads data after setup and
 * finishes the transfer, and the model sends it with the current admin entity through
 * transferOrgCard.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

public interface ManagerChangeContract {
    interface View extends IBaseView {
        //显示加载弹框
        void showDialog();

        //取消加载弹框
        void dismissDialog();

        //显示提示
        void showToast(String promote);

        /**
         * 获取 区号 + 手机号
         * @return String
         */
        String getPhoneCode();

        /**
         * 设置原管理员账号
         * @param stringExtra
         */
        void setOldAccount(String stringExtra);

        /**
         * 显示确认转让弹框
         */
        void showAcceptDialog();

        /**
         * 错误提示框
         */
        void showErrorDialog(String title,String msg);

        /**
         * 用户不存在的弹框
         */
        void showNotToonUserDialog();

        /**
         * 获取日志标志
         */
        String getTag();
    }


    /**
     * finishChangeManager expects the combined area-code-plus-number string that the view's
     * getPhoneCode returns.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 选择区号手机号
         */
        void openSelectPhoneCodeView();

        /**
         * 获取 intent
         * @param intent
         */
        void getIntentData(Intent intent);

        /**
         * 初始化后的数据加载
         */
        void loadData();

        /**
         * 完成管理员转让
         * @param phoneCode
         */
        void finishChangeManager(String phoneCode);
    }

    /**
     * Takes the admin entity alongside the input form, as the model in ChangeAccountContract does.
     */
    interface Model {
        //转让企业
        Observable<Object> transferOrgCard(TNPTransferOrgCardInput tnpTransferOrgCardInput,OrgAdminEntity orgAdminEntity);
    }
}
