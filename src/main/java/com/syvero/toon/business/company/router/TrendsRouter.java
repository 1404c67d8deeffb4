/*
 * Wraps the trendsProvider routes of the "toon" scheme: two lookups of trend image links, a status
 * lookup, three status updates and two screen openers. Routes that return data yield an RxJava
 * Observable of JSON strings, which the methods parse with JsonConversionUtil into TrendsPreview
 * or TrendsStatus. The update methods subscribe by themselves with an empty success action and log
 * an RxError's user message under TAG, so their callers get no result. A route failure in any
 * method only reaches printLog.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.TrendsPreview;
import com.syvero.toon.business.bean.TrendsStatus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsRouter extends BaseRouter {

    /**
     * Log tag used when an update method writes an RxError's message through ToonLog.
     */
    private final String TAG = "TrendsRouter";

    /**
     * Host segment paired with the scheme "toon" for every route in this class.
     */
    private final String HOST = "trendsProvider";

    /**
     * 查询动态图片链接地址集
     *
     * @param visitFeedId
     * @param visitedFeedId
     * @param result
     * @param fail
     * return Subscription
     */
    public Subscription getTrendsUrlFromFrame(String visitFeedId, String visitedFeedId,Action1<List<String>> result, Action1<Throwable> fail) {
        // Subscribes on the computation scheduler but switches to the main thread before map. The
        // JSON parse therefore runs on the main thread, and result receives the preview list
        // there.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("visitFeedId", visitFeedId);
        input.put("visitedFeedId", visitedFeedId);
        value = AndroidRouter.open("toon", HOST, "/getTrendsUrlListForFrame", input).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/getTrendsUrlListForFrame");
            }
        });
        // No Subscription is made and no callback runs when the route value is not an Observable,
        // so result and fail are never called and null is returned.
        if (value != null && value instanceof Observable) {
            return ((Observable) value)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, List<String>>() {
                        @Override
                        public List<String> call(String s) {
                            TrendsPreview trendsPreview = JsonConversionUtil.fromJson(s,TrendsPreview.class);
                            // A parse that yields null delivers null to result rather than an
                            // empty list. No completion action is passed to subscribe.
                            return null != trendsPreview ? trendsPreview.getList() : null;
                        }
                    }).subscribe(result,fail);
        }
        return null;
    }


    /**
     * 查询动态图片链接地址集
     *
     * @param visitFeedId
     * @param visitedFeedId
     * return TrendsPreview
     */
    public Observable<TrendsPreview> getTrendsUrlFromFrameRx(String visitFeedId, String visitedFeedId) {
        // No schedulers are applied: the provider's work and the fromJson parse run on whatever
        // threads the provider and the caller's own subscription set up.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("visitFeedId", visitFeedId);
        input.put("visitedFeedId", visitedFeedId);
        value = AndroidRouter.open("toon", HOST, "/getTrendsUrlListForFrame", input).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/getTrendsUrlListForFrame");
            }
        });
        if (value != null && value instanceof Observable) {
            return ((Observable) value).map(new Func1<String, TrendsPreview>() {
                @Override
                public TrendsPreview call(String result) {
                    // Each emitted JSON string becomes one TrendsPreview; a null parse result is
                    // passed downstream as is.
                    return JsonConversionUtil.fromJson(result,TrendsPreview.class);
                }
            });
        }
        return null;
    }

    /**
     * 跳转到动态界面
     *
     * @param visitFeedId
     * @param visitedFeedId
     * @param activity
     * @param requestCode
     */
    public void goToPersonalTrendsList(String visitFeedId, String visitedFeedId, Activity activity, int requestCode){
        // Forwards both feed ids, the activity and a request code to the personal trends list
        // route; nothing is returned.
        Map<String, Object> input = new HashMap<>();
        input.put("visitFeedId", visitFeedId);
        input.put("visitedFeedId", visitedFeedId);
        input.put("activity", activity);
        input.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/goToPersonalTrendsList", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/goToPersonalTrendsList");
                    }
                }
        );
    }

    /**
     * 跳转到动态设置界面
     *
     * @param activity
     * @param feedId
     * @param type1Person2Org
     * @param requestCode
     */
    public void openTrendsStatusSetActivity(Activity activity, String feedId, int type1Person2Org, int requestCode) {
        // type1Person2Org is sent under the key "type".
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("type", type1Person2Org);
        input.put("activity", activity);
        input.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openTrendsStatusSetActivity", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openTrendsStatusSetActivity");
                    }
                }
        );
    }

    /**
     * 更新名片浏览状态
     *
     * @param feedId
     * @param notAllowStatus
     */
    public void updateFeedNotAllowStatus(String feedId, String notAllowStatus) {
        // Subscribes to the route value inside this method and drops the Subscription, so the
        // caller can neither cancel the update nor learn its outcome.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("notAllowStatus", notAllowStatus);
        value = AndroidRouter.open("toon", HOST, "/updateFeedNotAllowStatus", input).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/updateFeedNotAllowStatus");
            }
        });
        if (value != null && value instanceof Observable) {
            ((Observable) value)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only RxError failures are logged, using the user message looked up
                            // from their errorCode; any other Throwable is dropped without a
                            // trace.
                            if (throwable != null && throwable instanceof RxError) {
                                ToonLog.log_e(TAG, ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    });
        }
    }

    /**
     * 更新名片推荐状态
     *
     * @param feedId
     * @param cardNotRecommendStatus
     */
    public void updateCardNotRecomendStatus(String feedId, String cardNotRecommendStatus) {
        // Follows the same subscribe-and-log pattern as updateFeedNotAllowStatus with the key
        // "cardNotRecommendStatus". The route path /updateCardNotRecomendStatus is used exactly as
        // spelled.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("cardNotRecommendStatus", cardNotRecommendStatus);
        value = AndroidRouter.open("toon", HOST, "/updateCardNotRecomendStatus", input).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/updateCardNotRecomendStatus");
            }
        });
        if (value != null && value instanceof Observable) {
            ((Observable) value)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null && throwable instanceof RxError) {
                                ToonLog.log_e(TAG, ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    });
        }
    }

    /**
     * 更新群推荐状态
     *
     * @param feedId
     * @param groupNotRecommendStatus SET_HOME_PAGE_NO_RECOMMEND
     */
    public void updateGroupNotRecommendStatus(String feedId, String groupNotRecommendStatus) {
        // Follows the same subscribe-and-log pattern for the group status, sent under
        // "groupNotRecommendStatus".
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("groupNotRecommendStatus", groupNotRecommendStatus);
        value = AndroidRouter.open("toon", HOST, "/updateGroupNotRecommendStatus", input).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/updateGroupNotRecommendStatus");
            }
        });
        if (value != null && value instanceof Observable) {
            ((Observable) value).observeOn(AndroidSchedulers.mainThread()).subscribe(Actions.empty(), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable != null && throwable instanceof RxError) {
                        ToonLog.log_e(TAG, ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    }
                }
            });
        }
    }

    /**
     * 拿到群推荐和名片浏览与推广状态
     *
     * @param feedId
     * @param resolve
     * @param reject
     * return TrendsStatus
     */
    public void getTrendsStatus(String feedId, final Action1<TrendsStatus> resolve, final Action1<Throwable> reject) {
        // Parses the JSON on the main thread, because observeOn comes before map, and then hands
        // the TrendsStatus to resolve. reject receives both route errors and exceptions thrown
        // inside map.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        value = AndroidRouter.open("toon", HOST, "/getTrendsStatus", input).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/getTrendsStatus");
            }
        });
        // When the route yields no Observable, neither resolve nor reject is called.
        if (value != null && value instanceof Observable) {
            ((Observable) value)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, TrendsStatus>() {
                        @Override
                        public TrendsStatus call(String json) {
                            return JsonConversionUtil.fromJson(json,TrendsStatus.class);
                        }
                    }).subscribe(resolve, reject);
        }
    }

}
