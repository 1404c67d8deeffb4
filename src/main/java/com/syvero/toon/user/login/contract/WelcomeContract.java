/*
 * Groups the View, Presenter and Model interfaces of the welcome screen. The presenter decides
 * between a specific page and the default page and keeps the cache current. The view shows the
 * chosen result. The model returns the server's start-page list as an Observable.
 */
package com.syvero.toon.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.user.login.bean.WelcomePagInputBean;
import com.syvero.toon.user.login.bean.WelcomePageOutputListBean;

import rx.Observable;

public interface WelcomeContract {
    interface View extends IBaseView<Presenter> {
        void openCustomView();

        void showSpecificPage(String imagePath, String backgroundPath, String picType);//显示指定的启动页

        void showDefaultPage();//显示默认的启动页

        void login();

    }

    interface Presenter extends IBasePresenter {
        void loadData();//加载数据

        void deleteWelcomePage();//删除现存的启动页

        void chooseShowWay();//根据之前存在的启动页进行显示

        void deleteOldData();//删除之前的过期数据

        void updateData();//更新数据
    }

    interface Model {
        Observable<WelcomePageOutputListBean> getWelcomePageData(WelcomePagInputBean bean);
    }
}
