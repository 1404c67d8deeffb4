/*
 * Runs a forum topic-type content list. It checks the forum's main info, fetches the user's
 * relation to the forum when needed, pages content through the topic model, attaches each item's
 * author feed and card level, and gives the view a filtered list. Loading is a chain of
 * asynchronous steps that run on the IO scheduler and report back on the main thread:
 * checkForumMain, then getRelationWithForum or assembleGroupList, then getGroupData, getFeedInfos
 * and queryFeedsLevel. The flags mIsDown, mIsInitData, mIsRefresh and mIsGetGroupList are shared
 * by these callbacks and decide which view method closes the loading state. Item clicks, publish
 * events, a local delete broadcast and activity results all edit mDataList in place;
 * onDestroyPresenter cancels the shared CompositeSubscription and sets it to null, and some
 * delayed tasks check that null before they run.
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.syvero.forum.bean.GroupContentListOutput;
import com.syvero.forum.bean.GroupForumInfo;
import com.syvero.forum.bean.PermissionBean;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.PraiseInput;
import com.syvero.forum.bean.ShareBean;
import com.syvero.forum.bean.ShareContentItem;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.content.model.GroupForumModel;
import com.syvero.forum.content.model.GroupTopicTypeModel;
import com.syvero.forum.content.router.AppModuleRouter;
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
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupTopicTypeListViewPresenter implements GroupTopicTypeContentContract.Presenter {
    private CompositeSubscription mCompositeSubscription;
    private GroupTopicTypeContentContract.View mView;
    private GroupTopicTypeContentContract.Model mModel;
    private GroupForumModel mGroupForumModel;
    /**
     * Request parameters reused for every page. Start and end ids are reset before each request,
     * and getPullUpList may then put a content id into the end id as the paging cursor.
     */
    private GroupContentTypeListInput mGroupListInput;
    /**
     * Staging list for pull-down and refresh results. updateList or refreshGroupList copies it
     * into mDataList once the feed lookup has finished.
     */
    private List<TrendsHomePageListItem> mGroupContentList;
    private String mIdentity = null;
    private boolean mHasGetIdentity = false;
    /**
     * Derived in the constructor from the identity passed in. While this is false and
     * mHasGetIdentity is still false, checkForumMain asks the server for the relation before it
     * loads the list.
     */
    private boolean mIsInGroup = false;
    private boolean mIsShowFooter = true;
    /**
     * indexOf returns -1 for an absent element, so an index above this value means the item is
     * still in mDataList.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;
    /**
     * Every request starts from 20 lines with start and end ids of "0". getPullUpList is the only
     * path that replaces the end id with a content id.
     */
    protected static final String REQUEST_DEFAULT_LINE = "20";
    protected static final String REQUEST_DEFAULT_START = "0";
    protected static final String REQUEST_DEFAULT_END = "0";
    /**
     * Used both as the like status and as the like count when the trends object returns null for
     * either value.
     */
    protected static final int LIKE_STATUS_DEFAULT = 0;
    /**
     * Delay before pull-down results are merged into mDataList. The 200 ms value below is the
     * delay before a pull-down that a publish event starts.
     */
    protected static final long DELAY_UPDATE_MS = 300L;
    private final static long RUN_ON_UI_UPDATE_DEALY_MS = 200L;
    /**
     * Compared with isDel of the first forum info entry. A match reports error 1001 to the view
     * instead of loading content.
     */
    private static final String GROUP_HAS_DISMISS = "1";
    private boolean hasComment;
    private String mForumName = "Unknown";
    /**
     * Full list held by the presenter, with items of every show type. The view receives copies
     * from filterDatas, except where changeItemLikeState and syncDetailResult pass this list
     * itself.
     */
    private LinkedList<TrendsHomePageListItem> mDataList = new LinkedList<>();
    private boolean mIsGetGroupList = false;
    /**
     * Set by pullDownList to reject a second pull while one is starting. initDataGet and
     * updateList set it back to false.
     */
    private boolean mIsRefresh = false;
    /**
     * True from initData until the first load finishes. While it is set, the end of a pull-down
     * calls loadEnd instead of complete and then clears the flag.
     */
    private boolean mIsInitData = false;
    /**
     * Set when a share request is tracked. onActivityResult then passes the next result to the
     * share router and clears the flag.
     */
    private boolean mIsOnClickShare = false;
    private String mForumId;
    private String mMyFeedId;
    /**
     * True for the first load and for pull-down, false for pull-up. It selects replace or append
     * when results arrive and is passed to the view's complete and updateList calls.
     */
    private boolean mIsDown;
    private int mSourceChannel = 1;
    /**
     * Holds "-1" until getRelationWithForum stores the permission returned by the server.
     */
    private String permission = "-1";

    /**
     * Created in registerDetailDeleteReceiver and unregistered and cleared in onDestroyPresenter.
     */
    private LocalBroadcastUtils localBroadcastUtils;
    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();

    /**
     * Returned by getListener so list items can send their taps here. Every callback reads mView,
     * mDataList and mMyFeedId from the presenter.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
        @Override
        public void toPersonalFrame(String visitedFeedId) {
            // Opens the visited feed's frame from the user's own feed id, with a back-button title
            // taken from resources.
            String backTitle = mView.getCurrentActivity().getString(R.string.forum_content_back_title_forum);
            new FrameModuleRouterEx().openFrame(mView.getCurrentActivity(), mMyFeedId, visitedFeedId, backTitle);
        }

        @Override
        public void toForumInfo(String mVisitFeedId, String forumId) {

        }

        // Toggles a like optimistically. showLikeState and showLikeCount are the values the item
        // should show after the tap; they are applied at once with the requesting flag set, and
        // the values read from trends beforehand are kept for a rollback. For example, an item at
        // status 0 with 5 likes that is tapped to 1 and 6 shows 1 and 6 straight away, and a
        // failure or a reply with another status puts back 0 and 5.
        @Override
        public void doLikeAndCancel(final String feedId, final TrendsHomePageListItem itemBean, String forumId, String forumName, int showLikeState, int showLikeCount) {
            Context context = null;
            if (mView != null) {
                context = mView.getContext();
            }
            if (context == null){
                return;
            }

            // Values are read before changeItemLikeState overwrites them, so the final copies
            // below hold the state from before the tap.
            ToonTrends trends = itemBean != null ? itemBean.getTrends() : null;
            String contentId = null;
            int likeStatus = LIKE_STATUS_DEFAULT;
            int likeCount = LIKE_STATUS_DEFAULT;
            if (trends != null) {
               contentId = trends.getContentId();
               likeStatus = CommonUtils.nonNull(trends.getLikeStatus(), LIKE_STATUS_DEFAULT);
               likeCount = CommonUtils.nonNull(trends.getLikeCount(), LIKE_STATUS_DEFAULT);
            }

            // changeItemLikeState returns false when the item is no longer in mDataList or has no
            // trends. In that case the request is not sent.
            if (TextUtils.isEmpty(contentId) || !changeItemLikeState(itemBean, showLikeState, showLikeCount, true)) {
                return;
            }

            final ToonTrends finalTrends = trends;
            final String finalContentId = contentId;
            final int finalLikeStatus = likeStatus;
            final int finalLikeCount = likeCount;
            // The tracking label depends on the status from before the tap: 1 picks
            // forum_content_click_like, and any other value picks forum_content_cancle_click_like.
            int id = likeStatus == 1 ? R.string.forum_content_click_like : R.string.forum_content_cancle_click_like;
            BuriedPointUtil.groupLike(mForumId, mForumName, contentId, context.getString(id));
            // The request carries the content id, a one-element list with the user's feed id, and
            // the forum id as the group feed id. The status from before the tap goes to the model
            // with it.
            PraiseInput input = new PraiseInput();
            List<String> feedIds = new ArrayList<>();
            input.setContentId(finalContentId);
            feedIds.add(mMyFeedId);
            input.setFeedId(feedIds);
            input.setGroupFeedId(mForumId);
            Subscription subscription = new LikeShareModel()
                    .doLikeAndCancel(input, likeStatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PraiseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != mView) {
                                // handleError may remove the item when the content no longer
                                // exists. The rollback after it then finds no item and does
                                // nothing.
                                handleError(e, finalContentId);
                                changeItemLikeState(itemBean, finalLikeStatus, finalLikeCount, false);
                            }
                        }

                        @Override
                        public void onNext(PraiseBean praiseBean) {
                            // A reply for an item that was removed while the request ran is
                            // dropped, so no state is written to a detached item.
                            if (null == mView || null == mDataList || !mDataList.contains(itemBean)) {
                                return;
                            }

                            // If the server confirms the shown status, the optimistic values stay
                            // and only the requesting flag is cleared. A null reply or a different
                            // status rolls back to the values from before the tap.
                            if (praiseBean == null || showLikeState != praiseBean.getLikeStatus()) {
                                changeItemLikeState(itemBean, finalLikeStatus, finalLikeCount, false);
                            } else {
                                finalTrends.setLikeRequesting(false);
                            }
                        }
                    });
            // Tracking lets onDestroyPresenter cancel the request. After destroy the container is
            // null and the request is not tracked.
            if (mCompositeSubscription != null && subscription != null) {
                mCompositeSubscription.add(subscription);
            }
        }

        // Returns true only when the item is present in mDataList and has trends. It then writes
        // the requesting flag, status and count, and refreshes that row by passing the full list
        // and the item's index.
        private boolean changeItemLikeState(TrendsHomePageListItem itemBean, int likeStatus, int likeCount, boolean requesting) {
            boolean isSucess = false;
            if (null == mView || null == mDataList || null == itemBean) {
                return isSucess;
            }

            ToonTrends trends = itemBean.getTrends();
            int index = mDataList.indexOf(itemBean);
            if (index > ELEMENT_NOT_IN_LIST && trends != null) {
                isSucess = true;
                trends.setLikeRequesting(requesting);
                trends.setLikeStatus(likeStatus);
                trends.setLikeCount(likeCount);
                mView.updateList(mDataList, index);
            }
            return isSucess;
        }

        // A null list counts as busy, so share does nothing. The method returns true if any item
        // in the list has a share in flight, so one share runs at a time across the whole list.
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

        // Starts a share for one item. Without a network it only shows a toast. Otherwise it marks
        // the item's trends as share-requesting and asks the share builder for content. The
        // callback acts only while the item is still in mDataList, and it clears the flag only in
        // that case.
        @Override
        public void share(final TrendsHomePageListItem itemBean, final String visitFeedId, final String rssId, final String contentId, final String groupId, final String groupName) {
            Context context = mView != null ? mView.getContext() : null;
            Activity activity = CommonUtils.getActivity(context);
            if (activity == null || onShareRequesting()) {
                return;
            }

            if (!NetWorkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showTextViewPrompt(activity.getString(R.string.forum_content_net_error));
            } else {
                ToonTrends trends = itemBean != null ? itemBean.getTrends() : null;
                if (trends != null) {
                    trends.setShareRequesting(true);
                    final ToonTrends toonTrends = trends;
                    Subscription subscription = SharePanelBuilder.getInstance().share(rssId, getFeedId(), contentId, new SharePanelBuilder.ForumShareListener() {
                        @Override
                        public void onShareState(int state, String msg, ShareContentItem shareResult) {
                            if (null != mView && null != mDataList && mDataList.contains(itemBean)) {
                                // State 0 with a result builds a share bean and opens the share
                                // panel. State 1 shows the message. State 2 shows the message and
                                // removes the item by content id. Other states change nothing
                                // except clearing the flag.
                                switch (state) {
                                    case 0:
                                        Context context = null;
                                        if (mView != null) {
                                            context = mView.getContext();
                                        }
                                        Activity activity = null;
                                        if (context != null) {
                                            activity = CommonUtils.getActivity(context);
                                        }
                                        if (shareResult != null && activity != null) {
                                            ShareBean bean = SharePanelBuilder.getInstance().getShareBeanContent(activity, shareResult, rssId, visitFeedId, contentId, groupId, groupName);
                                            if (mShareModuleRouter != null) {
                                                mShareModuleRouter.openSharePanel(activity, bean);
                                            }
                                        }
                                        break;

                                    case 1:
                                        ToastUtil.showVerboseToast(msg);
                                        break;

                                    case 2:
                                        ToastUtil.showVerboseToast(msg);
                                        deleteContent(contentId);
                                        break;
                                }
                                toonTrends.setShareRequesting(false);
                            }
                        }
                    });

                    // mIsOnClickShare is set only when the request is tracked. This pairs the
                    // share with the next onActivityResult call.
                    if (mCompositeSubscription != null && subscription != null) {
                        mCompositeSubscription.add(subscription);
                        mIsOnClickShare = true;
                    }
                }
            }
        }

        // Only contentId and visitFeedId go into the detail bean, with media index -1 and tab 0.
        // openRichDetailActivity opens the detail screen with request code 2, which
        // onActivityResult handles through syncDetailResult.
        @Override
        public void toRichDetail(String forumId, String visitFeedId, String visitedFeedId, String contentId) {
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setTrendsId(contentId);
            info.setFeedId(visitFeedId);
            info.setMediaIndex(-1);
            info.setScrollToTab(0);
            openRichDetailActivity(info);
        }

        // Same detail route as toRichDetail, but it leaves the media index unset. The share feed
        // and app id are not used.
        @Override
        public void openLinkBody(String contentId, String visitFeedId, TNPFeed shareFeed, String appId) {
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setTrendsId(contentId);
            info.setFeedId(visitFeedId);
            info.setScrollToTab(0);
            openRichDetailActivity(info);
        }

        // Builds the app launch info from the user's feed id and the visited feed id, with visit
        // type 1. The aspect from the card router is turned into a string by concatenating it with
        // an empty string.
        @Override
        public void openHtml(String visitFeedId, String linkUrl, String visitedFeedId, String appId) {
            OpenAppInfo info = new OpenAppInfo(mMyFeedId, visitedFeedId, null, null, linkUrl, null, null, true, 0);
            info.visitType = 1;
            info.appId = appId;
            info.aspect = "" + new CardModuleRouter().getAspect(mMyFeedId, visitedFeedId);
            new AppModuleRouter().openAppDisplay(mView.getCurrentActivity(), info);
        }

        @Override
        public void toForumContentTypeActivity(int sourceChannel, String classifyId,
                                               String classifyName, String commonId, String groupId) {

        }

        @Override
        public void clickToVideo(String resUrl, String coverUrl, View shareElementView) {
            new TrendsModuleRouter().openVideo(mView.getCurrentActivity(), resUrl,coverUrl,shareElementView);
        }
    };

    /**
     * Sets up the models and a first-page request input for the classify id and forum, and stores
     * the ids. It then registers the publish-event and detail-delete listeners, so those events
     * are handled even before initData runs.
     */
    public GroupTopicTypeListViewPresenter(GroupTopicTypeContentContract.View view,
                                           int souceChannel, String forumId, String feedId, String identity, String classifyId) {
        mView = view;
        mCompositeSubscription = new CompositeSubscription();
        mModel = new GroupTopicTypeModel();
        mGroupForumModel = new GroupForumModel();
        mGroupListInput = new GroupContentTypeListInput();
        mGroupListInput.setLine(REQUEST_DEFAULT_LINE);
        mGroupListInput.setEndId(REQUEST_DEFAULT_END);
        mGroupListInput.setStartId(REQUEST_DEFAULT_START);
        mGroupListInput.setClassifyId(classifyId);

        mGroupContentList = new ArrayList<>();
        this.mForumId = forumId;
        this.mMyFeedId = feedId;
        this.mIdentity = identity;
        this.mSourceChannel = souceChannel;
        mIsDown = true;
        // An empty feed id passed in falls back to the default feed id from ForumUtil. The same
        // value goes into requests and tracking.
        if (TextUtils.isEmpty(mMyFeedId)) {
            mMyFeedId = ForumUtil.getDefaultFeedId();
        }
        mIsInGroup = ForumUtil.isInGroup(mIdentity);
        mGroupListInput.setGroupFeedId(mForumId);
        receivePublishResult();
        registerDetailDeleteReceiver();
    }

    /**
     * First step of every load. It fetches the forum's main info for a one-element id list. The
     * reply decides between stopping with an error, fetching the relation, and going straight to
     * the content request. showDialog is true only from initData.
     */
    private void checkForumMain(final boolean showDialog) {
        if (mView == null) {
            return;
        }
        if (showDialog) {
            mView.showLoadDialog();
        }
        List<String> groupFeedId = Collections.singletonList(mForumId);
        Subscription subForumMain = mGroupForumModel.getForumMainInfo(groupFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the load state is closed and error code 1003 goes to the
                        // view.
                        if (mView != null) {
                            mView.complete(mIsDown);
                            mView.dismissLoadDialog();
                            mView.onGroupError(1003);
                        }
                    }

                    @Override
                    public void onNext(GroupForumInfo forumMainInfo) {
                        if (mView == null) {
                            return;
                        }

                        // The pull gesture is enabled again for any reply, before the reply is
                        // checked.
                        mView.setPullEnable(true);
                        // An empty or missing forum info ends the load here with the pull
                        // re-enabled and the loading state closed.
                        if (forumMainInfo == null || forumMainInfo.getList() == null || forumMainInfo.getList().size() <= 0) {
                            mView.dismissLoadDialog();
                            if (mIsDown && mIsInitData) {
                                mView.loadEnd();
                                mIsInitData = false;
                            } else {
                                mView.complete(mIsDown);
                            }
                            return;
                        }

                        // Only the first entry is checked for the dismissed marker.
                        GroupForumInfo.GroupOutput output = forumMainInfo.getList().get(0);
                        if (output != null && TextUtils.equals(GROUP_HAS_DISMISS, output.getIsDel())) {
                            mView.complete(mIsDown);
                            mView.dismissLoadDialog();
                            mView.onGroupError(1001);
                        } else if (!mHasGetIdentity && !mIsInGroup) {
                            getRelationWithForum();
                        } else {
                            assembleGroupList();
                        }
                    }
                });
        mCompositeSubscription.add(subForumMain);
    }

    /**
     * Listens on the RxBus for publish results. Events with an empty result, or with a source
     * channel other than 1, are ignored. An accepted event clears mDataList at once and starts a
     * pull-down 200 ms later, posted on the view's RecyclerView. The pull-down is skipped when the
     * presenter has been destroyed in the meantime.
     */
    private void receivePublishResult() {
        Subscription subscription = RxBus.getInstance().
                toObservable(ContentPublishEvent.class).
                subscribe(new Subscriber<ContentPublishEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContentPublishEvent contentPublishEvent) {
                        if (contentPublishEvent == null
                                || TextUtils.isEmpty(contentPublishEvent.getResult())
                                || contentPublishEvent.getSourceCannel() != 1) {
                            return;
                        }

                        if (mView != null) {
                            if (mDataList != null) {
                                mDataList.clear();
                            }
                            mView.getRecyclerview().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCompositeSubscription == null) {
                                        return;
                                    }
                                    pullDownList();
                                }
                            }, RUN_ON_UI_UPDATE_DEALY_MS);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The name is used only as a label in the tracking calls.
     */
    public void setGroupName(String groupName) {
        this.mForumName = groupName;
    }

    /**
     * Changes only the request's feed id; mMyFeedId keeps its value.
     */
    @Override
    public void setFeedId(String feedId) {
        mGroupListInput.setFeedId(feedId);
    }

    /**
     * Entry point for the first load. Group members get their own feed id on the adapter and in
     * the request. mIsInitData is set so the end of this load calls loadEnd, and the forum check
     * shows the loading dialog.
     */
    @Override
    public void initData() {
        if (mView != null) {
            if (mIsInGroup) {
                mView.setAdapterVisitFeedId();
                mView.setIsInGroupAndMyFeedId(mMyFeedId, mIsInGroup);
                if (mGroupListInput != null) {
                    mGroupListInput.setFeedId(mMyFeedId);
                }
            }
            mIsInitData = true;
            mView.loadStart();
            checkForumMain(true);
        }
    }

    /**
     * Records a view event and opens the forum detail screen with request code 2. That code makes
     * onActivityResult route the result to syncDetailResult.
     */
    private void openRichDetailActivity(ContentDetailAssistBean info){
        Activity tempAct = null;
        if (mView != null){
            tempAct = mView.getCurrentActivity();
        }
        if (tempAct == null || info == null){
            return;
        }
        BuriedPointUtil.groupContentSee(mForumId, mForumName, info.getTrendsId(), tempAct.getString(R.string.content_start_act_title_trends));
        ContentDetailAssist.openForumDetailActivity(tempAct, info, 2);
    }

    /**
     * Converts the throwable to a forum error result and shows its message. Content the result
     * reports as not existing is also removed from the list.
     */
    private void handleError(Throwable e, String contentId) {
        ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
        if (mView == null || errorResult == null) {
            return;
        }

        if (errorResult.notExists()) {
            deleteContent(contentId);
        }
        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
    }

    // 没有数据直接返回，不处理
    private void updatePraiseAndComment(PraiseBean bean) {

        // Writes likes, like status, comments and the update time from the bean into every item
        // with the bean's content id, and then gives the view the filtered list. The bean must be
        // non-null and every item must have trends.
        String contentId = bean.getContentId();
        if(mDataList != null && mDataList.size() > 0){

            List<Integer> indexList = new ArrayList<>();
            int index = 0;
            for (TrendsHomePageListItem item :mDataList){
                if (contentId.equals(item.getTrends().getContentId())) {
                    indexList.add(index);
                }
                index ++;
            }
            if (indexList.size() > 0){
                for (Integer i : indexList){
                    TrendsHomePageListItem item = mDataList.get(i);
                    ToonTrends trend = item.getTrends();
                    trend.setLikeCount(bean.getLikeCount());
                    trend.setLikeStatus(bean.getLikeStatus());
                    trend.setCommentCount(bean.getCommentCount());
                    trend.setLastUpdateTime(bean.getLastUpdateTime());
                    item.setTrends(trend);
                    mDataList.set(i, item);
                }
            }
            if(mView != null){
                mView.updateLikeComment(filterDatas(mDataList));
            }
        }
    }

    @Override
    public void pullDownList() {
        if (mIsRefresh || mView == null){
            return;
        }
        mIsInitData = false;
        mIsRefresh = true;
        mIsDown = true;
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
            mView.complete(mIsDown);
            mView.setPullEnable(true);
            mIsRefresh = false;
        } else {
            // initDataGet empties both lists and resets the request ids before checkForumMain
            // starts the chain again. It also sets mIsRefresh back to false at once.
            initDataGet();
            checkForumMain(false);
        }
    }

    /**
     * Resets the paging ids, empties the staging and display lists, and clears the refresh and
     * list-ready flags, so the next results replace everything.
     */
    private void initDataGet() {
        mGroupListInput.setStartId(REQUEST_DEFAULT_START);
        mGroupListInput.setEndId(REQUEST_DEFAULT_END);
        mDataList.clear();
        mGroupContentList.clear();
        mIsRefresh = false;
        mIsGetGroupList = false;
    }

    @Override
    public void getPullUpList() {
        if (mView == null){
            return;
        }
        mIsDown = false;
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
            mView.complete(mIsDown);
            mView.setPullEnable(true);
        } else {
            mGroupListInput.setStartId(REQUEST_DEFAULT_START);
            mGroupListInput.setEndId(REQUEST_DEFAULT_END);

            if (mDataList != null && mDataList.size() > 0) {
                TrendsHomePageListItem item = mDataList.get(mDataList.size() - 1);
                // The cursor is taken only from a last item whose show type is above 0. For
                // example, a last item of type 2 with content id c9 sends end id c9, while a last
                // item of type -1 leaves the end id at "0".
                if (item != null && item.getTrends().getShowType() > 0) {
                    mGroupListInput.setEndId(item.getTrends().getContentId());
                }
            }
            mIsInitData = false;
            checkForumMain(false);
        }
    }

    /**
     * Requests a page of content. A non-empty page goes to the feed lookup. An empty page or an
     * error ends the load, choosing loadEnd or complete from mIsDown and mIsInitData.
     */
    private void assembleGroupList() {
        getGroupData(new OnGetGroupDataListener() {
            @Override
            public void onError(Throwable e) {
                if (mView == null || mView.getContext() == null) {
                    return;
                }
                mIsRefresh = false;
                mView.dismissLoadDialog();
                if (e != null){
                    // An RxError passes its own code to the view; any other throwable reports
                    // 1003.
                    if (e instanceof RxError){
                        RxError error = (RxError) e;
                        mView.onGroupError(error.errorCode);
                    } else {
                        mView.onGroupError(1003);
                    }
                }
                if (mIsDown && mIsInitData) {
                    mView.loadEnd();
                    mIsInitData = false;
                } else {
                    mView.complete(mIsDown);
                }
                // Set on error so a later updateList is not blocked.
                mIsGetGroupList = true;
            }

            @Override
            public void onNext(GroupContentListOutput bean) {
                if (mView == null) {
                    return;
                }

                if (bean != null && bean.getGroupContentList() != null && bean.getGroupContentList().size() > 0) {
                    replaceFeedInfo(bean.getGroupContentList());
                } else {
                    // An empty pull-down page closes the load after the 300 ms delay. An empty
                    // pull-up page closes it at once.
                    if (mIsDown) {
                        mView.dismissLoadDialog();
                        mView.getRecyclerview().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsGetGroupList = true;
                                if (mIsInitData) {
                                    mView.loadEnd();
                                    mIsInitData = false;
                                } else {
                                    mView.complete(mIsDown);
                                }
                            }
                        }, DELAY_UPDATE_MS);
                    } else {
                        mView.complete(mIsDown);
                        mView.dismissLoadingDialog();
                    }
                    // When nothing at all is shown, the view gets error 1002 in addition to
                    // closing the load.
                    if (mDataList == null || mDataList.size() == 0) {
                        mView.onGroupError(1002);
                    }
                }
            }

        });
    }

    /**
     * Runs the content request with the current mGroupListInput and passes its result or error to
     * the listener on the main thread. assembleGroupList and refreshGroupList both use it.
     */
    private void getGroupData(final OnGetGroupDataListener listener) {
        Subscription sub = mModel.getGroupContentList(mGroupListInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

        mCompositeSubscription.add(sub);
    }

    /**
     * Attaches feeds to a page of trends. For a pull-down, the page replaces the staging list and
     * is merged after DELAY_UPDATE_MS through updateList. For a pull-up, it is appended to
     * mDataList and goes straight to the card-level query.
     */
    private void replaceFeedInfo(final List<ToonTrends> list) {
        getFeedInfos(list, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> result) {
                if (mView != null) {
                    if (mIsDown) {
                        mGroupContentList.clear();
                        mGroupContentList.addAll(result);
                        ToonLog.log_d("--------", "mIsGetGroupList");
                        mView.getRecyclerview().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompositeSubscription == null) {
                                    return;
                                }
                                mIsGetGroupList = true;
                                updateList();
                            }
                        }, DELAY_UPDATE_MS);

                    } else {
                        mDataList.addAll(result);
                        queryFeedsLevel(mDataList, mIsDown);

                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // A failed feed lookup ends the load without changing either list.
                if (mView != null) {
                    mView.dismissLoadDialog();
                    if (mIsDown) {
                        if (mIsInitData) {
                            mView.loadEnd();
                            mIsInitData = false;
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
     * Looks up the author feed of every trend with one request, listing one id per trend in order,
     * repeated ids included. It returns one item per trend in the same order. If a feed id appears
     * twice in the reply, the later feed wins. A missing feed is replaced by a new feed that
     * carries only the id. For example, trends from A, B and A with only A returned give items A,
     * B (placeholder) and A.
     */
    private void getFeedInfos(final List<ToonTrends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        List<String> feedIds = new ArrayList<>();

        for (ToonTrends item : list) {
            feedIds.add(item.getFrom());
        }
        Subscription sub = new FeedModuleRouter().obtainFeedList(feedIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        HashMap<String, TNPFeed> feedHashMap = new HashMap<>(32);
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }
                        for (ToonTrends item : list) {
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            if (feed == null){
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
        mCompositeSubscription.add(sub);
    }

    /**
     * Merges the staged page only after mIsGetGroupList is set. A pull-down replaces mDataList and
     * a pull-up appends. The card-level query that follows updates the view and closes the load.
     */
    private void updateList() {
        boolean isFinish = mIsGetGroupList;
        if (isFinish) {
            if (mGroupContentList != null && mGroupContentList.size() > 0) {
                if (mIsDown) {
                    mDataList.clear();
                }
                mDataList.addAll(mGroupContentList);
            }
            // Runs even when the staging list is empty, so the current list is still sent to the
            // view. queryFeedsLevel does nothing for an empty list.
            queryFeedsLevel(mDataList, mIsDown);
            mIsRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                if(resultCode == Activity.RESULT_OK){
                    if(NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                        if (mView != null) {
                            mView.showLoadingDialog(true);
                        }
                        refreshGroupList();
                    }
                }
                break;
            case 2:
                syncDetailResult(data);
                break;
        }
        // Runs for any request code after a tracked share, so the result that follows a share goes
        // to the share router once.
        if(mIsOnClickShare){
            new ShareModuleRouter().shareResult(mView.getContext(),requestCode,resultCode,data);
            mIsOnClickShare = false;
        }
    }

    /**
     * Applies the detail screen's result to the first item whose content id matches the trendsId
     * extra. A delete removes the item and reports its index in the full list. Otherwise the elite
     * flag, like count and comment count are overwritten, and the counts become 0 when the extras
     * are missing.
     */
    private void syncDetailResult(Intent intent) {
        if (mView == null || mDataList == null || intent == null){
            return;
        }
        String trendsId = intent.getStringExtra("trendsId");
        TrendsHomePageListItem itemBean = null;
        int index = -1;
        if (!TextUtils.isEmpty(trendsId)){
            for (int i=0; i < mDataList.size(); i++){//此循环找到评论的item 并取出
                TrendsHomePageListItem itemBeanTemp = mDataList.get(i);
                ToonTrends trendTemp = itemBeanTemp != null ? itemBeanTemp.getTrends() : null;
                String contentId = trendTemp != null ? trendTemp.getContentId() : null;
                if (trendsId.equals(contentId)) {
                    itemBean = itemBeanTemp;
                    index = i;
                    break;
                }
            }
        }

        if (itemBean != null){
            ToonTrends trends = itemBean.getTrends();
            boolean isDelete = intent.getBooleanExtra("detailDelete", false);
            if (isDelete) {
                mDataList.remove(index);
                mView.updateDelete(mDataList, index);
            } else {
                boolean status = intent.getBooleanExtra("EssentialStatus", false);//精帖 、取消加精
                FrumListInfos infos = trends.getInfosObject();
                if (null != infos) {
                    infos.setIsElite(status ? "1" : "0");
                }
                String visitedFeedId = intent.getStringExtra("visit_feedId");
                // The like status is copied only when the detail screen was viewed as the user's
                // own feed id. A status from another identity would not belong to this user.
                if (TextUtils.equals(visitedFeedId, getFeedId())) {
                    boolean likeStatus = intent.getBooleanExtra("likeStatus", false);// 点赞、 取消点赞
                    trends.setLikeStatus(likeStatus ? 1 : 0);
                }
                int likeNum = intent.getIntExtra("likeNum", 0);// 更新点赞数
                int commentNum = intent.getIntExtra("commentNum", 0);//更新评论
                trends.setLikeCount(likeNum);
                trends.setCommentCount(commentNum);
                mView.updateList(mDataList, index);
            }
        }
    }

    /**
     * Trims mDataList and reloads the first page. The first item with show type above 0 marks the
     * cut, and everything from it to the end is removed. For show types -1, -2, 2 and 17 the cut
     * is at index 2, leaving two items. A cut at 0 or no match removes nothing.
     */
    private void refreshGroupList() {
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTrends().getShowType() > 0) {
                index = i;
                break;
            }
        }

        if (index > 0) {
            for (int i = mDataList.size() - 1; i >= index; i--) {
                mDataList.remove(i);
            }
        }
        mGroupListInput.setEndId(REQUEST_DEFAULT_END);
        mGroupListInput.setStartId(REQUEST_DEFAULT_START);
        mGroupListInput.setLine(REQUEST_DEFAULT_LINE);
        mGroupListInput.setGroupFeedId(mForumId);
        // A non-empty reply clears mDataList and refills it, so the trimmed list remains only when
        // the reply is empty or fails. This path does not query card levels.
        getGroupData(new OnGetGroupDataListener() {
            @Override
            public void onError(Throwable e) {
                ToonLog.log_d("refreshGroupList", e.getMessage());
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(GroupContentListOutput bean) {
                if (bean != null && bean.getGroupContentList() != null && bean.getGroupContentList().size() > 0) {
                    getFeedInfos(bean.getGroupContentList(), new ModelListener<List<TrendsHomePageListItem>>() {
                        @Override
                        public void onSuccess(List<TrendsHomePageListItem> result) {
                            if (mView != null) {
                                if (mGroupContentList != null) {
                                    mGroupContentList.clear();
                                } else {
                                    mGroupContentList = new ArrayList<>();
                                }
                                mGroupContentList.addAll(result);
                                if (mGroupContentList != null && mGroupContentList.size() > 0) {
                                    mDataList.clear();
                                    mDataList.addAll(mGroupContentList);
                                }
                                mView.updateList(filterDatas(mDataList), mIsDown);
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorStr) {
                            if (mView != null) {
                                mView.complete(mIsDown);
                            }
                        }
                    });
                } else {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                }

            }

        });
    }

    /**
     * Sets the elite flag on the first item with the given content id and informs the view only
     * when the value changes. The index given with the filtered list is the item's position in
     * mDataList.
     */
    private void elite(String elite, String contentId) {
        if (mDataList == null || TextUtils.isEmpty(elite) || TextUtils.isEmpty(contentId)){
            return;
        }

        int index = -1;
        TrendsHomePageListItem item = null;
        for (int i = 0; i < mDataList.size(); i++) {//此循环找到评论的item 并取出
            TrendsHomePageListItem itemTemp = mDataList.get(i);
            ToonTrends trendsTemp = itemTemp != null ? itemTemp.getTrends() : null;
            String contentIdTemp = trendsTemp != null ? trendsTemp.getContentId() : null;
            if( contentId.equals(contentIdTemp)) {
                index = i;
                item = itemTemp;
                break;
            }
        }

        if (item == null) {
            return;
        }

        ToonTrends trends = item.getTrends();
        FrumListInfos info = trends.getInfosObject();
        if (info != null && !elite.equals(info.getIsElite())) {
            info.setIsElite(elite);
            mView.updateElite(elite, filterDatas(mDataList), index);
        }
    }

    /**
     * Removes only the first match. The index passed to the view is the position in the filtered
     * list that is passed with it.
     */
    private void deleteContent(String contentId) {
        if (mView == null || mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }

        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            TrendsHomePageListItem listItem = mDataList.get(i);
            if (listItem != null) {
                ToonTrends trends = listItem.getTrends();
                String currentContentId = trends != null ? trends.getContentId() : null;
                if (contentId.equals(currentContentId)) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            // The filtered position is taken before removal, because afterwards the item can no
            // longer be found. With mDataList holding x of type 5 and y of type 2, deleting y
            // removes full index 1 and reports shown index 0, since type 5 is filtered out. An
            // item that is not shown is removed without a view update.
            int shownIndex = filterDatas(mDataList).indexOf(mDataList.get(index));
            mDataList.remove(index);
            if (shownIndex != -1) {
                mView.updateDelete(filterDatas(mDataList), shownIndex);
            }
        }
    }

    /**
     * Fetches like and comment counts for one content id as seen by newFeedId. The first entry of
     * the reply is written into the first matching item, and the view gets the filtered list and
     * that item's full-list index.
     */
    private void getLikeCommentNum(String newFeedId, final String contentId) {

        GetLikeCommentNumInput input = new GetLikeCommentNumInput();
        input.setFeedId(newFeedId);
        List<String> list = new ArrayList<>();
        list.add(contentId);
        input.setIdList(list);
        Subscription sub = new LikeShareModel().getLikeCommentNum(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (bean != null && bean.size() > 0) {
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

                                    mView.updateList(filterDatas(mDataList));
                                    mView.updateLikeCommentView(result, i);
                                    break;
                                }
                            }
                        }

                    }
                });
        mCompositeSubscription.add(sub);
    }

    @Override
    public void createContent() {
        // Records a create event with an empty content id, then opens the rich editor for this
        // forum as the user's feed.
        BuriedPointUtil.groupContentAdd(mForumId, mForumName, "");
        new TrendsModuleRouter().openForumRichEditActivity(
                mView.getCurrentActivity(), mMyFeedId, mForumId, 0);
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }


    /**
     * Returns a new list holding, in their original order, the items whose show type is in
     * getShowTypes. The same item objects are kept. Every item must have trends.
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

    /**
     * Builds the fixed set of nine show types that filterDatas keeps. The list is rebuilt on each
     * call.
     */
    private List<Integer> getShowTypes() {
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

    @Override
    public String getForumId() {
        return mForumId;
    }

    @Override
    public String getFeedId() {
        return mMyFeedId;
    }

    @Override
    public void onDestroyPresenter() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        if (localBroadcastUtils != null) {
            localBroadcastUtils.unregisterReceiver();
            localBroadcastUtils = null;
        }

    }

    /**
     * Fetches card levels for the listed feeds, stores them on the items, gives the view the
     * filtered list, and closes the load. The parameters shadow the fields with the same names, so
     * this method works on the list and direction it is given, while mIsInitData is still the
     * field.
     */
    public void queryFeedsLevel(final LinkedList<TrendsHomePageListItem> mDataList, final boolean mIsDown) {
        if (null != mDataList && mDataList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int listSize = mDataList.size();
            int lastIndex = listSize - 1;
            // Joins feed ids with commas and skips items without a feed id. For feeds A, B and C
            // the string is A,B,C.
            for (int i = 0; i < listSize; i++) {
                if (mDataList.get(i) == null || mDataList.get(i).getFeed() == null || TextUtils.isEmpty(mDataList.get(i).getFeed().getFeedId())) {
                    continue;
                }
                stringBuilder.append(mDataList.get(i).getFeed().getFeedId());
                if (i != lastIndex)
                    stringBuilder.append(",");
            }
            String mFeedIdString = stringBuilder.toString();
            Subscription sub = new CardModuleRouter().getMultipleCardLevel(mFeedIdString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (mIsDown){
                                    if (mIsInitData){
                                        mView.loadEnd();
                                        mIsInitData = false;
                                    }else {
                                        mView.complete(mIsDown);
                                    }
                                }else {
                                    mView.complete(mIsDown);
                                }
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            if (mView == null) {
                                return;
                            }
                            List<CardLevelBean> mCardLevelBean = new ArrayList<CardLevelBean>();
                            if (!TextUtils.isEmpty(result)) {
                                mCardLevelBean = JsonConversionUtil.fromJsonList(result, CardLevelBean.class);
                            }
                            // levels only cover as many items as the response returned
                            for (int i = 0; i < mDataList.size() && mCardLevelBean != null && i < mCardLevelBean.size(); i++) {
                                // Levels are matched by position, not by feed id. An item skipped
                                // when the id string was built still takes the level at its own
                                // position.
                                mDataList.get(i).setFeedLevel(mCardLevelBean.get(i).getLevel());
                            }
                            mView.updateList(filterDatas(mDataList), mIsDown);
                            // Same end-of-load choice as elsewhere: the first load ends with
                            // loadEnd and clears mIsInitData, and every other load ends with
                            // complete.
                            if(mIsDown){
                                if (mIsInitData){
                                    mView.loadEnd();
                                    mIsInitData = false;
                                }else {
                                    mView.complete(mIsDown);
                                }
                            }else {
                                mView.complete(mIsDown);
                            }
                            mView.dismissLoadDialog();
                        }
                    });
            mCompositeSubscription.add(sub);

        }
    }

    /**
     * Listens for a local detail-delete broadcast and removes the item whose content id is in the
     * group_detail_delete extra.
     */
    private void registerDetailDeleteReceiver() {
        if (mView != null) {
            localBroadcastUtils = new LocalBroadcastUtils();
            localBroadcastUtils.registerReceiver(mView.getContext(), "com.syvero.forumcontent.detaildelete", new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    deleteContent(intent.getStringExtra("group_detail_delete"));
                }
            });
        }
    }

    @Override
    public void getRelationWithForum() {
        Observer<PermissionBean> observer = new Observer<PermissionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is still requested with the current identity.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    hasComment = false;
                    assembleGroupList();
                }
            }

            @Override
            public void onNext(PermissionBean bean) {
                if (mView != null && bean != null) {
                    // Once a reply has arrived, later checkForumMain calls skip this request and
                    // load content directly.
                    mHasGetIdentity = true;
                    // A returned feed id replaces the user's feed id, both on the adapter and in
                    // the content request.
                    if (!TextUtils.isEmpty(bean.getFeedId())) {
                        mMyFeedId = bean.getFeedId();
                        mView.setAdapterVisitFeedId();
                        if (mGroupListInput != null) {
                            mGroupListInput.setFeedId(mMyFeedId);
                        }
                    }
                    permission = bean.getPermission();
                    // A permission of "1", "2" or "3" sets hasComment and becomes the identity.
                    // The view is told the feed id and that flag before the content request
                    // starts.
                    hasComment = TextUtils.equals(permission, "1")
                            || TextUtils.equals(permission, "2")
                            || TextUtils.equals(permission, "3");
                    if (hasComment) {
                        mIdentity = permission;
                    }
                    mView.setIsInGroupAndMyFeedId(mMyFeedId, hasComment);
                    assembleGroupList();
                }
            }
        };
        Subscription subscription = mModel.getRelationWithForum(mForumId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mCompositeSubscription.add(subscription);
    }

}
