/*
 * Contract for changing an admin's password: the presenter reads the Intent, validates with
 * checkPassword, and submits through the model's updateAdminPwd together with the admin entity.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

public interface ModifyPasswordContract {
    interface View extends IBaseView<Presenter>{

        //显示加载对话框
        void showDialog();
        //关闭加载对话框
        void dismissDialog();

        //显示提示
        void showToast(String msg);

        //获取日志标志
        String getTag();
    }

    /**
     * Mind the argument order: modifyPassword takes the new password first and the old one second,
     * while checkPassword takes changePwd, oldPwd, newPwd.
     */
    interface Presenter extends IBasePresenter<View>{
        //提交输入的input信息
        void modifyPassword(String newPwd,String oldPwd);

        //获取intent数据
        void getIntentData(Intent intent);

        /**
         * 验证密码规则
         * @param changePwd
         * @param oldPwd
         * @param newPwd
         * @return
         */
        boolean checkPassword(String changePwd, String oldPwd, String newPwd);
    }

    interface Model{
        Observable<Object>  updateAdminPwd(TNPModifyPasswordForm tnpModifyPasswordForm, OrgAdminEntity entity);
    }
}
