/*
 * Shows the user's saved collections. It pages them from the server, or reads a cached JSON copy
 * when offline, adds feed and trends details to each entry, filters the result into the list the
 * view renders, and handles opening, forwarding and deleting entries. A load runs getMyCollection,
 * then getDetailInfos, which sorts the page by object type into a feed lookup and a trends lookup.
 * getNormalInfo fills feed fields, and dealWithTrendsInfo attaches trends, rebuilds data and tells
 * the view to render. The page list, the id-to-position maps and data are shared fields read and
 * written by each step, so a new page first resets them with clear(). Bus events posted elsewhere
 * remove, replace or reload entries, and onDestroyPresenter cancels the Rx work and nulls the
 * shared state that late callbacks test before going on.
 */
package com.syvero.collections.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionShareContentItem;
import com.syvero.collections.bean.CollectionUserCollectionsLink;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.CollectionUserNewGetListCollectionByTypeInput;
import com.syvero.collections.bean.CollectionUserNewGetListCollectionByTypeOutput;
import com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput;
import com.syvero.collections.bean.DeleteCollectionBean;
import com.syvero.collections.bean.DeleteEvent;
import com.syvero.collections.bean.ForumBean;
import com.syvero.collections.bean.ForumContentBean;
import com.syvero.collections.bean.GetShareInfoInput;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.bean.ToonTrends;
import com.syvero.collections.bean.TopicContentBean;
import com.syvero.collections.bean.TrendsHomePageListItem;
import com.syvero.collections.bean.UpdateEvent;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.model.LikeShareModel;
import com.syvero.collections.model.SettingModel;
import com.syvero.collections.out.OpenSettingAssist;
import com.syvero.collections.provider.CollectionProvider;
import com.syvero.collections.router.CollectionsRouter;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.router.ForumModuleRouter;
import com.syvero.collections.router.MessageModuleRouter;
import com.syvero.collections.router.TrendsModuleRouter;
import com.syvero.collections.util.CollectionsConfig;
import com.syvero.collections.util.Collector;
import com.syvero.collections.view.CollectionDetailActivity;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.router.MapModuleRouter;
import com.syvero.db.dao.entity.Collections;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the collections screen. mView is set to null by onDestroyPresenter, which is why
 * asynchronous callbacks test it before they touch the view.
 */
public class MyCollectionsNewPresenter implements MyCollectionsNewContract.Presenter {

    private MyCollectionsNewContract.View mView;
    /**
     * Source of the server list, the server delete and the local-cache read and write; init
     * creates it as a SettingModel.
     */
    private MyCollectionsNewContract.Model mModel;
    /**
     * Entries the view renders, in display order. A fresh load replaces its contents and a
     * load-more appends to it. getCollectList hands out this same instance, and the bus handlers
     * remove or replace entries by index, so its indices must stay in step with the view's
     * positions.
     */
    private List<CollectionUserNewCollection> data;
    //上次请求是否是请求更多
    private boolean isIncrement = false;
    //允许展示的内容
    private String allowedContent = "";
    /**
     * Batch feed lookup used by both getNormalInfo and dealWithTrendsInfo; both recreate it if it
     * is null.
     */
    private FeedModuleRouter mFeedModuleRouter;
    /**
     * Opens card frames and common web pages; openCardFrame and openLinkUrl recreate it if it is
     * null.
     */
    private CollectionsRouter mCollectionsRouter;
    /**
     * Only asked whether a protocol URL is recognised before a link is opened.
     */
    private MWapModuleRouter mMWapModuleRouter;

    /**
     * 用于获取内容详情
     */
    private List<String> normalFeedidList;
    /**
     * Maps a feed id to the comma-joined positions in collectionBeans that refer to it. Two
     * entries for the same feed at positions 0 and 3 give "0,3", which getNormalInfo splits back
     * into single indices.
     */
    private HashMap<String, String> normalFeedidToPosition;
    /**
     * Author feed ids of the page's trends entries, in page order. They are sent as one batch in
     * dealWithTrendsInfo, and whether this list is empty decides which branch that method takes.
     */
    private List<String> trendFromList;
    /**
     * Maps a trends id as text, or the rss id when the trends id is null, to its position in
     * collectionBeans, so that fetched trends can be written back to the right entry.
     */
    private HashMap<String, Integer> trendidToPosition;
    /**
     * Parsed trends of the page, in page order; dealWithTrendsInfo wraps each one with its author
     * feed.
     */
    private List<ToonTrends> trendsList;

    /**
     * The page being processed, as received from the server or parsed from the cache. The
     * positions stored in the maps above are indices into this list, and it is replaced on every
     * non-empty page.
     */
    private List<CollectionUserNewCollection> collectionBeans;

    /**
     * True until a non-empty server page has been written to the local cache. After that write,
     * later pages, load-more pages included, are not saved. An offline load sets it back to true
     * so the next online page is cached again.
     */
    private boolean isSaveCollectionsToLocalDb = true;
    /**
     * Holds the server requests and the three bus subscriptions, so that onDestroyPresenter can
     * cancel them with a single unsubscribe.
     */
    private CompositeSubscription mSubscription;

    /**
     * Asked to re-run its queries after each server page; it is recreated there if it is null.
     */
    private CollectionProvider mCollectionProvider;

    /**
     * 设置内容权限
     *
     * @param allowedContent
     */
    @Override
    public void setAllowedContent(String allowedContent) {
        // Sent as the object-type filter of every later server request; an empty value sends no
        // filter at all.
        this.allowedContent = allowedContent;
    }

    /**
     * init runs first and already subscribes to the bus. The feed router is set afterwards, but
     * both lookup methods create it on demand if it is still null.
     */
    public MyCollectionsNewPresenter(MyCollectionsNewContract.View view) {
        mView = view;
        init();
        mFeedModuleRouter = new FeedModuleRouter();
    }

    /**
     * Creates the model, routers and per-page containers, then starts listening to the bus. The
     * map capacity of 35 is only an initial size; the maps grow as needed.
     */
    private void init() {
        mModel = new SettingModel();
        mCollectionProvider = new CollectionProvider();
        mCollectionsRouter = new CollectionsRouter();
        mMWapModuleRouter = new MWapModuleRouter();
        normalFeedidList = new ArrayList<>();
        normalFeedidToPosition = new HashMap<>(35);
        trendFromList = new ArrayList<>();
        trendidToPosition = new HashMap<>(35);
        trendsList = new ArrayList<>();
        collectionBeans = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        // On construction data is still null, so a new list is created; the else branch only
        // clears it if init runs a second time.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        // Subscribes for the whole life of the presenter; onDestroyPresenter ends these
        // subscriptions through mSubscription.
        receiveRxBus();
    }

    /**
     * 获取收藏列表
     */
    @Override
    public void getMyCollection(boolean isIncrement) {
        // Without a view there is no context for the network check and nowhere to show results, so
        // nothing is loaded.
        if (mView == null) return;
        // Offline path: the cache holds one page only, so the later render always replaces the
        // list, also for a load-more.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            this.isIncrement = false;
            String content = "";
            try {
                // A failed cache read only shows a toast; content stays empty and the branch below
                // then also shows the empty state.
                if (mModel != null) {
                    content = mModel.queryCollectionsFromLocalDb();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.collections_net_error));
            }
            // Empty content means nothing is cached or the read failed. In that case the empty
            // view is shown instead of any list.
            if (!TextUtils.isEmpty(content)) {
                // getDetailInfos appends to the id lists and maps, so they must be emptied before
                // the cached page is processed, or stale positions would mix in.
                clear();
                collectionBeans = JsonConversionUtil.fromJsonList(content, CollectionUserNewCollection.class);
                if (collectionBeans != null) {
                    // The cached page goes through the same detail lookups as a server page; if
                    // the JSON does not parse to a list, nothing is rendered.
                    getDetailInfos();
                }
            } else {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.collections_net_error));
                mView.showEmptyView(true);
                mView.setViewData(3);
            }
            // Makes sure the next successful online page overwrites the cache that has just been
            // read.
            isSaveCollectionsToLocalDb = true;
        } else {
            // Stored in the field because the callbacks read it later, after the request has
            // finished, to choose between appending and replacing.
            this.isIncrement = isIncrement;
            if (data == null) {
                data = new ArrayList<>();
            }
            // A fresh load empties data first, so the cursor below starts again at "0".
            if (!isIncrement) {
                data.clear();
            }
            mView.showLoadingDialog(true);
            CollectionUserNewGetListCollectionByTypeInput input = new CollectionUserNewGetListCollectionByTypeInput();
            // listSize is captured before the request so that onError knows whether any entries
            // were already on screen.
            final int listSize = data.size();
            // The cursor is the collectId of the last rendered entry. A fresh load, with data just
            // cleared, sends "0"; a load-more after a list ending in collectId "57" sends "57" to
            // ask for the entries after it.
            input.setEndId(listSize > 0 ? data.get(data.size() - 1).getCollectId() : "0");
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            if (!TextUtils.isEmpty(allowedContent)) {
                input.setObjectTypes(allowedContent);
            }
            // The request runs on the io scheduler and its results are delivered on the main
            // thread, because the callbacks touch the view.
            Subscription subscriptions = mModel.getMyCollections(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollectionUserNewGetListCollectionByTypeOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Drops the partly processed page so that a later detail pass does not
                            // reuse it.
                            if (collectionBeans != null) collectionBeans.clear();
                            if (e instanceof RxError && mView != null) {
                                RxError rxError = (RxError) e;
                                mView.dismissLoadingDialog();
                                // A failed load-more with entries already shown re-renders them
                                // unchanged. A failed load-more with nothing shown, or a failed
                                // fresh load, shows the server message, and error code -1 also
                                // switches to the empty view.
                                if (MyCollectionsNewPresenter.this.isIncrement) {
                                    if (listSize > 0) {
                                        mView.showMyCollections(MyCollectionsNewPresenter.this.isIncrement);
                                    } else {
                                        mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        if (rxError.errorCode == -1)
                                            mView.showEmptyView(true);
                                    }
                                } else {
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    if (rxError.errorCode == -1) {
                                        mView.showEmptyView(true);
                                        mView.setViewData(3);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(CollectionUserNewGetListCollectionByTypeOutput listCollectionByTypeOutput) {
                            // A missing body or list ends the callback with no render and no
                            // change to the load-more state.
                            if (listCollectionByTypeOutput == null ||
                                    listCollectionByTypeOutput.getCollectList() == null) {
                                return;
                            }
                            // Only a non-empty page replaces collectionBeans and starts the detail
                            // lookups. An empty page just closes the dialog and re-renders what
                            // data already holds.
                            if (listCollectionByTypeOutput.getCollectList().size() > 0) {
                                // Clears the maps and the previous page before the new page is
                                // assigned, so that positions from the old page never point into
                                // the new one.
                                clear();
                                collectionBeans = listCollectionByTypeOutput.getCollectList();
                                // Only the first non-empty page after start-up, or after an
                                // offline load, is serialised to the local cache. That cache is
                                // what the offline branch above reads back.
                                if (isSaveCollectionsToLocalDb) {
                                    String content = JsonConversionUtil.toJson(collectionBeans);
                                    if (collectionBeans != null && !TextUtils.isEmpty(content)) {
                                        Collections collections = new Collections();
                                        collections.setContent(content);
                                        if (mModel != null) {
                                            try {
                                                // The cache write runs on its own and is not waited
                                                // for; any exception thrown while building the call
                                                // is only logged.
                                                mModel.saveCollectionsToLocalDb(collections)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        isSaveCollectionsToLocalDb = false;
                                    }
                                }
                                // The render continues inside getDetailInfos and its lookups,
                                // which end by calling showMyCollections.
                                getDetailInfos();
                            } else {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mView.showMyCollections(MyCollectionsNewPresenter.this.isIncrement);
                                }
                            }
                            // -1 stands for "not reported" when the response has no hasMore value;
                            // size is -1 when there is no page list.
                            int hasMore = -1;
                            if (listCollectionByTypeOutput.getHasMore() != null) {
                                hasMore = listCollectionByTypeOutput.getHasMore();
                            }
                            int size = -1;
                            if (collectionBeans != null) {
                                size = collectionBeans.size();
                            }
                            if (mView != null) {
                                mView.setLoadMoreState(hasMore, size);
                            }
                            if (mCollectionProvider == null) {
                                mCollectionProvider = new CollectionProvider();
                            }
                            mCollectionProvider.queryCollection("1", "3");
                            mCollectionProvider.queryCollection("1", "12");
                        }
                    });
            // Added to the composite so that onDestroyPresenter cancels a request still in flight.
            mSubscription.add(subscriptions);
        }
    }

    /**
     * 删除收藏（可批量删除）
     */
    @Override
    public void deleteMyCollection(final List<CollectionUserNewCollection> datas, final List<Integer> positions) {
        // Deletes on the server first and changes data and the view only after that succeeds.
        // positions go unchanged to the view's deleteData while data is pruned by datas, so both
        // should describe the same entries.
        if (datas == null || mView == null) return;
        mView.showLoadingDialog(true);
        CollectionUserNewRemoveCollectionInput tnpDeleteUserCollectInputForm = new CollectionUserNewRemoveCollectionInput();
        // One id per entry, in the same order as datas; a null entry leaves a null in its slot.
        String[] ids = new String[datas.size()];
        for (int i = 0; i < ids.length; i++) {
            CollectionUserNewCollection newCollectionList = datas.get(i);
            if (newCollectionList != null) {
                ids[i] = newCollectionList.getCollectId();
            }
        }
        tnpDeleteUserCollectInputForm.setCollectIds(ids);
        tnpDeleteUserCollectInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = mModel.deleteMyCollection(tnpDeleteUserCollectInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures close the dialog and show the mapped server
                        // message.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // removeAll matches by the bean's equals, so the deleted objects are taken
                        // out of data wherever they sit in it.
                        data.removeAll(datas);
                        if (positions != null && positions.size() > 0) {
                            mView.deleteData(positions);
                            // Once the last entry is gone, rendering with an empty data lets the
                            // view show its empty state.
                            if (data.size() == 0) {
                                mView.showMyCollections(true);
                            }
                            // The first deleted item in datas is removed from the local
                            // collection cache.
                            Integer positionId = positions.get(0);

                            // Type 14 entries are removed from the local cache by the topic's
                            // content id. Every other type uses the rss id of its attached trends
                            // item, so an entry without that item changes nothing in the cache.
                            if (positionId != null &&
                                    datas.size() > 0) {
                                CollectionUserNewCollection tNPUserNewCollectionList = datas.get(0);
                                if (tNPUserNewCollectionList == null) {
                                    return;
                                }
                                String objectType = tNPUserNewCollectionList.getObjectType();
                                if (!TextUtils.isEmpty(objectType)) {
                                    if (TextUtils.equals(objectType, "14")) {
                                        TopicContentBean topicContentBean = tNPUserNewCollectionList.getTopicContent();
                                        if (topicContentBean != null) {
                                            Collector.getInstance().deleteCollectionFromLocalCache(topicContentBean.getContentId(), objectType);
                                        }
                                    } else {
                                        TrendsHomePageListItem trendsHomePageListItem = tNPUserNewCollectionList.getTrendsHomePageListItem();
                                        if (trendsHomePageListItem != null) {
                                            ToonTrends toonTrends = trendsHomePageListItem.getTrends();
                                            if (toonTrends != null) {
                                                Collector.getInstance().deleteCollectionFromLocalCache(toonTrends.getRssId(), objectType);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no positions to animate, the whole list is re-rendered from
                            // data.
                            mView.showMyCollections(true);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public List<CollectionUserNewCollection> getCollectList() {
        // Returns the live list, not a copy, so the caller sees later removals; it is null after
        // onDestroyPresenter.
        return data;
    }

    /**
     * 跳转到详情界面
     *
     * @param collectionBean
     */
    @Override
    public void openFrame(CollectionUserNewCollection collectionBean) {
        if (collectionBean == null) return;
        if (mView == null) return;
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity tempActivity = (Activity) mView.getContext();
        if (tempActivity != null) {
            String objectType = collectionBean.getObjectType();
            if (TextUtils.isEmpty(objectType)) {
                return;
            }
            // The checks run in order: card types 1 and 2 first, then IM types 5 to 8, then the
            // switch. IM types 9, 10 and 11 therefore reach the switch and get their own handling
            // there.
            boolean isCardCollection = getIsCardCollection(objectType);
            boolean isFromIMSpecial = getIsFromIMSpecial(objectType);
            if (isCardCollection) {
                //卡片、公众号文章
                openCardFrame(tempActivity, collectionBean.getFeedId());
            } else if (isFromIMSpecial) {
                //图片 && 语音
                openCollectionImDetail(tempActivity, collectionBean);
            } else {
                // Any type not listed here, 7 among them since it matches none of the three
                // branches, opens nothing.
                switch (objectType) {
                    case "4":
                        //链接
                        String collectionsLinkContent = collectionBean.getContent();
                        if (TextUtils.isEmpty(collectionsLinkContent)) {
                            return;
                        }
                        // The link is read from the JSON content at tap time; an empty link makes
                        // openLinkUrl return without opening anything.
                        CollectionUserCollectionsLink collectionUserCollectionsLink = JsonConversionUtil.fromJson(collectionsLinkContent, CollectionUserCollectionsLink.class);
                        if (collectionUserCollectionsLink != null) {
                            String link = collectionUserCollectionsLink.getLink();
                            openLinkUrl(tempActivity, link, "");
                        }
                        break;
                    case "9":
                        //文件
                        openCollectionImFile(tempActivity, collectionBean);
                        break;
                    case "11":
                        //位置
                        openCollectionImPosition(tempActivity, collectionBean);
                        break;
                    case "13":
                        //论坛
                        openCollectionForum(tempActivity, collectionBean);
                        break;
                    case "12":
                        //论坛内容
                        openCollectionForumContent(tempActivity, collectionBean);
                        break;
                    case "14":
                        //话题内容
                        openCollectionTopicContent(tempActivity, collectionBean);
                        break;
                    case "3":
                        //Trends
                        openCollectionTrends(tempActivity, collectionBean);
                        break;
                    case "10":
                        //IM分享卡片
                        ImContentBean imContentBean = collectionBean.getImContentBean();
                        if (imContentBean != null) {
                            String shareUrl = imContentBean.getShareUrl();
                            String toonProtocolUrl = imContentBean.getToonProtocolUrl();
                            openLinkUrl(tempActivity, shareUrl, toonProtocolUrl);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void getDetailInfos() {
        // Walks the current page once and sorts each entry into either the trends lookup or the
        // batch feed lookup. It records where each id sits, then starts getNormalInfo if any feed
        // ids were found and dealWithTrendsInfo otherwise. Both paths end in a render.
        if (collectionBeans == null) {
            collectionBeans = new ArrayList<>();
        }
        if (normalFeedidList == null) {
            normalFeedidList = new ArrayList<>();
        }
        int collectionBeanSize = collectionBeans.size();
        for (int position = 0; position < collectionBeanSize; position++) {
            CollectionUserNewCollection collect = collectionBeans.get(position);
            if (collect == null) {
                continue;
            }
            String objectType = collect.getObjectType();
            String content = collect.getContent();

            // Type 3 entries are trends. Their author ids go to trendFromList and the trends
            // themselves to trendsList, matched later by id rather than by feed.
            if (TextUtils.equals(objectType, "3")) {
                //trends
                ToonTrends toonTrends = contentToTrendModel(content);
                if (toonTrends != null) {
                    // The key is the trends id, or the rss id when there is no trends id. trendsId
                    // 42 gives "42", and a trends with only rssId "r7" gives "r7".
                    String trendsId = String.valueOf(toonTrends.getTrendsId() == null ? toonTrends.getRssId() : toonTrends.getTrendsId());
                    String from = toonTrends.getFrom();

                    if (trendFromList == null) {
                        trendFromList = new ArrayList<>();
                    }
                    trendFromList.add(from);
                    if (trendidToPosition == null) {
                        trendidToPosition = new HashMap<>(35);
                    }

                    // If two entries share a key, the later position overwrites the earlier one in
                    // this map.
                    trendidToPosition.put(trendsId, position);
                    trendsList.add(toonTrends);

                    // The key is also stored as the entry's feed id, so the filter in
                    // dealWithTrendsInfo keeps trends entries.
                    collect.setFeedId(trendsId);
                }

            } else {
                //非trends
                String feedid = "";
                boolean isHasContent = false;
                if (!TextUtils.isEmpty(content)) {
                    isHasContent = true;
                }
                boolean isFromIm = getIsFromIM(objectType);
                boolean isCardCollection = getIsCardCollection(objectType);
                // For card types the object id itself is the feed to look up.
                if (isCardCollection) {
                    feedid = collect.getObjectId();
                } else if (isFromIm) {
                    if (isHasContent) {
                        ImContentBean imContentBean = contentToImContentBean(content);
                        if (imContentBean != null) {
                            collect.setImContentBean(imContentBean);
                            feedid = imContentBean.getFrom();
                        }
                    }
                } else {
                    switch (objectType) {
                        case "12":
                            //论坛内容
                            if (isHasContent) {
                                // The parsed bean is stored even when it is null;
                                // getNormalInfoDetail later reads it back from the entry.
                                ForumContentBean forumContentBean = contentToforumContentBean(content);
                                collect.setForumContentBean(forumContentBean);
                                if (forumContentBean != null) {
                                    feedid = forumContentBean.getFrom();
                                }
                            }
                            break;
                        case "13":
                            //论坛
                            if (isHasContent) {
                                ForumBean forumBean = JsonConversionUtil.fromJson(content, ForumBean.class);
                                if (forumBean != null) {
                                    // The forum id serves both as the entry's feed id and as the
                                    // lookup key.
                                    collect.setFeedId(forumBean.getForumId());
                                    feedid = forumBean.getForumId();
                                }
                            }
                            break;
                        case "4":
                            //链接
                            if (isHasContent) {
                                CollectionUserCollectionsLink collectionUserCollectionsLink = JsonConversionUtil.fromJson(content, CollectionUserCollectionsLink.class);
                                if (collectionUserCollectionsLink != null) {
                                    // Links set a feed id on the entry but leave feedid empty, so
                                    // they are kept by the filter without any feed lookup.
                                    collect.setFeedId(collectionUserCollectionsLink.getLink());
                                }
                            }
                            break;
                        case "14":
                            //话题内容
                            if (isHasContent) {
                                TopicContentBean topicContentBean = contentToTopicContentBean(content);
                                if (topicContentBean != null) {
                                    // Topic entries store their parsed content, which
                                    // openCollectionTopicContent reads when the entry is opened.
                                    collect.setTopicContent(topicContentBean);
                                    feedid = topicContentBean.getFeedId();
                                    collect.setFeedId(topicContentBean.getFeedId());
                                }
                            }
                            break;
                    }
                }
                if (!TextUtils.isEmpty(feedid)) {
                    normalFeedidList.add(feedid);
                    if (normalFeedidToPosition == null) {
                        normalFeedidToPosition = new HashMap<>(35);
                    }
                    // Several entries can point to one feed, for example two items collected from
                    // the same person. Their positions are joined with commas under a single key.
                    if (normalFeedidToPosition.containsKey(feedid)) {
                        //表明已经存在多个收藏的feedid为某个人
                        String value = normalFeedidToPosition.get(feedid);
                        value = value + "," + position;
                        normalFeedidToPosition.put(feedid, value);
                    } else {
                        //仅仅是按顺序往后放数字
                        normalFeedidToPosition.put(feedid, position + "");
                    }
                }
            }
        }
        // With no feed ids to fetch, the feed step is skipped and the trends step goes straight to
        // the render.
        if (normalFeedidList.size() > 0) {
            getNormalInfo();
        } else {
            //没有 列表（非trends部分）
            dealWithTrendsInfo();
        }
    }

    /**
     * Fetches all collected feed ids in one call and copies each returned feed into every page
     * position recorded for its id. It then hands over to dealWithTrendsInfo, which performs the
     * render.
     */
    private void getNormalInfo() {
        if (mFeedModuleRouter == null) {
            mFeedModuleRouter = new FeedModuleRouter();
        }
        mFeedModuleRouter.obtainFeedList(normalFeedidList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> result) {
                // A late callback after onDestroyPresenter finds the fields null and stops here.
                if (normalFeedidToPosition == null) return;
                // An empty or null result still goes on to the trends step, so the page renders
                // without feed details.
                if (result != null && result.size() != 0) {
                    List<String> resultFeedId = new ArrayList<>();
                    int resultSize = result.size();
                    for (int i = 0; i < resultSize; i++) {
                        TNPFeed feed = result.get(i);
                        if (feed != null) {
                            String feedId = feed.getFeedId();
                            if (!TextUtils.isEmpty(feedId) && normalFeedidToPosition.containsKey(feedId)) {
                                String positions = normalFeedidToPosition.get(feedId);
                                if (!TextUtils.isEmpty(positions)) {
                                    // "0,3" splits into "0" and "3", and each part is checked as
                                    // digits before parsing, so a malformed part is skipped.
                                    String strings[] = positions.split(",");
                                    for (int j = 0; j < strings.length; j++) {
                                        String string = strings[j];
                                        Integer integer = null;
                                        try {
                                            if (TextUtils.isDigitsOnly(string)) {
                                                integer = Integer.parseInt(string);
                                            }
                                            if (integer != null) {
                                                getNormalInfoDetail(resultFeedId, feed, integer);
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    dealWithTrendsInfo();
                } else {
                    dealWithTrendsInfo();
                }
            }

            // On failure dealWithTrendsInfo is not called, so data and the view keep their
            // previous contents and only the dialog closes.
            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Fills one page entry from a fetched feed. The expected feed id is derived again from the
     * entry and compared with the feed's id, so fields are copied only when the stored position
     * really belongs to that feed.
     */
    private void getNormalInfoDetail(List<String> resultFeedId, TNPFeed feed, int index) {
        if (collectionBeans == null || feed == null) return;
        int collectionBeansSize = collectionBeans.size();

        // A position outside the current page, for example one recorded before the page changed,
        // is ignored.
        if (index < 0 || collectionBeansSize <= index) {
            return;
        }
        CollectionUserNewCollection collect = collectionBeans.get(index);
        if (collect == null) {
            return;
        }
        String objectType = collect.getObjectType();
        String feedId = "";
        boolean isCardCollection = getIsCardCollection(objectType);
        boolean isFromIm = getIsFromIM(objectType);
        if (isCardCollection) {
            feedId = collect.getObjectId();
        } else if (isFromIm) {
            ImContentBean imContentBean = collect.getImContentBean();
            if (imContentBean != null) {
                feedId = imContentBean.getFrom();
            }
        } else {
            // Types 12, 13 and 14 have their own source for the id. Link entries and unknown types
            // keep an empty feedId, which never matches, so they are never filled.
            switch (objectType) {
                case "12":
                    //论坛内容
                    ForumContentBean forumContentBean = collect.getForumContentBean();
                    if (forumContentBean != null) {
                        feedId = forumContentBean.getFrom();
                    }
                    break;
                case "13":
                    //论坛
                    ForumBean forumBean = JsonConversionUtil.fromJson(collect.getContent(), ForumBean.class);
                    if (forumBean != null) {
                        feedId = forumBean.getForumId();
                    }
                    break;
                case "14":
                    //话题内容
                    TopicContentBean topicContent = collect.getTopicContent();
                    if (topicContent != null) {
                        feedId = topicContent.getFeedId();
                    }
                    break;
            }
        }

        String nowFeedId = feed.getFeedId();
        if (!TextUtils.isEmpty(nowFeedId) && TextUtils.equals(feedId, nowFeedId)) {
            if (resultFeedId == null) {
                resultFeedId = new ArrayList<>();
            }
            resultFeedId.add(feed.getFeedId());
            // The copied title is what makes a card or forum entry pass the render filter in
            // dealWithTrendsInfo.
            collect.setTitle(feed.getTitle());
            collect.setSubtitle(feed.getSubtitle());
            collect.setAvatarId(feed.getAvatarId());
            collect.setVersion(feed.getVersion());
            collect.setSex(feed.getSex());
            collect.setTag(feed.getTag());
            collect.setBirthday(feed.getBirthday());
            collect.setServiceLevel(feed.getServiceLevel());
            collect.setSocialLevel(feed.getSocialLevel());
            collect.setFeedId(feed.getFeedId());
        }
    }


    /**
     * Final render step. With trends present, it fetches their author feeds, attaches a
     * TrendsHomePageListItem to each trends entry and then filters the page into data. Without
     * trends it filters and renders at once. Both branches apply the same filter rules.
     */
    private void dealWithTrendsInfo() {
        // A late callback after onDestroyPresenter finds the field null and stops here.
        if (trendFromList == null) return;
        if (trendFromList.size() > 0) {
            // Declared final here so the callback below can fill it.
            final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
            if (mFeedModuleRouter == null) {
                mFeedModuleRouter = new FeedModuleRouter();
            }

            mFeedModuleRouter.obtainFeedList(trendFromList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    // The dialog closes first, so it is gone even if the null guard below stops
                    // the callback.
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                    if (trendsList == null) return;
                    // Indexes the fetched feeds by id; if a feed id appears twice, the later feed
                    // wins.
                    HashMap<String, TNPFeed> feedHashMap = new HashMap<>(35);
                    if (feeds != null) {
                        for (TNPFeed feed : feeds) {
                            feedHashMap.put(feed.getFeedId(), feed);
                        }
                    }
                    for (ToonTrends item : trendsList) {
                        if (item != null) {
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            // The feed is null when no returned feed matches the trends author,
                            // and the item is still built.
                            bean.setFeed(feedHashMap.get(item.getFrom()));
                            bean.setTrends(item);
                            feedsItems.add(bean);
                        }
                    }
                    if (feedsItems.size() > 0) {
                        for (TrendsHomePageListItem thItem : feedsItems) {
                            if (thItem != null && thItem.getTrends() != null) {
                                ToonTrends trends = thItem.getTrends();
                                String rssId = trends.getRssId();
                                Long trendsId = trends.getTrendsId();
                                if (trendsId == null) {
                                    // Entries without a trends id were keyed by rss id. The
                                    // entry's own content is parsed again and its rss id compared,
                                    // so a stale position cannot receive another entry's trends.
                                    CollectionUserNewCollection collect = collectionBeans.get(trendidToPosition.get(String.valueOf(!TextUtils.isEmpty(rssId) ? rssId : "")));
                                    if (collect != null) {
                                        ToonTrends toonTrends = contentToTrendModel(collect.getContent());
                                        if (toonTrends != null && TextUtils.equals(rssId, toonTrends.getRssId())) {
                                            collect.setTrendsHomePageListItem(thItem);
                                        }
                                    }
                                } else {
                                    // Keyed by trends id. The ids are compared as long values
                                    // because == on two Long objects would compare references.
                                    CollectionUserNewCollection collect = collectionBeans.get(trendidToPosition.get(String.valueOf(trendsId)));
                                    if (collect != null) {
                                        ToonTrends toonTrends = contentToTrendModel(collect.getContent());
                                        if (toonTrends != null) {
                                            Long tempTrendsId = toonTrends.getTrendsId();
                                            if (tempTrendsId != null && tempTrendsId.longValue() == trendsId.longValue()) {
                                                collect.setTrendsHomePageListItem(thItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // A fresh load replaces data; a load-more keeps the earlier pages and
                        // appends to them.
                        if (!isIncrement) {
                            if (data == null) {
                                data = new ArrayList<>();
                            } else {
                                data.clear();
                            }
                        }
                        // An entry with a feed id is kept unless it is a card or forum (types 1,
                        // 2, 13) that still has no title, which means its feed lookup failed. An
                        // entry without a feed id is kept only if IM content was parsed for it.
                        List<CollectionUserNewCollection> newdata = new ArrayList<>();
                        int collectionBeansSize = collectionBeans.size();
                        for (int j = 0; j < collectionBeansSize; j++) {
                            CollectionUserNewCollection tNPUserNewCollection = collectionBeans.get(j);
                            if (tNPUserNewCollection != null) {
                                if (!TextUtils.isEmpty(tNPUserNewCollection.getFeedId())) {
                                    boolean isFromCardAndForum = getIsFromCollectionCardAndForum(tNPUserNewCollection.getObjectType());
                                    if (TextUtils.isEmpty(tNPUserNewCollection.getTitle()) && isFromCardAndForum) {
                                    } else {
                                        newdata.add(tNPUserNewCollection);
                                    }
                                } else {
                                    if (tNPUserNewCollection.getImContentBean() != null) {
                                        newdata.add(tNPUserNewCollection);
                                    }
                                }
                            }
                        }
                        data.addAll(newdata);
                        if (mView != null) {
                            // The view gets the load mode so that it can tell an append from a
                            // full replacement.
                            mView.showMyCollections(isIncrement);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (mView != null) {
                        mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                        mView.dismissLoadingDialog();
                    }
                }
            });
        } else {
            // No trends on the page: the list is filtered and rendered at once, with the same
            // rules as above.
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            if (!isIncrement) {
                if (data == null) {
                    data = new ArrayList<>();
                } else {
                    data.clear();
                }
            }
            List<CollectionUserNewCollection> newdata = new ArrayList<>();
            int collectionBeanSize = collectionBeans.size();
            for (int j = 0; j < collectionBeanSize; j++) {
                CollectionUserNewCollection tpnUserNewCollection = collectionBeans.get(j);
                if (tpnUserNewCollection != null) {
                    if (!TextUtils.isEmpty(tpnUserNewCollection.getFeedId())) {
                        boolean isFromCardAndForum = getIsFromCollectionCardAndForum(tpnUserNewCollection.getObjectType());
                        if (TextUtils.isEmpty(tpnUserNewCollection.getTitle()) && isFromCardAndForum) {
                        } else {
                            newdata.add(tpnUserNewCollection);
                        }
                    } else {
                        if (tpnUserNewCollection.getImContentBean() != null) {
                            newdata.add(tpnUserNewCollection);
                        }
                    }
                }
            }
            data.addAll(newdata);
            if (mView != null) {
                mView.showMyCollections(isIncrement);
            }
        }
    }

    /**
     * Parses stored JSON into trends; empty content or a parse exception gives null, and callers
     * treat null as "not a trends entry".
     */
    private ToonTrends contentToTrendModel(String content) {
        ToonTrends trends = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                trends = JsonConversionUtil.fromJson(content, ToonTrends.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trends;
    }

    /**
     * 组装话题内容为TopicContentBean 对象
     */
    private TopicContentBean contentToTopicContentBean(String content) {
        // Same parsing pattern for topic content; a failure gives null instead of throwing.
        TopicContentBean topicContentBean = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                topicContentBean = JsonConversionUtil.fromJson(content, TopicContentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return topicContentBean;
    }

    /**
     * 组装论坛为ForumContentBean  对象
     */
    private ForumContentBean contentToforumContentBean(String content) {
        // Same parsing pattern for forum content; a failure gives null instead of throwing.
        ForumContentBean forumContentBean = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                forumContentBean = JsonConversionUtil.fromJson(content, ForumContentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return forumContentBean;
    }

    /**
     * 把字符串转成ImContentBean
     *
     * @param content
     * @return
     */
    private ImContentBean contentToImContentBean(String content) {
        // Same parsing pattern for IM content; a failure gives null instead of throwing.
        ImContentBean imContentBean = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                imContentBean = JsonConversionUtil.fromJson(content, ImContentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imContentBean;
    }

    /**
     * 显示删除收藏弹出框
     *
     * @param position
     */
    @Override
    public void showDeleteCollectionDialog(final CollectionUserNewCollection collectionBean, final int position) {
        // The confirm button deletes only this one entry, at the given view position; cancel
        // changes nothing.
        if (mView == null || mView.getContext() == null) return;
        mView.showTwoButtonNoticeDialog(
                mView.getContext().getString(R.string.prompt),
                mView.getContext().getString(R.string.delete_collection),
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.ok),
                new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        List<CollectionUserNewCollection> data = new ArrayList<>();
                        data.add(collectionBean);
                        List<Integer> positions = new ArrayList<>();
                        positions.add(position);
                        deleteMyCollection(data, positions);
                    }
                });
    }

    /**
     * 跳转发送收藏界面适配
     *
     * @param collectionBean
     * @param myFeedId       跳转的来源feedid
     * @param chatType       转发的类型
     * @param talker
     */
    @Override
    public void openSendCollection(CollectionUserNewCollection collectionBean, final String myFeedId, int chatType, String talker) {
        // Builds a shareable ImContentBean for each supported object type and opens the send
        // dialog. Trends, topic and forum content first fetch share info from the server.
        // Unsupported types, or entries missing their content, end in a "not supported" toast or
        // simply return.
        if (mView == null || mView.getContext() == null) return;
        if (collectionBean == null) {
            mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
            return;
        }
        ImContentBean imContentBean = new ImContentBean();

        String objectType = collectionBean.getObjectType();
        String sendTitle = mView.getContext().getResources().getString(R.string.collection_content_send_to);
        boolean isCardCollection = getIsCardCollection(objectType);
        boolean isFromIm = getIsFromIM(objectType);
        String objectId = collectionBean.getObjectId();
        String collectId = collectionBean.getCollectId();
        // Card entries are sent as a card message built from the feed fields that
        // getNormalInfoDetail filled in, with send type "4".
        if (isCardCollection) {

            //卡片、公众号文章
            //处理后转成ImContentBean

            imContentBean = getImContentBean(collectionBean.getFeedId(), collectionBean.getSubtitle(), collectionBean.getAvatarId(), collectionBean.getTitle(), "", "", "", "");
            if (imContentBean != null) {
                String imContentBeanJson = JsonConversionUtil.toJson(imContentBean);
                showSendMessageDialog(sendTitle, chatType, myFeedId, talker, collectId, objectId, imContentBeanJson, imContentBean, "4");
            }
        } else if (isFromIm) {
            // The send type comes from CollectionsConfig's map. Type 7, or a key the map lacks,
            // gives an empty or null value and ends in the not-supported toast.
            String imType = getIMType(objectType);
            if (TextUtils.isEmpty(imType)) {
                mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
            } else {
                showSendMessageDialog(sendTitle, chatType, myFeedId, talker, collectId, objectId, collectionBean.getContent(), collectionBean.getImContentBean(), imType);
            }
        } else if (TextUtils.equals(objectType, "14") || TextUtils.equals(objectType, "3")) {
            //topic  trends
            TrendsHomePageListItem trendsHomePageListItem = collectionBean.getTrendsHomePageListItem();
            if (trendsHomePageListItem == null) {
                mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                return;
            }
            ToonTrends toonTrends = trendsHomePageListItem.getTrends();
            if (toonTrends != null) {
                String rssId = toonTrends.getRssId();
                if (TextUtils.isEmpty(rssId)) {
                    mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                    return;
                } else {
                    openSendTrendsCollection(sendTitle, chatType, myFeedId, talker, collectId, objectId, rssId, "");
                }
            }
        } else {
            String collectionBeanString = collectionBean.getContent();
            switch (objectType) {
                // Forum content is shared by its content id; the server share info supplies title,
                // text, image and URLs.
                case "12":
                    //公众号内容
                    if (TextUtils.isEmpty(collectionBeanString)) {
                        return;
                    }
                    ForumContentBean forumContentBean = JsonConversionUtil.fromJson(collectionBeanString, ForumContentBean.class);
                    if (forumContentBean != null) {
                        String contentId = forumContentBean.getContentId();
                        if (TextUtils.isEmpty(contentId)) {
                            mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                            return;
                        } else {

                            openSendTrendsCollection(sendTitle, chatType, myFeedId, talker, collectId, objectId, "", contentId);
                        }
                    }
                    break;
                // A forum is sent like a card, built from the forum's own fields, with send type
                // "4".
                case "13":
                    //公众号
                    if (TextUtils.isEmpty(collectionBeanString)) {
                        return;
                    }
                    ForumBean forumBean = JsonConversionUtil.fromJson(collectionBeanString, ForumBean.class);
                    if (forumBean != null) {
                        imContentBean = getImContentBean(forumBean.getForumId(), forumBean.getSubtitle(), forumBean.getAvatarId(), forumBean.getTitle(), "", "", "", "");
                        String imContentBeanJson = "";
                        if (imContentBean != null) {
                            imContentBeanJson = JsonConversionUtil.toJson(imContentBean);
                        }
                        showSendMessageDialog(sendTitle, chatType, myFeedId, talker, collectId, objectId, imContentBeanJson, imContentBean, "4");
                    }
                    break;
                // A link is sent as a link message, type "15", with its title, description, URL
                // and icon.
                case "4":
                    if (TextUtils.isEmpty(collectionBeanString)) {
                        return;
                    }
                    CollectionUserCollectionsLink tNPUserCollectionsLink = JsonConversionUtil.fromJson(collectionBean.getContent(), CollectionUserCollectionsLink.class);
                    if (tNPUserCollectionsLink == null) {
                        mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                    } else {
                        //链接
                        imContentBean = getImContentBean("", tNPUserCollectionsLink.getLinkDescription(), "", "", tNPUserCollectionsLink.getLinkTitle(), tNPUserCollectionsLink.getLink(), tNPUserCollectionsLink.getLinkIcon(), "");
                        if (imContentBean != null) {
                            String imContentBeanJson = JsonConversionUtil.toJson(imContentBean);
                            showSendMessageDialog(sendTitle, chatType, myFeedId, talker, collectId, objectId, imContentBeanJson, imContentBean, "15");
                        }
                    }
                    break;
                default:
                    mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                    break;
            }
        }
    }

    // 监听消息
    private void receiveRxBus() {
        // DeleteEvent: a position other than -1 removes that entry from data and the view; -1
        // reloads the whole list from the first page.
        Subscription deleteBus = RxBus.getInstance().toObservable(DeleteEvent.class).subscribe(new Subscriber<DeleteEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(DeleteEvent deleteEvent) {
                if (deleteEvent == null) return;
                int index = deleteEvent.getPosition();
                if (index != -1) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // remove(index) shifts later entries up, mirroring the view's deleteData; an
                    // index outside data throws.
                    data.remove(index);
                    List<Integer> positions = new ArrayList<>();
                    positions.add(index);
                    if (mView != null) {
                        mView.deleteData(positions);
                        if (data.size() == 0) {
                            mView.showMyCollections(true);
                        }
                    }
                } else {
                    getMyCollection(false);
                }
            }
        });
        // UpdateEvent: replaces the entry at its position, then re-renders the full list in
        // replace mode.
        Subscription updateBus = RxBus.getInstance().toObservable(UpdateEvent.class).subscribe(new Subscriber<UpdateEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UpdateEvent updateEvent) {
                if (updateEvent != null) {
                    int index = updateEvent.getPosition();
                    CollectionUserNewCollection collection = updateEvent.getCollection();
                    if (index != -1 && collection != null) {
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        data.set(index, collection);
                    }
                    if (mView != null) {
                        mView.showMyCollections(false);
                    }
                }
            }
        });

        // DeleteCollectionBean carries only a collect id, so the position is found in data by
        // searching for that id before the entry is removed.
        Subscription delCollectionBus = RxBus.getInstance().toObservable(DeleteCollectionBean.class).subscribe(new Subscriber<DeleteCollectionBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeleteCollectionBean deleteCollectionBean) {
                // -1 is the "not found" position that skips removal.
                final int position = -1;
                UpdateEvent updateEvent = new UpdateEvent();
                if (deleteCollectionBean != null && !TextUtils.isEmpty(deleteCollectionBean.getCollectionId())) {
                    updateEvent = getDelUpdateEvent(deleteCollectionBean.getCollectionId());
                }
                if (updateEvent != null) {
                    int index = updateEvent.getPosition();
                    if (index != position && data != null && data.size() >= index) {
                        data.remove(index);
                        List<Integer> positionsList = new ArrayList<>();
                        positionsList.add(index);
                        if (mView != null) {
                            mView.deleteData(positionsList);
                            if (data.size() == 0) {
                                mView.showMyCollections(true);
                            }
                        }
                    }
                }
            }
        });
        // Adding all three subscriptions lets onDestroyPresenter end them together with the
        // requests.
        mSubscription.add(delCollectionBus);
        mSubscription.add(deleteBus);
        mSubscription.add(updateBus);
    }

    /**
     * Empties the per-page maps, lists and the current page in place before a new page is
     * processed. data is left untouched, because a load-more still needs the earlier entries.
     */
    private void clear() {
        if (normalFeedidToPosition != null) {
            normalFeedidToPosition.clear();
        }
        if (normalFeedidList != null) {
            normalFeedidList.clear();
        }
        if (trendidToPosition != null) {
            trendidToPosition.clear();
        }
        if (trendFromList != null) {
            trendFromList.clear();
        }
        if (trendsList != null) {
            trendsList.clear();
        }
        if (collectionBeans != null) {
            collectionBeans.clear();
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyPresenter() {
        // Tears everything down. After this, the null fields are what make late feed-lookup
        // callbacks stop early, and unsubscribe cancels pending Rx requests and the bus listeners.
        if (data != null) {
            data.clear();
            data = null;
        }
        if (mView != null) {
            mView = null;
        }
        clear();
        normalFeedidToPosition = null;
        normalFeedidList = null;
        trendidToPosition = null;
        trendFromList = null;
        trendsList = null;
        collectionBeans = null;

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mCollectionsRouter != null) {
            mCollectionsRouter = null;
        }
        if (mMWapModuleRouter != null) {
            mMWapModuleRouter = null;
        }
        if (mFeedModuleRouter != null) {
            mFeedModuleRouter = null;
        }
        if (mCollectionProvider != null) {
            mCollectionProvider = null;
        }
    }

    /**
     * Searches data for the entry with the given collect id. The loop does not stop at a match, so
     * the last matching index wins; with no match the event keeps UpdateEvent's own default
     * position.
     */
    private UpdateEvent getDelUpdateEvent(String collectionId) {
        UpdateEvent updateEvent = new UpdateEvent();
        if (data != null) {
            int dataSize = data.size();
            for (int i = 0; i < dataSize; i++) {
                CollectionUserNewCollection collectionUserNewCollection = data.get(i);
                if (collectionUserNewCollection != null &&
                        TextUtils.equals(collectionId, collectionUserNewCollection.getCollectId())) {
                    updateEvent.setPosition(i);
                    updateEvent.setCollection(collectionUserNewCollection);
                }
            }
        }
        return updateEvent;
    }

    /**
     * objectType是否是IM 收藏
     *
     * @param objectType 收藏类型
     * @return
     */
    private boolean getIsFromIM(@NonNull String objectType) {
        // IM types 5 to 11 carry IM content in their JSON; their feed lookup uses the message
        // sender.
        boolean isFromIm = (TextUtils.equals(objectType, "5") || TextUtils.equals(objectType, "6") ||
                TextUtils.equals(objectType, "7") || TextUtils.equals(objectType, "8") ||
                TextUtils.equals(objectType, "9") || TextUtils.equals(objectType, "10") ||
                TextUtils.equals(objectType, "11"));
        return isFromIm;
    }

    /**
     * objectType是否是IM 收藏（语音 图片 附件）
     *
     * @param objectType
     * @return
     */

    private boolean getIsFromIMSpecial(@NonNull String objectType) {
        // The subset 5 to 8 that openFrame shows in the collection detail screen.
        boolean isFromIm = (TextUtils.equals(objectType, "5") || TextUtils.equals(objectType, "6") ||
                TextUtils.equals(objectType, "7") || TextUtils.equals(objectType, "8"));
        return isFromIm;
    }

    /**
     * 判断objectType是否是卡片收藏
     *
     * @param objectType
     * @return
     */
    private boolean getIsCardCollection(@NonNull String objectType) {
        // Types 1 and 2 store the feed id directly in objectId.
        return TextUtils.equals(objectType, "1") || TextUtils.equals(objectType, "2");
    }


    /**
     * 转发话题内容 和Trends
     *
     * @param sendTitle
     * @param chatType
     * @param myFeedId
     * @param talker
     * @param collectId
     * @param rssId     傳值時，contentid一定要傳""
     * @param contentId
     */
    private void openSendTrendsCollection(@NonNull final String sendTitle, @NonNull final int chatType, @NonNull final String myFeedId, @NonNull final String talker, @NonNull final String collectId, @NonNull final String objectId, String rssId, String contentId) {
        // Needs the network: it asks the share service for share text, title, image and URLs,
        // using either the rss id or the content id, then opens the send dialog with a link
        // message of type "15". The dialog closes on completion or on error.
        if (mView == null || mView.getContext() == null) return;
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showLoadingDialog(true);
            GetShareInfoInput input = new GetShareInfoInput();
            if (!TextUtils.isEmpty(rssId)) {
                input.setRssId(rssId);
            }
            if (!TextUtils.isEmpty(contentId)) {
                input.setContentId(contentId);
            }
            String shareDeleteContent = "1";
            input.setShareDeleteContent(shareDeleteContent);
            Subscription getShareInfo = new LikeShareModel().getShareInfo(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CollectionShareContentItem>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (mView != null &&
                                    mView.getContext() != null) {
                                mView.dismissLoadingDialog();
                                mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                            }
                        }

                        @Override
                        public void onNext(CollectionShareContentItem tnbShareContent) {
                            if (tnbShareContent != null) {
                                // The share result is turned into the same link-style bean that
                                // stored links use.
                                ImContentBean imContentBean = getImContentBean("", tnbShareContent.getShareToonText(), "", "", tnbShareContent.getShareToonTitle(), tnbShareContent.getShareToonUrl(), tnbShareContent.getShareToonImageUrl(), tnbShareContent.getShareToonProtocolUrl());
                                if (imContentBean != null) {
                                    String imContentBeanJson = JsonConversionUtil.toJson(imContentBean);
                                    showSendMessageDialog(sendTitle, chatType, myFeedId, talker, collectId, objectId, imContentBeanJson, imContentBean, "15");
                                }
                            } else {
                                mView.showToast(mView.getContext().getResources().getString(R.string.collection_content_not_support_content));
                            }
                            mView.dismissLoadingDialog();
                        }
                    });
            // Added so that onDestroyPresenter cancels the share request if it is still running.
            mSubscription.add(getShareInfo);

        } else {
            // Offline, no request is made; only a warning toast is shown.
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.collections_net_error));
        }
    }

    /**
     * 处理后转成ImContentBean
     */
    private ImContentBean getImContentBean(String cardFeedId, String cardDesc, String cardAvatarId, String cardNick, String title, String shareUrl, String iconUrl, String toonProtocolUrl) {
        // Copies only the non-empty arguments into a new bean. The avatar id goes into url and the
        // card nick into nick, so fields not given keep the bean's defaults.
        ImContentBean imContentBean = new ImContentBean();
        if (!TextUtils.isEmpty(cardFeedId)) {
            imContentBean.setFeedId(cardFeedId);
        }
        if (!TextUtils.isEmpty(cardDesc)) {
            imContentBean.setDesc(cardDesc);
        }
        if (!TextUtils.isEmpty(cardAvatarId)) {
            imContentBean.setUrl(cardAvatarId);
        }
        if (!TextUtils.isEmpty(cardNick)) {
            imContentBean.setNick(cardNick);
        }
        if (!TextUtils.isEmpty(title)) {
            imContentBean.setTitle(title);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            imContentBean.setShareUrl(shareUrl);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            imContentBean.setIconUrl(iconUrl);
        }
        if (!TextUtils.isEmpty(toonProtocolUrl)) {
            imContentBean.setToonProtocolUrl(toonProtocolUrl);
        }
        return imContentBean;
    }

    /**
     * Maps the IM object types handled here to their send type through CollectionsConfig; any
     * other type, 7 among them, returns "".
     */
    private String getIMType(@NonNull String objectType) {
        String imType = "";
        if (!TextUtils.isEmpty(objectType)) {
            switch (objectType) {
                case "10":
                    imType = CollectionsConfig.collectionTypeMap.get("10");
                    break;
                case "5":
                    imType = CollectionsConfig.collectionTypeMap.get("5");
                    break;
                case "6":
                    imType = CollectionsConfig.collectionTypeMap.get("6");
                    break;
                case "8":
                    imType = CollectionsConfig.collectionTypeMap.get("8");
                    break;
                case "9":
                    imType = CollectionsConfig.collectionTypeMap.get("9");
                    break;
                case "11":
                    imType = CollectionsConfig.collectionTypeMap.get("11");
                    break;
            }
        }
        return imType;
    }

    /**
     * 为了把选中内容发送出去显示弹出框
     *
     * @param sendTitle
     * @param chatType
     * @param myFeedId
     * @param talker
     * @param collectId
     * @param objectId
     * @param imContentBeanJson
     * @param imContentBean
     * @param objectType
     */
    private void showSendMessageDialog(@NonNull String sendTitle, int chatType, @NonNull final String myFeedId, @NonNull final String talker, @NonNull final String collectId, @NonNull final String objectId, @NonNull String imContentBeanJson, @NonNull final ImContentBean imContentBean, @NonNull final String objectType) {
        // The send bean is built before the view check; it carries the collect id, the send type
        // and the message JSON that openSendCollection receives.
        final CollectionUserNewCollection collectionSendBean = new CollectionUserNewCollection();
        if (imContentBean != null) {
            collectionSendBean.setContent(imContentBeanJson);
            collectionSendBean.setImContentBean(imContentBean);
        }
        collectionSendBean.setCollectId(collectId);
        collectionSendBean.setObjectType(objectType);
        collectionSendBean.setObjectId(objectId);
        if (mView == null || mView.getContext() == null) return;
        final OpenSettingAssist openSettingAssistant = new OpenSettingAssist();
        // The send type is parsed with Integer.parseInt, so it must be numeric, such as "4", "15"
        // or a mapped IM type, or this call throws. A dialog result of 0 then opens the
        // send-collection flow with the bean as JSON.
        new MessageModuleRouter().showSendMessageDialog((Activity) mView.getContext(), sendTitle, chatType, myFeedId, talker, Integer.parseInt(objectType), JsonConversionUtil.toJson(imContentBean), false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result != null && result == 0) {
                    openSettingAssistant.openSendCollection((Activity) mView.getContext(), JsonConversionUtil.toJson(collectionSendBean));
                }
            }
        });
    }

    /**
     * Opens the card frame for the feed, titled with the collection content string; an empty feed
     * id opens nothing.
     */
    private void openCardFrame(@NonNull Activity tempActivity, @NonNull String feedId) {
        if (tempActivity == null || TextUtils.isEmpty(feedId)) return;
        if (mCollectionsRouter == null) {
            mCollectionsRouter = new CollectionsRouter();
        }
        mCollectionsRouter.openFrame(tempActivity, null, feedId, mView.getContext().getResources().getString(R.string.collection_content_title));
    }

    /**
     * 打开链接
     *
     * @param linkUrl
     * @param toonProtocolUrl
     */
    private void openLinkUrl(@NonNull Activity tempActivity, @NonNull String linkUrl, String toonProtocolUrl) {
        // Prefers the protocol URL when the wap router recognises it. Otherwise the plain link is
        // used, and an empty result opens nothing.
        if (tempActivity == null) return;
        if (mMWapModuleRouter == null) {
            mMWapModuleRouter = new MWapModuleRouter();
        }
        if (!TextUtils.isEmpty(toonProtocolUrl)) {
            boolean isToonProtocal = mMWapModuleRouter.isToonProtocal(tempActivity, toonProtocolUrl);
            if (isToonProtocal) {
                linkUrl = toonProtocolUrl;
            }
        }
        if (TextUtils.isEmpty(linkUrl)) return;
        if (mCollectionsRouter == null) {
            mCollectionsRouter = new CollectionsRouter();
        }
        String backLeft = "";
        mCollectionsRouter.openCommonWeb(tempActivity, linkUrl, backLeft);
    }

    /**
     * 打开图片（语音） 详情  收藏跳转列表界面
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionImDetail(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Hands the whole entry as JSON to the detail screen, together with its index in data;
        // indexOf gives -1 when the entry is not in data.
        if (tempActivity == null || collectionBean == null) return;
        Intent intent = new Intent(tempActivity, CollectionDetailActivity.class);
        String collectionBeanJson = JsonConversionUtil.toJson(collectionBean);
        if (!TextUtils.isEmpty(collectionBeanJson)) {
            intent.putExtra(CollectionsConfig.COLLECTIONDETAILBEAN, collectionBeanJson);
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        intent.putExtra("position", data.indexOf(collectionBean));
        tempActivity.startActivity(intent);
    }

    /**
     * 打开文件界面
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionImFile(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Reads the file details from the attached IM content and opens the file preview.
        if (tempActivity == null || collectionBean == null) return;
        ImContentBean imContentBeans = collectionBean.getImContentBean();
        if (imContentBeans == null) return;
        String title = imContentBeans.getDesc();
        String url = imContentBeans.getUrl();
        String mimeType = imContentBeans.getFormat();
        long size = 0;
        int width = 0;
        int height = 0;
        // Each numeric field is parsed only when it is all digits. Size "2048" with an empty width
        // gives size 2048 and width 0. A parse exception skips the fields that are still left, and
        // they stay 0.
        try {
            if (isDigitsOnly(imContentBeans.getSize())) {
                size = Long.parseLong(imContentBeans.getSize());
            }
            if (isDigitsOnly(imContentBeans.getW())) {
                width = Integer.parseInt(imContentBeans.getW());
            }
            if (isDigitsOnly(imContentBeans.getH())) {
                height = Integer.parseInt(imContentBeans.getH());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the preview opens even when parsing failed, using whatever
            // values were parsed.
            new MessageModuleRouter().openChatFilePreviewActivity(tempActivity, title, url, size, mimeType, collectionBean.getCollectId(), width, height);
        }
    }

    /**
     * 辅助判断字符串是否是数字的
     *
     * @param txt
     * @return
     */
    private boolean isDigitsOnly(String txt) {
        // The empty check comes first because an empty string cannot be parsed as a number and
        // would throw.
        return (!(TextUtils.isEmpty(txt)) && (TextUtils.isDigitsOnly(txt)));

    }

    /**
     * 打开位置界面
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionImPosition(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Both coordinates must be present. If one of them fails to parse, the map still opens in
        // finally, with 0 for the coordinate that failed.
        if (tempActivity == null || collectionBean == null) return;
        ImContentBean imContentBeans = collectionBean.getImContentBean();
        if (imContentBeans == null) return;
        String lat = imContentBeans.getLat();
        String lon = imContentBeans.getLon();
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) return;
        double positionLat = 0;
        double positionLon = 0;
        try {
            positionLat = Double.parseDouble(lat);
            positionLon = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            new MapModuleRouter().location(tempActivity, imContentBeans.getTitle(), positionLat, positionLon);
        }
    }

    /**
     * 打开论坛界面
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionForum(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Opens the forum frame for the forum id in the stored JSON, passing the visiting feed id.
        if (tempActivity == null || collectionBean == null) return;
        String forumBeanString = collectionBean.getContent();
        if (TextUtils.isEmpty(forumBeanString)) {
            return;
        }
        ForumBean forumBean = JsonConversionUtil.fromJson(forumBeanString, ForumBean.class);
        if (forumBean != null) {
            new ForumModuleRouter().openForumFrame(tempActivity, collectionBean.getVisitFeedid(), forumBean.getForumId(), null);
        }
    }

    /**
     * 打开论坛content
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionForumContent(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Opens the rich content detail using the forum id and content id from the stored JSON.
        if (tempActivity == null || collectionBean == null) return;
        String forumContentBeanString = collectionBean.getContent();
        if (TextUtils.isEmpty(forumContentBeanString)) {
            return;
        }
        ForumContentBean forumContentBean = JsonConversionUtil.fromJson(forumContentBeanString, ForumContentBean.class);
        if (forumContentBean != null) {
            new ForumModuleRouter().toRichDetailActivity(tempActivity, collectionBean.getVisitFeedid(), forumContentBean.getForumId(), forumContentBean.getContentId());
        }
    }

    /**
     * 打开话题内容
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionTopicContent(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Uses the topic content attached in getDetailInfos; without it nothing opens.
        if (tempActivity == null || collectionBean == null) return;
        TopicContentBean topicContentBean = collectionBean.getTopicContent();
        if (topicContentBean != null) {
            String entryType = "0";
            new TrendsModuleRouter().openTopicContentDetail(tempActivity, topicContentBean.getContentId(), collectionBean.getVisitFeedid(), null, 1, null, entryType);
        }
    }


    /**
     * 打开trends
     *
     * @param tempActivity
     * @param collectionBean
     */
    private void openCollectionTrends(@NonNull Activity tempActivity, @NonNull CollectionUserNewCollection collectionBean) {
        // Chooses the trends screen by show type. Type 1 opens the detail by rss id; types 3, 4
        // and 20 open the trends link by trends id and author; any other show type, or a null one,
        // opens nothing.
        if (tempActivity == null || collectionBean == null) return;
        TrendsHomePageListItem trendsHomePageListItem = collectionBean.getTrendsHomePageListItem();
        if (trendsHomePageListItem != null) {
            ToonTrends trends = trendsHomePageListItem.getTrends();
            if (trends != null) {
                Integer showType = trends.getShowType();
                if (showType != null) {
                    String visitFeedId = collectionBean.getVisitFeedid();
                    switch (showType) {
                        //纯文本 1 （跳转到  纯文本 图片详情 界面）
                        case 1:
                            openCollectionCommonTrends(tempActivity, trends, visitFeedId);
                            break;
                        //分享Trends 3 （跳转Trends链接，传进入人id和作者id）
                        case 3:
                            openCollectionShareTrends(tempActivity, trends, visitFeedId);
                            break;
                        //话题分享 4 （跳转Trends链接，传进入人id和trendsId）
                        case 4:
                            openCollectionShareTrends(tempActivity, trends, visitFeedId);
                            break;
                        //转播模式分享 20（跳转Trends链接，传进入人id和trendsId）
                        case 20:
                            openCollectionShareTrends(tempActivity, trends, visitFeedId);
                            break;
                    }
                }
            }
        }
    }

    private void openCollectionCommonTrends(@NonNull Activity tempActivity, @NonNull ToonTrends trends, String visitFeedId) {
        if (tempActivity == null || trends == null) return;
        // The plain-text trends detail is looked up by rss id.
        new TrendsModuleRouter().openTrendsDetail(tempActivity, trends.getRssId(), visitFeedId, null, null, 1);
    }

    private void openCollectionShareTrends(@NonNull Activity tempActivity, @NonNull ToonTrends trends, String visitFeedId) {
        if (tempActivity == null || trends == null) return;
        // Share-style trends open through the link route, with the visitor, the trends id and the
        // author's feed id.
        new TrendsModuleRouter().openTrendsLink(tempActivity, visitFeedId, trends.getTrendsId(), trends.getFrom());
    }

    /**
     * 判断是否是收藏卡片或论坛
     *
     * @param objectType
     * @return
     */
    private boolean getIsFromCollectionCardAndForum(String objectType) {
        // Types whose display text comes only from the feed lookup; the render filter drops them
        // while their title is still empty.
        return (TextUtils.equals(objectType, "1") || TextUtils.equals(objectType, "2") || TextUtils.equals(objectType, "13"));
    }
}
