/*
 * Wraps calls to the trendsProvider route of the toon scheme, addressed by the shared scheme and
 * host constants plus one path per method. Each method packs its arguments into a new map under
 * fixed key strings. The query and update methods take the provider's String reply as an
 * Observable, pass it through filterNull, then parse it from JSON into a bean. The two open
 * methods fire the route and return nothing. Every Reject handler passes scheme, host and path to
 * printLog.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.trends.bean.TrendsForFrameBean;
import com.syvero.card.router.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class TrendsModuleRouter extends BaseModuleRouter {
	/**
	 * Being public static, scheme and host can be read without an instance; every open call in
	 * this class uses them.
	 */
	public static final String scheme = "toon";
	public static final String host = "trendsProvider";

	/**
     * 获取轨迹Url
     */
    public Observable<TrendsForFrameBean> getTrendsUrlListForFrame(String visitFeedId, String visitedFeedId) {
        // A new map is built per call, so separate calls never share input; the key strings are
        // what reaches the route and are sent exactly as written.
        Map<String,Object> input = new HashMap<>();
        input.put("visitFeedId", visitFeedId);
        input.put("visitedFeedId", visitedFeedId);
        // getValue yields the reply as an Observable<String>; the Reject handler only calls
        // printLog and does not rethrow the exception.
        Observable<String> observable = AndroidRouter.open(scheme,host,"/getTrendsUrlListForFrame",input).getValue(
                new Reject() {
                    @Override
                    public void call(final Exception e) {
                        printLog(scheme,host,"/getTrendsUrlListForFrame");
                    }
                });
        // The reply goes through filterNull before mapping; the mapper still checks for null
        // itself and returns null instead of calling fromJson.
        return filterNull(observable).map(new Func1<String, TrendsForFrameBean>() {
            @Override
            public TrendsForFrameBean call(String str) {
                // Only null is screened here, so an empty string still reaches fromJson, whereas
                // the other mappers in this class use TextUtils.isEmpty and return null for both.
                if (str != null) {
                    return JsonConversionUtil.fromJson(str,TrendsForFrameBean.class);
                } else {
                    return null;
                }
            }
        });
	}

    /**
     * The Activity itself goes into the map next to requestCode, which is auto-boxed to Integer.
     */
    public void goToPersonalTrendsList(final Activity activity, String visitFeedId, String visitedFeedId, int requestCode){
        Map<String,Object> input = new HashMap<>();
        input.put("visitFeedId", visitFeedId);
        input.put("visitedFeedId", visitedFeedId);
        input.put("activity", activity);
        input.put("requestCode", requestCode);

        // No result is exposed to the caller; only a Reject is attached, and it logs this path.
        CPromise observable = AndroidRouter.open(scheme,host,"/goToPersonalTrendsList",input);
        observable.call(new Reject() {
                            @Override
                            public void call(final Exception e) {
                                printLog(scheme,host,"/goToPersonalTrendsList");
                            }
                        });

    };

    /**
     * Same request-and-parse flow as getTrendsUrlListForFrame, but an empty reply is also mapped
     * to null.
     */
    public Observable<GetTrendsStatusBean> getTrendsStatus(String feedId) {
        Map<String,Object> input = new HashMap<>();
        input.put("feedId", feedId);
        Observable<String> observable = AndroidRouter.open(scheme, host, "/getTrendsStatus", input).getValue(
                new Reject() {
                    @Override
                    public void call(final Exception e) {
                        printLog(scheme,host,"/getTrendsStatus");
                    }
                });
        return filterNull(observable).map(new Func1<String, GetTrendsStatusBean>() {
            @Override
            public GetTrendsStatusBean call(String str) {
                // For example a reply of "" yields null rather than a parse attempt.
                if (!TextUtils.isEmpty(str)) {
                    return JsonConversionUtil.fromJson(str, GetTrendsStatusBean.class);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * The route path spells Recomend with one m while the map key spells Recommend; both strings
     * are sent exactly as written.
     */
    public Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(String cardNotRecommendStatus, String feedId) {
        Map<String,Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("cardNotRecommendStatus", cardNotRecommendStatus);
        Observable<String> observable = AndroidRouter.open(scheme, host, "/updateCardNotRecomendStatus", input).getValue(
                new Reject() {
                    @Override
                    public void call(final Exception e) {
                        printLog(scheme,host,"/updateCardNotRecomendStatus");
                    }
                });
        // Reply handling matches getTrendsStatus, parsing into UpdateCardTrendsStatusBean.
        return filterNull(observable).map(new Func1<String, UpdateCardTrendsStatusBean>() {
            @Override
            public UpdateCardTrendsStatusBean call(String str) {
                if (!TextUtils.isEmpty(str)) {
                    return JsonConversionUtil.fromJson(str, UpdateCardTrendsStatusBean.class);
                } else {
                    return null;
                }
            }
        });
    }

    public Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(String feedNotAllowStatus, String feedId) {
        Map<String,Object> input = new HashMap<>();
        input.put("feedId", feedId);
        // The status is sent under the key notAllowStatus, not under the parameter's name.
        input.put("notAllowStatus", feedNotAllowStatus);
        Observable<String> observable = AndroidRouter.open(scheme, host, "/updateFeedNotAllowStatus", input).getValue(
                new Reject() {
                    @Override
                    public void call(final Exception e) {
                        printLog(scheme,host,"/updateFeedNotAllowStatus");
                    }
                });
        // UpdateCardTrendsStatusBean is the reply type here too, as in the other two update
        // methods.
        return filterNull(observable).map(new Func1<String, UpdateCardTrendsStatusBean>() {
            @Override
            public UpdateCardTrendsStatusBean call(String str) {
                if (!TextUtils.isEmpty(str)) {
                    return JsonConversionUtil.fromJson(str, UpdateCardTrendsStatusBean.class);
                } else {
                    return null;
                }
            }
        });
    }

    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(String groupNotRecommendStatus, String feedId) {
        Map<String,Object> input = new HashMap<>();
        input.put("feedId", feedId);
        // Unlike the card variant, path and key both spell Recommend.
        input.put("groupNotRecommendStatus", groupNotRecommendStatus);
        Observable<String> observable = AndroidRouter.open(scheme, host, "/updateGroupNotRecommendStatus", input).getValue(
                new Reject() {
                    @Override
                    public void call(final Exception e) {
                        printLog(scheme,host,"/updateGroupNotRecommendStatus");
                    }
                });
        return filterNull(observable).map(new Func1<String, UpdateCardTrendsStatusBean>() {
            @Override
            public UpdateCardTrendsStatusBean call(String str) {
                if (!TextUtils.isEmpty(str)) {
                    return JsonConversionUtil.fromJson(str, UpdateCardTrendsStatusBean.class);
                } else {
                    return null;
                }
            }
        });
    }

    public void openTrendsStatusSetActivity(final Activity activity, String feedId, int type, int requestCode){
        Map<String,Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("feedId", feedId);
        // type and requestCode are auto-boxed into the map as Integer values.
        input.put("type", type);
        input.put("requestCode", requestCode);

        // As with goToPersonalTrendsList, only a Reject that logs the path is attached and the
        // caller gets nothing back.
        CPromise observable = AndroidRouter.open(scheme,host,"/openTrendsStatusSetActivity",input);
        observable.call(new Reject() {
            @Override
            public void call(final Exception e) {
                printLog(scheme,host,"/openTrendsStatusSetActivity");
            }
        });

    };
}
