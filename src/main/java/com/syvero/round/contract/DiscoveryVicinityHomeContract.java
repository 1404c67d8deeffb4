/*
 * Model-view-presenter contract for the nearby discovery home screen. The presenter receives the
 * query through its latitude, longitude, category and subcategory setters, and getData(pager) asks
 * for one page. The Model returns results as an rx Observable, and View.updateListView receives a
 * list together with its page number. Filter options come from Model.getFilterList by file name
 * and reach the view through showServiceFilterView. A chosen filter node goes back to the
 * presenter through onChange.
 */
package com.syvero.round.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

import rx.Observable;

public interface DiscoveryVicinityHomeContract {

    /**
     * The type argument ties the view to this contract's Presenter.
     */
    interface View extends IBaseView<Presenter> {
        //显示加载更多
        void setPtrfListViewHasMore(boolean hasMore);
        //隐藏无数据图片
        void hideNotDataView(int marginTop);
        //刷新数据
        void updateListView(List<DiscoveryListBean> combine, int pager);
        //显示加载更多界面
        void showLoadPagerFunc();
        //检验是否需要加载更多
        void checkListViewLoadPagerFunc();
        //位置为空时的界面展示
        void showNoDataView_NoGps();
        //检测权限是否开启
        void checkLocationPermission();
        //更新定位文本
        void LocationusualAddress(TNPUserGetListCommonPositionOutput address);
        //更新到第一次界面状态
        void updateUiToGetFirstDataState();
        //展示无数据界面
        void showNotDataView();
        //展示进度对话框
        void showLoadingDialogs(boolean cancelable, String content);
        /**
         * Overload that takes no content text for the dialog.
         */
        void showLoadingDialogs(boolean cancelable);
        //隐藏进度对话框
        void dismissLoadingDialogs(boolean cancelable);
        //填充筛选漏斗
        void showServiceFilterView(List<DiscoverySearchFilterNode> nodeList);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Coordinates arrive here as strings, not as doubles.
         */
        void setLatitude(String latitude);

        String getCategory();

        void setLongitude(String longitude);

        void setCategory(String category);

        void setSubCategory(String subcategory);

        void init(Activity activity);

        void LocationClick(String locationAddress);

        /**
         * Paging state reported back to callers alongside getData(pager).
         */
        int getPageLimit();

        int getCurrentPager();

        void unregist(Activity activity);

        void getData(int pager);

        void startLoacationAfterGetPermission();

        void getFilterList();

        void checkListViewLoadPagerFunc();

        void openSearchActivity(int requestCode, String requestTitle);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onChange(DiscoverySearchFilterNode activeNode);
    }

    interface Model {
        /**
         * Both methods return Observables, so results and errors arrive through subscription
         * rather than as return values.
         */
        Observable<List<DiscoveryListBean>> getVicinityData(TNPSearchInput tnpSearchInput);

        Observable<List<DiscoverySearchFilterNode>> getFilterList(String fileName);
    }


}
