/*
 * Wraps the feedProvider routes of the "toon" scheme in typed methods: each builds a string-keyed
 * input map, opens the route through AndroidRouter, then either reads the route's value or calls
 * the route. Lookups read that value as a String or as an RxJava Observable. Most Observable
 * results are switched to the Android main thread before the caller sees them; obtainFeed(String)
 * is the exception and hands its Observable back untouched. A failing route reaches an anonymous
 * Reject that only calls printLog with the scheme, host and path. The class holds no state beyond
 * the constant host name.
 */
package com.syvero.toon.business.company.router;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class FeedRouter extends BaseRouter {

    /**
     * Host segment shared by every route in this class; each open call pairs it with the scheme
     * "toon" and a route path.
     */
    private final String HOST = "feedProvider";

    /**
     * 查询某张名片的类型
     *
     * @param feedId
     * @return String
     */
    public String getCardType(String feedId) {
        // The provider reads the id under the key "feedId". The route value is returned cast to
        // String, so a null value comes back as null.
        HashMap<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        Object obj = AndroidRouter.open("toon", HOST, "/getCardType", input).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/getCardType");
                    }
                });
        return (String) obj;
    }

    /**
     * 获取与此TOON用户的详细信息
     *
     * @param feedList
     * @param result (Observable.OnSubscribe<T>)onSubscribe
     * @param failed
     * @return Subscription
     */
    public <T> Subscription obtainFeedList(List<String> feedList, Action1<T> result,
                                           Action1<Throwable> failed, Action0 complete) {
        // Uses the same /obtainFeedList_1 route as obtainFeedListRx, but subscribes here. result,
        // failed and complete run on the main thread, and the returned Subscription lets the
        // caller unsubscribe.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("feedList", feedList);
        value = AndroidRouter.open("toon", HOST, "/obtainFeedList_1", input).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/obtainFeedList_1");
                    }
                });
        // Only an Observable value is subscribed. When the route gives null or another type, no
        // callback runs and null is returned, so callers must null-check the Subscription.
        if (value != null && value instanceof Observable) {

            return ((Observable) value)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result, failed, complete);

        }
        return null;
    }

    /**
     * 查询指定名片的详细信息
     * @param feedList
     * @return
     */
    public Observable<List<TNPFeed>> obtainFeedListRx(List<String> feedList) {
        // Leaves subscribing to the caller. Only observeOn(mainThread) is added, so emissions
        // arrive on the main thread while upstream work runs wherever the provider scheduled it.
        Object value = null;
        Map<String, Object> input = new HashMap<>();
        input.put("feedList", feedList);
        value = AndroidRouter.open("toon", HOST, "/obtainFeedList_1", input).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/obtainFeedList_1");
                    }
                });
        if (value != null && value instanceof Observable) {

            return ((Observable) value)
                    .observeOn(AndroidSchedulers.mainThread());

        }
        // Returns null rather than an empty Observable when the route yields no Observable, so
        // chaining on the result needs a null check.
        return null;
    }
    /**
     * 根据feedId获取feed信息
     *
     * @param feedId
     * @param resolve
     * @param reject
     */
    public <T> void getFeedById(String feedId, Resolve<T> resolve, Reject reject) {
        // The caller's own Resolve and Reject go straight to call, so printLog is never called on
        // this path and handling any failure is left to the caller.
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        AndroidRouter.open("toon", HOST, "/getFeedById", input)
                .call(resolve, reject);
    }

    /**
     * 更新信息
     *
     * @param feed
     */
    public void addOrUpdateFeed(TNPCardFeed feed) {
        // Fire-and-forget: the feed object goes into the map under "feed" and only a Reject is
        // passed, so no success is reported back.
        Map<String, Object> input = new HashMap<>();
        input.put("feed", feed);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/addOrUpdateFeed", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/addOrUpdateFeed");
                    }
                }
        );
    }


    /**
     * 获取feed信息接口
     *
     * @param feedId
     * @param result
     * @param failed
     */
    public <T> void obtainFeed(String feedId, Action1<T> result,
                               Action1<Throwable> failed, Action0 complete) {
        // Delegates the route call to obtainFeed(String) and subscribes only when an Observable
        // comes back. The unchecked cast lets an Action1<T> receive the raw Object emissions, so T
        // must match what the provider emits.
        Observable observable = obtainFeed(feedId);
        // With a null Observable, none of the three callbacks is invoked, not even failed.
        if (null != observable)
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Action1<? super Object>) result, failed, complete
                    );
    }

    /**
     * 获取feed信息接口
     *
     * @param feedId
     * @return
     */
    public Observable<Object> obtainFeed(String feedId) {
        // Returns the /obtainFeed_1 Observable without observeOn, so the caller chooses the
        // thread. It returns null when the route value is missing or is not an Observable.
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        Object value = AndroidRouter.open("toon", HOST, "/obtainFeed_1", input).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/obtainFeed_1");
                    }
                });
        Observable observable = null;
        if (value != null && value instanceof Observable) {
            observable = (Observable) value;
        }
        return observable;
    }

    /**
     * 显示头像
     *
     * @param feedId             feedId
     * @param localCardType      用来区分用户还是群聊
     * @param uri                图片地址
     * @param showView           控件
     */
    public void showAvatar(String feedId, String localCardType, String uri,
                           @NonNull ImageView showView,
                           @Nullable ToonDisplayImageConfig options,
                           @Nullable String compressExpress) {
        // Only non-null arguments are put in the map, so for each omitted optional the provider
        // sees an absent key rather than a null value. For example, null options and null
        // compressExpress leave just feedId, localCardType, uri and showView.
        HashMap<String, Object> params = new HashMap<>();
        if (null != feedId) {
            params.put("feedId", feedId);
        }
        if (null != localCardType) {
            params.put("localCardType", localCardType);
        }
        if (null != uri) {
            params.put("uri", uri);
        }
        if (null != showView) {
            params.put("showView", showView);
        }
        if (null != options) {
            params.put("options", options);
        }
        if (null != compressExpress) {
            params.put("compressExpress", compressExpress);
        }
        AndroidRouter.open("toon", HOST, "/showAvatar", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/showAvatar");
                    }
                });
    }

}
