/*
 * Serves as the router entry point for card features: it opens card screens through intents,
 * passes card, score and scene requests on to CardModel and IntegralModel, and reads or writes the
 * local card tables through the DB managers. Its larger part is three incremental syncs, one each
 * for card types "0", "1" and "2". Each sync reads the stored version, fetches the changed list,
 * and fills an instance map of feedId to ToonCard (plus, for types "1" and "2", a delete list) on
 * a ThreadPool task. It then asks FeedModuleRouter for the feeds. The matching inner callback
 * class reads those same fields to write cards and feeds, delete non-active feeds and store the
 * new version, so the map must be filled before obtainFeeds is called.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.syvero.card.router.ComModuleRouter;
import com.syvero.card.router.CompanyContactModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.MessageModuleRouter;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.CompanyOutput;
import com.syvero.card.router.bean.FeedEntity;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.toon.business.bean.toontnp.TNPCompanyListOutput;
import com.syvero.db.dao.entity.CardFieldConfigDao;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.db.dao.entity.SceneVcardRelation;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.dao.entity.ToonCardRecommendDao;
import com.syvero.db.dao.entity.VcardConfig;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.business.basicmodule.card.bean.local.ShowCardBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSceneFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSceneFieldOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListVCardConfigInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListVCardConfigOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPSceneFieldConfig;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPSceneFieldRelation;
import com.syvero.toon.business.basicmodule.card.configs.CreateCardConfigs;
import com.syvero.toon.business.basicmodule.card.interfaces.IIncrementModelCallback;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.model.IntegralModel;
import com.syvero.toon.business.basicmodule.card.model.SceneVCardRelationDBMgr;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.model.VCardConfigDBMgr;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.view.CardMoreSceneActivity;
import com.syvero.toon.business.basicmodule.card.view.CardPersonInfoActivity;
import com.syvero.toon.business.basicmodule.card.view.CardSettingActivity;
import com.syvero.toon.business.basicmodule.card.view.CardsListPanel;
import com.syvero.toon.business.basicmodule.card.view.ChangeCardFragment;
import com.syvero.toon.business.basicmodule.card.view.ContactChooseMyCardActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardNewActivity;
import com.syvero.toon.business.basicmodule.card.view.QRCodeOfMineActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListInput;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPRelationItemListBean;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateLocationInput;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered under scheme "toon" and host "cardProvider"; each public method carries its own
 * RouterPath, and overloads that share a method name are told apart by different paths such as
 * "/openChooseCard" and "/openChooseCardForOther".
 */
@RouterModule(scheme = "toon", host = "cardProvider")
public class CardProvider implements IRouter {
    /**
     * Starting value of all three version strings. The staff sync also falls back to it to force a
     * full reload when the local type "1" rows hold duplicates.
     */
    private static final String DEFAULT_VERSION = "0";
    /**
     * Set on the pool thread from the relation list result, but written to the "card" version key
     * only by IncrementCardCallBack after the cards and feeds are saved. If fetching the feeds
     * fails, the stored version stays where it was and the next sync asks for the same changes
     * again.
     */
    private String currentCardVersion = DEFAULT_VERSION;
    /**
     * feedId to ToonCard of type "0", holding only relation items with status 1. It is cleared
     * when a new relation list arrives and again at the end of IncrementCardCallBack, and it
     * decides which fetched feeds become stored cards.
     */
    private ArrayMap<String, ToonCard> mCardFeedsMap = new ArrayMap<>();
    /**
     * Version of the staff list being processed; IncrementStaffCallBack saves it under "staffCard"
     * once the feeds have been stored.
     */
    private String currentStaffVersion = DEFAULT_VERSION;
    /**
     * Unlike the type "0" map, this holds every listed item, including those whose useStatus is
     * not "1", so the callback can still see them and remove their colleagues.
     */
    private ArrayMap<String, ToonCard> mStaffCardFeedsMap = new ArrayMap<>();
    /**
     * Filled on the pool thread in incrementUpdateStaffFeeds. IncrementStaffCallBack consumes it
     * to delete feeds and chats, then clears it.
     */
    private List<String> deleteStaffFeedIdList = new ArrayList<>();//可删除staffFeedId
    /**
     * Version of the org list being processed; IncrementCompanyCallBack stores it under "orgCard"
     * after a successful feed write.
     */
    private String tempOrgVersion = DEFAULT_VERSION;
    /**
     * feedId to ToonCard of type "2" for every item in the org list, whatever its useStatus.
     */
    private ArrayMap<String, ToonCard> mOrgCardFeedsMap = new ArrayMap<>();
    /**
     * Cleared when a new org list arrives in incrementUpdateOrgCardFeeds; IncrementCompanyCallBack
     * reads it but leaves it as it is.
     */
    private List<String> deleteOrgFeedIdList = new ArrayList<>();//可删除orgFeedId

    @RouterPath("/openCardLocationActivity")
    public void openCardLocationActivity(Activity activity, String currentAddressText,
                                                   String currentCityName, int requestCode) {
        // Opening is left to OpenCardAssist with the same four arguments; the request code brings
        // the result back to the given activity.
        new OpenCardAssist().openCardLocationActivity(activity, currentAddressText, currentCityName, requestCode);
    }

    @RouterPath("/openCardPreviewActivity")
    public void openCardPreviewActivity(Application context, String feedId) {
        // The target class comes from getCurrentVersionClass rather than from
        // CardPersonInfoActivity directly.
        Intent rcodeIntent = new Intent(context, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(CardPersonInfoActivity.class));
        rcodeIntent.putExtra("feedId", feedId);
        // Starting an activity from an Application context rather than an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
        rcodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rcodeIntent);
    }

    @RouterPath("/openCardSettingActivity")
    public void openCardSettingActivity(Activity activity, String cardFeedId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("beVisitFeedId", cardFeedId);//被访问的名片id
        // The result comes back to the caller's onActivityResult under requestCode.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, CardSettingActivity.class, requestCode);
    }

    @RouterPath("/updateLocation")
    public void updateLocation(String myCardFeedId, String addressText, ToonModelListener<Object> listener) {
        TNPUpdateLocationInput input = new TNPUpdateLocationInput();
        // A single feedId is sent, so only the given card's location changes.
        input.setFeedIds(myCardFeedId);
        // The address text goes into the latilongitude field as it is, without parsing.
        input.setLatilongitude(addressText);
        new CardModel().updateLocation(input, listener);
    }

    @RouterPath("/openSettingImage")
    public void openSettingImage(Activity mActivity, SettingImageBean bean, int requestCode) {
        new OpenCardAssist().openSettingImage(mActivity, bean, requestCode);
    }

    @RouterPath("/updateCard")
    public void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> listener) {
        // A thin pass-through; the listener receives CardModel's success or failure directly.
        new CardModel().updateCard(input, listener);
    }

    @RouterPath("/openCardBasicInfoActivity")
    public void openCardBasicInfoActivity(Activity activity, String myCardFeedId, int requestCode) {
        // The third OpenCardAssist argument is passed as null on this path.
        new OpenCardAssist().openCardBasicInfoActivity(activity, myCardFeedId, null, requestCode);
    }

    /**
     * 通过feedId获取cardInfo
     *
     * @param cardFeedId
     * @return
     */
    @RouterPath("/getMyCardInfoCache")
    public CardInfo getMyCardInfoCache(String cardFeedId) {
        // Reads the local card-info cache only; no network request is made, and the return is
        // whatever the cache holds for that feedId.
        return CardInfoDBMgr.getInstance().getMyCardInfoCache(cardFeedId);
    }

    /**
     * 保存查询名片详情获取的cardInfo
     *
     * @param cardInfo 名片详情
     */
    @RouterPath("/insertOrUpdateMyCardInfoCache")
    public void insertOrUpdateMyCardInfoCache(CardInfo cardInfo) {
        // Writes to the same cache that getMyCardInfoCache reads, so a later read by the same
        // feedId sees this cardInfo.
        CardInfoDBMgr.getInstance().insertOrUpdateMyCardInfoCache(cardInfo);
    }

    @RouterPath("/openCreateCard")
    public void openCreateCard(Activity activity, String type) {
        // The analytics user is logged in with the stored user id before the create-card screen is
        // opened.
        SensorsDataUtils.login(SharedPreferencesUtil.getInstance().getUserId());
        Bundle bundle = new Bundle();
        // enter_type "0" is the value used on this path and in openNewCreateCard, while
        // openAgainNewCreateCard hands "1" to OpenCardAssist.
        bundle.putString("enter_type", "0");
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, CreateCardNewActivity.class);
        // The calling activity is finished straight after the start, so back navigation from the
        // create-card screen does not return to it.
        activity.finish();
    }

    @RouterPath("/openAgainNewCreateCard")
    public void openAgainNewCreateCard(Activity activity, String sceneId, int requestCode) {
        // An empty string and "1" are passed together with the sceneId, and the result returns
        // under requestCode.
        new OpenCardAssist().openCreateCard(activity, "", "1", sceneId, requestCode);
    }

    @RouterPath("/openNewCreateCard")
    public void openNewCreateCard(Activity activity) {
        // Same steps as openCreateCard: analytics login, enter_type "0", start the create screen,
        // then finish the caller.
        SensorsDataUtils.login(SharedPreferencesUtil.getInstance().getUserId());
        Bundle bundle = new Bundle();
        bundle.putString("enter_type", "0");
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, CreateCardNewActivity.class);
        activity.finish();
    }

    /**
     * 跳转到联系人的名片详情初始页面
     *
     * @param context 上下文
     * @param bean    实体类
     */
    @RouterPath("/openRelationOfCard")
    public void openRelationOfCard(Application context, RelationOfCardBean bean) {
        // RelationOfCardActivity gets the whole bean as a single extra under "bean".
        Intent rcodeIntent = new Intent(context, RelationOfCardActivity.class);
        // NEW_TASK is needed here because the context is an Application and not an Activity.
        rcodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        rcodeIntent.putExtra("bean", bean);
        context.startActivity(rcodeIntent);
    }

    /**
     * 跳转到联系人的名片详情初始页面
     *
     * @param context     上下文
     * @param bean        实体类
     * @param requestCode 跳转返回码
     */
    @RouterPath("/openRelationOfCardWithSetResult")
    public void openRelationOfCardWithSetResult(Context context, RelationOfCardBean bean, int requestCode) {
        // No NEW_TASK flag is set, because the start goes through startActivityForResult on the
        // context cast to Activity; a non-Activity context fails with ClassCastException.
        Intent rcodeIntent = new Intent(context, RelationOfCardActivity.class);
        rcodeIntent.putExtra("bean", bean);
        ((Activity) context).startActivityForResult(rcodeIntent, requestCode);
    }

    /**
     * 跳转选择名片页面
     *
     * @param activity       上下文
     * @param defaultId      默认选择名片的feedId
     * @param jumpType       返回的bean类型
     * @param scannMessage   扫描信息
     * @param showCardType   展示名片的类型
     * @param REQUEST_CODE_2 跳转返回码
     * @param excludeCards   排除某名片
     */
    @RouterPath("/openChooseCard")
    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage, String showCardType, int REQUEST_CODE_2, String[] excludeCards) {
        // All options travel to ContactChooseMyCardActivity inside one ShowCardBean under the key
        // "chooseCard" rather than as separate extras.
        ShowCardBean chooseCard = new ShowCardBean();
        chooseCard.setDefaultId(defaultId);
        chooseCard.setJumpType(jumpType);
        chooseCard.setScannMessage(scannMessage);
        chooseCard.setShowCardType(showCardType);
        chooseCard.setExcludeCards(excludeCards);
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseMyCardActivity.class);
        intent.putExtra("chooseCard", chooseCard);
        // The chosen card comes back through onActivityResult with REQUEST_CODE_2.
        activity.startActivityForResult(intent, REQUEST_CODE_2);
    }

    /**
     * 跳转选择名片页面(可以对进入动画和退出动画进行设置)
     *
     * @param activity       上下文
     * @param defaultId      默认选择名片的feedId
     * @param jumpType       返回的bean类型
     * @param scannMessage   扫描信息
     * @param showCardType   展示名片的类型
     * @param REQUEST_CODE_2 跳转返回码
     * @param ENTER_ANIM     进入动画
     * @param EXIT_ANIM      退出动画
     * @param OUT_ENTER_ANIM 返回的进入动画
     * @param OUT_EXIT_ANIM  返回的退出动画
     * @param textContext    提示信息
     * @param rightButText   右按钮显示文字
     * @param excludeCards   排除某名片
     */
    @RouterPath("/openChooseCardForOther")
    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage, String showCardType
            , int REQUEST_CODE_2, int ENTER_ANIM, int EXIT_ANIM, int OUT_ENTER_ANIM, int OUT_EXIT_ANIM
            , int NEXT_OUT_ENTER_ANIM,int NEXT_OUT_EXIT_ANIM, String textContext, String rightButText, String[] excludeCards) {
        // Builds on the simpler overload by adding the prompt text, the right button text and four
        // out-animation ids to the bean. ENTER_ANIM and EXIT_ANIM are applied here rather than
        // passed on.
        ShowCardBean chooseCard = new ShowCardBean();
        chooseCard.setDefaultId(defaultId);
        chooseCard.setJumpType(jumpType);
        chooseCard.setScannMessage(scannMessage);
        chooseCard.setShowCardType(showCardType);
        chooseCard.setTextContext(textContext);
        chooseCard.setRightButText(rightButText);
        chooseCard.setOutEnterAnim(OUT_ENTER_ANIM);
        chooseCard.setOutExitAnim(OUT_EXIT_ANIM);
        chooseCard.setNextOutEnterAnim(NEXT_OUT_ENTER_ANIM);
        chooseCard.setNextOutExitAnim(NEXT_OUT_EXIT_ANIM);
        chooseCard.setExcludeCards(excludeCards);
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseMyCardActivity.class);
        intent.putExtra("chooseCard", chooseCard);
        activity.startActivityForResult(intent, REQUEST_CODE_2);
        // When both ids are 0 the default transition stays. If only one is non-zero, both are
        // still passed, and a 0 on one side means no animation for that side.
        if(ENTER_ANIM != 0 || EXIT_ANIM != 0) {
            // overridePendingTransition takes effect only when called right after the
            // startActivity call, which is why it follows startActivityForResult here.
            activity.overridePendingTransition(ENTER_ANIM, EXIT_ANIM);
        }
    }


    /**
     * 跳转选择名片页面
     *
     * @param context        上下文
     * @param type           名片feedId
     * @param enterType      进入类型
     * @param excludeCardId  排除某名片
     */
    @RouterPath("/openChooseCard_1")
    public void openChooseMyCardActivity(Application context, String type, int enterType, String[] excludeCardId) {
        // Unlike the other chooser openers, this one sends loose extras ("feedId", ENTER_TYPE,
        // "intent.extra.excludeCardId") and asks for no result, since an Application context
        // cannot receive one.
        Intent intent = new Intent();
        intent.setClass(context, ContactChooseMyCardActivity.class);
        intent.putExtra("feedId", type);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        intent.putExtra("intent.extra.excludeCardId", excludeCardId);
        // NEW_TASK is required because the start is made from an Application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @RouterPath("/openCardsListPanel")
    public void openCardsListPanel(Activity activity, View anchor, String currentCardId, VPromise promise,
                                          boolean showAllItem, boolean showNoRelationCardFlag, boolean isCreateRelationCard,
                                          String showOrHide, Map<String, Long> showSpot) {
        // A new panel is built on each call and shown under anchor; this method returns before any
        // choice is made, and the promise is handed to the panel.
        new CardsListPanel(activity, promise).showAsDropDown(anchor, currentCardId, showAllItem, showNoRelationCardFlag, isCreateRelationCard, showOrHide, showSpot);
    }

    @RouterPath("/openCardsListPanel_1")
    public void openCardsListPanel(Activity activity, View anchor, CardListPanelParamBean cardListPanelParamBean, VPromise promise) {
        // Same as the other overload, but all display options are packed into
        // CardListPanelParamBean.
        new CardsListPanel(activity, promise).showAsDropDown(anchor, cardListPanelParamBean);
    }

    /**
     * 切换名片界面
     * @param context 上下文
     * @param feedId 需要切换名片的feedid
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     */
    @RouterPath("/openChangeCard")
    public void openChangeCard(Context context, String feedId, int enterAnim, int exitAnim) {
        // ChangeCardFragment is hosted inside the generic SingleFragmentActivity, named through
        // the "fragmentCls" extra, with the feedId in the extras bundle.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        Intent it = new Intent(context, SingleFragmentActivity.class);
        it.putExtra("fragmentCls", ChangeCardFragment.class);
        it.putExtras(bundle);
        context.startActivity(it);
        // The context is cast to Activity only when an animation is asked for, so callers passing
        // 0 and 0 may use any Context that can start activities.
        if(enterAnim != 0 || exitAnim != 0){
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 检测名片是否被推荐给指定的联系人
     *
     * @param feedId          被推荐的名片feedId
     * @param recommendFeedId 被推荐人feedId
     * @return boolean true表示已经给指定的联系人推荐过，false表示还未推荐
     */
    @RouterPath("/checkRecommendStatus")
    public Observable<Boolean> checkRecommendStatus(String feedId, String recommendFeedId) {
        TNPCardCheckRecommendStatusInputForm input = new TNPCardCheckRecommendStatusInputForm();
        input.setFeedId(feedId);
        input.setRecommendFeedId(recommendFeedId);

        return new CardModel().checkRecommendStatus(input).map(new Func1<TNPCardCheckRecommendStatusResult, Boolean>() {
            @Override
            public Boolean call(TNPCardCheckRecommendStatusResult tnpCardCheckRecommendStatusResult) {
                // A null response maps to false, so callers see "not recommended" rather than a
                // null Boolean.
                return tnpCardCheckRecommendStatusResult != null ? tnpCardCheckRecommendStatusResult.isRecommended() : false;
            }
        });
    }

    /**
     * 获取名片
     *
     * @param input 名片feedId
     */
    @RouterPath("/getListCard")
    public Observable<TNPGetListCardResult> getListCard(String input) {
        // Single-feedId request; the result comes straight from CardModel.
        return new CardModel().getListCard(input);
    }

    /**
     * 批量获取名片
     *
     * @param feedIds 数据
     */
    @RouterPath("/getListCard_1")
    public Observable<List<TNPGetListCardResult>> getListCard(List<String> feedIds) {

        // The list is wrapped into TNPGetListCardInput so that a single request covers every
        // feedId.
        TNPGetListCardInput input = new TNPGetListCardInput();
        input.setFeedIdList(feedIds);
        return new CardModel().getListCard(input);
    }

    /**
     * 通过版式cardNo获取对应的feedId
     *
     * @param cardNo        名片no
     * @param modelListener 监听器
     */
    @RouterPath("/getFeedIdByCardNo")
    public void getFeedIdByCardNo(String cardNo, final ToonModelListener<String> modelListener) {
        // When the listener is null or cardNo is empty, it returns without any callback, so a
        // caller waiting on the listener hears nothing back.
        if (modelListener == null || TextUtils.isEmpty(cardNo)) {
            return;
        }
        TNPGetFeedIdListInput input = new TNPGetFeedIdListInput();
        List<String> cardNoList = new ArrayList<>();
        cardNoList.add(cardNo);
        // The lookup API takes a list; here it always holds exactly one card number.
        input.setCardNumberList(cardNoList);
        new CardModel().getFeedIdList(input, new ToonModelListener<List<TNPGetFeedIdListOutput>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPGetFeedIdListOutput> tnpGetFeedIdListOutputs) {
                // Only the first output is used. A null, empty or null-first response still
                // reports success, with a null feedId, instead of failure.
                if (tnpGetFeedIdListOutputs != null && !tnpGetFeedIdListOutputs.isEmpty() && tnpGetFeedIdListOutputs.get(0) != null) {
                    modelListener.onSuccess(metaBean, tnpGetFeedIdListOutputs.get(0).getFeedId());
                } else {
                    modelListener.onSuccess(metaBean, null);
                }
            }

            @Override
            public void onFail(int i) {
                // The error code is passed on unchanged.
                modelListener.onFail(i);
            }
        });
    }

    @RouterPath("/getCardPerfectDegree")
    public Observable<Integer> getCardPerfectDegree(final String feedId) {
        // The work runs when subscribed, on the subscriber's thread. A cache hit emits at once on
        // that thread, while the network branch below delivers on the main thread.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                //名片类型不是"1"时完成度为0
                String cardType = new FeedModuleRouter().getCardType(feedId,null);
                if (TextUtils.equals(cardType, "1")) {
                    // The local card-result cache is tried first so that the score avoids a
                    // network call when possible.
                    TNPGetListSceneCardResult cardInfo = CardInfoDBMgr.getInstance().getCardResult(feedId);
                    if (cardInfo != null) {
                        subscriber.onNext(getCardPerfectDegree(cardInfo));
                        subscriber.onCompleted();
                    } else {
                        // On a cache miss the card is fetched on the io scheduler and delivered on
                        // the main thread.
                        new CardModel().getListCardNew(feedId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<TNPGetListSceneCardResult>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A network error is turned into a score of 0 followed by
                                        // completion, so subscribers never receive onError from
                                        // this branch.
                                        subscriber.onNext(0);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onNext(TNPGetListSceneCardResult tnpGetListSceneCardResult) {
                                        if (tnpGetListSceneCardResult != null) {
                                            // The scoring helper below turns the fetched card into
                                            // a percentage.
                                            subscriber.onNext(getCardPerfectDegree(tnpGetListSceneCardResult));
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                    }
                } else {
                    // Cards whose type is not "1" get 0 and complete straight away, with no
                    // lookup.
                    subscriber.onNext(0);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Scores four fields at one point each: title, subtitle, sex and a custom avatar. It turns the
     * count into a rounded percentage, so the possible results are 0, 25, 50, 75 and 100.
     */
    private Integer getCardPerfectDegree(TNPGetListSceneCardResult result) {
        int value = 0;
        if (result == null) {
            return 0;
        } else {
            //1.标题不为空，则计1
            if (!TextUtils.isEmpty(result.getTitle())) {
                value++;
            }
            //2.副标题不为空，则计1
            if (!TextUtils.isEmpty(result.getSubtitle())) {
                value++;
            }
            //3.性别有选择，则计1
            if (result.getSex() != null) {
                value++;
            }
            //4.上传了非默认的名片头像，则计1
            if (!TextUtils.isEmpty(result.getAvatarId())) {
                // An avatar counts only when it is not one of the default ids in
                // CreateCardConfigs.cardHeadAvatarId. When that array is null or empty, any
                // non-empty avatar id counts.
                String[] cardHeadAvatarId = CreateCardConfigs.cardHeadAvatarId;
                if (cardHeadAvatarId != null && cardHeadAvatarId.length > 0) {
                    List<String> defaultAvatars = Arrays.asList(cardHeadAvatarId);
                    // indexOf uses equals, so only an exact string match with a default id stops
                    // the point; for example, a card using the first default avatar scores 3 at
                    // most, giving 75.
                    if (defaultAvatars.indexOf(result.getAvatarId()) == -1) {
                        value++;
                    }
                } else {
                    value++;
                }
            }
            // Four fields can score and the divisor is 4, so the result reaches 100. Adding
            // 0.5 before the int cast rounds to the nearest whole number. For example, three
            // scored fields give 3 / 4 * 100 = 75, then 75.5 after adding 0.5, then 75.
            return (int) (value / 4.00 * 100 + 0.5);
        }
    }

    /**
     * 按版本号获取名片关系列表
     */
    @RouterPath("/getListRelationItem")
    public void getListRelationItem(final VPromise promise, String version) {
        // Turns the model listener into a VPromise: success resolves with the raw result, failure
        // rejects with an Exception whose message is the error code, e.g. onFail(3) gives the
        // message "3".
        TNPGetListRelationItemInput input = new TNPGetListRelationItemInput();
        input.setVersion(version);
        ToonModelListener<TNPGetListRelationItemResult> modelListener = new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetListRelationItemResult tnpGetListRelationItemOutput) {
                if (promise != null) {
                    promise.resolve(tnpGetListRelationItemOutput);
                }
            }

            @Override
            public void onFail(int i) {
                if (promise != null) {
                    promise.reject(new Exception("" + i));
                }
            }
        };

        new CardModel().getListRelationItem(input, modelListener);
    }

    /**
     * 按版本号获取名片关系列表
     */
    private void getListRelationItem(String version, ToonModelListener<TNPGetListRelationItemResult> modelListener) {
        // Private overload used by incrementUpdateCardFeeds. It receives a ToonModelListener
        // instead of a VPromise.
        TNPGetListRelationItemInput input = new TNPGetListRelationItemInput();
        input.setVersion(version);
        // A null listener is replaced by an empty one, so CardModel always receives a listener to
        // call.
        modelListener = modelListener == null ? new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetListRelationItemResult tnpGetListRelationItemOutput) {

            }

            @Override
            public void onFail(int i) {

            }

        } : modelListener;

        new CardModel().getListRelationItem(input, modelListener);
    }

    /**
     * 提供数据库的Dao给基础库提供,不设置加密
     *
     * @return
     */
    @RouterPath("/getUnEncryTable")
    public List<Class> getUnEncryTable() {
        // Exactly two DAO classes are listed; the base library is to leave their tables
        // unencrypted.
        List<Class> tables = new ArrayList<>();
        tables.add(CardInfoDao.class);
        tables.add(CardFieldConfigDao.class);
        return tables;
    }

    /**
     * 提供数据库的Dao给基础库提供，需要设置加密
     *
     * @return
     */
    @RouterPath("/getEncryTable")
    public List<Class> getEncryTable() {
        // The encrypted counterpart to getUnEncryTable, again with exactly two DAO classes.
        List<Class> tables = new ArrayList<>();
        tables.add(ToonCardDao.class);
        tables.add(ToonCardRecommendDao.class);
        return tables;
    }

    /**
     * 获取名片积分详情
     *
     * @param feedId 名片feedId
     * @param userId 用户id
     */
    @RouterPath("/getCardScoreInfo")
    public Observable<String> getCardScoreInfo(final String feedId, final String userId) {
        // The score info is handed to router callers as a JSON string rather than a typed bean; a
        // null output maps to a null string.
        return new IntegralModel().getCardScoreInfo(feedId, userId).map(new Func1<TNPGetCardScoreInfoOutput, String>() {
            @Override
            public String call(TNPGetCardScoreInfoOutput tnpGetCardScoreInfoOutput) {
                if (tnpGetCardScoreInfoOutput != null) {
                    return JsonConversionUtil.toJson(tnpGetCardScoreInfoOutput);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 获取用户名片占所有名片的百分比
     *
     * @param feedId 名片feedId
     * @param userId 用户id
     */
    @RouterPath("/getPercentInfo")
    public Observable<String> getPercentInfo(String feedId, String userId) {
        // Same shape as getCardScoreInfo: a non-null output becomes JSON, a null one becomes null.
        return new IntegralModel().getPercentInfo(feedId, userId).map(new Func1<TNPGetPercentInfoOutput, String>() {
            @Override
            public String call(TNPGetPercentInfoOutput tnpGetPercentInfoOutput) {
                if (tnpGetPercentInfoOutput != null) {
                    return JsonConversionUtil.toJson(tnpGetPercentInfoOutput);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 获取多个名片的等级
     * @param feedIds
     * @return
     */
    @RouterPath("/getMultipleCardLevel")
    public Observable<String> getMultipleCardLevel(String feedIds) {
        return new IntegralModel().getMultipleCardLevel(feedIds).map(new Func1<TNPGetMultipleCardLevelOutput, String>() {
            @Override
            public String call(TNPGetMultipleCardLevelOutput tnpGetPercentInfoOutput) {
                // Only the levels list is serialized, not the whole output. If the output or its
                // list is null, the result is a null string.
                if (tnpGetPercentInfoOutput != null && tnpGetPercentInfoOutput.getLevelsList() != null) {
                    return JsonConversionUtil.toJson(tnpGetPercentInfoOutput.getLevelsList());
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 新增名片积分
     * @param data
     */
    @RouterPath("/addCardIntegral")
    public Observable<Object> addCardIntegral(List<TNPIntegralBean> data) {
        // The integral list is passed to IntegralModel as it is; the Observable is returned
        // unmapped.
        return new IntegralModel().addCardIntegral(data);
    }

    /**
     * 获取单个名片的积分
     * @param cardFeedId
     * @return
     */
    @RouterPath("/getCardScore")
    public Observable<String> getCardScore(String cardFeedId) {
        return new IntegralModel().getCardScore(cardFeedId).map(new Func1<TNPGetCardScoreOutput, String>() {
            @Override
            public String call(TNPGetCardScoreOutput tnpGetCardScoreOutput) {
                if (tnpGetCardScoreOutput != null) {
                    // Returns only the score string from the output; a null output gives null.
                    return tnpGetCardScoreOutput.getCardScore();
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 跳转名片等级
     * @param activity
     * @param beVisitFeedId
     */
    @RouterPath("/openCardLevelActivity")
    public void openCardLevelActivity(Activity activity, String beVisitFeedId, int requestCode) {
        // The request code brings the result back to the given activity.
        new OpenCardAssist().openCardLevel(activity, beVisitFeedId, requestCode);
    }

    @RouterPath("/openMyQRCodeCard")
    public void openMyQRCodeCard(Context context) {
        // Unlike openCardPreviewActivity, no NEW_TASK flag is added before the start.
        Intent intent = new Intent();
        intent.setClass(context, QRCodeOfMineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 更新名片信息
     *
     * @param promise
     */
    @RouterPath("/incrementUpdateCardFeeds")
    public void incrementUpdateCardFeeds(final VPromise promise) {
        // One FeedModuleRouter instance is captured for both the deletion calls and the later
        // obtainFeeds call.
        final FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        // The last stored "card" version goes to the server, so the relation list holds only items
        // changed since that version.
        getListRelationItem(VersionDBManager.getInstance().getVersion("card"), new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, final TNPGetListRelationItemResult tnpGetListRelationItemResult) {
                // The map is reset before the new list is read, so entries from an earlier run
                // cannot reach this run's callback.
                mCardFeedsMap.clear();
                if (tnpGetListRelationItemResult != null) {
                    final List<TNPRelationItemListBean> cardRelation = tnpGetListRelationItemResult.getRelationItemList();
                    // An empty or missing list resolves the promise without touching the stored
                    // version.
                    if (cardRelation == null || cardRelation.isEmpty()) {
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    } else {
                        // Deleting, building the map and starting the feed request all run on a
                        // pool thread, off the callback thread.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The new version is kept in a field rather than stored now;
                                // IncrementCardCallBack stores it only after the feeds are saved.
                                currentCardVersion = tnpGetListRelationItemResult.getVersion() + "";
                                // 40 is only the initial capacity; the list grows for longer
                                // relation lists.
                                List<String> feedIds = new ArrayList<>(40);
                                List<String> deleteFeedId = new ArrayList<String>();
                                for (TNPRelationItemListBean item : cardRelation) {
                                    //状态为1的保留，其余的删除
                                    if (item.getStatus() == 1) {
                                        feedIds.add(item.getFeedId());
                                        ToonCard cardFeed = new ToonCard();
                                        cardFeed.setFeedId(item.getFeedId());
                                        cardFeed.setUseStatus(item.getUseStatus() + "");
                                        cardFeed.setType("0");
                                        // Only items with status 1 enter the map, so
                                        // IncrementCardCallBack stores cards of type "0" for these
                                        // feedIds alone.
                                        mCardFeedsMap.put(item.getFeedId(), cardFeed);
                                    } else {
                                        deleteFeedId.add(item.getFeedId());
                                    }
                                }
                                // For the removed feedIds, cleanup runs across modules: feeds,
                                // contacts tied to these own cards, chat info per feedId, groups
                                // of these cards, and the FeedCardProvider card rows.
                                if (!deleteFeedId.isEmpty()) {
                                    feedModuleRouter.deleteFeedById(deleteFeedId.toArray(new String[deleteFeedId.size()]));
                                    new ContactModuleRouter().deleteContactByMyFeedIdList(deleteFeedId);
                                    MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                                    for (String feedId : deleteFeedId) {
                                        // The value 52 and a null middle argument are passed for
                                        // every removed feedId.
                                        messageModuleRouter.deleteChatInfo(52, null, feedId);
                                    }
                                    new GroupModuleRouter().deleteMyGroupByCardList(deleteFeedId);
                                    new FeedCardProvider().deleteCardByFeedIds(deleteFeedId);
                                }
                                // If every item was a deletion, no feed request is made and the
                                // promise resolves here. For example, three items all with status
                                // 0 are deleted and resolved, and the "card" version is not
                                // updated.
                                if (!feedIds.isEmpty()) {
                                    // IncrementCardCallBack reads mCardFeedsMap, which was fully
                                    // filled by the loop above before this call.
                                    feedModuleRouter.obtainFeeds(feedIds, new IncrementCardCallBack(promise));
                                } else {
                                    if (promise != null) {
                                        promise.resolve(new Object());
                                    }
                                }
                            }
                        });

                    }
                } else {
                    // A null result resolves the promise rather than rejecting it.
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            }

            @Override
            public void onFail(int i) {
                // The error code is dropped; the promise gets a bare Exception and the failure is
                // logged under the class name.
                if (promise != null) {
                    promise.reject(new Exception());
                }
                ToonLog.log_e(CardProvider.class.getSimpleName(), "iUCF is error");
            }
        });
    }

    /**
     * 更新灵工信息
     *
     * @param promise
     */
    @RouterPath("/incrementUpdateStaffFeeds")
    public void incrementUpdateStaffFeeds(final VPromise promise) {
        // The stored "staffCard" version is the starting point, unless the duplicate check below
        // resets it.
        String version = VersionDBManager.getInstance().getVersion("staffCard");
        List<ToonCard> staffCard = ToonCardDBMgr.getInstance().getCardByType("1", null);
        if (staffCard != null && staffCard.size() > 0) {
            // Each type "1" row is compared with every row by feedId. For rows A, B, A, A counts
            // 2. The version then becomes "0" and all type "1" rows are deleted, so the server
            // returns the full staff list to rebuild from.
            for (ToonCard toonCard : staffCard) {
                int count = 0;
                for (ToonCard toonCard1 : staffCard) {
                    if (TextUtils.equals(toonCard.getFeedId(), toonCard1.getFeedId())) {
                        count++;
                    }
                }
                if (count > 1) {
                    //灵工feed 重复（需要强制更新）
                    version = DEFAULT_VERSION;
                    ToonCardDBMgr.getInstance().deleteCardByType("1");
                    // One duplicate is enough; the loop stops after the reset.
                    break;
                }
            }
        }
        ComModuleRouter comModuleRouter = new ComModuleRouter();
        // Results are observed on the main thread; the heavier processing is then handed to
        // ThreadPool in onNext.
        comModuleRouter.getListStaffCardByUserId(version, SharedPreferencesUtil.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<FeedEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (promise != null) {
                    promise.reject(new Exception());
                }
                ToonLog.log_e(CardProvider.class.getSimpleName(), "iUSF is error");
            }

            @Override
            public void onNext(final CompanyDataEntity<FeedEntity> feedEntityCompanyDataEntity) {
                // Both shared fields are reset before this list is read, so a previous run's
                // entries cannot reach IncrementStaffCallBack.
                mStaffCardFeedsMap.clear();
                deleteStaffFeedIdList.clear();
                if (feedEntityCompanyDataEntity != null) {
                    final List<FeedEntity> cardReleation = feedEntityCompanyDataEntity.getList();
                    // An empty or missing list resolves without saving a new staff version.
                    if (cardReleation == null || cardReleation.isEmpty()) {
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    } else {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The version is kept in a field and saved by
                                // IncrementStaffCallBack only after the feeds have been stored.
                                currentStaffVersion = feedEntityCompanyDataEntity.getVersion() + "";
                                List<String> feedIds = new ArrayList<>(40);
                                for (FeedEntity item : cardReleation) {
                                    // Non-active items are marked for deletion but are still
                                    // fetched and mapped below, unlike the type "0" sync, which
                                    // drops them before fetching.
                                    if (!TextUtils.equals("1", item.getUseStatus())) {
                                        deleteStaffFeedIdList.add(item.getFeedId());
                                    }
                                    feedIds.add(item.getFeedId());
                                    ToonCard cardFeed = new ToonCard();
                                    cardFeed.setFeedId(item.getFeedId());
                                    // The status is turned into text; a null status becomes
                                    // "null", which the callback also treats as not "1".
                                    cardFeed.setUseStatus(item.getUseStatus() + "");
                                    cardFeed.setType("1");
                                    mStaffCardFeedsMap.put(item.getFeedId(), cardFeed);
                                }
                                if (!feedIds.isEmpty()) {
                                    // IncrementStaffCallBack will read both mStaffCardFeedsMap and
                                    // deleteStaffFeedIdList filled above.
                                    new FeedModuleRouter().obtainFeeds(feedIds, new IncrementStaffCallBack(promise));
                                } else {
                                    if (promise != null) {
                                        promise.resolve(new Object());
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }


            }
        });
    }

    /**
     * 获取灵工名片所属公司的名称
     *
     * @param promise
     */
    @RouterPath("/loadOrgNameByStaff")
    public void loadOrgNameByStaff(final VPromise promise) {
        // Uses the locally known type "1" feedIds; with none, the promise resolves at once.
        List<String> staffFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        if (staffFeedIds == null || staffFeedIds.isEmpty()) {
            if (promise != null) {
                promise.resolve(new Object());
            }
            return;
        }
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        // The staff feeds are fetched first, because the company id (comId) is read from each
        // feed.
        feedModuleRouter.obtainFeeds(staffFeedIds, new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPFeed> tnpFeeds) {
                super.onSuccess(metaBean, tnpFeeds);
                final List<TNPFeed> data = tnpFeeds;
                // Grouping and the company request run on a pool thread.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.isEmpty()) {
                            if (promise != null) {
                                promise.resolve(new Object());
                            }
                            return;
                        }
                        // comIdList holds unique company ids for the request; the map ties each
                        // staff feedId to its comId. For F1(c1), F2(c1), F3(null) this gives [c1]
                        // and {F1:c1, F2:c1}, and F3 is left out.
                        final List<String> comIdList = new ArrayList<String>();
                        final HashMap<String, String> staffFeedId2ComIdMap = new HashMap<>();
                        for (TNPFeed feed : data) {
                            // A company already listed only adds the mapping; it is not requested
                            // a second time.
                            if (comIdList.contains(feed.getComId())) {
                                staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                                continue;
                            }
                            if (feed.getComId() != null) {
                                comIdList.add(feed.getComId());
                                staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                            }
                        }
                        if (!comIdList.isEmpty()) {
                            // One request covers all unique company ids; both subscription and
                            // delivery stay on the io scheduler.
                            new ComModuleRouter().getCompanyInfoByComIdList_User(comIdList).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                                    subscribe(new Subscriber<TNPCompanyListOutput>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (promise != null) {
                                                promise.reject(new Exception());
                                            }
                                        }

                                        @Override
                                        public void onNext(TNPCompanyListOutput orgTagIconEntity) {
                                            // An empty company list resolves the promise without
                                            // updating any feed.
                                            if (orgTagIconEntity == null || orgTagIconEntity.getCompanyList() == null || orgTagIconEntity.getCompanyList().isEmpty()) {
                                                if (promise != null) {
                                                    promise.resolve(new Object());
                                                }
                                                return;
                                            }
                                            List<CompanyOutput> companyList = orgTagIconEntity.getCompanyList();
                                            // Each mapped staff feed takes the name of the first
                                            // company whose comId matches; feeds with no matching
                                            // company produce no update.
                                            Set<Map.Entry<String, String>> entries = staffFeedId2ComIdMap.entrySet();
                                            List<TNPCardFeed> staffFeeds = new ArrayList<>();
                                            for (Map.Entry<String, String> entry : entries) {
                                                for (CompanyOutput companyOutput : companyList) {
                                                    if (TextUtils.equals(entry.getValue(), companyOutput.getComId())) {
                                                        // Only orgName, feedId and comId are set on each
                                                        // TNPCardFeed sent for the update.
                                                        TNPCardFeed cardItem = new TNPCardFeed();
                                                        cardItem.setOrgName(companyOutput.getComName());
                                                        cardItem.setFeedId(entry.getKey());
                                                        cardItem.setComId(companyOutput.getComId());
                                                        staffFeeds.add(cardItem);
                                                        break;
                                                    }
                                                }
                                            }
                                            FeedCardProvider.getInstance().updateToonCardFeeds(staffFeeds);
                                            if (promise != null) {
                                                promise.resolve(new Object());
                                            }
                                        }
                                    });
                        } else {
                            // When no feed carried a comId, no company request is made and the
                            // promise resolves.
                            if (promise != null) {
                                promise.resolve(new Object());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                // The base callback runs first; the promise is then rejected and the failure
                // logged.
                super.onFail(errorCode);
                if (promise != null) {
                    promise.reject(new Exception());
                }
                ToonLog.log_e(CardProvider.class.getSimpleName(), "lONBS is error");
            }
        });
    }

    /**
     * 更新企业名片变化数据
     *
     * @param promise
     */
    @RouterPath("/incrementUpdateOrgCardFeeds")
    public void incrementUpdateOrgCardFeeds(final VPromise promise) {
        // Mirrors the staff sync with the "orgCard" version and type "2", but it has no duplicate
        // check and no colleague cleanup.
        ComModuleRouter moduleRouter = new ComModuleRouter();
        moduleRouter.getListOrgCardByUserId(VersionDBManager.getInstance().getVersion("orgCard"), SharedPreferencesUtil.getInstance().getUserId()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<FeedEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (promise != null) {
                    promise.reject(new Exception());
                }
                ToonLog.log_e(CardProvider.class.getSimpleName(), "iUOCF is error");
            }

            @Override
            public void onNext(final CompanyDataEntity<FeedEntity> feedEntityCompanyDataEntity) {
                // Both org fields are reset before the new list is read.
                mOrgCardFeedsMap.clear();
                deleteOrgFeedIdList.clear();
                if (feedEntityCompanyDataEntity != null) {
                    final List<FeedEntity> cardReleation = feedEntityCompanyDataEntity.getList();
                    // An empty or missing list resolves without saving a new org version.
                    if (cardReleation == null || cardReleation.isEmpty()) {
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    } else {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Held until IncrementCompanyCallBack has stored the feeds.
                                tempOrgVersion = feedEntityCompanyDataEntity.getVersion() + "";
                                List<String> feedIds = new ArrayList<>(40);
                                for (FeedEntity item : cardReleation) {
                                    // Calling equals on the literal handles a null status, which
                                    // lands in the delete list.
                                    if (!"1".equals(item.getUseStatus())) {
                                        deleteOrgFeedIdList.add(item.getFeedId());
                                    }
                                    feedIds.add(item.getFeedId());
                                    ToonCard cardFeed = new ToonCard();
                                    cardFeed.setFeedId(item.getFeedId());
                                    cardFeed.setUseStatus(item.getUseStatus() + "");
                                    // Every listed item is mapped as type "2", active or not; the
                                    // delete list decides which feeds are removed later.
                                    cardFeed.setType("2");
                                    mOrgCardFeedsMap.put(item.getFeedId(), cardFeed);
                                }
                                if (!feedIds.isEmpty()) {
                                    // IncrementCompanyCallBack reads mOrgCardFeedsMap and
                                    // deleteOrgFeedIdList filled above.
                                    new FeedModuleRouter().obtainFeeds(feedIds, new IncrementCompanyCallBack(promise));
                                } else {
                                    if (promise != null) {
                                        promise.resolve(new Object());
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            }
        });
    }

    /**
     * 简略信息更新到数据库
     *
     * @param cardFeeds
     * @param type
     */
    private void insertOrUpdateMyCardsByType(List<ToonCard> cardFeeds, String type) {
        // A null or empty list writes nothing.
        if (cardFeeds == null || cardFeeds.size() == 0) {
            return;
        }
        // Loads the stored rows of the same type to match them by feedId.
        List<ToonCard> toonCards = ToonCardDBMgr.getInstance().getCardByType(type, null);
        if (toonCards != null && !toonCards.isEmpty()) {
            for (ToonCard tnpCardFeed : cardFeeds) {
                for (ToonCard cardFeed : toonCards) {
                    if (TextUtils.equals(tnpCardFeed.getFeedId(), cardFeed.getFeedId())) {
                        // The stored row id is copied onto the incoming card with the same feedId,
                        // so the write refers to that row. Cards with no stored match keep their
                        // id unset.
                        tnpCardFeed.setId(cardFeed.getId());
                        // Only the first stored row with a matching feedId supplies the id.
                        break;
                    }
                }
            }
        }
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(cardFeeds);
    }
    /**
     * 更新企业名片的是否可联系功能
     *
     * @param promise
     */
    @RouterPath("/incrementOrgCommunicateStatus")
    public void incrementOrgCommunicateStatus(final VPromise promise) {
        // Works only on stored type "2" cards; with none, the promise resolves and no request is
        // made.
        final List<ToonCard> myCards = ToonCardDBMgr.getInstance().getCardByType("2");
        if (myCards == null || myCards.isEmpty()) {
            if (promise != null) {
                promise.resolve(new Object());
            }
            return;
        }
        // Keying by feedId gives a unique id list for the request. If two rows share a feedId, the
        // map keeps the later one.
        final HashMap<String, ToonCard> myCardsMap = new HashMap<>();
        for (ToonCard toonCard : myCards) {
            myCardsMap.put(toonCard.getFeedId(), toonCard);
        }
        ComModuleRouter moduleRouter = new ComModuleRouter();
        // Results are handled on the io scheduler, so the DB write below runs off the main thread.
        moduleRouter.getOrgCommunicateStatus(new ArrayList<String>(myCardsMap.keySet())).observeOn(Schedulers.io()).
                subscribe(new Observer<List<TNPOrgGetCommunicateOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(List<TNPOrgGetCommunicateOutput> tnpOrgGetCommunicateOutputs) {
                        if (tnpOrgGetCommunicateOutputs != null && !tnpOrgGetCommunicateOutputs.isEmpty()) {
                            for (TNPOrgGetCommunicateOutput orgGetCommunicateOutput : tnpOrgGetCommunicateOutputs) {
                                // The cards in the map are the same objects as in myCards, so
                                // setting the status here changes the list that is written next.
                                ToonCard cardFeed = myCardsMap.get(orgGetCommunicateOutput.getFeedId());
                                cardFeed.setCommunicAble(orgGetCommunicateOutput.getCommunicateStatus());
                            }
                            // The whole myCards list is written, including cards the response did
                            // not mention.
                            ToonCardDBMgr.getInstance().addOrUpdateToonCard(myCards);
                        }
                        // The promise resolves after a null or empty response too, leaving the
                        // stored statuses unchanged.
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    }
                });
    }

    /**
     * 更新名片数据库
     *
     * @param feedId
     * @param orgTagIconResult
     * @param value
     * @param appsListOutput
     * @param trendsStatusBean
     */
    @RouterPath("/addOrUpdateCardInfoCache")
    public void addOrUpdateCardInfoCache(String feedId, TNPGetListSceneCardResult orgTagIconResult, List<TNPGetListRegisterAppOutput> value,
                                         TNPToonAppListOutput appsListOutput, GetTrendsStatusBean trendsStatusBean,
                                         StaffCardEntity staffCardEntity, OrgCardEntity orgCardEntity) {
        // All arguments are handed to CardInfoDBMgr.insertOrUpdate unchanged.
        CardInfoDBMgr.getInstance().insertOrUpdate(feedId, orgTagIconResult, value, appsListOutput, trendsStatusBean, staffCardEntity, orgCardEntity);
    }

    /**
     * 跳转多态名片设置
     *
     * @param mActivity
     * @param sceneId
     */
    @RouterPath("/openCardMoreSceneActivity")
    public void openCardMoreSceneActivity(Activity mActivity, String sceneId) {
        Intent intent = new Intent();
        // The scene id is passed to CardMoreSceneActivity under "scene_id".
        intent.setClass(mActivity, CardMoreSceneActivity.class);
        intent.putExtra("scene_id", sceneId);
        mActivity.startActivity(intent);
    }

    /**
     * 获取所有SceneList
     *
     * @param fastBuildCardsPromise
     */
    @RouterPath("/loadSceneList")
    public void loadSceneList(final VPromise fastBuildCardsPromise) {
        // Passes null to getSceneInfo and runs on the computation scheduler. Each emitted
        // SceneInfo only resolves the promise with null; the value itself is not used here.
        new CardModel().getSceneInfo(null).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
                .subscribe(new Observer<SceneInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (fastBuildCardsPromise != null) {
                            fastBuildCardsPromise.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(SceneInfo tnpGetSceneInfoOutput) {
                        if (fastBuildCardsPromise != null) {
                            fastBuildCardsPromise.resolve(null);
                        }
                    }
                });
    }

    /**
     * 获取所有VCardConfig
     *
     * @param fastBuildCardsPromise
     */
    @RouterPath("/loadListVCardConfig")
    public void loadListVCardConfig(final VPromise fastBuildCardsPromise) {
        TNPGetListVCardConfigInput input = new TNPGetListVCardConfigInput();
        // The stored "vcard_config" version is sent so that the server returns configs changed
        // since then.
        input.setVersion(VersionDBManager.getInstance().getVersion("vcard_config"));
        new CardModel().loadListVCardConfig(input)
                .observeOn(Schedulers.io()).subscribe(new Observer<TNPGetListVCardConfigOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (fastBuildCardsPromise != null) {
                    fastBuildCardsPromise.reject(new Exception());
                }
            }

            @Override
            public void onNext(TNPGetListVCardConfigOutput tnpGetSceneListOutput) {
                if (tnpGetSceneListOutput != null) {
                    List<VcardConfig> vcardConfigList = tnpGetSceneListOutput.getvCardConfigList();
                    // Configs and the new version are stored together only when the list is
                    // non-empty; an empty list keeps the old version.
                    if (vcardConfigList != null && !vcardConfigList.isEmpty()) {
                        VCardConfigDBMgr.getInstance().addOrUpdateVCardInfo(vcardConfigList);
                        VersionDBManager.getInstance().replace("vcard_config", tnpGetSceneListOutput.getVersion());
                    }
                }
                // Resolves whenever onNext runs, whether or not anything was stored.
                if (fastBuildCardsPromise != null) {
                    fastBuildCardsPromise.resolve(new Object());
                }
            }
        });
    }

    /**
     * 获取所有的SceneVCardRealtion
     *
     * @param fastBuildCardsPromise
     */
    @RouterPath("/loadListSceneRelation")
    public void loadListSceneRelation(final VPromise fastBuildCardsPromise) {
        TNPGetListSceneFieldInput input = new TNPGetListSceneFieldInput();
        // Same pattern as loadListVCardConfig, using the "scene_vcard_relation" version key.
        input.setVersion(VersionDBManager.getInstance().getVersion("scene_vcard_relation"));
        new CardModel().loadListSceneRelation(input)
                .observeOn(Schedulers.io()).subscribe(new Observer<TNPGetListSceneFieldOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (fastBuildCardsPromise != null) {
                    fastBuildCardsPromise.reject(new Exception());
                }
            }

            @Override
            public void onNext(TNPGetListSceneFieldOutput tnpGetSceneListOutput) {
                if (tnpGetSceneListOutput != null) {
                    // The version is replaced whenever the output is non-null, even if the
                    // relation list is empty and convertSceneRelation returns null.
                    SceneVCardRelationDBMgr.getInstance().addOrUpdateSceneVCardRelation(convertSceneRelation(tnpGetSceneListOutput.getSceneRelationList()));
                    VersionDBManager.getInstance().replace("scene_vcard_relation", tnpGetSceneListOutput.getVersion());
                }
                if (fastBuildCardsPromise != null) {
                    fastBuildCardsPromise.resolve(new Object());
                }
            }
        });
    }

    /**
     * Flattens each scene's field list into one SceneVcardRelation row per field; a null or empty
     * input gives null rather than an empty list.
     */
    private List<SceneVcardRelation> convertSceneRelation(List<TNPSceneFieldRelation> sceneFieldList) {
        if (sceneFieldList == null || sceneFieldList.isEmpty()) {
            return null;
        }
        List<SceneVcardRelation> list = new ArrayList<>();
        for (TNPSceneFieldRelation sceneFieldRelation : sceneFieldList) {
            List<TNPSceneFieldConfig> sceneFieldConfigs = sceneFieldRelation.getFieldList();
            if (sceneFieldConfigs == null || sceneFieldConfigs.isEmpty()) {
                // Scenes without fields add no rows.
                continue;
            }
            for (TNPSceneFieldConfig sceneFieldConfig : sceneFieldConfigs) {
                SceneVcardRelation sceneVcardRelation = new SceneVcardRelation();
                // The id joins sceneId and fieldId with a comma, e.g. scene "S1" with fields "f1"
                // and "f2" gives rows "S1,f1" and "S1,f2".
                sceneVcardRelation.setId(sceneFieldRelation.getSceneId() + "," + sceneFieldConfig.getFieldId());
                sceneVcardRelation.setDisplayOrder(sceneFieldConfig.getDisplayOrder());
                sceneVcardRelation.setIsRequired(sceneFieldConfig.getIsRequired());
                sceneVcardRelation.setFieldId(sceneFieldConfig.getFieldId());
                sceneVcardRelation.setSceneId(sceneFieldRelation.getSceneId());
                sceneVcardRelation.setStatus(sceneFieldConfig.getStatus());
                list.add(sceneVcardRelation);
            }
        }
        return list;
    }

    /**
     * 获取所有版式
     *
     * @param maxSize 最大版式数
     * @return
     */
    @RouterPath("/getSenceInfo")
    public List<SceneInfo> getSenceInfo(int maxSize) {
        // maxSize is passed straight to CardModel.getSenceInfo.
        return new CardModel().getSenceInfo(maxSize);
    }

    /**
     * 根据sceneId获取版式
     *
     * @return
     */
    @RouterPath("/getSceneInfoById")
    public SceneInfo getSceneInfoById(String sceneId) {
        // Uses the String overload of getSenceInfo to look up one scene.
        return new CardModel().getSenceInfo(sceneId);
    }

    /**
     * 获取名片(适用于多态版式)
     *
     * @param input 名片id
     */
    @RouterPath("/getListCardNew")
    public Observable<TNPGetListSceneCardResult> getListCardNew(String input) {
        // A pass-through to the multi-scene card request; the same call is used by the
        // perfect-degree lookup on a cache miss.
        return new CardModel().getListCardNew(input);
    }

    /**
     * get值解析为VCard   warn: Deprecated
     *
     * @param vCardValues 名片字段值
     * @return Json字符串
     */
    @RouterPath("/getVCardInfo")
    @Deprecated
    public String getVCardInfo(List<TNPVCardValue> vCardValues, String sceneId, String type) {
        // Runs synchronously on the caller's thread and serializes the result; getVCardInfoRx does
        // the same on the computation scheduler.
        List<TNPGetVCardInfo> vCardInfos = new CardModel().getVCardInfo(vCardValues, sceneId, type);
        return JsonConversionUtil.toJson(vCardInfos);
    }

    /**
     * get值解析为VCard
     *
     * @param vCardValues 名片字段值
     * @return Json字符串
     */
    @RouterPath("/getVCardInfoRx")
    public Observable<String> getVCardInfoRx(final List<TNPVCardValue> vCardValues, final String sceneId, final String type) {
        // The conversion waits until subscription and then runs on the computation scheduler.
        return Observable.create(new Observable.OnSubscribe<List<TNPGetVCardInfo>>() {
            @Override
            public void call(Subscriber<? super List<TNPGetVCardInfo>> subscriber) {
                List<TNPGetVCardInfo> vCardInfos = new CardModel().getVCardInfo(vCardValues, sceneId, type);
                subscriber.onNext(vCardInfos);
                subscriber.onCompleted();
            }
        }).map(new Func1<List<TNPGetVCardInfo>, String>() {
            @Override
            public String call(List<TNPGetVCardInfo> tnpGetVCardInfos) {
                // An empty or null result maps to a null string, not an empty JSON array.
                if (tnpGetVCardInfos != null && !tnpGetVCardInfos.isEmpty()) {
                    return JsonConversionUtil.toJson(tnpGetVCardInfos);
                } else {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.computation());

    }

    /**
     * 获取企业名片的是否可以连接功能，无记录时为"1"
     *
     * @param myCardFeedId
     * @return
     */
    @RouterPath("/getOrgCommunicateStatus")
    public String getOrgCommunicateStatus(String myCardFeedId) {
        // Returns "1" when the feedId is empty, when no row is stored, or when the stored value is
        // empty; otherwise the stored value.
        if (!TextUtils.isEmpty(myCardFeedId)) {
            ToonCard cardFeed = ToonCardDBMgr.getInstance().getToonCardByFeedId(myCardFeedId);
            if (cardFeed != null) {
                return TextUtils.isEmpty(cardFeed.getCommunicAble()) ? "1" : cardFeed.getCommunicAble();
            }
        }
        return "1";
    }

    /**
     * 批量获取企业名片的是否可以连接功能，无记录时为"1"
     *
     * @param myCardFeedIds
     * @return
     */
    @RouterPath("/getOrgCommunicateStatusList")
    public Map<String, String> getOrgCommunicateStatusList(List<String> myCardFeedIds) {
        // A null from the DB returns null for the whole map, rather than a map of "1" values.
        List<ToonCard> cardFeeds = ToonCardDBMgr.getInstance().getToonCardByFeedIds(myCardFeedIds);
        if (cardFeeds == null) {
            return null;
        }
        Map<String, String> states = new HashMap<>();
        if (!cardFeeds.isEmpty()) {
            for (ToonCard cardFeed : cardFeeds) {
                // An empty stored value counts as "1", the same default as
                // getOrgCommunicateStatus.
                states.put(cardFeed.getFeedId(), TextUtils.isEmpty(cardFeed.getCommunicAble()) ? "1" : cardFeed.getCommunicAble());
            }
        }
        // Requested ids without a stored row get "1". For [A, B, C] where A is stored as "0" and B
        // is empty, the map is {A:"0", B:"1"}; its size 2 differs from 3, so C is added as "1".
        if (states.size() != myCardFeedIds.size()) {
            for (String cardFeedId : myCardFeedIds) {
                if (!states.containsKey(cardFeedId)) {
                    states.put(cardFeedId, "1");
                }
            }
        }
        return states;
    }

    @RouterPath("/openRelationOfCardJudge")
    public void openRelationOfCardJudge(Application context, RelationOfCardBean bean, VPromise promise) {
        // Both arguments are required; on null it logs and returns without settling the promise.
        if (context == null || bean == null) {
            ToonLog.log_e("error", "openRelationOfCardNoView: context & bean could not  be null!");
            return;
        }
        // The constructor does the work; the instance is not kept.
        new RelationOfCardNoView(context, bean, promise);
    }

    /**
     * Runs after the org feeds arrive. It stores the org cards that match the fetched feeds as
     * type "2", saves the feeds, then clears out non-active org feeds and their chats, and only
     * then records the new "orgCard" version.
     */
    private class IncrementCompanyCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        public IncrementCompanyCallBack(VPromise promise) {
            // The promise given here is the one this callback later resolves or rejects.
            super(promise);
        }

        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            // The base handling runs first; the database work then moves to a pool thread.
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty feed list skips every write but still clears the map and resolves,
                    // so no new version is saved.
                    if (data != null && data.size() > 0) {
                        List<ToonCard> orgFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed ownerFeed : data) {
                                // Feeds with no org map entry are not stored as cards, though
                                // addOrUpdateFeedList below still saves every fetched feed.
                                ToonCard of = mOrgCardFeedsMap.get(ownerFeed.getFeedId());
                                if (of != null) {
                                    orgFeeds.add(of);
                                }
                            }
                        }
                        insertOrUpdateMyCardsByType(orgFeeds, "2");
                        new FeedModuleRouter().addOrUpdateFeedList(data);
                        if (deleteOrgFeedIdList != null && !deleteOrgFeedIdList.isEmpty()) {
                            new FeedModuleRouter().deleteFeedById(deleteOrgFeedIdList.toArray(new String[deleteOrgFeedIdList.size()]));
                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                            for (String feedId : deleteOrgFeedIdList) {
                                messageModuleRouter.deleteChatInfo(52, null, feedId);
                            }
                        }
                        // mOrgCardFeedsMap is non-empty here in a normal run, because the fetch
                        // only started after the map was filled.
                        if (mOrgCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("orgCard", tempOrgVersion);
                        }
                    }
                    // Clearing here keeps the next org sync from reusing these cards.
                    mOrgCardFeedsMap.clear();
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int i) {
            if (promise != null) {
                promise.reject(new Exception());
            }
            ToonLog.log_e(CardProvider.class.getSimpleName(), "iUOCF update feeds is error");
        }
    }

    /**
     * Runs after the staff feeds arrive. It drops colleagues of non-active staff cards, stores
     * matching cards as type "1" and saves the feeds, then removes the listed feeds with their
     * chats, and only then saves the "staffCard" version.
     */
    private class IncrementStaffCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        public IncrementStaffCallBack(VPromise promise) {
            super(promise);
        }

        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> feedList) {
            // The base handling runs first; the rest moves to a pool thread.
            super.onSuccess(metaBean, feedList);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (feedList != null && feedList.size() > 0) {
                        List<ToonCard> staffFeeds = new ArrayList<>();
                        new ContactModuleRouter();
                        for (TNPFeed feed : feedList) {
                            ToonCard toonCard = mStaffCardFeedsMap.get(feed.getFeedId());
                            if (toonCard != null) {
                                // A non-active staff card has its colleagues removed but is still
                                // stored as a type "1" card with its status.
                                if (!TextUtils.equals(toonCard.getUseStatus(), "1")) {
                                    new CompanyContactModuleRouter().deleteColleagueByMyFeedId(feed.getFeedId());
                                }
                                staffFeeds.add(toonCard);
                            }
                        }
                        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                        // Stored rows are matched by feedId so the write targets them rather than
                        // adding new ones.
                        insertOrUpdateMyCardsByType(staffFeeds, "1");
                        staffFeeds.clear();
                        feedModuleRouter.addOrUpdateFeedList(feedList);
                        // Feeds and chats of every non-active staff card collected in
                        // incrementUpdateStaffFeeds are removed after the fetched feeds are saved.
                        if (deleteStaffFeedIdList != null && !deleteStaffFeedIdList.isEmpty()) {
                            feedModuleRouter.deleteFeedById(deleteStaffFeedIdList.toArray(new String[deleteStaffFeedIdList.size()]));
                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                            for (String feedId : deleteStaffFeedIdList) {
                                messageModuleRouter.deleteChatInfo(52, null, feedId);
                            }
                        }
                        // The version is saved only after the card and feed writes above.
                        if (mStaffCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("staffCard", currentStaffVersion);
                        }
                    }
                    // Both staff fields are cleared whether or not anything was written, so the
                    // next sync starts empty.
                    mStaffCardFeedsMap.clear();
                    deleteStaffFeedIdList.clear();
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int i) {
            if (promise != null) {
                promise.reject(new Exception());
            }
            ToonLog.log_e(CardProvider.class.getSimpleName(), "iUSF update feeds is error");
        }
    }

    /**
     * Runs after the type "0" feeds arrive. No deletions happen here, because
     * incrementUpdateCardFeeds removed non-active items before fetching.
     */
    private class IncrementCardCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        public IncrementCardCallBack(VPromise promise) {
            super(promise);
        }

        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            // The base handling runs first, then the writes move to a pool thread.
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty feed list skips the writes and the version update but still clears
                    // the map and resolves.
                    if (data != null && data.size() > 0) {
                        List<ToonCard> cardFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed ownerFeed : data) {
                                // Only feeds whose feedId was kept as status 1 become type "0"
                                // cards; every fetched feed is still saved below.
                                ToonCard cf = mCardFeedsMap.get(ownerFeed.getFeedId());
                                if (cf != null) {
                                    cardFeeds.add(cf);
                                }
                            }
                        }
                        insertOrUpdateMyCardsByType(cardFeeds, "0");
                        new FeedModuleRouter().addOrUpdateFeedList(data);
                        if (mCardFeedsMap.size() > 0) {
                            // The "card" version advances only here, after cards and feeds are
                            // stored.
                            VersionDBManager.getInstance().replace("card", currentCardVersion);
                        }
                    }
                    mCardFeedsMap.clear();
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int i) {
            // Rejects with a bare Exception and logs; the map keeps its entries until the next
            // sync clears it.
            if (promise != null) {
                promise.reject(new Exception());
            }
            ToonLog.log_e(CardProvider.class.getSimpleName(), "iUCF update feeds is error");
        }
    }
}
