/*
 * Drives the company frame screen: it loads a visited company's card, feed info and registered
 * apps, then pushes them into the view. loadData stores the visitor id, visited id and aspect in
 * the shared companyFrameBean and picks a source. Offline, it reads FrameInfoDBMgr. Online, it
 * fetches the org card and feed in parallel. A loaded org card triggers the app-list request, and
 * the app list triggers the bubble (red dot) request, so data flows card, then apps, then bubbles,
 * then showApps. Results are put into FrameCachePresenter as they arrive. RxBus broadcasts trigger
 * reloads until onDestroyView cancels every subscription, drops the view and clears that cache.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.CompanyFrameBean;
import com.syvero.toon.business.frame.bean.OrgTagIconEntity;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.contract.FrameBaseContract;
import com.syvero.toon.business.frame.contract.FrameCompanyContract;
import com.syvero.toon.business.frame.interfaces.BubbleListRefreshListener;
import com.syvero.toon.business.frame.model.BubbleModel;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.OtherLinkUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.AppModuleRouterFrame;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.CompanyModuleRouterFrame;
import com.syvero.toon.router.ContactModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.MapModuleRouterFrame;
import com.syvero.toon.router.MessageModuleRouterFrame;
import com.syvero.toon.router.ScannerModuleRouterFrame;
import com.syvero.toon.router.TrendsModuleRouterFrame;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the company frame, and also the FrameBaseContract callback that
 * FrameOpenPresenter.obtainFeed reports to; companyFrameBean holds all state the async callbacks
 * read back.
 */
public class FrameCompanyPresenter implements FrameCompanyContract.Presenter, FrameBaseContract.CallBack {

    public static final int BLACK_LIST_STATUS = 1;
    /**
     * 视图层对象
     */
    public FrameCompanyContract.View mView;
    /**
     * 数据存储类对象
     */
    public CompanyFrameBean companyFrameBean;
    /**
     * 订阅集合
     */
    public CompositeSubscription mSubscriptions;
    /**
     * Module routers are created once in the constructor and used for navigation and data
     * requests; a few methods below build a fresh CardModuleRouterFrame or FeedModuleRouterFrame
     * instead.
     */
    public CardModuleRouterFrame cardMoudleRouter;
    public AppModuleRouterFrame appMoudleRouter;
    public TrendsModuleRouterFrame trendsMoudleRouter;
    public MessageModuleRouterFrame messageModuleRouter;
    public ContactModuleRouterFrame contactModuleRouter;
    public CompanyModuleRouterFrame companyModuleRouter;
    public MapModuleRouterFrame mapModuleRouter;
    public ScannerModuleRouterFrame scanModuleRouter;
    /**
     * Guard for onRightIconClick; it is cleared and restored around one synchronous call, so it
     * only blocks re-entry while openFrameOperator runs.
     */
    public boolean isClickable = true;

    /**
     * Every field is non-null after construction; mView stays set until onDestroyView and
     * companyFrameBean until onDestroyPresenter.
     */
    public FrameCompanyPresenter(FrameCompanyContract.View view) {
        mView = view;
        companyFrameBean = new CompanyFrameBean();
        mSubscriptions = new CompositeSubscription();
        cardMoudleRouter = new CardModuleRouterFrame();
        appMoudleRouter = new AppModuleRouterFrame();
        trendsMoudleRouter = new TrendsModuleRouterFrame();
        messageModuleRouter = new MessageModuleRouterFrame();
        contactModuleRouter = new ContactModuleRouterFrame();
        companyModuleRouter = new CompanyModuleRouterFrame();
        mapModuleRouter = new MapModuleRouterFrame();
        scanModuleRouter = new ScannerModuleRouterFrame();
    }

    /**
     * 加载Data数据
     *
     * @param visitFeedId
     * @param beVisitFeedId
     * @param aspect
     */
    @Override
    public void loadData(final String visitFeedId, final String beVisitFeedId, int aspect) {
        /** 是否有网络 */
        boolean hasNetwork = NetWorkUtils.isNetworkAvailable(mView.getContext());
        // The ids and aspect are stored before branching because every later callback and local
        // loader reads them from companyFrameBean rather than from these parameters.
        companyFrameBean.setVisitFeedId(visitFeedId);
        companyFrameBean.setBeVisitFeedId(beVisitFeedId);
        companyFrameBean.setAspect(aspect);
        /* 判断是否为企业访问企业 */
        companyFrameBean.setEnterType(new FeedModuleRouterFrame().getEnterType(beVisitFeedId));
        // Offline, all three parts (feed info, org card, apps) come from the local database;
        // online, only the card and the feed are requested here, and the app list follows from the
        // card result in getOrgCardDispose.
        if (!hasNetwork) {
            getDataFromNative();
        } else {
            //查询名片信息
            getOrgCard(companyFrameBean.getBeVisitFeedId());
            //判断被访问feed是否被屏蔽
            FrameOpenPresenter.getInstance().obtainFeed(companyFrameBean.getBeVisitFeedId(), this);
        }
    }

    @Override
    public void registerReceiver() {
        // Keeps only non-null Intents whose action equals "broadcast_refresh" and delivers them on
        // the main thread, because RefreshFrameReceiver ends in view updates.
        final Subscription msubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                } else if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                    return true;
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                RefreshFrameReceiver(intent);

            }
        });
        // Adding to mSubscriptions lets onDestroyView cancel this listener; since that method sets
        // mSubscriptions to null, registerReceiver has to run before it.
        mSubscriptions.add(msubscription);
        // A remark-change broadcast only re-renders the title: getTitle picks up a new remark name
        // without reloading any data.
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                } else if (TextUtils.equals(intent.getAction(), "broadcast_fiend_remark_refresh")) {
                    return true;
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                /** 展示企业名称 */
                if (mView != null)
                    mView.showCompanyName(getTitle(companyFrameBean.getCompanyName()));
            }
        });
        mSubscriptions.add(remarkSubscription);
    }

    /**
     * 获取被注册app列表
     *
     * @param visitFeedId
     * @param beVisitFeedId
     * @param comId
     * @param aspect
     */
    private void getRegisteredAppList(final String visitFeedId, final String beVisitFeedId,
                                      String comId, final int aspect) {
        // Network results are delivered on the main thread; the third argument 0 is passed through
        // unchanged to the app router.
        final Subscription subscribe = appMoudleRouter.getRegisteredAppList(beVisitFeedId, comId, 0)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, if the view is alive, the app list already in
                        // companyFrameBean is shown with locally stored bubble data. The failure
                        // for key "basic_appinfo" is reported to the cache presenter even when the
                        // view is gone.
                        if (mView != null) {
                            /* 加载本地数据 */
                            HashMap<Long, BubbleDetail> bubbleLocation = new BubbleModel().getBubbleLocationData(visitFeedId, beVisitFeedId);
                            showApps(aspect, bubbleLocation);
                        }
                        FrameCachePresenter.getInstance().putDataForException("basic_appinfo", companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {

                        if (mView != null) {
                            // Results are ignored once onDestroyView has cleared mView.
                            getRegisteredAppListdispose(data, aspect);
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 获取本地app数据
     */
    public void loadLocalApp() {
        // Re-renders apps with local bubble data only; used after opening an app so a just-read
        // red dot disappears without a network call.
        if (companyFrameBean != null) {
            showApps(companyFrameBean.getAspect(), new BubbleModel().getBubbleLocationData(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId()));
        }
    }

    /**
     * 获取公司名及公司概述信息
     *
     * @param beVisitFeedId
     */
    private void getOrgCard(String beVisitFeedId) {
        // Fetches the org card for the visited feed; the operator buttons are refreshed on both
        // success and error.
        final Subscription subscription = companyModuleRouter.getListOrgCard(beVisitFeedId)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On error, the stored org card is used; if none exists,
                            // getOrgCardNative shows the empty page. The second showOperatorButton
                            // flag is fixed to true here, while onNext derives it from the card
                            // type.
                            getOrgCardNative(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
                            String CommunicateStatus;
                            // Without any org card entity the communicate status defaults to "1";
                            // with one, for example a cached card, its own status string is used.
                            if (companyFrameBean.getOrgCardEntity() == null) {
                                CommunicateStatus = "1";
                            } else {
                                CommunicateStatus = companyFrameBean.getOrgCardEntity().getCommunicateStatus();
                            }
                            mView.showOperatorButton(companyFrameBean.getAspect() == 1
                                    , true, companyFrameBean.getExchangeMode(),
                                    CommunicateStatus,
                                    new CardModuleRouterFrame().getOrgCommunicateStatus(companyFrameBean.getVisitFeedId()));
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity data) {
                        // getOrgCardDispose runs only for a non-null card with a live view; the
                        // buttons below are still updated, using any previously stored entity or
                        // the "1" default.
                        if (mView != null && data != null) {
                            getOrgCardDispose(data);
                        }


                        String CommunicateStatus;
                        if (companyFrameBean.getOrgCardEntity() == null) {
                            CommunicateStatus = "1";
                        } else {
                            CommunicateStatus = companyFrameBean.getOrgCardEntity().getCommunicateStatus();
                        }
                        // First flag is true when aspect is 1; second is true only when the card
                        // type stored by obtainFeedDispose equals "2".
                        mView.showOperatorButton(
                                companyFrameBean.getAspect() == 1, TextUtils.equals(companyFrameBean.getCardType(), "2")
                                , companyFrameBean.getExchangeMode(),
                                CommunicateStatus,
                                new CardModuleRouterFrame().getOrgCommunicateStatus(companyFrameBean.getVisitFeedId()));
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 展示应用
     *
     * @param aspect
     */

    private void showApps(int aspect, HashMap<Long, BubbleDetail> bubbleList) {
        // The bean chooses which apps to show for the aspect; the bubble map, keyed by prompting
        // id, supplies red-dot state for them.
        mView.showPluginAndApp(companyFrameBean.getShowApps(aspect), bubbleList, aspect);
    }

    /**
     * 展示公司基本信息
     */
    private void showCompanyBaseInfo() {
        // Called only from getOrgCardDispose, right after the org card is stored, so every getter
        // here reads the freshly set card data; phone and email are looked up in the other-link
        // map by FrameConfig keys.
        mView.showCompanyName(getTitle(companyFrameBean.getCompanyName()));
        mView.showIntroduction(companyFrameBean.getIntroduction());
        mView.showBackground(companyFrameBean.getBackgroundId());
        mView.showCardNumber(companyFrameBean.getCardNumber());
        mView.showPhone(companyFrameBean.getOtherLink().get(FrameConfig.OTHER_COMPANY_LINK_PHONE));
        mView.showMail(companyFrameBean.getOtherLink().get(FrameConfig.OTHER_COMPANY_LINK_EMAIL));
        mView.showAvatar(companyFrameBean.getAvatarId());
        mView.showSmallAvatar(companyFrameBean.getAvatarId());
        mView.showOtherLink(companyFrameBean.getOtherLink());

    }

    /**
     * 获取title
     */
    private String getTitle(String title) {
        // Returns the contact's remark name when the visitor has the company as a friend and the
        // remark is non-empty; otherwise the given title. For example, company name "Acme" with
        // remark "Supplier A" yields "Supplier A", and with an empty remark yields "Acme".
        boolean isFriend;
        if (contactModuleRouter != null) {
            isFriend = contactModuleRouter.isFriend(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
            if (isFriend) {
                ContactFeed contactFeed = contactModuleRouter.getContactFeed(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
                if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    title = contactFeed.getRemarkName();
                }
            }
        }
        return title;
    }

    /**
     * 无网情况下加载本地数据
     */
    void getDataFromNative() {

        /* 数据库查询保存的base feed数据 */
        obtainFeedNative(companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());

        /* 获取公司名及公司概述信息 */
        getOrgCardNative(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        /* 注册的app信息 */
        getRegisteredAppListNative(companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
    }

    /**
     * 点击右上角的菜单项
     */
    @Override
    public void onRightIconClick(View rootView) {
        // Acts only once an org card has been loaded, since the operator page needs the company
        // name and ids from it.
        if (isClickable) {
            OrgCardEntity cardInfo = companyFrameBean.getOrgCardEntity();
            if (cardInfo != null) {
                isClickable = false;
                FrameOperateBean bean = new FrameOperateBean(companyFrameBean.getAspect(), companyFrameBean.getBeVisitFeedId()
                        , companyFrameBean.getVisitFeedId(), companyFrameBean.getCompanyName(), "", "0");
                // Opens the operator page for result with request code 500, passing an empty
                // string and "0" as the last two bean fields.
                new OpenFrameAssist().openFrameOperator((Activity) mView.getContext(), bean, 500);
                isClickable = true;
            }
        }
    }

    /**
     * 跳转到二维码扫描页面
     */
    @Override
    public void skipToQRcodePage() {
        // Note the argument order: visited feed id first, then visitor id.
        scanModuleRouter.openQRCodeActivity(mView.getContext(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getVisitFeedId());
    }

    /**
     * 跳转到交换名片流程
     */
    @Override
    public void openExchangeCard() {
        // Both ids are required; the operation is logged with code "MP0030" before the
        // relation-of-card flow opens.
        if (!TextUtils.isEmpty(companyFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(companyFrameBean.getBeVisitFeedId())) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), companyFrameBean.getVisitFeedId(), "1", "MP0030", null, null, "4");
            RelationOfCardBean bean = new RelationOfCardBean(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(),
                    companyFrameBean.getEnterType(), "3", "");
            // The join method is turned into a string by concatenation, so whatever getJoinMethod
            // returns is passed as its text form.
            bean.setJoinMethod(companyFrameBean.getJoinMethod() + "");
            cardMoudleRouter.openRelationOfCard(bean);
        }
    }

    /**
     * 跳到和被访问feedId的聊天界面
     */
    @Override
    public void openCommunicate() {
        // Same two-id precondition as openExchangeCard; logs "MP0002" with the visited id, then
        // opens a chat from visitor to visited feed.
        if (!TextUtils.isEmpty(companyFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(companyFrameBean.getBeVisitFeedId())) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), companyFrameBean.getVisitFeedId(), "1", "MP0002", "2", companyFrameBean.getBeVisitFeedId(), "4");
            messageModuleRouter.openChatActivity((Activity) mView.getContext(), companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
        }
    }

    /**
     * 打开拨打电话界面
     */
    @Override
    public void openPhone() {
        // Only the map itself is null-checked; the phone entry it returns is handed to openCall as
        // is.
        if (companyFrameBean.getOtherLink() != null) {
            OtherLinkUtils.openCall((Activity) mView.getContext(), companyFrameBean.getOtherLink().get(FrameConfig.OTHER_COMPANY_LINK_PHONE));
        }
    }

    /**
     * 打开发送邮件界面
     */
    @Override
    public void openEmail() {
        if (companyFrameBean.getOtherLink() != null) {
            OtherLinkUtils.openEmail((Activity) mView.getContext(), companyFrameBean.getOtherLink().get(FrameConfig.OTHER_COMPANY_LINK_EMAIL));
        }
    }

    /**
     * 打开应用或者链接
     *
     * @param item
     * @param bubbleDetail 气泡状态值
     */
    @Override
    public void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbleDetail) {
        // Two item types are handled, registered plugins and recommended apps; a null item or any
        // other type does nothing.
        if (null != item) {
            if (item instanceof TNPGetListRegisterAppOutput) {
                TNPGetListRegisterAppOutput plugin = (TNPGetListRegisterAppOutput) item;
                // Aspect 1 selects the plugin's af URL, any other aspect its ff URL; for example
                // aspect 1 opens getAfUrl() and aspect 2 opens getFfUrl().
                String s = companyFrameBean.getAspect() == 1 ? plugin.getAfUrl() : plugin.getFfUrl();
                OpenAppInfo info = new OpenAppInfo(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId()
                        , "1", plugin.getAppNamespace(), s, plugin, null,
                        plugin.getVisitType(), plugin.getRegisterType(), true, NumberUtils.INTEGER_ZERO.intValue());
                info.aspect = companyFrameBean.getAspect() + "";
                info.appId = plugin.getAppId() + "";
                info.companyId = companyFrameBean.getCompanyId();
                Map<String, Object> customMapping = new HashMap<>();//组装自定义数据
                // The full plugin object travels with the launch under the key
                // "openAppExtraCustomInfo", so the opened app can read all its fields.
                customMapping.put("openAppExtraCustomInfo", plugin);
                info.setCustomMapping(customMapping);
                appMoudleRouter.openAppDisplay((Activity) mView.getContext(), info);
                // The bubble for this plugin's prompting id is marked read, then loadLocalApp
                // redraws the list so the red dot clears at once.
                if (null != bubbleDetail) {
                    new BubbleModel().updateBubbleRead(bubbleDetail.get(plugin.getPromptingId()));
                }
                loadLocalApp();
            } else if (item instanceof TNPToonAppOutput) {
                TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) item;
                long instanceId = tnpToonAppOutput.getAppId().intValue();
                OpenAppInfo info = new OpenAppInfo();
                // Recommended apps get no OpenAppInfo ids; everything they need is packed into the
                // URL built from the app URL, both feed ids, the instance id, the aspect and the
                // app name.
                info.url = (FrameUtils.assembleAppRecommendURL(tnpToonAppOutput.getAppUrl(), companyFrameBean.getVisitFeedId(),
                        companyFrameBean.getBeVisitFeedId(), instanceId, companyFrameBean.getAspect(), tnpToonAppOutput.getAppName()));
                Map<String, Object> customMapping = new HashMap<>();//组装自定义数据
                customMapping.put("openAppExtraCustomInfo", tnpToonAppOutput);
                info.setCustomMapping(customMapping);
                appMoudleRouter.openAppDisplay((Activity) mView.getContext(), info);
            }
        }
    }

    /**
     * 跳转头像大图
     */
    @Override
    public void openBigIcon() {
        // Shows the avatar through a URL converted with the fixed expression "_600_600_90_0".
        mView.showBigIcon(ConvertImageUrlUtil.convertUrlByExpress(companyFrameBean.getAvatarId(), "_600_600_90_0"));
    }

    /**
     * 刷新frame
     *
     * @param intent
     */
    private void RefreshFrameReceiver(final Intent intent) {
        // Broadcasts arriving after the view or bean has been released are ignored.
        if (mView == null || companyFrameBean == null) {
            return;
        } else {
            // A broadcast carrying visitFeedId switches the visitor, unless it also names a
            // different beVisitFeedId. For example, extras {visitFeedId: "v2", beVisitFeedId:
            // "other"} are ignored, while {visitFeedId: "v2"} alone switches to v2.
            if (null != intent && null != intent.getExtras() && intent.getExtras().getString("visitFeedId") != null) {
                if (intent.getExtras().getString("beVisitFeedId") != null
                        && !TextUtils.equals(companyFrameBean.getBeVisitFeedId(), intent.getExtras().getString("beVisitFeedId"))) {
                    return;
                }
                companyFrameBean.setVisitFeedId(intent.getExtras().getString("visitFeedId"));
            }
            // The aspect is recomputed for the possibly new visitor before a full reload, because
            // the app lists and URLs chosen later depend on it.
            int aspect = new CardModuleRouterFrame().getAspect(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId());
            companyFrameBean.setAspect(aspect);
            loadData(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        }
    }

    /**
     * 销毁presenter
     */
    @Override
    public void onDestroyPresenter() {
        /**数据置空*/
        companyFrameBean = null;
    }

    @Override
    public void saveData() {
        // Needs companyFrameBean, so it must run before onDestroyPresenter clears it.
        FrameCachePresenter.getInstance().saveDataToLocal(companyFrameBean.getAspect(), companyFrameBean.getBeVisitFeedId());
    }

    @Override
    public void openDetail() {
        // Does nothing until an org card has been loaded from network or local storage.
        if (companyFrameBean != null && companyFrameBean.getOrgCardEntity() != null) {
            new OpenFrameAssist().openFrameDetailActivity(mView.getContext(), companyFrameBean.getOrgCardEntity());
        }
    }

    /**
     * 获取本地base Feed数据
     *
     * @param beVisitFeedId
     * @param aspect
     */
    private void obtainFeedNative(String beVisitFeedId, int aspect) {
        // A missing local record leaves card type and feed cache untouched.
        BasicFeedInfoBean bfb = FrameInfoDBMgr.getInstance().getFrameInfo(beVisitFeedId, aspect);
        if (bfb != null) {
            obtainFeedDispose(beVisitFeedId, bfb.getTag(), bfb.getServiceLevel());
        }
    }

    /**
     * 获取本地公司信息
     *
     * @param VisitFeedId
     * @param beVisitFeedId
     * @param aspect
     */
    private void getOrgCardNative(String VisitFeedId, String beVisitFeedId, int aspect) {
        // With no stored card, the title bar and an empty page are shown using fixed drawable,
        // string key and size arguments; nothing further loads, since the app list is chained from
        // the card.
        OrgCardEntity oce = FrameInfoDBMgr.getInstance().getOrgCardEntity(beVisitFeedId, aspect);
        if (oce != null) {
            getOrgCardDispose(oce);
        } else {
            //无数据及在无网情况下显示空页面
            mView.showTitleBar();
            mView.showNoDataView(com.syvero.frame.R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
        }
    }

    /**
     * 获取本地注册的app列表信息
     *
     * @param beVisitFeedId
     * @param aspect
     */
    private void getRegisteredAppListNative(String beVisitFeedId, int aspect) {
        // An empty or missing local list is skipped, leaving whatever apps are already shown.
        List<TNPGetListRegisterAppOutput> listtrao = FrameInfoDBMgr.getInstance().getAppInfo(beVisitFeedId, aspect);
        if (null != listtrao && listtrao.size() > 0) {
            getRegisteredAppListdispose(listtrao, aspect);
        }
    }

    /**
     * 获取feedinfo Dispose
     *
     * @param beVisitFeedId
     * @param strTag
     * @param ServiceLevel
     */
    private void obtainFeedDispose(String beVisitFeedId, String strTag, String ServiceLevel) {
        // Shared by the network and local paths: the card type is taken from the feed router into
        // the bean (read when operator buttons are shown), and only tag and service level are
        // cached under "basic_feedinfo".
        BasicFeedInfoBean bff = new BasicFeedInfoBean();
        String cardType = new FeedModuleRouterFrame().getCardType(beVisitFeedId, null);
        companyFrameBean.setCardType(cardType);
        bff.setTag(strTag);
        bff.setServiceLevel(ServiceLevel);
        //添加缓存
        FrameCachePresenter.getInstance().putData("basic_feedinfo", bff);
    }

    /**
     * 获取企业标签图标
     *
     * @param orgTag
     */
    private void getCompanyICON(String orgTag) {
        // Failures are ignored; the icon is shown only for a non-null entity with a non-empty URL
        // while the view is alive.
        Subscription entity = companyModuleRouter.getIconUrlByOrgTag(orgTag).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrgTagIconEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OrgTagIconEntity entity) {
                        if (entity != null && mView != null && !TextUtils.isEmpty(entity.getIconUrl())) {
                            mView.showCompanyICON(entity.getIconUrl());
                        }
                    }
                });
        mSubscriptions.add(entity);
    }


    /**
     * Dispose 获取公司名及公司概述信息
     *
     * @param data
     */
    private void getOrgCardDispose(OrgCardEntity data) {

        // The card must be stored first: showCompanyBaseInfo, onRightIconClick and openDetail all
        // read it back from the bean.
        companyFrameBean.setOrgCardEntity(data);

        //界面数据赋值
        showCompanyBaseInfo();
        /** 获取被注册app列表 */
        getRegisteredAppList(companyFrameBean.getVisitFeedId(), companyFrameBean.getBeVisitFeedId()
                , data.getComId() + "", companyFrameBean.getAspect());
        //添加缓存
        FrameCachePresenter.getInstance().putData("basic_OrgCard", data);

    }

    /**
     * Dispose 获取被注册app列表
     *
     * @param data
     * @param aspect
     */
    private void getRegisteredAppListdispose(List<TNPGetListRegisterAppOutput> data, final int aspect) {
        // Null or empty lists change nothing, so earlier apps and cache entries stay in place.
        if (null != data && data.size() > 0) {
            companyFrameBean.setRegistApps(data);
            //添加缓存
            FrameCachePresenter.getInstance().putData("basic_appinfo", data);
            //红点
            TNPGetBubbleListInput input = new TNPGetBubbleListInput();
            // Collects one prompting id per app, in list order and including duplicates, as the
            // bubble query input.
            List<Long> promptingIdList = new ArrayList<>();
            for (TNPGetListRegisterAppOutput appsOutput : data) {
                promptingIdList.add(appsOutput.getPromptingId());
            }
            input.setPromptingIdList(promptingIdList);
            // Apps are drawn only once bubble state arrives through this listener, and only if the
            // view is still attached then.
            new BubbleModel().getBubbleList((Activity) mView.getContext(), companyFrameBean.getVisitFeedId(),
                    companyFrameBean.getBeVisitFeedId(), input, new BubbleListRefreshListener() {
                        @Override
                        public void refreshBubbleList(HashMap<Long, BubbleDetail> bubbleList) {
                            if (mView != null) {
                                showApps(aspect, bubbleList);
                            }
                        }
                    });
        }
    }


    /**
     * 企业号的拉黑或者禁用恢复使用按钮
     *
     * @return
     */
    @Override
    public int isBlackLIstStatus() {
        // Returns -1 after onDestroyPresenter; otherwise the status comes from FrameOpenPresenter
        // for the current pair of ids.
        return companyFrameBean != null ? FrameOpenPresenter.getInstance().isBlackLIstStatus(companyFrameBean.getVisitFeedId(),
                companyFrameBean.getBeVisitFeedId()) : -1;
    }

    /**
     * 获取feed信息的回调
     *
     * @param status
     * @param result
     * @param beVisitFeedId
     */
    @Override
    public void obtainFeed(int status, TNPFeed result, String beVisitFeedId) {
        // Status 0 means success and is the only case in which result is read; any other status
        // reports a "basic_feedinfo" failure, but only while the view is alive.
        if (status == 0) {
            obtainFeedDispose(beVisitFeedId, result.getTag(), result.getServiceLevel());
        } else {
            if (mView != null)
                FrameCachePresenter.getInstance().putDataForException("basic_feedinfo",
                        companyFrameBean.getBeVisitFeedId(), companyFrameBean.getAspect());
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops pending network and RxBus callbacks; mView is then nulled so any
        // callback that still runs sees the null checks and skips view work.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
        // Clears the shared FrameCachePresenter entries that the putData calls in this presenter
        // filled.
        FrameCachePresenter.getInstance().clearMap();
    }
}
