/*
 * Loads a staff member's card and shows it on the staff card view, first from the local card cache
 * and then from the company module, and builds the workbench app grid from local plugins, the
 * staff's registered apps and an optional add entry. updateCardData is the entry point: on an io
 * thread it runs the cache load, the network fetch and a feed fetch, and the network result then
 * triggers the app list request, with each response written back to the cache. Views are touched
 * only through runOnUiThread or the main-thread scheduler. Callbacks mostly recheck mView because
 * clearData nulls it and cancels the shared CompositeSubscription.
 */
package com.syvero.toon.business.workbench.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.toon.business.workbench.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.workbench.bean.StaffCardBean;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.config.WorkBenchConfig;
import com.syvero.toon.business.workbench.contact.StaffCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.router.AppModuleRouter;
import com.syvero.toon.business.workbench.router.CardModuleRouter;
import com.syvero.toon.business.workbench.router.CompanyModuleRouter;
import com.syvero.toon.business.workbench.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.workbench.router.FeedModuleRouter;
import com.syvero.toon.business.workbench.router.ScannerModuleRouter;
import com.syvero.toon.business.workbench.utils.LocalPluginUtils;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.company.StaffCardEntity;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StaffCardPresenter implements StaffCardContract.Presenter {
    /**
     * Set to null by clearData, so callbacks that arrive after it check this field before touching
     * the view.
     */
    private StaffCardContract.View mView;
    /**
     * Holds the current feed id, staff entity and app list; setActivityForResult and the open*
     * methods read the feed id from here.
     */
    private StaffCardBean mStaffCardBean;
    /**
     * Collects the request subscriptions so clearData can cancel them in one call.
     */
    private CompositeSubscription mSubscription;
    private CardModuleRouter cardRouter;
    private CompanyModuleRouter companyModuleRouter;
    private ScannerModuleRouter scannerModuleRouter;
    private AppModuleRouter appRouter;
    private FeedModuleRouter feedRouter;
    /**
     * Working list rebuilt from scratch on each pass; callers hand a copy to setAppPluginData so a
     * later rebuild cannot change a list already given to the view.
     */
    private List<Object> appList = new ArrayList();

    public StaffCardPresenter(StaffCardContract.View mView) {
        this.mView = mView;
        this.mStaffCardBean = new StaffCardBean();
        this.mSubscription = new CompositeSubscription();
        this.cardRouter = new CardModuleRouter();
        this.companyModuleRouter = new CompanyModuleRouter();
        this.scannerModuleRouter = new ScannerModuleRouter();
        this.appRouter = new AppModuleRouter();
        this.feedRouter = new FeedModuleRouter();
    }

    @Override
    public void updateCardData(String feedId, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        if (feedId != null && mView != null) {
            Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(final Subscriber<? super Object> subscriber) {
                    // The feed id is stored first so refresh and the open* methods can use it even
                    // if the later steps fail.
                    mStaffCardBean.setFeedId(feedId);
                    //加载部分缓存数据
                    loadStaffCacheData(feedId, isUpdateSmallImageView);
                    // 获取名片数据
                    getStaffInfo(feedId, isRef, isUpdateSmallImageView);

                    // The feed fetch runs after the cache and staff requests are started; its
                    // result is not used.
                    obtainFeed(feedId);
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
    }

    /**
     * Synchronized together with showAppData because both clear and refill appList. With no cache
     * entry nothing is shown until the network answer arrives. The grid order is local plugins,
     * then cached registered apps, then the add icon last.
     */
    private synchronized void loadStaffCacheData(String feedId, boolean isUpdateSmallImageView) {
        //优先加载缓存数据
        CardInfo cardInfoCache = new CardModuleRouter().getMyCardInfoCache(feedId);
        if (cardInfoCache != null) {
            // The staff entity is cached as JSON; if it does not parse, the card fields stay as
            // they are, but the app grid is still built.
            StaffCardEntity staffCardEntity = JsonConversionUtil.fromJson(cardInfoCache.getStaffEntity(), StaffCardEntity.class);
            if (staffCardEntity != null) {
                mStaffCardBean.setStaffCardEntity(staffCardEntity);
                showStaffInfo(staffCardEntity, isUpdateSmallImageView);
            }
            //默认App数据
            generateDefaultApps();
            List<TNPGetListRegisterAppOutput> registerAppOutputs = JsonConversionUtil.fromJsonList(cardInfoCache.getRegisteredApps(), TNPGetListRegisterAppOutput.class);
            if (registerAppOutputs != null && !registerAppOutputs.isEmpty()) {
                appList.addAll(registerAppOutputs);
            }
            // The add entry appears only when this config value is empty or "0"; for example "1"
            // hides it.
            String addAppEnter = new ConfigCenterModuleRouter().getControlConfigValue("FRAME_ADDAPP_DISABLE");
            //增加添加入口
            if (TextUtils.isEmpty(addAppEnter) || TextUtils.equals(addAppEnter, "0")) {
                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                addIcon.setAppId(WorkBenchConfig.APP_ADD_ID);
                appList.add(addIcon);
            }
            // Passed as a copy because appList is rebuilt later by showAppData.
            setAppPluginData(new ArrayList<Object>(appList), feedId, "6", mStaffCardBean.getComId());
        }

    }

    /**
     * Captures the view once and returns if it is already detached, then posts the work to the UI
     * thread, since callers run on io or computation threads.
     */
    private void showStaffInfo(final StaffCardEntity staffCardEntity, final boolean isUpdateSmallImageView) {
        final StaffCardContract.View view = mView;
        if (view == null) {
            return;
        }
        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable because clearData may run between posting and
                // execution.
                if (mView == null) {
                    return;
                }
                mView.showBackground(staffCardEntity.getBackgroundId());
                mView.showCardNo(staffCardEntity.getCardNo());
                // Phone and email are both filled from the bean's other-link value, not from the
                // entity passed in.
                mView.showCardPhone(mStaffCardBean.getOtherLink());
                mView.showCardEmail(mStaffCardBean.getOtherLink());
                mView.showAvatar(staffCardEntity.getFeedId(), staffCardEntity.getAvatar());
                mView.showTitle(staffCardEntity.getName());
                mView.showSubtitle(staffCardEntity.getDepartment());
                // The small avatar is refreshed only when the caller asked for it; refresh always
                // passes true.
                if (isUpdateSmallImageView) {
                    mView.showSmallImageView(staffCardEntity.getFeedId(), staffCardEntity.getAvatar());
                }
            }
        });
    }

    /**
     * Results arrive on a computation thread, so onNext does its UI work through showStaffInfo,
     * which posts to the UI thread. onCompleted and onError run the same Runnable, so the loading
     * indicator is dismissed and the animation state updated whether the request succeeds or
     * fails.
     */
    public void getStaffInfo(final String feedId, final WorkbenchDismissCallBack isRef, final boolean isUpdateSmallImageView) {
        Subscription subscription = companyModuleRouter.getListStaffCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRef != null) {
                                    isRef.setDismissLoading();
                                }
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRef != null) {
                                    isRef.setDismissLoading();
                                }
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(final StaffCardEntity data) {
                        // A result after clearData finds mView or mStaffCardBean null and is
                        // dropped, so no app request or cache write follows.
                        if (data != null && mStaffCardBean != null && mView != null) {
                            //更新业务对象数据，
                            mStaffCardBean.setStaffCardEntity(data);
                            showStaffInfo(data, isUpdateSmallImageView);
                            // The company id is turned into a string by concatenation before the
                            // app list request.
                            getAppListForStaff(feedId, data.getComId() + "");
                            //增加缓存数据(职员信息)
                            new CardModuleRouter().addOrUpdateCardInfoCache(feedId, null, null, null, data, null);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * 获取app
     *
     * @param staffFeedId
     */
    private void getAppListForStaff(final String staffFeedId, String companyId) {
        // Requests page 1 with a page size of 9999 so the whole list comes back in one page.
        TNPListStaffRegisterAppInput input = new TNPListStaffRegisterAppInput();
        input.setStaffFeedId(staffFeedId);
        input.setCompanyId(companyId);
        input.setPageNum("1");
        input.setPageSize("9999");
        Subscription subscribe = appRouter.getListCompanyStaffRegisteredApp(input)
                .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                        // Drops the result once the view is detached; onNext then never runs for
                        // it.
                        return mView != null;
                    }
                })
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
                                    // On failure the grid is still rebuilt from whatever the bean
                                    // holds, so local plugins and the add entry still appear.
                                    showAppData("6", staffFeedId, companyId);
                                    mView.setAnimationStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        // Stored in the bean before showAppData, which reads it back through
                        // getAppAndRecomend.
                        mStaffCardBean.setAppList(data);
                        showAppData("6", staffFeedId, companyId);
                        //缓存
                        new CardModuleRouter().addOrUpdateCardInfoCache(staffFeedId, null, data, null);
                    }
                });
        mSubscription.add(subscribe);
    }

    private void generateDefaultApps() {
        // Anything added earlier is discarded, so each rebuild starts from the local plugin list
        // alone.
        appList.clear();
        //获取本地应用
        List listLocalCard= ((LocalPluginUtils)SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppListForWorkbench("3");
        appList.addAll(listLocalCard);
    }

    /**
     * 展示app列表
     */
    private synchronized void showAppData(String pluginType, String staffFeedId, String companyFeedId) {
        generateDefaultApps();
        List<Object> appAndRecommend = mStaffCardBean.getAppAndRecomend();
        appList.addAll(appAndRecommend);
        String addAppEnter = new ConfigCenterModuleRouter().getControlConfigValue(
                "FRAME_ADDAPP_DISABLE");
        if (TextUtils.isEmpty(addAppEnter) || TextUtils.equals(addAppEnter, "0")) {
            TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
            addIcon.setAppId(WorkBenchConfig.APP_ADD_ID);
            appList.add(addIcon);
        }
        setAppPluginData(new ArrayList<Object>(appList), staffFeedId, pluginType, companyFeedId);
    }

    /**
     * Builds the click listener on an io thread and delivers it on the main thread. It emits only
     * while the view is attached, so a detached view gets no listener and no grid update.
     */
    private void setAppPluginData(final List<?> pluginAndAppList, final String staffFeedId, final String pluginType, final String companyFeedId) {
        Observable.create(new Observable.OnSubscribe<PluginClickListener>() {
            @Override
            public void call(Subscriber<? super PluginClickListener> subscriber) {
                if (mView != null) {
                    PluginClickListener mClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                    // The staff feed id fills both feed id parameters of initParams.
                    mClickListener.initParams((Activity)mView.getContext(),pluginAndAppList,pluginType, "3",staffFeedId,staffFeedId,companyFeedId);
                    subscriber.onNext(mClickListener);
                }
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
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

    @Override
    public MyFrameAppPluginAdapter showAppPluginData(List<?> pluginAndAppList, boolean isNoData) {
        MyFrameAppPluginAdapter appPluginAdapter = (MyFrameAppPluginAdapter)SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(MyFrameAppPluginAdapter.class);
        appPluginAdapter.initParams(mView.getContext(), pluginAndAppList, null, 3, isNoData);
        return appPluginAdapter;
    }

    /**
     * All three callbacks are empty, so the feed result and any error are ignored; the
     * subscription is tracked only so clearData can cancel it.
     */
    private void obtainFeed(String feedId) {
        Subscription subscription = feedRouter.obtainFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void refresh(WorkBenchIntentBean bean) {
        if (bean != null) {
            String bevisitFeedId = bean.getBeVisitFeedId();
            if (!TextUtils.isEmpty(bevisitFeedId)) {
                if (cardRouter.isMyCard(bevisitFeedId)) {
                    mView.loadData(bevisitFeedId, new WorkbenchDismissCallBack() {
                        @Override
                        public void setDismissLoading() {
                            if(mView != null){
                                // The callback checks mView itself because it may fire after
                                // clearData.
                                mView.showHeadViewHide();
                            }
                        }
                    }, true);
                }
            }
        }
    }


    @Override
    public void setActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9992
                    || requestCode == 9993
                    || requestCode == 1001) {
                WorkBenchIntentBean bean = new WorkBenchIntentBean();
                // Both ids are set to the current feed id so refresh sees a non-empty visited id
                // and runs its own-card check against it.
                bean.setVisitFeedId(mStaffCardBean.getFeedId());
                bean.setBeVisitFeedId(mStaffCardBean.getFeedId());
                refresh(bean);
            }
        }
    }

    @Override
    public void openCardSetting(int position) {
        if (mStaffCardBean != null && mView != null) {
            // Opens the company card settings for the current feed id; the position argument does
            // not affect it.
            companyModuleRouter.openCompanyCardSetting((Activity) mView.getContext(), mStaffCardBean.getFeedId());
        }
    }

    @Override
    public void openCardBrief() {
        if (mView != null && mStaffCardBean != null) {
            // Opens the staff detail screen for the current feed id when view and bean are
            // present.
            companyModuleRouter.openStaffMoreInfoActivity((Activity) mView.getContext(), mStaffCardBean.getFeedId());
        }
    }

    @Override
    public void openQRCode() {
        if (mView != null && mStaffCardBean != null) {
            // The tracking event is sent before the QR screen opens, and only when the view and
            // bean are present.
            SensorsDataUtils.track("MyQRCodeSee");
            scannerModuleRouter.openQRCodeOfSelf((Activity) mView.getContext(), mStaffCardBean.getFeedId());
        }
    }

    @Override
    public void clearData() {
        // Cancels every tracked request, then nulls the field so a second call skips this step.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Nulling the view and bean makes the pending callbacks that recheck them skip their work.
        mView = null;
        mStaffCardBean = null;
        appList = null;
        cardRouter = null;
        scannerModuleRouter = null;
        appRouter = null;
        feedRouter = null;
    }

    @Override
    public void onDestroyPresenter() {
    }
}
