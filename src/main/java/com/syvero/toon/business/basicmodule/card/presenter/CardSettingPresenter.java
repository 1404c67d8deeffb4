/*
 * Drives the card settings screen: it fills the view from a local card cache, then refreshes it
 * from the network, and it carries out the user's edits and the full card deletion. loadData is
 * the entry point. It shows cached data from CardInfoDBMgr at once and then starts three network
 * loads, whose results are stored in the shared CardSettingBean before the view is updated. All
 * asynchronous work is registered in one CompositeSubscription. Every callback checks mView, so
 * onDestroyPresenter, which nulls mView and unsubscribes, stops further view updates. Card
 * deletion runs three cleanup requests in parallel, counts their successes in deleteCount, and
 * deletes the card itself only after all three succeed.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.card.R;
import com.syvero.card.router.AppModuleRouter;
import com.syvero.card.router.BlackListRouter;
import com.syvero.card.router.ConfigCenterModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.MainModuleRouter;
import com.syvero.card.router.MessageModuleRouter;
import com.syvero.card.router.TrendsModuleRouter;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.card.router.bean.UpdateCardTrendsStatusBean;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.local.CardSettingBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 卡片设置界面的Presenter
 */
public class CardSettingPresenter implements CardSettingContract.Presenter {
    /**
     * Passed to openNewLink as the source argument when the add-link entry is tapped.
     */
    public static final String SOURCE_CARD = "card";
    public static final String SOURCE_TOONCARD = "1";
    /**
     * Passed as the use scope to every link page this presenter opens: new link, link manage and
     * edit link.
     */
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;
    /**
     * Request code for the app library and for openAppDisplay. dealBackData has no case for it, so
     * its result falls to the default branch and reloads all data.
     */
    public final static int REQUEST_CODE_APPLIBRARY = 1112;
    public final static int REQ_PLUGIN_LIBRARY = 201;//从扩展库中添加
    /**
     * Set to null in onDestroyPresenter. Asynchronous callbacks test it before touching the view
     * so that late results are dropped after destroy.
     */
    private CardSettingContract.View mView;
    private CardSettingContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Captured once from the view in the constructor. It stays usable after mView is nulled, which
     * is why the delete-failure toasts read resources from it.
     */
    private final Context mContext;
    /**
     * Shared state for the screen: the card result, trends status, location fields and registered
     * apps and links. The cache, network and edit paths all write into it, and onBackPressed saves
     * it back to the database.
     */
    private CardSettingBean cardSettingBean;
    /**
     * A two-call gate for showApps. The first call only sets it, and the second call shows the
     * lists and clears it again.
     */
    private boolean isAppsLoadComplete;
    /**
     * The link list last handed to the view. deleteLink removes the deleted entry from it by
     * object and shows it again.
     */
    private ArrayList<TNPGetListRegisterAppOutput> linkList;
    /**
     * The app list last handed to the view. The two delete paths in deleteApp remove from it by
     * adapter position.
     */
    private ArrayList appList;
    /**
     * Created fresh each time a deletion is confirmed. The three cleanup steps increment it on
     * success, and reaching 3 triggers deleteCardData.
     */
    private AtomicInteger deleteCount;

    /**
     * Takes the context from the view once, so the view must already be able to return its context
     * when the presenter is constructed.
     */
    public CardSettingPresenter(CardSettingContract.View view) {
        this.mView = view;
        mContext = mView.getContext();
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
        cardSettingBean = new CardSettingBean();
    }

    /**
     * An empty or null feedId does nothing. Otherwise the config check and the synchronous cache
     * read finish before the network requests start, so cached values show first and network
     * results overwrite them later.
     */
    @Override
    public void loadData(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            updateConfigCenter();
            cardSettingBean.setFeedId(feedId);
            // The switch is shown checked when messages are not accepted. changeAccpeptMsgStatus
            // stores the matching inverse value.
            showAcceptMsgStatus(!FeedCardProvider.getInstance().isAcceptMsg(feedId));
            // The cache read runs before the network loads, so the screen is populated even if
            // every request fails.
            loadLocalDataAndShow(feedId);
            loadNetDataAndShow(feedId);
        }
    }

    /**
     * 从数据库读取卡片信息和动态状态，并显示
     */
    private void loadLocalDataAndShow(String feedId) {
        // Shows nothing unless both a cache row exists and its card JSON parses. The trends status
        // is parsed only inside that branch, and a null status parses to null, which showDymic
        // ignores.
        CardInfo cardInfo = CardInfoDBMgr.getInstance().getMyCardInfoCache(feedId);
        if (cardInfo != null) {
            TNPGetListSceneCardResult cardResult = JsonConversionUtil.fromJson(cardInfo.getCardResult(), TNPGetListSceneCardResult.class);
            if (cardResult != null) {
                cardSettingBean.setCardResult(cardResult);

                GetTrendsStatusBean statusBean = JsonConversionUtil.fromJson(cardInfo.getTrendsStatus(), GetTrendsStatusBean.class);
                cardSettingBean.setDymicStatus(statusBean);
                showCardData();
                showDymic(cardSettingBean.getDymicStatus());
            }
        }
    }

    private void showAcceptMsgStatus(boolean isChecked){
        mView.changeAcceptMsgStatus(isChecked);
    }

    /**
     * 加载网络信息
     */
    private void loadNetDataAndShow(String feedId) {
        // Starts the three network loads without waiting. getRecommend only feeds the showApps
        // gate, while getCardData and getDymic subscribe asynchronously.
        getCardData(feedId);
        getRecommend();
        getDymic(feedId);
    }

    /**
     * 获取动态设置状态
     */
    private void getDymic(String feedId) {
        // Fetches the three trends switches. Errors are ignored, so the switches keep whatever the
        // cache set.
        Subscription subscription = new TrendsModuleRouter().getTrendsStatus(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(GetTrendsStatusBean statusBean) {
                        // A null status is dropped, so an earlier cached status in the bean is not
                        // cleared.
                        if (mView == null || statusBean == null) return;
                        cardSettingBean.setDymicStatus(statusBean);
                        showDymic(statusBean);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Each switch is on only when its field is exactly "1". Null, "0" or any other string turns it
     * off. For example, a NotAllowStatus of "1" checks the first switch, while a missing
     * CardNotRecommendStatus leaves the second unchecked.
     */
    private void showDymic(GetTrendsStatusBean statusBean) {
        if (statusBean != null) {
            String notReceive = statusBean.getNotAllowStatus();
            mView.changeDymicNotAllowOtherAccessStatus(TextUtils.equals(notReceive, "1"));

            String cardRecommend = statusBean.getCardNotRecommendStatus();
            mView.changeDymicNotReceiveCardRecommendStatus(TextUtils.equals(cardRecommend, "1"));

            String groupRecommend = statusBean.getGroupNotRecommendStatus();
            mView.changeDymicNotReceiveGroupRecommendStatus(TextUtils.equals(groupRecommend, "1"));
        }
    }

    /**
     * 获取卡片信息
     */
    private void getCardData(final String feedId) {
        // The dialog shown here is closed in both onError and onNext. A stream that completes
        // without onNext leaves it open.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListCardNew(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListSceneCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure still calls showApps so that the gate in showApps receives its
                        // second call and shows whatever app and link lists the bean holds.
                        if (mView != null) {
                            showApps();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetListSceneCardResult data) {
                        if (mView != null) {
                            if (data != null) {
                                // The result is stored before getCardSettingAppAndLinkData is
                                // called, so the getSceneId read there sees the bean after the new
                                // result is stored.
                                cardSettingBean.setCardResult(data);
                                getCardSettingAppAndLinkData(feedId);
                                showCardData();
                            } else {
                                // With a null result no app request is made, so this call supplies
                                // the second call that the showApps gate needs.
                                showApps();
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 更新配置中心
     */
    private void updateConfigCenter() {
        // Reads one flag from the config center synchronously. A null map leaves the app field
        // visible.
        List<String> cfList = new ArrayList<>();
        cfList.add("FRAME_ADDAPP_DISABLE");
        Map<String, String> cfMap = new ConfigCenterModuleRouter().getControlConfigValue(cfList);
        if (cfMap != null) {
            String addApp = cfMap.get("FRAME_ADDAPP_DISABLE");
            // The app field is hidden for any non-empty value other than "0". For example, "1"
            // hides it, while "0", an empty value or a missing key keeps it.
            if (!TextUtils.isEmpty(addApp) && !TextUtils.equals(addApp, "0")) {
                mView.hideAppField();
            }
        }
    }

    /**
     * 设置卡片信息
     */
    private void showCardData() {
        // Copies the bean's current values to the view. It is called from both the cache path and
        // the network path, so whichever runs last wins.
        mView.setExchangeMode(cardSettingBean.getExchangeMode());
        mView.showLocationMode(cardSettingBean.getLocationMode());
        mView.setCardTitle(cardSettingBean.getTitle());
        mView.setCardSubTitle(cardSettingBean.getSubtitle());
        mView.setCardAvatar(cardSettingBean.getAvatarId());
    }

    /**
     * Supplies one of the two calls that the showApps gate in showApps needs.
     */
    private void getRecommend() {
        // 显示应用和链接数据
        showApps();
    }

    /**
     * 显示应用和链接
     */
    private void showApps() {
        // Shows the lists only on every second call. With getRecommend's call and a finished app
        // request, the first call sets the flag to true and the second refreshes appList and
        // linkList from the bean, shows them and resets the flag to false for the next pair. The
        // current lists are passed to getApps and getLinks as input.
        if (isAppsLoadComplete) {
            appList = cardSettingBean.getApps(appList);
            linkList = cardSettingBean.getLinks(linkList);
            mView.showAppData(appList);
            mView.showLinkData(linkList);
            isAppsLoadComplete = false;
        } else {
            isAppsLoadComplete = true;
        }
    }

    /**
     * 获取卡片设置中的应用和链接数据
     */
    private void getCardSettingAppAndLinkData(String feedId) {
        // Requests the registered apps and links for this feed, with 2 and the card's scene id.
        // Both success and error call showApps, which makes this the second call that the showApps
        // gate in showApps waits for.
        Subscription subscription = new AppModuleRouter().getRegisteredAppForScene(feedId,
                2, cardSettingBean.getSceneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                        // Drops results after destroy. onError is not filtered, so it still calls
                        // showApps.
                        return mView != null;
                    }
                })
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showApps();
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        cardSettingBean.setRegistAppsOrLinks(data);
                        showApps();
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * 启动设置互动模式界面
     */
    @Override
    public void openExchangeMode() {
        // Opens the exchange-mode page only after a card result has loaded, because the join
        // method comes from the bean. Its request code 14 has no case in dealBackData and
        // therefore reloads everything.
        if (cardSettingBean.getCardResult() != null) {
            OpenCardAssist openCardAssist = new OpenCardAssist();
            openCardAssist.openExchangeMode((Activity) mContext, cardSettingBean.getFeedId(),
                    cardSettingBean.getJoinMethod() + "", 14);
        }
    }

    /**
     * Routes activity results by request code. A resultCode of -1 is Activity.RESULT_OK.
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data, String feedId) {
        switch (requestCode) {
            // A confirmed result for request 15 closes this screen.
            case 15:
                if (resultCode == -1)
                    ((Activity) mView.getContext()).finish();
                break;
            case 18://设置地理位置

                // 18 is the code openLocationMode uses. The location fields are applied only when
                // the returned lbsStatus is present, and the view then shows the recalculated
                // location mode without a reload.
                if (resultCode == -1 && data != null) {
                    Bundle bundle = data.getExtras();
                    String mLocationCoordinate = bundle.getString("locationCoordinate");
                    String mLocationDetail = bundle.getString("locationDetail");
                    String mLbsStatus = bundle.getString("lbsStatus");
                    String adCodes = bundle.getString("locationAdCode");

                    if (mLbsStatus != null) {
                        cardSettingBean.setLbsStatus(Integer.parseInt(mLbsStatus));
                        cardSettingBean.setLocationCoordinate(mLocationCoordinate);
                        cardSettingBean.setLocationDetail(mLocationDetail);
                        cardSettingBean.setAdCodes(adCodes);
                        mView.showLocationMode(cardSettingBean.getLocationMode());
                    }
                }
                break;
            // Any other request code reloads everything, both cache and network, for the given
            // feed.
            default:
                loadData(feedId);
                break;
        }
    }

    @Override
    public void dealAppData(AdapterView<?> parent, int position, String feedId) {
        // Handles two item types. A registered app with appId -1 is the app-store entry and opens
        // the plugin library, while other registered apps open their display page. A
        // recommended-app item opens the add-recommend page with a prefilled update input.
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null) {
                if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                    //应用商店
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0142", null, feedId, "4");
                    new AppModuleRouter().enterPluginAppLibraryActivity((Activity) mView.getContext(),
                            feedId,
                            feedId,
                            "1",
                            REQUEST_CODE_APPLIBRARY);
                } else {
                    OpenAppInfo openAppInfo = new OpenAppInfo(
                            feedId,
                            feedId,
                            "1",
                            appBean.getAppNamespace(),
                            appBean.getUpdateUrl(),
                            appBean,
                            "",
                            appBean.getVisitType(),
                            appBean.getRegisterType(),
                            true,
                            REQUEST_CODE_APPLIBRARY);
                    // These three fields are set after construction because the OpenAppInfo
                    // constructor does not take them.
                    openAppInfo.aspect = "3";
                    openAppInfo.appId = appBean.getAppId() + "";
                    openAppInfo.companyId = appBean.getCompanyId();
                    new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), openAppInfo);
                }
            }
        } else if (parent.getAdapter().getItem(position) instanceof TNPToonAppOutput) {
            // Copies id, icon, name and open settings so the recommend page starts from the item's
            // current values.
            TNPToonAppOutput appBean = (TNPToonAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null) {
                TNPUpdateToonAppInput inputBean = new TNPUpdateToonAppInput();
                inputBean.setAppId("" + appBean.getAppId());
                inputBean.setAppIcon(appBean.getAppIcon());
                inputBean.setAppName(appBean.getAppName());
                inputBean.setAppOpen(appBean.getAppOpen());
                new AppModuleRouter().openAddRecommendApp((Activity) mView.getContext(), feedId, inputBean, 0);
            }
        }
    }

    @Override
    public void dealLinkData(AdapterView<?> parent, int position, final String feedId) {
        // The item is cast to a registered app without a type check, so the link adapter must hold
        // only that type. appId -1 is the extension-library entry. Otherwise linkType "1" opens
        // link management and "0" opens the link editor, and any other type does nothing.
        final TNPGetListRegisterAppOutput linkBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (linkBean != null) {
            if (!TextUtils.isEmpty(String.valueOf(linkBean.getAppId())) && TextUtils.equals(String.valueOf(linkBean.getAppId()), "-1")) {
                //扩展库
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0143", null, feedId, "4");
                new AppModuleRouter().openNewLink((Activity) mView.getContext(), feedId, SOURCE_CARD, USE_SCOPE_CARD_AND_GROUP, REQ_PLUGIN_LIBRARY);
            } else {
                String linkType = String.valueOf(linkBean.getLinkType());
                if (TextUtils.equals("1", linkType)) {
                    new AppModuleRouter().openLinkManage((Activity) mView.getContext(), feedId, USE_SCOPE_CARD_AND_GROUP, linkBean, REQ_PLUGIN_LIBRARY, mView.getContext().getResources().getString(R.string.setting));
                } else if (TextUtils.equals("0", linkType)) {
                    new AppModuleRouter().openEditLink((Activity) mView.getContext(), feedId, 0, USE_SCOPE_CARD_AND_GROUP, false, linkBean);
                }

            }
        }
    }

    /**
     * Returns true on every path. The add-link entry with appId -1 is never deleted. Other links
     * ask for confirmation, then delete on the server and, on success, drop the entry from
     * linkList by object.
     */
    @Override
    public boolean deleteLink(AdapterView<?> parent, int position, final String feedId) {
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            final TNPGetListRegisterAppOutput linkBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (linkBean != null) {
                if (!TextUtils.isEmpty(String.valueOf(linkBean.getAppId())) && TextUtils.equals(String.valueOf(linkBean.getAppId()), "-1")) {
                    //添加链接，不能删除
                } else {
                    new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBackNoCancle(mView.getContext(),
                            mView.getContext().getString(R.string.ensure_delete_toonlink),
                            mView.getContext().getString(R.string.cancel),
                            mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                                @Override
                                public void btnRightConfirm() {
                                    TNPDeleteRegisterAppInput tnpDeleteRegisterAppInput = new TNPDeleteRegisterAppInput();
                                    // The register id and the app id are sent as strings built by
                                    // concatenation, and the feed id and company id come from the
                                    // link itself rather than from the feedId argument.
                                    tnpDeleteRegisterAppInput.setAppRegisterId("" + linkBean.getAppRegisterId());
                                    tnpDeleteRegisterAppInput.setAppId("" + linkBean.getAppId());
                                    tnpDeleteRegisterAppInput.setFeedId(linkBean.getFeedId());
                                    tnpDeleteRegisterAppInput.setCompanyId(linkBean.getCompanyId());
                                    new AppModuleRouter().deleteApp(tnpDeleteRegisterAppInput, new ToonModelListener<Object>() {
                                        @Override
                                        public void onSuccess(MetaBean meta, Object data) {
                                            if (mView != null) {
                                                // Removal uses object equality against the entry
                                                // taken from the adapter. The list is shown again
                                                // and marked changed even when it is empty.
                                                if (linkList != null && !linkList.isEmpty()) {
                                                    linkList.remove(linkBean);
                                                }
                                                mView.showLinkData(linkList);
                                                mView.setChangeData(true);
                                            }
                                        }

                                        @Override
                                        public void onFail(int code) {
                                            // Network availability is checked only after a
                                            // failure, to choose between the network-error toast
                                            // and the general failure toast.
                                            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                                                // 显示网络不给力
                                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.net_error));
                                            } else {
                                                // 显示关联失败
                                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.relation_of_card_group_params_error));
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void btnLeftCancel() {

                                }
                            });
                }
            }
        }
        return true;
    }

    /**
     * Returns true on every path. A registered app other than the appId -1 add entry is deleted
     * through deleteApp with its register id. A recommended app is removed by id through an Rx
     * request. Both paths remove the entry at the clicked position from appList, which assumes the
     * adapter shows appList in the same order.
     */
    @Override
    public boolean deleteApp(AdapterView<?> parent, final int position, final String feedId) {
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            final TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null) {
                if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                    //添加应用，不能删除
                } else {
                    new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBackNoCancle(mView.getContext(),
                            mView.getContext().getString(R.string.ensure_delete_toonapp),
                            mView.getContext().getString(R.string.cancel),
                            mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                                @Override
                                public void btnRightConfirm() {
                                    TNPDeleteRegisterAppInput tnpDeleteRegisterAppInput = new TNPDeleteRegisterAppInput();
                                    tnpDeleteRegisterAppInput.setAppRegisterId("" + appBean.getAppRegisterId());
                                    // Unlike the link path, only the register id and the screen's
                                    // feedId are sent.
                                    tnpDeleteRegisterAppInput.setFeedId(feedId);
                                    new AppModuleRouter().deleteApp(tnpDeleteRegisterAppInput, new ToonModelListener<Object>() {
                                        @Override
                                        public void onSuccess(MetaBean meta, Object data) {
                                            if (mView != null) {
                                                if (appList != null && !appList.isEmpty()) {
                                                    // position was captured when the dialog opened, so
                                                    // removal uses the index the user clicked.
                                                    appList.remove(position);
                                                }
                                                mView.setChangeData(true);
                                                mView.showAppData(appList);
                                            }
                                        }

                                        @Override
                                        public void onFail(int code) {
                                            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                                                // 显示网络不给力
                                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.net_error));
                                            } else {
                                                // 显示关联失败
                                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.relation_of_card_group_params_error));
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void btnLeftCancel() {

                                }
                            });
                }
            }
        } else if (parent.getAdapter().getItem(position) instanceof TNPToonAppOutput) {
            // No null check is made on this item before the dialog opens. appBean is read only
            // when confirmed.
            final TNPToonAppOutput appBean = (TNPToonAppOutput) parent.getAdapter().getItem(position);
            new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBackNoCancle(mView.getContext(),
                    mView.getContext().getString(R.string.ensure_delete_toonapp),
                    mView.getContext().getString(R.string.cancel),
                    mView.getContext().getString(R.string.confirm), new DialogViewListener() {
                        @Override
                        public void btnRightConfirm() {
                            TNPRemoveToonAppByIdInput input = new TNPRemoveToonAppByIdInput();
                            input.setAppId(appBean.getAppId() + "");
                            Subscription subscription = new AppModuleRouter()
                                    .deleteToonAppById(input)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(new Func1<Object, Boolean>() {
                                        @Override
                                        public Boolean call(Object o) {
                                            return mView != null;
                                        }
                                    })
                                    .subscribe(new Observer<Object>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                                                // 显示网络不给力
                                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
                                            } else {
                                                // 显示关联失败
                                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                                            }
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            // Runs only while mView is set, because the filter
                                            // above drops the item after destroy.
                                            if (appList != null && !appList.isEmpty()) {
                                                appList.remove(position);
                                            }
                                            mView.setChangeData(true);
                                            mView.showAppData(appList);
                                        }
                                    });
                            mSubscription.add(subscription);
                        }

                        @Override
                        public void btnLeftCancel() {

                        }
                    });
        }

        return true;
    }

    /**
     * 删卡
     */
    @Override
    public void deleteCard(String feedId) {
        // Does nothing until a card result has loaded. When exactly one card of type "0" exists,
        // deletion is refused with a hint. When the card still belongs to groups found by
        // getMyGroupBySearch, the separate delete page handles it. Otherwise the confirmation
        // dialog starts the local cleanup sequence.
        if (cardSettingBean.getCardResult() != null) {
            List<TNPFeed> tnpFeedList = new FeedCardProvider().getMyCardsByType("0");
            // A size of 1 means this card is the last of its type. Zero or more than one falls
            // through to the deletion checks.
            if (tnpFeedList.size() == 1) {//只剩一张名片，不能删除
                mView.showDialog(mView.getContext().getResources().getString(R.string.card_setting_tip),
                        mView.getContext().getResources().getString(R.string.delete_card_last_card_hint),
                        mView.getContext().getResources().getString(R.string.card_setting_confirm));

            } else {
                List<TNPFeed> groups = new GroupModuleRouter().getMyGroupBySearch(feedId, "2", "");
                if (groups == null || groups.isEmpty()) {
                    // 删除数据
                    mView.showDialog(mView.getContext().getResources().getString(R.string.delete_card_hint),
                            mView.getContext().getResources().getString(R.string.card_setting_cancel),
                            mView.getContext().getResources().getString(R.string.card_delete), new DialogViewListener() {
                                @Override
                                public void btnRightConfirm() {
                                    // A fresh counter for each confirmation keeps counts from an
                                    // earlier failed attempt out of this one.
                                    deleteCount = new AtomicInteger(0);
                                    mView.showLoadingDialog(false);

                                    // The group, contact and chat steps run in parallel. Each
                                    // success adds 1, and the one that brings the count to 3 calls
                                    // deleteCardData, whichever order they finish in.
                                    deleteGroupData(feedId);
                                    deleteContactData(feedId);
                                    TNPFeed tnpFeed = new FeedModuleRouter().getFeedById(feedId);
                                    // The group-chat step runs only when the local feed exists,
                                    // since it needs the feed title; otherwise it counts as done.
                                    if (tnpFeed != null) {
                                        deleteGroupChatData(feedId, tnpFeed.getTitle());
                                    } else {
                                        deleteCount.addAndGet(1);
                                    }
                                    // Recommendation cleanup is not counted toward 3, and its
                                    // errors are ignored, so it neither blocks nor fails the
                                    // deletion.
                                    deleteRecommend(feedId);
                                }

                                @Override
                                public void btnLeftCancel() {

                                }
                            });
                } else {
                    // Card removal is handed to the separate delete page instead of running the
                    // cleanup sequence here.
                    new OpenCardAssist().openCardDelete(mView.getContext(), feedId);
                }
            }
        }
    }

    /**
     * 编辑地理位置设置
     */
    @Override
    public void openLocationMode() {
        // Passes the current lbsStatus and detail so the location page opens with the existing
        // setting. The result returns under request code 18 to dealBackData.
        if (cardSettingBean.getCardResult() != null) {
            OpenCardAssist openCardAssist = new OpenCardAssist();
            openCardAssist.openCardLocationActivity((Activity) mView.getContext(), cardSettingBean.getLbsStatus() + "", cardSettingBean.getLocationDetail(), true, cardSettingBean.getFeedId(), 18);
        }
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onBackPressed() {
        //当页面返回时，请求数据库保存本地数据
        if (cardSettingBean != null) {
            // Saves the bean's card result, registered apps, recommendation data and trends
            // status, so the next loadLocalDataAndShow can fill the screen immediately. The
            // subscribe call has no observer, so the outcome is not reported.
            CardInfoDBMgr.getInstance().insertOrUpdateRx(cardSettingBean.getFeedId(), cardSettingBean.getCardResult(),
                    cardSettingBean.getRegistAppsOrLinks(),
                    cardSettingBean.getRecommend(), cardSettingBean.getDymicStatus(), null).subscribe();
        }
    }

    @Override
    public void openNotAccessOtherTrends(String feedId) {
        // Opens the same trends status page as openNotAllowOtherAccessTrends, and the two differ
        // only in the third argument, 0 here versus 1.
        new TrendsModuleRouter().openTrendsStatusSetActivity(((Activity) mView.getContext()), feedId, 0, 0);
    }

    @Override
    public void openNotAllowOtherAccessTrends(String feedId) {
        new TrendsModuleRouter().openTrendsStatusSetActivity(((Activity) mView.getContext()), feedId, 1, 0);
    }

    /**
     * Sends "1" for checked and "0" for unchecked. The switch changes only when the server reports
     * success, so a failure leaves the view as it was and shows a toast.
     */
    @Override
    public void changeDymicNotAllowOtherAccessStatus(String feedId, final boolean isChecked) {
        mView.showLoadingDialog(true);
        Subscription subscription = new TrendsModuleRouter().updateFeedNotAllowStatus(isChecked ? "1" : "0", feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // An RxError shows the user message mapped from its error code. Any
                            // other throwable is only logged. A null throwable does neither, but
                            // the dialog is still dismissed.
                            if (!(throwable instanceof RxError) && throwable != null) {
                                ToonLog.log_d(CardSettingPresenter.class.getSimpleName(), throwable.getMessage());
                            } else if (throwable != null) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(UpdateCardTrendsStatusBean o) {
                        if (mView != null) {
                            if (o != null && o.isSuccess()) {
                                // getDymicStatus is null when neither the cache nor getDymic set
                                // it.
                                if (cardSettingBean.getDymicStatus() != null) {
                                    cardSettingBean.getDymicStatus().setNotAllowStatus(isChecked ? "1" : "0");
                                }
                                mView.changeDymicNotAllowOtherAccessStatus(isChecked);
                            } else {
                                mView.showToast(mView.getContext().getResources().getString(R.string.update_state_failed));
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void changeDymicNotReceiveCardRecommendStatus(String feedId, final boolean isChecked) {
        // Same flow as changeDymicNotAllowOtherAccessStatus, but for the card-recommendation
        // switch and its cached field.
        mView.showLoadingDialog(true);
        Subscription subscription = new TrendsModuleRouter().updateCardNotRecomendStatus(isChecked ? "1" : "0", feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (!(throwable instanceof RxError) && throwable != null) {
                                ToonLog.log_d(CardSettingPresenter.class.getSimpleName(), throwable.getMessage());
                            } else if (throwable != null) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(UpdateCardTrendsStatusBean o) {
                        if (mView != null) {
                            if (o != null && o.isSuccess()) {
                                if (cardSettingBean.getDymicStatus() != null) {
                                    cardSettingBean.getDymicStatus().setCardNotRecommendStatus(isChecked ? "1" : "0");
                                }
                                mView.changeDymicNotReceiveCardRecommendStatus(isChecked);
                            } else {
                                mView.showToast(mView.getContext().getResources().getString(R.string.update_state_failed));
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(String feedId, final boolean isChecked) {
        mView.showLoadingDialog(true);
        // Same flow as changeDymicNotAllowOtherAccessStatus, but for the group-recommendation
        // switch and its cached field.
        Subscription subscription = new TrendsModuleRouter().updateGroupNotRecommendStatus(isChecked ? "1" : "0", feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (!(throwable instanceof RxError) && throwable != null) {
                                ToonLog.log_d(CardSettingPresenter.class.getSimpleName(), throwable.getMessage());
                            } else if (throwable != null) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(UpdateCardTrendsStatusBean o) {
                        if (mView != null) {
                            if (o != null && o.isSuccess()) {
                                if (cardSettingBean.getDymicStatus() != null) {
                                    cardSettingBean.getDymicStatus().setGroupNotRecommendStatus(isChecked ? "1" : "0");
                                }
                                mView.changeDymicNotReceiveGroupRecommendStatus(isChecked);
                            } else {
                                mView.showToast(mView.getContext().getResources().getString(R.string.update_state_failed));
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openBlackList(String feedId) {
        new BlackListRouter().openBackListActivity((Activity) mView.getContext(), feedId);
    }

    @Override
    public void changeAccpeptMsgStatus(String feedId, boolean isChecked) {
        // Stores 0 when checked and 1 when unchecked, which matches the inverted read in loadData.
        // The view is updated at once, without waiting on anything.
        FeedCardProvider.getInstance().updateAcceptMsgStatus(feedId, isChecked ? 0 : 1);
        showAcceptMsgStatus(isChecked);
    }

    @Override
    public void openCardEditPage(String feedId) {
        // Opens the basic-info editor with request code 1001. dealBackData sends that code to its
        // default branch, which reloads the screen on return.
        new OpenCardAssist().openCardBasicInfoActivity((Activity) mView.getContext(), feedId, null, 1001);
    }

    /**
     * 删除卡片推荐数据
     */
    private void deleteRecommend(String feedId) {
        // Sends two independent removals, recommendations by feed and apps by feed. Neither
        // affects deleteCount or the loading dialog.
        AppModuleRouter appProvider = new AppModuleRouter();
        TNPRemoveRecommendByFeedIdInput input = new TNPRemoveRecommendByFeedIdInput();
        input.setFeedId(feedId);
        Subscription subscription1 = appProvider.deleteRecommendByFeedId(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription1);

        TNPRemoveToonAppByFeedIdInput tnpRemoveToonAppByFeedIdInput = new TNPRemoveToonAppByFeedIdInput();
        tnpRemoveToonAppByFeedIdInput.setFeedId(feedId);
        Subscription subscription2 = appProvider.deleteToonAppByFeedId(tnpRemoveToonAppByFeedIdInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription2);

    }

    /**
     * 删除群聊消息
     */
    private void deleteGroupChatData(String feedId, String nickName) {
        // Removes the feed's group chats using the feed title as the nick name. On success it also
        // deletes the local chat info and counts 1 toward the 3 needed.
        Subscription subscription = new MessageModuleRouter().removeAllChatGroupByFeedId(feedId, nickName, SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            // A failure shows the delete-failure toast and resets the counter to
                            // 0, discarding the successes counted so far in this attempt.
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            new MessageModuleRouter().deleteChatInfo(null, feedId);
                            // addAndGet is atomic, so only the step whose increment returns
                            // exactly 3 starts deleteCardData. For example, group finishes at 1,
                            // contact at 2 and chat at 3.
                            int count = deleteCount.addAndGet(1);
                            if (count == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * 退出该名片加入的群组
     */
    private void deleteGroupData(final String feedId) {
        // Quits the groups this card joined, identified by card feed, card title and user id. On
        // success it removes the local group rows for the card and counts toward 3.
        TNPQuitJoinGroupInput input = new TNPQuitJoinGroupInput();
        input.setCardFeedId(feedId);
        input.setCardName(cardSettingBean.getTitle());
        input.setCardUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = new GroupModuleRouter().quitJoinGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            new GroupModuleRouter().deleteMyGroupByCard(feedId);
                            int count = deleteCount.addAndGet(1);
                            if (count == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }
    /**
     * 删除联系人关系
     */
    private void deleteContactData(final String feedId) {
        // Removes the feed's contact relations on the server, then the local contact, and counts
        // toward 3. The router instance is kept in a final variable so that onNext can reuse it.
        final ContactModuleRouter contactRouter = new ContactModuleRouter();
        Subscription subscription = contactRouter.deleteFeedIdContactRelation(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            contactRouter.deleteContact(feedId);
                            int count = deleteCount.addAndGet(1);
                            if (count == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 刪除數據
     */
    private void deleteCardData(String feedId) {
        // The final step, reached only after the three cleanup steps succeed. It deletes the card
        // on the server, then removes local records, notifies listeners and leaves to the main
        // screen.
        TNPDeleteCardInput form = new TNPDeleteCardInput();
        form.setFeedId(feedId);

        Subscription subscription = mModel.deleteCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog opened when deletion was confirmed is closed here on
                        // normal completion, or in onError on failure.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (mView != null) {

                            // Removes the card from both the local card store and the feed store,
                            // so no stale entry remains for this feedId.
                            FeedCardProvider feedCardProvider = new FeedCardProvider();
                            // 从本地数据库中删除一条feed数据
                            feedCardProvider.deleteCard(feedId);

                            new FeedModuleRouter().deleteFeedById(feedId);

                            mView.showToast(mView.getContext().getString(R.string.delete_card_success));

                            // Both the visited and the visiting feed ids are set to the deleted
                            // feed. Refresh type 1 is sent over RxBus for subscribers elsewhere.
                            RefreshWorkBenchEvent refreshWorkBenchEvent = new RefreshWorkBenchEvent();
                            // 设置要被访问的feedid
                            refreshWorkBenchEvent.setBeVisitFeedId(feedId);
                            // 设置发起访问的feedid，删除列此处传参数是被访问的feedid
                            refreshWorkBenchEvent.setVisitFeedId(feedId);
                            refreshWorkBenchEvent.setRefreshType(1);
                            RxBus.getInstance().send(refreshWorkBenchEvent);

                            // Sets RESULT_OK with isDeleteCard=true so that the caller of this
                            // activity can tell that the card was deleted.
                            Activity activity = (Activity) mView.getContext();
                            Intent intent = new Intent();
                            intent.putExtra("isDeleteCard", true);
                            activity.setResult(Activity.RESULT_OK, intent);

                            MainModuleRouter mainModel = new MainModuleRouter();
                            // Both branches open the main activity with 4. Only the last flag
                            // differs, depending on whether a main activity already exists.
                            if (mainModel.isExistMainActivity()) {
                                mainModel.openMainActivity(mView.getContext(), 4, "", "", false);
                            } else {
                                mainModel.openMainActivity(mView.getContext(), 4, "", "", true);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes every pending callback's null check skip its view work.
        mModel = null;
        mView = null;
        appList = null;
        linkList = null;
        cardSettingBean = null;
        // The subscription is unsubscribed and cleared only when it is still active.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
