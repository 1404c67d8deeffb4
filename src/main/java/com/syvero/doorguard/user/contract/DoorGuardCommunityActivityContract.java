/*
 * Declares the Model, Presenter and View roles for finding a community. The Model gets the current
 * location through a LocationChangeListener callback and loads communities for a longitude,
 * latitude and id as an Observable list. It also fetches staff or organization card entities by
 * feed id. The Presenter loads the list and filters it by keyword. The View shows a list and
 * exposes its CustomSearchView and feed id.
 */
package com.syvero.doorguard.user.contract;

import android.content.Context;

import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;

import rx.Observable;

public interface DoorGuardCommunityActivityContract {

    /**
     * The location arrives through the listener and not as a return value, while the other three
     * methods return Observables.
     */
    interface Model {
        /**
         * 获取当前的位置信息
         *
         * @param locationChangeListener 位置信息的回调
         */
        void getLocationInfo(Context context, LocationChangeListener locationChangeListener);


        /**
         * 获取小区信息
         *
         * @param longitude
         * @param latitude
         * @param id
         * @return 小区数据
         */
        Observable<List<TNPDoorGuardCommunityListResult>> getCommunityData(double longitude, double latitude, String id);


        /**
         * 获取个人的名片信息
         *
         * @param userFeedId
         * @return
         */
        Observable<StaffCardEntity> getStaffCardInfo(String userFeedId);

        /**
         * 获取公司的名片信息
         *
         * @param userFeedId
         * @return
         */
        Observable<OrgCardEntity> getOrgCardInfo(String userFeedId);

    }


    interface Presenter<T> extends IBasePresenter {
        /**
         * 加载小区数据
         */
        void loadCommunityData();

        /**
         * 根据关键字比对小区列表进行筛选
         *
         * @param keyword
         */
        void filterCommunityData(String keyword);


    }

    /**
     * T is the element type of both updateUI's list and the search view, which keeps the two in
     * step.
     */
    interface View<T> extends IBaseExtraView {
        /**
         * 将小区数据更新到界面上
         *
         * @param datas
         */
        void updateUI(List<T> datas);


        /**
         * 获取搜索的自定义控件
         *
         * @return
         */
        CustomSearchView<T> getSearchView();

        /**
         * 获取对应的FeedId
         *
         * @return
         */
        String getFeedId();


    }

}
