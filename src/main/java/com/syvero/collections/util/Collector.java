/*
 * Keeps an in-memory cache of which feed items and topic discussions the user has collected, so
 * views can find a collect ID without a request. One lazily built instance owns two synchronized
 * lists; queryCollection and queryTopicCollection fill them from the model's observables, with
 * work on an io thread and results on the main thread, and the add and delete methods patch them
 * after local actions. The queryCollectionStatus methods read the lists, where an empty string
 * means not collected. Calls whose type equals "14" use the topic list and every other type,
 * including null, uses the feed list.
 */
package com.syvero.collections.util;

import android.text.TextUtils;

import com.syvero.collections.bean.CollectionRssIdBean;
import com.syvero.collections.bean.CollectionTopicBean;
import com.syvero.collections.bean.CollectionTopicIdBean;
import com.syvero.collections.bean.CollectionTrendsBean;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.model.SettingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 收藏缓存工具类
 */

public final class Collector {

    /**
     * Private so the only instance comes from getInstance.
     */
    private Collector() {
    }

    /**
     * volatile so a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private volatile static Collector collector = null;

    public static Collector getInstance() {
        if (collector == null) {
            synchronized (Collector.class) {
                if (collector == null) {
                    collector = new Collector();
                    // The model and subscription holder are static yet created here, together with
                    // the single instance, so any instance method can rely on them.
                    mModel = new SettingModel();
                    mSubscription = new CompositeSubscription();
                }
            }
        }
        return collector;
    }

    /**
     * Feed cache: each entry links an rssId, and optionally a trendsId, to a collect ID;
     * synchronizedList makes single calls such as add, clear and addAll synchronized.
     */
    private List<CollectionRssIdBean> collectionRssIdBeen = Collections.synchronizedList(new ArrayList<CollectionRssIdBean>());

    /**
     * Topic cache: each entry links a contentId to a collect ID.
     */
    private List<CollectionTopicIdBean> collectionTopicIdBeen = Collections.synchronizedList(new ArrayList<CollectionTopicIdBean>());

    private static MyCollectionsNewContract.Model mModel;

    private static CompositeSubscription mSubscription;
    /**
     * 查询收藏动态缓存是否已经更新成功
     */
    private boolean executeQueryCollectionSuccess = false;

    /**
     * 是否正在更新查询收藏
     */
    private boolean executingQueryCollection = false;

    /**
     * 查询话题讨论收藏缓存是否已经更新成功
     */
    private boolean executeQueryTopicCollectionSuccess = false;

    /**
     * 是否正在更新查询话题讨论收藏
     */
    private boolean executingQueryTopicCollection = false;

    /**
     * Type code that routes every call to the topic list; compared with equals, so a null
     * objectType goes to the feed branch.
     */
    private static String mTopicObjectType = CollectionsConfig.TYPE_TOPIC_CONTENT;

    /**
     * Only the exact string "1" forces a reload; "0", null or any other value counts as not
     * forced.
     */
    private static String mIsMandatoryRefresh = "1";

    /**
     * @param isMandatoryRefresh 是否强制刷新 1是，0否
     * @param objectType         收藏类型，话题讨论类型为“14”
     */
    public void queryCollection(String isMandatoryRefresh, String objectType) {
        // Returns at once if a query of the same kind is already in flight. After a success, a
        // second call of that kind with isMandatoryRefresh other than "1" does nothing. Example:
        // ("0", "5") after a good feed load returns here without a request.
        boolean topic = mTopicObjectType.equals(objectType);
        if (topic ? executingQueryTopicCollection : executingQueryCollection) {
            return;
        }

        boolean refresh = false;

        // Before any load, or after a failed one, the success flag is false, so the query runs
        // even when not forced.
        if (!(topic ? executeQueryTopicCollectionSuccess : executeQueryCollectionSuccess)) {
            refresh = true;
        }

        if (mIsMandatoryRefresh.equals(isMandatoryRefresh))
            refresh = true;

        if (!refresh) {
            return;
        }

        // The objectType is passed on only for topics; the feed query takes no type.
        if (topic) {
            //查询话题讨论收藏列表
            queryTopicCollection(objectType);
        } else {
            queryCollection();
        }
    }

    /**
     * 查询动态最新的收藏状态
     */
    public void queryCollection() {
        // The flags are set and cleared in main-thread callbacks.
        Subscription subscription = mModel.queryCollection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionTrendsBean>() {
                    // In RxJava 1 onStart runs when subscribe is called, so the in-flight flag is
                    // up before this method returns and a quick second call is skipped.
                    @Override
                    public void onStart() {
                        executingQueryCollection = true;
                    }

                    @Override
                    public void onCompleted() {
                        executingQueryCollection = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On error the existing cache is kept, and clearing the success flag makes
                        // the next non-forced call retry.
                        executingQueryCollection = false;
                        executeQueryCollectionSuccess = false;
                    }

                    @Override
                    public void onNext(CollectionTrendsBean collectionTrendsBean) {
                        // Success is marked even for a null result, in which case the cached list
                        // stays as it was.
                        executeQueryCollectionSuccess = true;
                        if (collectionTrendsBean != null) {
                            // Clear then addAll replaces the whole feed cache, dropping entries
                            // added locally since the last load.
                            collectionRssIdBeen.clear();
                            collectionRssIdBeen.addAll(collectionTrendsBean.getBeanList());
                        }
                    }
                });
        // Held in the shared CompositeSubscription created with the instance.
        mSubscription.add(subscription);
    }

    /**
     * 查询话题讨论收藏状态
     */
    public void queryTopicCollection(String objectType) {
        // Topic queries keep their own two flags, apart from those of feed queries.
        Subscription subscription = mModel.queryTopicCollection(objectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionTopicBean>() {
                    @Override
                    public void onStart() {
                        executingQueryTopicCollection = true;
                    }

                    @Override
                    public void onCompleted() {
                        executingQueryTopicCollection = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        executingQueryTopicCollection = false;
                        executeQueryTopicCollectionSuccess = false;
                    }

                    @Override
                    public void onNext(CollectionTopicBean collectionTopicBean) {
                        // Same rules as the feed query: a null result counts as success and leaves
                        // the topic cache unchanged.
                        executeQueryTopicCollectionSuccess = true;
                        if (collectionTopicBean != null) {
                            // Clear then addAll replaces the whole topic cache with the server's
                            // content IDs.
                            collectionTopicIdBeen.clear();
                            collectionTopicIdBeen.addAll(collectionTopicBean.getContentIds());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * getCollectionId
     *
     * @param objectId   feedId 或 话题讨论ID
     * @param objectType 收藏类型
     * @return 收藏ID 或 ""
     */

    public String queryCollectionStatus(String objectId, String objectType) {
        // Scans the whole list without breaking, so with duplicate matches the last one wins; no
        // match returns "". Example: feed entries (rssId "a", no trendsId, collect "c1") and
        // (rssId "a", trendsId "t", collect "c2"): a lookup ("a", "5") returns "c1".
        String collectId = "";

        if (TextUtils.equals(mTopicObjectType, objectType)) {
            //查询话题讨论收藏ID
            for (CollectionTopicIdBean collectionTopicIdBean : collectionTopicIdBeen) {
                if (collectionTopicIdBean == null) continue;
                if (TextUtils.equals(objectId, collectionTopicIdBean.getContentId())) {
                    collectId = collectionTopicIdBean.getCollectId();
                }
            }
        } else {
            //查询动态feedId收藏ID
            for (CollectionRssIdBean collectionRssIdBean : collectionRssIdBeen) {
                if (collectionRssIdBean == null) continue;
                // Only entries without a trendsId match here, so items collected with a trendsId
                // are not reported by this two-argument form.
                if (TextUtils.equals(objectId, collectionRssIdBean.getRssId()) && TextUtils.isEmpty(collectionRssIdBean.getTrendsId())) {
                    collectId = collectionRssIdBean.getCollectId();
                }
            }
        }

        return collectId;
    }


    /**
     * With a non-empty trendsId the feed list is matched on trendsId alone; with an empty one, on
     * rssId alone, so unlike the two-argument form entries carrying a trendsId can match. With the
     * entries above, ("a", "5", "t") and ("a", "5", "") both return "c2", the last match.
     */
    public String queryCollectionStatus(String objectId, String objectType, String trendsId) {
        String collectId = "";

        if (TextUtils.equals(mTopicObjectType, objectType)) {
            //查询话题讨论收藏ID
            for (CollectionTopicIdBean collectionTopicIdBean : collectionTopicIdBeen) {
                if (collectionTopicIdBean == null) continue;
                if (TextUtils.equals(objectId, collectionTopicIdBean.getContentId())) {
                    collectId = collectionTopicIdBean.getCollectId();
                }
            }
        } else {
            //查询动态feedId收藏ID
            if (!TextUtils.isEmpty(trendsId)) {
                for (CollectionRssIdBean collectionRssIdBean : collectionRssIdBeen) {
                    if (collectionRssIdBean == null) continue;
                    if (TextUtils.equals(trendsId, collectionRssIdBean.getTrendsId())) {
                        collectId = collectionRssIdBean.getCollectId();
                    }
                }
            } else {
                for (CollectionRssIdBean collectionRssIdBean : collectionRssIdBeen) {
                    if (collectionRssIdBean == null) continue;
                    if (TextUtils.equals(objectId, collectionRssIdBean.getRssId())) {
                        collectId = collectionRssIdBean.getCollectId();
                    }
                }
            }
        }

        return collectId;
    }

    /**
     * Appends without checking for an existing entry, so adding one object twice leaves two
     * entries and lookups return the later collect ID. The feed entry gets no trendsId, which
     * keeps it visible to the two-argument lookup.
     */
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType) {
        //收藏话题内容
        if (mTopicObjectType.equals(objectType)) {
            CollectionTopicIdBean collectionTopicIdBean = new CollectionTopicIdBean();
            collectionTopicIdBean.setCollectId(collectId);
            collectionTopicIdBean.setContentId(objectId);
            collectionTopicIdBeen.add(collectionTopicIdBean);
        } else {
            CollectionRssIdBean collectionRssIdBean = new CollectionRssIdBean();
            collectionRssIdBean.setCollectId(collectId);
            collectionRssIdBean.setRssId(objectId);
            collectionRssIdBeen.add(collectionRssIdBean);
        }
    }

    /**
     * Like the three-argument add, but the feed entry also stores trendsId, which the
     * three-argument lookup and delete match on when it is not empty.
     */
    public void addCollectionToLocalCache(String objectId, String collectId, String objectType, String trendsId) {
        if (TextUtils.equals(mTopicObjectType, objectType)) {
            CollectionTopicIdBean collectionTopicIdBean = new CollectionTopicIdBean();
            collectionTopicIdBean.setCollectId(collectId);
            collectionTopicIdBean.setContentId(objectId);
            collectionTopicIdBeen.add(collectionTopicIdBean);
        } else {
            CollectionRssIdBean collectionRssIdBean = new CollectionRssIdBean();
            collectionRssIdBean.setCollectId(collectId);
            collectionRssIdBean.setRssId(objectId);
            collectionRssIdBean.setTrendsId(trendsId);
            collectionRssIdBeen.add(collectionRssIdBean);
        }
    }

    /**
     * Removes every entry with the given object ID through the iterator, which allows removal
     * during the walk; the feed branch ignores trendsId, so entries for that rssId go whether or
     * not they carry one.
     */
    public void deleteCollectionFromLocalCache(String objectId, String objectType) {
        if (mTopicObjectType.equals(objectType)) {
            //删除话题内容收藏
            if (collectionTopicIdBeen != null) {
                Iterator<CollectionTopicIdBean> iterator = collectionTopicIdBeen.iterator();
                while (iterator.hasNext()) {
                    CollectionTopicIdBean topicIdBean = iterator.next();
                    if (topicIdBean.getContentId().equals(objectId))
                        iterator.remove();
                }
            }
        } else {//删除动态收藏
            if (collectionRssIdBeen != null) {
                Iterator<CollectionRssIdBean> iterator = collectionRssIdBeen.iterator();
                while (iterator.hasNext()) {
                    CollectionRssIdBean rssIdBean = iterator.next();
                    if (rssIdBean.getRssId().equals(objectId))
                        iterator.remove();
                }
            }
        }
    }

    /**
     * Mirrors the lookups: a non-empty trendsId removes feed entries by trendsId, and an empty one
     * removes only entries with that rssId and no trendsId, the ones the two-argument lookup
     * finds.
     */
    public void deleteCollectionFromLocalCache(String objectId, String objectType, String trendsId) {
        if (collectionTopicIdBeen != null) {
            if (TextUtils.equals(mTopicObjectType, objectType)) {
                //删除话题内容收藏
                Iterator<CollectionTopicIdBean> iterator = collectionTopicIdBeen.iterator();
                while (iterator.hasNext()) {
                    CollectionTopicIdBean topicIdBean = iterator.next();
                    if (topicIdBean.getContentId().equals(objectId)) {
                        iterator.remove();
                    }

                }
            } else {
                //删除动态收藏
                if (!TextUtils.isEmpty(trendsId)) {
                    //按trendsId删除收藏状态
                    Iterator<CollectionRssIdBean> iterator = collectionRssIdBeen.iterator();
                    while (iterator.hasNext()) {
                        CollectionRssIdBean collectionRssIdBean = iterator.next();
                        // Null entries are stepped over in both feed branches.
                        if (collectionRssIdBean == null) continue;
                        if (TextUtils.equals(trendsId, collectionRssIdBean.getTrendsId())) {
                            iterator.remove();
                        }
                    }
                } else {
                    Iterator<CollectionRssIdBean> iterator = collectionRssIdBeen.iterator();
                    while (iterator.hasNext()) {
                        CollectionRssIdBean collectionRssIdBean = iterator.next();
                        if (collectionRssIdBean == null) continue;
                        if (TextUtils.equals(objectId, collectionRssIdBean.getRssId()) && TextUtils.isEmpty(collectionRssIdBean.getTrendsId())) {
                            iterator.remove();
                        }
                    }
                }
            }

        }
    }

}
