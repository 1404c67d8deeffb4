/*
 * Drives a staff card page: it fills a shared StaffFrameBean from network or local storage and
 * pushes each piece to the view as it arrives. loadData stores the visitor id, the visited id and
 * the aspect, then either reads every piece from FrameInfoDBMgr when there is no network, or
 * starts parallel requests for the staff card, its level and its feed. A loaded card chains into
 * the company lookup and into exactly one of two app-list requests, chosen by mIsColleague. Each
 * result is also handed to the FrameCachePresenter singleton, or, on failure, its key is recorded
 * there. RxBus refresh events re-enter loadData, and onDestroyPresenter cancels all subscriptions
 * and detaches the view.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.StaffFrameBean;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.frame.contract.FrameBaseContract;
import com.syvero.toon.business.frame.contract.FrameStaffContract;
import com.syvero.toon.business.frame.interfaces.BubbleListRefreshListener;
import com.syvero.toon.business.frame.model.BubbleModel;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.OtherLinkUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.AppModuleRouterFrame;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.CompanyContactRouter;
import com.syvero.toon.router.CompanyModuleRouterFrame;
import com.syvero.toon.router.ContactModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.MessageModuleRouterFrame;
import com.syvero.toon.router.ScannerModuleRouterFrame;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every asynchronous callback reads its ids and aspect from staffFrameBean rather than from
 * captured arguments, so a later loadData changes what in-flight callbacks see.
 */
public class FrameStaffPresenter implements FrameStaffContract.Presenter, FrameBaseContract.CallBack {

    /**
     * Set to null in onDestroyPresenter; most callbacks test it before touching the view so late
     * results are dropped.
     */
    public FrameStaffContract.View mView;
    /**
     * Shared state for the page: ids, aspect, card, company and app data are written here by the
     * dispose methods and read by the show and open methods.
     */
    public StaffFrameBean staffFrameBean;
    /**
     * Holds every request and RxBus subscription so onDestroyPresenter can cancel them together;
     * it is null after that.
     */
    public CompositeSubscription mSubscriptions;
    public CardModuleRouterFrame cardModuleRouter;
    public AppModuleRouterFrame appModuleRouter;
    public MessageModuleRouterFrame messageModuleRouter;
    public ContactModuleRouterFrame contactModuleRouter;
    public CompanyModuleRouterFrame comMoudleRouter;
    public ScannerModuleRouterFrame scanModuleRouter;
    /**
     * Guards onRightIconClick against re-entry; it is cleared and restored within the same call.
     */
    public boolean isClickable = true;
    /**
     * Written only by loadData and only when aspect is 2; for any other aspect it keeps its
     * earlier value. It decides whether staff-level or company-level registered apps are
     * requested.
     */
    public boolean mIsColleague = false;//判断是否同事

    public FrameStaffPresenter(FrameStaffContract.View view) {
        this.mView = view;
        this.staffFrameBean = new StaffFrameBean();
        this.mSubscriptions = new CompositeSubscription();
        cardModuleRouter = new CardModuleRouterFrame();
        appModuleRouter = new AppModuleRouterFrame();
        messageModuleRouter = new MessageModuleRouterFrame();
        contactModuleRouter = new ContactModuleRouterFrame();
        comMoudleRouter = new CompanyModuleRouterFrame();
        scanModuleRouter = new ScannerModuleRouterFrame();
    }


    @Override
    public void registerReceiver() {
        // Passes only intents that carry extras and whose action is "broadcast_refresh"; an intent
        // with that action but no extras is dropped.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent != null && intent.getExtras() != null) {
                    if (TextUtils.equals(intent.getAction(),
                            "broadcast_refresh")) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                if (mView != null && staffFrameBean != null) {
                    if (null != intent && null != intent.getExtras()) {
                        // A refresh naming a different visited card than this page's is ignored. A
                        // refresh with no visited id, or a matching one, adopts the new visitor id
                        // before reloading.
                        if (null != intent.getExtras().getString("visitFeedId")) {
                            if (null != intent.getExtras().getString("beVisitFeedId") && !TextUtils
                                    .equals(staffFrameBean.getBeVisitFeedId(), intent.getExtras()
                                            .getString("beVisitFeedId"))) {
                                return;
                            }
                            staffFrameBean.setVisitFeedId(intent.getExtras().getString("visitFeedId"));
                        }
                    }
                    // The aspect is recomputed from the possibly new visitor id, so switching the
                    // visiting card can switch between the owner and visitor layouts.
                    CardModuleRouterFrame cardModuleRouter = new CardModuleRouterFrame();
                    int aspect = cardModuleRouter.getAspect(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
                    staffFrameBean.setAspect(aspect);
                    loadData(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        mSubscriptions.add(mSubscription);

        // Unlike the refresh filter, this one needs only the action, not extras.
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                }
                if (TextUtils.equals(intent.getAction(),
                        "broadcast_fiend_remark_refresh")) {
                    return true;
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent aVoid) {
                if (mView != null) {
                    // Re-resolves the title so a newly edited friend remark replaces the card
                    // title without a reload.
                    mView.showTitle(getTitle(staffFrameBean.getTitle()));
                }
            }
        });
        mSubscriptions.add(remarkSubscription);
    }

    @Override
    public void skipToQRcodePage() {
        // Passes the visited card id first and the visitor id second.
        scanModuleRouter.openQRCodeActivity(mView.getContext(), staffFrameBean.getBeVisitFeedId(), staffFrameBean.getVisitFeedId());
    }

    @Override
    public void loadData(final String visitFeedId, final String beVisitFeedId, final int aspect) {
        boolean hasNetwork = NetWorkUtils.isNetworkAvailable(mView.getContext());
        staffFrameBean.setVisitFeedId(visitFeedId);
        staffFrameBean.setBeVisitFeedId(beVisitFeedId);
        staffFrameBean.setAspect(aspect);
        staffFrameBean.setEnterType(new FeedModuleRouterFrame().getEnterType(beVisitFeedId));
        // The colleague check must run before getStaffCard. getCardBaseInfoDispose and
        // getCompanyInfo branch on mIsColleague to pick the app-list request.
        if (2 == aspect) {
            mIsColleague = new CompanyContactRouter().isColleague(staffFrameBean.getVisitFeedId(), beVisitFeedId);
        }
        if (!hasNetwork) {
            // The offline path never requests the card level, so showSocialLevel is not called.
            getDataFromNative();
            return;
        }
        //获取名片、名片应用、公司信息
        getStaffCard(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        getCardLevel(staffFrameBean.getBeVisitFeedId());
        // The result comes back through obtainFeed, since this presenter is passed as the
        // callback.
        FrameOpenPresenter.getInstance().obtainFeed(staffFrameBean.getBeVisitFeedId(), this);
    }

    /**
     * 获取名片注册应用
     */
    private void getRegisteredAppList(final String feedId, final int aspect, String companyId) {
        // Page 1 with size 9999 fetches the staff's whole registered-app list in one response.
        TNPListStaffRegisterAppInput tnpinput = new TNPListStaffRegisterAppInput();
        tnpinput.setStaffFeedId(feedId);
        tnpinput.setCompanyId(companyId);
        tnpinput.setPageNum("1");
        tnpinput.setPageSize("9999");
        // Null or empty lists are filtered out. In that case onNext never fires and onCompleted
        // does nothing, so the app area is not redrawn by this request.
        Subscription subscript = appModuleRouter.getListCompanyStaffRegisteredApp(tnpinput).filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
            @Override
            public Boolean call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                if (tnpGetListRegisterAppOutputs != null && tnpGetListRegisterAppOutputs.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // The fallback redraws with whatever apps the bean already holds, using
                    // locally stored bubble data for this visitor and staff pair. It then records
                    // the failure under the "basic_appinfo" key.
                    HashMap<Long, BubbleDetail> bubble = new BubbleModel().getBubbleLocationData(staffFrameBean.getVisitFeedId(), feedId);
                    showApps(aspect, bubble);
                }
                FrameCachePresenter.getInstance().putDataForException("basic_appinfo", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
            }

            @Override
            public void onNext(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                getRegisteredAppListdispose(tnpGetListRegisterAppOutputs, aspect);
            }
        });
        mSubscriptions.add(subscript);
    }

    /**
     * 展示应用和插件
     */
    private void showApps(int aspect, HashMap<Long, BubbleDetail> bubbleList) {
        // staffFrameBean picks which stored apps to show for the given aspect; bubbleList maps
        // prompting ids to their badge details.
        mView.showPluginAndApp(staffFrameBean.getShowApps(aspect), bubbleList, aspect);
    }

    /**
     * 获取名片基础信息
     */
    private void getStaffCard(final String feedId, final int aspect) {
        // On success the card goes through getCardBaseInfoDispose, which also starts company info
        // and app loading.
        Subscription staffEntity = comMoudleRouter.getListStaffCard(feedId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<StaffCardEntity>() {
            @Override
            public void call(StaffCardEntity data) {
                getCardBaseInfoDispose(data, feedId, aspect);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (mView != null) {
                    // On a network error the card is read from local storage instead. If none is
                    // stored, the empty-state view is shown, and "basic_StaffCard" is marked as
                    // failed.
                    getCardBaseInfoNative(feedId, aspect);
                    FrameCachePresenter.getInstance().putDataForException("basic_StaffCard", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                }
            }
        });
        mSubscriptions.add(staffEntity);
    }

    /**
     * 获取公司信息
     */
    private void getCompanyInfo(final String companyId) {
        // Resolves the company id to its organization cards, then loads that organization's feed
        // to fill the company block.
        Subscription entityList = comMoudleRouter.getListOrgByComId(companyId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<OrgCardEntity>>() {
            @Override
            public void call(List<OrgCardEntity> data) {
                if (data == null || data.isEmpty() || mView == null) {
                    return;
                }
                // Only the first organization card is used; an empty list or a null first entry
                // ends the lookup silently.
                OrgCardEntity orgCardEntity = data.get(0);
                if (orgCardEntity == null) {
                    return;
                }
                // The non-colleague branch: apps come from the company's feed id, mirroring
                // getCardBaseInfoDispose, which loads staff apps only for colleagues.
                if (!mIsColleague) {
                    getRegisteredAppList(orgCardEntity.getFeedId(), companyId);
                }
                new FeedModuleRouterFrame().obtainFeed(orgCardEntity.getFeedId(), new ModelListener<TNPFeed>() {
                    @Override
                    public void onSuccess(final TNPFeed result) {
                        getCompanyInfodispose(result);
                    }

                    @Override
                    public void onFail(int errorCodeResource, String errorCodeString) {
                        // A feed failure and a lookup error both mark "basic_CompanyInfo" as
                        // failed without changing the view.
                        FrameCachePresenter.getInstance().putDataForException("basic_CompanyInfo", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                    }
                });
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                FrameCachePresenter.getInstance().putDataForException("basic_CompanyInfo", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
            }
        });

        mSubscriptions.add(entityList);
    }

    /**
     * Company-level app list keyed by the organization's feed id. It reads the aspect from
     * staffFrameBean rather than taking it as a parameter.
     */
    private void getRegisteredAppList(final String companyFeedId, String companyId) {
        Subscription subscribe = appModuleRouter.getRegisteredAppList(companyFeedId, companyId, 0)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // The fallback bubble lookup uses the company feed id, while the
                            // staff-level version uses the staff feed id.
                            HashMap<Long, BubbleDetail> bubbleLocations = new BubbleModel().getBubbleLocationData(staffFrameBean.getVisitFeedId(), companyFeedId);
                            showApps(staffFrameBean.getAspect(), bubbleLocations);
                        }
                        FrameCachePresenter.getInstance().putDataForException("basic_appinfo", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> result) {
                        if (mView != null) {
                            getRegisteredAppListdispose(result, staffFrameBean.getAspect());
                        }
                    }
                });

        mSubscriptions.add(subscribe);
    }

    /**
     * 获取名片level信息
     *
     * @param stuffId
     */
    private void getCardLevel(final String stuffId) {
        // The level is requested for this card together with the logged-in user id from
        // SharedPreferencesUtil.
        Subscription subscribe = new CardModuleRouterFrame().getPercentInfo(stuffId, SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetPercentInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Any failure, a null result or an empty level all fall back to
                            // showing level "1".
                            mView.showSocialLevel("1");
                        }
                    }

                    @Override
                    public void onNext(TNPGetPercentInfoOutput result) {
                        if (mView != null) {
                            if (result == null || TextUtils.isEmpty(result.getLevel())) {
                                mView.showSocialLevel("1");
                            } else {
                                mView.showSocialLevel(result.getLevel());
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }


    /**
     * Assumes staffFrameBean already holds a card, which getCardBaseInfoDispose sets just before
     * calling this.
     */
    private void showStaffBaseInfo() {
        mView.showTitle(getTitle(staffFrameBean.getTitle()));
        mView.showDepartment(staffFrameBean.getDepartment());
        mView.showAvatar(staffFrameBean.getAvatarId());
        mView.showSmallAvatar(staffFrameBean.getAvatarId());
        mView.showOtherLink(staffFrameBean.getOtherLink());
        mView.showBackground(staffFrameBean.getBackgroundId());
        mView.showCardNo(staffFrameBean.getCardNumber());
        mView.showPhone(staffFrameBean.getOtherLink().get(FrameConfig.OTHER_STAFF_LINK_PHONE));
        mView.showMail(staffFrameBean.getOtherLink().get(FrameConfig.OTHER_STAFF_LINK_EMAIL));
        // Aspect 1 passes true and also shows the extra staff info, which other aspects never
        // show. Both branches pass the exchange mode and the visitor's organization communicate
        // status.
        if (staffFrameBean.getAspect() == 1) {
            mView.showViewByAspect(true, staffFrameBean.getExchangeMode(), new CardModuleRouterFrame().getOrgCommunicateStatus(staffFrameBean.getVisitFeedId()));
            mView.showStaffOtherInfo(staffFrameBean.getOtherInfo());
        } else {
            mView.showViewByAspect(false, staffFrameBean.getExchangeMode(), new CardModuleRouterFrame().getOrgCommunicateStatus(staffFrameBean.getVisitFeedId()));
        }
    }

    private void showCompanyInfo() {
        // The company block is hidden only when both the avatar and the name are empty. Example:
        // an empty avatar with a non-empty name shows the name and calls showCompanyInfo(true)
        // once.
        if (TextUtils.isEmpty(staffFrameBean.getCompanyAvatar()) && TextUtils.isEmpty(staffFrameBean.getCompanyName())) {
            mView.showCompanyInfo(false);
            return;
        }
        if (!TextUtils.isEmpty(staffFrameBean.getCompanyAvatar())) {
            mView.showCompanyAvatar(staffFrameBean.getCompanyAvatar());
            mView.showCompanyInfo(true);
        }
        if (!TextUtils.isEmpty(staffFrameBean.getCompanyName())) {
            mView.showCompanyName(staffFrameBean.getCompanyName());
            mView.showCompanyInfo(true);
        }
    }

    /**
     * 有备注显示备注
     */
    private String getTitle(String title) {
        // The friend's remark name replaces the title only when the visitor and visited card are
        // friends and the remark is non-empty. Otherwise the given title is returned unchanged,
        // and a null contactModuleRouter also returns it unchanged.
        if (contactModuleRouter != null) {
            boolean isFriend = contactModuleRouter.isFriend(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
            if (isFriend) {
                ContactFeed contactFeed = contactModuleRouter.getContactFeed(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
                if (null != contactFeed && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    title = contactFeed.getRemarkName();
                }
            }
        }
        return title;
    }

    private void getDataFromNative() {
        //获取名片、名片应用、公司信息
        getCardBaseInfoNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        getRegisteredAppListNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        getCompanyInfoNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        obtainFeedNative(staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
    }

    @Override
    public void onRightIconClick(View rootView) {
        // Does nothing until the card has loaded. The operator page is opened with request code
        // 500 and an empty string and "0" as the last two bean fields.
        if (!isClickable) return;
        StaffCardEntity cardInfo = staffFrameBean.getStaffCardEntity();
        if (cardInfo != null) {
            isClickable = false;
            FrameOperateBean bean = new FrameOperateBean(staffFrameBean.getAspect(), staffFrameBean.getBeVisitFeedId(), staffFrameBean.getVisitFeedId(), staffFrameBean.getTitle(), "", "0");
            new OpenFrameAssist().openFrameOperator((Activity) mView.getContext(), bean, 500);
            isClickable = true;
        }
    }

    //打开名片交换
    @Override
    public void openExchangeCard() {
        // Requires both ids to be non-empty; it logs the operation code before opening the
        // card-relation page with the stored enter type and join method.
        if (!TextUtils.isEmpty(staffFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(staffFrameBean.getBeVisitFeedId())) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), staffFrameBean.getVisitFeedId(), "1", "MP0030", null, null, "4");
            RelationOfCardBean bean = new RelationOfCardBean(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId(), staffFrameBean.getEnterType(), "3", "");
            bean.setJoinMethod(staffFrameBean.getJoinMethod() + "");
            cardModuleRouter.openRelationOfCard(bean);
        }
    }

    //打开沟通
    @Override
    public void openCommunicate() {
        // Same non-empty id guard as openExchangeCard; it logs and then opens a chat between
        // visitor and visited card.
        if (!TextUtils.isEmpty(staffFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(staffFrameBean.getBeVisitFeedId())) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), staffFrameBean.getVisitFeedId(), "1", "MP0002", "2", staffFrameBean.getBeVisitFeedId(), "4");
            messageModuleRouter.openChatActivity((Activity) mView.getContext(), staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId());
        }
    }

    //拨打电话
    @Override
    public void openPhone() {
        // The phone and email values are looked up in the other-link map under FrameConfig keys.
        if (staffFrameBean.getOtherLink() != null) {
            OtherLinkUtils.openCall((Activity) mView.getContext(), staffFrameBean.getOtherLink().get(FrameConfig.OTHER_STAFF_LINK_PHONE));
        }
    }

    @Override
    public void openEmail() {
        if (staffFrameBean.getOtherLink() != null) {
            OtherLinkUtils.openEmail((Activity) mView.getContext(), staffFrameBean.getOtherLink().get(FrameConfig.OTHER_STAFF_LINK_EMAIL));
        }
    }

    //进入应用
    @Override
    public void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbleDetail) {
        // Two item kinds are handled: a registered app, and a recommended app that carries its own
        // URL. Any other type, or null, is ignored.
        if (item != null) {
            if (item instanceof TNPGetListRegisterAppOutput) {
                TNPGetListRegisterAppOutput plugin = (TNPGetListRegisterAppOutput) item;
                String contentUrl;
                // Aspect 1 opens the app's af URL; every other aspect opens its ff URL.
                if (staffFrameBean.getAspect() == 1) {
                    contentUrl = plugin.getAfUrl();
                } else {
                    contentUrl = plugin.getFfUrl();
                }
                OpenAppInfo info = new OpenAppInfo(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId(),
                        "1", plugin.getAppNamespace(), contentUrl, plugin, null,
                        plugin.getVisitType(), plugin.getRegisterType(),
                        true, NumberUtils.INTEGER_ZERO);
                info.aspect = staffFrameBean.getAspect() + "";
                info.appId = plugin.getAppId() + "";
                info.companyId = staffFrameBean.getCompanyId();
                Map<String, Object> customMapping = new HashMap<>();
                customMapping.put("openAppExtraCustomInfo", plugin);
                info.setCustomMapping(customMapping);
                appModuleRouter.openAppDisplay((Activity) mView.getContext(), info);
                // The tapped app's bubble, found by its prompting id, is marked read. loadLocalApp
                // then redraws the grid from local bubble data without a network call.
                if (bubbleDetail != null) {
                    new BubbleModel().updateBubbleRead(bubbleDetail.get(plugin.getPromptingId()));
                }
                loadLocalApp();
            } else if (item instanceof TNPToonAppOutput) {
                TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) item;
                // The app id goes through intValue and is then widened to long for the URL
                // builder.
                long instanceId = tnpToonAppOutput.getAppId().intValue();
                OpenAppInfo info = new OpenAppInfo();
                // The URL is built from the app URL, both ids, this id, the aspect and the app
                // name. No namespace, aspect or company fields are set for this kind.
                info.url = FrameUtils.assembleAppRecommendURL(tnpToonAppOutput.getAppUrl(), staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId(), instanceId, staffFrameBean.getAspect(), tnpToonAppOutput.getAppName());
                Map<String, Object> customMapping = new HashMap<>();
                customMapping.put("openAppExtraCustomInfo", tnpToonAppOutput);
                info.setCustomMapping(customMapping);
                appModuleRouter.openAppDisplay((Activity) mView.getContext(), info);
            }
        }
    }

    @Override
    public void openBigIcon() {
        //添加名片头像大图查看
        mView.showBigIcon(ConvertImageUrlUtil.convertUrlByExpress(staffFrameBean.getAvatarId(), "_600_600_90_0"));
    }

    //打开公司Home页
    @Override
    public void openCompanyFrame() {
        // Opens the company's own frame by the company feed id held in staffFrameBean.
        new FrameProvider().openFrame((Activity) mView.getContext(), null, staffFrameBean.getCompanyFeedId(), "");
    }

    @Override
    public void saveData() {
        // Persists the cached pieces for the current aspect and visited feed id through
        // FrameCachePresenter.
        FrameCachePresenter.getInstance().saveDataToLocal(staffFrameBean.getAspect(), staffFrameBean.getBeVisitFeedId());
    }

    @Override
    public void openDetail() {
        // Does nothing before the card has loaded.
        if (staffFrameBean == null || staffFrameBean.getStaffCardEntity() == null) {
            return;
        }
        //打开名片详情
        new OpenFrameAssist().openFrameDetailActivity(mView.getContext(), staffFrameBean.getStaffCardEntity());
    }

    /**
     * 获取本地app应用
     */
    public void loadLocalApp() {
        // Public so callers can redraw the app grid from apps already in staffFrameBean, using
        // locally stored bubble data for the current visitor and visited pair.
        if (staffFrameBean != null) {
            showApps(staffFrameBean.getAspect(), new BubbleModel().getBubbleLocationData(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId()));
        }
    }

    private void obtainFeedNative(String feedId, int isVisitorFrom) {
        // The stored record wraps a feed; only its feed is passed on, so nothing happens when no
        // record exists.
        BasicFeedInfoBean basicFeedInfoBean = FrameInfoDBMgr.getInstance().getFrameInfo(feedId, isVisitorFrom);
        if (basicFeedInfoBean != null) {
            obtainFeedDispose(basicFeedInfoBean.getTf());
        }
    }

    private void getCardBaseInfoNative(String feedId, int aspect) {
        StaffCardEntity data = FrameInfoDBMgr.getInstance().getStaffCard(feedId, aspect);
        if (data != null) {
            getCardBaseInfoDispose(data, feedId, aspect);
        } else {
            // No stored card means nothing can be drawn, so the title bar and the no-network empty
            // view are shown instead.
            mView.showTitleBar();
            mView.showNoDataView(com.syvero.frame.R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
        }
    }

    private void getRegisteredAppListNative(String feedId, int isVisitorFrom) {
        List<TNPGetListRegisterAppOutput> listtrao = FrameInfoDBMgr.getInstance().getAppInfo(feedId, isVisitorFrom);
        // A null or empty stored list leaves the app area untouched.
        if (listtrao != null && listtrao.size() > 0) {
            getRegisteredAppListdispose(listtrao, isVisitorFrom);
        }
    }

    private void getCompanyInfoNative(String feedId, int aspect) {
        TNPFeed tnpFeed = FrameInfoDBMgr.getInstance().getCompanyInfo(feedId, aspect);
        if (tnpFeed != null) {
            getCompanyInfodispose(tnpFeed);
        }
    }

    /**
     * The feed is kept on staffFrameBean and cached wrapped in a BasicFeedInfoBean under
     * "basic_feedinfo".
     */
    private void obtainFeedDispose(TNPFeed result) {
        if (result == null || mView == null) {
            return;
        }
        BasicFeedInfoBean bff = new BasicFeedInfoBean();
        staffFrameBean.setFeed(result);
        bff.setTf(result);
        FrameCachePresenter.getInstance().putData("basic_feedinfo", bff);
    }

    /**
     * 获取名片信息处理
     */
    private void getCardBaseInfoDispose(StaffCardEntity data, String feedId, int aspect) {
        if (data == null || mView == null) {
            return;
        }
        // The card must be stored before showStaffBaseInfo, which reads every field from
        // staffFrameBean.
        staffFrameBean.setStaffCardEntity(data);
        showStaffBaseInfo();
        FrameCachePresenter.getInstance().putData("basic_StaffCard", data);

        //获取公司信息
        getCompanyInfo(staffFrameBean.getCompanyId());
        // Together with the branch in getCompanyInfo, each card load requests one app list.
        // Colleagues get the staff-level list here; others get the company-level list once the
        // organization lookup succeeds.
        if (mIsColleague) {
            getRegisteredAppList(feedId, aspect, staffFrameBean.getCompanyId() + "");
        }
    }

    private void getRegisteredAppListdispose(List<TNPGetListRegisterAppOutput> data, int isVisitFrom) {
        if (mView == null || data == null) {
            return;
        }
        // The apps are stored and cached at once. They are drawn only when the bubble request
        // calls back, so the grid appears with its badge counts.
        staffFrameBean.setRegistApps(data);

        //获取bubble显示数量
        TNPGetBubbleListInput input = new TNPGetBubbleListInput();
        // Prompting ids are collected in the same order as the apps; showApps later matches them
        // against the returned bubble map.
        List<Long> promptingIdList = new ArrayList<>();
        for (TNPGetListRegisterAppOutput appsOutput : data) {
            promptingIdList.add(appsOutput.getPromptingId());
        }
        input.setPromptingIdList(promptingIdList);
        new BubbleModel().getBubbleList((Activity) mView.getContext(), staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId(), input, new BubbleListRefreshListener() {
            @Override
            public void refreshBubbleList(HashMap<Long, BubbleDetail> bubbleList) {
                if (mView != null) {
                    // The aspect captured when the list arrived is used, not the one in
                    // staffFrameBean at callback time.
                    showApps(isVisitFrom, bubbleList);
                }
            }
        });

        FrameCachePresenter.getInstance().putData("basic_appinfo", data);
    }

    private void getCompanyInfodispose(TNPFeed result) {
        // The feed is stored before showCompanyInfo because that method reads the company avatar
        // and name back from staffFrameBean.
        if (result != null && mView != null) {
            staffFrameBean.setCompanyInfo(result);
            showCompanyInfo();
            FrameCachePresenter.getInstance().putData("basic_CompanyInfo", result);
        }
    }

    @Override
    public int isBlackLIstStatus() {
        // Returns -1 when there is no bean; otherwise FrameOpenPresenter decides from the visitor
        // and visited ids.
        return staffFrameBean != null ? FrameOpenPresenter.getInstance().isBlackLIstStatus(staffFrameBean.getVisitFeedId(), staffFrameBean.getBeVisitFeedId()) : -1;
    }

    @Override
    public void obtainFeed(int code, TNPFeed data, String message) {
        // Callback for the feed request started in loadData. Code 0 stores the feed; any other
        // code marks "basic_feedinfo" as failed, unless no visited id is known.
        if (code == 0) {
            obtainFeedDispose(data);
        } else {
            if (staffFrameBean == null || TextUtils.isEmpty(staffFrameBean.getBeVisitFeedId())) {
                return;
            }
            FrameCachePresenter.getInstance().putDataForException("basic_feedinfo", staffFrameBean.getBeVisitFeedId(), staffFrameBean.getAspect());
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // After this, mSubscriptions and mView are null, so callbacks that test mView do
            // nothing. FrameCachePresenter's shared map is also cleared.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
        FrameCachePresenter.getInstance().clearMap();
    }


}
