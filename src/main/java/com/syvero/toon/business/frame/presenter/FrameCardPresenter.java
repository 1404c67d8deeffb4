/*
 * Drives a card frame screen: loadData stores the visitor and visited feed ids and the aspect in a
 * shared CardFrameBean, then either reads cached card, app and feed data from the local database
 * when there is no network, or requests card info, social level and feed info through the module
 * routers. Network results arrive on the main thread and go through the same *Dispose methods as
 * cached data; these fill the bean, push values to the view and store them in FrameCachePresenter.
 * The app list is requested only after the card info request ends, and a card with status 0 clears
 * isNoDelete so later app results are dropped. RxBus subscriptions from registerReceiver reload or
 * retitle the frame; onDestroyPresenter cancels them and nulls the view and bean, which is why
 * many callbacks check mView first.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.CardFrameBean;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.frame.bean.TNPGetVCardInfo;
import com.syvero.toon.business.frame.contract.FrameBaseContract;
import com.syvero.toon.business.frame.contract.FrameCardContract;
import com.syvero.toon.business.frame.interfaces.BubbleListRefreshListener;
import com.syvero.toon.business.frame.model.BubbleModel;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.OtherLinkUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.AppModuleRouterFrame;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.ContactModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.MessageModuleRouterFrame;
import com.syvero.toon.router.ScannerModuleRouterFrame;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves two roles: the view's presenter contract, and the CallBack through which
 * FrameOpenPresenter reports feed results to obtainFeed.
 */
public class FrameCardPresenter implements FrameCardContract.Presenter, FrameBaseContract.CallBack {

    public FrameCardContract.View mView;
    public CompositeSubscription mSubscriptions;
    public CardFrameBean cardFrameBean;
    public String cardType;
    public String birthday;
    /**
     * Re-entry guard for onRightIconClick; it is cleared and restored inside the same call, so it
     * only blocks nested clicks while openFrameOperator runs.
     */
    public boolean isClickable = true;
    /**
     * Starts true and is set false only when the card comes back with status 0; the app list
     * filter then drops every later result.
     */
    public boolean isNoDelete = true;//标注是否删除
    public CardModuleRouterFrame cardModuleRouter;
    public AppModuleRouterFrame appModuleRouter;
    public FeedModuleRouterFrame feedModuleRouter;
    public MessageModuleRouterFrame messageModuleRouter;
    public ContactModuleRouterFrame contactModuleRouter;
    public ScannerModuleRouterFrame scanModuleRouter;
    /**
     * Stays 0 until card info supplies a numeric scene id; getRegisteredAppList passes it to the
     * router, so app results depend on card info arriving first.
     */
    public int sceneId = 0;
    /**
     * Builds an empty bean and one router per module; loadData fills the bean, so no other method
     * should run before it.
     */
    public FrameCardPresenter(FrameCardContract.View view) {
        this.mView = view;
        cardFrameBean = new CardFrameBean();
        this.mSubscriptions = new CompositeSubscription();
        this.cardModuleRouter = new CardModuleRouterFrame();
        this.appModuleRouter = new AppModuleRouterFrame();
        this.feedModuleRouter = new FeedModuleRouterFrame();
        this.messageModuleRouter = new MessageModuleRouterFrame();
        this.contactModuleRouter = new ContactModuleRouterFrame();
        this.scanModuleRouter = new ScannerModuleRouterFrame();
    }

    @Override
    public void loadData(String visitFeedId, String beVisitFeedId, int aspect) {
        // The network check decides the whole path: offline reads only the local database, online
        // only the remote requests.
        boolean hasNetwork = NetWorkUtils.isNetworkAvailable(mView.getContext());
        cardFrameBean.setVisitFeedId(visitFeedId);
        cardFrameBean.setBeVisitFeedId(beVisitFeedId);
        cardFrameBean.setAspect(aspect);
        // enterType and cardType both come from the feed router for the visited feed; cardType "1"
        // later selects people-card handling in obtainFeedDispose and enables chat.
        int enterType = feedModuleRouter.getEnterType(beVisitFeedId);
        cardFrameBean.setEnterType(enterType);
        cardType = feedModuleRouter.getCardType(beVisitFeedId, null);
        cardFrameBean.setCardType(cardType);
        if (!hasNetwork) {
            getDataFromNative();
        } else {
            // These three requests run independently; the app list is not requested here but
            // chained from the card info callbacks.
            getCardBaseInfo(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
            getCardLevel(cardFrameBean.getBeVisitFeedId());//社交指数分数
            // Passes this presenter as the callback, so the feed result comes back through
            // obtainFeed.
            FrameOpenPresenter.getInstance().obtainFeed(cardFrameBean.getBeVisitFeedId(), this);
        }
    }

    @Override
    public void registerReceiver() {
        // Both subscriptions read the same RxBus Intent stream and keep only their own action;
        // results move to the main thread because the handlers touch the view, and adding them to
        // mSubscriptions lets onDestroyPresenter cancel them.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // A null intent is filtered out, so RefreshFrameReceiver never sees it
                        // from this subscription.
                        return intent == null ? false : TextUtils.equals(intent.getAction(), "broadcast_refresh") ? true : false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        RefreshFrameReceiver(intent);
                    }
                });
        mSubscriptions.add(mSubscription);
        /**
         * 收到备注更新广播
         */
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent == null ? false : TextUtils.equals(intent.getAction(), "broadcast_fiend_remark_refresh") ? true : false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Re-applies the title through getTitle, so a changed remark name for a
                        // friend replaces the title without reloading the card.
                        if (mView != null){
                            mView.showTitle(getTitle(cardFrameBean.getTitle()));
                        }
                    }
                });
        mSubscriptions.add(remarkSubscription);

    }

    private void getRegisteredAppList(final String visitFeedId, final String beVisitFeedId, final int aspect) {
        int state;
        // Maps the aspect to the router state: 1 gives state 1, any other value gives 3, so aspect
        // 2 requests state 3.
        if (aspect == 1) {
            state = 1;//af
        } else {
            state = 3;//ff
        }
        Subscription subscribe = appModuleRouter.getRegisteredAppsSync(beVisitFeedId, state, sceneId)
                .filter(new Func1<List<TNPGetRegisteredAppsOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetRegisteredAppsOutput> list) {
                        // Drops results once the card is marked deleted or the view is gone; a
                        // dropped list reaches neither onNext nor onError, only onCompleted.
                        return ((isNoDelete == false) || mView == null) ? false : true;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetRegisteredAppsOutput>>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On failure the apps already held in the bean are shown with
                                   // locally stored bubble data, and the cache is told that
                                   // basic_appinfo failed for this feed and aspect.
                                   BubbleModel bubbleModel = new BubbleModel();
                                   HashMap<Long, BubbleDetail> map = bubbleModel.getBubbleLocationData(visitFeedId, beVisitFeedId);
                                   showApps(aspect, map);
                                   FrameCachePresenter.getInstance().putDataForException("basic_appinfo", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());

                               }

                               @Override
                               public void onNext(List<TNPGetRegisteredAppsOutput> list) {
                                   // A successful list goes through the same handling as the
                                   // cached list used offline.
                                   getRegisteredAppListdispose(list, aspect);
                               }
                           }
                );
        mSubscriptions.add(subscribe);
    }


    private void getCardLevel(String beVisitFeedId) {
        // Uses a fresh router and the current user id; every failure, null result or empty level
        // shows level "1", so the view always gets a value.
        Subscription subscribe = new CardModuleRouterFrame().getPercentInfo(beVisitFeedId
                , SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetPercentInfoOutput>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (mView != null) {
                                       mView.showSocialLevel("1");
                                   }
                               }

                               @Override
                               public void onNext(TNPGetPercentInfoOutput result) {
                                   if (mView != null) {
                                       // A null result or empty level falls back to "1", the same
                                       // value the error path shows.
                                       if (result == null || TextUtils.isEmpty(result.getLevel())) {
                                           mView.showSocialLevel("1");
                                       } else {
                                           mView.showSocialLevel(result.getLevel());
                                       }
                                   }

                               }
                           }
                );
        mSubscriptions.add(subscribe);
    }

    //显示副件和应用
    private void showApps(int aspect,
                          HashMap<Long, BubbleDetail> bubbleList) {
        mView.showPluginAndApp(cardFrameBean.getShowApps(aspect), bubbleList, aspect);
    }

    /**
     * Card info drives the rest of the online load: success and failure both end by requesting the
     * app list, after the bean has been updated.
     */
    private void getCardBaseInfo(final String visitFeedId, final String beVisitFeedId) {
        Subscription subscribe = cardModuleRouter
                .getListCard(beVisitFeedId)
                .filter(new Func1<TNPGetListSceneCardResult, Boolean>() {
                    @Override
                    public Boolean call(TNPGetListSceneCardResult data) {
                        // A null result or missing view is filtered out; then only onCompleted
                        // runs, so neither the card handling nor the app list request happens.
                        return mView == null || data == null ? false : true;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListSceneCardResult>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On failure falls back to the locally stored card, which shows
                                   // an empty-state view if none exists, then still requests apps.
                                   if (mView == null) {
                                       return;
                                   }
                                   getCardBaseInfoNative(visitFeedId, beVisitFeedId, cardFrameBean.getAspect());
                                   mView.dismissLoadingDialog();
                                   getRegisteredAppList(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
                               }

                               @Override
                               public void onNext(TNPGetListSceneCardResult data) {
                                   // The communicate status is looked up for the visitor's feed id
                                   // and passed on to choose the operator buttons.
                                   String communicateStatus = new CardModuleRouterFrame().getOrgCommunicateStatus(visitFeedId);
                                   getCardBaseInfoDispose(data, visitFeedId, beVisitFeedId, communicateStatus);
                                   // Requested after getCardBaseInfoDispose so the scene id parsed
                                   // from the card is already in sceneId.
                                   getRegisteredAppList(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
                               }
                           }
                );
        mSubscriptions.add(subscribe);
    }

    /**
     * Requires cardFrameBean.getCardResult() to be non-null, since both the title and the scene
     * lookup read it; it is called only right after setCardResult.
     */
    private void showCardBaseInfo() {
        mView.showTitle(getTitle(cardFrameBean.getCardResult().getTitle()));
        mView.showAvatar(cardFrameBean.getAvatarId());
        mView.showSmallAvatar(cardFrameBean.getAvatarId());
        mView.showBackground(cardFrameBean.getBackgroundId());
        mView.showSubtitle(cardFrameBean.getSubtitle());
        mView.showPhoneAndEmail(cardFrameBean.getOtherPhone(), cardFrameBean.getOtherEmail());
        // Builds the age line from sex, age and constellation; with sex "M" and a birthday it
        // reads "M | age | constellation", and with a birthday but no sex it starts with " | ".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(cardFrameBean.getSex())) {
            builder.append(cardFrameBean.getSex());
        }
        if (cardFrameBean.getCardResult() != null) {
            // birthday must already be set by getVCardListData, which getCardBaseInfoDispose runs
            // just before this method.
            if (!TextUtils.isEmpty(birthday)) {
                builder.append(" | ").append(BirthdayUtils.getAge(birthday));
                builder.append(" | ").append(BirthdayUtils.getConstellation(birthday));
            }
            mView.showCardNumber(cardFrameBean.getCardResult().getCardNumber());
        }
        // The line is shown only when sex or birthday added text; otherwise the view keeps its
        // current age field.
        if (!TextUtils.isEmpty(builder)) {
            mView.showCardAge(builder.toString());
        }
        // The watermark is shown only when the scene exists and its status is "1".
        SceneInfo sceneInfo = new CardModuleRouterFrame().getSceneInfo(cardFrameBean.getCardResult().getSceneId());
        if (sceneInfo != null && TextUtils.equals(sceneInfo.getStatus(), "1")){
            mView.showWaterMarkView(sceneInfo.getSceneWatermark());
        }
    }

    /**
     * Returns the friend's remark name when the contact router reports a friendship and the remark
     * is non-empty; otherwise returns the given title unchanged, null included.
     */
    private String getTitle(String stitle) {
        if (contactModuleRouter != null && contactModuleRouter.isFriend(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId())) {
            ContactFeed contactFeed = contactModuleRouter.getContactFeed(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
            if (null != contactFeed && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                stitle = contactFeed.getRemarkName();
            }
        }
        return stitle;
    }

    /**
     * Offline load reads card info, app list and feed info from the database in that order, each
     * feeding the same handlers as the online path.
     */
    private void getDataFromNative() {
        getCardBaseInfoNative(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
        getRegisteredAppListNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
        obtainFeedNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
    }

    @Override
    public void onRightIconClick() {
        if (isClickable) {
            TNPGetListSceneCardResult cardInfo = cardFrameBean.getCardResult();
            if (cardInfo != null){
                // Opening needs card info loaded; the operator page opens with request code 500
                // and the bean's aspect, ids and title.
                isClickable = false;
                FrameOperateBean bean = new FrameOperateBean(cardFrameBean.getAspect(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getVisitFeedId(), cardFrameBean.getTitle(), "", "0");
                OpenFrameAssist openFrameAssist = new OpenFrameAssist();
                openFrameAssist.openFrameOperator((Activity) mView.getContext(), bean, 500);
                isClickable = true;
            }

        }
    }

    @Override
    public void openExchangeCard() {
        // Both feed ids must be non-empty; the action is logged before the relation page opens.
        if (!TextUtils.isEmpty(cardFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(cardFrameBean.getBeVisitFeedId())) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), cardFrameBean.getVisitFeedId(), "1", "MP0030", null, null, "4");
            RelationOfCardBean bean = new RelationOfCardBean(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getEnterType(), "3", "");
            // joinMethod is turned into a string by concatenation, for example 2 becomes "2".
            bean.setJoinMethod(cardFrameBean.getJoinMethod() + "");
            cardModuleRouter.openRelationOfCard(bean);
        }
    }

    @Override
    public void openCommunicate() {
        // Both feed ids must be non-empty; the chat is logged with the visited feed id, then
        // opened for the pair.
        if (!TextUtils.isEmpty(cardFrameBean.getVisitFeedId()) && !TextUtils.isEmpty(cardFrameBean.getBeVisitFeedId())) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), cardFrameBean.getVisitFeedId(), "1", "MP0002", "2", cardFrameBean.getBeVisitFeedId(), "4");
            messageModuleRouter.openChatActivity((Activity) mView.getContext(), cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
        }

    }

    @Override
    public void openPhone() {
        // Only null is rejected, so an empty phone string still reaches openCall.
        if (cardFrameBean.getOtherPhone() != null) {
            OtherLinkUtils.openCall((Activity) mView.getContext(), cardFrameBean.getOtherPhone());
        }
    }

    @Override
    public void openEmail() {
        if (cardFrameBean.getOtherEmail() != null) {
            OtherLinkUtils.openEmail((Activity) mView.getContext(), cardFrameBean.getOtherEmail());
        }
    }

    @Override
    public void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbleDetail) {
        // Handles three item types; any other type, and null, does nothing.
        if (item != null) {
            if (item instanceof TNPGetRegisteredAppsOutput) {
                TNPGetRegisteredAppsOutput plugin = (TNPGetRegisteredAppsOutput) item;
                String url = plugin.getUrl();
                OpenAppInfo info = new OpenAppInfo(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(),
                        "1", "", url, plugin, null, 1, plugin.getRegisterType(), true, NumberUtils.INTEGER_ZERO.intValue());
                info.aspect = cardFrameBean.getAspect() + "";
                info.appId = plugin.getAppId() + "";
                Map<String, Object> customMapping = new HashMap<String, Object>();
                customMapping.put("openAppExtraCustomInfo", plugin);
                info.setCustomMapping(customMapping);
                appModuleRouter.openAppDisplay((Activity) mView.getContext(), info);
                if (bubbleDetail != null) {
                    BubbleModel bubbleModel = new BubbleModel();
                    // The bubble is looked up by the app's promptingId and marked read, then
                    // loadLocalApp redraws the apps with the stored bubble data.
                    bubbleModel.updateBubbleRead(bubbleDetail.get(plugin.getPromptingId()));
                }
                loadLocalApp();
            } else if (item instanceof TNPGetListRegisterAppOutput) {
                TNPGetListRegisterAppOutput plugin = (TNPGetListRegisterAppOutput) item;
                // The link is picked by aspect: 1 uses the af URL, any other value uses the ff
                // URL.
                String url = cardFrameBean.getAspect() == 1 ? plugin.getAfUrl() : plugin.getFfUrl();
                OpenAppInfo info = new OpenAppInfo(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(),
                        "1", plugin.getAppNamespace(), url, plugin, null, plugin.getVisitType(), plugin.getRegisterType(), true, NumberUtils.INTEGER_ZERO.intValue());
                info.aspect = cardFrameBean.getAspect() + "";
                info.appId = plugin.getAppId() + "";
                Map<String, Object> customMapping = new HashMap<String, Object>();
                customMapping.put("openAppExtraCustomInfo", plugin);
                info.setCustomMapping(customMapping);
                appModuleRouter.openAppDisplay((Activity) mView.getContext(), info);
                if (bubbleDetail != null) {
                    BubbleModel bubbleModel = new BubbleModel();
                    bubbleModel.updateBubbleRead(bubbleDetail.get(plugin.getPromptingId()));
                }
                loadLocalApp();
            } else if (item instanceof TNPToonAppOutput) {
                TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) item;
                // The app id is narrowed to int, then widened to long, and the result goes into
                // the recommendation URL as the instance id.
                long instanceId = tnpToonAppOutput.getAppId().intValue();
                OpenAppInfo info = new OpenAppInfo();
                info.url = FrameUtils.assembleAppRecommendURL(tnpToonAppOutput.getAppUrl(), cardFrameBean.getVisitFeedId(),
                        cardFrameBean.getBeVisitFeedId(), instanceId, cardFrameBean.getAspect(), tnpToonAppOutput.getAppName());
                Map<String, Object> customMapping = new HashMap<String, Object>();
                customMapping.put("openAppExtraCustomInfo", tnpToonAppOutput);
                info.setCustomMapping(customMapping);
                appModuleRouter.openAppDisplay((Activity) mView.getContext(), info);
            }
        }
    }

    @Override
    public void openBigIcon() {
        if (cardFrameBean.getAvatarId() != null) {
            // Only a non-null avatar id is converted; the fixed suffix is passed to
            // ConvertImageUrlUtil and the returned URL is shown.
            String dimension = ConvertImageUrlUtil.convertUrlByExpress(cardFrameBean.getAvatarId(), "_600_600_90_0");
            mView.showBigIcon(dimension);
        }
    }

    @Override
    public void openCardDetail() {
        OpenFrameAssist openFrameAssist = new OpenFrameAssist();
        openFrameAssist.openFrameDetailActivity(mView.getContext(), cardFrameBean);
    }

    /**
     * A broadcast naming another visited feed is ignored; one with a visitFeedId moves the bean to
     * that visitor; without that extra the frame still reloads with the current ids.
     */
    private void RefreshFrameReceiver(Intent intent) {
        if (null != intent && null != intent.getExtras() && null != cardFrameBean && null != intent.getExtras().getString("visitFeedId")) {

            if (null != intent.getExtras().getString("beVisitFeedId")) {
                if (!TextUtils.equals(cardFrameBean.getBeVisitFeedId(), intent.getExtras().getString("beVisitFeedId"))) {
                    return;
                }
            }
            cardFrameBean.setVisitFeedId(intent.getExtras().getString("visitFeedId"));
        }
        if (mView != null && cardFrameBean != null) {
            CardModuleRouterFrame cardModuleRouterFrame = new CardModuleRouterFrame();
            // The aspect is recomputed for the current pair before loadData, so a change in
            // relation since the first load is picked up.
            int aspect = cardModuleRouterFrame.getAspect(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
            cardFrameBean.setAspect(aspect);
            loadData(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), aspect);
            mView.hideHead();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this runs mSubscriptions, the bean and the view are null, so loadData,
        // registerReceiver and saveData must not be called again.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        cardFrameBean = null;
        cardType = null;
        mView = null;
        //置空缓存
        FrameCachePresenter.getInstance().clearMap();

    }

    @Override
    public void saveData() {
        //执行本地存储
        FrameCachePresenter.getInstance().saveDataToLocal(cardFrameBean.getAspect(), cardFrameBean.getBeVisitFeedId());
    }

    /**
     * 加载缓存中的app
     */
    public void loadLocalApp() {
        // Skipped after destroy; otherwise redraws the bean's apps with the locally stored bubble
        // data.
        if (cardFrameBean != null) {
            BubbleModel bubbleModel = new BubbleModel();
            HashMap<Long, BubbleDetail> map = bubbleModel.getBubbleLocationData(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
            showApps(cardFrameBean.getAspect(), map);
        }

    }

    /**
     * 判断名片状态
     *
     * @return 名片状态，cardFrameBean 为空时返回 -1
     */
    @Override
    public int isBlackLIstStatus() {
        // Returns -1 after destroy; otherwise the status comes from FrameOpenPresenter for the
        // current ids.
        if (cardFrameBean != null) {
            return FrameOpenPresenter.getInstance().isBlackLIstStatus(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
        }
        return -1;
    }

    @Override
    public void skipToQRcodePage() {
        // Opens the QR code page for the visited and visitor feeds; the view and bean must still
        // be set.
        scanModuleRouter.openQRCodeActivity(mView.getContext(), cardFrameBean.getBeVisitFeedId(),cardFrameBean.getVisitFeedId());
    }

    @Override
    public void obtainFeed(int code, TNPFeed result, String feedid) {
        if (mView != null) {
            if (code == 0) {
                obtainFeedDispose(feedid, result.getTag(), result.getSocialLevel(), result.getServiceLevel());
            } else {
                FrameCachePresenter.getInstance().putDataForException("basic_feedinfo", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
            }
        }
    }

    private void obtainFeedNative(String beVisitFeedId, int aspect) {
        // Nothing is shown when the database has no stored feed info for this feed and aspect.
        BasicFeedInfoBean bfb = FrameInfoDBMgr.getInstance().getFrameInfo(beVisitFeedId, aspect);
        if (bfb != null) {
            obtainFeedDispose(beVisitFeedId, bfb.getTag(), bfb.getSocialLevel(), bfb.getServiceLevel());
        }
    }

    /**
     * With a stored card it runs the same handling as a network result; without one it shows the
     * title bar and the empty-state view, with mView assumed non-null.
     */
    private void getCardBaseInfoNative(String VisitFeedId, String beVisitFeedId, int aspect) {
        TNPGetListSceneCardResult card = FrameInfoDBMgr.getInstance().getCardInfo(beVisitFeedId, aspect);
        if (card != null) {
            String communicateStatus = new CardModuleRouterFrame().getOrgCommunicateStatus(VisitFeedId);
            getCardBaseInfoDispose(card, VisitFeedId, beVisitFeedId, communicateStatus);
        } else {
            mView.showTitleBar();
            mView.showNoDataView(com.syvero.frame.R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
        }
    }

    private void getRegisteredAppListNative(String beVisitFeedId, int aspect) {
        List<TNPGetRegisteredAppsOutput> listtrao = FrameInfoDBMgr.getInstance().getSceneAppInfo(beVisitFeedId, aspect);
        // A null or empty stored list shows nothing, so the view keeps whatever apps it had.
        if (listtrao != null && listtrao.size() > 0) {
            getRegisteredAppListdispose(listtrao, aspect);
        }
    }

    /**
     * Card type "1" stores the tag and any non-empty social level; other types store any non-empty
     * service level and show it, even when empty. Each path sends a localized card-type label to
     * analytics, and the bean is cached as basic_feedinfo.
     */
    private void obtainFeedDispose(String beVisitFeedId, String strTag, String SocialLevel, String ServiceLevel) {
        BasicFeedInfoBean bff = new BasicFeedInfoBean();
        if ("1".equals(cardFrameBean.getCardType())) {
            bff.setTag(strTag);
            if (!TextUtils.isEmpty(SocialLevel)) {
                //社交指数
                bff.setSocialLevel(SocialLevel);
            }
            String strPeople = mView.getContext().getResources().getString(com.syvero.frame.R.string.frame_people_card);
            sendSensorsData(strPeople);
        } else {
            if (!TextUtils.isEmpty(ServiceLevel)) {
                bff.setServiceLevel(ServiceLevel);
            }
            mView.showServiceLevel(mView.getContext().getString(com.syvero.frame.R.string.credit_points), ServiceLevel);
            String str = mView.getContext().getString(com.syvero.frame.R.string.frame_service_card);
            sendSensorsData(str);
        }
        FrameCachePresenter.getInstance().putData("basic_feedinfo", bff);
    }

    /**
     * A JSONException is only printed, so no event is sent and the caller goes on.
     */
    private void sendSensorsData(String cardType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("frame_type", cardType);
            SensorsDataUtils.track("InFrame", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw card is cached first, even when it turns out to be deleted. Status 0 marks the card
     * deleted, shows the deleted view, removes the contact and feed locally and returns without
     * storing the card, so showCardBaseInfo is skipped.
     */
    private void getCardBaseInfoDispose(TNPGetListSceneCardResult data, String visitFeedId, String beVisitFeedId, String communicateStatus) {
        if (data != null) {
            FrameCachePresenter.getInstance().putData("basic_cardinfo", data);
            if (data.getStatus() == 0) {
                isNoDelete = false;
                mView.showDeleteView();
                contactModuleRouter.deleteContact(visitFeedId, beVisitFeedId);
                feedModuleRouter.deleteFeedById(beVisitFeedId);
                return;
            } else {
                cardFrameBean.setCardResult(data);
                boolean control = false;
                // Operator controls are enabled only for aspect 1, and chat only for card type
                // "1".
                if (cardFrameBean.getAspect() == 1) {
                    control = true;
                }
                boolean showChating = false;
                if (TextUtils.equals(cardFrameBean.getCardType(), "1")) {
                    showChating = true;
                }
                mView.showOperatorButton(control, showChating, data.getJoinMethod(), communicateStatus);
                String mSceneId = data.getSceneId();
                // A non-numeric or empty scene id keeps the previous sceneId, 0 at first; "12"
                // sets it to 12.
                if (!TextUtils.isEmpty(mSceneId) && StringsUtils.isFullNumber(mSceneId)) {
                    sceneId = Integer.parseInt(mSceneId);
                }
                // Must run before showCardBaseInfo, which reads the birthday it sets.
                getVCardListData(data.getvCardValueList(), mSceneId);
                showCardBaseInfo();
            }
        }
    }


    /**
     * The vCard list is converted to JSON and parsed; the first entry with userType "8" gives the
     * birthday, and with none the previous birthday stays.
     */
    private void getVCardListData(List<TNPVCardValue> vCardValueList, String sceneId) {
        String stringVCard = new CardModuleRouterFrame().getVCardInfo(vCardValueList, sceneId, "1");
        if (!TextUtils.isEmpty(stringVCard)) {
            List<TNPGetVCardInfo> resultList = JsonConversionUtil.fromJsonList(stringVCard, TNPGetVCardInfo.class);
            if (resultList != null && resultList.size() > 0) {
                for (TNPGetVCardInfo bean : resultList) {
                    if (bean != null) {
                        if ("8".equals(bean.getUserType())) {
                            this.birthday = bean.getFieldValue();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * For a non-empty list: caches it, stores it in the bean, collects one promptingId per app,
     * duplicates kept, then asks for bubbles and redraws the apps when they arrive. A null or
     * empty list does nothing.
     */
    private void getRegisteredAppListdispose(List<TNPGetRegisteredAppsOutput> result, final int aspect) {

        //缓存app列表
        if (result != null && result.size() > 0) {
            FrameCachePresenter.getInstance().putData("basic_appinfo", result);
            cardFrameBean.setRegistApp(result);
            //获取气泡数据
            TNPGetBubbleListInput input = new TNPGetBubbleListInput();
            List<Long> promptingIdList = new ArrayList<Long>();
            for (TNPGetRegisteredAppsOutput appsOutput : result) {
                promptingIdList.add(appsOutput.getPromptingId());
            }
            input.setPromptingIdList(promptingIdList);
            BubbleModel bubbleModel = new BubbleModel();
            bubbleModel.getBubbleList((Activity) mView.getContext(), cardFrameBean.getVisitFeedId(),
                    cardFrameBean.getBeVisitFeedId(), input, new BubbleListRefreshListener() {
                        @Override
                        public void refreshBubbleList(HashMap<Long, BubbleDetail> bubbleList) {
                            // The bubble callback may arrive after onDestroyPresenter, so the view
                            // is checked before redrawing.
                            if (mView != null) {
                                showApps(aspect, bubbleList);
                            }
                        }
                    });
        }
    }

}
