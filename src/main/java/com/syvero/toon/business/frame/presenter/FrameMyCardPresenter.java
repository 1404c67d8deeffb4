/*
 * Drives a screen that shows one of three card kinds, chosen by a string code: "1" for a personal
 * card, "2" for an org card and "3" for a staff card. loadData reads one config-center switch and
 * then calls updateCardData, which sends control to updateCard, updateCompany or updateStaff. Each
 * of these rebuilds showPluginData, starts Rx requests through the router objects and, when there
 * is no network, falls back to a WorkBenchCardBean cached in FrameInfoDBMgr. Results are merged
 * into the shared mWorkBenchBean and showPluginData and pushed to the view through showBasicsInfo
 * and showAppPluginData. Every subscription, including the RxBus refresh listener that the
 * constructor registers, goes into mSubscriptions; clearData unsubscribes them all and nulls the
 * shared state.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.frame.bean.CardSFViewBean;
import com.syvero.toon.business.frame.bean.CompanySFViewBean;
import com.syvero.toon.business.frame.bean.StaffSFViewBean;
import com.syvero.toon.business.frame.bean.TNPGetVCardInfo;
import com.syvero.toon.business.frame.bean.WorkBenchCardBean;
import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.contract.FrameMyCardContract;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.LocalPluginUtils;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.AppModuleRouterFrame;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.CompanyModuleRouterFrame;
import com.syvero.toon.router.ConfigCenterModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.ScannerModuleRouterFrame;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FrameMyCardPresenter implements FrameMyCardContract.Presenter {
    /**
     * Holds the card being shown. updateCardData sets its feed id, callbacks fill in the feed,
     * card, org or staff results, and offline paths replace the whole object with a cached copy.
     * It is null after clearData.
     */
    protected WorkBenchCardBean mWorkBenchBean;
    /**
     * Cast from the IBaseView given to the constructor and set to null in clearData, which is why
     * most callbacks check it before use.
     */
    protected FrameMyCardContract.View mView;
    /**
     * Obtained lazily the first time a plugin list is shown through the shared paths, then reused
     * through setPluginData. setAppPluginData gets its own listener and does not store it here.
     */
    protected PluginClickListener mPluginClickListener;
    /**
     * Mixed list of local plugin entries and app output objects. The update methods clear it
     * first, and it may end with an add-icon entry whose app id is -300 or FrameConfig.APP_ADD_ID.
     */
    protected List<Object> showPluginData = new ArrayList<>();
    /**
     * Card type from the last updateCardData call with a non-null feed id, reused when a refresh
     * event arrives.
     */
    protected String mViewType;
    /**
     * Updated only when a card result's scene id is all digits, so a blank or non-numeric id keeps
     * the previous value (0 at start). It is passed to getAppSceneData.
     */
    protected int sceneId = 0;
    private boolean isFirst = false;
    /**
     * Field value of the first vCard entry whose user type is "8". It keeps its previous value
     * when a later list has no such entry, and when it is empty showCardInfo clears age and
     * constellation.
     */
    protected String birthday;
    protected CardModuleRouterFrame cardRouter;
    protected CompanyModuleRouterFrame companyModuleRouter;
    protected AppModuleRouterFrame appRouter;
    protected FeedModuleRouterFrame feedRouter;
    /**
     * Staff apps split out by FrameUtils.filterDataForPlugin. getAppRecommendList appends them
     * after the local and org entries for the staff card.
     */
    protected List<TNPGetListRegisterAppOutput> staffPlugin = new ArrayList<>();
    /**
     * Collects every Rx subscription this presenter starts. clearData unsubscribes it once and
     * sets it to null.
     */
    protected CompositeSubscription mSubscriptions;



    /**
     * The view must also implement FrameMyCardContract.View, or the cast throws
     * ClassCastException.
     */
    public FrameMyCardPresenter(IBaseView v) {
        mView = (FrameMyCardContract.View) v;
        mWorkBenchBean = new WorkBenchCardBean();
        mSubscriptions = new CompositeSubscription();
        // Must come after mSubscriptions is created, because registerRefreshReceiver adds its bus
        // subscription to it.
        registerRefreshReceiver();
        cardRouter = new CardModuleRouterFrame();
        companyModuleRouter = new CompanyModuleRouterFrame();
        appRouter = new AppModuleRouterFrame();
        feedRouter = new FeedModuleRouterFrame();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(String visitFeedId, String beVisitFeedId, String cardType) {
        //调控中心
        updateConfigCenter();
        //获取数据填充UI
        updateCardData(beVisitFeedId, cardType);
    }

    /**
     * 调控中心
     */
    private void updateConfigCenter(){
        // Asks the config center for just this one key.
        List<String> configKeys= new ArrayList<>();
        configKeys.add("FRAME_ADDAPP_DISABLE");
        Map<String,String> configs =new ConfigCenterModuleRouterFrame().getControlConfigValue(configKeys);
        // A null or empty map sends "0" to the view. A non-empty map that lacks the key sends
        // null, since Map.get returns null for a missing key.
        if (configs!=null && !configs.isEmpty()){
            mView.setPluginCreativeness(configs.get("FRAME_ADDAPP_DISABLE"));
        }else{
            mView.setPluginCreativeness("0");
        }
    }
    /**
     * 卡设置信息等
     *
     * @param cardType
     */

    @Override
    public void openCardSetting(String cardType) {
        // "1" opens personal card settings with request code 0, while "2" and "3" both open
        // company card settings for the same feed id. Any other code does nothing. A null cardType
        // throws NullPointerException in the String switch.
        if (mWorkBenchBean != null && mView != null) {
            switch (cardType) {
                case "1": //卡设置
                    cardRouter.openCardSettingActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), 0);
                    break;
                case "3": // staff设置
                    companyModuleRouter.openCompanyCardSetting((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
                case "2": //Org设置
                    companyModuleRouter.openCompanyCardSetting((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置头像封面
     *
     * @param type
     */
    @Override
    public void openImageSetting(int type) {
        // Needs a loaded card result, because the current avatar or background id is handed to the
        // image screen. The feed id is used for both the card feed id and the feed id.
        if (mWorkBenchBean != null && mWorkBenchBean.getCardResult() != null && mView != null) {
            SettingImageBean bean = new SettingImageBean();
            bean.setCardFeedId(mWorkBenchBean.getFeedId());
            bean.setFeedId(mWorkBenchBean.getFeedId());
            bean.setType(type);
            bean.setUpdate(true);
            // Type 0 edits the avatar with request code 9992, and any other type edits the
            // background with 9993. setActivityForResult matches on these two codes to update the
            // cache.
            if (type == 0) {
                bean.setUrl(mWorkBenchBean.getCardResult().getAvatarId());
                cardRouter.openSettingImage((Activity) mView.getContext(), bean, 9992);
            } else {
                bean.setUrl(mWorkBenchBean.getCardResult().getBackgroundId());
                cardRouter.openSettingImage((Activity) mView.getContext(), bean, 9993);
            }
        }

    }

    /**
     * 打开详细资料
     *
     * @param cardType
     */
    @Override
    public void openCardBrief(String cardType) {
        if (mView != null && mWorkBenchBean != null) {
            switch (cardType) {
                case "1": //卡
                    // For the personal card, the details action goes to avatar image setting
                    // rather than a details screen.
                    openImageSetting(0);
                    break;
                case "3": //staff
                    companyModuleRouter.openStaffMoreInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
                case "2": //Org
                    companyModuleRouter.openCompanyCardMoreInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void openQRCode() {
        if (mView != null && mWorkBenchBean != null) {
            // The analytics event is recorded before the QR screen opens, and only when the view
            // and bean are both present.
            SensorsDataUtils.track("MyQRCodeSee");
            new ScannerModuleRouterFrame().openQRCodeOfSelf((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
        }
    }

    /**
     * 编辑名片
     */
    @Override
    public void openCardCompile() {
        // Uses the feed id stored in the card result, not mWorkBenchBean's feed id. Request code
        // 1001 is not one of the codes setActivityForResult handles.
        if(mWorkBenchBean.getCardResult()!=null) cardRouter.openCardBasicInfoActivity((Activity) mView.getContext(), mWorkBenchBean.getCardResult().getFeedId(), 1001);
    }

    /**
     * 加载基础数据
     *
     * @param feedId
     * @param viewType
     */
    @Override
    public void updateCardData(String feedId, String viewType) {
        // A null feedId is ignored entirely and leaves mViewType unchanged. Otherwise the id and
        // type are recorded before dispatch, so setRefreshFrameReceive can replay the same load. A
        // null viewType throws NullPointerException in the switch.
        if (feedId != null) {
            mWorkBenchBean.setFeedId(feedId);
            mViewType = viewType;
            switch (viewType) {
                case "1": //获取卡片信息
                    updateCard(feedId);
                    break;
                case "3": //获取Staff信息
                    updateStaff(feedId);
                    break;
                case "2": //获取Org信息
                    updateCompany(feedId);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 名片
     *
     * @param feedId
     */
    protected void updateCard(String feedId) {
        // Local entries for type "1" fill showPluginData first, so later paths only append to
        // them. getListCardInfo starts whether or not the network is available, and its error path
        // is what loads the cached card.
        if (mView != null) {
            showPluginData.clear();
            // The utility instance comes from getCurrentVersionObj as an Object and is cast, and
            // the raw list returned is added as is.
            List listLocalCard = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppList(3, "1", null);
            showPluginData.addAll(listLocalCard);
            getListCardInfo(feedId);
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                // With srcType "1" this just shows the local entries with the shared listener. The
                // scene apps arrive later from getAppSceneData, which getListCardInfo starts.
                getAppRecommendList(feedId, null, "1", "1", null);
            } else {
                // The cached bean here only decides between the blank page and the offline list.
                // It is not stored into mWorkBenchBean at this point.
                WorkBenchCardBean oldWorkbench = FrameInfoDBMgr.getInstance().getSFrameInfo(feedId);
                if (oldWorkbench == null) {
                    mView.showBlankPage();
                } else {
                    // A separate copy of the local entries plus the -300 add-icon entry is shown,
                    // so showPluginData itself does not get the marker on this path.
                    List<Object> pluginApps = new ArrayList<>();
                    pluginApps.addAll(listLocalCard);
                    TNPGetRegisteredAppsOutput addIcon = new TNPGetRegisteredAppsOutput();
                    addIcon.setAppId(-300);
                    pluginApps.add(addIcon);
                    setAppPluginData(pluginApps, feedId, "1", -3, null);
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.frame.R.string.net_error_sf));
                }
            }
        }
    }

    /**
     * OrgCard
     *
     * @param feedId
     */
    protected void updateCompany(String feedId) {
        // Checks the network with the application context, unlike updateCard, which uses the
        // view's context. The header feed request starts either way.
        if (mView != null) {
            showPluginData.clear();
            List<Object> listLocalCompany = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppList(3, "2", null);
            showPluginData.addAll(listLocalCompany);
            getTNPFeed(feedId, "2");
            if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                // Online, the org card request later triggers the app list request with the
                // company id.
                getOrgInfo(feedId);
            } else {
                WorkBenchCardBean oldWorkbench = FrameInfoDBMgr.getInstance().getSFrameInfo(feedId);
                if (oldWorkbench == null) {
                    mView.showBlankPage();
                } else {
                    // Offline, the cached bean replaces the current one before the header is
                    // drawn, and only the local "2" entries are shown with plugin type "3".
                    mWorkBenchBean = oldWorkbench;
                    showBasicsInfo("2");
                    setAppPluginData(showPluginData, feedId, "3", 1, null);
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.frame.R.string.net_error_sf));
                }
            }
        }
    }

    /**
     * StaffCard
     *
     * @param feedId
     */
    protected void updateStaff(String feedId) {
        // Unlike the other two card types, no local entries are added up front. They are fetched
        // only on the offline path or inside the staff branch of getAppPluginData.
        if (mView != null) {
            showPluginData.clear();
            getTNPFeed(feedId, "3");
            if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                // Online, the staff card request leads to getAppPluginData with plugin type "6",
                // which takes the staff app branch.
                getOrgStaffData(feedId);
            } else {
                WorkBenchCardBean oldWorkbench = FrameInfoDBMgr.getInstance().getSFrameInfo(feedId);
                if (oldWorkbench == null) {
                    mView.showBlankPage();
                } else {
                    mWorkBenchBean = oldWorkbench;
                    showBasicsInfo("3");
                    List<Object> listLocalCard = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppList(3, "3", null);
                    List<Object> listStaffCard = new ArrayList<>();
                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                    // Offline, the staff card shows only the local "3" entries, with plugin type
                    // "6".
                    setAppPluginData(listLocalCard, feedId, "6", 3, null);
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.frame.R.string.net_error_sf));
                }
            }
        }
    }

    /**
     * 获取TNP信息
     *
     * @param feedId
     */
    protected void getTNPFeed(final String feedId, final String cardType) {
        // Runs on the computation scheduler and delivers on the main thread. Both outcomes store
        // the feed, cache the bean under "basic_sf_card" through FrameCachePresenter and redraw
        // the header for cardType.
        Subscription subscription = feedRouter
                .obtainFeed(feedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On a failed request, the feed is read from feedRouter.getFeedById
                            // instead. If that is null too, nothing is cached or redrawn.
                            TNPFeed tnpFeed = feedRouter.getFeedById(feedId);
                            if (tnpFeed != null && mWorkBenchBean != null) {
                                mWorkBenchBean.setFeed(tnpFeed);
                                FrameCachePresenter.getInstance().putData("basic_sf_card", mWorkBenchBean);
                                showBasicsInfo(cardType);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        if (mView != null) {
                            if (tnpFeed != null && mWorkBenchBean != null) {
                                mWorkBenchBean.setFeed(tnpFeed);
                                FrameCachePresenter.getInstance().putData("basic_sf_card", mWorkBenchBean);
                                showBasicsInfo(cardType);
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取场景消息（应用）
     *
     * @param feedId
     * @param srcType
     * @param pluginType
     */
    protected void getAppSceneData(final String feedId, final String srcType, final String pluginType, int sceneId) {

        // The registered-app request takes the feed id, the constant 4 and the scene id set by
        // getListCardInfo.
        Subscription subscribe = appRouter
                .getRegisteredAppsSync(feedId, 4, sceneId)
                .filter(new Func1<List<TNPGetRegisteredAppsOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetRegisteredAppsOutput> list) {
                        // Drops the result when the presenter was cleared in the meantime, so
                        // onNext never sees a null view. Errors still reach onError.
                        return mView != null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TNPGetRegisteredAppsOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting first stops a repeated call from piling up apps and markers.
                        // The list then holds only what remains after the reset, and the marker is
                        // appended after the listener is set up.
                        setSceneFilterData();
                        if (mPluginClickListener == null) {
                            mPluginClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                            mPluginClickListener.initParams((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, null);
                        } else {
                            mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                        }
                        // No add-icon entry for org cards (srcType "2") or plugin type "3". The
                        // personal card path passes "1" and "1", so it always gets one.
                        if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                            TNPGetRegisteredAppsOutput addIcon = new TNPGetRegisteredAppsOutput();
                            addIcon.setAppId(-300);
                            showPluginData.add(addIcon);
                        }
                        mView.showAppPluginData(showPluginData, mPluginClickListener);
                    }

                    @Override
                    public void onNext(List<TNPGetRegisteredAppsOutput> result) {
                        // Example: showPluginData is [L1, L2] and the result is [A, B], giving
                        // [L1, L2, A, B, -300]. On the next call the -300 entry makes
                        // setSceneFilterData reset the list to the local entries, so the new
                        // result replaces A and B instead of adding to them.
                        setSceneFilterData();
                        showPluginData.addAll(result);
                        if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                            TNPGetRegisteredAppsOutput addIcon = new TNPGetRegisteredAppsOutput();
                            addIcon.setAppId(-300);
                            showPluginData.add(addIcon);
                        }
                        // The first call builds and initialises the shared listener with the
                        // activity and the list. Later calls only hand it the new list and ids.
                        if (mPluginClickListener == null) {
                            mPluginClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                            mPluginClickListener.initParams((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, null);
                        } else {
                            mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                        }
                        mView.showAppPluginData(showPluginData, mPluginClickListener);
                    }
                });
        mSubscriptions.add(subscribe);

    }

    /**
     * 获取应用插件
     *
     * @param feedId     会话Id
     * @param orgFeedId  orgId
     * @param srcType    根据不同icon插入
     * @param pluginType 获取数据
     */
    @Override
    public void getAppPluginData(final String feedId, final String orgFeedId, final String srcType, final String pluginType) {
        // Plugin type "6" (staff) uses the company-staff app request. Every other type uses the
        // registered-app list for the feed and org ids.
        if (!TextUtils.equals("6", pluginType)) {

            Subscription subscribe = appRouter
                    .getRegisteredAppList(feedId, orgFeedId, 0)
                    .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListRegisterAppOutput> listRegisterAppOutputs) {
                            return mView != null;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same reset rule as the scene path, but it looks for a
                            // TNPGetListRegisterAppOutput carrying FrameConfig.APP_ADD_ID.
                            setFilterData();
                            if (mPluginClickListener == null) {
                                mPluginClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                                mPluginClickListener.initParams((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, orgFeedId);
                            } else {
                                mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                            }
                            // getOrgInfo passes srcType "2" and pluginType "3", so org cards never
                            // get the add icon here.
                            if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                showPluginData.add(addIcon);
                            }
                            mView.showAppPluginData(showPluginData, mPluginClickListener);
                        }

                        @Override
                        public void onNext(List<TNPGetListRegisterAppOutput> result) {
                            setFilterData();
                            // Results are appended after the reset, then the optional add icon,
                            // then the list goes to the view with the shared listener.
                            showPluginData.addAll(result);
                            if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                showPluginData.add(addIcon);
                            }
                            if (mPluginClickListener == null) {
                                mPluginClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                                mPluginClickListener.initParams((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, orgFeedId);
                            } else {
                                mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                            }
                            mView.showAppPluginData(showPluginData, mPluginClickListener);
                        }
                    });
            mSubscriptions.add(subscribe);
        } else {
            // Page 1 with a page size of 9999 asks for the staff's apps in a single page.
            TNPListStaffRegisterAppInput input = new TNPListStaffRegisterAppInput();
            input.setStaffFeedId(feedId);
            input.setCompanyId(orgFeedId);
            input.setPageNum("1");
            input.setPageSize("9999");
            Subscription subscribe = appRouter
                    .getListCompanyStaffRegisteredApp(input)
                    .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListRegisterAppOutput> listRegisterAppOutputs) {
                            return mView != null;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failed staff app request leaves the plugin area as it was, with no
                        // fallback.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<TNPGetListRegisterAppOutput> data) {
                            // The response is split into staff apps and org-for-staff apps. A null
                            // split result shows nothing.
                            WorkBenchStaffAppBean bean = FrameUtils.filterDataForPlugin(data);

                            if (bean != null) {
                                // Clearing empties the old list object, and then the field is
                                // pointed at the list the split result returned.
                                staffPlugin.clear();
                                staffPlugin = bean.getStaffAppPlugin();
                                List<Object> listLocalCard = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppList(3, "3", null);
                                // Org apps go after the local "3" entries. getAppRecommendList
                                // then adds the staff apps and the add icon.
                                listLocalCard.addAll(bean.getOrgForStaffAppPlugin());
                                getAppRecommendList(feedId, orgFeedId, "3", "6", listLocalCard);
                            }
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * Scans for the -300 add-icon entry. On the first match it rebuilds the list from the local
     * "1" entries alone, which drops any earlier scene apps, and stops. With no match the list is
     * left as it is.
     */
    public void setSceneFilterData() {
        for (int i = 0; i < showPluginData.size(); i++) {
            if (showPluginData.get(i) instanceof TNPGetRegisteredAppsOutput && -300 == ((TNPGetRegisteredAppsOutput) showPluginData.get(i)).getAppId()) {
                showPluginData.clear();
                List listLocalCard = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppList(3, "1", null);
                showPluginData.addAll(listLocalCard);
                break;
            }
        }
    }

    /**
     * Same rule as setSceneFilterData for list-register outputs. The boxed APP_ADD_ID is unboxed
     * to compare with the app id, and the rebuild always uses the local "1" entries whatever card
     * type is shown.
     */
    public void setFilterData() {
        for (int i = 0; i < showPluginData.size(); i++) {
            if (showPluginData.get(i) instanceof TNPGetListRegisterAppOutput) {

                TNPGetListRegisterAppOutput appOut = (TNPGetListRegisterAppOutput) showPluginData.get(i);

                if (FrameConfig.APP_ADD_ID.longValue() == appOut.getAppId()) {
                    showPluginData.clear();
                    List listLocalCard = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class)).getLocalPluginOrAppList(3, "1", null);
                    showPluginData.addAll(listLocalCard);
                    return;
                }
            }
        }
    }

    /**
     * 获取推荐应用
     *
     * @param feedId
     * @param orgFeedId
     * @param srcType
     * @param pluginType
     * @param listLocalCard
     */
    @Override
    public void getAppRecommendList(final String feedId, String orgFeedId, final String srcType, final String pluginType, List<Object> listLocalCard) {
        // The staff path (srcType "3") rebuilds the list as local plus org entries, then staff
        // apps, then the add icon. Example: [L1, O1] with staff apps [S1, S2] gives [L1, O1, S1,
        // S2, add]. listLocalCard must be non-null here.
        if (TextUtils.equals("3", srcType)) {
            showPluginData.clear();
            showPluginData.addAll(0, listLocalCard);
            showPluginData.addAll(staffPlugin);
            TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
            addIcon.setAppId(FrameConfig.APP_ADD_ID);
            showPluginData.add(addIcon);
            // Shown through setAppPluginData with plugin type "6", so the staff list gets its own
            // listener rather than the shared one.
            setAppPluginData(showPluginData, feedId, pluginType, 0, orgFeedId);
        } else {
            // Other source types show the current showPluginData unchanged. orgFeedId only matters
            // when the shared listener is first created, and listLocalCard is not read.
            if (mPluginClickListener == null) {
                mPluginClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
                mPluginClickListener.initParams((Activity) mView.getContext(), showPluginData, pluginType, "3", feedId, feedId, orgFeedId);
            } else {
                mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
            }
            mView.showAppPluginData(showPluginData, mPluginClickListener);
        }
    }

    /**
     * 插件设置
     *
     * @param pluginAndAppList
     * @param feedId
     * @param pluginType
     * @param type
     */
    protected void setAppPluginData(List<?> pluginAndAppList, String feedId, String pluginType, int type, String orgFeedId) {
        // Gets a listener from getCurrentVersionObj each call and does not store it, so later
        // setPluginData calls on mPluginClickListener do not reach it. The view must still be set,
        // because its context is cast to Activity.
        PluginClickListener mClickListener = (PluginClickListener) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PluginClickListener.class);
        mClickListener.initParams((Activity) mView.getContext(), pluginAndAppList, pluginType, "3", feedId, feedId, orgFeedId);
        mView.showAppPluginData(pluginAndAppList, mClickListener);
    }

    /**
     * 获取卡列表
     *
     * @param feedId
     */
    protected void getListCardInfo(final String feedId) {
        // On success it stores the card result, caches the bean, takes the scene id and birthday,
        // draws the header and then loads scene apps. This order lets the header show age and
        // constellation, and lets the scene request use the new scene id.
        Subscription subscription = cardRouter.getListCard(feedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGetListSceneCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure fallback needs a locally known feed before it can touch the
                        // cached bean. Scene apps are requested even when that feed is missing.
                        if (mView != null) {
                            TNPFeed tnpFeed = feedRouter.getFeedById(feedId);
                            if (tnpFeed != null && mWorkBenchBean != null) {
                                WorkBenchCardBean oldWorkbench = FrameInfoDBMgr.getInstance().getSFrameInfo(feedId);
                                if (oldWorkbench != null && oldWorkbench.getCardResult() != null) {
                                    String mSceneId = oldWorkbench.getCardResult().getSceneId();
                                    // The digit check guards parseInt. Example: "12" sets sceneId
                                    // to 12, while "" or "a1" keeps the old value.
                                    if (!TextUtils.isEmpty(mSceneId) && StringsUtils.isFullNumber(mSceneId)) {
                                        sceneId = Integer.parseInt(mSceneId);
                                    }
                                    List<TNPVCardValue> vCardValueList = oldWorkbench.getCardResult().getvCardValueList();
                                    if (vCardValueList != null && vCardValueList.size() > 0)
                                        getVCardListData(vCardValueList, mSceneId);
                                    // The cached bean replaces the current one before the feed is
                                    // attached, so the feed on the next line lands on the cached
                                    // copy. Without a cached card result, only the feed is added
                                    // to the current bean.
                                    mWorkBenchBean = oldWorkbench;
                                }
                                mWorkBenchBean.setFeed(tnpFeed);
                                showBasicsInfo("1");
                            }
                            getAppSceneData(feedId, "1", "1", sceneId);
                        }

                    }

                    @Override
                    public void onNext(TNPGetListSceneCardResult tnpGetListCardResults) {
                        if (mView != null) {
                            // A null result skips storing and drawing, but scene apps are still
                            // requested with the current sceneId.
                            if (tnpGetListCardResults != null && mWorkBenchBean != null) {
                                mWorkBenchBean.setCardResult(tnpGetListCardResults);
                                FrameCachePresenter.getInstance().putData("basic_sf_card", mWorkBenchBean);
                                String mSceneId = tnpGetListCardResults.getSceneId();
                                if (!TextUtils.isEmpty(mSceneId) && StringsUtils.isFullNumber(mSceneId)) {
                                    sceneId = Integer.parseInt(mSceneId);
                                }
                                List<TNPVCardValue> vCardValueList = tnpGetListCardResults.getvCardValueList();
                                if (vCardValueList != null && vCardValueList.size() > 0)
                                    getVCardListData(vCardValueList, mSceneId);
                                showBasicsInfo("1");
                            }
                            getAppSceneData(feedId, "1", "1", sceneId);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取生日信息
     *
     * @param vCardValueList
     * @param sceneId
     */
    protected void getVCardListData(List<TNPVCardValue> vCardValueList, String sceneId) {
        // The card router turns the vCard values into a JSON array. An empty string leaves
        // birthday unchanged.
        String stringVCard = new CardModuleRouterFrame().getVCardInfo(vCardValueList, sceneId, "1");

        if (!TextUtils.isEmpty(stringVCard)) {
            List<TNPGetVCardInfo> resultList = JsonConversionUtil.fromJsonList(stringVCard, TNPGetVCardInfo.class);
            if (resultList != null && resultList.size() > 0) {
                for (TNPGetVCardInfo bean : resultList) {
                    // The first non-null entry with user type "8" wins and the method returns.
                    // Later entries of that type are ignored.
                    if (bean != null && "8".equals(bean.getUserType())) {
                        birthday = bean.getFieldValue();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取Org数据
     *
     * @param feedId
     */
    public void getOrgInfo(String feedId) {
        // On success it stores the org entity, caches the bean, draws the header and then requests
        // the org's apps, using the company id as text with srcType "2" and pluginType "3".
        Subscription subscription = companyModuleRouter.getListOrgCard(feedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the header is redrawn from the local feed. No app
                        // request is made, so the plugin area is not refreshed.
                        if (mView != null) {
                            TNPFeed tnpFeed = feedRouter.getFeedById(feedId);
                            if (tnpFeed != null && mWorkBenchBean != null) {
                                mWorkBenchBean.setFeed(tnpFeed);
                                showBasicsInfo("2");
                            }
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        if (mView != null) {
                            if (data != null && mWorkBenchBean != null) {
                                mWorkBenchBean.setOrgCardEntity(data);
                                FrameCachePresenter.getInstance().putData("basic_sf_card", mWorkBenchBean);
                                showBasicsInfo("2");
                                getAppPluginData(feedId, "" + data.getComId(), "2", "3");
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取Staff信息
     *
     * @param feedId
     */

    public void getOrgStaffData(String feedId) {
        // Mirrors getOrgInfo for staff cards. Success passes "3" and "6", which selects the staff
        // branch of getAppPluginData.
        Subscription subscription = companyModuleRouter.getListStaffCard(feedId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            TNPFeed tnpCardFeed = feedRouter.getFeedById(feedId);
                            if (tnpCardFeed != null && mWorkBenchBean != null) {
                                mWorkBenchBean.setFeed(tnpCardFeed);
                                showBasicsInfo("3");
                            }
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity data) {
                        // The view check sits in the same condition, so a cleared presenter drops
                        // the result without caching it.
                        if (data != null && mWorkBenchBean != null && mView != null) {
                            mWorkBenchBean.setStaffCardEntity(data);
                            FrameCachePresenter.getInstance().putData("basic_sf_card", mWorkBenchBean);
                            showBasicsInfo("3");
                            getAppPluginData(feedId, "" + data.getComId(), "3", "6");
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 数据设置
     *
     * @param cardType
     */
    protected void showBasicsInfo(String cardType) {
        // Unknown codes draw nothing, and a null code throws NullPointerException in the switch.
        switch (cardType) {
            case "1":
                showCardInfo();
                break;
            case "3":
                showStaffInfo();
                break;
            case "2":
                showCompanyInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 展示当前Card信息
     */
    public void showCardInfo() {
        // The network state is checked when drawing, not when the data was fetched. Online,
        // everything comes from the card result. Offline, the title fields come from the feed and
        // the number and sex from the cached bean, with no background or watermark.
        if (mView != null && mWorkBenchBean != null) {
            CardSFViewBean cardBean = new CardSFViewBean();
            if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) { // 有网
                // Returns without drawing while the card result has not arrived yet, for example
                // when getTNPFeed finishes before getListCardInfo.
                if (mWorkBenchBean.getCardResult() == null) return;
                cardBean.setAvatar(mWorkBenchBean.getCardResult().getAvatarId());
                cardBean.setTitle(mWorkBenchBean.getCardResult().getTitle());
                cardBean.setSubtitle(mWorkBenchBean.getCardResult().getSubtitle());
                cardBean.setBackground(mWorkBenchBean.getCardResult().getBackgroundId());
                //水印
                SceneInfo sceneInfo = new CardModuleRouterFrame().getSceneInfo(mWorkBenchBean.getCardResult().getSceneId());
                // The scene watermark is shown only when the scene's status is "1".
                if (sceneInfo != null && TextUtils.equals(sceneInfo.getStatus(), "1")) {

                    cardBean.setWatermarkURl(sceneInfo.getSceneWatermark());
                }
                if (TextUtils.isEmpty(birthday)) {
                    cardBean.setCardAge(null);
                    cardBean.setCardConstellation(null);
                } else {
                    cardBean.setCardAge(String.valueOf(BirthdayUtils.getAge(birthday)));
                    cardBean.setCardConstellation(BirthdayUtils.getConstellation(birthday));
                }
                cardBean.setCardNo(mWorkBenchBean.getCardResult().getCardNumber());

                // Sex is compared by its string form. A value of 1 gives the female label, any
                // other non-null value gives the male label, and null leaves it unset.
                if (mWorkBenchBean.getCardResult().getSex() == null) {
                    cardBean.setCardSex(null);
                } else {
                    if (TextUtils.equals("1", mWorkBenchBean.getCardResult().getSex().toString())) {
                        cardBean.setCardSex("女");
                    } else {
                        cardBean.setCardSex("男");
                    }
                }
            } else { // 没网
                // Offline with no feed yet, nothing is drawn.
                if (mWorkBenchBean.getFeed() == null) return;
                cardBean.setAvatar(mWorkBenchBean.getFeed().getAvatarId());
                cardBean.setTitle(mWorkBenchBean.getFeed().getTitle());
                cardBean.setSubtitle(mWorkBenchBean.getFeed().getSubtitle());
                WorkBenchCardBean oldWorkBenchCardBean = FrameInfoDBMgr.getInstance().getSFrameInfo(mWorkBenchBean.getFeedId());
                // Number, age and sex are filled only when the cache has a card result. Otherwise
                // only the avatar and titles are shown.
                if (oldWorkBenchCardBean != null && oldWorkBenchCardBean.getCardResult() != null) {
                    if (TextUtils.isEmpty(birthday)) {
                        cardBean.setCardAge(null);
                        cardBean.setCardConstellation(null);
                    } else {
                        cardBean.setCardAge(String.valueOf(BirthdayUtils.getAge(birthday)));
                        cardBean.setCardConstellation(BirthdayUtils.getConstellation(birthday));
                    }
                    cardBean.setCardNo(oldWorkBenchCardBean.getCardResult().getCardNumber());
                    if (oldWorkBenchCardBean.getCardResult().getSex() == null) {
                        cardBean.setCardSex(null);
                    } else {
                        if (TextUtils.equals("1", oldWorkBenchCardBean.getCardResult().getSex().toString())) {
                            cardBean.setCardSex("女");
                        } else {
                            cardBean.setCardSex("男");
                        }
                    }
                }
            }
            mView.showCardViewData(cardBean);
        }
    }


    /**
     * 展示当前staff信息
     */
    public void showStaffInfo() {
        // Needs the feed, so the header is only drawn once getTNPFeed or an offline cache has
        // supplied it.
        if (mView != null && mWorkBenchBean != null && mWorkBenchBean.getFeed() != null) {

            StaffSFViewBean staffBean = new StaffSFViewBean();
            if (mWorkBenchBean.getFeed() != null) {
                staffBean.setAvatar(mWorkBenchBean.getFeed().getAvatarId());
                staffBean.setTitle(mWorkBenchBean.getFeed().getTitle());
                staffBean.setSubtitle(mWorkBenchBean.getFeed().getSubtitle());
            }

            // Background and card number wait for the staff entity, so a header drawn from the
            // feed alone lacks them until getOrgStaffData returns.
            if (mWorkBenchBean.getStaffCardEntity() != null) {

                staffBean.setBackground(mWorkBenchBean.getStaffCardEntity().getBackgroundId());
                staffBean.setCardNo(mWorkBenchBean.getStaffCardEntity().getCardNo());
                //电话和email均走otherLink
                staffBean.setCardPhone(mWorkBenchBean.getOtherLink());
                staffBean.setCardEmail(mWorkBenchBean.getOtherLink());

            }
            mView.showStaffViewData(staffBean);
        }
    }

    /**
     * 显示Org信息
     */
    public void showCompanyInfo() {

        // Always sends a bean to the view, empty if neither the feed nor the org entity is loaded.
        // The two parts are filled independently.
        CompanySFViewBean companyBean = new CompanySFViewBean();
        if (mWorkBenchBean != null && mWorkBenchBean.getFeed() != null) {
            companyBean.setAvatar(mWorkBenchBean.getFeed().getAvatarId());
            companyBean.setTitle(mWorkBenchBean.getFeed().getTitle());
            companyBean.setSubtitle(mWorkBenchBean.getFeed().getSubtitle());

        }
        if (mWorkBenchBean != null && mWorkBenchBean.getOrgCardEntity() != null) {
            companyBean.setBackground(mWorkBenchBean.getOrgCardEntity().getBackgroundId());
            companyBean.setCardNo(mWorkBenchBean.getOrgCardEntity().getCardNo());
            //电话和email均走otherLink
            companyBean.setCardPhone(mWorkBenchBean.getCompanyOtherLink());
            companyBean.setCardEmail(mWorkBenchBean.getCompanyOtherLink());
        }

        mView.showCompanyData(companyBean);
    }



    /**
     * 刷新UI
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void setActivityForResult(int requestCode, int resultCode, final Intent data) {
        // Acts only on the avatar and background request codes from openImageSetting with
        // RESULT_OK and a non-null Intent.
        if ((requestCode == 9992 || requestCode == 9993) && resultCode == Activity.RESULT_OK && data != null) {
            Observable<Object> mObservable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    // The new image id comes back in the "AVATAR_URL" extra. An empty value skips
                    // the cache update but still triggers the reload.
                    String avatarUrl = data.getStringExtra("AVATAR_URL");
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        CardInfo cardInfo = new CardModuleRouterFrame().getMyCardInfoCache(mWorkBenchBean.getFeedId());
                        if (cardInfo != null) {
                            // The cached card is stored as JSON, so it is parsed, changed and
                            // written back through the card router.
                            TNPGetListCardResult cardResult = JsonConversionUtil.fromJson(cardInfo.getCardResult(), TNPGetListCardResult.class);
                            if (cardResult != null) {
                                // 9992 replaces the avatar id and 9993 the background id.
                                if (requestCode == 9992) {
                                    cardResult.setAvatarId(avatarUrl);

                                } else {
                                    cardResult.setBackgroundId(avatarUrl);
                                }
                            }

                            new CardModuleRouterFrame().addOrUpdateCardInfoCache(mWorkBenchBean.getFeedId(), cardResult, null, null);
                        }
                    }
                    // Emits once so the main-thread action below reloads the card from the updated
                    // cache. The subscriber is then ended without onCompleted.
                    subscriber.onNext(null);
                    subscriber.unsubscribe();
                }
            });

            Subscription subscription = mObservable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            //获取缓存，刷新UI
                            updateCard(mWorkBenchBean.getFeedId());
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 订阅消息
     */
    public void registerRefreshReceiver() {
        // RefreshWorkBenchEvent objects from the app-wide RxBus are delivered on the main thread.
        // An error is only logged, and it ends this subscription, so later refresh events are no
        // longer received.
        Subscription mSubscription = RxBus.getInstance()
                .toObservable(RefreshWorkBenchEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshWorkBenchEvent>() {
                    @Override
                    public void call(RefreshWorkBenchEvent event) {
                        setRefreshFrameReceive(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e("error", throwable.toString());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 更新数据
     *
     * @param event
     */
    protected void setRefreshFrameReceive(RefreshWorkBenchEvent event) {
        // Only refresh type 0 reloads, and it reuses the last card type. The check passes if
        // either id is non-empty, but the reload uses only beVisitFeedId. For example, visit "a"
        // with beVisit null calls updateCardData(null, ...), which does nothing. The config switch
        // is not re-read.
        if (mView != null && mWorkBenchBean != null && event != null) {
            int type = event.getRefreshType();
            String visitFeedId = event.getVisitFeedId();
            String beVisitFeedId = event.getBeVisitFeedId();
            switch (type) {
                case 0:
                    if (!TextUtils.isEmpty(visitFeedId) || !TextUtils.isEmpty(beVisitFeedId)) {
                        updateCardData(beVisitFeedId, mViewType);

                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 清空数据
     */
    @Override
    public void clearData() {
        // Unsubscribing before the fields are nulled stops pending requests and the bus listener
        // from delivering into the cleared state.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe(); //解绑
            mSubscriptions = null;
        }
        // After these assignments the presenter holds no view, bean or plugin lists, so it is not
        // meant to load again.
        mView = null;
        mWorkBenchBean = null;
        mPluginClickListener = null;
        staffPlugin = null;
        showPluginData = null;
    }


    /**
     * 保存数据
     */
    @Override
    public void saveData() {
        // Persists the cached data under type 3 for the current feed. It reads mWorkBenchBean, so
        // it must run before clearData.
        FrameCachePresenter.getInstance().saveDataToLocal(3, mWorkBenchBean.getFeedId());
    }

    /**
    *销毁
     */
    @Override
    public void onDestroyPresenter() {
        // Teardown only clears. It does not call saveData.
        clearData();

    }
}
