/*
 * Wraps the trends provider at "toon"/"trendsProvider". Three methods open screens with call, and
 * four fetch data by reading an Observable back with getValue, casting it and passing it through
 * the inherited filterNull before returning. Only getTrendsUrlListForFrame expects the provider to
 * emit JSON strings, which it decodes with Gson into TrendsForFrameBean. The others expect bean
 * objects already and rely on an unchecked generic cast. Every route attaches a Reject that passes
 * scheme, host and path to printLog.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.google.gson.Gson;
import com.syvero.interact.trends.bean.GetTrendsStatusBean;
import com.syvero.interact.trends.bean.TrendsForFrameBean;
import com.syvero.interact.trends.bean.UpdateCardTrendsStatusBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class TrendsModuleRouter extends BaseModuleRouter {

    /**
     * These are static here, so other code can read them without an instance.
     */
    public static final String scheme = "toon";
    public static final String host = "trendsProvider";

    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitFeedId", visitFeedId);
        params.put("visitedFeedId", visitedFeedId);
        // The cast to Observable<String> is unchecked, since only the raw Observable type is
        // checked at runtime. If the provider emits items that are not Strings, the failure shows
        // up later, inside map, as a ClassCastException.
        return filterNull((Observable<String>) AndroidRouter.open(scheme, host, "/getTrendsUrlListForFrame", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getTrendsUrlListForFrame");
            }
        })).map(new Func1<String, TrendsForFrameBean>() {
            @Override
            public TrendsForFrameBean call(String s) {
                // A new Gson parses each item, and a null item is mapped to null instead of being
                // parsed. Malformed JSON makes fromJson throw, which ends the stream with an
                // error.
                return s != null ? new Gson().fromJson(s, TrendsForFrameBean.class) : null;
            }
        });
    }

    /**
     * feedIdWhite goes under "visitFeedId" and feedIdBlack goes under "visitedFeedId", the same
     * keys getTrendsUrlListForFrame uses.
     */
    public void goToPersonalTrendsList(Activity activity, String feedIdWhite, String feedIdBlack, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitFeedId", feedIdWhite);
        params.put("visitedFeedId", feedIdBlack);
        params.put("activity", activity);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/goToPersonalTrendsList", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/goToPersonalTrendsList");
            }
        });
    }

    public Observable<GetTrendsStatusBean> getTrendsStatus(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The generic cast is unchecked, so a wrong element type only fails when a subscriber uses
        // an item as a GetTrendsStatusBean.
        return filterNull((Observable<GetTrendsStatusBean>) AndroidRouter.open(scheme, host, "/getTrendsStatus", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getTrendsStatus");
            }
        }));
    }

    /**
     * type is sent as the "cardNotRecommendStatus" value. The three update methods share this
     * shape and differ only in route path and status key.
     */
    public Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(String type, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("cardNotRecommendStatus", type);
        return filterNull((Observable<UpdateCardTrendsStatusBean>) AndroidRouter.open(scheme, host, "/updateCardNotRecomendStatus", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/updateCardNotRecomendStatus");
            }
        }));
    }

    /**
     * Here the status key is "notAllowStatus", with the same unchecked cast to
     * UpdateCardTrendsStatusBean.
     */
    public Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(String type, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("notAllowStatus", type);
        return filterNull((Observable<UpdateCardTrendsStatusBean>) AndroidRouter.open(scheme, host, "/updateFeedNotAllowStatus", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/updateFeedNotAllowStatus");
            }
        }));
    }

    /**
     * Here the status key is "groupNotRecommendStatus".
     */
    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(String type, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("groupNotRecommendStatus", type);
        return filterNull((Observable<UpdateCardTrendsStatusBean>) AndroidRouter.open(scheme, host, "/updateGroupNotRecommendStatus", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/updateGroupNotRecommendStatus");
            }
        }));
    }

    /**
     * type is an int here, unlike the String status values the update methods send.
     */
    public void openTrendsStatusSetActivity(Activity activity, String feedId, int type, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("type", type);
        params.put("activity", activity);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openTrendsStatusSetActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openTrendsStatusSetActivity");
            }
        });
    }
}
