/*
 * Drives a search screen that runs local searches (cards, forums, group chats, chat logs) and
 * network keyword searches, then feeds the merged results to a shared list shown by
 * GsCommonAdapter. The constructor preloads all cards and forums into static lists that later
 * local card and forum queries read. getIntentData and getRecommendSearchType resolve the search
 * types for the scene, and onGetSearchTypeSuccess builds tabs and the comma-joined type string,
 * and starts a search if a key is already set. A local search fans out one async query per local
 * type, counts replies in resultBackCount and, once all have replied, merges up to three hits per
 * type plus a footer, shows them and caches them by key. A network search pages through results
 * with startPage and replaces or appends to the same list.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.adapter.HotBbsRecommenAdapter;
import com.syvero.search.adapter.HotWordRecommendAdapter;
import com.syvero.search.adapter.RecommendSearchAdapter;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsFooterBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.bean.HotBbsBean;
import com.syvero.search.bean.HotWordBean;
import com.syvero.search.bean.HotWordInput;
import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.bean.SearchResultCacheBean;
import com.syvero.search.bean.ShowResultViewParams;
import com.syvero.search.bean.TabBean;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.PreferenceUtil;
import com.syvero.search.view.activities.GreatSearchActivity;
import com.syvero.search.view.views.ContentFilterView;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GreatSearchPresenter extends BasePresenter<GreatSearchActivity, GreatSearchModel> {
    private static String tag = "GreatSearchPresenter";
    public static String TimeLog = "时间";
    /**
     * Static so every presenter instance reads the same full card set; it is replaced wholesale
     * when getAllCardListRx completes and is the source for local card matching and request
     * building.
     */
    public static ArrayList<GsTNPFeed> allCardList = new ArrayList<>();
    /**
     * Replaced wholesale when getAllForumListRx receives the model's forum list; local forum
     * matching in searchInLocalForAllType filters this list.
     */
    public static ArrayList<GreatSearchKeyWordResult.BbsBean> allForumList = new ArrayList<>();
    private List<RecommandSearchType30.RecommendSearchTypeBean> localRecommendSearchList;
    private RecommendSearchAdapter recommendSearchAdapter;
    private GsCommonAdapter gsCommonAdapter;
    private CommonAdapter<HotBbsBean.HotGroupdataBean> hotBbsRecommendAdapter;
    private CommonAdapter<String> hotWordRecommendAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private String searchKey;
    private String innerSearchType;
    private String scene;
    private String outerSearchType; // 格式：逗号分隔的推荐搜索类别code
    private RecommandSearchType30 searchTypeV30;
    private String hintText; //记录hint
    private String userId = SharedPreferencesUtil.getInstance().getUserId();
    private boolean pressSingleRecommandSearchType; //是不是点击推荐搜索类别
    private ArrayList<HotBbsBean.HotGroupdataBean> hotBbsList = new ArrayList<>();
    private ArrayList<String> hotWordList = new ArrayList<>();
    private HotWordBean hotWordBean = new HotWordBean();
    private Map<String, List<String>> hotWordMap = new HashMap<>();
    private List<RecommandSearchType30.InnerSearchTypeBean> innerSearchTypeList = new ArrayList<>();
    private List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchList = new ArrayList<>();
    /**
     * Backing list for GsCommonAdapter: cleared and refilled by both local and network searches,
     * and it ends with footerBean after a merged local search and in multi-type network results.
     */
    private ArrayList<GsResultCommonBeanImpl> keyWordResultList = new ArrayList<>();
    private String preSearchKey; //记录上一次的searchkey,以防止在还未输入完就返回多于一次和重复搜索
    private int resultBackCount = 0; //已返回结果的本地搜索类别数
    /**
     * Per local type code, only the non-empty result list of the current search; its size is
     * therefore the number of types that had hits and is passed on as the type count.
     */
    private Map<String, List> localNoOrderMap = new ArrayMap<>();
    private Map<String, String> tabNameMap = new HashMap<>();
    private HashMap<String, SearchResultCacheBean> localResultCacheMap = new HashMap<>(); //记录本地查询的结果
    private Map<String, String> searchTypeHitMap = new ArrayMap<>();
    private MyOnResultFilterCallBack myOnResultFilterCallBack = new MyOnResultFilterCallBack();
    private List<TabBean> tabList = new ArrayList<>();
    private ArrayList<GsTNPFeed> targetCardList = new ArrayList<>();
    private ArrayList<GsTNPFeed> targetCardListCopy = new ArrayList<>();
    private ArrayList<GsGroupChatBean2> targetGroupChatList = new ArrayList<>();
    private ArrayList<GsChatLogBean> targetChatLogList = new ArrayList<>();
    private ArrayList<GreatSearchKeyWordResult.BbsBean> localBBsList = new ArrayList<>();
    private PreferenceUtil spUtil = PreferenceUtil.getInstance();
    private boolean isOneTypeLocalSearch = false; //是不是本地搜索单类别点击:根据它去本地缓存读取数据，显示缓存的数据列表
    private GreatSearchKeyWordResult keyWordResultBean;
    long time_startSearch;
    /**
     * Single footer item reused across searches; it carries the recommended type list and is
     * removed and re-added so it always sits last.
     */
    private GsFooterBean footerBean = new GsFooterBean();
    private boolean isBbsIntimeSearch = false;
    /**
     * Guards the chat-log reply so only its first delivery per search increments resultBackCount,
     * even if the model calls back more than once.
     */
    boolean chatLogFirstBack = true;
    private boolean isXunfei;
    private List<String> contentFilterTypes = new ArrayList<>();
    private int startPage = 0; //分页
    /**
     * Cards appended after the full card load; putCache only caches when this list is non-empty.
     */
    public ArrayList<GsTNPFeed> allCardListCopy = new ArrayList<>();

    long netStartTime = 0;
    private boolean isNetSearch;
    /**
     * Collects network results alongside keyWordResultList; cleared on a fresh keyboard search
     * (mode 2).
     */
    List<GsResultCommonBeanImpl> contentKeyResult = new ArrayList<>();

    /**
     * Starts full-text index setup in the router and kicks off the background loads of all cards
     * and forums before building the hint map, so later local searches have data to filter.
     */
    public GreatSearchPresenter(Context context) {
        super(context);
        GreatSearchRouter.initFullTextSearch(new Resolve() {
            @Override
            public void call(Object data) {
                ToonLog.log_d(tag, "IM数据初始化成功");
            }
        });
        getAllCardListRx();
        getAllForumListRx();
        initSearchTypeHintMap();
    }

    /**
     * Wraps the model's forum callback in an Observable; each callback delivery emits one list and
     * errors or completion are ignored.
     */
    public void getAllForumListRx() {
        Subscription forumSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<GreatSearchKeyWordResult.BbsBean>>() {
            @Override
            public void call(Subscriber<? super ArrayList<GreatSearchKeyWordResult.BbsBean>> subscriber) {
                getModel().getAllForumList(new GreatSearchModel.MyForumListCallBack() {

                    @Override
                    public void onGetForumList(ArrayList<GreatSearchKeyWordResult.BbsBean> obj) {
                        subscriber.onNext(obj);
                    }
                });
            }
        }).subscribe(new Subscriber<ArrayList<GreatSearchKeyWordResult.BbsBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<GreatSearchKeyWordResult.BbsBean> bbsBeen) {
                // Replaces the static forum list, so later group_local queries see this result.
                allForumList = bbsBeen;

            }
        });

        addObserver(forumSubscription);
    }

    /**
     * Loads the cards for the user's own feed on the io scheduler; with no observeOn, the success
     * action also runs on that scheduler.
     */
    public void getAllCardListRx() {
        Subscription getAllCardSub = Observable
                .fromCallable(new Callable<ArrayList<GsTNPFeed>>() {
                    @Override
                    public ArrayList<GsTNPFeed> call() throws Exception {
                        return getModel().getCardList(getModel().getMyFeedId());
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<GsTNPFeed>>() {
                    @Override
                    public void call(ArrayList<GsTNPFeed> gsTNPFeeds) {
                        // Both the static list and the copy are updated; the copy gates caching in
                        // putCache.
                        allCardList = gsTNPFeeds;
                        allCardListCopy.addAll(allCardList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_d(tag, "全量名片获取异常");
                    }
                });
        addObserver(getAllCardSub);
    }

    public boolean isPressSingleRecommandSearchType() {
        return pressSingleRecommandSearchType;
    }

    public void setPressSingleRecommandSearchType(boolean pressSingleRecommandSearchType) {
        this.pressSingleRecommandSearchType = pressSingleRecommandSearchType;
    }

    public boolean isOneTypeLocalSearch() {
        return isOneTypeLocalSearch;
    }

    public void setOneTypeLocalSearch(boolean oneTypeLocalSearch) {
        isOneTypeLocalSearch = oneTypeLocalSearch;
    }

    public boolean getBbsIntimeSearch() {
        return isBbsIntimeSearch;
    }

    public void setBbsIntimeSearch(boolean bbsIntimeSearch) {
        isBbsIntimeSearch = bbsIntimeSearch;
    }

    public List<GsResultCommonBeanImpl> getKeyWordResultList() {
        return keyWordResultList;
    }

    public boolean isNetSearch() {
        return isNetSearch;
    }

    public void setNetSearch(boolean netSearch) {
        isNetSearch = netSearch;
    }

    /**
     * If the search types are not loaded yet, loading them comes first; onGetSearchTypeSuccess
     * then searches if a key is set. With types loaded, an empty key does nothing.
     */
    public void clickKeyBoardToSearch(boolean isOneType) {
        //点击键盘前还没获取到类别
        if (searchTypeV30 == null) {
            getRecommendSearchType(scene);
        } else {
            if (TextUtils.isEmpty(searchKey)) {
                return;
            } else {
                doSearch(isOneType);
            }
        }
    }

    private void doSearch(boolean isOneType) {
        // Start time is kept so local and network completion logs can report elapsed time since
        // this point.
        time_startSearch = System.currentTimeMillis();
        ToonLog.log_d(TimeLog,"本地搜索开始：" + time_startSearch);
        if (isNetSearch) {
            //网络搜索只在小组即时搜索或语音输入时由这里发起
            if (searchType != null && searchType.contains("bbs") && isBbsIntimeSearch || isXunfei) {
                getKeyWordSearchResult(2);
            }
        } else if (!isNetSearch) {
            searchLocalType(isOneType);
        }
    }

    /**
     * Used after search types load or on voice input: unlike doSearch it always starts a network
     * search when isNetSearch is set, and searches all local types otherwise.
     */
    private void doSearchForXunFei() {
        getView().showVoiceImg(false);
        if (isNetSearch) {
            getKeyWordSearchResult(2);
        } else if (!isNetSearch) {
            searchLocalType(false);
        }
    }


    private void searchLocalType(boolean isOneType) {
        startPage = 0;//本地搜索没有分页，这里置为0不用担心在网络类别搜索时切换到本地搜索的索引不正确
        isNetSearch = false;
        // Resetting the counter and preSearchKey lets afterAllResultBack show this search's
        // results once all expected types reply.
        resultBackCount = 0;
        preSearchKey = null;
        keyWordResultList.clear();
        localNoOrderMap.clear();
        // A cache hit for this key restores the results, type and card list without querying;
        // refreshView then redraws from the cached flags and counts.
        SearchResultCacheBean cacheBean = getCache();
        if (cacheBean != null) {
            keyWordResultList.addAll(cacheBean.getResultList());
            searchType = cacheBean.getSearchType();
            // Card items are re-collected from the cached results so the content filter in
            // refreshView receives the cards for this key.
            targetCardList = new ArrayList<>();
            for (GsResultCommonBeanImpl bean : keyWordResultList) {
                if (bean instanceof GsTNPFeed) {
                    targetCardList.add((GsTNPFeed) bean);
                }
            }
            //如果只有一个筛选类别，刷新筛选按钮
            refreshView(cacheBean.isCard(), cacheBean.getCardFilterTabList(), cacheBean.getSearchTypeCount());
        } else {
            if (isOneType) { //响应点击单类别推荐搜索
                // A single clicked type is the only reply expected, so the completion count is 1.
                searchInLocalForAllType(1, searchType);
            } else { //点击enter查询本地本地的所有类别
                // Only local inner types count toward the expected total, since network types
                // never report back here.
                int size = 0;
                for (RecommandSearchType30.InnerSearchTypeBean typeBean : innerSearchTypeList) {
                    if (!ActivityUtil.checkSearchTypeIsNet(typeBean.getCode())) {
                        size++;
                    }
                }
                // Every inner type is dispatched, but network codes match no branch in
                // searchInLocalForAllType and so never reply; e.g. with card_local, group_local
                // and one network code, size is 2 and results show after the two local replies.
                for (RecommandSearchType30.InnerSearchTypeBean typeBean : innerSearchTypeList) {
                    searchInLocalForAllType(size, typeBean.getCode());
                }
            }
        }
    }

    /**
     * Runs one local query for the given type off the main thread and handles its reply on the
     * main thread; each reply stores non-empty hits in localNoOrderMap, bumps resultBackCount and
     * checks whether all size expected types have replied.
     */
    private void searchInLocalForAllType(final int size, final String searchType) {
        chatLogFirstBack = true;
        if ("card_local".equals(searchType)) {
            final long beforeKeyCard = System.currentTimeMillis();
            Subscription cardSubscription = Observable
                    .fromCallable(new Callable<ArrayList<GsTNPFeed>>() {
                        @Override
                        public ArrayList<GsTNPFeed> call() throws Exception {
                            return getModel().getTargetCardList(allCardList, searchKey, 3, 0);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<GsTNPFeed>>() {
                        @Override
                        public void call(ArrayList<GsTNPFeed> gsTNPFeeds) {
                            targetCardList = gsTNPFeeds;
                            resultBackCount++;
                            // Empty card results are not stored, so they neither appear in the
                            // merged list nor add to the type count.
                            if (targetCardList != null && !targetCardList.isEmpty()) {
                                localNoOrderMap.put("card_local", targetCardList);
                            }
                            ToonLog.log_d(TimeLog,"==异步名片总耗时-方法调用：" + (System.currentTimeMillis() - beforeKeyCard));
                            afterAllResultBack(size);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_e(tag, "名片查询异常" + throwable.getMessage());
                        }
                    });
            addObserver(cardSubscription);
        } else if ("group_local".equals(searchType)) {
            final long beforeKeyGroup = System.currentTimeMillis();
            Subscription bbsSubscription = Observable
                    .fromCallable(new Callable<ArrayList<GreatSearchKeyWordResult.BbsBean>>() {

                        @Override
                        public ArrayList<GreatSearchKeyWordResult.BbsBean> call() throws Exception {
                            return getModel().getMyForumList(searchKey, allForumList, 3);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<GreatSearchKeyWordResult.BbsBean>>() {
                        @Override
                        public void call(ArrayList<GreatSearchKeyWordResult.BbsBean> bbsBeen) {
                            localBBsList = bbsBeen;
                            resultBackCount++;
                            if (localBBsList != null && !localBBsList.isEmpty()) {
                                localNoOrderMap.put("group_local", localBBsList);
                            }
                            ToonLog.log_d(TimeLog,"==异步小组总耗时-方法调用：" + (System.currentTimeMillis() - beforeKeyGroup));
                            afterAllResultBack(size);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_e(tag, "小组查询异常" + throwable.getMessage());
                        }
                    });
            addObserver(bbsSubscription);
        } else if ("group_chat_local".equals(searchType)) {
            final long beforeKeyGChat = System.currentTimeMillis();
            Observable.create(new Observable.OnSubscribe<ArrayList<GsGroupChatBean2>>() {

                @Override
                public void call(final Subscriber<? super ArrayList<GsGroupChatBean2>> subscriber) {
                    // The model reports through a callback, so the Observable emits once per
                    // callback delivery rather than completing.
                    getModel().getGroupChatStr("0", searchKey, 3, new GreatSearchModel.ResultCallBack<ArrayList<GsGroupChatBean2>>() {

                        @Override
                        public void getResult(ArrayList<GsGroupChatBean2> obj) {
                            subscriber.onNext(obj);
                        }
                    });
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<GsGroupChatBean2>>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToonLog.log_d(tag, "群聊查询错误" + e.getMessage());
                        }

                        @Override
                        public void onNext(ArrayList<GsGroupChatBean2> gsGroupChatBeen2) {
                            targetGroupChatList = gsGroupChatBeen2;
                            // Only a non-empty group chat result is stored, as for the other
                            // types.
                            if (targetGroupChatList != null && !targetGroupChatList.isEmpty()) {
                                localNoOrderMap.put("group_chat_local", targetGroupChatList);
                            }
                            resultBackCount++;

                            ToonLog.log_d(TimeLog,"==异步群聊总耗时-方法调用：" + (System.currentTimeMillis() - beforeKeyGChat));
                            afterAllResultBack(size);
                        }
                    });
        } else if ("chatLog_local".equals(searchType)) {
            final long beforeKeyGChat = System.currentTimeMillis();
            Observable.create(new Observable.OnSubscribe<ArrayList<GsChatLogBean>>() {

                @Override
                public void call(final Subscriber<? super ArrayList<GsChatLogBean>> subscriber) {
                    getModel().getChatLog(searchKey, 3, new GreatSearchModel.ResultCallBack<ArrayList<GsChatLogBean>>() {
                        @Override
                        public void getResult(ArrayList<GsChatLogBean> obj) {
                            subscriber.onNext(obj);
                        }
                    });
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<GsChatLogBean>>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToonLog.log_d(tag, "群聊查询错误" + e.getMessage());
                        }

                        @Override
                        public void onNext(ArrayList<GsChatLogBean> gsChatLogBeen2) {
                            targetChatLogList = gsChatLogBeen2;
                            if (targetChatLogList != null && !targetChatLogList.isEmpty()) {
                                localNoOrderMap.put("chatLog_local", targetChatLogList);
                            }
                            // Later deliveries of the chat log still update the stored list and
                            // call afterAllResultBack, but do not count again; once results were
                            // shown, preSearchKey equals searchKey and nothing is redrawn.
                            if(chatLogFirstBack) {
                                resultBackCount++;
                                chatLogFirstBack = false;
                            }

                            ToonLog.log_d(TimeLog,"==异步聊天记录总耗时-方法调用：" + (System.currentTimeMillis() - beforeKeyGChat));
                            afterAllResultBack(size);
                        }
                    });
        }
    }

    public void setPreSearchKey(String preSearchKey) {
        this.preSearchKey = preSearchKey;
    }

    /**
     * Shows results only when the reply count equals the expected count and the current key has
     * not already been shown; recording the key first stops repeated replies for the same key from
     * redrawing.
     */
    private void afterAllResultBack(int size) {

        if (resultBackCount == size) {
            if (!TextUtils.equals(preSearchKey, searchKey)) {
                preSearchKey = searchKey;
                //本地搜索数据处理完成后显示
                showLocalResult(size);
                getView().dismissLoadingDialog();
            }
        }
    }

    /**
     * Builds the merged list on the main thread. On the main thread it then refreshes the view
     * and caches the result under the current key.
     */
    private void showLocalResult(final int size) {
        Subscription scription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return handleLocalDataBeforeShow();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCard) {
                        // localNoOrderMap.size() is the number of local types that had hits, used
                        // as the type count for the adapter and the empty check.
                        refreshView(isCard, getModel().getCardFilterTabList(), localNoOrderMap.size());
                        ToonLog.log_d(TimeLog,"本地查询全部结束：" + (System.currentTimeMillis() - time_startSearch));
                        //将数据放缓存
                        putCache(isCard, getModel().getCardFilterTabList(), localNoOrderMap.size());
                    }
                });
        addObserver(scription);
    }

    /**
     * Rebuilds keyWordResultList from localNoOrderMap: for a single clicked type only that type's
     * hits, otherwise each inner type in sorted order with at most three hits each, and always
     * ends with footerBean; the returned flag is true only when the last non-empty type processed
     * is card_local.
     */
    private boolean handleLocalDataBeforeShow() {
        long beforeShow = System.currentTimeMillis();
        keyWordResultList.clear();
        List list;
        boolean isCard = false;
        if (isOneTypeLocalSearch) { //点击了某一个本地类别
            list = localNoOrderMap.get(searchType);
            if (list != null) {
                if (!list.isEmpty()) {
                    if (TextUtils.equals("card_local", searchType)) {
                        isCard = true;
                    } else {
                        isCard = false;
                    }
                    traverseLocalSearchList(searchType, list);
                }
            }
        } else {  //多类别一起展示,每个类别最多取前三
            // Iterating innerSearchTypeList rather than the map keeps the display order of the
            // sorted type configuration.
            for (int i = 0; i < innerSearchTypeList.size(); i++) {
                String type = innerSearchTypeList.get(i).getCode();
                list = localNoOrderMap.get(type);
                if (list != null) {
                    if (!list.isEmpty()) {
                        if (TextUtils.equals("card_local", type)) {
                            isCard = true;
                        } else {
                            isCard = false;
                        }
                        traverseLocalSearchList(type, list);
                    }
                }
            }
        }
        keyWordResultList.add(footerBean);
        return isCard;
    }

    /**
     * Shows the content filter only when exactly one type is active and the items are cards,
     * filtering targetCardList; then records the search event, updates the adapter mode and posts
     * the show-result message.
     */
    private void refreshView(boolean isItemViewCard, ArrayList<String> cardFilterList, int cardTypeCount) {
        if (getSearchTypeLength() == 1 && isItemViewCard) {
            getView().showContentFilter();
            getView().getContentFilter().setTabLayout(cardFilterList, (List) targetCardList, 16, myOnResultFilterCallBack);
        } else {
            getView().hideContentFilter();
        }
        // The last-but-one argument marks whether the search had any hits: the first literal when
        // the count is zero, the second otherwise.
        BuriedPointUtil.sensorsDataBuried(scene, searchType, searchKey, GreatSearchModel.getSearchTypeInChinese(searchType), cardTypeCount == 0 ? "无" : "有", "ClickSearch");
        resetKeyWordAndNotifyGsCommonAdapter(cardTypeCount, true);
        handleMsgToShowResultView(cardTypeCount, true, searchType);
        ToonLog.log_d(TimeLog,"本地查询结束：" + (System.currentTimeMillis() - time_startSearch));
    }

    /**
     * Zero types with data shows the no-result error only on the first page, outside bbs instant
     * search and when at most one type is active; one type puts the adapter in single-type mode,
     * more than one in grouped mode.
     */
    private void resetKeyWordAndNotifyGsCommonAdapter(final int typeSize, boolean isLocalSearch) {
        if (typeSize == 0) { //该筛选类别无数据
            getGsCommonAdapter().setSearchKey(searchKey);
            if(startPage == 0 && !getBbsIntimeSearch()) {
                if(getSearchTypeLength() <= 1) {
                    getView().showErroView("无结果", 1);
                }
            }
        } else if (typeSize == 1) { //该筛选类别只有一种类别数据
            getGsCommonAdapter().setIsOneType(true, getSearchKey(), searchType);
        } else if (typeSize > 1) { //该筛选类别有多种类别数据
            getGsCommonAdapter().setIsOneType(false, getSearchKey(), searchType);
        }

    }

    /**
     * Counts comma-separated codes in searchType; e.g. "card_local,group_local" gives 2, and null
     * or empty gives 0.
     */
    private int getSearchTypeLength() {
        if (!TextUtils.isEmpty(searchType)) {
            return searchType.split(",").length;
        }
        return 0;
    }

    //某一类别的数据最多显示三条
    private void traverseLocalSearchList(String type, List list) {
        // Caps each group at three items: a list of five yields indices 0 to 2, groupSize 3 and
        // hasMore true, while a list of two yields groupSize 2 and hasMore false. Each element is
        // cast, so the stored lists must hold GsResultCommonBeanImpl items.
        boolean more = false;
        int listSize = list.size();
        if (listSize > 3) {
            listSize = 3;
            more = true;
        }
        for (int i = 0; i < listSize; i++) {
            GsResultCommonBeanImpl bean = (GsResultCommonBeanImpl) list.get(i);
            bean.setGroupSize(listSize);
            bean.setIndexInGroup(i);
            bean.setHasMore(more);
            bean.setFromLocalSearch(true);
            // The item type comes from GreatSearchModel.enNumMap by type code, so each local type
            // code must have an entry there.
            bean.setItemType(GreatSearchModel.enNumMap.get(type));
            bean.setGroupSearchType(type);
            keyWordResultList.add(bean);
        }
    }

    /**
     * Hands the display step to the activity's handler as a MSG_SHOW_RESULT message carrying the
     * count, local flag and type, sent with no delay.
     */
    public void handleMsgToShowResultView(int cardTypeCount, boolean isLocalSearch, String searchType) {
        getView().getmHandler().removeCallbacksAndMessages(2);
        ShowResultViewParams params = new ShowResultViewParams(cardTypeCount, isLocalSearch, searchType);
        Message msg = getView().getmHandler().obtainMessage();
        msg.what = GreatSearchActivity.MSG_SHOW_RESULT;
        msg.obj = params;
        getView().getmHandler().sendMessageDelayed(msg, 0);
    }

    /**
     * Cache is keyed by the current search key; null means no local search for that key has been
     * cached yet.
     */
    private SearchResultCacheBean getCache() {
        return localResultCacheMap.get(searchKey);
    }

    /**
     * Caching runs only after the full card load has filled allCardListCopy; the result list is
     * deep-copied off the main thread so later clearing of keyWordResultList does not empty the
     * cached entry.
     */
    private void putCache(final boolean isItemViewCard, final ArrayList<String> cardFilterList, final int cardFilterTypeCount) {
        final long bg = System.currentTimeMillis();
        if (allCardListCopy != null && !allCardListCopy.isEmpty()) {
            Subscription cacheSubscription = Observable.fromCallable(new Callable<ArrayList<GsResultCommonBeanImpl>>() {
                @Override
                public ArrayList<GsResultCommonBeanImpl> call() throws Exception {
                    return ActivityUtil.deepCopy(keyWordResultList);
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ArrayList<GsResultCommonBeanImpl>>() {
                        @Override
                        public void call(ArrayList<GsResultCommonBeanImpl> gsResultCommonBeans) {
                            SearchResultCacheBean cacheBean = new SearchResultCacheBean();
                            cacheBean.setCard(new Boolean(isItemViewCard));
                            cacheBean.setSearchType(new String(getSearchType()));
                            cacheBean.setResultList(gsResultCommonBeans == null ? new ArrayList<GsResultCommonBeanImpl>() : gsResultCommonBeans);
                            ArrayList<String> cList = ActivityUtil.deepCopy(cardFilterList);
                            cacheBean.setCardFilterTabList(cList == null ? new ArrayList<String>() : cList);
                            cacheBean.setSearchTypeCount(new Integer(cardFilterTypeCount));
                            // The entry is stored under searchKey as read when this action runs on
                            // the io scheduler.
                            localResultCacheMap.put(searchKey, cacheBean);
                            ToonLog.log_d(TimeLog,"缓存耗时：" + (System.currentTimeMillis() - bg));
                        }
                    });
            addObserver(cacheSubscription);
        }

    }

    /**
     * Created lazily once with keyWordResultList, the current key, scene and type; a tab click
     * inside the adapter replaces its list with the filtered results.
     */
    public GsCommonAdapter getGsCommonAdapter() {
        if (gsCommonAdapter == null) {
            gsCommonAdapter = new GsCommonAdapter(getContext(), keyWordResultList, searchKey, scene, searchType, false, new GsCommonAdapter.OnSearchItemClickListener() {

                @Override
                public void afterTabClick(List<GsResultCommonBeanImpl> filterResultList) {
                    gsCommonAdapter.resetList(filterResultList);
                }
            });
        }
        return gsCommonAdapter;
    }

    /**
     * Wraps the same GsCommonAdapter so header and footer views can be added around the result
     * rows.
     */
    public HeaderAndFooterRecyclerViewAdapter getHeaderFooterAdapter() {
        if (headerFooterAdapter == null) {
            headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(getGsCommonAdapter());
        }
        return headerFooterAdapter;
    }

    public ListnerUtils.OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    /**
     * Comma-separated active type codes; a value containing "local" makes searches local, anything
     * else network.
     */
    private String searchType;

    public String getSearchType() {
        return searchType;
    }

    /**
     * Derives mode from the code: any value containing "local" turns network search off,
     * everything else (including null) turns it on; exactly "bbs" also enables bbs instant search.
     */
    public void setSearchType(String searchType) {
        if (searchType != null && searchType.contains("local")) {
            isNetSearch = false;
        } else {
            isNetSearch = true;
        }
        this.searchType = searchType;

        if(TextUtils.equals(this.searchType, "bbs")) {
            isBbsIntimeSearch = true;
        }else {
            isBbsIntimeSearch = false;
        }
    }

    /**
     * An empty key is ignored so the last non-empty key is kept, but the voice-input flag is
     * always updated.
     */
    public void setSearchKey(String searchKey, boolean isXunfei) {
        this.isXunfei = isXunfei;
        if(!TextUtils.isEmpty(searchKey)) {
            this.searchKey = searchKey;
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Counts the recommended type codes; e.g. "bbs,information" gives 2, and null gives 0.
     */
    public int getAllTypeLength() {
        if (outerSearchType != null) {
            return outerSearchType.split(",").length;
        }
        return 0;
    }

    public String getOuterSearchType() {
        return outerSearchType;
    }

    /**
     * Joins recommended type codes with commas and no trailing comma, e.g. [bbs, information]
     * becomes "bbs,information".
     */
    private void appendOuterSearchType() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recommendSearchList.size(); i++) {
            sb.append(recommendSearchList.get(i).getCode());
            if (i != recommendSearchList.size() - 1) {
                sb.append(",");
            }
        }
        outerSearchType = sb.toString();
    }

    /**
     * Each hint is read from the configuration center with the string resource as default, and the
     * resource is used again if the configured value is empty; keys are type codes and scene
     * constants.
     */
    private void initSearchTypeHintMap() {
        String hint_bbs_searchType = ToonConfigs.getInstance().getString("search_hint_bbs_searchType", getContext().getString(R.string.hint_bbs_searchType));
        if (TextUtils.isEmpty(hint_bbs_searchType)) {
            hint_bbs_searchType = getContext().getString(R.string.hint_bbs_searchType);
        }
        searchTypeHitMap.put("bbs", hint_bbs_searchType);

        String hint_infomation_searchType = ToonConfigs.getInstance().getString("search_hint_infomation_searchType", getContext().getString(R.string.hint_infomation_searchType));
        if (TextUtils.isEmpty(hint_infomation_searchType)) {
            hint_infomation_searchType = getContext().getString(R.string.hint_infomation_searchType);
        }
        searchTypeHitMap.put("information", hint_infomation_searchType);

        String hint_content_searchType = ToonConfigs.getInstance().getString("search_hint_content_searchType", getContext().getString(R.string.hint_content_searchType));
        if (TextUtils.isEmpty(hint_content_searchType)) {
            hint_content_searchType = getContext().getString(R.string.hint_content_searchType);
        }
        searchTypeHitMap.put("content", hint_content_searchType);

        String hint_place_searchType = ToonConfigs.getInstance().getString("search_hint_place_searchType", getContext().getString(R.string.hint_place_searchType));
        if (TextUtils.isEmpty(hint_place_searchType)) {
            hint_place_searchType = getContext().getString(R.string.hint_place_searchType);
        }
        searchTypeHitMap.put("place", hint_place_searchType);

        String hint_card_searchType = ToonConfigs.getInstance().getString("search_hint_card_searchType", getContext().getString(R.string.hint_card_searchType));
        if (TextUtils.isEmpty(hint_card_searchType)) {
            hint_card_searchType = getContext().getString(R.string.hint_card_searchType);
        }
        searchTypeHitMap.put("card_local", hint_card_searchType);

        String hint_groupChat_local_searchType = ToonConfigs.getInstance().getString("search_hint_groupChat_local_searchType", getContext().getString(R.string.hint_groupChat_local_searchType));
        if (TextUtils.isEmpty(hint_groupChat_local_searchType)) {
            hint_groupChat_local_searchType = getContext().getString(R.string.hint_groupChat_local_searchType);
        }
        searchTypeHitMap.put("group_chat_local", hint_groupChat_local_searchType);

        String hint_chatLog_local_searchType = ToonConfigs.getInstance().getString("search_hint_chatLog_local_searchType", getContext().getString(R.string.hint_chatLog_local_searchType));
        if (TextUtils.isEmpty(hint_chatLog_local_searchType)) {
            hint_chatLog_local_searchType = getContext().getString(R.string.hint_chatLog_local_searchType);
        }
        searchTypeHitMap.put("chatLog_local", hint_chatLog_local_searchType);


        String hint_noticeHome_scene = ToonConfigs.getInstance().getString("search_hint_noticeHome_scene", getContext().getString(R.string.hint_noticeHome_scene));
        if (TextUtils.isEmpty(hint_noticeHome_scene)) {
            hint_noticeHome_scene = getContext().getString(R.string.hint_noticeHome_scene);
        }
        searchTypeHitMap.put(Constant.SCENE_NOTICEHOME, hint_noticeHome_scene);

        String hint_content_scene = ToonConfigs.getInstance().getString("search_hint_content_scene", getContext().getString(R.string.hint_content_scene));
        if (TextUtils.isEmpty(hint_content_scene)) {
            hint_content_scene = getContext().getString(R.string.hint_content_scene);
        }
        searchTypeHitMap.put(Constant.SCENE_TRENDSHOME, hint_content_scene);

        String hint_book_scene = ToonConfigs.getInstance().getString("search_hint_book_scene", getContext().getString(R.string.hint_book_scene));
        if (TextUtils.isEmpty(hint_book_scene)) {
            hint_book_scene = getContext().getString(R.string.hint_book_scene);
        }
        searchTypeHitMap.put(Constant.SCENE_BOOK, hint_book_scene);

        String hint_findHome_scene = ToonConfigs.getInstance().getString("search_hint_findHome_scene", getContext().getString(R.string.hint_findHome_scene));
        if (TextUtils.isEmpty(hint_findHome_scene)) {
            hint_findHome_scene = getContext().getString(R.string.hint_findHome_scene);
        }
        searchTypeHitMap.put(Constant.SCENE_FINDHOME, hint_findHome_scene);
    }

    public Map<String, String> getSearchTypeHitMap() {
        return searchTypeHitMap;
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Reads scene and key from the intent, prepares the model's type configuration for the scene,
     * and shows local recommendations except in the trends-home scene; with no key and no types
     * loaded yet, it loads them, which then shows the recommendation or hot-word view.
     */
    public void getIntentData(Intent intent) {
        getView().showBackImg(false);
        scene = intent.getStringExtra("scene");
        searchKey = intent.getStringExtra("searchKey");
        getModel().initRecommenSearchTypeV30(scene);
        if (!TextUtils.equals(scene, Constant.SCENE_TRENDSHOME)) {
            setLocalRecommandData();
        }
        if (!TextUtils.isEmpty(searchKey)) {
            getView().setEdtContent(searchKey);
        } else {
            if (searchTypeV30 == null) {
                getRecommendSearchType(scene);
            }
        }
        BuriedPointUtil.sensorsDataBuriedV4(scene, null, null, "SearchBoxClick");
    }

    /**
     * Recommendation items come from the model; the layout manager is sized to their count before
     * the adapter is refreshed, and the recommend view is shown even when the list is empty.
     */
    private void setLocalRecommandData() {
        localRecommendSearchList = getModel().getLocalRecommendSearchList();
        if (localRecommendSearchList != null && !localRecommendSearchList.isEmpty()) {
            getView().setRvLayoutManager(localRecommendSearchList.size());
            getRecommendSearchAdapter().notifyDataSetChanged();
        }
        getView().showRecommendView();
    }

    public String getScene() {
        return scene;
    }

    /**
     * The adapter is built once, but a new click presenter is attached on every call.
     */
    public RecommendSearchAdapter getRecommendSearchAdapter() {
        if (recommendSearchAdapter == null) {
            recommendSearchAdapter = new RecommendSearchAdapter(getContext(), localRecommendSearchList, R.layout.layout_recommend_search);
        }
        recommendSearchAdapter.setItemPresenter(new RecommendSearchItemClickPresenter());
        return recommendSearchAdapter;
    }

    /**
     * Created once over hotBbsList; clicking an entry opens that forum's main page and records the
     * click.
     */
    public CommonAdapter<HotBbsBean.HotGroupdataBean> getHotBbsRecommendAdapter() {
        if (hotBbsRecommendAdapter == null) {
            hotBbsRecommendAdapter = new HotBbsRecommenAdapter(getContext(), hotBbsList, R.layout.item_hot_bbs, new HotBbsRecommenAdapter.OnHotBbsItemClickCallBack() {
                @Override
                public void onHotBbsItemclick(HotBbsBean.HotGroupdataBean bean) {
                    GreatSearchRouter.openBbsMainActivity((Activity) getContext(), "", bean.getFeedId());
                    BuriedPointUtil.sensorsDataBuriedV4(scene, GreatSearchModel.getSearchTypeInChinese(searchType), bean.getGroupName(), "HotSearchRecommendedClick");
                }
            });
        }
        return hotBbsRecommendAdapter;
    }

    public CommonAdapter<String> getHotWordRecommendAdapter() {
        if (hotWordRecommendAdapter == null) {
            // Clicking a hot word fills the edit box, makes it the key and runs a fresh network
            // search (mode 2).
            hotWordRecommendAdapter = new HotWordRecommendAdapter(getContext(), hotWordList, R.layout.view_hot_word, new HotWordRecommendAdapter.OnHotWordClickCallBack() {

                @Override
                public void onHotWordClick(String hotWord) {
                    getView().setEdtContent(hotWord);
                    setSearchKey(hotWord, false);
                    getKeyWordSearchResult(2);
                    BuriedPointUtil.sensorsDataBuriedV4(scene, GreatSearchModel.getSearchTypeInChinese(searchType), hotWord, "HotSearchRecommendedClick");
                }
            });
        }
        return hotWordRecommendAdapter;
    }

    /**
     * 获取推荐搜索类别：配置中心、sp缓存、本地配置依次兜底
     */
    public void getRecommendSearchType(String scenen) {
        // Resolution order: configuration center, then the preference cache, then the model's
        // local lists; a config result without inner types is discarded so the fallbacks are
        // tried.
        searchTypeV30 = getModel().getConfigCenterSearchType(scenen); //先从配置中心获取，若没获取到再去sp里取
        if (searchTypeV30 == null) {
            searchTypeV30 = (RecommandSearchType30) spUtil.getClass(scene, RecommandSearchType30.class);
        } else {
            List<RecommandSearchType30.InnerSearchTypeBean> beenList = searchTypeV30.getInnerSearchType();
            List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchTypeBean = searchTypeV30.getRecommendSearchType();
            if (beenList != null && beenList.size() > 0) {
                // Only a usable config result with inner types is persisted, so the cache fallback
                // never stores an empty configuration.
                spUtil.putClass(scenen, searchTypeV30);
            } else {
                searchTypeV30 = null;
            }
        }

        if (searchTypeV30 == null) {
            searchTypeV30 = new RecommandSearchType30(); //若配置中心和sp都没获取到，使用本地配置
            searchTypeV30.setInnerSearchType(getModel().getLocalInnerSearchTypeList());
            searchTypeV30.setRecommendSearchType(getModel().getLocalRecommendSearchTypeList());
        }
        // Always called with a non-null configuration at this point; the numeric argument is not
        // used by the handler.
        onGetSearchTypeSuccess(searchTypeV30, 4);

    }


    /**
     * Applies a type configuration: re-enables and focuses the input, rebuilds the recommended and
     * inner type lists, tabs, names and type strings, then either searches for the current key or
     * shows the idle view.
     */
    private void onGetSearchTypeSuccess(RecommandSearchType30 searchType30Bean, int failType) {
        long recommandTypeBack = System.currentTimeMillis();

        getView().setEdtEnable(true);
        searchTypeV30 = searchType30Bean;
        getView().showSoftInput();
        innerSearchTypeList.clear();
        recommendSearchList.clear();

        if (searchTypeV30 == null) {
            searchTypeV30 = new RecommandSearchType30(); //若配置中心和sp都没获取到，使用本地配置
            searchTypeV30.setInnerSearchType(getModel().getLocalInnerSearchTypeList());
            searchTypeV30.setRecommendSearchType(getModel().getLocalRecommendSearchTypeList());
        }

        List<RecommandSearchType30.RecommendSearchTypeBean> listOld = searchTypeV30.getRecommendSearchType();
        // Both type lists are sorted in place before copying, so display order, tab order and the
        // comma-joined codes follow the beans' natural ordering.
        Collections.sort(listOld);
        recommendSearchList.addAll(listOld);
        // The footer shows the recommended types, so it gets the same sorted list.
        footerBean.setDatas(listOld);
        appendOuterSearchType();
        List<RecommandSearchType30.InnerSearchTypeBean> list = searchTypeV30.getInnerSearchType();
        Collections.sort(list);
        innerSearchTypeList.addAll(list);
        initNumCzMap();
        int size = innerSearchTypeList.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            RecommandSearchType30.InnerSearchTypeBean innerSearchTypeBean = innerSearchTypeList.get(i);
            String code = innerSearchTypeBean.getCode();
            TabBean bean = new TabBean(innerSearchTypeBean.getName(), code, innerSearchTypeBean.getSort());
            tabList.add(bean);
            tabNameMap.put(code, innerSearchTypeBean.getName());
            // Builds the comma-joined inner code string, e.g. codes card_local and bbs give
            // "card_local,bbs".
            if (i == size - 1) {
                sb.append(code);
            } else {
                sb.append(code + ",");
            }
            // isNetSearch ends the loop reflecting only the last code, and setSearchType below
            // sets it again from the whole joined string.
            isNetSearch = ActivityUtil.checkSearchTypeIsNet(code);
        }
        setNetSearch(isNetSearch);
        setInnerSearchType(sb.toString());

        getView().setEdtHint(scene);
        setSearchType(getInnerSearchType());

        ToonLog.log_d(tag, "网络推荐搜索类别结果中是否有关键字：" + searchKey);
        // With a key already present (from the intent or voice input) the search starts
        // immediately; otherwise the hot-word view (trends home) or recommend view is shown and
        // the loading dialog closed.
        if (!TextUtils.isEmpty(searchKey)) {
            doSearchForXunFei();
        } else {
            if (TextUtils.equals(scene, Constant.SCENE_TRENDSHOME)) {
                getView().showEmptyViewInDiff(1, getInnerSearchType());
                getHotWordListLocal2Net("content");
            } else {
                getView().showRecommendView();
            }
            getView().dismissLoadingDialog();
            ToonLog.log_d("", "搜类别onGetSearchTypeSuccess隐藏菊花");
        }
        ToonLog.log_d(TimeLog,"推荐搜索类别请求完成后，处理+显示耗时："+(System.currentTimeMillis() - recommandTypeBack));
    }

    /**
     * Rebuilds the shared code-to-name map from scratch: one fixed entry, then recommended types,
     * then inner types, so an inner type's name wins when a code appears in both.
     */
    private void initNumCzMap() {
        GreatSearchModel.typeEnCzMap.clear();
        GreatSearchModel.typeEnCzMap.put("information_post", getContext().getString(R.string.typeenczmap_p_information_post));
        if (recommendSearchList != null) {
            int size = recommendSearchList.size();
            for (int i = 0; i < size; i++) {
                GreatSearchModel.typeEnCzMap.put(recommendSearchList.get(i).getCode(), recommendSearchList.get(i).getName());
            }
        }

        if (innerSearchTypeList != null) {
            int size = innerSearchTypeList.size();
            for (int i = 0; i < size; i++) {
                GreatSearchModel.typeEnCzMap.put(innerSearchTypeList.get(i).getCode(), innerSearchTypeList.get(i).getName());
            }
        }
    }

    /**
     * Prefixes the search label to the type's hint; an unknown type yields the label alone.
     */
    public String getHintText(String searchType) {
        hintText = getContext().getString(R.string.search) + (TextUtils.isEmpty(searchTypeHitMap.get(searchType)) ? "" : searchTypeHitMap.get(searchType));
        return hintText;
    }

    /**
     * preSearch:(预请求)
     */
    public void preSearch() {
        // Sends one pre-search request per recommended type using the current key, scene and page;
        // replies and errors are ignored.
        if (recommendSearchList != null) {
            int size = recommendSearchList.size();
            for (int i = 0; i < size; i++) {
                doPreSearch(recommendSearchList.get(i).getCode());
            }
        }
    }

    private void doPreSearch(String searchType) {
        GsKeyWordResultInput resultInput = getModel().getGsKeyWordResultInput(allCardList, searchType, searchKey, scene, startPage, Constant.rows);
        getModel().preSearch(resultInput).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }


    /**
     * getKeyWordSearchResult 网络搜索关键字
     *
     * @param isUpRefresh 1:onFail后点击刷新重新加载
     *                    2:键盘搜索
     *                    3:上拉加载更多
     */
    public void getKeyWordSearchResult(int isUpRefresh) {
        // Mode 1 retries after failure, 2 is a fresh keyboard search, 3 loads the next page; the
        // loading dialog is skipped for bbs instant search and for paging.
        netStartTime = System.currentTimeMillis();
        if (!isBbsIntimeSearch && isUpRefresh != 3) { //异步小组不显示loading dialog
            getView().showLoadingDialog(true);
        }
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            // With no network the result handler receives a null result and fail type 0; a request
            // error passes 1 and a reply passes 4.
            onGetKeyWordResultSuccess(null, 0, isUpRefresh);
        } else {
            int rows = Constant.rows;
            if (isBbsIntimeSearch) {
                rows = 15; //小组即时搜索每次取15条
            }
            //点击enter之后置为0,上拉加载更多时start = startPage
            if (isUpRefresh == 2) {
                // A fresh search restarts at offset 0; paging reuses startPage, which
                // onGetKeyWordResultSuccess sets from the current list size.
                startPage = 0;
            }
            GsKeyWordResultInput resultInput = getModel().getGsKeyWordResultInput(allCardList, searchType, searchKey, scene, startPage, rows);
            Subscription searchSubscription = getModel().getKeyWordSearchResult(resultInput).subscribe(new Subscriber<GreatSearchKeyWordResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToonLog.log_d(tag, "搜关键字onError隐藏菊花,加载失败:" + e.getMessage());
                    onGetKeyWordResultSuccess(null, 1, isUpRefresh);
                }

                @Override
                public void onNext(GreatSearchKeyWordResult bean) {
                    onGetKeyWordResultSuccess(bean, 4, isUpRefresh);
                }
            });
            addObserver(searchSubscription);
        }
    }


    /**
     * Turns a network reply (or null on failure) into common items, resets the filter tabs to
     * "all" plus the reply's types, and updates list, paging offset, adapter mode, filter view and
     * result message.
     */
    private void onGetKeyWordResultSuccess(GreatSearchKeyWordResult resultBean, final int failType, final int isUpRefresh) {
        keyWordResultBean = resultBean;
        contentFilterTypes.clear();
        contentFilterTypes.add("all");
        if (keyWordResultBean != null) {
            List<String> typelist = keyWordResultBean.getTypes();
            if (typelist != null) {
                contentFilterTypes.addAll(typelist);
            }
        }
        getModel().convert2CommonListForNet(keyWordResultBean, isBbsIntimeSearch, false, searchType, false, new GreatSearchModel.NetResultCallBack() {
            @Override
            public void onGetResult(List<GsResultCommonBeanImpl> resultList, int cardTypeCount) {
                //点click enter
                if (isUpRefresh == 2) {
                    if(!isBbsIntimeSearch) {
                        BuriedPointUtil.sensorsDataBuried(scene, searchType, searchKey, GreatSearchModel.getSearchTypeInChinese(searchType), cardTypeCount == 0 ? "无" : "有", "ClickSearch");
                    }
                    keyWordResultList.clear();
                    contentKeyResult.clear();
                } else if (isUpRefresh == 3) {
                    BuriedPointUtil.sensorsDataBuriedV4(scene, GreatSearchModel.getSearchTypeInChinese(searchType), null, "SearchPagination");
                }
                // An empty first page for a single non-bbs-instant type reports the failure to the
                // view and stops; other empty cases keep the current list.
                if (resultList == null || resultList.isEmpty()) {
                    if(startPage == 0 && !isBbsIntimeSearch) {
                        if(getSearchTypeLength()<=1) {
                            getView().onFail(failType, "");
                            return;
                        }
                    }
                    getView().dismissLoadingDialog();
                } else {
                    keyWordResultList.addAll(resultList);
                    contentKeyResult.addAll(keyWordResultList);
                }
                // With several types the footer is moved to the end and excluded from the offset:
                // 20 results plus footer gives size 21 and startPage 20; with one type startPage
                // is the list size.
                if (getSearchTypeLength() > 1) {
                    keyWordResultList.remove(footerBean);
                    keyWordResultList.add(footerBean);
                    startPage = keyWordResultList.size() - 1;
                } else {
                    startPage = keyWordResultList.size();
                }
                resetKeyWordAndNotifyGsCommonAdapter(cardTypeCount, false);
                // The content filter appears only for a single type whose first result has item
                // type 11, filtering the whole result list by the reply's types.
                if (getSearchTypeLength() == 1 && resultList != null && !resultList.isEmpty() && resultList.get(0).getItemType() == 11) {
                    getView().showContentFilter();
                    getView().getContentFilter().setTabLayout(contentFilterTypes, keyWordResultList, 17, myOnResultFilterCallBack);
                } else {
                    getView().hideContentFilter();
                }
                handleMsgToShowResultView(cardTypeCount, false, searchType);
            }
        });
        // Runs after the conversion call returns, so the dialog is also closed on the early-return
        // failure path.
        getView().dismissLoadingDialog();

    }

    public String getInnerSearchType() {
        return innerSearchType;
    }

    public void setInnerSearchType(String innerSearchType) {
        this.innerSearchType = innerSearchType;
    }

    /**
     * Search submitted from the input: the trimmed key replaces the stored one, bbs instant mode
     * is turned off, and only network mode starts a request here; local mode only hides the
     * keyboard.
     */
    private ListnerUtils.OnSearchListener onSearchListener = new ListnerUtils.OnSearchListener() {
        @Override
        public void onSearch(String searchKey) {
            if (!TextUtils.isEmpty(searchKey)) {
                GreatSearchPresenter.this.searchKey = searchKey.trim();
                if (!TextUtils.isEmpty(GreatSearchPresenter.this.searchKey)) {
                    GreatSearchPresenter.this.isBbsIntimeSearch = false;
                    if (isNetSearch) {
                        getKeyWordSearchResult(2);
                    }
                    getView().hideSoftInput();
                }
            }
        }
    };



    /**
     * Switches the screen to one recommended type: clears results and hot lists, sets the type,
     * then shows hot forums for bbs or hot words for other network types; local types only mark a
     * single-type local search.
     */
    private void performClickRecommendSearchItem(String typeName) {
        keyWordResultList.clear();
        hotWordList.clear();
        hotBbsList.clear();
        setSearchType(typeName);
        BuriedPointUtil.sensorsDataBuried("SearchRClick", typeName, searchKey, GreatSearchModel.getSearchTypeInChinese(typeName), null, "SearchRClick");
        // Overrides the mode that setSearchType derived from the "local" substring with the
        // utility's network check for this code.
        isNetSearch = ActivityUtil.checkSearchTypeIsNet(typeName);
        if (!isNetSearch) {
            isOneTypeLocalSearch = true;
        } else {
            isOneTypeLocalSearch = false;
            if (TextUtils.equals(typeName, "bbs")) {
                getHotBbsLocal2Net();
            } else {
                getHotWordListLocal2Net(typeName);
            }
        }
        pressSingleRecommandSearchType = true;
        getView().setEdtHint(typeName);
        getView().showEmptyViewInDiff(getAllTypeLength(), getSearchType());
    }


    /**
     * 推荐搜索类别点击
     */
    public class RecommendSearchItemClickPresenter {

        /**
         * Forwards a recommendation click to the presenter using the item's type code.
         */
        public void onRecommendSearchItemClick(RecommandSearchType30.RecommendSearchTypeBean typeBean) {
            String code = typeBean.getCode();
            performClickRecommendSearchItem(code);
        }

    }

    /**
     * Shows the hot forums stored in preferences first, if any, then refreshes them from the
     * network; bbs instant search is switched on for this type.
     */
    private void getHotBbsLocal2Net() {
        isBbsIntimeSearch = true;
        // Hot forums are stored under the empty key because they are shared by all types.
        HotBbsBean hotBbsBean = (HotBbsBean) spUtil.getClass("", HotBbsBean.class);
        if (hotBbsBean != null) {
            List<HotBbsBean.HotGroupdataBean> beenList = hotBbsBean.getHotGroupdata();
            if (beenList != null && !beenList.isEmpty()) {
                hotBbsList.clear();
                hotBbsList.addAll(hotBbsBean.getHotGroupdata());
                getHotBbsRecommendAdapter().notifyDataSetChanged();
            }
        }
        getHotBbsList();
    }


    /**
     * Shows hot words from the in-memory map, falling back to preferences for this type, then
     * always refreshes them from the network.
     */
    private void getHotWordListLocal2Net(String searchType) {
        isBbsIntimeSearch = false;
        List<String> wordList = hotWordMap.get(searchType);
        if (wordList != null) {
            getHotWordRecommendAdapter().setDatas(wordList);
        } else {
            HotWordBean hotWordBean = (HotWordBean) spUtil.getClass(searchType, HotWordBean.class);
            if (hotWordBean != null) {
                List<String> hotSearchWord = hotWordBean.getHotSearchWord();
                if (hotSearchWord != null && !hotSearchWord.isEmpty()) {
                    getHotWordRecommendAdapter().setDatas(hotSearchWord);
                }
            }
        }
        getHotWordList(searchType);
    }

    /**
     * Network hot words replace the adapter data only while hotWordList is empty; every non-empty
     * reply is persisted under the type and kept in hotWordMap for the next switch.
     */
    private void getHotWordList(final String searchType) {
        HotWordInput hotWordInput = new HotWordInput();
        hotWordInput.setSearchTypeNames(searchType);
        Subscription subscription = getModel().getHotWordList(hotWordInput).subscribe(new Subscriber<HotWordBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HotWordBean hotWordBean) {
                GreatSearchPresenter.this.hotWordBean = hotWordBean;
                if (GreatSearchPresenter.this.hotWordBean != null) {
                    List<String> hotSearchWord = GreatSearchPresenter.this.hotWordBean.getHotSearchWord();
                    if (hotSearchWord != null && !hotSearchWord.isEmpty()) {
                        if (hotWordList.isEmpty()) {
                            getHotWordRecommendAdapter().setDatas(hotSearchWord);
                        }
                        PreferenceUtil.getInstance().putClass(searchType, GreatSearchPresenter.this.hotWordBean);
                        hotWordMap.put(searchType, hotSearchWord);
                    }
                }
            }
        });
        addObserver(subscription);
    }

    /**
     * Requests up to 10 hot forums; a non-empty reply replaces the adapter data only while
     * hotBbsList is empty and is always saved under the shared empty key.
     */
    private void getHotBbsList() {
        HotWordInput hotBbsInput = new HotWordInput();
        hotBbsInput.setRow(10);
        Subscription subscription = getModel().getHotBbsList(hotBbsInput).subscribe(new Subscriber<HotBbsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HotBbsBean hotBbsBean) {
                if (hotBbsBean != null) {
                    List<HotBbsBean.HotGroupdataBean> hotGroupdata = hotBbsBean.getHotGroupdata();
                    if (hotGroupdata != null && !hotGroupdata.isEmpty()) {
                        if (hotBbsList.isEmpty()) {
                            getHotBbsRecommendAdapter().setDatas(hotGroupdata);
                        }
                        spUtil.putClass("", hotBbsBean); //所有的类别都是用的一样的热词列表
                    }
                }

            }
        });
        addObserver(subscription);
    }

    /**
     * Receives the content filter's selection and replaces the adapter's list with it, for both
     * card and network content filters.
     */
    public class MyOnResultFilterCallBack implements ContentFilterView.OnResultFiltedCallBack<GsResultCommonBeanImpl> {

        @Override
        public void onfiltedCallBack(List<GsResultCommonBeanImpl> filterList) {
            getGsCommonAdapter().resetList(filterList);
        }
    }
}
