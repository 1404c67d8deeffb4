/*
 * Shows a group's content list and keeps it in step with likes, shares, deletions and detail-page
 * changes. A load runs through several requests in turn: assembleGroupList fetches a page from the
 * model, replaceFeedInfo and getFeedInfos pair each entry with its sender feed, and
 * queryFeedsLevel adds card levels before the view is told to finish. The flags mIsDown, isRefresh
 * and isInitData are shared by all these callbacks. They decide whether mDataList is replaced or
 * appended to, and whether the view gets loadEnd or complete. Every Rx request and event
 * registration is added to mSubcription, which onDestroyPresenter unsubscribes and nulls along
 * with the detail broadcast receiver.
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.bean.output.ContentPublishEvent;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ErrorUtil;
import com.syvero.content.util.LocalBroadcastUtils;
import com.syvero.forum.bean.CardLevelBean;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.GetLikeCommentNumInput;
import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.GroupContentListOutput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.PraiseInput;
import com.syvero.forum.bean.ShareBean;
import com.syvero.forum.bean.ShareContentItem;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.EventForumContentDelete;
import com.syvero.forum.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.model.TopicTypeManageModel;
import com.syvero.forum.content.router.AppModuleRouter;
import com.syvero.forum.content.utils.EventDispatcher;
import com.syvero.forum.content.utils.ForumContentAssist;
import com.syvero.forum.contract.GroupContract;
import com.syvero.forum.detail.ContentDetailAssist;
import com.syvero.forum.listener.OnGetGroupDataListener;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.model.LikeShareModel;
import com.syvero.forum.router.CardModuleRouter;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouterEx;
import com.syvero.forum.router.ShareModuleRouter;
import com.syvero.forum.router.TrendsModuleRouter;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.forum.utils.ForumErrorUtil;
import com.syvero.forum.utils.ForumUtil;
import com.syvero.forum.utils.SharePanelBuilder;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.protocols.forumcontent.IContentGroupInfo;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupTopicListViewPresenter implements GroupContract.Presenter {
    /**
     * Value returned by List.indexOf when the item is absent; changeItemLikeState only touches
     * rows whose index is greater than this.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;

    /**
     * May be null, since the constructor accepts null; most callbacks check it before use, so late
     * async results are dropped once it is gone.
     */
    private GroupContract.View mView;

    /**
     * Used only as the group label in BuriedPointUtil calls; it stays at the default until
     * setGroupName is called.
     */
    private String mForumName = "Unknown";
    /**
     * The presenter's own copy of the rows, passed directly to view.updateList; like, share and
     * sync callbacks find items in it with contains or indexOf, so an item removed by a refresh is
     * no longer matched.
     */
    private LinkedList<TrendsHomePageListItem> mDataList = new LinkedList<>();
    private GroupContract.Model mModel;
    /**
     * One request object reused for every page; intDefaultGetParams resets it, and getPullUpList
     * only rewrites its start and end ids.
     */
    private GroupContentListInput mGroupListInput = new GroupContentListInput();
    /**
     * True for initial and pull-down loads, where results replace mDataList; false for pull-up,
     * where they are appended. It is also the flag passed to view.complete.
     */
    private boolean mIsDown;
    private boolean isRefresh = false;//避免事件多次反馈
    /**
     * Set only by loadStart; when a pull-down load finishes with this set, the view gets loadEnd
     * instead of complete, and the flag is cleared.
     */
    private boolean isInitData = false;
    private IContentGroupInfo mContentGroupInfo;
    /**
     * Holds every subscription and event registration; it becomes null after onDestroyPresenter.
     */
    private CompositeSubscription mSubcription;
    /**
     * Created only when the view has a context at construction time, so it can stay null.
     */
    private LocalBroadcastUtils localBroadcastUtils;
    //分享处理标识，只有在调用分享页的分享按钮时，才为true
    private boolean isOnClickShare = false;
    /**
     * Opens the share panel in handleShareInfo; onActivityResult uses a new ShareModuleRouter
     * rather than this one.
     */
    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();


    /**
     * The view is stored first because registerDetailReceiver reads its context. mSubcription is
     * created before buildReceiveEvent because every registration there is attached to it.
     */
    public GroupTopicListViewPresenter(GroupContract.View mView, GroupContract.Model model, IContentGroupInfo contentGroupInfo) {
        this.mView = mView;
        mModel = model;
        mContentGroupInfo = contentGroupInfo;
        mSubcription = new CompositeSubscription();
        if (mView != null) {
            mView.setAdapterVisitFeedId();
        }
        buildReceiveEvent();
        registerDetailReceiver();
    }

    /**
     * 处理需要订阅的信息流
     */
    private void buildReceiveEvent() {
        // All three handlers are registered with mSubcription, so they are tied to the same
        // lifetime as the network requests.
        receiveEventTrendsDelete();
        receivePublishResult();
        receiveIntentEvent();
    }

    /**
     * First load: clears the list and paging ids, marks isInitData so completion calls loadEnd,
     * and then starts the type-list and content-list requests side by side. It performs no network
     * or isRefresh check, unlike pullDownList.
     */
    public void loadStart() {
        intDefaultGetParams();
        mIsDown = true;
        isInitData = true;
        mView.loadStart();
        getGroupTypeData();
        assembleGroupList();
    }


    /**
     * Only changes the analytics label; no request reads this value.
     */
    public void setGroupName(String groupName) {
        this.mForumName = groupName;
    }

    /**
     * Writes only when group info is present, and intDefaultGetParams later overwrites this feed
     * id with getFeedId(), so the value lasts only until the next reset.
     */
    public void setFeedId(String feedId) {
        if (mContentGroupInfo != null) {
            mGroupListInput.setFeedId(feedId);
        }
    }

    /**
     * Returns the live list itself, so callers see later clears and appends.
     */
    public LinkedList<TrendsHomePageListItem> getmDataList() {
        return mDataList;
    }

    //初始化默认值
    private void intDefaultGetParams() {
        // The page size is sent as the string "20". Start and end ids both go back to "0", the
        // same values getPullUpList uses when it has no anchor item.
        mGroupListInput.setLine("20");
        mGroupListInput.setEndId("0");
        mGroupListInput.setStartId("0");
        mGroupListInput.setGroupFeedId(getForumId());
        mGroupListInput.setFeedId(getFeedId());
        // mDataList is emptied before the response arrives, so indexOf and contains lookups from
        // pending like, share or sync callbacks miss until the new page is stored.
        if (mDataList != null) {
            mDataList.clear();
        }
        isRefresh = false;
    }

    //刷新列表
    @Override
    public synchronized void pullDownList() {
        // isRefresh blocks a second pull-down until the current one finishes. It is cleared when
        // there is no network, when the list load or feed lookup fails, when the first page is
        // empty, and when item data arrives.
        if (!isRefresh) {//避免事件多次反馈, 未处理, 直接跳过
            isInitData = false;
            isRefresh = true;
            mIsDown = true;
            // Without a network the request is skipped, but the view's refresh indicator is still
            // closed with complete(true).
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
                mView.complete(mIsDown);
                isRefresh = false;
            } else {
                intDefaultGetParams();
                getGroupTypeData();
                assembleGroupList();
            }
        }

    }

    @Override
    public void getPullUpList() {
        // Marks the load as an append, so replaceFeedInfo adds to mDataList instead of clearing
        // it.
        mIsDown = false;
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
            mView.complete(mIsDown);
        } else {
            // Both ids start at "0" on every pull-up; only endId can be moved to an item's content
            // id.
            String zeroId = "0";
            mGroupListInput.setStartId(zeroId);
            mGroupListInput.setEndId(zeroId);
            if (mDataList != null && mDataList.size() > 0) {
                TrendsHomePageListItem item = mDataList.get(mDataList.size() - 1);
                // The end id is taken from the last row only when its show type is positive. For
                // example, a last row with show type -1 leaves endId at "0".
                if (item != null && item.getTrends().getShowType() > 0) {
                    mGroupListInput.setEndId(item.getTrends().getContentId());
                }
            }

            // Cleared so a later completion on this path calls complete and not loadEnd.
            isInitData = false;
            assembleGroupList();
        }
    }

    /**
     * 装配列表所需数据
     */
    private void assembleGroupList() {
        // Three outcomes: a non-empty page continues into replaceFeedInfo; an empty pull-down page
        // closes the refresh after a delay; an empty pull-up page closes the load-more indicator
        // and the loading dialog.
        getGroupData(new OnGetGroupDataListener() {
            @Override
            public void onNext(GroupContentListOutput bean) {
                if (bean != null && bean.getGroupContentList() != null && bean.getGroupContentList().size() > 0) {
                    // Completion for this branch is signalled later by replaceFeedInfo and
                    // queryFeedsLevel, not here.
                    replaceFeedInfo(bean.getGroupContentList());
                } else if (mIsDown) {
                    // Posted to the RecyclerView with a 300 ms delay; isRefresh stays true until
                    // the Runnable runs, so pull-downs during that time are ignored.
                    mView.getRecyclerview().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = false;
                            if (isInitData) {
                                mView.loadEnd();
                                isInitData = false;
                            } else {
                                mView.complete(mIsDown);
                            }
                        }
                    }, 300);
                } else if (mView != null) {
                    mView.complete(mIsDown);
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any list error releases the pull-down guard and closes whichever indicator
                // matches the current load kind.
                isRefresh = false;
                if (mView != null) {
                    if (mIsDown) {
                        if (isInitData) {
                            mView.loadEnd();
                            isInitData = false;
                        } else {
                            mView.complete(mIsDown);
                        }
                    } else {
                        mView.complete(mIsDown);
                    }
                }
            }
        });
    }

    /**
     * 获取小组分类
     */
    private void getGroupTypeData() {
        // Runs separately from the content list request. Errors are ignored, and the view gets
        // either a non-empty type list or null.
        ObtainTypeListInput input = new ObtainTypeListInput();
        input.setFeedId(getFeedId());
        input.setGroupFeedId(getForumId());
        Subscription sub = new TopicTypeManageModel().requestObtainTypeList(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ObtainTypeListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ObtainTypeListOutput obtainTypeListOutput) {
                        if (typeListValid(obtainTypeListOutput)) {
                            List<TopicTypeListBean> data = obtainTypeListOutput.getList();
                            if (mView != null) {
                                mView.getGroupTypeData(data);
                            }

                        } else {
                            if (mView != null) {
                                // Null is passed both when the response is missing and when its
                                // list is empty, so the view can clear its type bar.
                                mView.getGroupTypeData(null);
                            }
                        }
                    }

                    private boolean typeListValid(ObtainTypeListOutput obtainTypeListOutput) {
                        return obtainTypeListOutput != null && obtainTypeListOutput.getList() != null && obtainTypeListOutput.getList().size() > 0;
                    }
                });
        mSubcription.add(sub);
    }

    private void getGroupData(OnGetGroupDataListener listener) {
        // Runs the model request on the io scheduler and delivers the result on the main thread;
        // onError and onNext go straight to the listener, and onCompleted does nothing.
        Subscription sub = mModel.getGroupContentList(mGroupListInput)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupContentListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(GroupContentListOutput bean) {
                        if (listener != null) {
                            listener.onNext(bean);
                        }
                    }
                });
        mSubcription.add(sub);
    }

    /**
     * 继续装配信息流返回的数据
     *
     * @param trendses
     */
    private void replaceFeedInfo(List<ToonTrends> trendses) {
        // On success, a pull-down clears mDataList first. Only filtered items are appended, then
        // the view is updated and isRefresh is released before card levels are requested for the
        // whole list.
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> result) {
                if (mView != null) {
                    if (mIsDown) {
                        // mDataList is cleared here and also in intDefaultGetParams, so a
                        // pull-down result never mixes with rows from an earlier page.
                        mDataList.clear();
                    }

                    mDataList.addAll(filterDatas(result));
                    mView.updateList(mDataList, mIsDown);
                    mView.complete(mIsDown);
                    isRefresh = false;
                    queryFeedsLevel(mDataList, mIsDown);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // A feed lookup failure drops the page; existing rows stay, and the indicator is
                // closed the same way as a list error.
                isRefresh = false;
                if (mView != null) {
                    if (mIsDown) {
                        if (isInitData) {
                            mView.loadEnd();
                            isInitData = false;
                        } else {
                            mView.complete(mIsDown);
                        }
                    } else {
                        mView.complete(mIsDown);
                    }
                }
            }
        });
    }

    /**
     * 装配信息流返回的数据
     *
     * @param list
     * @param listener
     */
    private void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {
        // Makes one feed lookup per page, using each entry's sender id (duplicates included), and
        // returns items in the same order as the entries.
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        for (ToonTrends item : list) {
            feedIds.add(item.getFrom());
        }
        Subscription sub = new FeedModuleRouter()
                .obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every feed-lookup error reaches the listener with error code 0 and the
                        // throwable's message.
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // Feeds are keyed by feed id; if the response repeats an id, the later
                        // feed replaces the earlier one.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>(32);
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }

                        TrendsHomePageListItem bean;
                        for (ToonTrends item : list) {
                            bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            // A sender with no returned feed gets a placeholder TNPFeed carrying
                            // only its id, so each entry still yields a row. For example, senders
                            // A, B, A with only A returned give three rows, and B's row holds a
                            // placeholder.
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
        mSubcription.add(sub);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that follows a share started by this presenter is forwarded; other
        // activity results are ignored.
        if (mView != null && isOnClickShare) {
            new ShareModuleRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
            isOnClickShare = false;
        }
    }

    @Override
    public void createContent() {
        // Needs a live activity; the analytics call is made before the editor opens, and both use
        // the same group id.
        if (mView != null && mView.getCurrentActivity() != null) {
            BuriedPointUtil.groupContentAdd(getForumId(), mForumName, "");
            new ForumContentAssist().openForumRichEditActivity(mView.getCurrentActivity(), getFeedId(), getForumId(), null);
        }
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /**
     * The click handler that getListener returns to the view; each callback reads the presenter's
     * current group and feed ids instead of the ids passed in, where they differ.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {

        @Override
        public void doLikeAndCancel(final String feedId, final TrendsHomePageListItem itemBean, final String forumId,
                                    String forumName, final int showLikeState, final int showLikeCount) {
            // showLikeState and showLikeCount are the values the view now displays. The real
            // values are what the stored trends held before this click, and they are used to roll
            // back.
            Context context = mView != null ? mView.getContext() : null;
            if (context == null) {
                return;
            }
            ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
            String contentId = null;
            int realLikeState = 0;
            int realLikeCount = 0;
            if (toonTrends != null) {
                contentId = toonTrends.getContentId();
                realLikeState = CommonUtils.nonNull(toonTrends.getLikeStatus(), 0).intValue();
                realLikeCount = CommonUtils.nonNull(toonTrends.getLikeCount(), 0).intValue();
            }
            if (!TextUtils.isEmpty(contentId)) {
                // Applies the displayed values at once and marks the row as requesting. If the row
                // is no longer in mDataList, nothing is sent.
                boolean canLike = changeItemLikeState(itemBean, showLikeState, showLikeCount, true);
                if (!canLike) {
                    return;
                }
                int msg;
                // The analytics label is chosen from the stored state before the click, not from
                // the displayed one.
                if (realLikeState == 1) {
                    msg = R.string.forum_content_click_like;
                } else {
                    msg = R.string.forum_content_cancle_click_like;
                }
                BuriedPointUtil.groupLike(getForumId(), mForumName, contentId, context.getString(msg));
                final String finalContentId;
                final int finalRealLikeState = realLikeState;
                final int finalRealLikeCount = realLikeCount;
                final ToonTrends finalToonTrends = toonTrends;
                finalContentId = contentId;
                PraiseInput praiseInput = new PraiseInput();
                List<String> feedList = new ArrayList<>();
                feedList.add(getFeedId());
                praiseInput.setContentId(finalContentId);
                praiseInput.setFeedId(feedList);
                praiseInput.setGroupFeedId(getForumId());
                // The request is given the stored state from before the click, not the displayed
                // one.
                Subscription subscription = new LikeShareModel().doLikeAndCancel(praiseInput, finalRealLikeState)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PraiseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    handleError(e, finalContentId);
                                    // On failure, handleError may remove the row when the content
                                    // no longer exists. Otherwise the row goes back to its stored
                                    // values and the requesting mark is cleared.
                                    changeItemLikeState(itemBean, finalRealLikeState, finalRealLikeCount, false);
                                }

                            }

                            @Override
                            public void onNext(PraiseBean praiseBean) {
                                // Responses for rows that a refresh or a delete has since removed
                                // are ignored.
                                if (mView != null && mDataList != null && mDataList.contains(itemBean)) {
                                    // A missing response, or a status that differs from the
                                    // displayed one, rolls the row back. For example, stored 0/5
                                    // shown as 1/6: a response with status 1 keeps 1/6 and clears
                                    // requesting; status 0 restores 0/5.
                                    if (praiseBean == null || showLikeState != praiseBean.getLikeStatus()) {
                                        changeItemLikeState(itemBean, finalRealLikeState, finalRealLikeCount, false);
                                        return;
                                    }
                                    finalToonTrends.setLikeRequesting(false);
                                }
                            }

                        });
                if (mSubcription != null && subscription != null) {
                    mSubcription.add(subscription);
                }
            }
        }

        @Override
        public void share(final TrendsHomePageListItem itemBean, final String visitFeedId, final String rssId,
                          final String contentId, final String groupId, final String groupName) {
            Context context = mView != null ? mView.getContext() : null;
            final Activity activity = CommonUtils.getActivity(context);
            // Only one share may be in flight across the whole list; onShareRequesting also
            // reports true when mDataList is null.
            if (activity == null || onShareRequesting()) {
                return;
            }
            if (!NetWorkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showTextViewPrompt(activity.getString(R.string.forum_content_net_error));
                return;
            }
            ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
            if (toonTrends == null) {
                return;
            }
            // The in-flight mark is cleared only in the callback, and only while the item is still
            // in mDataList.
            toonTrends.setShareRequesting(true);
            //分享列表信息流
            Subscription subscription = SharePanelBuilder.getInstance().share(rssId, getFeedId(), contentId, new SharePanelBuilder.ForumShareListener() {
                @Override
                public void onShareState(int state, String msg, ShareContentItem shareResult) {
                    if (mView != null && mDataList != null && mDataList.contains(itemBean)) {
                        // State 0 opens the share panel with the returned content; state 1 only
                        // shows the message; state 2 shows the message and removes the row; other
                        // states do nothing beyond clearing the mark.
                        switch (state) {
                            case 0:
                                handleShareInfo(shareResult, rssId, visitFeedId, contentId, groupId, groupName);
                                break;
                            case 1:
                                ToastUtil.showVerboseToast(msg);
                                break;
                            case 2:
                                ToastUtil.showVerboseToast(msg);
                                deleteContent(contentId);
                                break;
                            default:
                                break;
                        }
                        toonTrends.setShareRequesting(false);
                    }
                }
            });
            if (mSubcription != null && subscription != null) {
                // isOnClickShare is set only when the subscription was actually added.
                isOnClickShare = true;
                mSubcription.add(subscription);
            }

        }

        @Override
        public void toPersonalFrame(String visitedFeedId) {
            // The current feed id is the visitor, visitedFeedId is the frame to open, and a fixed
            // string label is passed as the last argument.
            new FrameModuleRouterEx().openFrame(mView.getCurrentActivity(), getFeedId(), visitedFeedId, "小组");
        }


        @Override
        public void toRichDetail(String forumId, final String visitFeedId, String visitedFeedId, final String contentId) {
            // Only contentId and visitFeedId are used; the detail opens with media index -1 and
            // tab 0.
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setTrendsId(contentId);
            info.setFeedId(visitFeedId);
            info.setMediaIndex(-1);
            info.setScrollToTab(0);
            openRichDetailActivity(info);
        }

        @Override
        public void openLinkBody(final String contentId, final String visitFeedId, TNPFeed shareFeed, final String appId) {
            // Builds the same detail request as toRichDetail, except that no media index is set.
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setTrendsId(contentId);
            info.setFeedId(visitFeedId);
            info.setScrollToTab(0);
            openRichDetailActivity(info);
        }

        @Override
        public void openHtml(String visitFeedId, final String linkUrl, final String visitedFeedId, final String appId) {
            // The group id is passed as the first OpenAppInfo argument. The aspect is fetched from
            // CardModuleRouter for the current and visited feeds, then turned into a string by
            // concatenation.
            OpenAppInfo info = new OpenAppInfo(getForumId(), visitedFeedId, null, null, linkUrl, null, null, true, 0);
            info.visitType = 1;
            info.appId = appId;
            info.aspect = "" + new CardModuleRouter().getAspect(getFeedId(), visitedFeedId);
            AppModuleRouter appModuleRouter = new AppModuleRouter();
            appModuleRouter.openAppDisplay(mView.getCurrentActivity(), info);
        }

        @Override
        public void clickToVideo(String resUrl, String imageUrl, View targetView) {
            new TrendsModuleRouter().openVideo(mView.getCurrentActivity(), resUrl, imageUrl, targetView);
        }

        /**
         * 打开小组信息页面
         *
         * @param visitFeedId
         * @param mForumId
         */
        @Override
        public void toForumInfo(final String visitFeedId, final String mForumId) {
            // Only the visitor id is forwarded; the visited group id comes from getForumId inside
            // openForumInfoActivity.
            openForumInfoActivity(visitFeedId);
        }

        @Override
        public void toForumContentTypeActivity(int sourceChannel, String classifyId, String classifyName, String contentName, String contentId) {
            // Opens the type page for the current group and identity, then records the click with
            // the type, the content and a fixed page label.
            if (mView != null) {
                ForumContentAssist.openGroupTopicTypeActivity(mView.getCurrentActivity(), sourceChannel, getFeedId(), getForumId(), getIdentity(),
                        classifyName, classifyId);
                BuriedPointUtil.groupClassify(getForumId(), mForumName, contentName, contentId, classifyName,
                        mView.getContext().getResources().getString(R.string.forum_content_group_topic_list_view));
            }
        }
    };

    /**
     * Returns true only when the item is found in mDataList by indexOf and has trends. In that
     * case it writes the likeRequesting flag, the status and the count, and refreshes just that
     * row.
     */
    private boolean changeItemLikeState(TrendsHomePageListItem itemBean, int likeState, int likeCount, boolean likeRequesting) {
        boolean handled = false;
        if (mView != null && mDataList != null && itemBean != null) {
            ToonTrends toonTrends = itemBean.getTrends();
            int index = mDataList.indexOf(itemBean);
            if (index > ELEMENT_NOT_IN_LIST && toonTrends != null) {
                handled = true;
                toonTrends.setLikeRequesting(likeRequesting);
                toonTrends.setLikeStatus(likeState);
                toonTrends.setLikeCount(likeCount);
                mView.updateList(mDataList, index);
            }
        }
        return handled;
    }

    /**
     * Scans the whole list and stops at the first item with a share in flight.
     */
    private boolean onShareRequesting() {
        boolean shareRequesting = false;
        if (mDataList != null) {
            for (TrendsHomePageListItem itemBean : mDataList) {
                //壹条信息数据
                ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
                if (toonTrends != null && toonTrends.onShareRequesting()) {
                    shareRequesting = true;
                    break;
                }
            }
        } else {
            shareRequesting = true;
        }
        return shareRequesting;
    }


    private void handleShareInfo(ShareContentItem shareResult, String rssId, String visitFeedId, String contentId, String groupId, String groupName) {
        Context context = mView != null ? mView.getContext() : null;
        Activity activity = context != null ? CommonUtils.getActivity(context) : null;
        // A null result or a missing activity skips the panel without telling the user.
        if (shareResult != null && activity != null) {
            ShareBean shareBeanContent = SharePanelBuilder.getInstance()
                    .getShareBeanContent(activity, shareResult, rssId, visitFeedId, contentId, groupId, groupName);
            if (mShareModuleRouter != null) {
                mShareModuleRouter.openSharePanel(activity, shareBeanContent);
            }
        }
    }

    private void handleError(Throwable e, @Nullable String contentId) {
        // ForumErrorUtil maps the throwable to a result. A content-gone result removes the row,
        // and every mapped result shows its message as a toast.
        ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
        if (mView != null && errorResult != null) {
            if (errorResult.notExists()) {
                deleteContent(contentId);
            }
            ToastUtil.showVerboseToast(errorResult.getErrorMsg());
        }
    }

    private void openRichDetailActivity(ContentDetailAssistBean info) {
        // Does nothing without a current activity. The view-content analytics event is recorded
        // before the detail activity opens.
        Activity tempAct = mView != null ? mView.getCurrentActivity() : null;
        if (tempAct == null || info == null) {
            return;
        }
        BuriedPointUtil.groupContentSee(getForumId(), mForumName, info.getTrendsId(),
                tempAct.getString(R.string.content_start_act_title_trends));
        ContentDetailAssist.openForumDetailActivity(tempAct, info, 2);
    }


    private void openForumInfoActivity(String feedId) {
        Activity activity = mView.getCurrentActivity();
        Intent intent = new Intent();
        // The target activity is named by a string, so it has to be declared in the manifest under
        // exactly that class name.
        intent.setClassName(activity, "com.syvero.forum.view.ForumInfoActivity");
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", getForumId());
        intent.putExtra("backTitle", "");
        startActivityForResult(activity, intent, 0x08);
    }

    private static void startActivityForResult(Activity activity, Intent intent,
                                               int type) {
        // Any exception from starting the activity, such as the named class not resolving, is
        // printed and not rethrown, so the click has no other effect.
        try {
            activity.startActivityForResult(intent, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新点赞评论信息
     *
     * @param bean
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        // Copies the like count, like status, comment count and update time into every row whose
        // content id matches, then sends the view a filtered copy of the list.
        if (bean == null) {
            return;
        }
        String contentId = bean.getContentId();
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        List<Integer> indexList = new ArrayList<>();
        int index = 0;
        for (TrendsHomePageListItem item : mDataList) {
            // Rows are matched by equals on a non-null bean id; each item is expected to have
            // trends, since getTrends() is dereferenced directly.
            if (contentId.equals(item.getTrends().getContentId())) {
                indexList.add(index);
            }
            index++;
        }

        if (indexList.size() > 0) {
            for (Integer i : indexList) {
                TrendsHomePageListItem item = mDataList.get(i);
                ToonTrends trend = item.getTrends();
                if (trend != null) {
                    trend.setLikeCount(bean.getLikeCount());
                    trend.setLikeStatus(bean.getLikeStatus());
                    trend.setCommentCount(bean.getCommentCount());
                    trend.setLastUpdateTime(bean.getLastUpdateTime());
                    item.setTrends(trend);
                    mDataList.set(i, item);
                }
            }
        }

        if (mView != null) {
            mView.updateLikeComment(filterDatas(mDataList));
        }
    }

    private void deleteContent(String contentId) {
        // Removes only the first row with a matching content id. The index sent to updateDelete is
        // its position in mDataList, while the list sent is the filtered copy.
        if (mView == null || mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            TrendsHomePageListItem item = mDataList.get(i);
            String itemId = null;
            if (item != null) {
                ToonTrends itemTrends = item.getTrends();
                itemId = itemTrends != null ? itemTrends.getContentId() : null;
            }
            if (contentId.equals(itemId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mDataList.remove(index);
            mView.updateDelete(filterDatas(mDataList), index);
        }
    }

    /**
     * The parameters hide the fields with the same names, so the callbacks write levels into the
     * list passed in, while isInitData is still read from the field.
     */
    public void queryFeedsLevel(final LinkedList<TrendsHomePageListItem> mDataList, final boolean mIsDown) {
        if (mDataList != null && mDataList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int size = mDataList.size();
            int lastIndex = size - 1;
            // Joins the feed ids in list order with commas. For example, three rows from feeds a,
            // b and a give "a,b,a".
            for (int i = 0; i < size; i++) {
                stringBuilder.append(mDataList.get(i).getFeed().getFeedId());
                if (i != lastIndex) {
                    stringBuilder.append(",");
                }
            }
            String feedIdString = stringBuilder.toString();
            Subscription sub = new CardModuleRouter().getMultipleCardLevel(feedIdString)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (mIsDown) {
                                    if (isInitData) {
                                        mView.loadEnd();
                                        isInitData = false;
                                    } else {
                                        mView.complete(mIsDown);
                                    }
                                } else {
                                    mView.complete(mIsDown);
                                }
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            if (mView != null) {
                                // Levels are applied by position, so the i-th level goes to the
                                // i-th row. When fewer levels come back, the loop stops early:
                                // with 3 rows and 2 levels, the third row keeps its earlier level.
                                List<CardLevelBean> cardLevelBean = new ArrayList<>();
                                if (!TextUtils.isEmpty(result))
                                    cardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                                for (int i = 0; i < mDataList.size(); i++) {
                                    // 等级数据可能少于列表项
                                    if (cardLevelBean == null || i >= cardLevelBean.size()) {
                                        break;
                                    }
                                    TrendsHomePageListItem item = mDataList.get(i);
                                    item.setFeedLevel(cardLevelBean.get(i).getLevel());
                                }
                                // This second update and completion follow the ones already made
                                // in replaceFeedInfo, so the view sees two refreshes per loaded
                                // page.
                                mView.updateList(mDataList, mIsDown);
                                if (mIsDown) {
                                    if (isInitData) {
                                        mView.loadEnd();
                                        isInitData = false;
                                    } else {
                                        mView.complete(mIsDown);
                                    }
                                } else {
                                    mView.complete(mIsDown);
                                }

                            }
                        }
                    });
            mSubcription.add(sub);
        }
    }

    private void setErrorOperation(Throwable e, String rssId) {
        if (e != null && e instanceof RxError) {
            RxError err = (RxError) e;
            int errorCode = err.errorCode;
            if (errorCode == 120003 || errorCode == 120006
                    || errorCode == 120009
                    || errorCode == 500001) {
                deleteContent(rssId);
            }
        }
    }


    /**
     * Returns a new list holding only the items whose show type is in getShowTypes, in their
     * original order; the input is not modified.
     */
    private List<TrendsHomePageListItem> filterDatas(List<TrendsHomePageListItem> datas) {
        List<Integer> showTypes = getShowTypes();
        List<TrendsHomePageListItem> newDatas = new ArrayList<>();
        for (TrendsHomePageListItem item : datas) {
            Integer type = item.getTrends().getShowType();
            if (showTypes.contains(type)) {
                newDatas.add(item);
            }
        }
        return newDatas;
    }

    private List<Integer> getShowTypes() {
        // A fixed set of show-type values is rebuilt on every call; filterDatas matches against it
        // with contains.
        List<Integer> types = new ArrayList<>();
        types.add(-1);
        types.add(-2);
        types.add(-3);
        types.add(-4);
        types.add(2);
        types.add(17);
        types.add(18);
        types.add(19);
        types.add(21);
        return types;
    }


    /**
     * Fetches the counts for one content item. The first result is applied to the first matching
     * row, and that row is refreshed. Errors are only logged.
     */
    private void getLikeCommentNum(String feedId, final String contentId) {
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(contentId)) {
            return;
        }
        GetLikeCommentNumInput input = new GetLikeCommentNumInput();
        input.setFeedId(feedId);
        List<String> idList = new ArrayList<>();
        idList.add(contentId);
        input.setIdList(idList);
        Subscription sub = new LikeShareModel().getLikeCommentNum(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d("error", e.getMessage());
                    }

                    @Override
                    public void onNext(List<GetLikeCommentNumOutPut> bean) {
                        if (mView == null || bean == null || bean.size() <= 0)
                            return;
                        GetLikeCommentNumOutPut result = bean.get(0);
                        for (int i = 0; i < mDataList.size(); i++) {
                            TrendsHomePageListItem item = mDataList.get(i);
                            if (contentId.equals(item.getTrends().getContentId())) {
                                ToonTrends trend = item.getTrends();
                                trend.setLikeCount(result.getLikeCount());
                                trend.setLikeStatus(result.getLikeStatus());
                                trend.setCommentCount(result.getCommentCount());
                                item.setTrends(trend);
                                mDataList.set(i, item);
                                // The index given to the view is the row's position in mDataList,
                                // while the list sent is the filtered copy.
                                mView.updateList(filterDatas(mDataList), i);
                                break;
                            }
                        }
                    }
                });
        mSubcription.add(sub);
    }

    @Override
    public String getForumId() {
        // Returns an empty string when there is no group info, so requests and comparisons still
        // get a non-null id.
        return mContentGroupInfo == null ? "" : mContentGroupInfo.getForumId();
    }

    @Override
    public String getFeedId() {
        String feedId = mContentGroupInfo == null ? null : mContentGroupInfo.getFeedId();
        // Falls back to ForumUtil's default feed id when group info is missing or its feed id is
        // empty.
        return TextUtils.isEmpty(feedId) ? ForumUtil.getDefaultFeedId() : feedId;
    }

    private String getIdentity() {
        return mContentGroupInfo == null ? null : mContentGroupInfo.getIdentity();
    }

    private void receiveEventTrendsDelete() {

        // A delete event from elsewhere removes the matching row through deleteContent; null
        // events are ignored.
        EventDispatcher.register(EventForumContentDelete.class, new EventDispatcher.EventHandler<EventForumContentDelete>() {
            @Override
            public void onEvent(EventForumContentDelete data) {
                if (data != null) {
                    deleteContent(data.getContentId());
                }
            }
        }, mSubcription);
    }

    private void receivePublishResult() {
        EventDispatcher.register(ContentPublishEvent.class, new EventDispatcher.EventHandler<ContentPublishEvent>() {
            @Override
            public void onEvent(ContentPublishEvent data) {
                // Reacts only to a non-empty result with source channel 1. pullDownList then does
                // nothing if a pull-down is still marked in progress.
                if (data != null && !TextUtils.isEmpty(data.getResult()) && data.getSourceCannel() == 1) {
                    if (mView != null) {
                        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
                        } else {
                            mView.loadStart();
                            pullDownList();
                        }
                    }

                }
            }
        }, mSubcription);
    }

    /**
     * The case labels in receiveIntentEvent need these to be constant expressions, which holds
     * because they are final and initialized with literals.
     */
    final String broardCastForDolike = "broadcaseDoLike";

    final String broardCastForForumClassify = "broadcastWithForumClassify";

    /**
     * 处理小组主页面收到的广播：
     * 1.点赞后的广播
     * 2.进行小组分类后的广播
     */
    private void receiveIntentEvent() {
        // Intents are dispatched on their "purpose" extra. The classify purpose refreshes one
        // item's counts; the like purpose reloads the group type list only when its forum and feed
        // ids match this presenter's.
        EventDispatcher.register(Intent.class, new EventDispatcher.EventHandler<Intent>() {
            @Override
            public void onEvent(Intent data) {

                if (mView == null || data == null) return;
                String purpost = data.getStringExtra("purpose");
                String feedId = data.getStringExtra("feedId");
                if (TextUtils.isEmpty(purpost)) {
                    return;
                }

                switch (purpost) {

                    case broardCastForForumClassify:
                        int sourceChannel = data.getIntExtra("sourceChannel", -1);
                        String contentId = data.getStringExtra("contentId");

                        // Both the content id and the feed id are required, and only source
                        // channel 1 is handled.
                        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(feedId))
                            return;
                        if (mView != null && sourceChannel == 1) {
                            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
                            } else {
                                getLikeCommentNum(feedId, contentId);
                            }
                        }
                        break;

                    case broardCastForDolike:


                        String forumId = data.getStringExtra("forumId");
                        if (TextUtils.equals(getForumId(), forumId) && TextUtils.equals(getFeedId(), feedId)) {
                            // Without a network, the type list is not reloaded and the view's
                            // current indicator is closed with the latest mIsDown value.
                            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                                getGroupTypeData();
                            } else {
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
                                if (mView != null) {
                                    mView.complete(mIsDown);
                                }

                            }
                        }
                        break;
                    default:
                        break;

                }
            }


        }, mSubcription);
    }


    /**
     * Hands every detail-page broadcast to syncDetailResult; it is registered in the constructor
     * and unregistered in onDestroyPresenter.
     */
    private final LocalBroadcastUtils.LocalBroadcastReciveInterface mDetailBroadcastReciver = new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncDetailResult(intent);
        }
    };

    @Override
    public void onDestroyPresenter() {
        if (mSubcription != null) {
            mSubcription.unsubscribe();
            mSubcription = null;
        }
        if (mDataList != null) {
            mDataList.clear();
        }
        if (localBroadcastUtils != null) {
            localBroadcastUtils.unregisterReceiver();
            localBroadcastUtils = null;
        }
    }

    /**
     * 从详情页反馈,选择了置顶, 精 后的同步操作
     */
    private void registerDetailReceiver() {
        Context context = mView != null ? mView.getContext() : null;
        if (context != null) {
            //注册广播
            localBroadcastUtils = new LocalBroadcastUtils();
            // Listens only for the "ACTION_FORUM_CONTENT_DETAIL_BROADCAST" action through
            // LocalBroadcastUtils.
            localBroadcastUtils.registerReceiver(context, "ACTION_FORUM_CONTENT_DETAIL_BROADCAST", mDetailBroadcastReciver);
        }
    }

    /**
     * 从详情页返回数据同步到页面
     * 1.同步删除数据
     * 2.同步置顶数据
     * 3.同步精选数据
     * 4.同步点赞数据
     *
     * @param intent 详情页返回的数据
     */
    private void syncDetailResult(Intent intent) {
        // Finds the first row whose content id equals the "trendsId" extra; with no match or no
        // id, nothing changes.
        if (mView == null || mDataList == null || intent == null) {
            return;
        }
        String contentId = intent.getStringExtra("trendsId");
        TrendsHomePageListItem targetItem = null;
        int itemIndex = -1;
        if (!TextUtils.isEmpty(contentId)) {
            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem listItem = mDataList.get(i);
                ToonTrends toonTrends = listItem != null ? listItem.getTrends() : null;
                String tempContentId = toonTrends != null ? toonTrends.getContentId() : null;
                if (contentId.equals(tempContentId)) {
                    targetItem = listItem;
                    itemIndex = i;
                    break;
                }
            }
        }

        if (targetItem != null) {
            ToonTrends toonTrends = targetItem.getTrends();
            boolean deleted = intent.getBooleanExtra("detailDelete", false);
            // A delete removes the row, passes the full list and its index to the view, and
            // refreshes the header's top data. No other extras are read after that.
            if (deleted) {//删除操作, 处理完后直接返回
                mDataList.remove(itemIndex);
                mView.updateDelete(mDataList, itemIndex);
                mView.onRefreshHeaderTopData();
                return;
            }
            boolean resultIsTop = intent.getBooleanExtra("topStatus", false);
            int resultTopState = resultIsTop ? 1 : 0;
            // A missing top status counts as -1, so it always differs from the result. For
            // example, null with a false "topStatus" extra becomes 0 and refreshes the header.
            int currentTopState = CommonUtils.nonNull(toonTrends.getTopStatus(), -1).intValue();
            if (currentTopState != resultTopState) {//置顶发生了改变
                toonTrends.setTopStatus(resultTopState);
                mView.onRefreshHeaderTopData();
            }
            boolean isEssential = intent.getBooleanExtra("EssentialStatus", false);
            FrumListInfos infosObject = toonTrends.getInfosObject();
            if (infosObject != null) {
                // The elite flag is always overwritten and becomes "0" when the extra is absent;
                // it is skipped only when the trends have no infos object.
                infosObject.setIsElite(isEssential ? "1" : "0");
            }
            String feedId = intent.getStringExtra("visit_feedId");
            // Like status is copied only when the detail page used the same feed id as this
            // presenter; the counts below are copied in every case.
            if (TextUtils.equals(feedId, getFeedId())) {
                //只同步当前身份的点赞状态
                boolean likeState = intent.getBooleanExtra("likeStatus", false);
                toonTrends.setLikeStatus(likeState ? 1 : 0);
            }
            //同步点赞数和评论数
            int likeCount = intent.getIntExtra("likeNum", 0);
            int commentCount = intent.getIntExtra("commentNum", 0);
            toonTrends.setLikeCount(likeCount);
            toonTrends.setCommentCount(commentCount);
            mView.updateList(mDataList, itemIndex);
        }
    }


}
