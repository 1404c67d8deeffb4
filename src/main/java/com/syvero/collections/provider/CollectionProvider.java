/*
 * Exposes the collections module to other modules through routes under the "toon" scheme and the
 * "collectionProvider" host. Page routes build a Bundle or Intent and start
 * MyNewCollectionsActivity or CollectionDetailActivity. Server routes create a new SettingModel
 * for each call and return its Observable, so this class keeps no state of its own. Local cache
 * and status routes pass straight through to the Collector singleton. The string-based add route
 * first rewrites arguments coming from the "im" channel, and turns bad input into a stream that
 * emits a single null.
 */
package com.syvero.collections.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserAddTrendsCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionOutput;
import com.syvero.collections.bean.CollectionUserNewAddCollectionInput;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.model.SettingModel;
import com.syvero.collections.util.CollectionsConfig;
import com.syvero.collections.util.Collector;
import com.syvero.collections.util.ModuleUtils;
import com.syvero.collections.view.CollectionDetailActivity;
import com.syvero.collections.view.MyNewCollectionsActivity;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.user.TNPUserRemoveCollectionInput;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import rx.Observable;
import rx.Subscriber;

@RouterModule(scheme = "toon", host = "collectionProvider")
public class CollectionProvider {
    @RouterPath("/openMyCollectionActivity")
    public void openCollectionPage(Activity activity, String allowedContent, String sourceChannel, int requestCode) {
        // An empty or null channel falls back to "normal", so the collections page always gets a
        // non-empty sourceChannel.
        if (TextUtils.isEmpty(sourceChannel)) {
            sourceChannel = "normal";
        }
        Bundle bundle = new Bundle();
        bundle.putString("allowedContent", allowedContent);
        bundle.putString("sourceChannel", sourceChannel);

        // A requestCode of 0 means no request code: the helper gets 0 and -1. Any other value is
        // passed through with 1 instead of 0, so the caller can pick the result up under that
        // code.
        if (requestCode == 0) {
            SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity,
                    bundle,
                    MyNewCollectionsActivity.class,
                    null,
                    0, -1, null);
        } else {
            SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity,
                    bundle,
                    MyNewCollectionsActivity.class,
                    null,
                    1, requestCode, null);
        }
    }

    @RouterPath("/openCollectionDetailActivity")
    public void openCollectionDetailActivity(Activity activity, String collectionBeanJson) {
        Intent intent = new Intent(activity, CollectionDetailActivity.class);
        // The detail activity gets no extra at all when the JSON is null or empty, rather than an
        // empty string.
        if (!TextUtils.isEmpty(collectionBeanJson)) {
            intent.putExtra(CollectionsConfig.COLLECTIONDETAILBEAN, collectionBeanJson);
        }
        activity.startActivity(intent);
    }

    @RouterPath("/openMyCollectionActivityFromIm")
    public void openCollectionPageFromIm(Activity activity,
                                         String allowedContent,
                                         String myFeedId,
                                         int chatType,
                                         String talker,
                                         int requestCode,
                                         int enterAnim, int exitAnim) {
        // The channel is fixed to "im" here, unlike openCollectionPage, which takes it from the
        // caller. The chat context (feed id, chat type, talker) and both animation ids go into the
        // bundle for the collections page to read.
        String scource = "im";
        Bundle bundle = new Bundle();
        bundle.putString("allowedContent", allowedContent);
        bundle.putString("sourceChannel", scource);
        bundle.putString("myFeedId", myFeedId);
        bundle.putInt("chatType", chatType);
        bundle.putString("talker", talker);
        bundle.putInt("enterAnim", enterAnim);
        bundle.putInt("exitAnim", exitAnim);
        bundle.putString("isAnim", "-1");
        // Same requestCode rule as openCollectionPage. In both branches the animation pair is
        // enterAnim followed by R.anim.anim_no; exitAnim travels only inside the bundle.
        if (requestCode == 0) {
            SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity,
                    bundle,
                    MyNewCollectionsActivity.class,
                    null,
                    0, -1 ,new int[]{enterAnim, R.anim.anim_no});
        } else {
            SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity,
                    bundle,
                    MyNewCollectionsActivity.class,
                    null,
                    1, requestCode, new int[]{enterAnim, R.anim.anim_no});
        }
    }

    @RouterPath("/addCollections")
    public Observable<CollectionUserNewCollection> addMyCollection(CollectionUserNewAddCollectionInput input) {
        return new SettingModel().addMyCollection(input);
    }

    @RouterPath("/addCollectionsByStr")
    public Observable<String> addMyCollection(String userId,
                                              String objectId,
                                              String objectType,
                                              String content, String searchContent,
                                              String target,
                                              String feedid, String from, String sourceChannel) {
        // Only the "im" channel rewrites objectType, objectId and content. Every other channel
        // reaches the SettingModel call below with its arguments unchanged.
        if (!TextUtils.isEmpty(sourceChannel) && sourceChannel.equals("im")) {
            // An IM type with no entry in imObjectTypeMap is not sent to the server. The caller
            // gets an Observable that emits null once and then completes, instead of an error.
            if (!CollectionsConfig.imObjectTypeMap.containsKey(objectType)) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (null != subscriber) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });
            } else {
                // From here on objectType holds the mapped collection type, not the IM type. The
                // "1" check below tests that mapped value.
                objectType = CollectionsConfig.imObjectTypeMap.get(objectType);
            }

            // IM collections need both a sender and a message body. If either is empty, the result
            // is the same null-emitting stream.
            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(content)) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (null != subscriber) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
            // The content is parsed into an ImContentBean. A null result also ends in the
            // null-emitting stream, so the bean below is never null.
            ImContentBean imBean = ModuleUtils.contentToIMContentBean(content);
            if (imBean == null) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (null != subscriber) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
            // When the mapped type is "1", the collection is keyed by the message's feed id. For
            // example, a feed id of "f1" gives content {"feedId":"f1"} and objectId "f1", whatever
            // objectId the caller passed. Any other type keeps objectId, stamps the sender onto
            // the bean and re-serialises the whole bean as the content.
            if (objectType.equals("1")) {
                content = "{\"feedId\":\"" + imBean.getFeedId() + "\"}";
                objectId = imBean.getFeedId();
            } else {
                imBean.setFrom(from);
                content = JsonConversionUtil.toJson(imBean);
            }
        }
        return new SettingModel().addMyCollection(userId, objectId, objectType, content, searchContent, target, feedid);
    }

    @RouterPath("/addTrendCollections")
    public Observable<CollectionUserNewCollection> addMyCollection(CollectionUserAddTrendsCollectionInput input) {
        return new SettingModel().addTrendsCollction(input);
    }

    @RouterPath("/addTrendCollectionsByStr")
    public Observable<String> addMyCollection(String rssId, String toFeedId, String trendsId) {
        return new SettingModel().addTrendsCollction(rssId, toFeedId, trendsId);
    }

    @RouterPath("/findCollections")
    public Observable<CollectionUserFindCollectionOutput> findCollection(CollectionUserFindCollectionInput input) {
        return new SettingModel().findCollection(input);
    }

    @RouterPath("/findCollectionsByStr")
    public Observable<String> findCollection(String objectId, String objectType, String userId) {
        return new SettingModel().findCollection(objectId, objectType, userId);
    }

    @RouterPath("/removeCollections")
    public Observable<Object> removeCollection(CollectionUserNewRemoveCollectionInput input) {
        return new SettingModel().deleteMyCollection(input);
    }

    @RouterPath("/removeCollectionsByStr")
    public Observable<String> removeCollection(String userId, String collectIds) {
        return new SettingModel().deleteMyCollection(userId, collectIds);
    }

    @RouterPath("/deleteMyCollectionByFeedId")
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        // Only objectId is set on the remove input, so the removal is identified by the feed id
        // alone.
        TNPUserRemoveCollectionInput input = new TNPUserRemoveCollectionInput();
        input.setObjectId(feedId);
        return new SettingModel().deleteMyCollection(input);
    }


    @RouterPath("/queryCollection")
    public void queryCollection(String isMandatoryRefresh, String objectType) {
        // The Collector singleton handles this; this method returns nothing to the caller.
        Collector.getInstance().queryCollection(isMandatoryRefresh, objectType);
    }

    @RouterPath("/queryCollectionStatus")
    public String queryCollectionStatus(String objectId, String objectType) {
        return Collector.getInstance().queryCollectionStatus(objectId, objectType);
    }

    @RouterPath("/queryCollectionShareStatus")
    public String queryCollectionShareStatus(String objectId, String objectType, String trendsId) {
        // Calls the three-argument Collector overload, so the status also depends on trendsId.
        return Collector.getInstance().queryCollectionStatus(objectId, objectType, trendsId);
    }

    @RouterPath("/addCollectionToLocalCache")
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType) {
        Collector.getInstance().addCollectionToLocalCache(objectId, collectId, objectType);
    }

    /**
     * Shares its route path with the three-argument overload above; the only difference is the
     * extra trendsId, which goes to the matching Collector overload.
     */
    @RouterPath("/addCollectionToLocalCache")
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType, String trendsId) {
        Collector.getInstance().addCollectionToLocalCache(objectId, collectId, objectType, trendsId);
    }

    @RouterPath("/deleteCollectionFromLocalCache")
    public void deleteCollectionFromLocalCache(String objectId, String objectType) {
        Collector.getInstance().deleteCollectionFromLocalCache(objectId, objectType);
    }

    /**
     * Same path as the overload above; trendsId selects Collector's three-argument delete.
     */
    @RouterPath("/deleteCollectionFromLocalCache")
    public void deleteCollectionFromLocalCache(String objectId, String objectType, String trendsId) {
        Collector.getInstance().deleteCollectionFromLocalCache(objectId, objectType, trendsId);
    }

    @RouterPath("/addTopicContentCollection")
    public Observable<String> addTopicContentCollection(String contentId,String feedId) {
        return new SettingModel().addTopicContentCollection(contentId,feedId);
    }

}
