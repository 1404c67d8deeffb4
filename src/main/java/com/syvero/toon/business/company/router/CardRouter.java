/*
 * Wraps routes on two hosts, feedCardProvider and cardProvider, with each method choosing one.
 * Commands are fired with call and their failures are only logged. Getters read the result
 * synchronously with getValue and cast it, returning null when nothing comes back. getPercentInfo
 * is the one Observable getter and converts each emitted JSON string into TNPGetPercentInfoOutput.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.toon.business.bean.toontnp.TNPGetPercentInfoOutput;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CardRouter extends BaseRouter {

    /**
     * Host for the my-card and message-acceptance routes; HOST serves the card screens,
     * completeness info and the card info cache.
     */
    private final String FEED_HOST = "feedCardProvider";
    private final String HOST = "cardProvider";

    /**
     * 更新或者插入一个我的名片
     *
     * @param myFeed
     */
    public void insertOrUpdateMyCard(TNPCardFeed myFeed) {
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("feed", myFeed);

        CPromise promise = AndroidRouter.open(SCHEME, FEED_HOST, "/insertOrUpdateMyCard", mapping);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, FEED_HOST, "/insertOrUpdateMyCard");
            }
        });
    }

    /**
     * 打开定位识别界面
     *
     * @param activity
     * @param lbsStatus
     * @param locationDetail
     */
    public void openCardLocationActivity(Activity activity, int lbsStatus, String locationDetail) {
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("activity", activity);
        // lbsStatus is sent as a string, e.g. 1 becomes "1"; the request code is fixed at 223.
        mapping.put("lbsStatus", String.valueOf(lbsStatus));
        mapping.put("locationDetail", locationDetail);
        mapping.put("requestCode", 223);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/openCardLocationActivity", mapping);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openCardLocationActivity");
            }
        });
    }

    /**
     * 返回当前名片是否接收消息
     *
     * @param feedId
     * @param resolve
     */
    public void isAcceptMSG(String feedId, Resolve<Object> resolve) {
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("feedId", feedId);

        CPromise promise = AndroidRouter.open(SCHEME, FEED_HOST, "/isAcceptMsg", mapping);
        // The caller's Resolve receives the result; no Reject is given, so a failure is not logged
        // by this class.
        promise.call(resolve);
    }

    /**
     * 更改当前名片是否接收消息
     *
     * @param feedId
     * @param acceptMSG
     */
    public void updateAcceptMsgStatus(String feedId, Integer acceptMSG) {
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("feedId", feedId);
        // acceptMSG is stored as the Integer it is, so a null value reaches the provider
        // unchanged.
        mapping.put("acceptMsgStatus", acceptMSG);

        CPromise promise = AndroidRouter.open(SCHEME, FEED_HOST, "/updateAcceptMsgStatus", mapping);
        promise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, FEED_HOST, "/updateAcceptMsgStatus");
            }
        });
    }

    /**
     * 打开名片设置界面
     *
     * @param activity
     * @param feedId
     * @param requestCode
     */
    public void openCardLevelActivity(Activity activity, String feedId, int requestCode) {
        Map<String, Object> mapping = new HashMap<>();
        mapping.put("activity", activity);
        mapping.put("feedId", feedId);
        mapping.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, HOST, "/openCardLevelActivity", mapping).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/openCardLevelActivity");
            }
        });
    }

    /**
     * 获取完善度信息
     *
     * @param feedId
     * @return
     */
    public Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId) {
        // The current user id is read from SharedPreferencesUtil and sent with the feed id.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        Map<String, Object> outputBean = new HashMap<>();
        outputBean.put("feedId", feedId);
        outputBean.put("userId", userId);

        CPromise promise = AndroidRouter.open(SCHEME, HOST, "/getPercentInfo", outputBean);
        Object value = promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getPercentInfo");
            }
        });
        // No observeOn is applied here, unlike in AppRouter, so items arrive on whichever thread
        // the provider's Observable emits on.
        if (value != null && value instanceof Observable) {
            Observable<String> stringObservable = (Observable<String>) value;
            return stringObservable.map(new Func1<String, TNPGetPercentInfoOutput>() {
                @Override
                public TNPGetPercentInfoOutput call(String s) {
                    // Each emitted string is parsed as JSON; the cast above requires that the
                    // provider's Observable emits Strings.
                    return JsonConversionUtil.fromJson(s, TNPGetPercentInfoOutput.class);
                }
            });
        }
        return null;
    }

    public List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Object value = AndroidRouter.open(SCHEME, FEED_HOST, "/getMyCardsByType", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, FEED_HOST, "/getMyCardsByType");
            }
        });
        // Returns null when the route gives no value; otherwise the value is cast unchecked to a
        // list of TNPFeed.
        if (value == null) {
            return null;
        }
        return (List<TNPFeed>) value;
    }

    public TNPCardFeed getMyCardByFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Object value = AndroidRouter.open(SCHEME, FEED_HOST, "/getMyCardByFeedId", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, FEED_HOST, "/getMyCardByFeedId");
            }
        });
        // Returns null when the route gives no value; otherwise the value is cast to TNPCardFeed.
        if (value == null) {
            return null;
        }
        return (TNPCardFeed) value;
    }

    public CardInfo getMyCardInfoCache(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Object value = AndroidRouter.open(SCHEME, HOST, "/getMyCardInfoCache", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/getMyCardInfoCache");
            }
        });
        // Returns null when the route gives no value for this feed id; otherwise the value is cast
        // to CardInfo.
        if (value == null) {
            return null;
        }
        return (CardInfo) value;
    }


    /**
     * 添加或更新存在一个名片缓存
     *
     * @param feedId 更新或者添加的feed
     */
    public void addOrUpdateCardInfoCache(String feedId, List<TNPGetListRegisterAppOutput> apps,
                                         TNPToonAppListOutput recommends, StaffCardEntity staffCardEntity, OrgCardEntity orgCardEntity) {
        // All five pieces go to the provider in one map under their own names, nulls included, and
        // the route is fired with call, so nothing confirms the cache write.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("apps", apps);
        params.put("recommends", recommends);
        params.put("staffCardEntity", staffCardEntity);
        params.put("orgCardEntity", orgCardEntity);
        AndroidRouter.open(SCHEME, HOST, "/addOrUpdateCardInfoCache", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(SCHEME, HOST, "/addOrUpdateCardInfoCache");
            }
        });
    }
}
