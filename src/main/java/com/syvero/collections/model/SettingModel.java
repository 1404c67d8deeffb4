/*
 * Wraps the collection feature's network and local-database calls as RxJava Observables for
 * MyCollectionsNewContract.Model. Most remote methods either take a ready input or build one from
 * loose arguments. They then call a CollectionUserService method that yields a Pair of MetaBean
 * and payload, and pass that pair through toObservable, which turns the MetaBean code into either
 * the payload or an RxError. The two query methods call ToonServiceRxWrapper directly and parse
 * the raw body into a bean before the same check. Local persistence goes through the
 * CollectionsDbManager singleton, and the class keeps no instance state beyond the static domain
 * and path constants.
 */
package com.syvero.collections.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionObjectType;
import com.syvero.collections.bean.CollectionTopicBean;
import com.syvero.collections.bean.CollectionTrendsBean;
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
import com.syvero.collections.bean.DeleteCollectionBean;
import com.syvero.collections.bean.DeleteSuccessBean;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.db.dao.entity.Collections;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.user.TNPUserRemoveCollectionInput;
import com.solvotec.logger.log.ToonLog;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

public class SettingModel implements MyCollectionsNewContract.Model {

    /**
     * Host handed to ToonServiceRxWrapper by queryCollection and queryTopicCollection; it is not
     * final, so reassigning it changes the target of both later calls.
     */
    public static String COLLECTION_DOMAIN = "api.collect.example";
    /**
     * Path requested by queryCollection, sent with no parameters.
     */
    public static final String GET_FEED_COLLECTIONS_LIST = "/user/getAllRssIds";
    /**
     * Path requested by queryTopicCollection, sent with a CollectionObjectType that carries the
     * requested object type.
     */
    public static final String GET_FEED_TOPIC_COLLECTIONS_LIST = "/user/getAllIdsByType";

    public SettingModel() {
    }

    /**
     * Reduces a service reply to a single-value stream: a null MetaBean errors with
     * RxError.create(-1, -1), code 0 emits the payload, and any other code errors with that code
     * and the server message. For example, code 0 with payload X emits X and completes, while code
     * 5 with message m errors with RxError.create(1, 5, m).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> metaBeanObjectPair) {
        if (metaBeanObjectPair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // The payload is emitted without a null check, so a successful reply with no body still
        // counts as success.
        if (metaBeanObjectPair.first.getCode() == 0) {
            return Observable.just(metaBeanObjectPair.second);
        } else {
            return Observable.error(RxError.create(1, metaBeanObjectPair.first.getCode(), metaBeanObjectPair.first.getMessage()));
        }
    }

    @Override
    public Observable<CollectionUserNewGetListCollectionByTypeOutput> getMyCollections(CollectionUserNewGetListCollectionByTypeInput input) {
        // flatMap rather than map, so a non-zero code can reach the subscriber as onError instead
        // of as an emitted value; the other overloads below repeat this shape.
        return CollectionUserService.getListCollectionByType(input).flatMap(new Func1<Pair<MetaBean, CollectionUserNewGetListCollectionByTypeOutput>, Observable<CollectionUserNewGetListCollectionByTypeOutput>>() {
            @Override
            public Observable<CollectionUserNewGetListCollectionByTypeOutput> call(Pair<MetaBean, CollectionUserNewGetListCollectionByTypeOutput> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> deleteMyCollection(CollectionUserNewRemoveCollectionInput input) {
        return CollectionUserService.removeCollection(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });

    }

    /**
     * 删除收藏
     */
    public Observable<String> deleteMyCollection(TNPUserRemoveCollectionInput input) {
        // Unlike the other overloads, the service stream is returned as is, with no MetaBean check
        // in this class.
        return CollectionUserService.removeCollection(input);

    }

    /**
     * 删除收藏
     *
     * collectIds  可以是单个collectId 也可以是 用逗号分隔的多个collectid
     */
    @Override
    public Observable<String> deleteMyCollection(final String userId, final String collectIds) {
        CollectionUserNewRemoveCollectionInput inPut = new CollectionUserNewRemoveCollectionInput();
        // A comma means several ids: "a,b" becomes {"a","b"} and "a" becomes {"a"}. String.split
        // drops trailing empty pieces, so "a,b," also gives {"a","b"}. A null collectIds throws
        // here, before any request is built.
        if (collectIds.contains(",")) {
            inPut.setCollectIds(collectIds.split(","));
        } else {
            inPut.setCollectIds(new String[]{collectIds});
        }
        inPut.setUserId(userId);
        return CollectionUserService.removeCollectionByStr(inPut).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanObjectPair) {
                // The body is parsed as DeleteSuccessBean only to learn the delete status; a null
                // parse leaves status empty, which skips the broadcast below.
                DeleteSuccessBean success = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), DeleteSuccessBean.class);
                String status = "";
                String yes = "1";
                if (success != null) {
                    status = success.getStatus();
                }
                // Only status "1" sends a DeleteCollectionBean on RxBus, holding the caller's
                // original comma-joined string rather than the split array. The event is sent
                // before toObservable looks at the MetaBean code, so bus subscribers hear of it
                // whenever the body says "1".
                if (!TextUtils.isEmpty(status) && yes.equals(status)) {
                    DeleteCollectionBean collectionBean = new DeleteCollectionBean();
                    collectionBean.setCollectionId(collectIds);
                    RxBus.getInstance().send(collectionBean);
                }
                // The emitted result still depends only on the MetaBean code, whether or not the
                // event was sent.
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<CollectionUserNewCollection> addMyCollection(CollectionUserNewAddCollectionInput input) {
        return CollectionUserService.addCollection(input).flatMap(new Func1<Pair<MetaBean, CollectionUserNewCollection>, Observable<CollectionUserNewCollection>>() {
            @Override
            public Observable<CollectionUserNewCollection> call(Pair<MetaBean, CollectionUserNewCollection> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });

    }

    /**
     * 添加收藏
     */
    @Override
    public Observable<String> addMyCollection(String userId,
                                              String objectId,
                                              String objectType,
                                              String content,
                                              String searchContent,
                                              String target,
                                              String feedid) {

        CollectionUserNewAddCollectionInput inPut = new CollectionUserNewAddCollectionInput();
        inPut.setFeedId(feedid);
        // searchContent and target are normalised so that null or empty becomes "". Content,
        // feedId, objectType and the ids pass through as given, nulls included.
        inPut.setSearchContent(TextUtils.isEmpty(searchContent) ? "" : searchContent);
        inPut.setObjectId(objectId);
        inPut.setContent(content);
        inPut.setTarget(TextUtils.isEmpty(target) ? "" : target);
        inPut.setUserId(userId);
        inPut.setObjectType(objectType);

        return CollectionUserService.addCollectionForString(inPut).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<CollectionUserNewCollection> addTrendsCollction(CollectionUserAddTrendsCollectionInput input) {
        return CollectionUserService.addTrendsCollection(input).flatMap(new Func1<Pair<MetaBean, CollectionUserNewCollection>, Observable<CollectionUserNewCollection>>() {
            @Override
            public Observable<CollectionUserNewCollection> call(Pair<MetaBean, CollectionUserNewCollection> metaBeanTNPUserNewCollectionPair) {
                return toObservable(metaBeanTNPUserNewCollectionPair);
            }
        });
    }

    /**
     * 添加feed动态收藏
     */
    @Override
    public Observable<String> addTrendsCollction(final String rssId, final String ToFeedId, final String TrendsId) {
        // The three ids are copied into the input without checks; the reply string is emitted only
        // when the MetaBean code is 0.
        CollectionUserAddTrendsCollectionInput input = new CollectionUserAddTrendsCollectionInput();
        input.setRssId(rssId);
        input.setToFeedId(ToFeedId);
        input.setTrendsId(TrendsId);
        return CollectionUserService.addTrendsCollectionForStr(input).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanTNPUserNewCollectionPair) {
                return toObservable(metaBeanTNPUserNewCollectionPair);
            }
        });

    }

    @Override
    public Observable<CollectionUserFindCollectionOutput> findCollection(CollectionUserFindCollectionInput input) {
        return CollectionUserService.findCollection(input).flatMap(new Func1<Pair<MetaBean, CollectionUserFindCollectionOutput>, Observable<CollectionUserFindCollectionOutput>>() {
            @Override
            public Observable<CollectionUserFindCollectionOutput> call(Pair<MetaBean, CollectionUserFindCollectionOutput> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<String> findCollection(String objectId, String objectType, String userId) {
        // Object id, type and user together form the lookup key; the string reply passes the same
        // MetaBean gate as every wrapped call here.
        CollectionUserFindCollectionInput findInput = new CollectionUserFindCollectionInput();
        findInput.setObjectId(objectId);
        findInput.setObjectType(objectType);
        findInput.setUserId(userId);
        return CollectionUserService.findCollectionByStr(findInput).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<String> updateCollection(CollectionUserNewUpdateCollectionInput input) {
        // The caller's input goes straight to the service; only the plain String reply is gated by
        // toObservable.
        return CollectionUserService.updateCollection(input).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanTNPUserNewCollectionPair) {
                return toObservable(metaBeanTNPUserNewCollectionPair);
            }
        });
    }

    @Override
    public Observable<Boolean> saveCollectionsToLocalDb(final Collections collections) {
        if (collections != null) {
            // fromCallable defers the insert until subscription, so nothing is written unless the
            // caller subscribes. The write runs on whatever scheduler the subscriber chooses, and
            // an exception from insertOrReplace arrives as onError.
            return Observable.fromCallable((new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return CollectionsDbManager.getInstance().insertOrReplace(collections);
                }
            }));
        } else {
            // A null argument logs and errors with the same localized message, read through the
            // application context, and makes no database call.
            ToonLog.log_e("Collection", AppContextUtils.getAppContext().getString(R.string.collection_content_save_defeat));
            return Observable.error(new Throwable(AppContextUtils.getAppContext().getString(R.string.collection_content_save_defeat)));
        }
    }

    @Override
    public String queryCollectionsFromLocalDb() {
        // Runs synchronously on the calling thread and returns the stored string directly, unlike
        // the save method, which is deferred.
        return CollectionsDbManager.getInstance().getCollectionsFromDB();
    }

    @Override
    public Observable<CollectionTrendsBean> queryCollection() {
        // A GET with no parameters. The map step parses the body's string form into
        // CollectionTrendsBean before toObservable checks the MetaBean code, so parsing runs even
        // for replies that will end as errors.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(COLLECTION_DOMAIN, GET_FEED_COLLECTIONS_LIST, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionTrendsBean>>() {
                    @Override
                    public Pair<MetaBean, CollectionTrendsBean> call(Pair<MetaBean, Object> data) {
                        CollectionTrendsBean result =
                                JsonConversionUtil.fromJson(data.second.toString(), CollectionTrendsBean.class);
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CollectionTrendsBean>, Observable<CollectionTrendsBean>>() {
                    @Override
                    public Observable<CollectionTrendsBean> call(Pair<MetaBean, CollectionTrendsBean> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    @Override
    public Observable<CollectionTopicBean> queryTopicCollection(String objectType) {
        // The object type is wrapped in a CollectionObjectType so it can be sent as the request's
        // parameter object.
        CollectionObjectType type = new CollectionObjectType();
        type.setObjectType(objectType);
        // Same two-stage shape as queryCollection: parse into CollectionTopicBean first, then gate
        // on the MetaBean code.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(COLLECTION_DOMAIN, GET_FEED_TOPIC_COLLECTIONS_LIST,type)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CollectionTopicBean>>() {
                    @Override
                    public Pair<MetaBean, CollectionTopicBean> call(Pair<MetaBean, Object> data) {
                        CollectionTopicBean result =
                                JsonConversionUtil.fromJson(data.second.toString(), CollectionTopicBean.class);
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CollectionTopicBean>, Observable<CollectionTopicBean>>() {
                    @Override
                    public Observable<CollectionTopicBean> call(Pair<MetaBean, CollectionTopicBean> metaBeanArrayListPair) {
                        return toObservable(metaBeanArrayListPair);
                    }
                });
    }

    @Override
    public Observable<String> addTopicContentCollection(String contentId,String feedId) {
        // Content and feed ids go into the input unchecked; the reply string is emitted only for
        // code 0.
        CollectionUserAddTopicContentCollectionInput input = new CollectionUserAddTopicContentCollectionInput();
        input.setContentId(contentId);
        input.setFeedId(feedId);
        return CollectionUserService.addTopicContentCollection(input).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanTNPUserNewCollectionPair) {
                return toObservable(metaBeanTNPUserNewCollectionPair);
            }
        });
    }

    @Override
    public Observable<String> deleteTopicContentCollection(String contentId) {
        // Only the content id is set on this input, with no user id, unlike the deleteMyCollection
        // overloads.
        CollectionUserNewDeleteTopicCollectionInput input = new CollectionUserNewDeleteTopicCollectionInput();
        input.setContentId(contentId);
        return CollectionUserService.deleteTopicContentCollection(input)
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }
}
