/*
 * Presents the article list of one topic: it loads the topic's header data and a paged list of the
 * topic's content, either newest-first or by popularity, and turns each item into a list row
 * paired with its publisher's feed. The constructor subscribes to publish and delete events on
 * RxBus. initDataList captures the header callback and starts the first load; pullDownList,
 * getPullUpList and onPreload then drive getTrendsList, whose rows reach mDataList through
 * getFeedInfos. Item taps (like, share, collect, delete, report, card exchange, detail pages)
 * arrive through mListener and edit mDataList in place before the view is told to redraw.
 * onDestroyPresenter cancels every subscription and nulls the view and the list, so callbacks that
 * run afterwards test for null.
 */
package com.syvero.trends.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.bean.ShareBean;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.bean.output.ContentPublishEvent;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.mutual.ShareResponder;
import com.syvero.content.router.ContactModuleRouter;
import com.syvero.content.router.ShareModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ErrorUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.AddOrCancelLikeInput;
import com.syvero.trends.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.DeleteShareContentInput;
import com.syvero.trends.bean.DeleteShareContentOutput;
import com.syvero.trends.bean.HideCardRecommendInput;
import com.syvero.trends.bean.IsClickSubscriptionOrCancerSub;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.RecommendHideBean;
import com.syvero.trends.bean.SubscriptionStatusChangeEvent;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TopicDetailsForTopicListEvent;
import com.syvero.trends.bean.TopicOutput;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsContentListByTopicIdInput;
import com.syvero.trends.bean.TrendsContentListInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsIMUnReadBean;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.bean.TrendsMessageCountInput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.LikeShareContract;
import com.syvero.trends.contract.TopicArticleListContract;
import com.syvero.trends.contract.TrendsHomePageContract;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.syvero.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.trends.listener.OnRecommendUpdateListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.model.LikeShareModel;
import com.syvero.trends.model.TopicSubscriptionModel;
import com.syvero.trends.model.TrendsHomePageModel;
import com.syvero.trends.model.TrendsTopicArticleListModel;
import com.syvero.trends.mutual.EventTrendsDelete;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.provider.TrendsProvider;
import com.syvero.trends.router.AppModuleRouter;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.CollectionModuleRouter;
import com.syvero.trends.router.CompanyModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FeedRelationModuleRouter;
import com.syvero.trends.router.ForumModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.interact.trends.router.SearchModuleRouter;
import com.syvero.trends.router.TrendsModuleRouter;
import com.syvero.trends.util.BuriedPointUtil;
import com.syvero.trends.util.RichpublisherAssist;
import com.syvero.trends.util.SharedUtils;
import com.syvero.trends.util.TrendsDelToast;
import com.syvero.trends.util.TrendsInteractEmbed;
import com.syvero.trends.util.TrendsToast;
import com.syvero.trends.view.FeedCardSelect;
import com.syvero.trends.view.PersonalTrendsActivity;
import com.syvero.trends.view.SubscribedFragment;
import com.syvero.trends.view.SubscriptionFragment;
import com.syvero.trends.view.TopicArticleListHeadViewManager;
import com.syvero.trends.view.TrendsDialogView;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsTopicArticleListPresenter implements TopicArticleListContract.Presenter {

    /**
     * SharedUtils key holding the time of the last pull-down in epoch seconds; pullDownList reads
     * it to compute mTime_difference and then overwrites it with the current time.
     */
    public static final String TAG_LAST_TIME = "tag_time_difference";
    /**
     * Values of orderType: with "0" paging follows the last loaded content id, and with "1" it
     * follows timeStamp plus pageBegin (see getTrendsList).
     */
    public static final String ORDER_TYPE_TIME="0";
    public static final String ORDER_TYPE_HOT="1";
    /**
     * Join-method codes compared in handleExchange with the value returned by the card or
     * staff-card lookup; any other value leads to no action.
     */
    protected final int MODE_OPEN = 1;
    protected final int MODE_APPLY = 2;
    protected final int MODE_HIDDEN = 3;

    protected TopicArticleListContract.View mView;
    protected TrendsHomePageContract.Model mModel;
    private TrendsTopicArticleListModel myModel;
    protected LikeShareContract.Model mLikeShareModel;
    protected CompositeSubscription mSubscription;

    /**
     * Rows shown by the view, mutated in place and then pushed with updateList. When nothing is
     * left, it holds a single placeholder row with showType -3 (addEmpty). onDestroyPresenter sets
     * it to null, which is why the async callbacks test it.
     */
    protected List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    protected TrendsContentListInput mTrendsInput = new TrendsContentListInput();
    /**
     * Request for the topic content list; getTrendsList rebuilds it for every call, so no paging
     * field carries over from the previous request.
     */
    private TrendsContentListByTopicIdInput myInput = new TrendsContentListByTopicIdInput();
    protected LinearLayoutManager mLinearManager;
    /**
     * Page size written into mTrendsInput by the constructor.
     */
    protected final String LINE = "20";
    /**
     * True while refreshing from the top and false for pull-up or preload; it is passed to
     * view.complete and updateList and is one of the conditions for removing duplicate rows in hot
     * order.
     */
    protected boolean mIsDown = true;
    /**
     * Page index echoed by the server in each list response; pullDownList resets it to "0", and
     * getPullUpList copies it into mTrendsInput.
     */
    protected String mPageIndex = "0";
    protected String mMyFeedId;//主页的feedId
    private String topicId;
    /**
     * Cleared by initDataList; isHasData returns it unchanged.
     */
    protected boolean mIsFirst = true;
    protected List<TNPFeed> all = new ArrayList<>();
    protected boolean mIsAddHead = true;
    protected String mClickRssId;//点击数据的rssId
    protected int mClickPosition;//点击数据的Position,以便更新数据源
    protected TrendsMessageCountInput mMessageCountInput = new TrendsMessageCountInput();//动态消息数量
    protected TrendsMessageCountBean mMessage;//动态IM数量
    protected TNPFeed mFeed;//当前页面Feed
    protected String mUserId; //userId
    protected TrendsHomePageSocialHolder mSocialHolder;
    /**
     * Adapter position of the row whose audio holder is current, with -1 before any audio has been
     * tapped; clickAudio compares against it to decide whether the previous holder must stop.
     */
    protected int mSocialPosition = -1;
    /**
     * Set by getPullUpList so that getTrendsListByLoadOpreation shows the loading dialog;
     * handleLoadOpreation resets it together with mIsPreloading.
     */
    protected boolean mIsLoading;//上拉加载中
    /**
     * Guard in onPreload that stops a second preload from starting while one is flagged.
     */
    protected boolean mIsPreloading;//预加载中
    private final int EMPTY =0;
    /**
     * One-based page number sent only in hot order. pullDownList resets it to 1, and
     * getTrendsListByLoadOpreation increments it before each pull-up or preload whatever the order
     * type, so the second page requested is 2.
     */
    private int pageBegin = 1;

    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();
    private final FrameModuleRouter mFrameModuleRouter = new FrameModuleRouter();
    private final CardModuleRouter mCardModuleRouter = new CardModuleRouter();
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();
    /**
     * Feed cache keyed by feed id and filled from every getFeedInfos response; entries are only
     * added, so feeds seen on earlier pages are reused for later ones.
     */
    private HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
    /**
     * Marker copied from the first response after a refresh (while isPullDown is set) and sent
     * with every hot-order request that follows.
     */
    private String timeStamp;//返回用于下拉刷新的标志
    /**
     * Seconds elapsed between the previous pull-down and the current one, as computed in
     * pullDownList.
     */
    private long mTime_difference;
    /**
     * Rows inserted at the head of the list after a publish event in hot order. Pull-up pages are
     * filtered against these content ids so the same item is not shown twice; pullDownList clears
     * the cache.
     */
    private List<TrendsHomePageListItem> cachePublishedList = new ArrayList<>();
    /**
     * When true, the next list response replaces mDataList instead of appending to it and records
     * timeStamp. In time order it also leaves out endContentId, so the newest page is returned.
     */
    private boolean isPullDown;
    private String orderType = "0";//排序方式
    /**
     * Set by setOrderType so that the header's order label is rewritten once the first response
     * for the new order arrives.
     */
    private boolean isOrderType;

    /**
     * Server value that marks a topic as subscribed; any other status, including null, is shown
     * and handled as not subscribed.
     */
    private static final String STATE_SUBSCRIBED = "1";
    TopicOutput topicOutput;
    /**
     * Last status reported by loadTopicInfo, flipped locally by clickSubscribeFun after the server
     * confirms; it selects the subscribe or cancel endpoint.
     */
    private String subscribeStatus;
    /**
     * Header callback captured in initDataList and used by setOrderText and clickSubscribeFun;
     * loadTopicInfo fetches its own copy from the view.
     */
    private TopicArticleListHeadViewManager.ISetInfo setInfo;


    /**
     * 监听
     */
    protected OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {

        // Optimistic like toggle. The row is first redrawn with the state and count the caller
        // wants shown, then the request runs, and the row is rolled back to the values read here
        // if the call fails or the server disagrees. Example: a row at (0, 4) is shown as (1, 5);
        // if the server answers with status 0, it returns to (0, 4).
        @Override
        public void doLikeAndCancel(String feedId, TrendsHomePageListItem itemBean,
                                    int showLikeState, int showLikeCount) {
            Context context = null;
            if (mView != null) {
                context = mView.getContext();
            }
            if (context == null) {
                return;
            }
            ToonTrends trends = null;
            if (itemBean != null) {
                trends = itemBean.getTrends();
            }
            if (trends == null) {
                return;
            }
            // The state and count read here come from the data before the toggle; they are the
            // rollback values and also the state handed to the model, with null treated as 0.
            final String contentId = trends.getContentId();
            final int realLikeState = CommonUtils.nonNull(trends.getLikeStatus(), 0);
            final int realLikeCount = CommonUtils.nonNull(trends.getLikeCount(), 0);
            if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(feedId)) {
                return;
            }
            // 1.更新本地列表数据「点赞/取消赞」
            final ToonTrends finalTrends = trends;
            // Returns false when the row is no longer in mDataList or the view is gone, in which
            // case no request is sent.
            boolean statusChanged = changeItemLikeState(itemBean, showLikeState, showLikeCount, true);
            if (!statusChanged) {
                return;
            }
            finalTrends.setLikeRequesting(true);
            // 2.联网进行「点赞/取消赞」
            AddOrCancelLikeInput likeInput = new AddOrCancelLikeInput();
            likeInput.setFeedId(feedId);
            likeInput.setContentId(contentId);
            Subscription subLikeCancel = myModel.doLikeAndCancel(likeInput, realLikeState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PraiseBean>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            handleError(e, contentId);
                            //重置界面点赞状态.
                            changeItemLikeState(itemBean, realLikeState, realLikeCount, false);
                        }

                        @Override
                        public void onNext(PraiseBean praiseBean) {
                            // A refresh may have replaced the row while the request was running;
                            // indexOf-style containment stops a stale result from touching the new
                            // list.
                            if (mView == null
                                    || mDataList == null
                                    || !mDataList.contains(itemBean)) {
                                return;
                            }
                            // Success means the server's status equals the state the user chose;
                            // only then is the requesting flag cleared without a rollback.
                            if (praiseBean != null && showLikeState == praiseBean.getLikeStatus()) {
                                finalTrends.setLikeRequesting(false);
                            } else {
                                //重置界面点赞状态.
                                changeItemLikeState(itemBean, realLikeState, realLikeCount, false);
                            }
                        }
                    });
            if (mSubscription != null && subLikeCancel != null) {
                mSubscription.add(subLikeCancel);
            }
        }

        @Override
        public void share(String visitFeedId, TrendsHomePageListItem itemBean) {
            Context context = null;
            if (mView != null) {
                context = mView.getContext();
            }
            if (context == null) {
                return;
            }
            // Only one share at a time: if any row still has a share request running, or the list
            // is already destroyed, the tap is ignored.
            if (onShareRequesting()) {
                return;
            }
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                ToastUtil.showTextViewPrompt(context.getString(R.string.trends_net_error));
                return;
            }
            ToonTrends trends = null;
            if (itemBean != null) {
                trends = itemBean.getTrends();
            }
            String contentId = null;
            if (trends != null) {
                contentId = trends.getContentId();
            }
            if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(visitFeedId)) {
                return;
            }
            // 标识为"正在分享"
            trends.setShareRequesting(true);
            final ToonTrends finalTrends = trends;
            final String finalContentId = contentId;
            Subscription subShare = TrendsShareUtil.getInstance()
                    .share(visitFeedId, null, contentId, new ShareResponder() {
                        @Override
                        public void onShareState(int state, String msg, Object shareInfo) {
                            Context context = null;
                            if (mView != null) {
                                context = mView.getContext();
                            }
                            if (context == null) {
                                return;
                            }
                            if (mDataList == null || !mDataList.contains(itemBean)) {
                                return;
                            }
                            // The requesting flag is cleared for every state before the switch, so
                            // unmatched states only end the request.
                            finalTrends.setShareRequesting(false);
                            // State 0 with a TNBShareContentItem opens the share panel; states 2
                            // and 3 show the server message, and 3 also removes the row for that
                            // content id. Other states show nothing.
                            switch (state) {
                                case 0:
                                    TNBShareContentItem item = null;
                                    if (shareInfo instanceof TNBShareContentItem) {
                                        item = (TNBShareContentItem) shareInfo;
                                    }
                                    if (item != null) {
                                        handleShareInfo(item, null, visitFeedId, finalContentId);
                                    }
                                    break;
                                case 2:
                                    ToastUtil.showWarnToast(msg);
                                    break;
                                case 3:
                                    ToastUtil.showWarnToast(msg);
                                    removeTargetItems(finalContentId);
                                    break;
                            }
                        }
                    });
            if (mSubscription != null && subShare != null) {
                mSubscription.add(subShare);
            }
        }

        @Override
        public void toFrame(String visitedFeedId) {
            Activity activity = null;
            if (mView != null) {
                activity = mView.getCurrentActivity();
            }
            if (activity != null && !TextUtils.isEmpty(visitedFeedId)) {
                //跳转到频页
                int aspect = mCardModuleRouter.getAspect(mMyFeedId, visitedFeedId);
                if (aspect == 1 || aspect == 2 || aspect == 3) {
                    mFrameModuleRouter.openFrame(activity,
                            visitedFeedId, visitedFeedId,
                            activity.getString(R.string.content_start_act_title_trends));
                }
            }
        }

        @Override
        public void toPersonalFrame(String visitedFeedId) {
            Activity activity = null;
            if (mView != null) {
                activity = mView.getCurrentActivity();
            }
            if (activity != null && !TextUtils.isEmpty(visitedFeedId)) {
                // Unlike toFrame, the personal frame is opened with the user's own feed as the
                // visitor and no aspect check.
                mFrameModuleRouter.openFrame(activity, mMyFeedId, visitedFeedId, activity.getString(R.string.content_start_act_title_trends));
            }
        }

        @Override
        public void toComment(String rssId, Long trendsId, ContentDetailType contentDetailType) {
            // The content id is remembered even when no activity is available. The detail screen
            // is opened with request code 1, which onActivityResult sends to syncRichDetailResult.
            mClickRssId = rssId;
            if (mView != null && mView.getCurrentActivity() != null) {
                ContentDetailAssistBean contentAssistBean = new ContentDetailAssistBean(mMyFeedId, "", rssId, -1, 1);
                TrendsContentDetailAssist.openInformationDetailActivity(mView.getCurrentActivity(), contentAssistBean, 1);
            }
        }

        @Override
        public void toMessageList(TrendsMessageCountBean message) {

        }

        @Override
        public void clickArrow(TrendsHomePageListItem mBean, int position , View arrawDown) {
            clickPic(mBean,position , arrawDown);
        }

        @Override
        public void clickAudio(TrendsHomePageSocialHolder socialHolder, int mPosition) {
            // Only one audio holder plays at a time: tapping a different position stops the
            // previous holder before the new one is stored; repeat taps on the same position
            // change nothing.
            if (!(mSocialPosition == mPosition)) {
                if (mSocialHolder != null) {
                    mSocialHolder.stopPlay();
                }
                mSocialPosition = mPosition;
                mSocialHolder = socialHolder;
            }
        }

        @Override
        public void toRichDetail(String contentId, String visitFeedId, String visitedFeedId,
                                 String appId, long trendsId, int position) {
            // Position and content id are stored before the detail screen opens; its result comes
            // back through onActivityResult with request code 1.
            mClickPosition = position;
            mClickRssId = contentId;
            ContentDetailAssistBean contentAssistBean = new ContentDetailAssistBean(visitFeedId, "", contentId, -1, 0);
            TrendsContentDetailAssist.openInformationDetailActivity(mView.getCurrentActivity(), contentAssistBean, 1);
        }

        @Override
        public void shareToRichDetail(String rssId, String visitFeedId, String visitedFeedId,
                                      String appId, long trendsId, int position) {
            mClickPosition = position;
            BuriedPointUtil.trendsMainFragment(visitFeedId, trendsId + "", appId);
            mClickRssId = rssId;
            // Here the rss id and the trends id go into the detail bean, whereas the other
            // toRichDetail overloads pass the content id.
            ContentDetailAssistBean detailAssistBean = new ContentDetailAssistBean(visitFeedId, rssId, trendsId + "", -1, 0);
            TrendsContentDetailAssist.openInformationDetailActivity(mView.getCurrentActivity(), detailAssistBean, 1);
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String appId,
                                 long trendsId, int position, int picIndex, String url, int type) {
            mView.getCurrentActivity();
            mClickPosition = position;
            BuriedPointUtil.trendsMainFragment(visitFeedId, trendsId + "", appId);
            mClickRssId = rssId;
            // The tapped picture index goes into the detail bean, so the detail screen receives
            // which image was opened.
            ContentDetailAssistBean contentAssistBean = new ContentDetailAssistBean(mMyFeedId, rssId, rssId, picIndex, 0);
            TrendsContentDetailAssist.openInformationDetailActivity(mView.getCurrentActivity(), contentAssistBean, 1);
        }

        @Override
        public void onPicClick(int type, TrendsThumbnailBean list, int index, int width, int height) {
            List<ImageUrlBean> imgUrllist = new ArrayList<>();

            // The loop is bounded by the smaller of getTotal() and the size of getList().
            int size = Math.min(list.getTotal(), list.getList().size());
            for (int i = 0; i < size; i++) {
                TrendsThumbnailBeanItem thumbnailBean = list.getList().get(i);
                ImageUrlBean iBean = new ImageUrlBean();
                // Every image gets the same width and height, taken from the caller's arguments
                // rather than from each thumbnail.
                iBean.setHttpUrl(thumbnailBean.getImg());
                iBean.setWidth(width);
                iBean.setHeight(height);
                imgUrllist.add(iBean);
            }
            ImageUrlListBean urlListBean = new ImageUrlListBean();
            urlListBean.setImageUrlBeans(imgUrllist);

            TrendsModuleRouter moduleRouter = new TrendsModuleRouter();
            // The view's context is cast to Activity, so this path needs the view to be hosted by
            // an activity.
            moduleRouter.openCirclePhotoPreviewActivity((Activity) mView.getContext(), urlListBean, index, true);
        }

        @Override
        public void onPicNumClick() {

        }

        @Override
        public void onPicLongClick(int type, TrendsThumbnailBean list, int index) {

        }

        @Override
        public void copyPopwindowShow(boolean isShow) {
            mView.copyPopwindowShow(isShow);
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
        public void openLinkBody(String rssId, String myFeedId, long trendsId, TNPFeed shareFeed, String appId) {
            //网站信息有跳转
            BuriedPointUtil.trendsMainFragment(myFeedId, trendsId + "", appId);
            mClickRssId = rssId;
            TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(),
                    mMyFeedId, trendsId, shareFeed, 0, 1);
        }

        @Override
        public void openHtml(String visitFeedId, String linkUrl, String visitedFeedId, String appId) {
            //H5跳转
            OpenAppInfo openAppInfo = new OpenAppInfo(mMyFeedId, visitedFeedId, null, null, linkUrl, null, null, true, 0);
            openAppInfo.visitType = 1;
            openAppInfo.registerType = 4;
            openAppInfo.appId = appId;
            int aspect = new CardModuleRouter().getAspect(mMyFeedId, visitedFeedId);
            openAppInfo.aspect = aspect + "";
            openAppInfo.beVisitFeedId = visitedFeedId;
            new AppModuleRouter().openAppDisplay(mView.getCurrentActivity(), openAppInfo);
        }

        @Override
        public void toGroup() {
            clickToGroup();
        }

        @Override
        public void toActivity() {
            clickToActivity();
        }

        @Override
        public void changeFriend(TNPFeed feed, OnRecommendUpdateListener updateListener) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mMyFeedId, "4",
                    "DTJHMP0001", "21",
                    null, "4");

            //换卡交换逻辑
            String enterType = new FeedModuleRouter().getCardType(feed.getFeedId());
            // The card type of the tapped feed selects the lookup: "1" reads the card's join
            // method, "5" reads the staff card's exchange mode, and any other type does nothing.
            switch (enterType) {
                case "1":
                    getToonCardExchangeMode(feed, updateListener);
                    break;
                case "5":
                    getToonStaffExchangeMode(feed, updateListener);
                    break;
            }
        }

        @Override
        public void joinGroup(TNPFeed feed, OnRecommendUpdateListener updateListener) {
            // Only stores the listener; no request is made here.
            mJoinGroupListener = updateListener;
        }
    };

    protected OnRecommendUpdateListener mRecommendUpdateListener;
    protected OnRecommendUpdateListener mJoinGroupListener;
    protected FeedCardSelect feedCardSelect;
    protected FeedCardSelect.FeedCardSelectCallBack callBack;

    public TrendsTopicArticleListPresenter(TopicArticleListContract.View mView, String myFeedId, String topicId) {
        // mFeed is loaded once here and later supplies the user's own title in exchangeOpen, so it
        // must resolve for the card exchange to work.
        mMyFeedId = myFeedId;
        mFeed = new FeedModuleRouter().getFeedById(mMyFeedId);
        this.topicId = topicId;
        mUserId = SharedPreferencesUtil.getInstance().getUserId();
        this.mView = mView;
        mModel = new TrendsHomePageModel();
        myModel = new TrendsTopicArticleListModel();
        mLikeShareModel = new LikeShareModel();
        mSubscription = new CompositeSubscription();
        // Both ids start at "0", the same values initDataList and pullDownList reset them to.
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        mTrendsInput.setLine(LINE);
        // Both RxBus listeners are added to mSubscription, so they stay active until
        // onDestroyPresenter unsubscribes it.
        receivePublishResult();
        receiveEventTopicDelete();
    }

    @Override
    public void setLinearLayoutManager(LinearLayoutManager mLayoutManager) {
        mLinearManager = mLayoutManager;
    }

    @Override
    public int getAllMsgNum() {
        return 0;
    }

    @Override
    public void toSearchVoiceActivity() {
        new SearchModuleRouter().openSearchVoiceActivity(mView.getCurrentActivity());
    }

    @Override
    public void getOfflineMessage() {

    }

    /**
     * Builds the row's menu as three parallel lists (labels, action codes, colours) in the same
     * order. The first entry is collect (code 1) or uncollect (code 2) depending on the stored
     * collect id; the second is delete (code 3, highlighted colour) for the user's own content or
     * report (code 4) otherwise. Example: own content that is not collected gives codes [1, 3], so
     * tapping row 1 leads to arrowDelete.
     */
    protected void clickPic(final TrendsHomePageListItem mBean , final int index, View arrawDown) {
        if (mView == null || mView.getContext() == null || mView.getCurrentActivity() == null
                || mBean == null || mBean.getTrends() == null) {
            return;
        }
        final Activity tempActivity = mView.getCurrentActivity();
        final ToonTrends toonTrends = mBean.getTrends();
        final String fromFeedId = toonTrends.getFrom();
        boolean isMyTrends = TextUtils.equals(mMyFeedId, fromFeedId);

        final List<Integer> dialogItemList = new ArrayList<>();
        final List<String> stringsItemList = new ArrayList<>();
        final List<Integer> colorsList = new ArrayList<>();

        // The collect id is read once, when the menu is built, and carried into collection, which
        // uses it to choose between adding and removing.
        String collectId = queryCollectionStatus(toonTrends.getContentId());
        if (!TextUtils.isEmpty(collectId)) {
            stringsItemList.add(tempActivity.getString(R.string.content_binder_arrow_menu_uncollect));
            dialogItemList.add(2);
        } else {
            stringsItemList.add(tempActivity.getString(R.string.content_binder_arrow_menu_collect));
            dialogItemList.add(1);
        }
        colorsList.add(0);

        if (isMyTrends) {
            stringsItemList.add(tempActivity.getString(R.string.content_binder_arrow_menu_del_trends));
            dialogItemList.add(3);
            colorsList.add(tempActivity.getResources().getColor(R.color.c14));
        } else {
            stringsItemList.add(tempActivity.getResources().getString(R.string.content_binder_arrow_menu_report));
            dialogItemList.add(4);
            colorsList.add(0);
        }

        if (null == mViewModuleRouter) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showOperateDialog(tempActivity, stringsItemList, colorsList, 1,
                false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == null || integer < 0 || dialogItemList.size() < integer) {
                            return;
                        }
                        // The dialog returns the tapped row index, which is mapped back to an
                        // action code through dialogItemList.
                        int clickItemType = dialogItemList.get(integer);
                        setClickItem(clickItemType, mBean, index, collectId);
                    }
                });
    }

    /**
     * 弹出层，为点击后相关功能的实现
     *
     * @param clickItemType
     * @param bean
     * @param index
     */
    private void setClickItem(int clickItemType, @NonNull TrendsHomePageListItem bean,
                              @NonNull int index, String collectId) {
        if (bean == null) {
            return;
        }
        // Codes 1 and 2 both go to collection; the add-or-remove choice is made there from
        // collectId, not from the code.
        switch (clickItemType) {
            case 1:
                collection(bean, collectId);
                break;
            case 2:
                collection(bean, collectId);
                break;
            case 3:
                arrowDelete(bean, index);
                break;
            case 4:
                report(bean);
                break;
            default:
                break;
        }
    }

    protected void showDialogRecommend() {
        // The notice appears once per user: getType is true only while no marker is stored, and
        // saveType writes the marker right after the dialog is shown.
        if (getType(mUserId, "1")) {
            String text = "将不会再看到推荐的内容，如想继续查看，可在名片设置中进行设置";
            TrendsDialogView view = new TrendsDialogView(mView.getCurrentActivity())
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setText(text);
            view.show();
            saveType(mUserId, "1");
        }
    }

    protected void saveType(String userId, String type) {
        // The marker key is userId followed by the type, in the "audio_path" preferences; commit
        // writes it synchronously.
        SharedPreferences sp = mView.getCurrentActivity().getSharedPreferences("audio_path", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(userId + type, type);
        ed.commit();
    }


    /**
     * Changing the order reloads the list from the top and flags the header label for update once
     * the new data arrives.
     */
    public void setOrderType(String orderType) {
        this.orderType=orderType;
        isOrderType=true;
        pullDownList();
        if (mView!=null){
            mView.orderTypeChanged();
        }


    }

    public String getOrderType() {
        return orderType;
    }

    protected boolean getType(String userId, String type) {
        SharedPreferences sp = mView.getCurrentActivity().getSharedPreferences("audio_path", 0);
        // An empty default means "never shown", so the method returns true until saveType has
        // stored any value under this key.
        String temp = sp.getString(userId + type, "");

        if (!TextUtils.isEmpty(temp)) {
            return false;
        }

        return true;
    }

    protected void report(final TrendsHomePageListItem mBean) {
        // The report carries the rss id and content id when the row has trends data, and an empty
        // feed id when it has no feed.
        HashMap<String, String> report = new HashMap<>();
        if (mBean != null) {
            ToonTrends trend = mBean.getTrends();
            if (trend != null) {
                report.put("rssId", trend.getRssId());
                report.put("contentId", trend.getContentId());
            }
            TNPFeed feed = mBean.getFeed();
            String feedId = "";
            if (feed != null) {
                feedId = feed.getFeedId();
            }
            new FrameModuleRouter().openReportActivity(mView.getCurrentActivity(),
                    mMyFeedId, feedId, "14",
                    report);
        }
    }

    protected void arrowDelete(final TrendsHomePageListItem bean, final int index) {
        ToonTrends toonTrends = null;
        if (bean != null) {
            toonTrends = bean.getTrends();
        }
        if (toonTrends == null) {
            return;
        }
        Context context = null;
        if (mView != null) {
            context = mView.getContext();
        }
        Activity tempActivity = null;
        if (context != null) {
            tempActivity = CommonUtils.getActivity(context);
        }
        if (tempActivity == null) {
            return;
        }
        // The delete runs only after the confirm dialog answers 1 and the network check passes;
        // the owner check is repeated inside the callback before deleteTrendsId is called.
        mViewModuleRouter.showDialog(tempActivity,
                "",
                tempActivity.getString(R.string.myfocusandshare_read_del_verify),
                tempActivity.getString(R.string.cancel),
                tempActivity.getString(R.string.ok),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == null || result != 1 || underNonNetWork()) {
                            return;
                        }
                        String from = bean.getTrends().getFrom();
                        if (TextUtils.equals(mMyFeedId, from)) {
                            deleteTrendsId(bean, index);
                        }
                    }
                });
    }

    protected void deleteTrendsId(final TrendsHomePageListItem mBean, final int position) {
        if (mView == null || mBean == null || mBean.getTrends() == null) {
            return;
        }
        // The loading dialog shown here is dismissed in onNext, onError or onCompleted, whichever
        // runs.
        mView.showLoadDialog();
        ToonTrends toonTrends = mBean.getTrends();
        String rssId = toonTrends.getRssId();
        String contentId = toonTrends.getContentId();

        DeleteShareContentInput input = new DeleteShareContentInput(rssId, contentId, mMyFeedId);
        input.setContentId(contentId);
        if (myModel == null) {
            myModel = new TrendsTopicArticleListModel();
        }
        Subscription sub = myModel.deleteContent(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteShareContentOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(DeleteShareContentOutput result) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            // Status 1 means deleted: the header is reloaded so the topic's count
                            // changes, and the row is removed by the position captured when the
                            // menu opened, guarded by the list size.
                            if (result != null && result.getStatus() == 1) {
                                loadTopicInfo(mMyFeedId, topicId);
                                if (mDataList != null && mDataList.size() > position) {
                                    mDataList.remove(position);
                                    if (mDataList.size() == 0) {
                                        // An empty list gets the placeholder row before the
                                        // update, so showHideEmptyView sees it as the first row
                                        // and shows the empty view.
                                        addEmpty();
                                    }
                                    mView.updateList(mDataList, false);
                                    showHideEmptyView();
                                }
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    protected void collection(TrendsHomePageListItem mBean, final String collectId) {
        if (underNonNetWork()) {
            return;
        }
        final ToonTrends trend = mBean.getTrends();
        String subId = "";
        if (trend.getShowType() == 3 ||
                trend.getShowType() == 4) {
            subId = String.valueOf(trend.getTrendsId());
        }
        // An empty collect id means not collected, so the item is added; the returned collectId is
        // then stored in the local cache, which is what queryCollectionStatus reads the next time
        // the menu opens.
        if (TextUtils.isEmpty(collectId)) {
            new CollectionModuleRouter()
                    .addTopicContentCollection(trend.getContentId(), mMyFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            TrendsDelToast.trendsDelToast(e);
                            if (trend != null) {
                                // Besides the toast, an RxError with code 500001 removes the item
                                // from the list through setErrorOperation.
                                setErrorOperation(e,trend.getContentId());
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (!TextUtils.isEmpty(obj.optString("collectId"))) {
                                    String collectId = obj.optString("collectId");
                                    TrendsToast.showSuccess("收藏成功");
                                    new CollectionModuleRouter().addCollectionToLocalCache(trend.getContentId(), collectId, "14");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            new CollectionModuleRouter().deleteTrendCollections(SharedPreferencesUtil.getInstance().getUserId(), collectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String result) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // Removal counts as successful only when the response's "status"
                                // field is "1"; only then is the local cache entry for this
                                // content removed.
                                if (!TextUtils.isEmpty(obj.optString("status"))
                                        && obj.optString("status")
                                        .equals("1")) {
                                    TrendsToast.showSuccess("取消收藏成功");
                                    new CollectionModuleRouter().deleteCollectionFromLocalCache(trend.getContentId(), "14");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Looks up the staff card and passes its exchange mode and use status to handleExchange; the
     * loading dialog is dismissed on every outcome.
     */
    protected void getToonStaffExchangeMode(final TNPFeed feed, OnRecommendUpdateListener updateListener) {
        mView.showLoadDialog();
        Subscription sub = new CompanyModuleRouter().getListStaffCard(feed.getFeedId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity data) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            if (data != null) {
                                int staffUseStatus = data.getUseStatus();
                                int joinMethod = data.getExchangeMode();
                                handleExchange(joinMethod, feed, staffUseStatus,updateListener);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    protected void getToonCardExchangeMode(final TNPFeed feed, OnRecommendUpdateListener updateListener) {
        final String friendFeedId = feed.getFeedId();
        mRecommendUpdateListener = updateListener;
        mView.showLoadDialog();
        // Regular cards carry a join method but no use status, so handleExchange receives 1 as the
        // status, which passes the staff check in judgeCardBeforeExchange.
        Subscription cardSubscription = new CardModuleRouter().getListCard(friendFeedId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(TNPGetListCardResult data) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            if (data != null) {
                                int joinMethod = data.getJoinMethod();
                                handleExchange(joinMethod, feed, 1, updateListener);
                            }
                        }
                    }
                });
        mSubscription.add(cardSubscription);
    }

    protected void handleExchange(int joinMethod, TNPFeed feed, int staffUseStatus, OnRecommendUpdateListener updateListener) {
        String friendFeedId = feed.getFeedId();
        mRecommendUpdateListener = updateListener;
        // Apply and hidden modes open the relation screen with join method "2" or "3"; open mode
        // adds the friend at once after the checks in exchangeOpen.
        switch (joinMethod) {
            case MODE_APPLY:
                RelationOfCardBean applyExchangeBean = new RelationOfCardBean();
                applyExchangeBean.setFromFeedId(mMyFeedId);
                applyExchangeBean.setToFeedId(friendFeedId);
                applyExchangeBean.setEntryType(12);
                applyExchangeBean.setJoinMethod("2");
                applyExchangeBean.setFromWhere("4");
                new CardModuleRouter().openRelationOfCard(mView.getCurrentActivity(), applyExchangeBean);
                break;
            case MODE_HIDDEN:
                RelationOfCardBean hideExchangeBean = new RelationOfCardBean();
                hideExchangeBean.setFromFeedId(mMyFeedId);
                hideExchangeBean.setToFeedId(friendFeedId);
                hideExchangeBean.setJoinMethod("3");
                hideExchangeBean.setFromWhere("4");
                hideExchangeBean.setEntryType(12);
                new CardModuleRouter().openRelationOfCard(mView.getCurrentActivity(), hideExchangeBean);
                break;
            case MODE_OPEN:
                exchangeOpen(feed, staffUseStatus,updateListener);
                break;
        }
    }

    protected void exchangeOpen(TNPFeed feed, int staffUseStatus, OnRecommendUpdateListener updateListener) {
        String friendFeedId = feed.getFeedId();
        // judgeCardBeforeExchange returns true when a check fails (and has already shown its
        // message), so the friend request is sent only when it returns false.
        if (!judgeCardBeforeExchange(friendFeedId, feed.getUserId(), staffUseStatus)) {
            TNPAddFriendInput input = new TNPAddFriendInput();
            input.setFeedId(mMyFeedId);
            input.setFriendFeedId(friendFeedId);
            input.setFromWhere(Integer.parseInt("4"));
            input.setFriendTitle(feed.getTitle());
            input.setTitle(mFeed.getTitle());
            input.setIfInitiative(1);
            input.setFriendUserId(feed.getUserId());

            mView.showLoadDialog();
            Subscription subscription = new ContactModuleRouter().addFriend(input).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPromptLong(mView.getContext(),
                                            ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                ToastUtil.showImageViewPromptLong(mView.getContext(),
                                        ToonResourcesManager.getInstance(mView.getContext()).getString("relation_address_exchange_success"));
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    protected boolean judgeCardBeforeExchange(String friendFeedId, String friendUserId, int staffUseStatus) {
        // Checks run in order and stop at the first failure, each with its own message: missing
        // user id, the user's own card, card type "2" with a use status other than 1, then the
        // blacklist. Only when all pass does it return false.
        boolean isJumpToDraw = true;
        if (TextUtils.isEmpty(String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
        } else if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
        } else if (!TextUtils.isEmpty(friendFeedId)
                && "2".equals(new FeedModuleRouter().getCardType(friendFeedId))
                && staffUseStatus != 1) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
        } else if (getBlackListStatus(friendFeedId, mMyFeedId)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
        } else {
            isJumpToDraw = false;
        }
        return isJumpToDraw;
    }

    protected boolean getBlackListStatus(String friendFeedId, String cardFeedId) {
        if (TextUtils.isEmpty(friendFeedId) || TextUtils.isEmpty(cardFeedId)) {
            return false;
        }
        // Relation status 1 or 3 counts as blacklisted; if either feed id is empty the method
        // returns false without querying.
        int status = new FeedRelationModuleRouter().getRelationById(friendFeedId, cardFeedId, 1);
        return status == 1 || status == 3;
    }

    @Override
    public void hideRecommend() {
        // The once-only notice runs before the request, so it appears even if hiding fails.
        showDialogRecommend();
        mView.showLoadDialog();
        HideCardRecommendInput input = new HideCardRecommendInput();
        input.setFeedId(mMyFeedId);
        input.setCardNotRecommendStatus("1");
        Subscription sub = mModel.hideRecommend(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendHideBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(RecommendHideBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            // Indices of the rows with showType 7 are pushed to the front of
                            // indexList, so they are removed from highest to lowest and earlier
                            // indices stay valid. Example: matches at 1 and 4 give [4, 1];
                            // removing 4 first leaves row 1 where it was.
                            List<Integer> indexList = new ArrayList<>();
                            int index = 0;
                            for (TrendsHomePageListItem item : mDataList) {
                                if (item.getTrends().getShowType() == 7) {
                                    indexList.add(0, index);
                                }
                                index++;
                            }
                            for (int i = 0; i < indexList.size(); i++) {
                                // intValue() makes this List.remove(int), a removal by position,
                                // rather than a removal of an Integer object.
                                mDataList.remove(indexList.get(i).intValue());
                            }
                            if (mView != null) {
                                if (mDataList.size() == 0) {
                                    addEmpty();
                                }
                                mView.updateList(mDataList, false);
                                showHideEmptyView();
                            }
                        }
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }
                });
        mSubscription.add(sub);

    }

    @Override
    public void hideGroupRecommend() {
        showDialogRecommend();
        mView.showLoadDialog();
        UpdateGroupNotRecommendStatusInput input = new UpdateGroupNotRecommendStatusInput();
        input.setFeedId(mMyFeedId);
        input.setGroupNotRecommendStatus("1");
        Subscription sub = mModel.updateGroupNotRecommendStatus(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateCardTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(UpdateCardTrendsStatusBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            List<Integer> indexList = new ArrayList<>();
                            int index = 0;
                            for (TrendsHomePageListItem item : mDataList) {
                                if (item.getTrends().getShowType() == 8) {
                                    indexList.add(0, index);
                                }
                                index++;
                            }

                            for (int i = 0; i < indexList.size(); i++) {
                                mDataList.remove(indexList.get(i).intValue());
                            }

                            if (mView != null) {
                                if (mDataList.size() == 0) {
                                    addEmpty();
                                }
                                mView.updateList(mDataList, false);

                                showHideEmptyView();
                            }
                        }
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }
                });
        mSubscription.add(sub);
    }


    @Override
    public void toSearchActivity() {
        new SearchModuleRouter().openSearchActivity(mView.getCurrentActivity(), mMyFeedId, -1);
    }


    @Override
    public void initRxbusAndCard() {
    }

    @Override
    public void initCardSelector() {
        // The user's own feed id goes into both request inputs, and the view's header gets the
        // feed loaded in the constructor.
        mTrendsInput.setFeedId(mMyFeedId);
        mMessageCountInput.setFeedId(mMyFeedId);
        mView.setHeadInfo(mFeed);
        mView.setFeedId(mMyFeedId);
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /**
     * Handles two kinds of delete event. For a trends delete, it removes the first row whose
     * trends id matches; for a content delete, it removes every row whose content id equals the
     * event's rss id. Either way an empty list gets the placeholder before the view is updated.
     */
    protected void deleteSuccess(EventTrendsDelete event) {
        if (event == null) {
            return;
        }
        if (mDataList.size() <= 0) {
            return;
        }
        if (!event.isDeleteRss()) {
            //说明是删除动态
            int index = 0;
            for (TrendsHomePageListItem item : mDataList) {
                // Rows without a trends id are skipped; they still advance the index, which must
                // stay equal to the row's position.
                if (item.getTrends().getTrendsId() == null) {
                    index++;
                    continue;
                }
                // Adding 0L unboxes both Long values, so the ids are compared as numbers rather
                // than as object references.
                if (item.getTrends().getTrendsId() + 0L == event.getTrendsId() + 0L) {
                    break;
                }
                index++;
            }
            // If no row matched, index ends equal to the list size and nothing is removed.
            if (index < mDataList.size()) {
                mDataList.remove(index);
            }

            if (mView != null) {
                if (mDataList.size() == 0) {
                    addEmpty();
                }
                mView.updateList(mDataList, mIsDown);
                // 首页无数据显示 空页面
                showHideEmptyView();
            }
            return;
        }
        //说明是删除内容
        List<Integer> indexList = new ArrayList<>();
        int index = 0;
        for (TrendsHomePageListItem item : mDataList) {
            String contentId = item.getTrends().getContentId();
            if (!TextUtils.isEmpty(contentId) && contentId.equals(event.getRssId())) {
                indexList.add(index);
            }
            index++;
        }
        if (indexList.size() <= 0) {
            return;
        }
        // Removing from the last matching index backwards keeps the smaller indices valid; adding
        // 0 unboxes the Integer so remove(int) removes by position.
        for (int i = indexList.size() - 1; i >= 0; i--) {
            mDataList.remove(indexList.get(i) + 0);
        }
        if (mView != null) {
            if (mDataList.size() == 0) {//显示空页面
                addEmpty();
            }
            mView.updateList(mDataList, mIsDown);
            showHideEmptyView();
        }
    }

    @Override
    public void initDataList() {
        mIsDown = true;
        mIsFirst = false;
        mDataList.clear();
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        //初始化刷新禁止
        mView.setRefreshEnable(false);
        // setInfo has to be captured before getFirstData, which calls setOrderText.
        setInfo = mView.getISetInfo();
        getFirstData();
    }

    protected void getFirstData() {
        mMessageCountInput.setFeedId(mMyFeedId);
        // Offline, no request is made and the loading dialog is not shown.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            showHideEmptyView();
        } else {
            if (mView != null) {
                mView.showLoadDialog();
            }
            // Marks the first response as a replacement; the header and the list are requested in
            // parallel.
            isPullDown = true;
            loadTopicInfo(mMyFeedId, topicId);
            getTrendsList();
            setOrderText();
        }
    }

    private void setOrderText() {
        Context context=null;
        if (mView!=null){
            context=mView.getContext();
        }
        if (context==null||setInfo==null){
            return;
        }

        // Any value other than "0" is shown as the hot-order label.
        String s = orderType.equals("0") ? context.getString(R.string.trends_topic_order_type_time)
                : context.getString(R.string.trends_topic_order_type_hot);

        setInfo.setHeadViewOrder(s);
    }


    @Override
    public void pullDownList() {
        if (mView!=null) {
            mView.showActivityGroup();

            // Every paging value returns to its start: page index "0", pageBegin 1, start and end
            // ids "0", and an empty publish cache, so the next response rebuilds the list from
            // scratch.
            mView.setRefreshEnable(false);
            mIsAddHead = true;
            mIsDown = true;
            mPageIndex = "0";
            isPullDown = true;
            pageBegin = 1;
            mTrendsInput.setStartId("0");
            mTrendsInput.setEndId("0");
            cachePublishedList.clear();
            mTrendsInput.setPageIndex(mPageIndex);
            mTrendsInput.setFeedId(mMyFeedId);

            // The stored time defaults to now, so the first pull-down gives 0; with 1000 stored
            // and now at 1060, the difference is 60 seconds. The current time is then stored for
            // the next call.
            mTime_difference = System.currentTimeMillis() / 1000 - SharedUtils.getLong(mView.getContext(), TAG_LAST_TIME, System.currentTimeMillis() / 1000);
            SharedUtils.setLong(mView.getContext(), TAG_LAST_TIME, System.currentTimeMillis() / 1000);
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                loadTopicInfo(mMyFeedId, topicId);
                //获取动态列表
                getTrendsList();
            } else {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.trends_net_error));
                //网络异常时，初始化刷新可用
                if (mView != null) {
                    mView.setRefreshEnable(true);
                }
                if (mView != null) {
                    mView.complete(mIsDown);
                }
            }
        }
    }


    @Override
    public void getPullUpList() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.complete(false);
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.trends_net_error));
        } else {
            mIsDown = false;
            // Setting mIsLoading makes getTrendsListByLoadOpreation show the loading dialog; a
            // preload leaves it unset and runs without one.
            mIsLoading = true;
            mTrendsInput.setPageIndex(mPageIndex);
            mTrendsInput.setFeedId(mMyFeedId);
            getTrendsListByLoadOpreation();
        }
    }

    @Override
    public void onPreload() {
        // Ignored while a preload is flagged or the device is offline; unlike a pull-up, the page
        // index is not copied into mTrendsInput.
        if (mIsPreloading || !NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            return;
        }
        mIsDown = false;
        mIsPreloading = true;
        mTrendsInput.setFeedId(mMyFeedId);
        getTrendsListByLoadOpreation();
    }

    private boolean handleLoadOpreation() {
        // Reports whether a pull-up or preload was flagged and clears both flags in the same step.
        if (mIsLoading || mIsPreloading) {
            mIsLoading = false;
            mIsPreloading = false;
            return true;
        }
        return false;
    }

    protected void getLikeCommentNum(final String contentId) {
        // Asks for the counts of a single content id with the comment flag set, and applies the
        // first PraiseBean of the reply.
        LikeCommentNumInput input = new LikeCommentNumInput();
        input.setFeedId(mMyFeedId);
        List<String> list = new ArrayList<>();
        list.add(contentId);
        input.setRssIdList(list);
        input.setCommentFlag(1);
        Subscription sub = myModel.getLikeCommentNumList(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PraiseBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(List<PraiseBean> praiseBeen) {
                        try {
                            if (mView != null && praiseBeen != null && praiseBeen.size() > 0) {
                                PraiseBean bean = praiseBeen.get(0);
                                updatePraiseAndComment(contentId, bean, false);
                            }
                        } catch (Exception e) {
                            TrendsInteractEmbed.contentException(mMyFeedId, contentId, TrendsTopicArticleListPresenter.class, "getLikeCommentNum", e);
                        }
                    }

                });
        mSubscription.add(sub);
    }

    protected void updatePraiseAndComment(String id, PraiseBean bean, boolean doZan) {
        try {
            if (mView != null) {
                mView.initLikeCommentViewList();
            }
            // The header is reloaded as well, since counts there change with likes and comments.
            loadTopicInfo(mMyFeedId, topicId);
            if (mDataList != null && mDataList.size() > 0) {
                List<Integer> indexList = new ArrayList<>();
                int index = 0;
                // Every row with this content id is updated, since the same content can appear
                // more than once; the view gets the full list together with the id.
                for (TrendsHomePageListItem item : mDataList) {
                    if (item.getTrends().getContentId().equals(id)) {
                        indexList.add(index);
                    }
                    index++;
                }
                if (indexList.size() > 0) {
                    for (Integer i : indexList) {
                        TrendsHomePageListItem item = mDataList.get(i);
                        ToonTrends trend = item.getTrends();
                        trend.setLikeCount(bean.getLikeCount());
                        trend.setLikeStatus(bean.getLikeStatus());
                        trend.setCommentCount(bean.getCommentCount());
                        trend.setLastUpdateTime(bean.getLastUpdateTime());
                        item.setTrends(trend);
                        mDataList.set(i, item);
                    }
                    mView.updateLikeComment(id, mDataList);
                }
            }
        } catch (Exception e) {
            TrendsInteractEmbed.contentException(mMyFeedId, id, TrendsTopicArticleListPresenter.class, "updatePraiseAndComment", e);
        }

    }

    @Override
    public void toPersonTrends() {
        Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
        // Both extras carry the user's own feed id, so the personal screen shows the user's own
        // content.
        intent.putExtra("visit_feedId", mMyFeedId);
        intent.putExtra("visited_feedId", mMyFeedId);
        mView.getContext().startActivity(intent);
    }

    @Override
    public String getVisitFeedId() {
        return mMyFeedId;
    }

    protected void getData() {
        // Offline, the pull animation is ended with the current direction and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mView != null) {
                mView.complete(mIsDown);
            }
            return;
        }
        getTrendsList();
    }


    public void clickSubscribeFun(String feedId, String topicId) {

        // The dialog is dismissed in onNext or onError; onCompleted leaves it alone.
        mView.showLoadDialog();

        ClickSubscriptionOrCancelInput input = new ClickSubscriptionOrCancelInput();
        input.setFeedId(feedId);
        input.setTopicId(topicId);

        String path = "/user/subscribe";
        // The endpoint depends on the status loaded by loadTopicInfo: subscribed ("1") cancels,
        // anything else, including a status not loaded yet, subscribes.
        if (TextUtils.equals(subscribeStatus, "1")) {
            path = "/user/cancelSubscribe";
        }
        Observable<ClickSubscriptionOrCancelOutput> observable = new TopicSubscriptionModel().clickSubscribeOrCancelSubscription(input, path);
        Subscription subscribeSub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ClickSubscriptionOrCancelOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadDialog();
                }
            }

            @Override
            public void onNext(ClickSubscriptionOrCancelOutput output) {
                if (mView != null) {
                    mView.dismissLoadDialog();

                }
                if (output != null &&
                        TextUtils.equals(output.getStatus(), "1")) {
                    // After a confirmed change, the click event and the topic event are broadcast
                    // whatever the direction, so other screens holding this topic can refresh.
                    IsClickSubscriptionOrCancerSub isClickSubscriptionOrCancerSub = new IsClickSubscriptionOrCancerSub();
                    SubscriptionStatusChangeEvent event = new SubscriptionStatusChangeEvent();
                    TopicDetailsForTopicListEvent topicListEvent = new TopicDetailsForTopicListEvent();

                    isClickSubscriptionOrCancerSub.setClickSubscription(true);
                    topicListEvent.setTopicId(topicId);
                    RxBus.getInstance().send(isClickSubscriptionOrCancerSub);
                    RxBus.getInstance().send(topicListEvent);

                    String subscribeTxt;

                    // The local status flips between "0" and STATE_SUBSCRIBED only after the
                    // server confirms, the same way as the path chosen above. Only a new
                    // subscription broadcasts SubscriptionStatusChangeEvent.
                    if (!TextUtils.equals(subscribeStatus, STATE_SUBSCRIBED)) {

                        event.setSubscription(true);
                        TrendsToast.showSubscribe();
                        subscribeStatus = STATE_SUBSCRIBED;

                        subscribeTxt=AppContextUtils.getAppContext().getString(R.string.trends_txt_subscribed);
                        RxBus.getInstance().send(event);


                    } else {
                        TrendsToast.showCancelSubscribe();
                        subscribeStatus = "0";

                        subscribeTxt=AppContextUtils.getAppContext().getString(R.string.trends_txt_subscription);
                    }

                    if (setInfo!=null){
                        setInfo.setHeadViewSubscribe(subscribeTxt);
                    }
                    // The subscription fragment's shared topic list, while that screen is open,
                    // is patched in place so it shows the new status without a reload.
                    List<List<TopicsBean>> topicDataRowList = SubscriptionFragment.getDataList();
                    if (topicDataRowList != null) {
                        for (List<TopicsBean> topicDataVerList : topicDataRowList) {
                            for (TopicsBean topicsBean : topicDataVerList) {
                                String checkTopicId = topicsBean.getTopicId();
                                if (checkTopicId != null && checkTopicId.equals(topicId)) {
                                    topicsBean.setSubscribeStatus(subscribeStatus);
                                }
                            }
                        }
                        SubscriptionFragment.setDataList(topicDataRowList);
                    }

                    // Reloading the header brings the subscription status and count back from the
                    // server after the local flip.
                    loadTopicInfo(mMyFeedId,topicId);

                }


            }
        });
        mSubscription.add(subscribeSub);
    }

    protected void getTrendsList() {
        // Central loader for refresh, pull-up and preload; the direction is read from isPullDown
        // and mIsDown when the response arrives, not when the request is made.
        mView.showLoadDialog();
        myInput = null;
        myInput = new TrendsContentListByTopicIdInput();
        myInput.setFeedId(mMyFeedId);
        myInput.setTopicId(topicId);
        myInput.setOrderType(orderType);
        // Hot order pages by the stored timeStamp and pageBegin. Time order pages by the content
        // id of the last row, sent only when loading more; after a refresh it is left out so the
        // newest page comes back. Example: on pull-up with "c20" as the last row's content id,
        // endContentId is "c20".
        if (orderType.equals("1")) {
            myInput.setTimeStamp(timeStamp);
            myInput.setPageBegin(""+pageBegin);
        } else {
            if (mDataList.size() > 0 && !isPullDown) {
                myInput.setEndContentId(mDataList.get(mDataList.size() - 1).getTrends().getContentId());
            }

        }


        Subscription sub = myModel.getTrendsList(myInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsContentListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.complete(mIsDown);
                            mView.setRefreshEnable(true);
                            mView.dismissLoadingImageView();
                        }
                        showHideEmptyView();
                    }

                    @Override
                    public void onNext(TrendsContentListBean bean) {
                        if (mView != null) {
                            try {
                                //处理加载更多相关信息
                                if (bean != null) {
                                    mPageIndex = bean.getPageIndex();
                                    // Null entries are dropped before counting, so hasMore (-1
                                    // when missing) and the item count given to the view describe
                                    // what can actually be shown.
                                    List<ToonTrends> list1 = deleteTrendsByType(bean.getContents());
                                    bean.setTrendsContentList(list1);
                                    Integer hasMoreState = bean.getHasMore();
                                    int hasMore = hasMoreState != null ? hasMoreState : -1;
                                    List<ToonTrends> trendsContentList = bean.getTrendsContentList();
                                    int count = trendsContentList != null ? trendsContentList.size() : 0;
                                    mView.setLoadMoreState(hasMore, count);
                                }
                                //处理数据
                                if (isPullDown) {
                                    // The old rows are cleared and the view updated right away;
                                    // new rows are appended later, when getFeedInfos returns.
                                    // isPullDown is cleared here, so only the first response of a
                                    // refresh records timeStamp.
                                    mDataList.clear();
                                    mView.updateList(mDataList);
                                    mView.dismissLoadingImageView();
                                    isPullDown = false;
                                    if (bean != null) {
                                        timeStamp = bean.getTimeStamp();

                                    }
                                }

                                if (isOrderType) {
                                    setOrderText();
                                    isOrderType = false;
                                }
                                List<ToonTrends> trendsList = null;
                                if (bean != null) {
                                    trendsList = bean.getContents();
                                }
                                // An empty page ends loading at once and adds the placeholder only
                                // if the list is still empty, so a pull-up with no more data keeps
                                // the rows already shown.
                                if (trendsList == null || trendsList.size() <= 0) {
                                    mView.dismissLoadDialog();
                                    mView.setRefreshEnable(true);
                                    mView.complete(mIsDown);
                                    if (mDataList != null && mDataList.size() == 0) {
                                        addEmpty();
                                    }
                                } else {
                                    int length = bean.getContents().size();
                                    // The trends id of the last item on the page becomes
                                    // mTrendsInput's end id.
                                    mTrendsInput.setEndId(bean.getContents().get(length - 1).getTrendsId() + "");
                                    //根据是否是热门排序决定是否进行“去重”操作
                                    if (pullUpAndRemoveRepeatByHotOrdering()) {
                                        for (int i=0; i<cachePublishedList.size(); i++) {
                                            TrendsHomePageListItem itemInTopList = cachePublishedList.get(i);
                                            if (contentIdNotEmpty(itemInTopList)) {
                                                String tempContentID = itemInTopList.getTrends().getContentId();
                                                Iterator<ToonTrends> iterator = bean.getContents().iterator();
                                                while (iterator.hasNext()) {
                                                    ToonTrends next = iterator.next();
                                                    if (compareContentId(tempContentID, next)) {
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Rows are appended only after the feed lookup returns;
                                    // loading state and the empty view are updated in
                                    // replaceFeedInfo's callbacks.
                                    replaceFeedInfo(bean.getContents());
                                }
                            } catch (Exception e) {
                                // Exceptions in handling the response are reported through
                                // TrendsInteractEmbed rather than thrown, and the view is not
                                // reset in that case.
                                TrendsInteractEmbed.contentException(mMyFeedId, null, TrendsTopicArticleListPresenter.class, "getTrendsList", e);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    private boolean pullUpAndRemoveRepeatByHotOrdering() {
        // All three conditions are needed: hot order, a pull-up or preload (mIsDown false), and at
        // least one cached published row.
        boolean hotOrdering = ORDER_TYPE_HOT.equals(orderType);
        boolean pullUp = !mIsDown;
        boolean hasTop = cachePublishedList != null && cachePublishedList.size() > 0;
        return hotOrdering && pullUp && hasTop;
    }

    private boolean contentIdNotEmpty(TrendsHomePageListItem itemInTopList) {
        return itemInTopList != null
                && itemInTopList.getTrends() != null
                && !TextUtils.isEmpty(itemInTopList.getTrends().getContentId());
    }

    private boolean compareContentId(String tempContentID, ToonTrends next) {
        return next != null && TextUtils.equals(tempContentID, next.getContentId());
    }

    private void getTrendsListByLoadOpreation() {
        // Only a pull-up shows the dialog; pageBegin is incremented for both pull-up and preload
        // before the request.
        if (mIsLoading) {
            mView.showLoadDialog();
        }
        pageBegin++;
        getTrendsList();

    }

    /**
     * 移除列表中的空条目
     */
    protected List<ToonTrends> deleteTrendsByType(List<ToonTrends> list) {
        // Walks from the end so that removing index i does not shift any index still to be
        // visited; only null entries are removed, and the same list is changed and returned.
        if (list == null || list.size() <= 0) {
            return list;
        }
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            ToonTrends item = list.get(i);
            if (item == null) {
                list.remove(i);
            } else if (item.getShowType() != null && TrendsConfig.isDelete(item.getShowType())) {
                // 特定类型的数据暂不删除
            }
        }
        return list;
    }

    @Override
    public boolean isHasData() {
        return mIsFirst;
    }

    protected void replaceFeedInfo(List<ToonTrends> trendses) {
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> result) {
                if (mView != null) {
                    mDataList.addAll(result);
                    mView.updateList(mDataList, mIsDown);
                    showHideEmptyView();
                    mView.setRefreshEnable(true);
                    mView.dismissLoadDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // 首页无数据显示 空页面
                showHideEmptyView();
                if (mView != null) {
                    mView.setRefreshEnable(true);
                    mView.complete(mIsDown);
                    mView.dismissLoadDialog();
                }
            }
        });
    }

    protected void addEmpty() {
        // The placeholder is added only to an empty list, so at most one placeholder exists and it
        // is always the first row.
        if (mDataList == null || mDataList.size() != EMPTY) {
            return;
        }
        //添加空白页面
        TrendsHomePageListItem item = new TrendsHomePageListItem();
        ToonTrends trend = new ToonTrends();
        trend.setShowType(-3);
        item.setTrends(trend);
        mDataList.add(item);
    }

    protected void showHideEmptyView() {
        boolean emtpy = false;
        // Only the first row is checked: showType -3 there means the list is the placeholder
        // alone.
        if (mView == null || mDataList == null || mDataList.size() <= 0) {
            return;
        }
        TrendsHomePageListItem emptyItem = mDataList.get(0);
        ToonTrends toonTrends = null;
        if (emptyItem != null) {
            toonTrends = emptyItem.getTrends();
        }
        Integer emptyShowType = null;
        if (toonTrends != null) {
            emptyShowType = toonTrends.getShowType();
        }
        if (emptyShowType != null && emptyShowType == -3) {
            emtpy =true;
        }
        if (emtpy) {
            mView.showEmtpyView();
        } else {
            mView.hideEmptyView();
        }
    }

    @Override
    public void clickToGroup() {
        BuriedPointUtil.track("MdynamicGroup");
        String feedId = mMyFeedId;

        String mCardName = "";
        // The forum screen gets the user's card title, or an empty string if the feed lookup
        // returns nothing.
        TNPFeed feed = new FeedModuleRouter().getFeedById(feedId);
        if (feed != null) {
            mCardName = feed.getTitle();
        }

        new ForumModuleRouter().toForumRelationActivity(mView.getCurrentActivity(), mMyFeedId, mCardName);
    }

    @Override
    public void clickToActivity() {

    }

    @Override
    public void clickToSubscribe() {

    }

    @Override
    public void clickToChangeCard(View view, String feedId, boolean isShowCorner,
                                  Resolve resolve) {

    }

    @Override
    public void clickSelectedCardItemBack(TNPFeed tnpFeed) {

    }

    @Override
    public Map<String, Long> getUnReadCountByFeedId() {
        return null;
    }

    @Override
    public void refreshCardPanelUnReadCount(Map<String, Long> map) {

    }

    @Override
    public void clickToEditor() {
        // The publisher opens bound to this topic; its result comes back as the
        // ContentPublishEvent handled in receivePublishResult.
        RichpublisherAssist.openTrendsSubscribePublisher(mView.getCurrentActivity(), mMyFeedId, topicId);
    }

    private void receivePublishResult() {
        Subscription publishBus = RxBus.getInstance().toObservable(ContentPublishEvent.class)
                .subscribe(new Subscriber<ContentPublishEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContentPublishEvent contentPublishEvent) {
                        //刷新话题数量
                        loadTopicInfo(mMyFeedId, topicId);

                        if (mView != null && successToPublish(contentPublishEvent)) {
                            // In time order, the list is cleared and reloaded from the top. In hot
                            // order, the new item is parsed from the event, given zero likes,
                            // inserted at the head and cached for pull-up duplicate removal; if
                            // parsing fails or the user's feed cannot be loaded, nothing is added.
                            if (ORDER_TYPE_TIME.equals(orderType)) {
                                //按照时间记录时，重新拉取头部新数据
                                mView.setRefreshEnable(false);
                                if (mDataList != null) {
                                    mDataList.clear();
                                }
                                //延迟等待上一个事件处理完成(主要为等待removeEmpty事件处理完成)
                                mView.getListView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullDownList();
                                    }
                                }, 200);
                            } else if (ORDER_TYPE_HOT.equals(orderType)) {
                                //内容发布成功时，添加该条内容到列表的头部
                                ToonTrends tempTrends = JsonConversionUtil.fromJson(contentPublishEvent.getResult(), ToonTrends.class);
                                TNPFeed tempFeed = null;
                                try {
                                    tempFeed = new FeedModuleRouter().getFeedById(mMyFeedId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (tempTrends != null && tempFeed != null) {
                                    tempTrends.setLikeStatus(0);
                                    tempTrends.setLikeCount(0);
                                    TrendsHomePageListItem tempItem = new TrendsHomePageListItem();
                                    tempItem.setFeed(tempFeed);
                                    tempItem.setTrends(tempTrends);
                                    cachePublishedList.add(tempItem);
                                    mDataList.add(0, tempItem);
                                    mView.updateList(mDataList, false);
                                    mView.scrollToTop();
                                }
                            }
                        }
                    }
                });
        mSubscription.add(publishBus);
    }

    private boolean successToPublish(ContentPublishEvent contentPublishEvent) {
        // Only events with a non-empty result from source channel 3 change the list.
        return contentPublishEvent != null
                && !TextUtils.isEmpty(contentPublishEvent.getResult())
                && contentPublishEvent.getSourceCannel() == 3;
    }


    protected void getFeedInfos(final List<ToonTrends> list,
                                final ModelListener<List<TrendsHomePageListItem>> listener) {
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        // One lookup covers the publisher of each item plus the user's own feed; duplicate ids are
        // passed as they are.
        List<String> feedIds = new ArrayList<>();
        for (ToonTrends item : list) {
            feedIds.add(item.getFrom());
        }
        feedIds.add(mMyFeedId);
        Subscription sub = new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup reports code 0 with the exception message, and no rows
                        // are added.
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        if (feeds != null) {
                            for (TNPFeed feed : feeds) {
                                feedHashMap.put(feed.getFeedId(), feed);
                            }
                        }

                        for (ToonTrends item : list) {
                            TrendsHomePageListItem bean = new TrendsHomePageListItem();
                            // If a publisher's feed is missing, the row still gets a feed holding
                            // only its id, so the number of rows always equals the number of
                            // items.
                            TNPFeed feed = feedHashMap.get(item.getFrom());
                            if (feed == null) {
                                feed = new TNPFeed();
                                feed.setFeedId(item.getFrom());
                            }
                            // The rss id of every item is cleared to "" and, in the loop below,
                            // its trends id set to -1, before the rows are handed to the listener.
                            item.setRssId("");
                            bean.setFeed(feed);
                            bean.setTrends(item);
                            feedsItems.add(bean);
                        }
                        for (TrendsHomePageListItem item : feedsItems) {
                            item.getTrends().setTrendsId(-1L);
                        }
                        listener.onSuccess(feedsItems);
                    }
                });
        mSubscription.add(sub);
    }

    private boolean updateMessageCountInList(String feedId, TrendsMessageCountBean mMessage) {
        // Only applies to the user's own feed, and only when the first row has showType -2; any
        // other first row leaves the list unchanged and returns false.
        if (mView == null || !TextUtils.equals(feedId, mMyFeedId) || mDataList == null || mDataList.size() <= 0) {
            return false;
        }
        try {
            TrendsHomePageListItem item = mDataList.get(0);
            if (item.getTrends().getShowType() == -2) {
                item.setMessage(mMessage);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Unsubscribing the composite also ends the RxBus listeners added in the constructor;
            // the view and the list are then nulled, so callbacks that still arrive stop at their
            // null checks.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mModel = null;
        mLikeShareModel = null;
        mView = null;
        mDataList = null;
        if (feedCardSelect != null) {
            feedCardSelect.destroy();
            feedCardSelect = null;
        }

    }

    /**
     * 更新所有发布内容的昵称
     *
     * @param mLayoutManager
     */
    @Override
    public void updateAllNickname(LinearLayoutManager mLayoutManager) {
        // Only rows currently on screen are redrawn. Each title is blanked first, so a row with no
        // feed or with a position past the list end shows an empty title instead of stale text,
        // then filled with the remark name from GetRemarkNameUtil.
        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
        TextView mFeedViewTitle;
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            View child = mLayoutManager.findViewByPosition(i);
            if (child == null) {
                continue;
            }
            mFeedViewTitle = (TextView) child.findViewById(R.id.trends_feed_title);
            if (null == mFeedViewTitle) {
                continue;
            }
            mFeedViewTitle.setText("");
            if (mDataList == null || mDataList.size() <= i) {
                continue;
            }
            TNPFeed feed = mDataList.get(i).getFeed();
            if (feed != null) {
                mFeedViewTitle.setText(GetRemarkNameUtil.getName(feed.getTitle(), mMyFeedId, feed.getFeedId()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returned activity reloads the header and refreshes nicknames; request code 1, used
        // when opening detail screens, also applies the detail's changes to the list.
        this.loadTopicInfo(mMyFeedId, topicId);

        if (mView != null) {
            mView.updateNickname();
        }

        switch (requestCode) {
            case 1:
                syncRichDetailResult(data);
                break;
        }

        new com.syvero.trends.router.ShareModuleRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
    }

    @Override
    public String queryCollectionStatus(String contentId) {
        // Returns the collect id stored in the local cache, and clickPic treats an empty result as
        // not collected.
        return new CollectionModuleRouter().queryCollectionStatus(contentId, "14");
    }

    /**
     * 获取当前话题信息并刷新头部
     */
    @Override
    public void loadTopicInfo(String myId, String topicId) {
        // Called after most list changes to refresh the header. On a result it stores topicOutput,
        // shows the count (defaulting to "0"), the subscribe label and the topic images, then
        // patches the shared topic lists of the subscription screens.
        Observable<TopicOutput> observable = myModel.getTopicsById(myId, topicId);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TopicOutput result) {
                        if (mView == null || result == null) {
                            return;
                        }
                        topicOutput = result;
                        TopicArticleListHeadViewManager.ISetInfo setInfo = mView.getISetInfo();
                        if (setInfo != null) {
                            String listImg = result.getListImg();
                            String title = result.getTitle();
                            String backImg = result.getBackImg();

                            String sumTotalCount = result.getSumTotalCount();

                            String subTitle;
                            if (TextUtils.isEmpty(sumTotalCount)) {
                                sumTotalCount = "0";
                            }
                            Context context = mView.getContext();
                            if (context != null) {
                                subTitle = context.getString(R.string.trends_topic_comment_num, sumTotalCount);
                                setInfo.setHeadViewSubTitle(subTitle);
                            }
                            // subscribeStatus takes the server value even when it is null; the
                            // label is rewritten only when both the status and the context are
                            // present.
                            subscribeStatus = result.getSubscribeStatus();
                            if (subscribeStatus != null && context != null) {


                                String bgTxt = TextUtils.equals(STATE_SUBSCRIBED, subscribeStatus) ?
                                        context.getString(R.string.trends_topic_subscribed) :
                                        context.getString(R.string.trends_topic_unsubscribed);
                                setInfo.setHeadViewSubscribe(bgTxt);
                            }
                            setInfo.setHeadViewTopicInfo(listImg, title, backImg);

                            synTopicListData(result, topicId);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    public void updateUnReadMessageView(TrendsIMUnReadBean bean) {

    }

    public List<String> getFeedIds() {
        return null;
    }

    private void synTopicListData(TopicOutput result, String topicId) {

        //订阅列表
        List<List<TopicsBean>> dataList = SubscriptionFragment.getDataList();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < dataList.get(i).size(); j++) {
                    TopicsBean topicsBean = dataList.get(i).get(j);
                    if (topicsBean != null && topicsBean.getTopicId().equals(topicId)) {
                        dataList.get(i).get(j).setSumTotalCount(result.getSumTotalCount());
                        dataList.get(i).get(j).setSubscribeStatus(result.getSubscribeStatus());
                    }
                }
            }
            SubscriptionFragment.setDataList(dataList);
        }
        //已订阅列表
        List<TopicsBean> subscribedList = SubscribedFragment.getDataList();
        if (subscribedList != null) {
            for (int i = 0; i < subscribedList.size(); i++) {
                if (subscribedList.get(i).getTopicId().equals(topicId)) {
                    // Status "0" means the topic is no longer subscribed, so its row is removed
                    // from the subscribed list; the break stops the loop at once, which also
                    // avoids reading shifted indices.
                    if (result.getSubscribeStatus().equals("0")) {
                        subscribedList.remove(i);
                        break;
                    } else {
                        subscribedList.get(i).setSumTotalCount(result.getSumTotalCount());
                    }
                }
            }
            SubscribedFragment.setDataList(subscribedList);
        }

    }

    /**
     * 处理传送返回状态后的错误
     * @param e
     * @param contentId
     */
    private void setErrorOperation(Throwable e,String contentId){
        // Only an RxError with code 500001 is acted on; it is handled as a delete event for this
        // content id, going through the same path as a bus event.
        if (e != null && e instanceof RxError) {
            RxError err = (RxError) e;
            int errorCode = err.errorCode;
            int delErrorCode = 500001;
            if (errorCode == delErrorCode) {
                EventTrendsDelete event = new EventTrendsDelete(contentId);
                deleteSuccess(event);
            }
        }
    }

    private void receiveEventTopicDelete() {
        // Deletes made on other screens arrive here and go through deleteSuccess, which is a no-op
        // while the list is empty.
        Subscription topicDeleteBus = RxBus.getInstance().toObservable(EventTrendsDelete.class)
                .subscribe(new Subscriber<EventTrendsDelete>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EventTrendsDelete event) {
                        if (event != null) {
                            deleteSuccess(event);
                        }
                    }
                });
        mSubscription.add(topicDeleteBus);
    }

    private void handleError(Throwable e, String contentId) {
        // The toast appears for any error ErrorUtil can read; when it reports the content as no
        // longer existing, the row is removed first.
        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(e);
        if (mView == null || errorResult == null) {
            return;
        }

        if (errorResult.notExists()) {
            removeTargetItems(contentId);
        }
        ToastUtil.showWarnToast(errorResult.getErrorMsg());
    }

    /**
     * 移除列表中的数据.
     *
     * @param contentId
     */
    private void removeTargetItems(String contentId) {
        // Removes only the first row with this content id, then adds the placeholder if the list
        // is now empty and redraws.
        if (mView == null
                || mDataList == null || mDataList.size() == 0
                || TextUtils.isEmpty(contentId)) {
            return;
        }
        // 移除对应的Item.
        boolean foundItem = false;
        Iterator<TrendsHomePageListItem> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            TrendsHomePageListItem listItem = iterator.next();
            if (listItem == null) {
                continue;
            }
            ToonTrends toonTrends = listItem.getTrends();
            String tempContentId = toonTrends != null ? toonTrends.getContentId() : null;
            if (!contentId.equals(tempContentId)) {
                continue;
            }
            foundItem = true;
            iterator.remove();
            break;
        }
        if (foundItem) {
            // 刷新列表.
            addEmpty();
            mView.updateList(mDataList, true);
        }
    }

    /**
     * 同步来自「详情」的信息.
     *
     * @param intent
     */
    private void syncRichDetailResult(Intent intent) {
        if (intent == null || mDataList == null) {
            return;
        }
        // Reads the detail's result extras: a delete flag, or like state, like count and comment
        // count defaulting to false, 0 and 0. Example: likeStatus true, likeNum 7 and commentNum 2
        // give updateFooter(id, 2, 1, 7).
        String contentId = intent.getStringExtra("contentId");
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        boolean deleted = intent.getBooleanExtra("detailDelete", false);
        if (deleted) {
            // 详情页面「删除」.
            deleteSuccess(new EventTrendsDelete(contentId));
            return;
        }
        // 处理「点赞 / 评论」.
        boolean likeStatus = intent.getBooleanExtra("likeStatus", false);
        int likeState = likeStatus ? 1 : 0;
        int likeCount = intent.getIntExtra("likeNum", 0);
        int commentCount = intent.getIntExtra("commentNum", 0);
        updateFooter(contentId, commentCount, likeState, likeCount);
    }

    /**
     * 更新列表底部数据，包括点赞状态、点赞数和评论数
     *
     * @param contentId    内容ID
     * @param commentCount 评论数，为null的话不更新
     * @param likeState    点赞状态，为null的话不更新
     * @param likeCount    点赞数，为null的话不更新
     */
    private void updateFooter(String contentId, Integer commentCount, Integer likeState, Integer likeCount) {
        // Updates every row with this content id. Counts below zero are stored as 0, and any
        // non-zero like state is stored as 1; for example a like count of -1 becomes 0 and a state
        // of 5 becomes 1. The list is redrawn only if a row matched.
        if (mView == null || mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        // 更新对应Item.
        TrendsHomePageListItem item;
        ToonTrends toonTrends;
        boolean foundItem = false;
        for (int i = 0; i < mDataList.size(); i++) {
            item = mDataList.get(i);
            toonTrends = item != null ? item.getTrends() : null;
            if (toonTrends == null || !contentId.equals(toonTrends.getContentId())) {
                continue;
            }
            foundItem = true;
            // 更新评论数.
            if (commentCount != null) {
                toonTrends.setCommentCount(Math.max(commentCount, 0));
            }
            // 更新点赞状态.
            if (likeState != null) {
                toonTrends.setLikeStatus(likeState == 0 ? 0 : 1);
            }
            // 更新点赞计数.
            if (likeCount != null) {
                toonTrends.setLikeCount(Math.max(likeCount, 0));
            }
        }
        if (foundItem) {
            // 刷新列表.
            mView.updateList(mDataList, true);
        }
    }

    private boolean onShareRequesting() {
        // A destroyed list counts as busy, so share requests stop after onDestroyPresenter.
        if (mDataList == null) {
            return true;
        }
        ToonTrends trends;
        for (TrendsHomePageListItem item : mDataList) {
            trends = item != null ? item.getTrends() : null;
            if (trends == null) {
                continue;
            }
            if (trends.onShareRequesting()) {
                return true;
            }
        }
        return false;
    }

    private void handleShareInfo(TNBShareContentItem item, String rssId, String feedId, String contentId) {
        Context context = null;
        if (mView != null) {
            context = mView.getContext();
        }
        Activity activity = null;
        if (context != null) {
            activity = CommonUtils.getActivity(context);
        }
        if (item == null || activity == null) {
            return;
        }
        // The rss id is null when the call comes from the share listener, and the content id and
        // visiting feed id identify what is shared.
        ShareBean shareBeanContent = TrendsShareUtil.getInstance()
                .getShareBeanContent(activity, item, rssId, contentId, feedId, 2);
        if (mShareModuleRouter != null) {
            mShareModuleRouter.openSharePanel(activity, shareBeanContent);
        }
    }

    /**
     * 改变点赞状态.
     */
    private boolean changeItemLikeState(
            TrendsHomePageListItem itemBean,
            int likeState,
            int likeCount,
            boolean likeRequesting) {
        // The row must still be in mDataList (found with indexOf) for the change to apply; the
        // boolean result tells the caller whether the row was updated and redrawn.
        if (mView == null || mDataList == null || itemBean == null) {
            return false;
        }
        ToonTrends trends = itemBean.getTrends();
        int index = mDataList.indexOf(itemBean);
        if (index >= 0 && trends != null) {
            trends.setLikeRequesting(likeRequesting);
            trends.setLikeStatus(likeState);
            trends.setLikeCount(likeCount);
            mView.updateItem(itemBean);
            return true;
        }
        return false;
    }

    private boolean underNonNetWork() {
        // With no view or context, the method reports offline without a toast; with a context and
        // no network, it shows the network error toast and returns true.
        Context context = null;
        if (mView != null) {
            context = mView.getContext();
        }
        if (context == null) {
            return true;
        }
        boolean empty = !NetWorkUtils.isNetworkAvailable(context);
        if (empty) {
            ToastUtil.showTextViewPrompt(context.getString(R.string.trends_net_error));
        }
        return empty;
    }


}
