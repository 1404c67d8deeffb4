/*
 * Loads an organization card and its app and plugin list, and pushes them into a workbench view.
 * updateCardData runs on an IO thread. It first shows cached card and app data, then requests the
 * live org card, whose result is cached and shown before it starts a registered-app request. The
 * app result is merged behind the local default plugins and handed to the view with a click
 * listener on the main thread. The request subscriptions share one CompositeSubscription, and the
 * background threads share appList and mCompanyCardBean. clearData cancels the requests and nulls
 * these fields, so updateCardData returns early afterwards.
 */
package com.syvero.toon.business.workbench.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.toon.business.workbench.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.workbench.bean.CompanyCardBean;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.contact.CompanyCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.router.AppModuleRouter;
import com.syvero.toon.business.workbench.router.CardModuleRouter;
import com.syvero.toon.business.workbench.router.CompanyModuleRouter;
import com.syvero.toon.business.workbench.router.FeedModuleRouter;
import com.syvero.toon.business.workbench.router.ScannerModuleRouter;
import com.syvero.toon.business.workbench.utils.LocalPluginUtils;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanyCardPresenter implements CompanyCardContract.Presenter {

    private CompanyCardContract.View mView;
    /**
     * Holds the subscriptions of updateCardData, getOrgInfo, getAppList and obtainFeed, so
     * clearData can cancel them at once; it is null after clearData.
     */
    private CompositeSubscription mSubscription;
    /**
     * Holds the feedId, the org card entity and the fetched app list; showOrgInfo, showAppData,
     * setActivityForResult and the open methods read from it.
     */
    private CompanyCardBean mCompanyCardBean;
    /**
     * Working list rebuilt from default plugins plus registered apps; callers pass a new ArrayList
     * copy onward, so a later rebuild does not alter a list the view already received.
     */
    private List<Object> appList = new ArrayList<Object>();

    public CompanyCardPresenter(CompanyCardContract.View view) {
        mView = view;
        mCompanyCardBean = new CompanyCardBean();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Starts the three loads in order inside one IO-thread task: the cache load runs to completion
     * first, so cached data appears before network results, while getOrgInfo and obtainFeed only
     * subscribe and return. The value and error actions are empty, so an exception thrown in the
     * task is dropped.
     */
    @Override
    public void updateCardData(final String feedId, final WorkbenchDismissCallBack isRef, final boolean isUpdateSmallImageView) {
        // A null feedId, or a presenter whose view was cleared by clearData, stops before any work
        // starts.
        if (feedId == null || mView == null) {
            return;
        }
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Storing feedId first lets setActivityForResult and the open methods use it even
                // if every request fails.
                mCompanyCardBean.setFeedId(feedId);
                loadCompanyCacheData(feedId, isUpdateSmallImageView);
                getOrgInfo(feedId, isRef, isUpdateSmallImageView);
                obtainFeed(feedId);
                // Nothing is ever emitted; unsubscribing ends the task without an onCompleted.
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * 加载缓存数据，组织卡详情、应用列表
     *
     * @param feedId
     * @param isUpdateSmallImageView
     */
    private synchronized void loadCompanyCacheData(String feedId, boolean isUpdateSmallImageView) {

        // Synchronized with showAppData because both clear and refill the shared appList from
        // background threads. When this lookup gives null, nothing is shown from cache and the
        // network path alone fills the view.
        CardInfo cardInfo = new CardModuleRouter().getMyCardInfoCache(feedId);

        if (cardInfo != null) {
            // A null parse result skips the header update, but the app list below is still rebuilt
            // from cache.
            OrgCardEntity orgCardEntity = JsonConversionUtil.fromJson(cardInfo.getOrgEntity(), OrgCardEntity.class);
            if (orgCardEntity != null) {
                mCompanyCardBean.setOrgCardEntity(orgCardEntity);
                showOrgInfo(orgCardEntity, isUpdateSmallImageView);
            }
            // Defaults go in first and cached registered apps are appended after them, so defaults
            // always lead the list.
            generateDefaultApps();
            List<TNPGetListRegisterAppOutput> registeredAppList
                    = JsonConversionUtil.fromJsonList(cardInfo.getRegisteredApps(), TNPGetListRegisterAppOutput.class);
            if (registeredAppList != null) {
                appList.addAll(registeredAppList);
            }
            // The cache path passes plugin type "6" while getAppList passes "3"; comId is read
            // from the bean, not from the parsed entity.
            setAppPluginData(new ArrayList<Object>(appList), feedId, "6", mCompanyCardBean.getComId());
        }

    }

    /**
     * 拿到组织信息
     *
     * @param feedId
     */
    public void getOrgInfo(final String feedId, final WorkbenchDismissCallBack callBack,
                           final boolean isUpdateSmallImageView) {
        // Fetches on IO and delivers on a computation thread, so onNext runs off the UI thread and
        // relies on showOrgInfo to post its own UI work.
        Subscription subscription = new CompanyModuleRouter().getListOrgCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<OrgCardEntity>() {
                    // onCompleted and onError both dismiss loading and reset the animation on the
                    // UI thread, so the loader hides however the request ends; both cast the
                    // view's context to Activity.
                    @Override
                    public void onCompleted() {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.setDismissLoading();
                                }
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.setDismissLoading();
                                }

                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        // These checks stop the update when clearData ran while the request was in
                        // flight.
                        if (mView != null && data != null && mCompanyCardBean != null) {
                            mCompanyCardBean.setOrgCardEntity(data);
                            showOrgInfo(data, isUpdateSmallImageView);
                            // Caching the fresh entity lets the next updateCardData show it at
                            // once through loadCompanyCacheData.
                            new CardModuleRouter().addOrUpdateCardInfoCache(feedId, null, null, null, null, data);
                            // The app request starts only after the org card arrives, using its
                            // comId as a string (comId 42 gives "42") as orgFeedId, with plugin
                            // type "3".
                            getAppList(feedId, data.getComId() + "", "3");
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 展示组织信息
     *
     * @param data
     * @param isUpdateSmallImageView
     */
    private void showOrgInfo(final OrgCardEntity data, final boolean isUpdateSmallImageView) {
        // Capturing mView locally keeps the null check and the getContext call on the same
        // reference.
        final CompanyCardContract.View view = mView;
        if (view == null) {
            return;
        }
        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because clearData may run before this runnable reaches the UI
                // thread.
                if (mView == null) {
                    return;
                }
                mView.showBackground(data.getBackgroundId());
                mView.showCardNo(data.getCardNo());
                // The phone row and the email row both receive the same link value from the bean.
                mView.showCardPhone(mCompanyCardBean.getCompanyOtherLink());
                mView.showCardEmail(mCompanyCardBean.getCompanyOtherLink());
                mView.showAvatar(data.getFeedId(), data.getLogo());
                mView.showTitle(data.getDisplayName());
                mView.showSubtitle(data.getIntroduction());
                // The small image is refreshed only when the caller passes true; otherwise it
                // keeps its current content.
                if (isUpdateSmallImageView) {
                    mView.showSmallImageView(data.getFeedId(), data.getLogo());
                }
            }
        });
    }

    /**
     * 获取用户下面的所有应用
     *
     * @param feedId:用户的feedId
     * @param orgFeedId:组织卡的feedId
     * @param pluginType
     */
    private void getAppList(final String feedId, final String orgFeedId, final String pluginType) {
        // Emissions and terminal callbacks all arrive on an IO thread. On success the result is
        // stored in the bean and the list rebuilt. On error the list is rebuilt from what the bean
        // already holds, so the defaults still appear.
        Subscription subscribe = new AppModuleRouter().getRegisteredAppList(feedId, orgFeedId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    showAppData(pluginType, feedId, orgFeedId);
                                    mView.setAnimationStatus();
                                }
                            }
                        });

                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> result) {
                        if (mView != null && mCompanyCardBean != null) {
                            mCompanyCardBean.setAppList(result);
                            showAppData(pluginType, feedId, orgFeedId);
                        }
                        // The cache is written even when the view has been cleared, so a later
                        // cache load can use this result.
                        new CardModuleRouter().addOrUpdateCardInfoCache(feedId,
                                null, result, null);
                    }
                });

        mSubscription.add(subscribe);
    }

    /**
     * 加载默认插件列表
     */
    private void generateDefaultApps() {
        // Clearing first means each caller starts from defaults alone. When no LocalPluginUtils
        // instance is available, only the apps appended afterwards remain. Key "2" selects the
        // default set.
        appList.clear();
        LocalPluginUtils localPluginUtils = (LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(LocalPluginUtils.class);
        if (localPluginUtils != null) {
            appList.addAll(localPluginUtils.getLocalPluginOrAppListForWorkbench("2"));
        }
    }

    /**
     * 展示插件和应用列表（本地默认插件和已经加载的应用，包括推荐位）
     *
     * @param pluginType
     * @param feedId:对应名片的feedId
     */
    private synchronized void showAppData(String pluginType, String feedId, String comId) {
        // Synchronized with loadCompanyCacheData for the shared appList. The comId parameter
        // receives the orgFeedId string passed by getAppList.
        generateDefaultApps();
        appList.addAll(mCompanyCardBean.getAppAndRecomend());

        setAppPluginData(new ArrayList<Object>(appList), feedId, pluginType, comId);
    }

    /**
     * 设置应用插件相关的数据
     *
     * @param pluginAndAppList
     * @param feedId
     * @param pluginType
     */
    private void setAppPluginData(final List<?> pluginAndAppList, final String feedId, final String pluginType, final String comId) {
        // Builds the click listener on an IO thread, then hands the list and the listener to the
        // view on the main thread. If mView is null, nothing is emitted and the view step never
        // runs.
        Observable.create(new Observable.OnSubscribe<PluginClickListener>() {
            @Override
            public void call(Subscriber<? super PluginClickListener> subscriber) {
                if (mView != null) {
                    PluginClickListener mClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().
                            getCurrentVersionObj(PluginClickListener.class);
                    // feedId fills both id slots, and the fixed value "3" is passed whatever
                    // pluginType is.
                    mClickListener.initParams((Activity) mView.getContext(), pluginAndAppList,
                            pluginType, "3", feedId, feedId, comId);
                    subscriber.onNext(mClickListener);
                }
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PluginClickListener>() {
                    @Override
                    public void call(PluginClickListener pluginClickListener) {
                        if (mView != null) {
                            mView.showAppPluginData(pluginAndAppList, pluginClickListener);
                            mView.setAnimationStatus();
                        }
                    }
                });
    }

    /**
     * 展示适配器；
     *
     * @param list
     */
    @Override
    public MyFrameAppPluginAdapter showAppPluginData(List<?> list, boolean isChange) {
        // Each call initialises an adapter with the given list, type 3 and the isChange flag, and
        // returns it for the caller to attach.
        MyFrameAppPluginAdapter adapter = (MyFrameAppPluginAdapter) SpecialStartActivitiesUtil.
                getInstance().getCurrentVersionObj(MyFrameAppPluginAdapter.class);
        adapter.initParams(mView.getContext(), list, null, 3, isChange);
        return adapter;
    }

    /**
     * 获取用户信息
     *
     * @param feedId
     */
    private void obtainFeed(final String feedId) {
        // The result and errors are ignored; the request still runs and is cancelled with the
        // others by clearData.
        Subscription subscription = new FeedModuleRouter().obtainFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {

                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * 刷新名片详情
     *
     * @param workBenchIntentBean
     */
    @Override
    public void refresh(WorkBenchIntentBean workBenchIntentBean) {
        if (workBenchIntentBean != null) {
            String beVisitFeedId = workBenchIntentBean.getBeVisitFeedId();
            // A reload happens only for a non-empty feed id that is one of the user's own cards;
            // the dismiss callback then hides the head view if the view still exists.
            if (!TextUtils.isEmpty(beVisitFeedId) && new CardModuleRouter().isMyCard(beVisitFeedId)) {
                mView.loadData(beVisitFeedId, new WorkbenchDismissCallBack() {
                    @Override
                    public void setDismissLoading() {
                        if (mView != null) {
                            mView.showHeadViewHide();
                        }
                    }
                }, true);
            }
        }
    }

    /**
     * 页面返回后刷新界面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void setActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only OK results with these three request codes trigger a reload. Both visitor and
            // visited ids are set to the stored feedId, so refresh's own-card check runs on this
            // card.
            if (requestCode == 9992
                    || requestCode == 9993
                    || requestCode == 1001) {
                WorkBenchIntentBean intentBean = new WorkBenchIntentBean();
                intentBean.setVisitFeedId(mCompanyCardBean.getFeedId());
                intentBean.setBeVisitFeedId(mCompanyCardBean.getFeedId());
                refresh(intentBean);
            }
        }
    }


    /**
     * 跳转到组织名片设置页
     */
    @Override
    public void openCardSetting(int sceneType) {
        // sceneType is not used; the setting page opens for the stored feedId.
        if (mCompanyCardBean != null && mView != null) {
            new CompanyModuleRouter().openCompanyCardSetting((Activity) mView.getContext(), mCompanyCardBean.getFeedId());
        }
    }

    /**
     * 跳转到名片简介页
     */
    @Override
    public void openCardBrief() {
        if (mView != null && mCompanyCardBean != null) {
            new CompanyModuleRouter().openCompanyCardMoreInfoActivity((Activity) mView.getContext(), mCompanyCardBean.getFeedId());
        }
    }

    /**
     * 跳转到二维码
     */
    @Override
    public void openQRCode() {
        if (mView != null && mCompanyCardBean != null) {
            // The view event is tracked before the QR page opens.
            SensorsDataUtils.track("MyQRCodeSee");
            new ScannerModuleRouter().openQRCodeOfSelf((Activity) mView.getContext(), mCompanyCardBean.getFeedId());
        }
    }

    /**
     * Left empty; clearData is the method that cancels requests and drops references.
     */
    @Override
    public void onDestroyPresenter() {

    }

    /**
     * 清理资源
     */
    @Override
    public void clearData() {
        // Unsubscribing cancels pending requests, and nulling mView makes the guards in callbacks
        // already running return early.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mCompanyCardBean = null;
        appList = null;
    }
}
