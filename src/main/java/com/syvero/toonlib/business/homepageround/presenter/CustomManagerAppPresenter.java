/*
 * Drives the screen for managing custom apps. It shows cached apps and groups first, then fetches
 * the remote group list when the device is online. It also reports clicks on new apps, opens the
 * clicked items and uploads the user's chosen menu as a comma-separated id string. The constructor
 * subscribes to network-change events on RxBus, and a switch from offline to online reruns onShow.
 * Every long-lived Rx subscription is collected in one CompositeSubscription so that
 * onDestroyPresenter can cancel them together. The netisOK flag is shared between the connectivity
 * check and the network listener.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toonlib.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Info:  定制应用管理presenter
 */
public class CustomManagerAppPresenter implements CustomManagerAppContract.Presenter {
    private CustomManagerAppContract.View mView;
    private CustomAllServeContract.Model mModel;
    private Activity activity;
    /**
     * Collects the network listener, the remote group request, the menu upload and the local-load
     * subscriber so they can be cancelled together. It is set to null by onDestroyPresenter.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Holds the last known connectivity. getnewStatus overwrites it on every check and the network
     * listener overwrites it on every event, so a false-to-true change is only seen if no check
     * has already set it.
     */
    private boolean netisOK;

    public CustomManagerAppPresenter(CustomManagerAppContract.View view, Activity activity){
        mView=view;
        mModel = new CustomHomePageModel();
        this.activity = activity;
        mSubscriptions = new CompositeSubscription();
        // Must run after mSubscriptions is created, because the listener's subscription is added
        // to it.
        NetStatusChange();
    }

    @Override
    public void onShow() {
        // Cached data is loaded first, so the screen shows content even when the network check
        // below fails or the request is slow.
        loadLocalData();
        if (getnewStatus()) {
            // The remote request runs only when online. Its groups replace the cached ones on
            // screen only if the list is non-empty, so an empty or null response leaves the cached
            // view in place.
            Subscription subscription = mModel.getMoreServiceData(-1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MoreServiceResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialogs();
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(MoreServiceResponse moreServiceResponse) {
                            mView.dismissLoadingDialogs();
                            if (mView != null) {
                                mView.showNativeApp();
                                if (moreServiceResponse != null && moreServiceResponse.getAppGroups() != null && moreServiceResponse.getAppGroups().size() > 0) {
                                    mView.showAllServe(moreServiceResponse.getAppGroups());
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void ListViewItemClick(FirstPageInfo firstPageInfo) {
        if (firstPageInfo != null) {
            // The null check must come first because comparing the Integer with 1 unboxes it. This
            // report is not added to mSubscriptions, so onDestroyPresenter does not cancel it.
            if (firstPageInfo.getIsNew() != null && firstPageInfo.getIsNew() == 1) {
                //新应用的点击上报接口
                mModel.postClickApp(firstPageInfo.getId().longValue() + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }

                            @Override
                            public void onNext(String s) {
                            }
                        });
            }
            // Opening the item does not depend on the report above and needs only a connection at
            // click time.
            if (getnewStatus()) {
                new VersionTransitionUtils().appItemClick(activity, firstPageInfo);
            }
        }
    }

    @Override
    public void JumpSearch() {
        Intent intent = new Intent(activity, ServeSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void uploadSelfMenu(List<FirstPageInfo> nativeApp) {
        if (getnewStatus()) {
            // Items with showType 2 get an "A" prefix and are collected separately. For ids 3
            // (type 1), 7 (type 2) and 9 (no type), normalApp becomes "3,9," and booleanApp "A7,",
            // and the upload string is "3,9,A7,". The trailing comma is kept.
            StringBuilder normalApp = new StringBuilder();
            StringBuilder booleanApp = new StringBuilder();
            for (FirstPageInfo firstPageInfo : nativeApp) {
                if (firstPageInfo.getShowType() != null && firstPageInfo.getShowType() == 2) {
                    booleanApp.append("A" + firstPageInfo.getId() + ",");
                } else {
                    normalApp.append(firstPageInfo.getId() + ",");
                }
            }
            // Appending the prefixed ids after the plain ones means that, in the string sent,
            // every type-2 id follows every other id, whatever the input order.
            if (booleanApp.length() > 0) {
                normalApp.append(booleanApp);
            }
            Subscription subscribe = mModel.postSelfMenu(normalApp.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            RxError rxError = (RxError) e;
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    @Override
    public void loadLocalData() {
        // The preference reads run on the io scheduler and the result is delivered on the main
        // thread. Exactly one value is emitted, and onCompleted is never called.
        Observable.create(new Observable.OnSubscribe<MoreServiceResponse>() {
            @Override
            public void call(Subscriber<? super MoreServiceResponse> s) {
                List<FirstPageInfo> nativeApplist = HomePreferencesUtil.getInstance().getMyCustomServices();
                MoreServiceResponse moreServiceResponse = HomePreferencesUtil.getInstance().getManagerApps();
                // With no cached custom services, the stored manager response is emitted
                // unchanged, which may be null.
                if (nativeApplist != null && nativeApplist.size() > 0) {
                    //对比原生应用与已展示数据
                    HomeDataUtil.contrastToonAppsData(moreServiceResponse, nativeApplist, true);
                    // When there are no stored groups, the cached services are wrapped into a
                    // single group so the view still has a list to render. A null response is
                    // created for this purpose.
                    if (moreServiceResponse == null || moreServiceResponse.getAppGroups() == null || moreServiceResponse.getAppGroups().size() == 0) {
                        AppGroupsBean appGroupsBean = new AppGroupsBean();
                        appGroupsBean.setTitle("定制服务");
                        appGroupsBean.setStyle("B9999");
                        appGroupsBean.setAppInfoList(nativeApplist);
                        List<AppGroupsBean> appGroupsBeanList = new ArrayList<>();
                        appGroupsBeanList.add(appGroupsBean);
                        if (moreServiceResponse == null) {
                            moreServiceResponse = new MoreServiceResponse();
                        }
                        moreServiceResponse.setAppGroups(appGroupsBeanList);
                    }
                }
                s.onNext(moreServiceResponse);
                // Registering the subscriber lets onDestroyPresenter unsubscribe it, because the
                // source itself never completes.
                mSubscriptions.add(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MoreServiceResponse>() {
            @Override
            public void call(MoreServiceResponse moreServiceResponse) {
                mView.showNativeApp();
                // A null response passes a null group list to the view.
                mView.showAllServe(moreServiceResponse != null ? moreServiceResponse.getAppGroups() : null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the native app area is shown, and no group list is passed.
                mView.showNativeApp();
            }
        });
    }

    private void NetStatusChange() {
        // Null events are filtered out. Events are handled on the main thread, with up to 100
        // pending events buffered.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class).filter(new Func1<EventNetChange, Boolean>() {
            @Override
            public Boolean call(EventNetChange intent) {
                return intent != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<EventNetChange>() {
            @Override
            public void call(EventNetChange intent) {
                // A reload happens only on an offline-to-online transition. Every other event just
                // records the new state, so repeated connected events do not reload again.
                if (netisOK == false && intent.isConnect) {
                    netisOK = intent.isConnect;
                    //有网络刷新界面
                    onShow();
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

        //需要进行销毁
        mSubscriptions.add(bubbleRefreshSub);
    }

    private boolean getnewStatus() {
        // As a side effect, this updates the shared netisOK flag and shows the offline indicator
        // when there is no connection.
        netisOK = NetWorkUtils.isNetworkAvailable(mView.getContext());
        if (!netisOK) {
            mView.ShownetStatus();
        }
        return netisOK;
    }

    @Override
    public void onDestroyPresenter() {
        // Cancelling the composite also stops the network listener, so no later connectivity event
        // can call onShow.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

}
