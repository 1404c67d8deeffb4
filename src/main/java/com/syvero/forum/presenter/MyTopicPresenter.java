/*
 * Presenter for a list of forum topic items. It pages topics through a model chosen by the view's
 * topic type, and fills in each raw trend by chaining three async lookups: feed info, then card
 * levels, then forum names. mDataList is the local copy of the items on screen; it only grows at
 * the end of that chain. Like, share, delete and detail-result handling change items in it and
 * push updates to the view. Every Rx call runs on the io scheduler, delivers on the main thread,
 * and is added to compositeSubscription so onDestroyPresenter can cancel them all.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ErrorUtil;
import com.syvero.forum.bean.CardLevelBean;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.GetLikeCommentNumInput;
import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.GroupForumInfo;
import com.syvero.forum.bean.MyTopicBeanInput;
import com.syvero.forum.bean.MyTopicBeanOutput;
import com.syvero.forum.bean.MyTopicRefineBeanInput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.PraiseInput;
import com.syvero.forum.bean.ShareBean;
import com.syvero.forum.bean.ShareContentItem;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.model.GroupForumModel;
import com.syvero.forum.contract.MyTopicContract;
import com.syvero.forum.detail.ContentDetailAssist;
import com.syvero.forum.model.LikeShareModel;
import com.syvero.forum.model.MyTopicModel;
import com.syvero.forum.model.MyTopicRefineModel;
import com.syvero.forum.router.CardModuleRouter;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.router.ShareModuleRouter;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.forum.utils.ForumErrorUtil;
import com.syvero.forum.utils.SharePanelBuilder;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view, the model and the shared item list. Callbacks look up items in mDataList, and
 * ignore any item that is no longer in it.
 */
public class MyTopicPresenter implements MyTopicContract.Presenter {
    /**
     * Target of every result; most async callbacks check it for null before using it.
     */
    private MyTopicContract.View view;
    private MyTopicContract.Model model;
    /**
     * Collects each subscription started here so onDestroyPresenter can cancel them in one call.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Last parsed card-level list; replaced only when a level response is non-empty, otherwise the
     * previous list is matched again.
     */
    private List<CardLevelBean> cardLevelBean = new ArrayList<>();
    /**
     * Set once a share request is subscribed; makes the next onActivityResult forward its result
     * to the share router, which then clears it.
     */
    private boolean isOnClickShare = false;
    /**
     * Items the presenter treats as shown; appended in getForumInfoByIds, shrunk by deleteContent
     * and syncDetailResult, and searched with contains/indexOf to drop stale callbacks.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();

    /**
     * Equals indexOf's not-found result, so an index greater than it means the item is in
     * mDataList.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;
    /**
     * Has-more value from the latest loadMore response, passed straight on to the view.
     */
    private int hasMore;

    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();

    public MyTopicPresenter(MyTopicContract.View view) {
        this.view = view;
        // Type 0 uses the plain topic model and type 2 the refine model; for any other value model
        // stays null, so model calls need type 0 or 2.
        if (view.getTopicType() == 0) {
            model = MyTopicModel.getInstance();
        } else if (view.getTopicType() == 2) {
            model = MyTopicRefineModel.getInstance();
        }

        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void forumViewer(String groupId) {
        // The map carries only groupId; nothing subscribes to a result, so this call reports back
        // nothing.
        Map<String, Object> params = new HashMap<>(4);
        params.put("groupId", groupId);
        model.forumViewer(params);
    }

    @Override
    public void topicViewer(String contentId) {
        // Same pattern as forumViewer, keyed by contentId instead of groupId.
        Map<String, Object> params = new HashMap<>(4);
        params.put("contentId", contentId);
        model.topicViewer(params);
    }

    @Override
    public void shareSelect(final TrendsHomePageListItem itemBean,
                            final String visitFeedId,
                            final String rssId,
                            final String contentId,
                            final String groupId,
                            final String groupName) {
        // Sharing needs an Activity from the view's context; without one the click does nothing.
        Activity activity = CommonUtils.getActivity(view != null ? view.getContext() : null);
        if (activity == null) {
            return;
        }

        // Only one share request may run across the whole list; if any item is still requesting,
        // this click is dropped.
        if (onShareRequesting()) {
            return;
        }

        /**
         * 检查网络
         */
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            // Without a network the user gets a toast and no request is made.
            ToastUtil.showTextViewPrompt(activity.getString(R.string.forum_content_net_error));
            return;
        }

        // A null item or an item without trends starts no request and sets no flag.
        final ToonTrends trends = itemBean != null ? itemBean.getTrends() : null;
        if (trends != null) {
            // Marked before the call so onShareRequesting blocks repeat clicks until the callback
            // clears it.
            trends.setShareRequesting(true);
            Subscription sub = SharePanelBuilder.getInstance().share(rssId, visitFeedId, contentId, new SharePanelBuilder.ForumShareListener() {
                @Override
                public void onShareState(int state, String msg, ShareContentItem shareContentItem) {
                    // Acts only while the view exists and the item is still in mDataList. State 0
                    // opens the share panel with the returned content, 1 shows the message, and 2
                    // shows the message and removes the item by content id.
                    if (view != null && mDataList != null && mDataList.contains(itemBean)) {
                        switch (state) {
                            case 0:
                                handleShareInfo(shareContentItem, rssId, visitFeedId, contentId, groupId, groupName);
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
                        // Cleared after any state, including unknown ones, so later shares are
                        // allowed again.
                        trends.setShareRequesting(false);
                    }
                }
            });
            // isOnClickShare is set only when a subscription was actually created, so share
            // results are forwarded only after a real request.
            if (compositeSubscription != null && sub != null) {
                compositeSubscription.add(sub);
                isOnClickShare = true;
            }
        }
    }

    @Override
    public void openCardListPanel(Activity activity, View startView, CardListPanelParamBean paramBean, Resolve<CardListPanelBackBean> resolve, Reject reject) {
        // Delegates straight to the router; the resolve/reject callbacks are passed through
        // untouched.
        ViewModuleRouter router = new ViewModuleRouter();
        router.openCardListPanel(activity, startView, paramBean, resolve, reject);
    }

    @Override
    public void loadMore(String feedId, String groupId,
                         String endId) {
        // The default input covers type 0; type 2 switches to the refine input, which also carries
        // groupId, with endId passed along as given.
        MyTopicBeanInput myTopicBeanInput = new MyTopicBeanInput(feedId, endId);
        if (view.getTopicType() == 0) {
            myTopicBeanInput = new MyTopicBeanInput(feedId, endId);
        } else if (view.getTopicType() == 2) {
            myTopicBeanInput = new MyTopicRefineBeanInput(feedId, groupId, endId);
        }
        // Runs the request on io and delivers results on the main thread.
        Subscription sub = model.loadMore(myTopicBeanInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, MyTopicBeanOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any error dismisses the loading dialog, but only RxError messages reach
                        // onLoadMoreError; other errors stay silent.
                        if (view != null) {
                            view.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                view.onLoadMoreError(rxError.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, MyTopicBeanOutput> metaBeanListPair) {
                        // A null pair means showNoData. Otherwise the output goes to the view,
                        // followed by its has-more value; mDataList is not touched here.
                        if (view != null)
                            if (metaBeanListPair != null) {
                                MyTopicBeanOutput result = metaBeanListPair.second;
                                view.onLoadMoreSuccess(result);
                                hasMore = result.getHasMore();
                                view.isHasMoreData(hasMore);
                            } else {
                                view.showNoData();
                            }

                    }

                });
        compositeSubscription.add(sub);
    }

    @Override
    public void doLikeAndCancel(final String feedId, final TrendsHomePageListItem itemBean, final String forumId, final String forumName, final int showLikeState,
                                int showLikeCount) {
        // Optimistic like/unlike: the shown state is applied at once and rolled back to the
        // trend's earlier values if the server disagrees or fails.
        if (view == null || view.getContext() == null) {
            return ;
        }

        String contentId = null;
        ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
        // Pre-toggle state and count, with null treated as 0; they are kept as snapshots for
        // rollback and sent as the current state.
        int realLikeState = 0;
        int realLikeCount = 0;
        if (toonTrends != null) {
            contentId = toonTrends.getContentId();
            realLikeState = CommonUtils.nonNull(toonTrends.getLikeStatus(), 0);
            realLikeCount = CommonUtils.nonNull(toonTrends.getLikeCount(), 0);
        }

        // Needs a content id and a feed id. changeItemLikeState applies the shown state and marks
        // the item as requesting; if the item is no longer listed it returns false and no request
        // is sent.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(feedId) || !changeItemLikeState(itemBean, showLikeState, showLikeCount, true)) {
            return ;
        }
        // Tracking records the state before the toggle, not the shown one.
        BuriedPointUtil.groupLike(forumId, forumName, contentId, String.valueOf(realLikeState));

        final String contentIdSnapshot = contentId;
        final int likeStateSnapshot = realLikeState;
        final int likeCountSnapshot = realLikeCount;
        final ToonTrends trends = toonTrends;
        PraiseInput praiseInput = new PraiseInput();
        List<String> feedList = new ArrayList<>();
        praiseInput.setContentId(contentId);
        feedList.add(feedId);
        praiseInput.setFeedId(feedList);
        praiseInput.setGroupFeedId(forumId);
        // The request carries realLikeState, the pre-toggle state, together with the single feed
        // id and the forum id as group feed id.
        Subscription sub = ((MyTopicModel)model).doLikeAndCancel(praiseInput, realLikeState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PraiseBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // handleError may remove the item and shows a toast; the rollback that
                            // follows then finds the item gone and changes nothing.
                            handleError(e, contentIdSnapshot);
                            changeItemLikeState(itemBean, likeStateSnapshot, likeCountSnapshot, false);
                        }
                    }

                    @Override
                    public void onNext(PraiseBean praiseBean) {
                        if (view != null && mDataList != null && mDataList.contains(itemBean)) {
                            // Accepted only when the server's status equals the shown state.
                            // Example: showLikeState 1 and server status 1 just clears requesting;
                            // server status 0 restores the snapshot state and count.
                            if (praiseBean != null && showLikeState == praiseBean.getLikeStatus()) {
                                trends.setLikeRequesting(false);
                            } else {
                                changeItemLikeState(itemBean, likeStateSnapshot, likeCountSnapshot, false);
                            }
                        }
                    }
                });
        if (compositeSubscription != null && sub != null) {
            compositeSubscription.add(sub);
        }
    }

    /**
     * Maps the error through ForumErrorUtil. A "not exists" result also removes the item; any
     * non-null result shows its message.
     */
    private void handleError(Throwable throwable,
                             String contentId) {
        ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(throwable);
        if (view == null || result == null) {
            return;
        }

        if (result.notExists()) {
            deleteContent(contentId);
        }

        ToastUtil.showVerboseToast(result.getErrorMsg());
    }

    /**
     * Linear scan that removes only the first item whose trend content id matches, then tells the
     * view which item went.
     */
    private void deleteContent(String contentId) {
        if (view == null || this.mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }

        TrendsHomePageListItem mDelItemData = null;
        String mContentId;
        for (int i = 0; i < mDataList.size(); i++) {
            TrendsHomePageListItem mData = mDataList.get(i);
            if (mData != null) {
                ToonTrends item = mData.getTrends();
                mContentId = item != null ? item.getContentId() : null;
                if (contentId.equals(mContentId)) {
                    mDelItemData = mData;
                    break;
                }
            }
        }
        if (mDelItemData != null) {
            mDataList.remove(mDelItemData);
            this.view.delItem(mDelItemData);
        }
    }

    /**
     * Returns true only when the item is in mDataList and has trends. In that case it writes the
     * requesting flag, state and count, and redraws that one item.
     */
    private boolean changeItemLikeState(TrendsHomePageListItem itemBean, int showLikeState, int showLikeCount,
                                        boolean isRequesting){
        boolean isChangeState = false;
        if (view != null && mDataList != null && itemBean != null) {
            ToonTrends trends = itemBean.getTrends();
            if (mDataList.indexOf(itemBean) > ELEMENT_NOT_IN_LIST && trends != null) {
                isChangeState = true;
                trends.setLikeRequesting(isRequesting);
                trends.setLikeStatus(showLikeState);
                trends.setLikeCount(showLikeCount);
                view.updateItem(itemBean);
            }
        }
        return isChangeState;
    }

    /**
     * A null list also counts as requesting, which blocks sharing altogether.
     */
    private boolean onShareRequesting() {
        if (mDataList == null) {
            return true;
        }

        for (TrendsHomePageListItem item : mDataList) {
            ToonTrends trends = item != null ? item.getTrends() : null;
            if (trends != null && trends.onShareRequesting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the share content for the current Activity and opens the panel; needs both a non-null
     * share item and an Activity.
     */
    private void handleShareInfo(ShareContentItem shareContentItem,
                                 String rssId, String visitFeedId, String contentId,
                                 String groupId, String groupName) {
        Context context = null;
        Activity activity = null;
        if (view != null) {
            context = view.getContext();
        }

        if (context != null) {
            activity = CommonUtils.getActivity(context);
        }

        if (shareContentItem != null && activity != null) {
            ShareBean shareBeanContent = SharePanelBuilder.getInstance().getShareBeanContent(activity, shareContentItem, rssId, visitFeedId, contentId, groupId, groupName);
            if (mShareModuleRouter != null) {
                mShareModuleRouter.openSharePanel(activity, shareBeanContent);
            }
        }
    }

    /**
     * Copies server like/comment counts, like status and update time into every item with the same
     * content id, duplicates included, then sends the whole list to the view.
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        if (bean != null) {
            String contentID = bean.getContentId();
            if (mDataList != null && mDataList.size() > 0) {
                List<Integer> indexList = new ArrayList<>();
                int isIndex = 0;
                for (TrendsHomePageListItem trendsList : mDataList) {
                    if (contentID.equals(trendsList.getTrends().getContentId())) {
                        indexList.add(isIndex);
                    }
                    isIndex++;
                }
                if (indexList.size() > 0) {
                    ToonTrends trendsX;
                    for (Integer index : indexList) {
                        TrendsHomePageListItem trendsHomePageListItem = mDataList.get(index);
                        trendsX = trendsHomePageListItem.getTrends();
                        if (trendsX != null) {
                            trendsX.setLikeCount(bean.getLikeCount());
                            trendsX.setLikeStatus(bean.getLikeStatus());
                            trendsX.setCommentCount(bean.getCommentCount());
                            trendsX.setLastUpdateTime(bean.getLastUpdateTime());
                            trendsHomePageListItem.setTrends(trendsX);
                            mDataList.set(index, trendsHomePageListItem);
                        }
                    }
                }
                if (view != null) {
                    view.updateLikeComment(mDataList);
                }
            }
        }
    }

    @Override
    public void onRichDetailOpenClick(Activity context, String contentId, String forumId, String feedId) {
        // Opens the detail screen through openRichDetailActivity, whose request code 2 makes
        // onActivityResult route its result to syncDetailResult.
        ContentDetailAssistBean info = new ContentDetailAssistBean();
        info.setTrendsId(contentId);
        info.setFeedId(feedId);
        info.setMediaIndex(-1);
        info.setScrollToTab(0);
        openRichDetailActivity(info);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops all pending callbacks; with RxJava's CompositeSubscription, any
        // subscription added afterwards is unsubscribed right away.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {

        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();
        final List<String> groupFeedIds = new ArrayList<>();
        // Feed ids come from each trend's from field and forum ids from its infos object, both in
        // list order, so later steps can pair them up by position.
        for (ToonTrends item : list) {
            feedIds.add(item.getFrom());
            groupFeedIds.add(item.getInfosObject().getForumId());
        }

        Subscription sub = new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the chain here; the loading dialog is dismissed and the error
                        // message goes to the listener.
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // Keyed by feed id so each trend finds its feed in one lookup; a repeated
                        // id keeps the last feed.
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>(32);
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }

                        for (ToonTrends item : list) {
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            // A trend with no returned feed gets a placeholder that only has its
                            // id, so queryFeedsLevel can still read getFeed().getFeedId().
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(item.getFrom());
                            }
                            bean.setFeed(feed);
                            bean.setTrends(item);
                            feedsItems.add(bean);
                        }
                        queryFeedsLevel(feedsItems, groupFeedIds, listener);
                    }
                });
        compositeSubscription.add(sub);
    }


    /**
     * Joins feed ids with commas, e.g. three items give "a,b,c". A null or empty list starts no
     * request, so the listener is never called.
     */
    public void queryFeedsLevel(final List<TrendsHomePageListItem> feedsItems, final List<String> groupFeedIds, final ModelListener<List<TrendsHomePageListItem>> listener) {
        if (feedsItems != null && feedsItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int size = feedsItems.size();
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                stringBuilder.append(feedsItems.get(i).getFeed().getFeedId());
                if (i != lastIndex) {
                    stringBuilder.append(",");
                }
            }
            String feedIdString = stringBuilder.toString();
            Subscription sub = new CardModuleRouter().getMultipleCardLevel(feedIdString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.dismissLoadingDialog();
                            listener.onFail(0, e.getMessage());
                        }

                        @Override
                        public void onNext(String result) {
                            // An empty result leaves cardLevelBean as it was from the previous
                            // call.
                            if (!TextUtils.isEmpty(result)) {
                                cardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                            }
                            // Levels are matched to items by position; items without a matching
                            // entry keep their current level.
                            for (int i = 0; i < feedsItems.size(); i++) {
                                // Example: three items and two levels set levels on items 0 and 1
                                // and skip item 2.
                                if (cardLevelBean != null && i < cardLevelBean.size()) {
                                    feedsItems.get(i).setFeedLevel(cardLevelBean.get(i).getLevel());
                                }
                            }
                            // Passes the same item list on to the forum-name step, which finishes
                            // the chain.
                            getForumInfoByIds(feedsItems, groupFeedIds, listener);
                        }
                    });
            compositeSubscription.add(sub);
        }
    }

    @Override
    public void refreshTopicStatus(final String feedId, final List<String> contentIds, final int position) {
        GetLikeCommentNumInput getLikeCommentNumInput = new GetLikeCommentNumInput();
        getLikeCommentNumInput.setFeedId(feedId);
        getLikeCommentNumInput.setIdList(contentIds);
        Subscription topicStatus = new LikeShareModel().getLikeCommentNum(getLikeCommentNumInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<GetLikeCommentNumOutPut> getLikeCommentNumOutPuts) {
                        // A null or empty output list still calls back, with null, so the view
                        // learns that the refresh finished.
                        if (getLikeCommentNumOutPuts != null && getLikeCommentNumOutPuts.size() > 0) {
                            view.onRefreshTopicStatusCallback(getLikeCommentNumOutPuts.get(0), position);
                        } else {
                            view.onRefreshTopicStatusCallback(null, position);
                        }
                    }
                });
        compositeSubscription.add(topicStatus);
    }

    /**
     * Last step of the chain: sets forum names, then appends the items to mDataList and reports
     * success. A null response or item list returns without calling the listener.
     */
    public void getForumInfoByIds(final List<TrendsHomePageListItem> feedsItems, List<String> groupFeedIds, final ModelListener<List<TrendsHomePageListItem>> listener) {


        Subscription subForumMain = new GroupForumModel().getForumMainInfo(groupFeedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(GroupForumInfo forumMainInfo) {
                        if (forumMainInfo == null || feedsItems == null) {
                            return;
                        }

                        // Outputs are keyed by their feed id and looked up by each item's forum
                        // id; outputs with an empty id are skipped.
                        HashMap<String, GroupForumInfo.GroupOutput> feedHashMap = new HashMap<>(32);
                        List<GroupForumInfo.GroupOutput> forumMainInfoList = CommonUtils.nonNullList(forumMainInfo.getList());
                        String feedId;
                        for (GroupForumInfo.GroupOutput tnpGroupOutput : forumMainInfoList) {
                            if (tnpGroupOutput != null) {
                                feedId = tnpGroupOutput.getFeedId();
                                if (!TextUtils.isEmpty(feedId)) {
                                    feedHashMap.put(feedId, tnpGroupOutput);
                                }
                            }
                        }

                        ToonTrends toonTrends;
                        FrumListInfos frumListInfos;
                        String forumId;
                        for (TrendsHomePageListItem item : feedsItems) {
                            toonTrends = item != null ? item.getTrends() : null;
                            frumListInfos = toonTrends != null ? toonTrends.getInfosObject() : null;
                            forumId = frumListInfos != null ? frumListInfos.getForumId() : null;
                            // Items without a forum id, or with no matching output, keep their
                            // current forum name.
                            if (!TextUtils.isEmpty(forumId)) {
                                GroupForumInfo.GroupOutput feed = feedHashMap.get(forumId);
                                if (feed != null) {
                                    frumListInfos.setForumName(feed.getName());
                                    toonTrends.setInfosObject(frumListInfos);
                                }
                            }
                        }
                        // The only place mDataList grows, so items from other sources are ignored
                        // by the like, share and delete callbacks.
                        mDataList.addAll(feedsItems);
                        listener.onSuccess(feedsItems);
                    }
                });
        compositeSubscription.add(subForumMain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one openRichDetailActivity uses, so only detail-screen results are
        // synced.
        switch (requestCode) {
            case 2:
                syncDetailResult(data);
                break;
            default:
                break;
        }
        // Once a share was started, the next result is forwarded whatever its request code, and
        // the flag is cleared.
        if (isOnClickShare) {
            ShareModuleRouter router = new ShareModuleRouter();
            router.shareResult(view.getContext(), requestCode, resultCode, data);
            isOnClickShare = false;
        }
    }

    /**
     * 同步详情页返回结果
     *
     * @param intent
     */
    private void syncDetailResult(Intent intent) {
        if (view == null || mDataList == null || intent == null) {
            return;
        }

        // The item is found by the "trendsId" extra; only the first match is used, and an empty id
        // matches nothing.
        String contentId = intent.getStringExtra("trendsId");
        ToonTrends toonTrends;
        TrendsHomePageListItem targetItem = null;
        int itemIndex = -1;

        String tempContentId;
        if (!TextUtils.isEmpty(contentId)) {
            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem listItem = mDataList.get(i);
                toonTrends = listItem != null ? listItem.getTrends() : null;
                tempContentId = toonTrends != null ? toonTrends.getContentId() : null;
                if (contentId.equals(tempContentId)) {
                    targetItem = listItem;
                    itemIndex = i;
                    break;
                }
            }
        }

        if (targetItem != null) {
            toonTrends = targetItem.getTrends();
            // A "detailDelete" result removes the item by its found index and tells the view.
            boolean deleted = intent.getBooleanExtra("detailDelete", false);
            if (deleted) {
                mDataList.remove(itemIndex);
                view.delItem(targetItem);
            } else {//数据发生变更，刷新
                boolean isEssential = intent.getBooleanExtra("EssentialStatus", false);
                FrumListInfos infosObject = toonTrends.getInfosObject();
                if (infosObject != null) {
                    // The elite flag is stored as "1" or "0" from the EssentialStatus extra.
                    infosObject.setIsElite(isEssential ? "1" : "0");
                }

                String feedId = intent.getStringExtra("visit_feedId");
                // For type 0 the like status is synced only when "visit_feedId" equals the trend's
                // from; other types always sync it. Example: type 0, visit_feedId f1, from f2
                // leaves the like status but still updates the counts.
                boolean isFromTopic = view.getTopicType() == 0;
                boolean isEqualsFeedId = TextUtils.equals(feedId, toonTrends.getFrom());

                //全局话题和自己的版块下的脸面信息才需要同步点赞状态
                if (!isFromTopic || isEqualsFeedId) {
                    boolean likeState = intent.getBooleanExtra("likeStatus", false);
                    toonTrends.setLikeStatus(likeState ? 1 : 0);
                }
                // Missing extras default to 0 and overwrite the stored counts.
                int likeCount = intent.getIntExtra("likeNum", 0);
                int commentCount = intent.getIntExtra("commentNum", 0);
                toonTrends.setLikeCount(likeCount);
                toonTrends.setCommentCount(commentCount);
                view.updateItem(targetItem);
            }
        }
    }

    @Override
    public void showAvatar(String feedId, String imgUri, ImageView showTo, ToonDisplayImageConfig option) {
        // Delegates to a new GroupForumModel for each call.
        new GroupForumModel().showAvatar(feedId, imgUri, showTo, option);
    }

    /**
     * Opens the detail screen with request code 2 so its result returns through onActivityResult;
     * nothing happens without an Activity.
     */
    private void openRichDetailActivity(ContentDetailAssistBean info) {
        Activity tempAct = null;
        if (view != null) {
            tempAct = CommonUtils.getActivity(view.getContext());
        }

        if (tempAct != null && info != null) {
            ContentDetailAssist.openForumDetailActivity(tempAct, info, 2);
        }
    }

}
