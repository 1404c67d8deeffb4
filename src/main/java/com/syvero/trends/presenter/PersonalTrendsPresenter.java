/*
 * Drives a screen that lists the trends of one feed. It pages trends from PersonalTrendsModel,
 * pairs each trend with its author feed, merges local drafts through DraftTrendsListUiLogic, and
 * pushes the shared mDataList to the view. A refresh (pull-down, a publish event, an OK result for
 * request code 2, or a sent draft) resets the paging ids to "0" and sets mIsDown so the next page
 * replaces the list; a pull-up takes the end id from the last item and appends. Likes change the
 * list at once and are rolled back if the request fails or the server returns another state, and a
 * share is refused while any item is still sharing. All Rx work goes into one
 * CompositeSubscription, and onDestroyPresenter unsubscribes it, removes the draft observer and
 * broadcast receiver, and nulls mView, so late callbacks that test mView do nothing.
 */
package com.syvero.trends.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.bean.ShareBean;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.bean.output.ContentPublishEvent;
import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.mutual.ShareResponder;
import com.syvero.content.router.ShareModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.ErrorUtil;
import com.syvero.content.util.LocalBroadcastUtils;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.PraiseInput;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.LikeShareContract;
import com.syvero.trends.contract.PersonalTrendsContract;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.syvero.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.trends.listener.OnRecommendUpdateListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.model.LikeShareModel;
import com.syvero.trends.model.PersonalTrendsModel;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.DraftTrendsListUiLogic;
import com.syvero.trends.module.draft.IAsyncPublishDraft;
import com.syvero.trends.module.draft.IAsyncQueryDraftBack;
import com.syvero.trends.module.draft.IDraftCenterManager;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.router.AppModuleRouter;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.router.TrendsModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.trends.util.RichpublisherAssist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalTrendsPresenter implements PersonalTrendsContract.Presenter {
    private PersonalTrendsContract.View mView;
    private PersonalTrendsContract.Model mModel;
    private LikeShareContract.Model mLikeShareModel;
    /**
     * Feed whose trends are listed. It is sent as the input's feed id, and a value starting with
     * "o" sets mIsCompany, which switches the header title in initData.
     */
    private String mVisitedFeedId;
    /**
     * Viewer's feed. It is sent as the input's own feed id and is used for the relation lookup,
     * navigation and the like and share requests.
     */
    private String mVisitFeedId;
    /**
     * Paging request. startId and endId are both "0" after any refresh, and getPullUpList sets
     * endId to the id of the last listed trend.
     */
    private PersonTrendsInput mInput;
    private TNPFeed mVisitFeed;
    private CompositeSubscription mSubscription;
    /**
     * List shown by the view. The view, the draft logic and every delete path read and change this
     * same instance in place, so it is never reassigned.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * Draft items handed to DraftTrendsListUiLogic together with mDataList when drafts are added,
     * queried or change state.
     */
    private List<TrendsHomePageListItem> mDraftList = new ArrayList<>();
    /**
     * True until the first non-empty page arrives. That page's server total is copied into
     * trendsCount once, and later pages leave the local count alone.
     */
    private boolean mIsFirst = true;
    /**
     * True means the next result replaces mDataList and the list scrolls to the top; false means
     * the result is appended. The same flag is passed to finishLoading and updateList.
     */
    private boolean mIsDown = true;
    /**
     * Total shown in the header through DateUtil.getNum. It goes up by one on each publish event
     * or OK result for request code 2, and down by one for each deleted item.
     */
    private int trendsCount = 0;
    private boolean mIsCompany = false;
    /**
     * Position of the audio holder last reported by clickAudio, with -1 meaning none yet.
     */
    private int mSocialPosition = -1;
    private TrendsHomePageSocialHolder mSocialHolder;

    /**
     * Map from feed id to feed, rebuilt on every getFeedInfos response, so it only holds the feeds
     * of the latest page.
     */
    private HashMap<String, TNPFeed> feedHashMap;
    private LocalBroadcastUtils localBroadcastUtils;

    private String mClickRssId;
    private long mClickTrendsId;

    private IAsyncPublishDraft mAsyncPublishDraft;// 后台发布动态的 回调
    /**
     * Visited feed as loaded by setFeedInfo. It is passed to the draft logic and stays null until
     * that request returns.
     */
    private TNPFeed mVisitedFeed;

    /**
     * Builds the paging input before any load starts, so the first getDataList call already has
     * feed ids, relation type and "0" paging ids.
     */
    public PersonalTrendsPresenter(PersonalTrendsContract.View view, Intent intent) {
        mView = view;
        mModel = new PersonalTrendsModel();
        mLikeShareModel = new LikeShareModel();
        mVisitedFeedId = intent.getStringExtra("visited_feedId");
        // Throws if the "visited_feedId" extra is missing, because startsWith is called on it
        // directly.
        mIsCompany = mVisitedFeedId.startsWith("o");
        mVisitFeedId = intent.getStringExtra("visit_feedId");
        mInput = new PersonTrendsInput();
        mInput.setFeedId(mVisitedFeedId);
        mInput.setMyFeedId(mVisitFeedId);
        mInput.setEndId("0");
        mInput.setStartId("0");
        mInput.setLine("20");
        // Relation of viewer to visited feed, from CardModuleRouter.getAspect, sent as a string.
        mInput.setRelationType(getRelationType() + "");
        mSubscription = new CompositeSubscription();
        receivePublishResult();
        getVisitFeed();
        // initDraftBack must run before registerAsyncPublishDraft, because the latter registers
        // the mAsyncPublishDraft object that the former creates.
        if (TrendsServiceConfigUtil.isDraftSupport()) {
            initDraftBack();
            registerAsyncPublishDraft();
        }
        // Runs after mView is set at the top of the constructor; with a null view no receiver is
        // registered.
        registerDetailDeleteReceiver();
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /**
     * Any exception from the feed lookup is only printed, which leaves mVisitFeed null.
     */
    private void getVisitFeed() {
        try {
            mVisitFeed = new FeedModuleRouter().getFeedById(mVisitFeedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPullUpList() {
        mIsDown = false;
        TrendsHomePageListItem lastItem = null;
        ToonTrends bean = null;
        if (mDataList != null) {
            if (mDataList.size() - 1 >= 0) {
                lastItem = mDataList.get(mDataList.size() - 1);
            }
            if (lastItem != null) {
                bean = lastItem.getTrends();
            }
            if (mInput != null && bean != null) {
                Long trendsId = bean.getTrendsId();
                String s = trendsId != null ? String.valueOf(trendsId) : "0";
                mInput.setEndId(s);
            }
        }
        getDataList(true);
    }

    @Override
    public void clickToCreateTrends() {
        RichpublisherAssist.openTrendsPublisher(mView.getCurrentActivity(), mVisitedFeedId);
    }

    /**
     * Listens on RxBus for publish events for as long as mSubscription is alive.
     */
    private void receivePublishResult() {
        Subscription publishBus = RxBus.getInstance().toObservable(ContentPublishEvent.class).subscribe(new Subscriber<ContentPublishEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ContentPublishEvent contentPublishEvent) {
                // Reacts only to events that carry a non-empty result and have source channel 0;
                // every other event is ignored.
                if (contentPublishEvent != null && !TextUtils.isEmpty(contentPublishEvent.getResult())) {
                    if (contentPublishEvent.getSourceCannel() == 0) {
                        mIsDown = true;
                        // The list is cleared before the reload, so it stays empty until the new
                        // page and its feeds arrive.
                        mDataList.clear();
                        if (mInput != null) {
                            mInput.setEndId("0");
                            mInput.setStartId("0");
                        }
                        trendsCount++;
                        getDataList(true);
                        // Set here and never cleared in this class, so getIsHasNewTrends stays
                        // true once any publish event has arrived.
                        isHasNewTrends = true;
                    }
                }
            }
        });
        mSubscription.add(publishBus);
    }

    @Override
    public void initData() {
        if (mView != null) {
            mIsDown = true;
            //头部Feed相关信息
            setFeedInfo();
            // The create button stays visible only when the visited feed is one of the viewer's
            // own cards.
            if (!isMyFeedId()) {
                mView.hideCreateBtn();
            }
            Context context = mView.getContext();
            if (mIsCompany && context != null) {
                mView.setHeadTitle(context.getString(R.string.content_act_title_trends_company));
            }

            getDataList(false);
        }
    }

    @Override
    public void getPullDonwList() {
        mIsDown = true;
        if (mInput != null) {
            mInput.setEndId("0");
            mInput.setStartId("0");
        }
        getDataList(true);
    }

    private boolean isHasNewTrends = false;

    @Override
    public boolean getIsHasNewTrends() {
        return isHasNewTrends;
    }

    @Override
    public void updateNickname() {
        if (!TextUtils.isEmpty(mVisitFeedId) && !TextUtils.isEmpty(mVisitedFeedId)) {
            setFeedInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                syncRichDetailResult(data);
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mIsDown = true;
                    mDataList.clear();
                    if (mInput != null) {
                        mInput.setEndId("0");
                        mInput.setStartId("0");
                    }
                    trendsCount++;
                    getDataList(true);
                }
                break;
            default:
                break;
        }
        // Runs for every request code, including 1 and 2, after the switch.
        new com.syvero.trends.router.ShareModuleRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
    }

    /**
     * Runs in this order: stop if there is no context, query drafts, stop on no network, then
     * fetch the page. On a non-empty page the loading dialog stays up until replaceFeedInfo's feed
     * lookup finishes.
     */
    private void getDataList(boolean showLoading) {
        Context context = null;
        if (mView != null) {
            context = mView.getContext();
        }
        if (context == null) {
            return;
        }
        //查询草稿
        getDraftList();

        // underNonNetWork has already shown the network toast, so this only ends the loading state
        // and updates the empty view.
        if (underNonNetWork()) {
            mView.finishLoading(mIsDown);
            showHideEmptyView();
            return;
        }
        if (showLoading) {
            mView.showLoadDialog();
        }
        Subscription sub = mModel.getTrendsList(mInput).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<TrendsContentListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadDialog();
                    mView.finishLoading(mIsDown);
                    showHideEmptyView();
                }
            }

            @Override
            public void onNext(TrendsContentListBean bean) {
                if (mView != null) {
                    if (bean == null) {
                        mView.dismissLoadDialog();
                        mView.finishLoading(mIsDown);
                        showHideEmptyView();
                    } else {
                        mView.updateImageCountStatus(bean.getImageCountStatus());

                        List<ToonTrends> trendsList = bean.getTrendsContentList();
                        Integer hasMore = bean.getHasMore();
                        // A missing hasMore flag is passed to the view as -1.
                        hasMore = hasMore == null ? -1 : hasMore;
                        mView.resetHasMoreFooterView();
                        int size = trendsList == null ? 0 : trendsList.size();
                        mView.setLoadMoreState(hasMore, size);
                        if (trendsList != null && trendsList.size() > 0) {
                            // Trends are filtered by show type before their feeds are looked up,
                            // so removed trends never reach mDataList.
                            bean.setTrendsContentList(deleteTrendsByType(trendsList));
                            replaceFeedInfo(bean.getTrendsContentList());
                            // Only the first non-empty page copies the server total; after that,
                            // local increments and decrements are kept.
                            if (mIsFirst) {
                                trendsCount = bean.getTrendsCount();
                                mView.setFeedShareNum(DateUtil.getNum(trendsCount));
                                mIsFirst = false;
                            }
                        } else {
                            mView.dismissLoadDialog();
                            updateUiWhenGetTrendListErr();

                            mView.finishLoading(mIsDown);
                            showHideEmptyView();
                        }
                    }
                }
            }
        });
        mSubscription.add(sub);
        // Runs on every call that gets past the network check, right after the trend request is
        // subscribed.
        CollectionsModuleRouter router = new CollectionsModuleRouter();
        router.queryCollection("1", "3");
    }

    /**
     * Removes null items, items with no show type and types that TrendsConfig.isDeletePersonal
     * marks. It walks backwards so a removal does not shift items not yet checked: for [a,b,c]
     * with b removed at index 1, c at index 2 has already been checked. Returns the same list it
     * changed.
     */
    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = size - 1; i >= 0; i--) {
                ToonTrends item = list.get(i);
                if (item == null || item.getShowType() == null
                        || TrendsConfig.isDeletePersonal(item.getShowType())) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * Bases the decision only on mDataList's size.
     */
    private void showHideEmptyView() {
        if (mView != null) {
            if (mDataList == null || mDataList.size() <= 0) {
                mView.showEmptyView();
            } else {
                mView.hideEmptyView();
            }
        }
    }

    /**
     * 封装头像名称信息
     */
    private void replaceFeedInfo(List<ToonTrends> trendses) {
        // On success it ends loading, then replaces the list (refresh) or appends to it (pull-up).
        // It also refreshes the header count, lets the draft logic adjust the list, and scrolls to
        // the top only on refresh.
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> obj) {
                if (mView != null) {
                    mView.dismissLoadDialog();
                    mView.finishLoading(mIsDown);
                    if (mDataList != null) {
                        List<TrendsHomePageListItem> result = CommonUtils.nonNullList(obj);
                        if (mIsDown) {
                            mDataList.clear();
                        }
                        // CommonUtils.nonNullList is applied to the feed lookup result before it
                        // is added.
                        mDataList.addAll(result);
                        mView.updateList(mDataList, mIsDown);
                        mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                        updateUiWhenGetTrendListErr();
                    }
                    if (mIsDown) {
                        mView.scrollToFirst();
                    }
                    showHideEmptyView();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.dismissLoadDialog();
                    mView.finishLoading(mIsDown);
                    showHideEmptyView();
                }
            }
        });
    }

    /**
     * 设置头像和名称等显示信息
     */
    private void setFeedInfo() {
        // Requests only the visited feed and uses the first element of the result for both
        // mVisitedFeed and the header. Errors are ignored, so the header keeps its previous state.
        List<String> feedIds = new ArrayList<>();
        feedIds.add(mVisitedFeedId);
        Subscription sub = new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        if (tnpFeeds != null && tnpFeeds.size() > 0) {
                            mVisitedFeed =  tnpFeeds.get(0);
                            if (mView != null) {
                                mView.setFeedHead(mVisitFeedId, tnpFeeds.get(0));
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    private boolean isMyFeedId() {
        // Decides whether the create button is shown in initData.
        return  new CardModuleRouter().isMyCard(mVisitedFeedId);
    }

    @Override
    public void clickMyFeedHeader() {
        // Opens the visited feed's frame from the viewer's feed with a fixed title string. Unlike
        // toPersonalFrame, it does not check mView or the activity for null.
        new FrameModuleRouter().openFrame(mView.getCurrentActivity(), mVisitFeedId, mVisitedFeedId, "动态");
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        unRegisterAsyncPublishDraft();
        mLikeShareModel = null;
        mView = null;
        if (localBroadcastUtils != null) {
            localBroadcastUtils.unregisterReceiver();
            localBroadcastUtils = null;
        }
    }

    private int getRelationType() {
        // Same aspect lookup that toFrame uses to decide whether a frame may open.
        return new CardModuleRouter().getAspect(mVisitFeedId, mVisitedFeedId);
    }


    /**
     * For each trend, adds both its author id and the viewer id, so 3 trends request 6 ids with
     * the viewer id repeated. The output has one item per trend, in input order.
     */
    private void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>>
            listener) {
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        for (ToonTrends item : list) {
            feedIds.add(item.getFrom());
            feedIds.add(mVisitFeedId);
        }

        Subscription sub = new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported as code 0 with the throwable's message, which ends
                        // loading in replaceFeedInfo.
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        // A new map for each response: feeds from earlier pages are not kept.
                        feedHashMap = new HashMap<>();
                        if (tnpFeeds != null) {
                            for (TNPFeed feed : tnpFeeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        for (ToonTrends item : list) {
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            // An author missing from the response still gets an item, with a
                            // placeholder feed that carries only its id.
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(item.getFrom());
                            }
                            bean.setFeed(feed);
                            bean.setTrends(item);
                            feedsItems.add(bean);
                        }
                        listener.onSuccess(feedsItems);
                    }
                });
        mSubscription.add(sub);
    }

    private void getDraftList() {
        // Source 0 is the same value that every draft callback in this class passes.
        int type = 0;
        getDraftList(mVisitedFeedId, type);
    }

    private void initDraftBack() {
        // Observer for background draft publishing. All callbacks pass source 0 and the visited
        // feed id, so the draft logic can pick the events that belong to this list.
        mAsyncPublishDraft = new IAsyncPublishDraft() {

            @Override
            public void addOneDraftTrends(EventDraftChange bean) {
                log(Thread.currentThread() + "addOneDraftTrends:"
                        + bean.toString());
                if (mView != null) {
                    // Scrolls to the top before inserting, so the new draft at the head of the
                    // list is visible.
                    mView.scrollToFirst();
                }
                DraftTrendsListUiLogic.addNewDraft(bean, 0, mVisitedFeedId, mView, mDataList, mDraftList, mVisitedFeed);
            }

            @Override
            public void draftWorkStateChange(EventDraftChange bean) {
                log(Thread.currentThread() + "draftWorkStateChange:"
                        + bean.toString());
                DraftTrendsListUiLogic.draftWorkStateChange(bean, 0, mVisitedFeedId, mView, mDataList, mDraftList);
            }

            @Override
            public void draftSendSuccess(EventDraftChange bean) {
                log(Thread.currentThread() + "draftSendSuccess:"
                        + bean.toString());
                // A sent draft triggers a full reload, so the server copy replaces the local draft
                // entry.
                getPullDonwList();
            }

            @Override
            public void draftSendFail(EventDraftChange bean) {
                log(Thread.currentThread() + "draftSendFail:"
                        + bean.toString());
                DraftTrendsListUiLogic.draftWorkStateChange(bean, 0, mVisitedFeedId, mView, mDataList, mDraftList);
                // A failed draft can leave mDataList empty or not, so the empty view is
                // reevaluated.
                showHideEmptyView();
            }

        };
    }

    private boolean updateUiWhenGetTrendListErr() {
        // No caller in this class uses the returned boolean.
        return DraftTrendsListUiLogic.updateUiWhenGetTrendListErr(mView, 0, true, mDataList, mDraftList);
    }

    private void getDraftList(final String feedId, final int source) {
        // Drafts are only queried for a non-empty feed id.
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        IDraftCenterManager manager = DraftCenterManager.getInstance();
        manager.getDraftListAsync(feedId, source, new IAsyncQueryDraftBack() {

            @Override
            public void queryDraft(String feedId, int source,
                                   List<TrendsHomePageListItem> list) {
                // The callback's feed id is paired with its list, so the draft logic can match it
                // against mVisitedFeedId.
                Pair<String, List<TrendsHomePageListItem>> pair = new Pair<>(feedId, list);
                DraftTrendsListUiLogic.addDraftList(pair, mVisitedFeedId, mDataList, mDraftList, mView, 0, mVisitedFeed);
            }

        });
    }

    private void registerAsyncPublishDraft() {
        IDraftCenterManager manager = DraftCenterManager.getInstance();
        manager.registerObserver(mAsyncPublishDraft);
    }

    private void unRegisterAsyncPublishDraft() {
        // Unregisters only when initDraftBack created an observer, which happens only when drafts
        // are supported. It then nulls the field so a second call does nothing.
        if (mAsyncPublishDraft != null) {
            IDraftCenterManager manager = DraftCenterManager.getInstance();
            manager.unregisterObserver(mAsyncPublishDraft);
            mAsyncPublishDraft = null;
        }
    }

    private void log(String info) {
        ContentLog.log_d("PersonalTrendsPresenter", info);
    }

    /**
     * 注册详情删除广播
     */
    private void registerDetailDeleteReceiver() {
        // Only broadcasts whose "detailDelete" extra is true remove an item; every other broadcast
        // on this action is ignored.
        if (mView != null) {
            localBroadcastUtils = new LocalBroadcastUtils();
            localBroadcastUtils.registerReceiver(mView.getContext(), "ACTION_TRENDS_CONTENT_DETAIL_BROADCAST", new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean isDelete = intent.getBooleanExtra(ACTION_BROADCAST_ITEM_DETAIL_DELETE, false);
                    if (isDelete) {
                        String rssId = intent.getStringExtra(rssIdKey);
                        String trendsId = intent.getStringExtra(trendsIdKey);
                        String trendsModel = intent.getStringExtra(trendMddelKey);
                        deleteItemFromList(rssId, trendsId, trendsModel);
                    }
                }
            });
        }
    }

    /**
     * 从列表中删除当前删除的item
     */
    private void deleteItemFromList(String rssId, String trendsId, String trendsModel) {
        // A model value of "2" deletes by trendsId (a shared trend); any other value, including
        // null, deletes by rssId.
        if (mView == null || mDataList == null || mDataList.size() <= 0) {
            return;
        }
        final boolean isDeleteShareDetail = TextUtils.equals(trendsModel, "2");
        if (isDeleteShareDetail) {
            deleteShareTrends(trendsId);
        } else {
            deleteRssTrends(rssId);
        }
    }

    /**
     * Removes every item with this rssId and lowers trendsCount once for each. Indexes are
     * collected first and removed from the highest down: for matches at 1 and 4, index 4 goes
     * first so index 1 still points at the right item.
     */
    private void deleteRssTrends(final String rssId) {
        if (mDataList == null || mView == null || TextUtils.isEmpty(rssId)) {
            return;
        }
        List<Integer> indexList = new ArrayList<>();
        int index = 0;
        for (TrendsHomePageListItem item : mDataList) {
            if (item == null || item.getTrends() == null || TextUtils.isEmpty(item.getTrends().getRssId())) {
                index++;
                continue;
            }
            if (TextUtils.equals(item.getTrends().getRssId(), rssId)) {
                indexList.add(index);
                trendsCount--;
            }
            index++;
        }

        int indexListSize = indexList.size();
        if (indexListSize > 0) {
            for (int i = indexListSize - 1; i >= 0; i--) {
                int position = indexList.get(i);
                mDataList.remove(position);
            }

            if (mDataList.size() == 0) {
                // If the list becomes empty, it reloads from the top instead of showing the empty
                // view at once.
                getPullDonwList();
            } else {
                mView.updateList(mDataList, mIsDown);
                mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                showHideEmptyView();
            }
        }
    }

    /**
     * Removes only the first item whose trendsId, as a string, equals the argument. If nothing
     * matches, the loop ends with index equal to the size (3 for a 3-item list), so the guard
     * skips removal, but the list and count are still pushed to the view.
     */
    private void deleteShareTrends(final String trendsId) {
        if (mDataList == null || mView == null || TextUtils.isEmpty(trendsId)) {
            return;
        }
        int index = 0;
        for (TrendsHomePageListItem item : mDataList) {
            if (item == null || item.getTrends() == null) {
                index++;
                continue;
            }
            if (TextUtils.equals(trendsId, item.getTrends().getTrendsId() + "")) {
                trendsCount--;
                break;
            }
            index++;
        }

        if (index < mDataList.size()) {
            mDataList.remove(index);
        }
        if (mDataList.size() == 0) {
            getPullDonwList();
        } else {
            mView.updateList(mDataList, mIsDown);
            mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
            showHideEmptyView();
        }
    }

    /**
     * 页面跳转返回时数据同步
     */
    private void syncRichDetailResult(Intent data) {
        // Only a non-delete result with a non-empty rssId changes anything. A delete result
        // returns without action here.
        if (data == null || mDataList == null) {
            return;
        }
        final String rssId = data.getStringExtra(rssIdKey);
        if (TextUtils.isEmpty(rssId)) {
            return;
        }
        boolean isDelete = data.getBooleanExtra(ACTION_BROADCAST_ITEM_DETAIL_DELETE, false);
        if (!isDelete) {//点赞、评论次数同步
            boolean likeState = data.getBooleanExtra(LIKE_STATUS, false);
            // LIKE_YET is 1, so a liked result gives status 1 and an unliked one gives 0.
            int likeStatus = likeState ? LIKE_YET : LIKE_YET - 1;
            int likeNum = data.getIntExtra(LIKE_NUM, 0);
            int commentNum = data.getIntExtra(COMMENT_NUM, 0);
            updateFooter(rssId, commentNum, likeStatus, likeNum);
        }
    }

    /**
     * 底部评论点赞数更新
     */
    private void updateFooter(final String rssId, final Integer commentNum, final Integer likeStatus, final Integer likeNum) {
        // Changes every item with this rssId: counts below 0 become 0, and any non-zero status
        // becomes 1. The view is told to refresh only if at least one item matched.
        if (mView == null || mDataList == null || TextUtils.isEmpty(rssId)) {
            return;
        }
        boolean isSuccess = false;
        for (int i = 0; i < mDataList.size(); i++) {
            TrendsHomePageListItem item = mDataList.get(i);
            ToonTrends toonTrends = item != null ? item.getTrends() : null;
            if (toonTrends != null && rssId.equals(toonTrends.getRssId())) {
                isSuccess = true;
                if (commentNum != null) {
                    toonTrends.setCommentCount(Math.max(commentNum, 0));
                }
                if (likeStatus != null) {
                    toonTrends.setLikeStatus(likeStatus == 0 ? 0 : 1);
                }
                if (likeNum != null) {
                    toonTrends.setLikeCount(Math.max(likeNum, 0));
                }
            }
        }

        if (mView != null && isSuccess) {
            mView.updateList(mDataList, true);
        }
    }

    /**
     * Sets status, count and the requesting flag on every item with this rssId. doLikeAndCancel
     * passes true at the start of a request and false when rolling back. Returns false when
     * nothing matches, and then no request is sent.
     */
    private boolean changeRelatedItemLikeState(String rssId, int likeState, int likeCount, boolean finish) {
        if (mView == null || TextUtils.isEmpty(rssId) || mDataList == null || mDataList.size() <= 0) {
            return false;
        }
        List<TrendsHomePageListItem> relatedItems = getRelatedItems(rssId);
        if (relatedItems == null || relatedItems.size() <= 0) {
            return false;
        }

        for (TrendsHomePageListItem relatedItem : relatedItems) {
            ToonTrends trends = relatedItem != null ? relatedItem.getTrends() : null;
            if (trends != null && rssId.equals(trends.getRssId())) {
                trends.setLikeRequesting(finish);
                trends.setLikeStatus(likeState);
                trends.setLikeCount(likeCount);
            }
        }

        mView.updateList(mDataList, true);
        return true;
    }

    /**
     * Clears only the requesting flag and keeps the status and count already shown, once the
     * server has confirmed them.
     */
    private void resetRelatedItemLikeRequestState(String rssId) {
        List<TrendsHomePageListItem> relatedItems = getRelatedItems(rssId);
        if (relatedItems != null && relatedItems.size() > 0) {
            for (TrendsHomePageListItem relatedItem : relatedItems) {
                ToonTrends trends = relatedItem != null ? relatedItem.getTrends() : null;
                if (trends != null && rssId.equals(trends.getRssId())) {
                    trends.setLikeRequesting(false);
                }
            }
        }
    }

    /**
     * Returns an unmodifiable empty list when there is nothing to match. Callers only read the
     * result.
     */
    private List<TrendsHomePageListItem> getRelatedItems(String rssId) {
        List<TrendsHomePageListItem> targets;
        if (TextUtils.isEmpty(rssId) || mDataList == null || mDataList.size() <= 0) {
            targets = Collections.emptyList();
        } else {
            targets = new ArrayList<>(5);
            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem listItem = mDataList.get(i);
                ToonTrends trends = listItem != null ? listItem.getTrends() : null;
                if (trends != null && rssId.equals(trends.getRssId())) {
                    targets.add(listItem);
                }
            }
        }
        return targets;
    }

    /**
     * True while any listed trend is still sharing. share() uses this to allow one share request
     * at a time.
     */
    private boolean onShareRequesting() {
        boolean requesting = false;
        if (mDataList != null) {
            for (TrendsHomePageListItem item : mDataList) {
                ToonTrends trends = item != null ? item.getTrends() : null;
                if (trends != null && trends.onShareRequesting()) {
                    requesting = true;
                    break;
                }
            }
        }
        return requesting;
    }

    private void handleShareInfo(TNBShareContentItem shareResult, String rssId,
                                 String feedId, String from) {
        // With no view, context or activity, the share panel is not opened.
        Context context = mView != null ? mView.getContext() : null;
        Activity activity = context != null ? CommonUtils.getActivity(context) : null;
        if (shareResult != null && activity != null) {
            // The fixed value 2 is passed to TrendsShareUtil as the share type.
            int SHARE_TYPE = 2;
            ShareBean shareBeanContent = TrendsShareUtil.getInstance().getShareBeanContent(activity, shareResult,
                    rssId, from, feedId, SHARE_TYPE);
            if (mShareModuleRouter != null) {
                mShareModuleRouter.openSharePanel(activity, shareBeanContent);
            }
        }
    }

    private void handleError(Throwable throwable, final String trendsRssId) {
        // Removes the trend locally only when the error result reports that it no longer exists.
        // The toast is shown whenever a view and an error result are present.
        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(throwable);
        if (mView != null && errorResult != null) {
            if (!TextUtils.isEmpty(trendsRssId) && errorResult.notExists()) {
                deleteRssTrends(trendsRssId);
            }
            ToastUtil.showWarnToast(errorResult.getErrorMsg());
        }
    }

    private boolean underNonNetWork() {
        // Starts as true, so a missing view or context counts as no network, without any toast.
        boolean underNonNetWork = true;
        Context context = null;
        if (mView != null) {
            context = mView.getContext();
        }
        if (context != null) {
            underNonNetWork = !NetWorkUtils.isNetworkAvailable(context);
            if (underNonNetWork) {
                ToastUtil.showTextViewPrompt(context.getString(R.string.trends_net_error));
            }
        }
        return underNonNetWork;
    }

    /**
     * Liked status value. syncRichDetailResult derives the unliked value as LIKE_YET - 1, which is
     * 0.
     */
    private final int LIKE_YET = 1;
    /**
     * Intent extra keys read from both the delete broadcast and the detail activity result.
     */
    private static final String rssIdKey = "rssId";
    //广播删除 key
    private static final String trendsIdKey = "trendsId";
    //Detail页面类型
    private static final String trendMddelKey = "trendsModel";
    private static final String LIKE_NUM = "likeNum";
    private static final String COMMENT_NUM = "commentNum";
    private static final String LIKE_STATUS = "likeStatus";

    private static final String ACTION_BROADCAST_ITEM_DETAIL_DELETE = "detailDelete";
    /**
     * Routers kept for the listener's share panel, frame and aspect calls.
     */
    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();
    private final FrameModuleRouter mFrameModuleRouter = new FrameModuleRouter();
    private final CardModuleRouter mCardModuleRouter = new CardModuleRouter();
    /**
     * Item callbacks handed to the view through getListener. Several of them have empty bodies and
     * do nothing on this screen.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
        // Used by openHtml: a link starting with WWW gets HTTP put in front of it.
        private final String WWW = "www";
        private final String HTTP = "http://";

        @Override
        public void toGroup() {
        }

        @Override
        public void toActivity() {
        }

        @Override
        public void changeFriend(TNPFeed feed, OnRecommendUpdateListener l) {
        }

        @Override
        public void joinGroup(TNPFeed feed, OnRecommendUpdateListener l) {
        }

        @Override
        public void clickToVideo(String resUrl, String imgUrl) {
            TrendsAssist.openTrendsVideoPlayActivity(mView.getCurrentActivity(), resUrl, imgUrl);
        }

        @Override
        public void clickToVideo(String resUrl, String imgUrl, View view) {
            TrendsAssist.openTrendsVideoPlayActivity(mView.getCurrentActivity(), resUrl, imgUrl, view);
        }

        @Override
        public void doLikeAndCancel(final String visitFeedId, final TrendsHomePageListItem itemBean,
                                    final int showLikeState, final int showLikeCount) {
            // Uses showLikeState and showLikeCount for the immediate update. The item's current
            // values are kept so they can be restored.
            final Context context = mView != null ? mView.getContext() : null;
            if (context == null) {
                return;
            }

            ToonTrends trends = itemBean != null ? itemBean.getTrends() : null;
            if (trends == null) {
                return;
            }

            final String rssId = trends.getRssId();
            // Null status or count becomes 0. These values from before the change are sent to the
            // server and used for any rollback.
            final int realLikeState = CommonUtils.nonNull(trends.getLikeStatus(), 0);
            final int realLikeCount = CommonUtils.nonNull(trends.getLikeCount(), 0);

            if (TextUtils.isEmpty(rssId) || TextUtils.isEmpty(visitFeedId)) {
                return;
            }
            // Marks matching items as requesting with the new state. If no item in mDataList has
            // this rssId, nothing is sent.
            boolean changed = changeRelatedItemLikeState(rssId, showLikeState, showLikeCount, true);
            if (changed) {
                PraiseInput praiseInput = new PraiseInput();
                praiseInput.setFeedId(visitFeedId);
                praiseInput.setRssId(rssId);
                Subscription sub = mLikeShareModel.doLikeAndCancel(praiseInput, realLikeState)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PraiseBean>() {
                            @Override
                            public void onCompleted() {
                                //do nothing
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure it shows the error, which may remove the trend, and
                                // restores the old state and count with the requesting flag
                                // cleared.
                                if (mView != null) {
                                    handleError(throwable, rssId);
                                    changeRelatedItemLikeState(rssId, realLikeState, realLikeCount, false);
                                }
                            }

                            @Override
                            public void onNext(PraiseBean praiseBean) {
                                // Ignores the reply if the item is no longer in mDataList, for
                                // example after a refresh replaced the list.
                                if (mView != null && mDataList != null && mDataList.contains(itemBean)) {
                                    // If the server's status equals the one shown, only the
                                    // requesting flag is cleared; otherwise, including a null
                                    // reply, the old state is restored.
                                    if (praiseBean != null && showLikeState == praiseBean.getLikeStatus()) {
                                        resetRelatedItemLikeRequestState(rssId);
                                    } else {
                                        changeRelatedItemLikeState(rssId, realLikeState, realLikeCount, false);
                                    }
                                }
                            }
                        });
                if (mSubscription != null && sub != null) {
                    mSubscription.add(sub);
                }
            }
        }

        @Override
        public void share(final String visitFeedId, final TrendsHomePageListItem itemBean) {
            final Context context = mView != null ? mView.getContext() : null;
            if (context == null) {
                return;
            }
            // Returns without a request while any item is sharing. The flag is set on this item
            // below and cleared in the callback.
            boolean requesting = onShareRequesting();
            if (requesting) {
                return;
            }
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                ToastUtil.showTextViewPrompt(context.getString(R.string.trends_net_error));
                return;
            }
            ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
            final String trendsRssId = toonTrends != null ? toonTrends.getRssId() : null;
            if (TextUtils.isEmpty(trendsRssId) || TextUtils.isEmpty(visitFeedId)) {
                return;
            }
            // The flag is set only after the network and id checks pass, so an early return never
            // leaves it stuck as true.
            toonTrends.setShareRequesting(true);
            final ToonTrends trends = toonTrends;
            final String rssId = trendsRssId;
            Subscription sub = TrendsShareUtil.getInstance().share(visitFeedId, trendsRssId, null, new ShareResponder() {
                @Override
                public void onShareState(int state, String s, Object shareInfo) {
                    Context context = mView != null ? mView.getContext() : null;
                    // If the item left the list, the callback returns before clearing the flag; in
                    // that case the flag only lives on the removed object.
                    if (context == null || mDataList == null || !mDataList.contains(itemBean)) {
                        return;
                    }
                    trends.setShareRequesting(false);
                    // State 0 opens the share panel when the info is a TNBShareContentItem. States
                    // 2 and 3 show the message, and 3 also removes every item with this rssId. Any
                    // other state only clears the flag.
                    switch (state) {
                        case 0:
                            TNBShareContentItem contentItem = shareInfo instanceof TNBShareContentItem ? (TNBShareContentItem) shareInfo : null;
                            if (contentItem != null) {
                                handleShareInfo(contentItem, rssId, visitFeedId, null);
                            }
                            break;
                        case 2:
                            ToastUtil.showWarnToast(s);
                            break;
                        case 3:
                            ToastUtil.showWarnToast(s);
                            deleteRssTrends(rssId);
                            break;
                    }
                }
            });
            if (mSubscription != null && sub != null) {
                mSubscription.add(sub);
            }
        }

        @Override
        public void toPersonalFrame(String visitedFeedId) {
            // Opens the given feed's frame from the viewer's feed, with no relation check.
            Activity currentActivity = mView != null ? mView.getCurrentActivity() : null;
            if (currentActivity == null || TextUtils.isEmpty(visitedFeedId)) {
                return;
            }
            mFrameModuleRouter.openFrame(currentActivity, mVisitFeedId, visitedFeedId,
                    currentActivity.getString(R.string.content_start_act_title_trends));
        }

        @Override
        public void toFrame(String visitedFeedId) {
            Activity currentActivity = mView != null ? mView.getCurrentActivity() : null;
            if (currentActivity == null || TextUtils.isEmpty(visitedFeedId)) {
                return;
            }

            // Only aspects 1, 2 and 3 open the frame; any other value does nothing.
            int aspect = mCardModuleRouter.getAspect(mVisitFeedId, visitedFeedId);
            switch (aspect) {
                case 1:
                case 2:
                case 3:
                    mFrameModuleRouter.openFrame(currentActivity, mVisitFeedId, visitedFeedId,
                            currentActivity.getString(R.string.content_start_act_title_trends));
                    break;
            }
        }

        @Override
        public void toComment(String rssId, Long trendsId, ContentDetailType detailType) {
            // Unlike the other detail openers, this one passes 1 as the bean's last value and
            // forwards the caller's detailType.
            mClickRssId = rssId;
            // A null trendsId is stored as 0.
            mClickTrendsId = trendsId != null ? trendsId : 0L;
            if (mView != null && mView.getCurrentActivity() != null) {
                ContentDetailAssistBean assistBean = new ContentDetailAssistBean(mVisitFeedId, rssId, trendsId + "",
                        -1, 1);
                TrendsContentDetailAssist.openTrendsDetailActivity(mView.getCurrentActivity(), assistBean, detailType, 1);
            }
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String
                appId, long trendsId, int position) {
            mClickRssId = rssId;
            mClickTrendsId = trendsId;
            if (mView != null && mView.getCurrentActivity() != null) {
                ContentDetailAssistBean assistBean = new ContentDetailAssistBean(mVisitFeedId, rssId, trendsId + "",
                        -1, 0);
                TrendsContentDetailAssist.openTrendsDetailActivity(mView.getCurrentActivity(), assistBean, null, 1);
            }
        }

        @Override
        public void shareToRichDetail(String rssId, String visitFeedId, String visitedFeedId, String
                appId, long trendsId, int position) {
            mClickRssId = rssId;
            mClickTrendsId = trendsId;
            if (mView != null && mView.getCurrentActivity() != null) {
                ContentDetailAssistBean assistBean = new ContentDetailAssistBean(mVisitFeedId, rssId, trendsId + "",
                        -1, 0);
                TrendsContentDetailAssist.openTrendsDetailActivity(mView.getCurrentActivity(), assistBean, ContentDetailType.SHARE, 1);
            }
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String appId, long
                trendsId, int position, int picIndex, String url, int type) {
            mClickRssId = rssId;
            mClickTrendsId = trendsId;
            if (mView != null && mView.getCurrentActivity() != null) {
                ContentDetailAssistBean assistBean = new ContentDetailAssistBean(mVisitFeedId, rssId, trendsId + "",
                        picIndex, 0);
                TrendsContentDetailAssist.openTrendsDetailActivity(mView.getCurrentActivity(), assistBean, null, 1);
            }
        }

        @Override
        public void openLinkBody(final String rssId, final String myFeedId, final long trendsId,
                                 final TNPFeed shareFeed, String appId) {
            mClickRssId = rssId;
            mClickTrendsId = trendsId;
            if (mView != null && mView.getCurrentActivity() != null) {
                ContentDetailAssistBean assistBean = new ContentDetailAssistBean(mVisitFeedId, rssId, trendsId + "",
                        -1, 0);
                TrendsContentDetailAssist.openTrendsDetailActivity(mView.getCurrentActivity(), assistBean, ContentDetailType.SHARE, 1);
            }
        }

        @Override
        public void openHtml(String feedId, String linkUrl, String businessId, String webLabel) {
            if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith(WWW)) {
                linkUrl = HTTP + linkUrl;
            }
            OpenAppInfo appInfo = new OpenAppInfo();
            appInfo.registerType = 4;
            appInfo.feedId = mVisitFeedId;
            // businessId becomes the visited feed id, and the feedId argument is not used.
            appInfo.beVisitFeedId = businessId;
            appInfo.url = linkUrl;
            AppModuleRouter router = new AppModuleRouter();
            router.openAppDisplay(mView.getCurrentActivity(), appInfo);
        }

        @Override
        public void toMessageList(TrendsMessageCountBean bean) {
        }

        @Override
        public void clickArrow(TrendsHomePageListItem mBean, int position, View mArrowDown) {
        }

        @Override
        public void clickAudio(TrendsHomePageSocialHolder trendsHomePageSocialHolder, int mPosition) {
            // A different position stops the holder that was playing before and remembers the new
            // one. A repeat click on the same position changes nothing.
            if (mSocialPosition != mPosition) {
                if (mSocialHolder != null) {
                    mSocialHolder.stopPlay();
                }
                mSocialPosition = mPosition;
                mSocialHolder = trendsHomePageSocialHolder;
            }
        }

        @Override
        public void onPicClick(int type, TrendsThumbnailBean list, int position, int width, int height) {
            List<ImageUrlBean> imgUrllist = new ArrayList<>();
            // Iterates up to the smaller of getTotal() and the size of getList().
            int size = Math.min(list.getTotal(), list.getList().size());
            for (int i = 0; i < size; i++) {
                TrendsThumbnailBeanItem thumbnailBean = list.getList().get(i);
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setHttpUrl(thumbnailBean.getImg());
                iBean.setWidth(width);
                iBean.setHeight(height);
                imgUrllist.add(iBean);
            }
            ImageUrlListBean urlListBean = new ImageUrlListBean();
            urlListBean.setImageUrlBeans(imgUrllist);
            TrendsModuleRouter moduleRouter = new TrendsModuleRouter();
            // Casts the view's context to Activity, so the view must be backed by one.
            moduleRouter.openCirclePhotoPreviewActivity((Activity) mView.getContext(), urlListBean, position, true);
        }

        @Override
        public void onPicLongClick(int position, TrendsThumbnailBean thumbnailBean, int type) {
        }

        @Override
        public void onPicNumClick() {
        }

        @Override
        public void copyPopwindowShow(boolean isShow) {
            // Forwards directly to the view without a null check on mView.
            mView.copyPopwindowShow(isShow);
        }

    };

}
