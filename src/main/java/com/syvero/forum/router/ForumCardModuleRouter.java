/*
 * Wraps card-related calls to other modules behind plain Java methods, all under the scheme "toon"
 * and one of three provider hosts: basicProvider, feedCardProvider or cardProvider. Every method
 * packs its arguments into a map under the key names the route reads and opens the route with
 * AndroidRouter. Query methods fetch the result with getValue and cast it to the declared return
 * type. Navigation and action methods use call and return nothing. The only shared state is the
 * fixed scheme, host and path strings.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ForumCardModuleRouter extends BaseForumModuleRouter {
    private static final String PATH_GET_MY_CARD_FEED_IDS_BY_TYPE = "/getMyCardFeedIdsByType";
    private static final String PATH_OPEN_CHOOSE_CARD = "/openChooseCardForOther";
    public static final String scheme = "toon";
    /**
     * basicProvider serves getAllMyCards, getAspect and isMyCard. feedCardProvider serves the two
     * by-type lookups. cardProvider serves the picker, batch, relation, level and
     * communicate-status routes.
     */
    public final String mCardProvider = "cardProvider";
    public final String mBasicProvider = "basicProvider";
    public final String mFeedCardProvider = "feedCardProvider";
    private final String path_getAllMyCards = "/getAllMyCards";
    private final String mPathGetMyCardsByType = "/getMyCardsByType";
    /**
     * Each path field is read both when the route is opened and inside that method's Reject
     * callback, so the logged path always matches the opened one.
     */
    private String getListCards = "/getListCard_1";
    private String mPathOpenRelationOfCard = "/openRelationOfCard";
    private String mPathGetMultipleCardLevel = "/getMultipleCardLevel";
    private String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";

    /**
     * 获取所有的名片
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        // The 2 passed to HashMap is only an initial capacity, not a limit on entries.
        Map<String, Object> map = new HashMap(2);
        map.put("isSort", isSort);

        // getValue returns the route's result directly. On failure the Reject receives the
        // exception and passes it to printErrorLog along with the class name, scheme, host and
        // path.
        Object result = AndroidRouter.open(scheme, mBasicProvider, path_getAllMyCards, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mBasicProvider, path_getAllMyCards, e);
            }
        });

        // Only the List type is checked at runtime, not the element type, so a list of the wrong
        // elements fails later, where elements are read. A null result is returned as null.
        return (List<TNPFeed>) result;
    }

    /**
     * Works like getAllMyCards, but sends the type string under the key "type" to feedCardProvider
     * instead of basicProvider.
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> map = new HashMap(2);
        map.put("type", type);

        Object result = AndroidRouter.open(scheme, mFeedCardProvider, mPathGetMyCardsByType, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mFeedCardProvider, mPathGetMyCardsByType, e);
            }
        });

        return (List<TNPFeed>)result;
    }

    /**
     * 获取我的名片id集合
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        Map<String, Object> map = new HashMap(2);
        map.put("type", type);

        Object result = AndroidRouter.open(scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, e);
            }
        });

        return (List<String>)result;
    }

    /**
     * The route receives the map keys, not these parameter names. For example,
     * REQUESET_ZXING__CODE is sent as "requestCode".
     */
    public void openChooseCard(Activity activity
            , String defaultId
            , String jumpType
            , String scannMessage
            , String showCardType
            , int REQUESET_ZXING__CODE
            , int enter_anim
            , int exit_anim
            , int pushRightInAnim
            , int pushRightInAnimOut
            , int enter_anim_out, int exit_anim_out
            , String textContext, String rightButText) {
        // The 20 is only a capacity hint; fourteen entries are added.
        Map<String, Object> map = new HashMap(20);
        map.put("activity", activity);
        map.put("defaultId", defaultId);
        map.put("jumpType", jumpType);
        map.put("scannMessage", scannMessage);
        map.put("showCardType", showCardType);
        map.put("requestCode", REQUESET_ZXING__CODE);

        map.put("enterAnim", enter_anim);
        map.put("exitAnim", exit_anim);
        // pushRightInAnim and pushRightInAnimOut go out as outEnterAnim and outExitAnim.
        // enter_anim_out and exit_anim_out become nextOutEnterAnim and nextOutExitAnim. Keep each
        // key paired with the right parameter when editing.
        map.put("outEnterAnim", pushRightInAnim);
        map.put("outExitAnim", pushRightInAnimOut);

        map.put("nextOutEnterAnim", enter_anim_out);
        map.put("nextOutExitAnim", exit_anim_out);

        map.put("textContext", textContext);
        map.put("rightButText", rightButText);
        // call is used because nothing comes back. This Reject passes the fixed tag
        // "CardModuleRouter" and the route parts to printLog, but not the exception.
        AndroidRouter.open(scheme, mCardProvider, PATH_OPEN_CHOOSE_CARD, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("CardModuleRouter", scheme, mCardProvider, PATH_OPEN_CHOOSE_CARD);
            }
        });

    }

    public int getAspect(String myFeedId, String toonFeedId) {
        Map<String, Object> map = new HashMap(4);
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toonFeedId);
        Object result = AndroidRouter.open(scheme, mBasicProvider, "/getAspect",map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,mBasicProvider,"/getAspect");
            }
        });
        // A null result, for example when the route fails, is returned as 0.
        return result == null ? 0 : (int) result;
    }

    /**
     * 判断是否为自己的名片
     */
    public boolean isMyCard(String feedId){
        Map<String, Object> map = new HashMap(2);
        map.put("feedId", feedId);

        Object result = AndroidRouter.open(scheme, mBasicProvider, "/isMyCard",map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,mBasicProvider,"/isMyCard");
            }
        });
        // A null result, for example from a failed route, becomes false, so callers never see a
        // missing answer as true.
        return result == null?false:(boolean)result;
    }

    /**
     * 批量获取名片
     */
    public Observable<List<TNPGetListCardResult>> getListCards(List<String> feedids) {
        Map<String, Object> map = new HashMap(2);
        map.put("feedIds", feedids);

        AndroidRouter.open(scheme, mCardProvider, getListCards, map).call();

        // The cast checks only the Observable type. The value then goes through the base class's
        // filterNull before it is returned.
        Observable<List<TNPGetListCardResult>> result= (Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, mCardProvider, getListCards,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,mCardProvider,getListCards);
            }
        });
        return filterNull(result);
    }

    /**
     * 跳转到好友档案。
     * @param entryType  入口
     */
    public void openRelationOfCard(String mFeedId, String forumId, String joinMethod, int entryType) {
        RelationOfCardBean bean = new RelationOfCardBean();
        // A null or empty mFeedId leaves fromFeedId at whatever default RelationOfCardBean has,
        // instead of setting it to an empty value.
        if (!TextUtils.isEmpty(mFeedId)) {
            bean.setFromFeedId(mFeedId);
        }
        bean.setToFeedId(forumId);
        bean.setJoinMethod(joinMethod);
        bean.setEntryType(entryType);
        Map<String, Object> map = new HashMap(2);
        map.put("bean", bean);

        // No Reject is passed here, so a failure of this route reaches no logging callback in this
        // class.
        AndroidRouter.open(scheme, mCardProvider, mPathOpenRelationOfCard, map).call();
    }


    /**
     * 获取好友层级，列如（好友，好友的好友，陌生人等）
     */
    public Observable<String> getMultipleCardLevel(String feedIds) {
        Map<String, Object> map = new HashMap(2);
        map.put("feedIds", feedIds);
        // Unlike getListCards, the result is returned as cast, without filterNull. feedIds is a
        // single string, not a list.
        return (Observable<String>)AndroidRouter.open(scheme, mCardProvider, mPathGetMultipleCardLevel, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, mPathGetMultipleCardLevel);
            }
        });
    }

    /**
     * 获取组织是否有通讯录状态
     */
    public String getOrgCommunicateStatus(String feedId) {
        // This version routes to cardProvider with one feedId and returns a String.
        // ForumCompanyModuleRouter has a list-based method with the same name on companyProvider.
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("feedId",feedId);
        Object value = AndroidRouter.open(scheme, mCardProvider, path_getOrgCommunicateStatus, hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, path_getOrgCommunicateStatus);
            }
        });
        return (String) value;
    }

}
