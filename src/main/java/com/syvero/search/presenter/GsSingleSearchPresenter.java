/*
 * Drives a single-category search screen. It reads the category, keyword and scene from the
 * launching Intent, then either runs a local search over contacts, group chats, chat logs or
 * forums, or sends a paged keyword request through GreatSearchModel. First pages from both kinds
 * of search go through showResult, which replaces or appends resultList, decides the filter tabs
 * and moves the paging offsets start and localSearchStartPage. getPagedataRx appends later local
 * pages directly. Background work runs on Rx schedulers, and the search methods register their
 * subscriptions with addObserver.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.search.R;
import com.syvero.search.adapter.GsCommonAdapter;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.model.Constant;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.PreferenceUtil;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.search.view.activities.GsSingleSearchActivity;
import com.syvero.search.view.views.ContentFilterView;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The view is GsSingleSearchActivity and the model is the GreatSearchModel built in bindModel.
 * Code 2 for isPullUp means a fresh first page and 3 means the next page.
 */
public class GsSingleSearchPresenter extends BasePresenter<GsSingleSearchActivity, GreatSearchModel> {
    public static String tag = GsSingleSearchPresenter.class.getSimpleName();
    /**
     * Both flags come from the second comma-separated part of searchType in getIntentData. When
     * one is true, showResult keeps only items of type 12 (isHt) or 13 (isTz).
     */
    public boolean isHt;
    public boolean isTz;
    /**
     * Offset of the next network page. It is reset to 0 for every call that is not a pull-up (3)
     * and set to resultList.size() after each non-empty batch, so after 20 rows are shown the next
     * request starts at 20.
     */
    public int start = 0;// 分页起始页
    /**
     * When true, the loading dialog is not shown, no ClickSearch point is recorded, and an empty
     * or failed result shows no error page. The search listener clears it before each typed
     * search.
     */
    public boolean bbsIntimeSearch;
    public MyOnResultFilterCallBack myOnResultFilterCallBack = new MyOnResultFilterCallBack();
    String searchKey;
    String searchType;
    boolean isLocalSearch;// 是否为本地搜索（针对该模块的单个搜索）的判断标准
    String scene;
    String myFeeds;
    List<String> myFeedIdList;
    /**
     * Row list handed to the adapter. It is cleared on a fresh search and appended on later pages,
     * and its size sets both paging offsets.
     */
    List<GsResultCommonBeanImpl> resultList = new ArrayList<>();
    private boolean isInfomationInSingle;// 信息不在大搜中，在单个搜索中，要分类，而大搜索是搜索 全部的
    // 本地数据
    private List<GsResultCommonBeanImpl> localList;
    /**
     * Count of entries in the local source list, either matched contacts or converted group chats.
     * Page scans stop at this index, and getPagedataRx does nothing once localSearchStartPage
     * reaches it.
     */
    private int localListSize;
    // 联系人集合
    private List<GsTNPFeed> targetCardList;
    // 是否为网络搜索
    private boolean isNetSearch;
    /**
     * Index in targetCardList or localList where the next page scan begins. doSearch resets it to
     * 0, and showResult and getPagedataRx set it to resultList.size().
     */
    private int localSearchStartPage;
    // 结果列表适配器
    public GsCommonAdapter gsCommonAdapter;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    // 备份数据
    List<GsResultCommonBeanImpl> copyList = new ArrayList<>();
    /**
     * Both lists start from the static fields of GreatSearchPresenter. When these are empty, the
     * constructor reloads them, and the reload assigns these instance fields rather than the
     * static ones.
     */
    private ArrayList<GsTNPFeed> allCardList = GreatSearchPresenter.allCardList;
    private ArrayList<GreatSearchKeyWordResult.BbsBean> allForumList = GreatSearchPresenter.allForumList;
    private PreferenceUtil spUtil = PreferenceUtil.getInstance();
    // 全文搜索结果类型
    private List<String> contentFilterTypes = new ArrayList<>();
    public AtomicInteger eachPageCount = new AtomicInteger(1);

    /**
     * The card reload runs on the io scheduler, so a search started right after construction can
     * still see the list taken from GreatSearchPresenter. The feed ids are read synchronously.
     */
    public GsSingleSearchPresenter(Context context) {
        super(context);
        // 初始化全局变量
        if ((allCardList == null) || allCardList.isEmpty()) {
            getAllCardListRx();
        }
        if ((allForumList == null) || allForumList.isEmpty()) {
            getAllForumListRx();
        }
        myFeedIdList = getModel().getMyFeedIdList();
        myFeeds = getModel().getMyFeedId();
    }

    /**
     * 全量名片获取
     */
    public void getAllCardListRx() {
        // Runs the model's card query on the io scheduler. There is no observeOn, so the
        // assignment in the success action happens on that background thread. A failure is only
        // logged and leaves allCardList unchanged.
        Subscription subscribe = Observable.fromCallable(new Callable<ArrayList<GsTNPFeed>>() {
            @Override
            public ArrayList<GsTNPFeed> call() throws Exception {
                return getModel().getCardList(getModel().getMyFeedId());
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<ArrayList<GsTNPFeed>>() {
            @Override
            public void call(ArrayList<GsTNPFeed> gsTNPFeeds) {
                allCardList = gsTNPFeeds;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_d(tag, "全量名片获取异常");
            }
        });
        addObserver(subscribe);
    }

    /**
     * 全量小组获取
     */
    public void getAllForumListRx() {
        // The preference cache gives an immediate forum list, which the model callback later
        // replaces. The Observable has no subscribeOn, so getAllForumList is called on the
        // caller's thread, and the empty onError ignores failures.
        allForumList = (ArrayList) spUtil.getDataList("cache_all_Forum", GreatSearchKeyWordResult.BbsBean[].class);
        final Subscription subscribe = Observable.create(new Observable.OnSubscribe<ArrayList<GreatSearchKeyWordResult.BbsBean>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<GreatSearchKeyWordResult.BbsBean>> subscriber) {
                getModel().getAllForumList(new GreatSearchModel.MyForumListCallBack() {
                    @Override
                    public void onGetForumList(ArrayList<GreatSearchKeyWordResult.BbsBean> result) {
                        subscriber.onNext(result);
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
            public void onNext(ArrayList<GreatSearchKeyWordResult.BbsBean> result) {
                allForumList = result;
            }
        });
        addObserver(subscribe);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    // 搜索监听
    public ListnerUtils.OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    /**
     * Null, empty and whitespace-only keywords are ignored. Only a network search is re-run here,
     * always as a fresh first page (code 2); for a local search the trimmed key is stored but no
     * query starts.
     */
    private ListnerUtils.OnSearchListener onSearchListener = new ListnerUtils.OnSearchListener() {
        @Override
        public void onSearch(String keyword) {
            if (TextUtils.isEmpty(keyword))
                return;
            searchKey = keyword.trim();
            if (TextUtils.isEmpty(searchKey)) {// 如果搜索关键字是空
                return;
            }
            bbsIntimeSearch = false;
            if (isNetSearch()) {
                getList(2);
                getView().hideSoftInput();
            }
        }
    };

    /**
     * Built once on first use with the searchKey, scene and searchType current at that moment, and
     * with resultList, which showResult fills before notifying the adapter. getIntentData
     * therefore has to run before the first call for those values to be set.
     */
    public GsCommonAdapter getGsCommonAdapter() {
        if (gsCommonAdapter == null) {
            gsCommonAdapter = new GsCommonAdapter(getContext(), resultList, searchKey, scene, searchType, true, null);
        }
        return gsCommonAdapter;
    }

    /**
     * Wraps the same common adapter, creating it on demand, so both getters work on the same rows.
     */
    public HeaderAndFooterRecyclerViewAdapter getHeaderFooterAdapter() {
        if (headerFooterAdapter == null) {
            headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(getGsCommonAdapter());
        }
        return headerFooterAdapter;
    }

    /**
     * 获取activity传递过来的数据
     *
     * @param intent
     */
    public void getIntentData(Intent intent) {

        searchType = intent.getStringExtra("searchType");
        isLocalSearch = intent.getBooleanExtra("isLocalSearch", false);
        searchKey = intent.getStringExtra("searchKey");
        scene = intent.getStringExtra("scene");

        // isNetSearch is decided from the searchType exactly as received, before the information
        // rewrite below.
        isNetSearch = ActivityUtil.checkSearchTypeIsNet(searchType);


        // 把关键字回显给输入框
        getView().setEdtContent(searchKey);
        // 信息在单个搜索中要进行单独分组处理
        if (!TextUtils.isEmpty(searchType)) {
            // For example, "a,infomationTz" sets isTz, leaves isHt false and turns searchType into
            // "information". A value without exactly one comma keeps its searchType, and both
            // flags stay false.
            String[] split = searchType.split(",");
            if ((split != null) && (split.length == 2)) {
                String infomationSplit = split[1];
                isTz = TextUtils.equals("infomationTz", infomationSplit);
                isHt = TextUtils.equals("infomationHt", infomationSplit);
                searchType = "information";
            }
        }
        isInfomationInSingle = isHt || isTz;

        if (isNetSearch()) {// 如果是网络搜索，接着调用getList()方法，获取第一页的数据
            getList(2);
        }

    }

    /**
     * Entry point for the view; the isPullUp codes are those doSearch expects.
     */
    public void getList(int isPullUp) {
        doSearch(isPullUp);
    }

    /**
     * 搜索操作
     *
     * @param isPullUp
     */
    private void doSearch(final int isPullUp) {

        // Code 3 loads the next page and keeps start; any other code restarts from 0. Local
        // results always reach showResult with code 2, so a local search restarts its list
        // whatever code is passed, and further local pages come from getPagedataRx.
        if (isPullUp != 3) {
            start = 0;
        }

        // Every search restarts local paging at the first source entry, so the card_local check
        // below finds 0 against a non-negative size.
        localSearchStartPage = 0;
        eachPageCount.set(1);

        // A local searchType that matches no case shows nothing, and a null searchType would throw
        // NullPointerException from the string switch.
        if (isLocalSearch) {// 本地搜索
            isNetSearch = false;
            switch (searchType) {
                case "card_local":// 本地搜索联系人
                    if (localSearchStartPage >= localListSize) {
                        localSearchStartPage = 0;
                    }
                    searchContact();
                    break;
                case "group_chat_local":// 本地搜索群聊
                    searchGroupChat();
                    break;
                case "chatLog_local":// 本地搜索聊天记录
                    searchChatlog();
                    break;
                case "group_local":// 单个的我的小组搜索"group_local"
                    searchBbs();
                    break;
                default:
                    break;
            }
        } else {// 网络搜索
            // The dialog appears only for a non-pull-up search that is not bbsIntimeSearch;
            // showResult dismisses it.
            if (!bbsIntimeSearch) {
                if (isPullUp != 3) {
                    getView().showLoadingDialog(true);
                }
            }
            isNetSearch = true;

            // 如果没有网络
            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                onGetKeyWordResultSuccess(null, 0, isPullUp);
                return;
            }

            String typeCz = searchType;
            int rows = Constant.rows;
            String type = typeCz;
            int startCzd = start;
            // A fresh search (2) also writes 0 back into start. For code 3 the request continues
            // from the stored offset, for example 20 after a first page of 20 rows.
            if (isPullUp == 2) {
                startCzd = start = 0;
            }

            // The request carries allCardList along with the query fields and the page size
            // Constant.rows.
            GsKeyWordResultInput gsKeyWordResultInput = getModel().getGsKeyWordResultInput(allCardList, type, searchKey, scene, startCzd, rows);
            Subscription subscription = getModel().getKeyWordSearchResult(gsKeyWordResultInput).subscribe(new Subscriber<GreatSearchKeyWordResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToonLog.log_d(tag, "搜关键字onError隐藏菊花,加载失败:" + e.getMessage());
                    e.printStackTrace();
                    // A failed request is handled as a null bean with code 1, so the view's
                    // failure handling, not showResult, ends this search.
                    onGetKeyWordResultSuccess(null, 1, isPullUp);
                }

                @Override
                public void onNext(GreatSearchKeyWordResult resultBean) {
                    onGetKeyWordResultSuccess(resultBean, 1, isPullUp);
                }
            });
            addObserver(subscription);
        }
    }

    // 本地小组查询
    private void searchBbs() {
        // Filters allForumList by the keyword on the io scheduler and converts every match at once
        // as local results. Forums have no paging, and no matches reach showResult as an empty
        // list.
        Subscription bbsSubscribe = Observable.fromCallable(new Callable<List<GsResultCommonBeanImpl>>() {
            @Override
            public List<GsResultCommonBeanImpl> call() throws Exception {
                List<GreatSearchKeyWordResult.BbsBean> myForumList = getModel().getMyForumList(searchKey, allForumList, -1);
                return convert2CommonList(myForumList, searchType, true, 1, isInfomationInSingle);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<GsResultCommonBeanImpl>>() {
            @Override
            public void call(List<GsResultCommonBeanImpl> myForumSubList) {
                showResult(myForumSubList, 2, 1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_d(tag, "小组查询失败：" + throwable.getMessage());
            }
        });
        addObserver(bbsSubscribe);
    }

    // 本地聊天记录查询
    private void searchChatlog() {
        // Chat log hits arrive through the model callback, are converted there and are emitted to
        // showResult on the main thread in one batch, without paging.
        Subscription chatLogSubscribe = Observable.create(new Observable.OnSubscribe<List<GsResultCommonBeanImpl>>() {
            @Override
            public void call(final Subscriber<? super List<GsResultCommonBeanImpl>> resultSubscriber) {
                getModel().getChatLog(searchKey, -1, new GreatSearchModel.ResultCallBack<ArrayList<GsChatLogBean>>() {
                    @Override
                    public void getResult(ArrayList<GsChatLogBean> result) {
                        List<GsResultCommonBeanImpl> subList = convert2CommonList(result, searchType,
                                true, 1, isInfomationInSingle);
                        resultSubscriber.onNext(subList);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<GsResultCommonBeanImpl>>() {
                    @Override
                    public void call(List<GsResultCommonBeanImpl> subList) {
                        showResult(subList, 2, 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_d(tag, "聊天记录查询失败：" + throwable.getMessage());
                    }
                });
        addObserver(chatLogSubscribe);
    }

    // 本地群聊搜索
    private void searchGroupChat() {
        // Group chats are converted and kept whole in localList so getPagedata can hand them out
        // 15 at a time. A null or empty result emits null, which showResult treats as no result.
        Subscription groupChatSubscribe = Observable.create(new Observable.OnSubscribe<List<GsResultCommonBeanImpl>>() {
            @Override
            public void call(final Subscriber<? super List<GsResultCommonBeanImpl>> subscriber) {
                getModel().getGroupChatStr("0", searchKey, -1, new GreatSearchModel.ResultCallBack<ArrayList<GsGroupChatBean2>>() {
                    @Override
                    public void getResult(ArrayList<GsGroupChatBean2> result) {
                        List<GsResultCommonBeanImpl> subList = null;
                        if ((result != null) && !result.isEmpty()) {
                            localList = convert2CommonList(result, searchType, true, 1, isInfomationInSingle);
                            localListSize = localList.size();
                            // 每页显示15条
                            subList = getPagedata();
                        }
                        subscriber.onNext(subList);
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<GsResultCommonBeanImpl>>() {
                    @Override
                    public void call(List<GsResultCommonBeanImpl> subList) {
                        showResult(subList, 2, 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_d(tag, "群聊查询失败：" + throwable.getMessage());
                    }
                });
        addObserver(groupChatSubscribe);
    }

    // 本地联系人查询
    private void searchContact() {
        // Matched contacts are kept in targetCardList, with their count in localListSize, and only
        // the first page is converted and returned. A model exception reaches the error action and
        // is only logged.
        Subscription contactSubscribe = Observable.fromCallable(new Callable<List<GsResultCommonBeanImpl>>() {
            @Override
            public List<GsResultCommonBeanImpl> call() {
                targetCardList = getModel().getTargetCardList(allCardList, searchKey, -1, 0);
                localListSize = targetCardList.size();
                return getPagedata();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<GsResultCommonBeanImpl>>() {
            @Override
            public void call(List<GsResultCommonBeanImpl> subList) {
                showResult(subList, 2, 1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_d(tag, "联系人查询失败：" + throwable.getMessage());
            }
        });
        addObserver(contactSubscribe);
    }

    // 本地分页加载
    public void getPagedataRx() {
        // Appends the next local page. New rows are inserted after the old end: with 15 shown and
        // 15 added, the insert starts at position 15 with 15 items, and the scan index becomes 30.
        // When the first row is a contact (type 2), the contact filter tabs are rebuilt over the
        // longer list.
        if (localSearchStartPage < localListSize) {
            Observable.fromCallable(new Callable<List<GsResultCommonBeanImpl>>() {
                @Override
                public List<GsResultCommonBeanImpl> call() throws Exception {
                    return getPagedata();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<GsResultCommonBeanImpl>>() {
                        @Override
                        public void call(List<GsResultCommonBeanImpl> subList) {
                            if ((subList != null) && !subList.isEmpty()) {
                                // 为列表添加数据
                                resultList.addAll(subList);
                                getGsCommonAdapter().notifyItemRangeInserted(resultList.size() - subList.size(), subList.size());
                                localSearchStartPage = resultList.size();
                                if ((resultList.get(0).getItemType() == 2)) {
                                    getView().getContentFilter().setTabLayout(getModel().getCardFilterTabList(), resultList,
                                            16, myOnResultFilterCallBack);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToonLog.log_d(tag, "本地分页查询失败：" + throwable.getMessage());
                        }
                    });

        }
    }

    /**
     * 获取当前页的数据，从localSearchStartPage开始，每页最多15条
     *
     * @return
     */
    private List<GsResultCommonBeanImpl> getPagedata() {
        // The filtered key is used to compute highlight matches. Only card_local and
        // group_chat_local are paged; any other type returns null.
        String tempSearchKey = SearchResultUtil.StringFilter(searchKey);
        List<GsResultCommonBeanImpl> onePageContact = null;
        switch (searchType) {
            case "card_local":// 本地搜索联系人
                onePageContact = getOnePageContact(tempSearchKey);
                break;
            case "group_chat_local":// 本地搜索群聊
                onePageContact = getOnePageGroupChat(tempSearchKey);
                break;
        }
        return onePageContact;
    }

    /**
     * 每页显示15条联系人
     *
     * @param tempSearchKey
     * @return
     */
    private List<GsResultCommonBeanImpl> getOnePageContact(String tempSearchKey) {
        // Scans from localSearchStartPage and records title and subtitle match info on each
        // contact, where a null CheckHasKeyBean counts as no match. It keeps only contacts that
        // match either field and stops after 15 are kept; for example, if only even indices match
        // from 0, the scan stops at index 28. convert2CommonList casts each contact to
        // GsResultCommonBeanImpl.
        List<GsTNPFeed> filtedList = new ArrayList<>();
        for (int i = localSearchStartPage; i < localListSize; i++) {
            // 获取当前联系人对象
            GsTNPFeed gsTNPFeed = targetCardList.get(i);
            CheckHasKeyBean content1 = SearchResultUtil.checkHasKey(gsTNPFeed.getTitleName(), tempSearchKey);
            gsTNPFeed.setContentSb1(content1);
            CheckHasKeyBean content2 = SearchResultUtil.checkHasKey(gsTNPFeed.getSubTitle(), tempSearchKey);
            gsTNPFeed.setContentSb2(content2);
            if (content1 != null && content1.isHadKey() || content2 != null && content2.isHadKey()) {
                filtedList.add(gsTNPFeed);
            }
            if (filtedList.size() >= 15)
                break;
        }
        ToonLog.log_d(tag, "联系人结果集数量：" + targetCardList.size() + ",localSearchStartPage=" + localSearchStartPage + ",filtedList.size()=" + filtedList.size() + ",resultList.size()=" + resultList.size() + ",getPresenter().getEachPageCount().get()" + getEachPageCount().get());
        return convert2CommonList(filtedList, searchType, true, 1, isInfomationInSingle);
    }

    /**
     * Group chats are not filtered, only given title match info, so each call returns the next 15
     * or fewer entries in order. For example, 32 chats are returned as pages of 15, 15 and 2.
     */
    private List<GsResultCommonBeanImpl> getOnePageGroupChat(String tempSearchKey) {
        List<GsResultCommonBeanImpl> filtedList = new ArrayList<>();
        for (int i = localSearchStartPage; i < localListSize; i++) {
            // 获取当前群聊对象
            GsResultCommonBeanImpl bean = localList.get(i);
            CheckHasKeyBean content1 = SearchResultUtil.checkHasKey(bean.getTitleName(), tempSearchKey);
            bean.setContentSb1(content1);
            filtedList.add(bean);
            if (filtedList.size() >= 15)
                break;
        }
        return filtedList;
    }

    /**
     * 大搜索查询返回的结果
     *
     * @param isPullUp
     */
    private void onGetKeyWordResultSuccess(GreatSearchKeyWordResult resultBean, int code, final int isPullUp) {
        // A null bean shows the failure view unless bbsIntimeSearch is set, in which case it is
        // dropped silently. A non-null bean rebuilds the tab types as "all" followed by the
        // server's types and stores its information post list before the model converts it.
        if ((resultBean == null) && !bbsIntimeSearch) {
            ToonLog.log_d(tag, "onGetKeyWordResultSuccess,显示错误页面");
            getView().onFail(code, "");
        } else if (resultBean != null) {
            contentFilterTypes.clear();
            informationPostList = resultBean.getInformationPostList();
            contentFilterTypes.add("all");
            List<String> types = resultBean.getTypes();
            if ((types != null)) {
                contentFilterTypes.addAll(types);
            }
            // The model's callback supplies the converted rows and a type count; a count of 1 on a
            // fresh page lets showResult set up filter tabs.
            getModel().convert2CommonListForNet(resultBean, bbsIntimeSearch, isInfomationInSingle, searchType, true, new GreatSearchModel.NetResultCallBack() {
                @Override
                public void onGetResult(List<GsResultCommonBeanImpl> resultList, int typeCount) {
                    showResult(resultList, isPullUp, typeCount);
                }
            });
        }
    }

    /**
     * 将拿到的结果展示到本地界面上面去
     *
     * @param subList
     * @param isPullUp
     * @param typeCount
     */
    private void showResult(List<GsResultCommonBeanImpl> subList, int isPullUp, int typeCount) {
        // Dismissed first, so every outcome, including an empty one, closes the loading dialog.
        getView().dismissLoadingDialog();


        if ((subList != null) && !subList.isEmpty()) {
            // A fresh network search replaces the list, and so does a local search whose scan
            // index is still 0. doSearch resets that index before each search, so every local
            // search result replaces rather than appends.
            if ((isPullUp == 2) || (isLocalSearch && (localSearchStartPage == 0))) {
                // Only searches that are not bbsIntimeSearch record the ClickSearch point.
                if (!bbsIntimeSearch) {
                    BuriedPointUtil.sensorsDataBuried(scene, searchType, searchKey, GreatSearchModel.getSearchTypeInChinese(searchType), subList.isEmpty() ? "无" : "有", "ClickSearch");
                }
                resultList.clear();
                copyList.clear();
            } else if ((isPullUp == 3) && isNetSearch()) {
                BuriedPointUtil.sensorsDataBuriedV4(scene, GreatSearchModel.typeEnCzMap.get(searchType), null, "SearchPagination");
            }
            //拿到数据
            int oldListSize = subList.size();
            // For the split information categories, only items of the matching type are kept, each
            // with setHasMore(false). A batch with none of them leaves resultList unchanged, but
            // the adapter refresh and offset update still run.
            if (isHt) {
                for (int i = 0; i < oldListSize; i++) {
                    GsResultCommonBeanImpl bean = subList.get(i);
                    int itemType = bean.getItemType();
                    if (12 == itemType) {
                        bean.setHasMore(false);
                        resultList.add(bean);
                    }
                }
            } else if (isTz) {
                for (int i = 0; i < oldListSize; i++) {
                    GsResultCommonBeanImpl bean = subList.get(i);
                    int itemType = bean.getItemType();
                    if (13 == itemType) {
                        bean.setHasMore(false);
                        resultList.add(bean);
                    }
                }
            } else {
                resultList.addAll(subList);
            }
            // Tabs are decided only on a fresh page with one result type. A type 11 first row gets
            // the server types with code 17, a type 2 row gets the model's contact tabs with code
            // 16, and any other first row hides the filter.
            if ((typeCount == 1) && (isPullUp == 2) && !resultList.isEmpty()) {
                if ((resultList.get(0).getItemType() != 11) && (resultList.get(0).getItemType() != 2)) {
                    getView().hideContentFilter();
                } else {
                    getView().showContentFilter();
                    if ((resultList.get(0).getItemType() == 11)) {
                        getView().getContentFilter().setTabLayout(contentFilterTypes, resultList, 17, myOnResultFilterCallBack);
                    } else if ((resultList.get(0).getItemType() == 2)) {
                        getView().getContentFilter().setTabLayout(getModel().getCardFilterTabList(), resultList, 16, myOnResultFilterCallBack);
                    }
                }

            }

            // Both offsets then become resultList.size(), counting only the rows kept above, so 20
            // kept rows make the next network request start at 20.
            getGsCommonAdapter().notifyDataSetChanged();
            //分页参数重置
            start = resultList.size();
            localSearchStartPage = resultList.size();
            //刷新结果界面
            getView().showResultView(typeCount, searchType, searchKey);
        } else {
            // An empty batch shows the no-result view only on a first page (start 0) outside
            // bbsIntimeSearch. An empty pull-up page leaves the shown list as it is.
            if ((start == 0) && !bbsIntimeSearch) {
                ToonLog.log_d(tag, "start == 0或者bbsIntimeSearch==" + bbsIntimeSearch + ",subList是空的，显示错误页面");
                getView().showErroView(getContext().getString(R.string.great_search_activity_no_result), 1);
            }
        }
    }

    /**
     * Sends the same request fields as a network search at the current offset, but every callback
     * is empty, so the response and any error are discarded and the view does not change.
     */
    public void preSearch() {
        GsKeyWordResultInput input = getModel().getGsKeyWordResultInput(allCardList, getSearchType(), searchKey, scene, start, Constant.rows);
        getModel().preSearch(input).subscribe(new Subscriber<Object>() {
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

    // 获取搜索场景
    public String getScene() {
        return scene;
    }

    /**
     * A null or empty key is ignored and the previous one is kept; no search starts here.
     */
    public void setSearchKey(String searchKey, boolean isXunfei) {
        if (TextUtils.isEmpty(searchKey))
            return;
        this.searchKey = searchKey;
    }

    /**
     * getIntentData sets it first, then each doSearch overwrites it to match the branch it takes.
     */
    public boolean isNetSearch() {
        return isNetSearch;
    }

    public void setNetSearch(boolean netSearch) {
        isNetSearch = netSearch;
    }

    public String getSearchType() {
        return searchType;
    }

    public boolean getBbsIntimeSearch() {
        return bbsIntimeSearch;
    }

    public void setBbsIntimeSearch(boolean bbsIntimeSearch) {
        this.bbsIntimeSearch = bbsIntimeSearch;
    }

    public List<GsResultCommonBeanImpl> getResultList() {
        return resultList;
    }

    public boolean isLocalSearch() {
        return isLocalSearch;
    }

    public int getLocalSearchStartPage() {
        return localSearchStartPage;
    }

    /**
     * getPagedataRx starts its next page from whatever index is set here.
     */
    public void setLocalSearchStartPage(int localSearchStartPage) {
        this.localSearchStartPage = localSearchStartPage;
    }

    public AtomicInteger getEachPageCount() {
        return eachPageCount;
    }

    /**
     * Holds the information post list of the latest non-empty network response.
     */
    private List<GreatSearchKeyWordResult.InformationPostListBean> informationPostList;

    /**
     * 转换为通用结果列表
     *
     * @param subList
     * @param SearchType
     * @param typeCount
     * @return
     */
    public List<GsResultCommonBeanImpl> convert2CommonList(List subList, String SearchType, boolean isFromLocal, int typeCount, boolean infomationInSingle) {
        // Tags each bean in place, so the returned list holds the same objects as the input.
        // Network items (isFromLocal false) also get their group size and index. The item type is
        // looked up in GreatSearchModel.enNumMap by the given type, so that type must be a key
        // there or unboxing the missing value throws. A null or empty input gives an empty list,
        // never null.
        List<GsResultCommonBeanImpl> commonBeanList = new ArrayList<>();
        if ((subList != null) && !subList.isEmpty()) {
            int size = subList.size();
            for (int j = 0; j < size; j++) {
                GsResultCommonBeanImpl bean = (GsResultCommonBeanImpl) subList.get(j);
                // 如果该数据不是本地数据的话,那么就需要监听是哪个数据点了,数据位置是啥样
                if (!isFromLocal) {
                    bean.setGroupSize(size);
                    bean.setIndexInGroup(j);
                }
                bean.setFromLocalSearch(isFromLocal);
                bean.setItemType(GreatSearchModel.enNumMap.get(SearchType).intValue());
                bean.setGroupSearchType(SearchType);
                commonBeanList.add(bean);
            }
        }
        return commonBeanList;
    }

    /**
     * 内容（本地）筛选结果回调
     */
    public class MyOnResultFilterCallBack implements ContentFilterView.OnResultFiltedCallBack<GsResultCommonBeanImpl> {
        /**
         * ContentFilterView delivers the rows for the chosen tab, and these replace the adapter's
         * list. resultList itself is not changed here.
         */
        @Override
        public void onfiltedCallBack(List<GsResultCommonBeanImpl> filterList) {
            getGsCommonAdapter().resetList(filterList);
        }

    }
}
