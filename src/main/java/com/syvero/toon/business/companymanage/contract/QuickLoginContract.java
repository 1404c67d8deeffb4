/*
 * Contract for quick login from a list of companies the user has logged into before. The model
 * loads that list from local storage and writes it back after changes, and checks an admin's token
 * before entry; the view shows the list, closes once quick login succeeds, or shows a message for
 * a user who is not an admin.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.List;

import rx.Observable;

public interface QuickLoginContract {
    interface View extends IBaseView<Presenter> {

        void showLoadingDialog(boolean isShow);

        void dismissLoadingDialog();

        /**
         * 显示已登录企业列表
         * @param orgAdminEntities
         */
        void showData2View(List<OrgAdminEntity> orgAdminEntities);

        //免登陆成功之后需要关闭界面
        void openFrontView();
        //不是管理员需要提示
        void showTextPromote(String msg);
    }

    /**
     * The position arguments of deleteLoginedAdmin and onCheckAdminToken index the list given to
     * showData2View, so they stay valid only while that list is unchanged.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 开始的时候加载数据
         */
        void loadLoginCompanyData();

        /**
         * 保存免登陆记录
         */
        void saveQuickLoginEntityHistory();


        //跳转到首次登陆企业，管理
        void openLoginCompanyView();

        //跳转到创建企业
        void openCreateCompanyView();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 删除登陆的管理
         */
        void deleteLoginedAdmin(int position);

        void onCheckAdminToken(Integer position);
    }

    interface Model {
        /**
         * 校验管理员token
         * @param tnpQuickLoginCkeckForm
         * @return
         */
        Observable<Object> checkAdminToken(TNPQuickLoginCkeckForm tnpQuickLoginCkeckForm);
        Observable<List<OrgAdminEntity>> getOrgAdminEntityFormLocal();

        Observable<Object> updateOrgAdminEntityToLocal(List<OrgAdminEntity> data);

    }
}
