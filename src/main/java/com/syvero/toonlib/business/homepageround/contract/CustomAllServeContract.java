/*
 * MVP roles for the all-services screen. The Presenter loads service groups by an int type and
 * opens a chosen FirstPageInfo. The View renders the resulting AppGroupsBean list or a reminder
 * dialog. The Model exposes the fetch, menu-sync and click-sync calls as rx Observables whose
 * results reach the caller through a subscription.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;

import java.util.List;

import rx.Observable;

public interface CustomAllServeContract {
    interface Presenter extends IBasePresenter {
        void loadData(int type);

        void openServeItem(FirstPageInfo instance);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showAllServe(List<AppGroupsBean> beanList);
        void showReminderDialog();
    }

    interface Model {
        /**
         * 获取更多行业列表
         *
         * @return
         */
        Observable<MoreServiceResponse> getMoreServiceData(int type);

        /**
         * 同步选中应用
         *
         * @param input
         * @return
         */
        Observable<String> postSelfMenu(String input);

        /**
         * Takes the app id as a String and emits the reply as a String, the same shape as
         * postSelfMenu.
         */
        Observable<String> postClickApp(String appId);
    }
}
