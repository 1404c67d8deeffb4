/*
 * Wraps calls from the forum module to three card providers under scheme toon: basicProvider,
 * feedCardProvider and cardProvider. Lookups such as getAllMyCards, getAspect and isMyCard return
 * the provider's value directly from getValue. getAspect and isMyCard turn a null result into 0 or
 * false. getListCards and getMultipleCardLevel return Observables, and only getListCards passes
 * its result through filterNull. The open methods pass the given Activity to panels or screens.
 * Most run the route themselves, but the three-argument openCardsListPanel hands its CPromise to
 * the caller.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {
    public static final String CARD_PROVIDER = "cardProvider";//获取专门处理Card的服务

    private static final String PATH_OPEN_CHOOSE_CARD = "/openChooseCardForOther";

    public final String scheme = "toon";//（固定）注意协议名现在固定为"toon"，否则无效！
    /**
     * getAllMyCards, getAspect and isMyCard go to mBasicProvider, and the two type lookups go to
     * mFeedCardProvider. Every other route goes to CARD_PROVIDER.
     */
    public final String mBasicProvider = "basicProvider";//获取共用服务
    public final String mFeedCardProvider = "feedCardProvider";//card中Feed的静态数据

    private final String path_getAllMyCards = "/getAllMyCards";

    private static final String PATH_GET_MY_CARD_FEED_IDS_BY_TYPE = "/getMyCardFeedIdsByType";
    private final String mPathGetMyCardsByType = "/getMyCardsByType";

    private final String mPathOpenCardsListPanel = "/openCardsListPanel";//打开一个展示所有card的方法

    /**
     * 根据FeedId集合批量获取Card基础数据
     */
    private String getListCards = "/getListCard_1";

    /**
     * 集合详情的跳转
     */
    private String mPathOpenRelationOfCard = "/openRelationOfCard";

    /**
     * 获取多个card的级别
     */
    private String mPathGetMultipleCardLevel = "/getMultipleCardLevel";

    /**
     * isSort is sent as a boxed Boolean. The result is cast to List<TNPFeed> without checking its
     * elements, and a failed route is logged together with its exception through printErrorLog.
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("isSort", isSort);

        List<TNPFeed> result = (List<TNPFeed>) AndroidRouter.open(scheme, mBasicProvider, path_getAllMyCards, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), "toon", "cardProvider", "/getAllMyCards", error);
                    }
                });
        return result;
    }

    ;

    /**
     * 获取我的card List<TNPFeed>
     *
     * @param type 要获取的card类型
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        // This queries the same host as getMyCardFeedIdsByType, which takes the same type key but
        // returns feedId strings instead of TNPFeed objects.
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("type", type);

        List<TNPFeed> result = (List<TNPFeed>) AndroidRouter.open(scheme, mFeedCardProvider, mPathGetMyCardsByType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), "toon", "cardProvider", mPathGetMyCardsByType, error);
                    }
                });
        return result;
    }

    /**
     * 打开当前切换card的列表面板
     */
    public CPromise openCardsListPanel(Activity activity, View followView, String feedId) {
        // The CPromise from AndroidRouter.open is returned without call or getValue, so running
        // the route and handling its errors are left to the caller.
        final HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("view", followView);
        params.put("feedId", feedId);

        return AndroidRouter.open(scheme, CARD_PROVIDER, mPathOpenCardsListPanel, params);
    }

    ;

    /**
     * 通过类型获取对应的 feedIds
     *
     * @param type feed的类型
     * @return 返回所需feed的feedId
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        final HashMap<String, Object> map = new HashMap<>(2);
        map.put("type", type);

        List<String> result = (List<String>) AndroidRouter.open(scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, map).getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), "toon", "feedCardProvider", PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, error);
            }
        });

        return result;
    }

    ;

    /**
     * 打开选择Card界面
     *
     * @param defaultId 默认选中的卡片ID
     */
    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage, String showCardType,
                               int requestCode, int enterAnim, int exitAnim, int outEnterAnim, int outExitAnim, int nextOutEnterAnim, int nextOutExitAnim, String textContext, String rightButText) {
        // Fourteen values go into the map, six of them animation ints boxed to Integer. Because
        // most arguments share a type, swapping two at a call site compiles and changes which key
        // gets which value.
        Map<String, Object> params = new HashMap<>(20);
        params.put("activity", activity);
        params.put("defaultId", defaultId);
        params.put("jumpType", jumpType);
        params.put("scannMessage", scannMessage);
        params.put("showCardType", showCardType);
        params.put("requestCode", requestCode);
        params.put("enterAnim", enterAnim);
        params.put("exitAnim", exitAnim);
        params.put("outEnterAnim", outEnterAnim);
        params.put("outExitAnim", outExitAnim);
        params.put("nextOutEnterAnim", nextOutEnterAnim);
        params.put("nextOutExitAnim", nextOutExitAnim);
        params.put("textContext", textContext);
        params.put("rightButText", rightButText);

        // call with a Reject logs the route if the open fails, and nothing is returned to the
        // caller.
        AndroidRouter.open(scheme, CARD_PROVIDER, PATH_OPEN_CHOOSE_CARD, params).call(
                new Reject() {
                    @Override
                    public void call(Exception error) {
                        printLog("CardModuleRouter", "toon", "cardProvider", PATH_OPEN_CHOOSE_CARD);
                    }
                }
        );
    }

    /**
     * 根据我的feedId和对方feedId获取aspect值
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("myFeedId", myFeedId);
        params.put("toonFeedId", toonFeedId);
        // A null result from the provider, for example when the route fails, is returned as 0.
        Integer result = (Integer) AndroidRouter.open(scheme, mBasicProvider, "/getAspect", params).getValue(new Reject() {
            @Override
            public void call(Exception error) {

                printLog("toon", "basicProvider", "/getAspect");
            }
        });

        return result == null ? 0 : result;
    }

    ;

    /**
     * 根据Id，判断是否是自己的名片
     */
    public boolean isMyCard(String feedId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);

        Boolean isMyCard = (Boolean) AndroidRouter.open(scheme, mBasicProvider, "/isMyCard", params).getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog("toon", "basicProvider", "/isMyCard");
            }
        });
        // Checking for null first avoids the NullPointerException that unboxing a null Boolean
        // would throw, so null yields false.
        return isMyCard == null ? false : isMyCard;
    }

    ;

    /**
     * 根据FeedId集合批量获取Card基础数据
     */
    public Observable<List<TNPGetListCardResult>> getListCards(List<String> stringList) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("feedIds", stringList);

        AndroidRouter.open(scheme, CARD_PROVIDER, getListCards, params).call();
        Observable<List<TNPGetListCardResult>> observable = (Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, CARD_PROVIDER, getListCards, params).getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog("toon", "cardProvider", getListCards);
            }
        });
        // filterNull swaps a null Observable for one that emits a single null list and then
        // completes. Subscribers therefore always get a stream but must accept a null item.
        observable = filterNull(observable);
        return observable;
    }

    /**
     * 打开详情
     *
     * @param mFeedId   我的feedID
     * @param forumId   要打开的feedID
     * @param joinMode  加入方式
     * @param entryType 打开途径
     */
    public void openRelationOfCard(String mFeedId, String forumId, String joinMode, int entryType) {
        // fromFeedId is set only when mFeedId is non-empty, so null or "" leaves the bean's own
        // value. The other three fields are set as given, even when null.
        RelationOfCardBean mBean = new RelationOfCardBean();
        if (!TextUtils.isEmpty(mFeedId)) {
            mBean.setFromFeedId(mFeedId);
        }
        mBean.setToFeedId(forumId);
        mBean.setJoinMethod(joinMode);
        mBean.setEntryType(entryType);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("bean", mBean);
        AndroidRouter.open(scheme, CARD_PROVIDER, mPathOpenRelationOfCard, params).call();
    }

    /**
     * Takes feedIds as one String, while getListCards sends a List under the same key name. The
     * Observable is returned without filterNull.
     */
    public Observable<String> getMultipleCardLevel(String feedIds) {

        Map<String, Object> params = new HashMap<>(2);
        params.put("feedIds", feedIds);


        Observable<String> observable = (Observable<String>) AndroidRouter.open(scheme, CARD_PROVIDER, mPathGetMultipleCardLevel, params).getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog("toon", "cardProvider", mPathGetMultipleCardLevel);
            }
        });
        return observable;
    }

    /**
     * 打开切换card的列表面板
     *
     * @param isShowCorner 是否展示标签红点
     * @param showSpotMap  需要展示的角标（feedId：角标数字）
     * @param resolve      回调
     */
    public void openCardsListPanel(Activity activity, View view, String feedId, boolean isShowCorner, Map<String, Long> showSpotMap, Resolve resolve) {
        final Map<String, Object> params = new ArrayMap<>(12);
        params.put("activity", activity);
        params.put("view", view);
        params.put("feedId", feedId);
        params.put("isShowCorner", isShowCorner);

        // isNoAll and isNoCreate are fixed to false and true on every call of this overload.
        params.put("isNoAll", false);
        params.put("isNoCreate", true);
        // currentType "3" and showSpotMap are added only when isShowCorner is true, so showSpotMap
        // is ignored otherwise. For example, false gives six keys and true gives eight.
        if (isShowCorner) {// 展示角标所需的参数
            params.put("currentType", "3");
            params.put("showSpotMap", showSpotMap);
        }
        // resolve is handed to call to receive the route's result, and no Reject is passed.
        AndroidRouter.open(scheme, CARD_PROVIDER, mPathOpenCardsListPanel, params).call(resolve);
    }

    ;
}
