/*
 * Wraps the collection web endpoints as static calls that each return an Rx Observable built
 * through the ToonServiceRxWrapper singleton. List and find calls send the input as a GET; every
 * other call posts it as JSON. Every request yields a pair of MetaBean status and raw payload.
 * Each method's map step turns the payload into a bean, a JSON string or its plain string form,
 * and passes the MetaBean along unchanged. Only the TNPUserRemoveCollectionInput overload of
 * removeCollection unwraps the pair through toObservable; every other method leaves checking the
 * MetaBean to the caller, and no method keeps mutable state between calls.
 */
package com.syvero.collections.model;

import android.support.v4.util.Pair;

import com.syvero.collections.bean.CollectionUserAddTopicContentCollectionInput;
import com.syvero.collections.bean.CollectionUserAddTrendsCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionOutput;
import com.syvero.collections.bean.CollectionUserNewAddCollectionInput;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.CollectionUserNewDeleteTopicCollectionInput;
import com.syvero.collections.bean.CollectionUserNewGetListCollectionByTypeInput;
import com.syvero.collections.bean.CollectionUserNewGetListCollectionByTypeOutput;
import com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput;
import com.syvero.collections.bean.CollectionUserNewUpdateCollectionInput;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.user.TNPUserRemoveCollectionInput;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CollectionUserService {

    /**
     * Host read once at class load from the configuration key net_user_domain, with the literal
     * passed as the default value; only the TNPUserRemoveCollectionInput overload of
     * removeCollection sends requests here, while the other calls use fixed hosts.
     */
    public static final String domain = ToonConfigs.getInstance().getString("net_user_domain", "new.user.syvero.com");
    /**
     * Host shared by addTopicContentCollection and deleteTopicContentCollection.
     */
    private static final String COLLECTION_TOPIC_CONTENT = "api.topiccontent.syvero.com";
    // 添加话题分享到收藏
    private static final String url_new_add_topic_collection = "/user/collectContent";
    // 删除话题分享的收藏
    private static final String url_new_delete_topic_collection = "/user/deleteContent";
    /**
     * Path shared by addCollection, addCollectionForString and the two trends variants; the trends
     * variants post it to a different host.
     */
    private static final String url_new_addCollection = "/user/addCollect";
    private static final String url_new_getListCollections = "/user/getCollectList";
    private static final String url_new_removeCollection = "/user/deleteCollect";
    /**
     * Used only by the TNPUserRemoveCollectionInput overload, against the configured domain rather
     * than the fixed collect host.
     */
    private static final String url_removeCollection = "/user/removeCollection";
    private static final String url_updateCollection = "/user/updateCollect";
    private static final String url_findCollection = "/user/findCollect";


    /**
     * Fetches a typed list by GET and parses the payload into the list output; unlike the other
     * mappers here it accepts a null pair or null payload and then emits a pair holding null
     * instead of failing inside map.
     */
    public static Observable<Pair<MetaBean, CollectionUserNewGetListCollectionByTypeOutput>>
    getListCollectionByType(CollectionUserNewGetListCollectionByTypeInput input) {

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                "api.collect.syvero.com",
                url_new_getListCollections,
                input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionUserNewGetListCollectionByTypeOutput>>() {
            @Override
            public Pair<MetaBean, CollectionUserNewGetListCollectionByTypeOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserNewGetListCollectionByTypeOutput result = null;
                // Parse only when a payload exists; otherwise result stays null and the rewrite
                // loop below is skipped.
                if (null != metaBeanObjectPair && metaBeanObjectPair.second != null) {
                    result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserNewGetListCollectionByTypeOutput.class);
                }
                if (result != null && result.getCollectList().size() > 0) {
                    List<CollectionUserNewCollection> list = result.getCollectList();
                    // Moves each item's feedId into visitFeedid and blanks feedId, e.g. an item
                    // arriving with feedId f1 leaves with visitFeedid f1 and feedId empty.
                    for (int i = 0; i < list.size(); i++) {
                        result.getCollectList().get(i).setVisitFeedid(list.get(i).getFeedId());
                        result.getCollectList().get(i).setFeedId("");
                    }
                }
                // The MetaBean is passed through when present so the caller can still read the
                // status code.
                return new Pair<>(null != metaBeanObjectPair ? metaBeanObjectPair.first : null,
                        result);
            }
        });

    }

    /**
     * Posts the add request and parses the payload into the created collection; second must be
     * non-null here because toString is called on it directly.
     */
    public static Observable<Pair<MetaBean, CollectionUserNewCollection>>
    addCollection(CollectionUserNewAddCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.collect.syvero.com",
                url_new_addCollection,
                input
        ).map(metaBeanObjectPair -> {
            CollectionUserNewCollection result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserNewCollection.class);
            return new Pair<>(metaBeanObjectPair.first, result);
        });

    }

    /**
     * Same request as addCollection, but the parsed bean is serialized back to JSON, so callers
     * get a string built from CollectionUserNewCollection rather than the raw payload text.
     */
    public static Observable<Pair<MetaBean, String>> addCollectionForString(CollectionUserNewAddCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.collect.syvero.com",
                url_new_addCollection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserNewCollection result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserNewCollection.class);

                return new Pair<>(metaBeanObjectPair.first, JsonConversionUtil.toJson(result));
            }
        });
    }

    /**
     * Same path as addCollection, but posted to the trends host with the trends input type.
     */
    public static Observable<Pair<MetaBean, CollectionUserNewCollection>>
    addTrendsCollection(CollectionUserAddTrendsCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.css.syvero.com",
                url_new_addCollection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionUserNewCollection>>() {
            @Override
            public Pair<MetaBean, CollectionUserNewCollection> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserNewCollection result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserNewCollection.class);
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });

    }

    /**
     * String form of addTrendsCollection, using the same parse-then-serialize round trip as
     * addCollectionForString.
     */
    public static Observable<Pair<MetaBean, String>> addTrendsCollectionForStr(CollectionUserAddTrendsCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.css.syvero.com",
                url_new_addCollection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserNewCollection result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserNewCollection.class);

                return new Pair<>(metaBeanObjectPair.first, JsonConversionUtil.toJson(result));
            }
        });
    }

    /**
     * Posts the delete and parses the payload into a plain Object, so callers receive no typed
     * fields.
     */
    public static Observable<Pair<MetaBean, Object>> removeCollection(CollectionUserNewRemoveCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.collect.syvero.com",
                url_new_removeCollection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });
    }

    /**
     * Same delete request as removeCollection, but hands back the payload's toString without
     * parsing it.
     */
    public static Observable<Pair<MetaBean, String>> removeCollectionByStr(CollectionUserNewRemoveCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.collect.syvero.com",
                url_new_removeCollection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
            }
        });
    }

    /**
     * Looks up a collection by GET and parses the payload into CollectionUserFindCollectionOutput.
     */
    public static Observable<Pair<MetaBean, CollectionUserFindCollectionOutput>>
    findCollection(CollectionUserFindCollectionInput inputForm) {

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                "api.collect.syvero.com",
                url_findCollection,
                inputForm
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionUserFindCollectionOutput>>() {
            @Override
            public Pair<MetaBean, CollectionUserFindCollectionOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserFindCollectionOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserFindCollectionOutput.class);

                return new Pair<>(metaBeanObjectPair.first, result);
            }
        });
    }

    /**
     * String form of findCollection, serializing the parsed output back to JSON.
     */
    public static Observable<Pair<MetaBean, String>>
    findCollectionByStr(CollectionUserFindCollectionInput inputForm) {

        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                "api.collect.syvero.com",
                url_findCollection,
                inputForm
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserFindCollectionOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserFindCollectionOutput.class);
                return new Pair<>(metaBeanObjectPair.first, JsonConversionUtil.toJson(result));
            }
        });
    }

    /**
     * Overload chosen by the TNPUserRemoveCollectionInput parameter type; unlike the other
     * removeCollection it hides the MetaBean, emitting the payload string only when the status
     * code is 0 and failing with an RxError otherwise, via the flatMap into toObservable.
     */
    public static Observable<String> removeCollection(TNPUserRemoveCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                domain,
                url_removeCollection,
                input
        )
                .map(metaBeanObjectPair -> new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString()))
                .flatMap(data -> toObservable(data));
    }

    /**
     * Posts the update and returns the raw payload string without parsing it.
     */
    public static Observable<Pair<MetaBean, String>>
    updateCollection(CollectionUserNewUpdateCollectionInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                "api.collect.syvero.com",
                url_updateCollection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
            }
        });

    }

    /**
     * Turns a status pair into a single-value or failing Observable: a null MetaBean gives
     * RxError.create(-1, -1), code 0 emits the payload, and any other code, e.g. 5, fails with
     * RxError.create(1, 5, message).
     */
    private static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1))
                : pair.first.getCode() == 0 ? Observable.just(pair.second)
                : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));

    }

    /**
     * 添加话题编辑收藏
     */
    public static Observable<Pair<MetaBean, String>> addTopicContentCollection(CollectionUserAddTopicContentCollectionInput input) {
        // Posts to the topic-content host and re-serializes the parsed
        // CollectionUserNewCollection, the same round trip as addCollectionForString.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                COLLECTION_TOPIC_CONTENT,
                url_new_add_topic_collection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                CollectionUserNewCollection result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectionUserNewCollection.class);
                return new Pair<>(metaBeanObjectPair.first, JsonConversionUtil.toJson(result));
            }
        });
    }

    /**
     * 删除话题收藏
     */
    public static Observable<Pair<MetaBean, String>> deleteTopicContentCollection(CollectionUserNewDeleteTopicCollectionInput input) {
        // Returns the raw payload string of the delete without parsing it, like
        // removeCollectionByStr but against the topic-content host.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(
                COLLECTION_TOPIC_CONTENT,
                url_new_delete_topic_collection,
                input
        ).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
            }
        });
    }

}
