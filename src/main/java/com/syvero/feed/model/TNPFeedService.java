/*
 * Calls two feed endpoints on api.feed.syvero.com: obtainFeed fetches one TNPFeed with a GET, and
 * obtainFeedList fetches a list with a JSON POST. Each is offered in two forms: one that reports
 * through a ToonCallback wrapped in CallBackStringWrapper, and one that returns an RxJava
 * Observable mapped from a (MetaBean, raw result) pair. In both forms, the raw result's toString()
 * is parsed with Gson into the typed value, which is passed on together with the MetaBean.
 */
package com.syvero.feed.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.feed.bean.TNPFeedInputForm;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TNPFeedService {

    private static final String url_obtainFeed = "/user/obtainFeed";
    private static final String url_obtainFeedList = "/user/obtainFeedList";

    public static void obtainFeed(TNPFeedInputForm input, ToonCallback<TNPFeed> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest("api.feed.syvero.com", url_obtainFeed, new CallBackStringWrapper<TNPFeed>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // onSuccess is called only when there is a callback and a non-null result, so an
                // empty result for a single feed never reaches the caller.
                if (getCallback() != null && o != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass gives Gson the target type to parse into.
                    TNPFeed data = gson.fromJson(o.toString(), new TypeToken<TNPFeed>() {}.getType());
                    getCallback().onSuccess(metaBean, data);
                }
            }
        }, input);
    }

    public static Observable<Pair<MetaBean, TNPFeed>> obtainFeed(TNPFeedInputForm input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.feed.syvero.com", url_obtainFeed, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPFeed>>() {
            @Override
            public Pair<MetaBean, TNPFeed> call(Pair<MetaBean, Object> pair) {
                Gson gson = new Gson();
                TNPFeed data = gson.fromJson(pair.second.toString(), new TypeToken<TNPFeed>() {}.getType());
                // The MetaBean is kept as the first element, and the parsed feed becomes the
                // second.
                return new Pair<>(pair.first, data);
            }
        });
    }

    public static void obtainFeedList(TNPFeedInputForm input, ToonCallback<List<TNPFeed>> callback) {
        ToonServiceProxy.getInstance().addPostJsonRequest("api.feed.syvero.com", url_obtainFeedList, new CallBackStringWrapper<List<TNPFeed>>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // Unlike obtainFeed, onSuccess is called even when the result is null, and it then
                // receives a null list.
                if (getCallback() != null) {
                    Gson gson = new Gson();
                    List<TNPFeed> feedList = null;
                    if (o != null) {
                        feedList = gson.fromJson(o.toString(), new TypeToken<List<TNPFeed>>() {}.getType());
                    }
                    getCallback().onSuccess(metaBean, feedList);
                }
            }
        }, input);
    }

    public static Observable<Pair<MetaBean, List<TNPFeed>>> obtainFeedList(TNPFeedInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.feed.syvero.com", url_obtainFeedList, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPFeed>>>() {
            @Override
            public Pair<MetaBean, List<TNPFeed>> call(Pair<MetaBean, Object> data) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<TNPFeed> type, so Gson
                // builds TNPFeed elements rather than raw maps.
                List<TNPFeed> feedList = gson.fromJson(data.second.toString(), new TypeToken<List<TNPFeed>>() {
                }.getType());
                return new Pair<>(data.first, feedList);
            }
        });
    }
}
