/*
 * MVP contract for the app-management screen. The Presenter loads data, reacts to search, item
 * taps and onShow, and uploads the edited menu as a list of FirstPageInfo. The View shows grouped
 * apps, native apps, loading dialogs, toasts and network state. Unlike the other contracts here,
 * it declares no Model interface.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;

import java.util.List;

public interface CustomManagerAppContract {
    interface Presenter extends IBasePresenter {
        void JumpSearch();

        void ListViewItemClick(FirstPageInfo instance);

        void loadLocalData();// 加载本地数据,或者请求网络

        void onShow();

        void uploadSelfMenu(List<FirstPageInfo> posts);//上传所有的数据到云端
    }

    interface View extends IBaseView<Presenter> {
        void showAllServe(List<AppGroupsBean> beanList);

        void showNativeApp();

        /**
         * 关闭对话框
         */
        void dismissLoadingDialogs();

        /**
         * 显示对话框
         *
         * @param b
         */
        void showLoadingDialogs(boolean b);

        /**
         * 提示信息
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * http请求网络状态
         */
        void ShownetStatus();
    }

}
