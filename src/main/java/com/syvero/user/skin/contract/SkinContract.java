/*
 * Declares the three roles of the skin screen. A Model fetches, stores and downloads skin
 * resources, a View renders the list and a progress dialog, and a Presenter is driven by the
 * View's lifecycle and item clicks. Model.init must run first, because SkinModel creates its
 * download manager, subscriptions and resource service there; onDestroyModel releases them.
 */
package com.syvero.user.skin.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.skin.DownLoadManagerPro;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinOutput;

import java.util.List;

import rx.Observable;

public interface SkinContract {
    interface Model{
        void onDestroyModel();

        void init(Context context);

        DownLoadManagerPro getDownLoadManagerPro();

        void downLoadSkin(DesktopResBean bean);

        List<DesktopResBean> getDesktopResBeanList();

        /**
         * Marks the bean whose name equals dataInfoName as current and every other bean as not
         * current.
         */
        void changeTheme(List<DesktopResBean> skinBeanList_local, String dataInfoName);

        Observable<TNPUserGetDesktopSkinOutput> initData();

        Observable<List<DesktopResBean>> getShowDataList();

        List<DesktopResBean> getSkinBeanList();

        void setSkinBeanList(List<DesktopResBean> dataList);
    }
    interface View extends IBaseView<Presenter>{
        void setShowDataList(List<DesktopResBean> dataList);

        void changeStyle();

        void updateBean();

        void showDialog(boolean b);

        void dismissDialog();
    }
    interface Presenter extends IBasePresenter{

        void init();

        void setSkinBeanList(List<DesktopResBean> dataList);

        void clickItem(int position);

        void onResume();

        void onPause();
    }
}
