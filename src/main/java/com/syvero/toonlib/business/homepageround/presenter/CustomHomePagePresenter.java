/*
 * Runs a customisable home page screen: it restores the saved region or role filter, loads cached
 * home data from HomePreferencesUtil on an IO thread, then fetches fresh home data, background
 * image, region list and custom-service comparisons through the model and hands results to the
 * view on the Android main thread. Network results reach the view only when their district and
 * role match the current mRegion/mRole filter. RxBus listeners started in the constructor track a
 * refresh-disabled flag and reload data when the network comes back. Click handlers route taps to
 * activities, HTML pages or router paths, most of them only while the network is available. All
 * subscriptions are collected in one CompositeSubscription that onDestroyPresenter unsubscribes.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomRequest;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomResponse;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.LocalDataBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：定制服务的Presenter
 */
public class CustomHomePagePresenter implements CustomHomePageContract.Presenter {

    private static final String TAG = "CustomHomePagePresenter";
    private final int REQ_CODE_OPEN_NEXT = 12;
    private int requestCode = 100;
    /**
     * Holds every Subscription and Subscriber this presenter starts, including the subscribers of
     * the Observable.create blocks, so that onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscriptions;
    private CustomHomePageContract.Model model;
    private CustomHomePageContract.View view;
    private Context context;

    private Activity activity;

    public CustomHomePagePresenter(CustomHomePageContract.View view, Activity activity) {
        ToonLog.log_d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        this.view = view;
        this.activity = activity;
        model = new CustomHomePageModel();
        // JumpSearch, ListViewItemClick, jumpToplineClick and JumpmoreApp cast this context to
        // Activity, so the view must return an Activity context.
        context = view.getContext();
        mSubscriptions = new CompositeSubscription();
        //获取已保存的地域定位 或者 职能定制
        int regionOrRoleType = HomePreferencesUtil.getInstance().getSelectorType();
        // Only the stored types 0 to 2 are restored here. Type 3 is set only through getHandover.
        // For any other value, or when the saved bean is null, both filters keep their default
        // null, which means no filter.
        switch (regionOrRoleType) {
            case 0://全部
                mRegion = null;
                mRole = null;
                break;
            case 1://地域版
                RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (regionBean != null) {
                    mRegion = regionBean.getDistrict();
                    mRole = null;
                }
                break;
            case 2://职业版
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    mRegion = null;
                    mRole = roleBean.getRole();
                }
                break;
        }
        // Both RxBus listeners start here, so DPF and network events are handled from the moment
        // the presenter is constructed.
        synchronousDPFStatus();
        NetStatusChange();
    }

    /**
     * The current filter that isRegionAndRole checks against. A null or empty value matches only
     * responses that have no district or role.
     */
    private String mRegion;
    private String mRole;

    @Override
    public void onShow(boolean isLoadingDialog, boolean isLocalData) {
        //获取网络状态
        if (getNetworkStatus()) {
            // The loading dialog is optional, because pull-to-refresh supplies its own indicator.
            if(isLoadingDialog) {
                view.showLoadingDialogs(true);
            }
            //获取服务数据
            getServiceInfo();
        } else {
            // When offline, getNetworkStatus has already shown the network hint. Both indicators
            // are closed so the screen does not wait for a fetch that never starts.
            view.dismissLoadingDialogs();
            view.refreshComplete();
        }
    }


    /**
     * 读取本地配置
     */
    private void loadLocalData() {
        // Reads the cached home apps, background and life info off the main thread, so the page
        // shows something before the network answers.
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                try {
                    localData = new LocalDataBean();
                    HomePageResponse homePageResponse = HomePreferencesUtil.getInstance().getHomeApps();
                    localData.setHomePageResponse(homePageResponse);

                    BackgroundBean backgroundBean = HomePreferencesUtil.getInstance().getBackgroundInfo();
                    localData.setBackgroundBean(backgroundBean);

                    LifeBean lifeBean = HomePreferencesUtil.getInstance().getLifeInfo();
                    localData.setLifeBean(lifeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Emitted even if a read threw, carrying whichever fields were set before the
                // exception. If the LocalDataBean constructor itself threw, null is emitted and
                // the consumer below ignores it.
                subscriber.onNext(localData);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean data) {
                        // Each part is applied only if it was cached, so a missing piece does not
                        // clear what the view already shows.
                        if (data != null && view != null) {
                            if (data.getHomePageResponse() != null) {
                                view.setFirstPageInfo(data.getHomePageResponse());
                            }

                            if (data.getBackgroundBean() != null) {
                                view.setHeadViewBack(data.getBackgroundBean());
                            }

                            if (data.getLifeBean() != null) {
                                view.setWeatherInfo(data.getLifeBean());
                            }

                            view.dismissLoadingDialogs();
                            view.refreshComplete();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * 获取服务首图
     */
    private void getBackgroundImg() {
        // Only observeOn is applied, so the request runs on whatever scheduler the model's
        // observable uses. Failures are ignored and the current background stays.
        Subscription subscribe = model.getBackgroudImg()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackgroundBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BackgroundBean s) {
                        // An image whose district or role differs from the current filter is
                        // dropped. This keeps a late reply for an earlier selection from replacing
                        // the background.
                        if (view != null && s != null && isRegionAndRole(s.getDistrict(), s.getRole())) {
                            view.setHeadViewBack(s);
                        }
                    }

                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 重新加载数据
     */
    @Override
    public void updateMoreServiceData() {
        // Reloads only cached data from preferences and makes no network request.
        loadLocalData();

    }


    /**
     * Handed to the view through getOnItemClickAPPListener. Besides navigating, it tells the view
     * which kind of click happened, all-services or normal.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onItemClickAll() {
            // Group 0 means no GroupType extra, so the manager screen opens without a group
            // preset.
            JumpmoreApp(0);
            view.setAllServerClick(true);
        }

        @Override
        public void onItemMore(int groupId) {
            JumpmoreApp(groupId);
        }

        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi != null) {
                ListViewItemClick(fpi);
                view.setNormalClick(true);
            }
        }

        @Override
        public void onitemLongClick() {
        }

        @Override
        public void OnClickMyCard() {
        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // Converts the url and id to strings for jumpHtml, keeping a null id as null. Passes 0
            // for isAuthentication.
            jumpHtml(""+item.getUrl(), item.getId() == null ? null : ""+item.getId(), 0, item.getTitle());
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            view.setNormalClick(true);
            jumpToplineClick(bean);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            view.setNormalClick(true);
            jumpNoticeClick(bean);
        }
    };

    @Override
    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    @Override
    public void getHandover(String region, String role, int type) {
        // Sets the filter from type. For example, type 1 with region "A" and role "B" gives
        // mRegion "A" and mRole null, and type 3 keeps both. Any other type leaves the previous
        // filter in place.
        switch (type) {
            case 0://全部
                mRegion = null;
                mRole = null;
                break;
            case 1://地域版
                mRegion = region;
                mRole = null;
                break;
            case 2://职业版
                mRegion = null;
                mRole = role;
                break;
            case 3://地域版 + 职业版
                mRegion = region;
                mRole = role;
                break;
        }
        // Cached apps are looked up with the raw region and role arguments whatever the type. The
        // background and fresh data fetched next are checked against the new filter.
        loadHandoverLocalData(region, role);
        getBackgroundImg();
        getServiceInfo();
    }

    /**
     * 读取本地配置
     */
    private void loadHandoverLocalData(final String region, final String role) {
        // Same flow as loadLocalData, but it reads only the home apps cached for the given region
        // and role.
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                try {
                    localData = new LocalDataBean();
                    HomePageResponse homePageResponse = HomePreferencesUtil.getInstance().getHomeApps(region,role);
                    localData.setHomePageResponse(homePageResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(localData);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean data) {
                        if (data != null && view != null) {
                            if (data.getHomePageResponse() != null) {
                                view.setFirstPageInfo(data.getHomePageResponse());
                            }

                            view.dismissLoadingDialogs();
                            view.refreshComplete();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getRegionList() {
        // Emits the region list to the view. Errors are ignored.
        Subscription subscribeHomePage = model.getRegionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegionResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RegionResponse data) {
                        if (data != null && view != null) {
                            view.setRegionList(data);
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * 获取左边上部内容
     */
    private void getLeftInfo() {
        // Null LifeBean values are filtered out before they reach onNext.
        Subscription subscribeHomePage = model.getLifeInfo()
                .filter(new Func1<LifeBean, Boolean>() {
                    @Override
                    public Boolean call(LifeBean data) {
                        return data != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LifeBean>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(TAG, "error--->" + e.toString());
                        if (view != null) {
                            view.dismissLoadingDialogs();
                            // Expects the model to report failures as RxError, whose errorCode is
                            // mapped to a user message. Any other Throwable type would fail this
                            // cast.
                            RxError rxError = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(LifeBean data) {
                        ToonLog.log_d(TAG, "生活数据返回onNext");
                        if (data != null) {
                            view.dismissLoadingDialogs();
                            view.setWeatherInfo(data);
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * 获取定制首页数据
     */
    private void getServiceInfo() {
        // With lastTimeStamp null, the empty check always sends "0" to the model.
        String lastTimeStamp = null;
        Subscription subscribeHomePage = model.getHomePageData(TextUtils.isEmpty(lastTimeStamp) ? "0" : lastTimeStamp)
                .filter(new Func1<HomePageResponse, Boolean>() {
                    @Override
                    public Boolean call(HomePageResponse data) {
                        return data != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomePageResponse>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(TAG, "error--->" + e.toString());
                        if (view == null) {
                            RxError rxError = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        } else {
                            // With a live view, a failure only closes the loading dialog and the
                            // refresh indicator.
                            view.dismissLoadingDialogs();
                            view.refreshComplete();
                        }
                    }

                    @Override
                    public void onNext(HomePageResponse data) {
                        if (view != null) {
                            // Indicators close on every response, even one the filter below drops,
                            // so the spinner does not stay up for a reply from an earlier
                            // selection.
                            view.dismissLoadingDialogs();
                            view.refreshComplete();
                            if (isRegionAndRole(data.getDistrict(), data.getRole())) {
                                view.setFirstPageInfo(data);
                                // A new comparison starts only when the response carries a version
                                // that differs from the stored home-page timestamp.
                                // contrastCustomServices stores that version, so the same version
                                // does not trigger a second comparison.
                                if (data != null && data.getVersion() != null && data.getVersion() != HomePreferencesUtil.getInstance().getHomePageTimeStamp()) {
                                    contrastCustomServices(data);
                                }

                            }
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    private void contrastCustomServices(final HomePageResponse data) {
        // Builds the comparison request off the main thread, because it reads several preference
        // values.
        Observable.create(new Observable.OnSubscribe<ContrastCustomRequest>() {
            @Override
            public void call(Subscriber<? super ContrastCustomRequest> subscriber) {
                long timeStamp = 0L;
                if (data != null && data.getVersion() != null) {
                    timeStamp = data.getVersion();
                }
                // The timestamp is saved before the request is sent, so a failed comparison is not
                // retried for the same version.
                HomePreferencesUtil.getInstance().setHomePageTimeStamp(timeStamp);
                // 更新请求
                ContrastCustomRequest request = new ContrastCustomRequest();
                // 地域
                RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (region != null) {
                    request.setRegion(region.getDistrict());
                }
                // 职业
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    request.setRole(roleBean.getRole());
                }
                // 服务ID列表，逗号分割
                List<FirstPageInfo> nativeApp = HomePreferencesUtil.getInstance().getMyCustomServices();
                // With no saved custom services, no ids are set here, and the subscriber below
                // skips the request when getIds() is null.
                if (nativeApp != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (FirstPageInfo app : nativeApp) {
                        // Each id is followed by a comma, so ids 3 and 7 give "3,7," with a
                        // trailing comma.
                        stringBuilder.append(app.getId() + ",");
                    }
                    request.setIds(stringBuilder.toString());
                }
                subscriber.onNext(request);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContrastCustomRequest>() {
                    @Override
                    public void call(ContrastCustomRequest data) {
                        if (data != null && data.getIds() != null) {
                            getContrastCustomServices(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void getContrastCustomServices(ContrastCustomRequest bean) {
        // The comparison result replaces the view's custom service list. Errors are ignored and
        // the current list stays.
        Subscription subscribeHomePage = model.getContrastCustomServices(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContrastCustomResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ContrastCustomResponse data) {
                        if (data != null && view != null) {
                            view.setCustomServices(data.getCustomApps());
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }


    /**
     * 跳转搜索界面
     */
    @Override
    public void JumpSearch() {
        // Starts the search screen from the view's context, which must be an Activity.
        Intent intent = new Intent(context, ServeSearchActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * ListView的item点击事件
     */
    @Override
    public void ListViewItemClick(final FirstPageInfo item) {
        // Opening an item needs the network. When offline, getNetworkStatus only shows the network
        // hint.
        if (getNetworkStatus()) {
            new VersionTransitionUtils().appItemClick((Activity) context, item);
        }
    }

    @Override
    public void jumpToplineClick(ToplineBean bean) {
        // A topline without a content id does nothing.
        if (bean != null && !TextUtils.isEmpty(bean.getContentId())) {
            int tagType = bean.getTagType();
            // Tag type 1 opens the special page through the router with request code 1. Every
            // other tag type opens the news detail for the same content id.
            if (tagType == 1) {//专题
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", (Activity) context);
                params.put("specialid", bean.getContentId());
                params.put("requestCode", 1);
                AndroidRouter.open("toon", "interactProvider", "/openSpecialActivity", params).call();
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", (Activity) context);
                params.put("contentId", bean.getContentId());
                AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params).call();
            }
        }
    }

    @Override
    public void jumpNoticeClick(NoticeItem bean) {
        // Passes the notice on without a null check, so any null handling is up to
        // VersionTransitionUtils.
        new VersionTransitionUtils().noticeClick(context, bean);
    }

    /**
     * 跳转我的城市积分
     */
    @Override
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        // An empty points URL does nothing, and no analytics event is sent.
        if (!TextUtils.isEmpty(cityPointsUrl)) {
            HSensorsUtils.sendMyCardCityScoreSensorsData();
            // Adds the URL-encoded user name as certifieName, using "?" when the URL has no query
            // yet and "&" when it does. For example, a URL already carrying "?x=1" gets
            // "&certifieName=" plus the name. The page opens with authentication flag 1.
            jumpHtml(cityPointsUrl.contains("?") ? cityPointsUrl + "&certifieName=" + URLEncoder.encode(userName) :
                            cityPointsUrl + "?certifieName=" + URLEncoder.encode(userName),
                    TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId, 1, null);
        }
    }

    /**
     * 更多应用调转
     */
    @Override
    public void JumpmoreApp(int GroupType) {
        // The analytics event is sent before navigation, for every call.
        HSensorsUtils.sendServiceMoreSensorsData();
        Intent intent = new Intent((Activity) context, CustomManagerAppActivity.class);
        if (GroupType != 0) {
            intent.putExtra("GroupType", GroupType);
        }
        context.startActivity(intent);
    }

    /**
     * 我的名片 All In One 界面
     */
    @Override
    public void jumpCardAllinOne(final String appid, final String url) {
        // Unlike jumpCityPointsUrl, the analytics event is sent even when the URL is empty and
        // nothing opens.
        HSensorsUtils.sendMyCardMoreSensorsData();
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, TextUtils.isEmpty(appid) ? null : appid, 1, null);
        }
    }

    /**
     * 跳转Html界面
     */
    @Override
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        // Uses the Activity passed to the constructor, not the view's context.
        if (getNetworkStatus()) {
            new VersionTransitionUtils().jumpHtml(activity, url, appId, isAuthentication, title);
        }
    }

    /**
     * 将当前DPF状态与侧滑定制项中的值同步
     */
    private void synchronousDPFStatus() {
        // Role status is kept in preferences: -1 before any disabled event has been handled, 1
        // while disabled and 0 while enabled.
        Subscription dpfRefreshSub = RxBus.getInstance().toObservable(RefreshDisabledEvent.class)
                .filter(new Func1<RefreshDisabledEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshDisabledEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<RefreshDisabledEvent>() {
                    @Override
                    public void call(RefreshDisabledEvent intent) {
                        if (intent.isDisabled()) {
                            //首次时显示残联
                            if (HomePreferencesUtil.getInstance().getRoleStatus() == -1) {
                                RoleBean roleBean = new RoleBean();
                                roleBean.setTitle("残联");
                                roleBean.setRole("2005");
                                HomePreferencesUtil.getInstance().setDPFRole(roleBean);
                                if (view != null && HomePreferencesUtil.getInstance().getSelectorType() == 2) {
                                    view.showLoadingDialogs(true);
                                    view.firstDPFStatus(roleBean);
                                }
                            }
                            //记录当前为禁用状态
                            HomePreferencesUtil.getInstance().setRoleStatus(1);
                        } else {
                            //记录当前为非禁用状态
                            HomePreferencesUtil.getInstance().setRoleStatus(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(dpfRefreshSub);
    }

    /**
     * 监听网络状态变化
     */
    private void NetStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        // netisOK is shared with getNetworkStatus. A reload with a loading dialog
                        // happens only on a change from offline to connected. Any other event just
                        // records the new state, so repeated connect events do not refetch.
                        if (!netisOK && intent.isConnect) {
                            netisOK = intent.isConnect;
                            onShow(true, false);
                        } else {
                            netisOK = intent.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * 网络状态
     */
    private boolean netisOK;

    private boolean getNetworkStatus() {
        // Refreshes the shared netisOK flag on every call and shows the network hint when offline.
        // It needs a non-null view.
        netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }
        return netisOK;
    }

    /**
     * 区域和职能所传入的值是否和当前值相等
     */
    private boolean isRegionAndRole(String region, String role) {
        // Empty and null count as equal, so mRegion null and region "" match. Otherwise the
        // strings must be equal: mRegion "A" and region "B" do not match.
        boolean isRegion = false;
        if (TextUtils.isEmpty(region) && TextUtils.isEmpty(mRegion)) {
            isRegion = true;
        } else if (TextUtils.equals(mRegion, region)) {
            isRegion = true;
        }

        boolean isRole = false;
        if (TextUtils.isEmpty(role) && TextUtils.isEmpty(mRole)) {
            isRole = true;
        } else if (TextUtils.equals(mRole, role)) {
            isRole = true;
        }
        // A response is accepted only when both region and role match.
        return isRole && isRegion;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending callbacks, so none reach the view after its reference
        // is cleared below.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        view = null;
        model = null;
        context = null;
    }
}
