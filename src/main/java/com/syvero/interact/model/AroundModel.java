/*
 * Adds, looks up and deletes "things" entries on the interact service, each call returning an
 * RxJava Observable. Every method follows the same chain. The shared request wrapper yields a pair
 * of response metadata and raw data. A map step parses the raw data with Gson into the result
 * bean. A flatMap step then hands the pair to TrendsModelUtil.toObservable, which turns it into
 * the stream the caller gets. The detail call also parses a JSON string nested in its result, and
 * no state is kept between calls.
 */
package com.syvero.interact.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.ThingAddInput;
import com.syvero.interact.bean.ThingAddResult;
import com.syvero.interact.bean.ThingDeleteInput;
import com.syvero.interact.bean.ThingDeleteResult;
import com.syvero.interact.bean.ThingsDetailInput;
import com.syvero.interact.bean.ThingsDetailResult;
import com.syvero.interact.contract.AroundContract;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AroundModel implements AroundContract.Model {

    @Override
    public Observable<ThingAddResult> addThing(ThingAddInput body) {

        // Sent as a JSON POST, unlike the detail lookup, which goes through the wrapper's
        // GET-string call.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", "/user/addThings",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ThingAddResult>>() {
                    @Override
                    public Pair<MetaBean, ThingAddResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        Gson gson = new Gson();
                        // The raw data is turned into a string and parsed with Gson; a parse
                        // exception thrown inside map reaches the subscriber through onError
                        // rather than the caller.
                        ThingAddResult result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<ThingAddResult>() {
                                }.getType());

                        // The metadata is carried along unchanged so the status check in the next
                        // step can still read the response code.
                        return new Pair<MetaBean, ThingAddResult>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ThingAddResult>, Observable<ThingAddResult>>() {
                    @Override
                    public Observable<ThingAddResult> call(Pair<MetaBean, ThingAddResult> pair) {

                        return TrendsModelUtil.toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<ThingsDetailResult> getThingsDetailById(ThingsDetailInput body) {
        // The lookup uses the wrapper's GET-string request with the input object, rather than a
        // JSON POST.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("api.interact.syvero.com", "/user/getThingsDetailById",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ThingsDetailResult>>() {
                    @Override
                    public Pair<MetaBean, ThingsDetailResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        ThingsDetailResult result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<ThingsDetailResult>() {
                                }.getType());
                        // detailContent holds a JSON array encoded as a string, so it needs a
                        // second parse. When the result is null, or that string is null or empty,
                        // detailContentList is left as the first parse produced it.
                        if (result != null && !TextUtils.isEmpty(result.getDetailContent())) {
                            // The same Gson instance parses the nested list; for example, a string
                            // holding two objects yields a two-element ContentBean list set on the
                            // result.
                            List<ContentBean> detailContentList = gson.fromJson(result.getDetailContent(), new
                                    TypeToken<List<ContentBean>>() {
                                    }.getType());
                            result.setDetailContentList(detailContentList);
                        }
                        // The body is parsed even when the response code is non-zero, because the
                        // code is only checked in the flatMap that follows.
                        return new Pair<MetaBean, ThingsDetailResult>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ThingsDetailResult>, Observable<ThingsDetailResult>>() {
                    @Override
                    public Observable<ThingsDetailResult> call(Pair<MetaBean, ThingsDetailResult> pair) {

                        return TrendsModelUtil.toObservable(pair);
                    }
                });

    }

    @Override
    public Observable<ThingDeleteResult> deleteThing(ThingDeleteInput body) {
        // Deletion also posts JSON and follows the same parse-then-check chain as addThing.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", "/user/deleteThings",
                body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ThingDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, ThingDeleteResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        ThingDeleteResult result = gson.fromJson(metaBeanObjectPair.second.toString(), new
                                TypeToken<ThingDeleteResult>() {
                                }.getType());
                        return new Pair<MetaBean, ThingDeleteResult>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ThingDeleteResult>, Observable<ThingDeleteResult>>() {
                    @Override
                    public Observable<ThingDeleteResult> call(Pair<MetaBean, ThingDeleteResult> pair) {

                        return TrendsModelUtil.toObservable(pair);
                    }
                });

    }

}
