/*
 * Turns two topic-subscription calls to the same host into typed result streams through the shared
 * Rx request wrapper. Loading the list goes through addGetStringRequest and subscribing or
 * cancelling goes through addPostJsonRequest; in both, the action string picks the endpoint. Each
 * chain first parses the raw response body into its output class and keeps the response meta
 * beside it. It then hands that pair to TrendsModelUtil.toObservable, which decides what the
 * caller receives.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.GetSubscriptionTopicOutput;
import com.syvero.trends.bean.input.GetSubscriptionTopicInput;
import com.syvero.trends.contract.TopicSubscriptionContract;
import com.syvero.trends.util.TrendsModelUtil;

import rx.Observable;
import rx.functions.Func1;

public class TopicSubscriptionModel implements TopicSubscriptionContract.Model{

    @Override
    public Observable<GetSubscriptionTopicOutput> loadSubscriptionData(GetSubscriptionTopicInput input, String action) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("api.topiccontent.example", action, input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean, GetSubscriptionTopicOutput>>() {
                    @Override
                    public Pair<MetaBean, GetSubscriptionTopicOutput> call(Pair<MetaBean, Object> data) {
                        // The body is parsed from its toString() form. If the body is null, the
                        // exception thrown here is caught by map and reaches the subscriber as
                        // onError instead of being thrown to the caller.
                        GetSubscriptionTopicOutput output = JsonConversionUtil.fromJson(data.second.toString(), GetSubscriptionTopicOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GetSubscriptionTopicOutput>, Observable<GetSubscriptionTopicOutput>>() {
                    @Override
                    public Observable<GetSubscriptionTopicOutput> call(Pair<MetaBean, GetSubscriptionTopicOutput> data) {
                        // flatMap lets the helper return a whole Observable, so it can emit the
                        // parsed output or an error in its place.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ClickSubscriptionOrCancelOutput> clickSubscribeOrCancelSubscription(ClickSubscriptionOrCancelInput input, String action) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("api.topiccontent.example", action, input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean, ClickSubscriptionOrCancelOutput>>() {
                    @Override
                    public Pair<MetaBean, ClickSubscriptionOrCancelOutput> call(Pair<MetaBean, Object> data) {
                        // Same parse step as the load chain, with the same onError path when the
                        // body cannot be read.
                        ClickSubscriptionOrCancelOutput output = JsonConversionUtil.fromJson(data.second.toString(), ClickSubscriptionOrCancelOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ClickSubscriptionOrCancelOutput>, Observable<ClickSubscriptionOrCancelOutput>>() {
                    @Override
                    public Observable<ClickSubscriptionOrCancelOutput> call(Pair<MetaBean, ClickSubscriptionOrCancelOutput> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }
}
