/*
 * MVP contract for the custom homepage. The Presenter handles taps (search, carousel item,
 * headline, notice, more apps, web pages) and visibility changes through onShow. It also hands one
 * OnItemClickAPP listener to the item views. The Model returns each server call as an rx
 * Observable, which the Presenter subscribes to. The View then receives the results: region list,
 * carousel and custom services, weather, search hint and header background, plus loading, toast
 * and network-state feedback.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomRequest;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomResponse;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

import rx.Observable;

/**
 * desc  : 定制首页P层契约类
 */
public interface CustomHomePageContract {
    /**
     * In onShow the signature takes isHidden first and isFirst second, so callers must pass the
     * arguments in that order whatever the parameter docs list.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 首页跳转搜索keyword
         */
        void JumpSearch();

        /**
         * 首页轮播项点击事件
         *
         * @param itemData2
         */
        void ListViewItemClick(FirstPageInfo itemData2);

        /**
         * 点击头条
         */
        void jumpToplineClick(ToplineBean topline);

        /**
         * 点击公示
         *
         * @param notice
         */
        void jumpNoticeClick(NoticeItem notice);

        /**
         * 获取默认区域
         */
        void getRegionList();

        /**
         * jump更多(北京)
         */
        void JumpmoreApp(int type);

        /**
         * 更新更多里面的应用
         */
        void updateMoreServiceData();

        /**
         * 是否在前景
         *
         * @param isFirst
         * @param isHidden
         */
        void onShow(boolean isHidden, boolean isFirst);

        /**
         *
         * @param commonServeUrl
         * @param commonServeName
         * @param contrastId
         * @param regionId
         */
        void jumpHtml(String commonServeUrl, String commonServeName, int contrastId, String regionId);

        /**
         * Takes the page url, its title and an id as a String, unlike jumpHtml, which takes an int
         * contrastId and a separate regionId.
         */
        void jumpCityPointsUrl(String commonServeUrl,String commonServeName, String id);

        /**
         * Returns the OnItemClickAPP that holders receive in their constructors, so app taps
         * inside the section views reach this Presenter.
         */
        OnItemClickAPP getOnItemClickAPPListener();

        void jumpCardAllinOne(String url, String uid);

        /**
         * Shares the url and uid pair with jumpCardAllinOne and adds an int type.
         */
        void getHandover(String uid, String url, int type);
    }

    /**
     * isHideFragment is the only method here that returns a value. Every other method is a void
     * call that pushes state or feedback into the UI.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * http请求网络状态
         */
        void ShownetStatus();

        /**
         * 上拉加载完成
         */
        void refreshComplete();

        /**
         * 点击不可用
         * @param b
         */
        void setNormalClick(boolean b);

        /**
         * 点击全部应用
         */
        void setAllServerClick(boolean b);

        /**
         * 从后台获取轮播项信息
         *
         * @param response
         */
        void setFirstPageInfo(HomePageResponse response);

        /**
         * 设置地区
         *
         * @param regionResponse
         */
        void setRegionList(RegionResponse regionResponse);

        /**
         * 设置天气信息
         *
         * @param lifeBean
         */
        void setWeatherInfo(LifeBean lifeBean);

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
         * 设置自定义轮播项
         *
         * @param list
         */
        void setCustomServices(List<FirstPageInfo> list);

        /**
         * 修改搜索框字
         * hint
         *
         * @param hintStr
         */
        void setNavSearchHint(String hintStr);

        /**
         * 背景头图
         *
         * @param bean
         */
        void setHeadViewBack(BackgroundBean bean);

        /**
         * 到首页
         */
        void firstDPFStatus(RoleBean bean);

        /**
         * 碎片是否隐藏 在我的界面中 告诉fragment 跳走之后 fragment 不在刷新
         *
         * @return
         */
        boolean isHideFragment();
    }

    /**
     * Every method returns an rx Observable rather than a value, so results and errors arrive
     * through the subscriber instead of as return values.
     */
    interface Model {
        /**
         * 从服务器获取地区列表
         *
         * @return
         */
        Observable<RegionResponse> getRegionList();

        /**
         * 同步首页轮播项
         */
        Observable<String> getStateHomePage();

        /**
         * 获取首页背景头图
         */
        Observable<BackgroundBean> getBackgroudImg();

        /**
         * 从服务器获取生活信息
         *
         * @return
         */
        Observable<LifeBean> getLifeInfo();

        /**
         * Same signature as CustomAllServeContract.Model.getMoreServiceData, taking the int type
         * and emitting a MoreServiceResponse.
         */
        Observable<MoreServiceResponse> getMoreServiceData(int type);

        /**
         * The only homepage fetch that takes a region id, passed as a String.
         */
        Observable<HomePageResponse> getHomePageData(String regionId);

        /**
         * Sends a ContrastCustomRequest and emits a ContrastCustomResponse.
         */
        Observable<ContrastCustomResponse> getContrastCustomServices(ContrastCustomRequest contrastCustomRequest);
    }
}
