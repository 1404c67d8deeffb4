/*
 * Loads a paged content list and a header list for one tab and hands them to a view, first from a
 * preferences cache and then from the network through the model. Each list page is filtered, then
 * joined with feed records fetched in one batched RouterAPI call, and then either replaces or
 * extends mDataList. Which one depends on mIsDown, which initData, pullDownList and pullUpList set
 * before each request. Item clicks open detail screens or toggle likes, and they record the
 * clicked position so that like and comment counts can be patched in place later. Every
 * subscription is collected in one of two CompositeSubscriptions, and onDestroyPresenter releases
 * both.
 */
package com.syvero.topline.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListContent;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.SpecialSubCategoryItem;
import com.syvero.interact.listener.OnInteractItemClickListener;
import com.syvero.interact.listener.OnUpdateLikeCommentNumListener;
import com.syvero.interact.model.DoLikeModel;
import com.syvero.interact.model.ShareModel;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.bean.TrendsMessageCountBean;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.listener.OnRecommendUpdateListener;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.BuriedPointUtil;
import com.syvero.interact.util.InteractUtil;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.bean.ToplineLocalBean;
import com.syvero.topline.contract.ToplineContract;
import com.syvero.topline.model.ToplineModel;
import com.syvero.topline.util.StatisticsUtils;
import com.syvero.topline.util.ToplinePreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps all paging and click state in fields, so the request methods and their callbacks share it
 * and read it when each callback runs, not when its request was sent.
 */
public class ToplinePresenter implements ToplineContract.Presenter {

    /**
     * Holds only the network-change bus subscription, kept apart from mSubscription, which
     * collects the request subscriptions; onDestroyPresenter unsubscribes both.
     */
    private CompositeSubscription mSubscriptions;
    private ToplineContract.View mView;

    private ToplineContract.Model mModel;
    /**
     * Collects the list, header, feed, like, like-count and cache subscriptions, and is also
     * passed to ShareModel by the share callbacks.
     */
    private CompositeSubscription mSubscription;
    /**
     * Reused for every list request and changed in place by initData, pullDownList and pullUpList;
     * getContentsList sends whatever page ids, tab code and hot ids it holds at that moment.
     */
    private InteractMainListInput mInput;
    /**
     * Rows as last pushed to the view through updateList; the click positions below index into
     * this list.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    private String tabCode;
    /**
     * Comma-joined content ids of the tag type "2" items from the first page of the "news" tab,
     * sent with later page requests on that tab and cleared by pullDownList.
     */
    private String hotNewsIds;// 热点新闻id
    private String mClickContentId;// 点击的datalistContentId
    /**
     * mClickContentId and mClickPosition are written by toThingsDetail and praise, then read when
     * a detail screen returns and when the like and comment counts come back.
     */
    private int mClickPosition;// 点击的position
    private OnUpdateLikeCommentNumListener mUpdateLikeCommentNumListener;
    /**
     * Counts failed list requests that happen while no cached content is known; once it passes 3,
     * that is from the fourth such failure on, each further one also shows the weak-network toast.
     */
    private int requestNum = 0;
    /**
     * Null until loadLocalData delivers, and the list error handler reads null as having no cached
     * content.
     */
    private ToplineLocalBean mLocalData;//首页本地数据bean
    /**
     * Request code for the things detail screen; onActivityResult handles only this code.
     */
    private final int QEQUESTCODE_THINGS = 0;
    /**
     * Request code used when a tag "1" item opens the special screen.
     */
    private final int QEQUESTCODE_SPECIAL = 1;

    /**
     * Page size "10" and start and end ids "0" are the first-page defaults that pullDownList
     * restores later; the tab code is only set by initData.
     */
    public ToplinePresenter(ToplineContract.View view) {
        mView = view;
        mModel = new ToplineModel();
        mSubscription = new CompositeSubscription();

        mInput = new InteractMainListInput();
        mInput.setLine("10");
        mInput.setStartId("0");
        mInput.setEndId("0");
        mSubscriptions = new CompositeSubscription();
        // Subscribes to network events right away, so the presenter can refetch from construction
        // until onDestroyPresenter.
        NetStatusChange();
    }

    /**
     * Sets the tab and first-page mode, shows the loader and starts the cache read; when online it
     * then asks for the list and the header in parallel, and when offline it only ends the refresh
     * and shows a toast.
     */
    @Override
    public void initData(String tabcode) {
        tabCode = tabcode;
        mInput.setTabCode(tabcode);
        // First-page mode makes the list response replace mDataList and be written to the cache.
        mIsDown = true;
        if (mView != null) {
            mView.showLoadDialog();
        }
        // Cached content is shown first, while the network request is still running. Until the
        // cache has delivered, onError treats a missing mLocalData as no cached content.
        loadLocalData();

        // Calls mView.getContext() without the null check above it, so initData expects an
        // attached view.
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            getContentsList();
            //获取顶部信息
            getToplineHeaderList();
        } else {
            mView.refreshComplete();
            mView.dismissLoadDialog();
            ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_no_net_work));
        }
    }

    // 下拉刷新
    @Override
    public void pullDownList(boolean isShowDialog) {
        // Hides the error snackbar before anything else, so an offline pull-down only ends the
        // refresh and shows the toast.
        mView.hideSnackbar();
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (isShowDialog) {
                mView.showLoadDialog();
            }
            // A pull-down resets paging and the hot id filter before the request goes out; the
            // local list is replaced only when the new page arrives.
            mInput.setStartId("0");
            mInput.setEndId("0");
            mInput.setHotNewsIds(null);
            hotNewsIds = null;
            mIsDown = true;
            getContentsList();

            //获取顶部信息
            getToplineHeaderList();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_no_net_work));
            mView.refreshComplete();
            mView.dismissLoadDialog();
        }
    }

    // 上拉加载更多
    @Override
    public void pullUpList() {
        // Asks for the page after the last shown row: the end id becomes that row's orderId and
        // the start id stays "0". With last orderId "5120" the request carries endId "5120"; with
        // an empty mDataList the end id stays "0", the same as a first-page request.
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mInput.setStartId("0");
            mInput.setEndId("0");
            if (mDataList != null && mDataList.size() > 0) {
                mInput.setEndId(mDataList.get(mDataList.size() - 1).getTrends().getOrderId());
            }
            // Only the "news" tab sends the hot ids from its first page with later pages.
            if ("news".equals(tabCode)) {
                mInput.setHotNewsIds(hotNewsIds);
            }
            // Append mode, so the page is added after the current rows, hot ids are not collected
            // again and nothing is cached.
            mIsDown = false;
            getContentsList();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_no_net_work));
            mView.refreshComplete();
            mView.hideEmptyView();
            mView.dismissLoadDialog();
        }
    }

    /**
     * Only the things detail return is handled. A confirmed delete removes the clicked row and
     * redraws the list; any other outcome, including cancel or no data, refetches that row's like
     * and comment counts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case QEQUESTCODE_THINGS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeleteSuccess = data.getBooleanExtra("is_delete_success", false);
                    if (isDeleteSuccess) {
                        // The size check skips the removal when the stored position is past the
                        // end, for example after a refresh shortened the list.
                        if (mDataList != null && mDataList.size() > mClickPosition) {
                            mDataList.remove(mClickPosition);
                            if (mView != null) {
                                mView.updateList(mDataList);
                            }
                        }
                    } else {
                        getLikeCommentNum(mClickContentId);
                    }
                } else {
                    getLikeCommentNum(mClickContentId);
                }
                break;
        }
    }

    /**
     * 获取点赞数和评论数
     *
     * @param contentId
     */
    private void getLikeCommentNum(String contentId) {
        // Asks the model for the counts of one content id, errors are dropped without feedback,
        // and offline only shows a toast.
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            GetLikeCommentInput input = new GetLikeCommentInput();
            List<String> list = new ArrayList<>();
            list.add(contentId);
            input.setIdList(list);

            Subscription sub = mModel.getLikeCommentNumList(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DoLikeBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<DoLikeBean> list) {
                            // The first bean of the reply feeds both the listener stored at click
                            // time and the row at mClickPosition.
                            if (list != null && list.size() > 0) {
                                DoLikeBean doLikeBean = list.get(0);
                                if (doLikeBean != null) {
                                    if (mUpdateLikeCommentNumListener != null) {
                                        mUpdateLikeCommentNumListener.updateLikeComment(doLikeBean.getCommentCount(), doLikeBean.getLikeCount(), doLikeBean.getLikeStatus());
                                    }
                                }
                                if (mDataList != null && mDataList.size() > mClickPosition) {
                                    // The row is patched in place and then removed and put back at
                                    // the same index, which keeps list size and order;
                                    // updateOnlyData is used instead of updateList.
                                    TrendsHomePageListItem item = mDataList.get(mClickPosition);
                                    item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                                    item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                                    item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                                    mDataList.remove(mClickPosition);
                                    mDataList.add(mClickPosition, item);
                                    if (mView != null) {
                                        mView.updateOnlyData(mDataList);
                                    }
                                }
                            }

                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_no_net_work));
        }

    }


    /**
     * 获取列表数据
     */
    private void getContentsList() {
        // Sends mInput as it stands, and each outcome ends the loader: onCompleted, onError, or
        // onNext through replaceFeedInfo.
        Subscription sub = mModel.getInteractList(mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsContentListBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mLocalData is set asynchronously by loadLocalData. A missing bean is
                        // treated as no cached content.
                        if (mLocalData == null || (mLocalData.getNews() == null && mLocalData.getHeaderList() == null)) {
                            // With no cached content each failure raises the counter, shows the
                            // snackbar and the empty view, and from the fourth failure also
                            // toasts; with cached content every failure only toasts.
                            requestNum = requestNum + 1;
                            if (mView != null) {
                                mView.showSnackbar();
                            }
                            showHideEmptyView();
                            if (requestNum > 3) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_net_week));
                            }
                        } else {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_net_week));
                        }
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.refreshComplete();
                        }
                    }

                    @Override
                    public void onNext(TrendsContentListBean bean) {
                        //在这个节点处理重复数据，需要删除重复数据
                        if (bean != null) {
                            // Nulls and show types that TrendsConfig marks for removal are
                            // stripped before the emptiness check, so a page holding only such
                            // items is treated as empty.
                            bean.setContentList(deleteTrendsByType(bean.getContentList()));
                        }
                        if (bean != null && bean.getContentList() != null && bean.getContentList().size() > 0) {
                            // Hot ids are gathered only on a first page of the "news" tab. Tag
                            // types "2","1","2" with ids a, b, c give "a,b"… no: they give "a,c",
                            // since only tag "2" ids are appended and the trailing comma is then
                            // deleted; a page without tag "2" items sets an empty string.
                            if (mIsDown && "news".equals(tabCode)) {
                                //设置大家都在看的内容id
                                StringBuffer sb = new StringBuffer();
                                for (ToonTrends item : bean.getContentList()) {
                                    if ("2".equals(item.getTagType())) {
                                        sb.append(item.getContentId());
                                        sb.append(",");
                                    }
                                }
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                hotNewsIds = sb.toString();
                            }
                            // The view is updated only after the feed lookup; an empty page ends
                            // the refresh and leaves mDataList as it was.
                            replaceFeedInfo(bean.getContentList());
                        } else {
                            if (mView != null) {
                                mView.refreshComplete();
                                mView.dismissLoadDialog();
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    // 获取FeedInfo，页面渲染
    private void replaceFeedInfo(List<ToonTrends> trendses) {
        // mIsDown is read when the feeds arrive, not when the list request was sent, and an empty
        // result only ends the loader and refresh.
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> data) {
                if (mView != null) {
                    mView.dismissLoadDialog();
                    mView.refreshComplete();
                    mView.hideEmptyView();
                    if (data != null && data.size() > 0) {
                        // A first page replaces the list; a later page is appended.
                        if (mIsDown) {
                            mDataList.clear();
                        }
                        mDataList.addAll(data);
                        mView.updateList(mDataList, mIsDown);
                        //将数据存储到本地
                        if (mIsDown) {
                            // Only first pages are cached, and what is stored is the new page
                            // itself; loadLocalData reads it back on the next initData.
                            ToplinePreferencesUtil.getInstance().setNews(data);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String des) {
                if (mView != null) {
                    mView.dismissLoadDialog();
                    mView.refreshComplete();
                }
            }
        });
    }

    //获取头部信息
    private void getToplineHeaderList() {
        // Fetched on its own next to the list. Errors are only printed, and a non-null reply, even
        // an empty one, replaces the header and hides the empty view.
        Subscription sub = mModel.getToplineHeaderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ToplineHeaderBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ToplineHeaderBean> list) {
                        if (mView != null && list != null) {
                            mView.dismissLoadDialog();
                            mView.refreshComplete();
                            mView.hideEmptyView();
                            mView.updateHeader(list);
                        }
                    }
                });
        mSubscription.add(sub);
    }


    /**
     * 如果是空页面，显示页面
     */
    private void showHideEmptyView() {
        // Shows empty view type 1 only when the view reports an empty page, so rows already on
        // screen are kept after a failure.
        if (mView != null && mView.IsEmptyPage()) {
            mView.showEmtpyView(1);
        }
    }

    /**
     * 查询FeedInfos
     *
     * @param list
     * @param listener
     */
    private void getFeedInfos(List<ToonTrends> list, ModelListener<List<TrendsHomePageListItem>> listener) {
        // Joins each item with its feed while keeping the input order. Items with no "from" id get
        // an empty TNPFeed right away, and the rest go into one batched lookup. Example: A from
        // f1, B with no from, C from f2 gives feedIds [f1, f2], noValueMap {"1": B} and valueMap
        // {"0": A, "2": C}, and the rebuilt output is A, B, C.
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        //需要数据项
        final Map<String, ToonTrends> valueMap = new HashMap<>();
        //不需要数据项
        final Map<String, TrendsHomePageListItem> noValueMap = new HashMap<>();
        // 按照拿出的id先后顺序循环，将特殊的数据先拿出来，需要查询feedinfo的数据放到valueMap里面
        for (int i = 0; i < list.size(); i++) {
            ToonTrends item = list.get(i);
            //按照index顺序取出id
            ids.add(i + "");
            //为null的数据直接放到对象中
            if (TextUtils.isEmpty(item.getFrom())) {
                TrendsHomePageListItem bean = new TrendsHomePageListItem();
                TNPFeed feed = new TNPFeed();
                bean.setFeed(feed);
                bean.setTrends(item);
                noValueMap.put(i + "", bean);
            } else {
                valueMap.put(i + "", item);
                // Equal "from" ids are added once per item, so the lookup list can hold
                // duplicates.
                feedIds.add(item.getFrom());
            }
        }

        Subscription sub = RouterAPI.getInstance().obtainFeedList_1(feedIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup reports error code 0 with the exception message, and no
                        // rows are built.
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                        if (feeds != null) {
                            //将查询出来的数据按照feedId存储
                            for (TNPFeed feed : feeds) {
                                // Feeds are keyed by id, and a later feed with the same id
                                // overwrites an earlier one.
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        Map<String, TrendsHomePageListItem> resultMap = new HashMap<>();
                        for (Map.Entry<String, ToonTrends> entry : valueMap.entrySet()) {
                            ToonTrends item = entry.getValue();
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            // A "from" id the lookup did not return still gets a row, with a
                            // placeholder feed that carries only that id.
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(item.getFrom());
                            }
                            bean.setFeed(feed);
                            bean.setTrends(item);
                            resultMap.put(entry.getKey(), bean);
                        }

                        // Each index is in exactly one of the two maps, so the output has one row
                        // per input item, in input order.
                        for (int i = 0; i < ids.size(); i++) {
                            TrendsHomePageListItem bean = noValueMap.get(i + "");
                            if (bean == null) {
                                bean = resultMap.get(i + "");
                            }
                            feedsItems.add(bean);
                        }
                        //为数据模型赋值，然后返回
                        listener.onSuccess(feedsItems);
                    }
                });
        mSubscription.add(sub);
    }


    /**
     * True for initData and pullDownList and false for pullUpList; it chooses replace or append,
     * hot id collection and caching.
     */
    private boolean mIsDown = true;

    /**
     * 删除某一类特殊的类型
     *
     * @param list
     */
    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> list) {
        // Walks from the end, so a removal never shifts an index not yet visited, and the same
        // list is changed and returned. Example: [x, null, y] with y's show type marked gives i=2
        // removing y and i=1 removing null, which leaves [x]; a null or empty list is returned as
        // is.
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = size - 1; i >= 0; i--) {
                ToonTrends item = list.get(i);
                if (item == null) {
                    list.remove(i);
                } else if (item.getShowType() != null
                        && TrendsConfig.isInteractDelete(item.getShowType())) {
                    list.remove(i);
                }

            }
        }
        return list;
    }


    /**
     * 点击框架项，事件监听
     */
    private OnInteractItemClickListener mListener = new OnInteractItemClickListener() {
        @Override
        public void toPersonalFrame(String feedId) {
            // For the user's own card, card type "1", "2" or "3" maps to 0, 1 or 2 and opens the
            // card preview, the company info or the staff info; any other type opens nothing.
            // Another user's card opens the frame with a body title from resources.
            boolean isMine = RouterAPI.getInstance().isMyCard(feedId);
            if (isMine) {// 进入我的名片
                String myCardType = FeedUtils.getCardType(feedId);
                int myCardTypeByEnum = -1;
                switch (myCardType) {
                    case "1":
                        myCardTypeByEnum = 0;
                        break;
                    case "2":
                        myCardTypeByEnum = 1;
                        break;
                    case "3":
                        myCardTypeByEnum = 2;
                        break;
                }
                switch (myCardTypeByEnum) {
                    case 0:
                        RouterAPI.getInstance().openCardPreviewActivity(feedId);
                        break;
                    case 1:
                        RouterAPI.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), feedId);
                        break;
                    case 2:
                        RouterAPI.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), feedId);
                        break;
                }
            } else {//进入别人名片
                RouterAPI.getInstance().openFrame(mView.getCurrentActivity(), "", feedId,
                        mView.getContext().getResources().getString(com.syvero.topline.R.string.myfocusandshare_main_body));
            }
        }

        @Override
        public void toFrame(String feedId) {

        }

        @Override
        public void toNewsDetail(TrendsHomePageListItem bean) {
            // Marks the content read and then opens it: tag "1" opens the special screen with its
            // request code, and every other tag opens news detail.
            if (bean != null && bean.getTrends() != null) {
                //设置已读
                InteractUtil.markRead(bean.getTrends().getContentId());

                String tag = bean.getTrends().getTagType();
                if ("1".equals(tag)) {
                    InteractAssist.openSpecialActivity(mView.getCurrentActivity(), bean.getTrends().getContentId()
                            , QEQUESTCODE_SPECIAL);
                } else {
                    InteractAssist.openNewsDetail(mView.getCurrentActivity(), bean.getTrends().getContentId());
                }
                if ("2".equals(tag)) {
                }
                //进行头条统计，把当前的顶条id记录下来
                String title = "";
                // The title comes from parsing rssContent as JSON; a parse failure, or a null
                // result that makes getTitle throw, is caught and leaves the title as "".
                try {
                    InteractMainListContent mInteractContent = new Gson().fromJson(bean.getTrends().getRssContent(),
                            new TypeToken<InteractMainListContent>() {
                    }.getType());
                    title = mInteractContent.getTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StatisticsUtils.StatisticsHeadContent(bean.getTrends().getContentId(), title, "");
            }
        }

        @Override
        public void toThingsDetail(TrendsHomePageListItem bean, int mPosition, OnUpdateLikeCommentNumListener listener) {
            // The id, listener and position are stored before the screen opens, so
            // onActivityResult can refresh or remove the right row.
            mClickContentId = bean.getTrends().getContentId();
            mUpdateLikeCommentNumListener = listener;
            mClickPosition = mPosition;
            InteractAssist.openThingsDetail(mView.getCurrentActivity(), bean.getTrends().getContentId(), QEQUESTCODE_THINGS);
        }

        @Override
        public void toTopicDetail(TrendsHomePageListItem bean) {
            InteractAssist.openTopicDetail(mView.getCurrentActivity(), bean.getTrends().getContentId());

        }

        @Override
        public void hideRecommend() {
            //DO nothing
        }

        @Override
        public void changeFriend(TNPFeed linkFeed, OnRecommendUpdateListener onRecommendUpdateListener) {
            //DO nothing
        }

        @Override
        public void toMessageList(TrendsMessageCountBean messageCount) {
            //DO nothing
        }

        @Override
        public void clickArrow(TrendsHomePageListItem mBean, int position, View mArrowDown) {
            //DO nothing
        }

        @Override
        public void hideGroupRecommend() {
            //DO nothing
        }

        @Override
        public void toGroup() {
            //DO nothing
        }

        @Override
        public void toActivity() {
            //DO nothing
        }

        @Override
        public void clickSubCategory(int position, SpecialSubCategoryItem clickItem, boolean selected) {
            //DO nothing
        }

        @Override
        public void clickAudio(Object data, int type) {
            //DO nothing
        }

        @Override
        public void clickToVideo(String url, String videoId) {
            //DO nothing
        }

        @Override
        public void clickToVideo(String url, String videoId, View view) {
            //DO nothing
        }

        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, int likeStatus) {
        }

        @Override
        public void toComment(TextView view1, TextView view2, String visitedFeedId, int commentCount, String contentId, int
                where, Long index, TNPFeed feed, String content) {

        }

        @Override
        public void share(String contentId, String rssType, View clickView) {

        }

        @Override
        public void openShare(View clickView, String contentId, String contentType) {
            // A new ShareModel is created for each share and is given mSubscription together with
            // the current activity.
            ShareModel mShareModel = new ShareModel();
            mShareModel.share(mSubscription, mView.getCurrentActivity(), clickView, contentId, contentType);
        }

        @Override
        public void openShare(View clickView, String contentId, String appId, Map<String, String> shareExtral) {
            ShareModel mShareModel = new ShareModel();
            mShareModel.share(mSubscription, mView.getCurrentActivity(), clickView, contentId, appId, shareExtral);
        }

        @Override
        public void openLinkBody(String feedId, String appId, long trendsId, TNPFeed feed, String rssId) {

        }

        @Override
        public void openHtml(String contentId, String appId, String source, String title) {

        }

        @Override
        public void toRichDetail(String contentId, String appId, String feedId, String title, long trendsId, int where) {

        }

        @Override
        public void toRichDetail(String contentId, String appId, String feedId, String title, long trendsId, int
                type, int currentImagePosition, String transitionName, int itemType) {

        }

        @Override
        public void praise(TrendsHomePageListItem bean, int position, OnUpdateLikeCommentNumListener listener) {
            // Records the same click state as toThingsDetail, then toggles the like from the row's
            // current status.
            mClickContentId = bean.getTrends().getContentId();
            mUpdateLikeCommentNumListener = listener;
            mClickPosition = position;
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                DoLikeInput likeInput = new DoLikeInput();
                likeInput.setContentId(bean.getTrends().getContentId());
                int likestatus = bean.getTrends().getLikeStatus();
                String liketype;
                // Status 0 (not liked) gives the like label, and any other value gives the cancel
                // label; only this label goes to tracking, while the status itself goes to
                // doLikeAndCancel.
                if (likestatus == 0) {
                    liketype = "点赞";
                } else {
                    liketype = "取消点赞";
                }

                try {
                    // The tracking event is sent only when the row has a feed, and a JSON error
                    // skips it without stopping the like request.
                    if (bean.getFeed() != null) {
                        JSONObject json = new JSONObject();
                        json.put("side_thing_id", bean.getTrends().getContentId());
                        json.put("side_author_feed_id", bean.getFeed().getFeedId());
                        json.put("side_author_nick_name", bean.getFeed().getTitle());
                        json.put("like_type", liketype);
                        BuriedPointUtil.track("IHomeSideThingLike", json);
                    }
                } catch (JSONException e) {
                    //不处理
                }
                Subscription sub = new DoLikeModel().doLikeAndCancel(likeInput, likestatus).subscribeOn(Schedulers
                        .io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DoLikeBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(DoLikeBean doLikeBean) {
                                if (doLikeBean != null) {
                                    if (mUpdateLikeCommentNumListener != null) {
                                        mUpdateLikeCommentNumListener.updateLikeComment(doLikeBean.getCommentCount(), doLikeBean
                                                .getLikeCount(), doLikeBean.getLikeStatus());
                                    }
                                }
                                // Uses the position passed to praise, captured by this callback,
                                // not mClickPosition, which a later click may have changed.
                                if (doLikeBean != null && mDataList != null && mDataList.size() > position) {
                                    TrendsHomePageListItem item = mDataList.get(position);
                                    item.getTrends().setCommentCount(doLikeBean.getCommentCount());
                                    item.getTrends().setLikeCount(doLikeBean.getLikeCount());
                                    item.getTrends().setLikeStatus(doLikeBean.getLikeStatus());
                                    mDataList.remove(position);
                                    mDataList.add(position, item);
                                    if (mView != null) {
                                        mView.updateOnlyData(mDataList);
                                    }
                                }

                            }
                        });
                mSubscription.add(sub);
            } else {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(com.syvero.topline.R.string.top_line_no_net_work));
            }
        }

        @Override
        public void joinGroup(TNPFeed linkFeed, OnRecommendUpdateListener onRecommendUpdateListener) {
            //DO nothing
        }
    };

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing both composites cancels pending requests and the bus subscription; most
        // callbacks check mView before they touch the view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }

        mView = null;
        mModel = null;
        mSubscription = null;
        mInput = null;
        tabCode = null;
        mDataList = null;
        mClickContentId = null;
        mUpdateLikeCommentNumListener = null;
    }

    //网络下发生变化的时候，进行处理
    private void NetStatusChange() {
        // Null events are dropped, and up to 100 events are buffered under backpressure. On a
        // connect event with an empty page the list and header are refetched using mInput as it
        // is.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        //判断如果页面是空页面以及已经联网的情况下
                        if (intent.isConnect && mView.IsEmptyPage()) {
                            getContentsList();
                            getToplineHeaderList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    private void loadLocalData() {
        // Reads the cached news and header on the io thread, and any exception leaves the bean
        // null. One value is emitted with no onCompleted, and the subscriber is added to
        // mSubscription so onDestroyPresenter releases it.
        Observable.create(new Observable.OnSubscribe<ToplineLocalBean>() {
            @Override
            public void call(Subscriber<? super ToplineLocalBean> subscriber) {
                ToplineLocalBean toplineLocalBean = null;
                try {
                    List<TrendsHomePageListItem> news = ToplinePreferencesUtil.getInstance().getNews();
                    List<ToplineHeaderBean> bannerAndApps = ToplinePreferencesUtil.getInstance().getHeaderList();
                    toplineLocalBean = new ToplineLocalBean();
                    toplineLocalBean.setNews(news);
                    toplineLocalBean.setHeaderList(bannerAndApps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(toplineLocalBean);
                mSubscription.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ToplineLocalBean>() {
                               @Override
                               public void call(ToplineLocalBean data) {
                                   if (mView != null) {
                                       // mLocalData is set only while a view is attached, so the
                                       // list error handler sees the cache only after this runs.
                                       mLocalData = data;
                                       if (data.getHeaderList() != null && data.getHeaderList().size() > 0) {
                                           mView.updateHeader(data.getHeaderList());
                                           mView.hideEmptyView();
                                           mView.dismissLoadDialog();
                                       }
                                       if (data.getNews() != null && data.getNews().size() > 0) {
                                           // Cached rows go straight to the view in replace mode
                                           // and are not copied into mDataList, so a pull-up
                                           // before the network page arrives still requests with
                                           // end id "0".
                                           mView.updateList(data.getNews(), true);
                                           mView.hideEmptyView();
                                           mView.dismissLoadDialog();
                                       }
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }
}
