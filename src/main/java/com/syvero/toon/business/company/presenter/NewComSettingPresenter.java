/*
 * Backs a card's settings screen, telling organisation cards from staff cards by the first letter
 * of the feed id. On resume it shows what the cached card info holds, then fetches the feed,
 * registered apps and links, and toon apps only for the parts the cache lacks, merging those
 * requests into one subscription. Click handlers open other screens through routers, and deletions
 * update the matching list field and redraw it. mComId, the three list fields and the refresh
 * flags are shared between loading, deletion and activity results. onIntentInit must run before
 * onCreatePresenter, and both before onResumePresenter, because each step reads what the previous
 * one set.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.bean.TrendsStatus;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.company.contract.NewComSettingContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.BlackListRouter;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.LinkRouter;
import com.syvero.toon.business.company.router.TrendsRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewComSettingPresenter implements NewComSettingContract.Presenter{
    /**
     * Passed as deploymentType only when mCardType is 2; every other card type, including -1, gets
     * the staff value below.
     */
    private static final String DEPLOYMENTTYPE_COMPANY = "3";   //普通工作台
    private static final String DEPLOYMENTTYPE_STAFF = "6";     //员工的工作台
    /**
     * Extra key read from the result intent when request code 222 returns OK.
     */
    static final String EXCHANGE_MODE = "exchange_mode";
    /**
     * Request codes for the two trends status screens; onActivityResult has no case for them, so
     * returning from either falls into the default branch and sets needRefresh.
     */
    private static final int REQUEST_SCREEN_TRENDS = 1000;
    private static final int REQUEST_SCREEN_MY_TRENDS = 1001;
    /**
     * Lets loadFeedAndApp scroll to the top only after its first completed load.
     */
    private boolean needScroll = true;

    private static final String FEEDID = "feedId";

    private NewComSettingContract.View mView;
    /**
     * Starts as "" but onIntentInit may overwrite it with null, so every check uses
     * TextUtils.isEmpty rather than a plain comparison.
     */
    protected String mFeedId = "";

    /**
     * Holds only toon-app deletion subscriptions; onDestroyPresenter unsubscribes them so their
     * callbacks stop.
     */
    private CompositeSubscription mSubscription;

    //appList
    private List<TNPGetListRegisterAppOutput> mAppList;
    //linkList
    private List<TNPGetListRegisterAppOutput> mLinkList;
    //toonAppList
    private List<TNPToonAppOutput> mToonAppList;
    protected CardRouter mCardRouter;
    private BlackListRouter mBlackListRouter;
    private LinkRouter mLinkRouter;
    private TrendsRouter mTrendsRouter;
    /**
     * Company id, filled from the cached card JSON in showFeedInfo or from the staff card that
     * initStaffAppAndLinkData fetches; while it is empty, loading apps first needs that staff-card
     * request.
     */
    private String mComId;
    /**2: org card, 1: staff card, -1: unknown**/
    private int mCardType;
    private AppRouter mAppRouter;
    private NewComSettingContract.Model mModel;
    /**
     * Set by onActivityResult; the next resume clears it and reloads only apps, links and toon
     * apps, not the feed info.
     */
    private boolean needRefresh = false;
    /**
     * Read by sendBroadCast; every caller of isContentChanged passes true, so once set it stays
     * true for this presenter.
     */
    private boolean mContentChange = false;
    /**
     * Makes the cache-or-network load in onResumePresenter run only once per presenter; later
     * resumes reload only when needRefresh is set.
     */
    private boolean mLoadMajorContent = false;

    /**
     * The cast throws ClassCastException if the view does not implement the contract's View;
     * setPresenter is called last so the view receives a fully built presenter.
     */
    public NewComSettingPresenter(IBaseView mIBaseView) {
        mSubscription = new CompositeSubscription();
        mView = (NewComSettingContract.View)mIBaseView;
        mAppRouter = new AppRouter();
        mBlackListRouter = new BlackListRouter();
        mCardRouter = new CardRouter();
        mLinkRouter = new LinkRouter();
        mTrendsRouter = new TrendsRouter();
        mModel = new CompanyModel();
        mView.setPresenter(this);
    }

    @Override
    public void onIntentInit(Intent intent) {
        mFeedId = intent.getStringExtra(FEEDID);
    }

    @Override
    public void onCreatePresenter() {
        //CardType判断
        if (!TextUtils.isEmpty(mFeedId)) {
            // Example: "o12" gives 2 (organisation), "s34" gives 1 (staff), "x56" or an empty id
            // gives -1, which shows no staff-only content and loads no staff apps.
            if (mFeedId.startsWith("o")) {
                mCardType = 2;   //o 为机构
            } else if (mFeedId.startsWith("s")) {
                mCardType = 1;   //s 为员工
            } else {
                mCardType = -1;
            }
        } else {
            mCardType = -1;
        }
    }

    @Override
    public void onResumePresenter() {
        // Without a feed id no request can be built; a null view means the presenter was already
        // destroyed.
        if (TextUtils.isEmpty(mFeedId) || mView == null) {
            return;
        }
        mView.showContentAreaVisibility(mCardType);

        Observable<Object> resultOb = null;
        // Refresh path after returning from another screen. Apps and links go through resultOb
        // below and are non-null only for staff cards, while toon apps are subscribed here on
        // their own.
        if (needRefresh) {
            needRefresh = false;
            resultOb = initStaffAppAndLinkData();
            Observable<Object> toonApp = initToonAppData(mFeedId);
            if(toonApp != null){
                toonApp.
                        subscribe(Actions.empty(), new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(mView != null && throwable != null) {
                                    // Only RxError carries an error code to map to a user message;
                                    // other throwables are dropped silently.
                                    if(throwable instanceof RxError){
                                        RxError error = (RxError) throwable;
                                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                    }
                                }
                            }
                        });
            }
        } else if(!mLoadMajorContent){
            mLoadMajorContent = true;
            //从缓存加载基础信息
            initTrendsStatus(mFeedId);

            CardInfo mCardInfo = getCardInfo();
            // With no cached card the whole screen is loaded from the network behind a loading
            // dialog.
            if (mCardInfo == null) {
                loadFeedAndApp(mFeedId);
            } else {
                // Each show method returns false when the cache lacks its part or the card type
                // does not match. For an organisation card, showLinkAndApp returns false, but
                // initStaffAppAndLinkData then returns null, so no request is added.
                if (!showFeedInfo(mCardInfo)) {
                    Observable<Object> o = initTnpFeed(mFeedId);
                    if(o != null) {
                        resultOb = o;
                    }
                }
                if (!showLinkAndApp(mCardInfo)) {
                    Observable<Object> o = initStaffAppAndLinkData();
                    if (o != null) {
                        if(resultOb == null)
                            resultOb = o;
                        else
                            resultOb = resultOb.mergeWith(o);
                    }
                }
                if (!showToonApp(mCardInfo)) {
                    Observable<Object> o = initToonAppData(mFeedId);
                    if (o != null) {
                        if(resultOb == null)
                            resultOb = o;
                        else
                            resultOb = resultOb.mergeWith(o);
                    }
                }
            }
        }
        // One subscription runs every merged request; it is not stored in mSubscription, so
        // destroy does not cancel it and the callbacks rely on the mView null check.
        if(resultOb != null){
            resultOb.subscribe(Actions.empty(), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(mView != null && throwable != null) {
                        if(throwable instanceof RxError){
                            RxError error = (RxError) throwable;
                            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * Protected so a subclass can supply card info from elsewhere; a null result sends
     * onResumePresenter to loadFeedAndApp.
     */
    protected CardInfo getCardInfo(){
        return mCardRouter.getMyCardInfoCache(mFeedId);
    }

    /**
     * Only staff cards carry toon apps; returns true once the cached JSON parses to a non-null
     * list wrapper.
     */
    private boolean showToonApp(CardInfo cardInfo){
        boolean result = false;
        if(mView != null && mCardType == 1){
            String toonAppJson = cardInfo.getToonAppList();
            if(!TextUtils.isEmpty(toonAppJson)){
                TNPToonAppListOutput listOutput = JsonConversionUtil.fromJson(toonAppJson, TNPToonAppListOutput.class);
                if(listOutput != null){
                    mToonAppList = listOutput.getList();
                    mView.showListToonApps(mToonAppList);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Staff cards read the staff entity JSON and any other type reads the organisation JSON. The
     * result becomes true whenever that JSON is non-empty and parsing does not throw, even if
     * parsing yields null or the type is -1 and nothing is shown.
     */
    private boolean showFeedInfo(CardInfo cardInfo){
        boolean result = false;
        if(mView != null && cardInfo != null){
            String cardJson;
            if(mCardType == 1){
                cardJson = cardInfo.getStaffEntity();
            }else{
                cardJson = cardInfo.getOrgEntity();
            }
            if(!TextUtils.isEmpty(cardJson)){
                try{
                    if(mCardType == 1){
                        StaffCardEntity cardFeed = JsonConversionUtil.fromJson(cardJson, StaffCardEntity.class);
                        if(cardFeed != null){
                            // Storing the company id here lets initStaffAppAndLinkData skip
                            // fetching the staff card.
                            mComId = String.valueOf(cardFeed.getComId());
                            mView.setData(cardFeed);
                        }
                    }else if(mCardType == 2){
                        OrgCardEntity cardFeed = JsonConversionUtil.fromJson(cardJson, OrgCardEntity.class);
                        if(cardFeed != null){
                            mComId = String.valueOf(cardFeed.getComId());
                            mView.setData(cardFeed);
                        }
                    }
                    result = true;
                }catch (Exception e){
                    // A parse exception leaves result false, so the caller fetches the feed from
                    // the network instead.
                    ToonLog.log_d(mView.getTag(), "Json Format exception!");
                }
            }
        }
        return result;
    }

    /**
     * Splits the one cached registered-app list twice, with third argument 2 for the link list and
     * 1 for the app list, matching what initStaffAppAndLinkDataObservable does with network data.
     */
    private boolean showLinkAndApp(CardInfo cardInfo){
        boolean result = false;
        if (mView != null && mCardType == 1) {
            String appJson = cardInfo.getRegisteredApps();
            if(!TextUtils.isEmpty(appJson)){
                List<TNPGetListRegisterAppOutput> appOrLink = JsonConversionUtil.fromJsonList(appJson, TNPGetListRegisterAppOutput.class);
                mLinkList = AppOrLinkUtils.getAppOrLink(appOrLink, 0, 2);
                mAppList  = AppOrLinkUtils.getAppOrLink(appOrLink, 0, 1);
                mView.showListLinks(mLinkList);
                mView.showListApps(mAppList);
                result = true;
            }
        }
        return result;
    }

    /**
     * Full network load used when no card is cached. The feed request is required; staff cards
     * also merge the app/link and toon-app requests. Each source turns its errors into values, so
     * the merged stream usually completes, which scrolls to the top once and hides the dialog.
     */
    private void loadFeedAndApp(String feedId){
        Observable<Object> resultOb = initTnpFeed(feedId);
        if (resultOb == null) {
            // Without a feed observable nothing else is loaded; error code -1 supplies the generic
            // message.
            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(-1).userMessage);
            return;
        }
        if (mCardType == 1) {
            Observable<Object> ob1 = initStaffAppAndLinkData();
            Observable<Object> ob2 = initToonAppData(feedId);
            if(ob1 != null)resultOb = resultOb.mergeWith(ob1);
            if(ob2 != null)resultOb = resultOb.mergeWith(ob2);
        }
        mView.showLoadingDialog(false);
        resultOb
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if(mView != null){
                            if(needScroll) {
                                mView.postScrollTop();
                                needScroll = false;
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Shows the three trends switches. If the request fails, all three are shown as "0" so the
     * switches still get a state.
     */
    private void initTrendsStatus(String cardId) {
        mTrendsRouter.getTrendsStatus(cardId
                , new Action1<TrendsStatus>() {
                    @Override
                    public void call(TrendsStatus getTrendsStatusBean) {
                        //set the switch on or off
                        if (getTrendsStatusBean != null && mView!= null) {
                            mView.showTrendsStatus(getTrendsStatusBean.getNotAllowStatus()
                                    , getTrendsStatusBean.getCardNotRecommendStatus()
                                    , getTrendsStatusBean.getGroupNotRecommendStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null){
                            mView.showTrendsStatus(String.valueOf(0), String.valueOf(0), String.valueOf(0));
                        }
                    }
                });
    }

    /**
     * Returns null for any non-staff card. With no company id, it fetches the staff card first to
     * learn it, then chains the app request. If that yields no observable, the card itself is
     * emitted so the stream still produces a value.
     */
    @Nullable
    private Observable<Object> initStaffAppAndLinkData() {
        Observable<Object> resultOb = null;
        if (mCardType == 1) {
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(mFeedId);
            //company app and link
            if(TextUtils.isEmpty(mComId)) {
                resultOb = mModel.getListStaffCard(input)
                        .flatMap(new Func1<StaffCardEntity, Observable<?>>() {
                            @Override
                            public Observable<?> call(StaffCardEntity data) {
                                if (data != null) {
                                    if (data.getComId() != null) {
                                        // A null comId leaves mComId unchanged, and that value is
                                        // still passed to the app request below.
                                        mComId = "" + data.getComId();
                                    }
                                    Observable<?> app = initStaffAppAndLinkDataObservable(mComId, mFeedId);
                                    if(app != null){
                                        return app;
                                    }
                                    return Observable.just(data);
                                }else{
                                    return Observable.just(data);
                                }
                            }
                        });
            }else{
                resultOb = initStaffAppAndLinkDataObservable(mComId, mFeedId);
            }
            if(resultOb != null){
                // Turns an error into an emitted value so that, when merged, one failing request
                // does not end the others or reach the error callback.
                resultOb = resultOb.onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        return throwable;
                    }
                });
            }
        }
        return resultOb;
    }

    @Nullable
    private Observable<Object> initTnpFeed(@NonNull String feedId) {
        Observable<Object> resultOb = new FeedRouter().obtainFeed(feedId);
        if(resultOb == null){
            return null;
        }
        return resultOb.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        //获取到最新信息进行加载
                        if (mView != null && o != null && o instanceof TNPFeed) {
                            TNPFeed result = (TNPFeed) o;
                            mView.setData(result);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        TNPFeed feed;
                        if(mView == null){
                            feed = new TNPFeed();
                        }else{
                            //刷新失败处理
                            if(throwable instanceof RxError){
                                RxError error = (RxError) throwable;
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                            feed = new TNPFeed();
                        }
                        return feed;
                    }
                });
    }

    @Nullable
    private Observable<Object> initStaffAppAndLinkDataObservable(@NonNull String comId, @NonNull String staffFeedId) {
        Observable<List<TNPGetListRegisterAppOutput>> resultOb = mAppRouter.getListCompanyStaffRegisteredApp(staffFeedId,comId);
        if(resultOb == null){
            return null;
        }
        return resultOb.doOnNext(new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> data) {
                mLinkList = AppOrLinkUtils.getAppOrLink(data, 0, 2);
                mAppList  = AppOrLinkUtils.getAppOrLink(data, 0, 1);
                if(mView != null) {
                    mView.showListLinks(mLinkList);
                    mView.showListApps(mAppList);
                }
            }
        }).map(new Func1<List<TNPGetListRegisterAppOutput>, Object>() {
            @Override
            public List<TNPGetListRegisterAppOutput> call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                return tnpGetListRegisterAppOutputs;
            }
        });
    }

    @Nullable
    private Observable<Object> initToonAppData(String staffFeedId) {
        Observable<TNPToonAppListOutput> resultOb = mAppRouter.getListToonApp(staffFeedId);
        if(resultOb == null){
            return null;
        }
        return resultOb
                .doOnNext(new Action1<TNPToonAppListOutput>() {
                    @Override
                    public void call(TNPToonAppListOutput tnpToonAppListOutput) {
                        mToonAppList = tnpToonAppListOutput.getList();
                        if (mView != null && mToonAppList != null && mToonAppList.size() > 0) {
                            mView.showListToonApps(mToonAppList);
                        }
                    }
                })
                .map(new Func1<TNPToonAppListOutput, Object>() {
                    @Override
                    public TNPToonAppListOutput call(TNPToonAppListOutput tnpToonAppListOutput) {
                        return tnpToonAppListOutput;
                    }
                }).onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        return throwable;
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mAppRouter = null;
        mBlackListRouter = null;
        mCardRouter = null;
        mLinkRouter = null;
        mTrendsRouter = null;
        mView = null;
        if(mLinkList != null){
            mLinkList.clear();
            mLinkList = null;
        }
        if(mAppList != null){
            mAppList.clear();
            mAppList = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        isContentChanged(true);
        if (resultCode == -1) {
            switch (requestCode) {
                case 222:
                    String mode = data.getStringExtra(EXCHANGE_MODE);
                    mView.setExchangeMode(mode);
                    needRefresh = false;
                    break;
                default:
                    needRefresh = true;
                    break;
            }
        } else {
            needRefresh = true;
        }
    }

    @Override
    public int getCardType() {
        return mCardType;
    }

    @Override
    public void openInfo() {
    }

    @Override
    public void openAuth() {
    }

    @Override
    public void openOtherContacts() {
        // Passes the card type so the opened screen can tell organisation cards from staff cards.
        new OpenCompanyAssist().openCompanyOtherLinkWayActivity((Activity)mView.getContext(),mFeedId,null, 3,mCardType);
    }

    @Override
    public void openCardExchangMode() {
    }

    @Override
    public void openCreateLinkDetailView(AdapterView<?> parent, int position, long id) {  //create_link_section
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                mFeedId,
                "1",
                "GZ0143",
                null, null,
                "4");
        mLinkRouter.openNewLink((Activity) mView.getContext(), mFeedId, null, mCardType == 2 ? DEPLOYMENTTYPE_COMPANY : DEPLOYMENTTYPE_STAFF,mCardType == 2 ? 1 : 0, 201);
    }

    @Override
    public void openSettingLinkDetailView(AdapterView<?> parent, int position, long id) {
        Object itemObject = parent.getItemAtPosition(position);
        if (itemObject == null || !(itemObject instanceof TNPGetListRegisterAppOutput))
            return;
        TNPGetListRegisterAppOutput appOutput = (TNPGetListRegisterAppOutput) itemObject;
        if (appOutput == null)
            return;
        String linkType = AppOrLinkUtils.getUriLinkTypeData(appOutput.getSfUrl());

        if(TextUtils.equals("1", linkType)){

            mLinkRouter.openLinkManage((Activity) mView.getContext(), mFeedId, null, mCardType == 2 ? 1 : 0, appOutput, 201,mView.getContext().getResources().getString(com.syvero.org.R.string.setting));
        }else if(TextUtils.equals("0", linkType)){

            mLinkRouter.openEditLink((Activity) mView.getContext(), false, appOutput, mCardType == 2 ? 1 : 0, mFeedId, mCardType == 2 ? DEPLOYMENTTYPE_COMPANY : DEPLOYMENTTYPE_STAFF, null, 0);
        }

    }

    @Override
    public void deleteLinkInfo(AdapterView<?> parent, int position, long id) {
        Object itemObject = parent.getItemAtPosition(position);
        if (itemObject == null || !(itemObject instanceof TNPGetListRegisterAppOutput))
            return;
        final TNPGetListRegisterAppOutput appOutput = (TNPGetListRegisterAppOutput) itemObject;

        ToonModelListener<Object> modelListener = new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mLinkList.remove(appOutput);
                    mView.showListLinks(mLinkList);
                    isContentChanged(true);
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null){
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                }
            }
        };
        mAppRouter.deleteApp(appOutput.getAppRegisterId() + "", appOutput.getAppId() + "", null, appOutput.getFeedId(), mComId, modelListener);

    }

    @Override
    public void openCreateAppDetailView(AdapterView<?> parent, int position, long id) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                mFeedId,
                "1",
                "GZ0142",
                null, null,
                "4");
        mAppRouter.openPluginAppLibraryActivity(
                (Activity) mView.getContext()
                , mFeedId    //companyFeedId
                , mFeedId     //staffFeedId
                , mComId + ""                       //comId
                , ""                           //referCardId
                , ""                           //appNamespace
                , mCardType == 2 ? DEPLOYMENTTYPE_COMPANY : DEPLOYMENTTYPE_STAFF     //deploymentType
                , 1112);
    }

    @Override
    public void openSettingAppDetailView(AdapterView<?> parent, int position, long id) {
        Object itemObject = parent.getItemAtPosition(position);
        if (itemObject == null || !(itemObject instanceof TNPGetListRegisterAppOutput))
            return;
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) itemObject;

        mAppRouter.openAppDisplay(
                (Activity) mView.getContext()
                , tnpBizApp, mFeedId
                , mFeedId, mCardType == 2 ? DEPLOYMENTTYPE_COMPANY : DEPLOYMENTTYPE_STAFF, tnpBizApp.getAppNamespace(), tnpBizApp.getUpdateUrl(), tnpBizApp, "", tnpBizApp.getVisitType()
                , tnpBizApp.getRegisterType(), true, "3", tnpBizApp.getAppId() + "", false, tnpBizApp.getCompanyId(), 1112);

    }

    @Override
    public void openToonAppDetailView(AdapterView<?> parent, int position, long id) {
        Object itemObject = parent.getItemAtPosition(position);
        if (itemObject == null || !(itemObject instanceof TNPToonAppOutput))
            return;
        TNPToonAppOutput appBean = (TNPToonAppOutput) itemObject;
        if (appBean == null)
            return;

        mAppRouter.openAddRecommendApp( (Activity) mView.getContext(), appBean.getAppId() + "", appBean.getAppIcon(), appBean.getAppName(), appBean.getAppOpen(), mFeedId);
    }

    @Override
    public void deleteAppInfo(AdapterView<?> parent, int position, long id) {
        if(!(parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput)){
            return;
        }
        final TNPGetListRegisterAppOutput appOutput = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);

        mView.showLoadingDialog(true);
        ToonModelListener<Object> modelListener = new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mAppList.remove(appOutput);
                    mView.showListApps(mAppList);
                    isContentChanged(true);
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null){
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                }
            }
        };

        if (appOutput != null) {
            mAppRouter.deleteApp(appOutput.getAppRegisterId() + "", appOutput.getAppId() + "", null, appOutput.getFeedId(), mComId, modelListener);
        }
    }

    /**
     * delete toonApp
     */
    @Override
    public void deleteToonAppInfo(AdapterView<?> parent, final int position, long id) {
        TNPRemoveToonAppByIdInput input = new TNPRemoveToonAppByIdInput();
        input.setAppId(mToonAppList.get(position).getAppId() + "");
        Subscription subscription = mAppRouter.deleteToonAppById(input, new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // 正常业务流程
                        mToonAppList.remove(position);
                        if (mView != null) {
                            if (mToonAppList != null && mToonAppList.size() >= 0) {
                                mView.showListToonApps(mToonAppList);
                            }
                            isContentChanged(true);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            if (throwable != null) {
                                // RxError codes map to user messages; any other throwable is only
                                // logged under the view's tag.
                                if (throwable instanceof RxError) {
                                    RxError error = (RxError) throwable;
                                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                } else {
                                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                                }
                            }
                        }
                    }
                }, rx.functions.Actions.empty());
        if(subscription != null){
            mSubscription.add(subscription);
        }
    }


    @Override
    public void sendBroadCast() {
        if(mContentChange){
            RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
            event.setBeVisitFeedId(mFeedId);
            event.setVisitFeedId(mFeedId);
            event.setRefreshType(0);
            RxBus.getInstance().send(event);
        }
    }

    @Override
    public void openScreenTrendsStaff() {
        new TrendsRouter().openTrendsStatusSetActivity((Activity)mView.getContext(), mFeedId, 0, REQUEST_SCREEN_TRENDS);
    }

    @Override
    public void openScreenMyTrendsStaff() {
        new TrendsRouter().openTrendsStatusSetActivity((Activity)mView.getContext(), mFeedId, 1, REQUEST_SCREEN_MY_TRENDS);
    }

    @Override
    public void openTrendsBlackList() {
        mBlackListRouter.openBlackListActivity((Activity)mView.getContext(), mFeedId);
    }

    @Override
    public void openLocationSettingView() {
    }

    @Override
    public void checkMessageMask(boolean isChecked) {
        mCardRouter.updateAcceptMsgStatus(mFeedId, isChecked ? 0 : 1);
    }

    @Override
    public void checkNoStrange(boolean isChecked) {
        mTrendsRouter.updateFeedNotAllowStatus(mFeedId, String.valueOf(isChecked ? 1 : 0));
    }

    @Override
    public void checkNoFriend(boolean isChecked) {
        mTrendsRouter.updateCardNotRecomendStatus(mFeedId, String.valueOf(isChecked ? 1 : 0));
    }

    @Override
    public void checkNoGroup(boolean isChecked) {
        mTrendsRouter.updateGroupNotRecommendStatus(mFeedId, String.valueOf(isChecked ? 1 : 0));
    }

    @Override
    public void openEditStaffInfoView() {
        new OpenCompanyAssist().openStaffBasicInfo((Activity)mView.getContext(),mFeedId);
    }

    /**
     * Every caller passes true, so this only ever raises the flag.
     */
    private void isContentChanged(boolean change){
        this.mContentChange = change;
    }

    /**
     * 控制添加应用入口是否显示
     */
    @Override
    public boolean showAddApp() {
        String key = "FRAME_ADDAPP_DISABLE";
        List<String> keys = new ArrayList<>();
        keys.add(key);
        Map<String,String> configMap = new ConfigCenterModuleRouter().getControlConfigValue(keys);
        return configMap == null || !TextUtils.equals(configMap.get(key),"1");
    }
}
