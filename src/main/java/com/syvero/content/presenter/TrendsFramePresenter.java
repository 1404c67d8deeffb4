/*
 * Drives a screen that lists one feed's trends. It builds paged request input, fetches trends
 * through the model, drops null items and items whose show type TrendsConfig marks for deletion,
 * attaches each trend's source feed, and pushes the merged list to the view. It also supplies the
 * item click listener, which opens detail, profile, link, image and video screens and runs
 * optimistic like toggling and sharing. Pulls, bus delete events, detail results, like changes and
 * share results all change the one list mDataList, and every Rx subscription joins one
 * CompositeSubscription. Call setFeedId before loading so the input carries both feed ids; after
 * onDestroyPresenter the view reference is null and pending callbacks return early.
 */
package com.syvero.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.syvero.content.R;
import com.syvero.content.adapter.FrameTrendsAdapter;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.PraiseInput;
import com.syvero.content.bean.ShareBean;
import com.syvero.content.bean.TNBShareContentItem;
import com.syvero.content.bean.ToonTrends;
import com.syvero.content.bean.TrendsContentListBean;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.config.TrendsConfig;
import com.syvero.content.contract.LikeShareContract;
import com.syvero.content.contract.TrendsFrameContract;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.holder.TrendsHomePageSocialHolder;
import com.syvero.content.listener.OnRecommendUpdateListener;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.model.LikeShareModel;
import com.syvero.content.model.TrendsFrameModel;
import com.syvero.content.mutual.EventTrendsDelete;
import com.syvero.content.mutual.ShareResponder;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.router.ShareModuleRouter;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ErrorUtil;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The constructor creates the listener and subscribes to delete events, so both stay active until
 * onDestroyPresenter clears the view and cancels the subscriptions.
 */
public class TrendsFramePresenter implements TrendsFrameContract.Presenter {
    /**
     * Set to null in onDestroyPresenter. Async callbacks check it first, so results that arrive
     * after destruction are dropped.
     */
    private TrendsFrameContract.View mView;

    /**
     * The items the view currently shows. A load with mIsDown true replaces the list and one with
     * it false appends, while likes, deletions and detail results edit entries in place.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<TrendsHomePageListItem>();
    private TrendsFrameContract.Model mModel;
    private LikeShareContract.Model mLikeShareModel;

    /**
     * Sent as the request's "my" feed id and used as the viewer id for every detail, profile and
     * link screen opened from the list.
     */
    private String mVisitFeedId;
    /**
     * The feed whose trends are listed, sent as the request's feed id.
     */
    private String mVisitedFeedId;
    /**
     * Paging state for getTrendsList. The first page uses start and end ids "0" and 20 lines; a
     * pull-up sets the end id to the last trend's id and the line count to 10.
     */
    private PersonTrendsInput mInput;
    private CompositeSubscription mSubscription;
    private FrameTrendsAdapter mAdapter;
    /**
     * True when the next result replaces the list (initial load or pull-down), false when it is
     * appended (pull-up). It is also passed to the view with each refresh.
     */
    private boolean mIsDown = true;
    /**
     * Intent extra key and value that syncDetailResult reads to tell a share detail from an
     * ordinary one.
     */
    private final static String KEY_TRENDS_MODEL = "trendsModel";
    private static final String VALUE_TRENDS_MODEL_SHARE = "2";
    //上拉加载每页条数
    private static final String PULL_UP_LOAD_SIZE = "10";
    private TrendsModuleRouter mTrendsModuleRouter = new TrendsModuleRouter();

    //feedId到feed的映射
    private HashMap<String, TNPFeed> feedHashMap;

    /**
     * Created once in the constructor and returned by getListener. Its callbacks read presenter
     * fields at click time, so they see the ids from the latest setFeedId.
     */
    private OnTrendsItemClickListener mListener;
    private RefreshLoadLayout mRefreshView;
    //保存下最近访问的社交holder，以备停止播放
    private TrendsHomePageSocialHolder mSocialHolder;
    /**
     * -1 means no audio item has been clicked yet, so the first click on any position records its
     * holder.
     */
    private int mSocialPosition = -1;
    /**
     * Starts true so the first pull-up is allowed. setHasMoreSate sets it from each response;
     * getPullUpList and finishPullUpLoad read it.
     */
    private boolean mHasMore = true;
    private ListView mListView;

    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();
    //最近点击打开详情的动态rssId
    private String mClickRssId;
    public TrendsFramePresenter(TrendsFrameContract.View view) {
        mView = view;
        mModel = new TrendsFrameModel();
        mLikeShareModel = new LikeShareModel();
        mInput = new PersonTrendsInput();
        mInput.setEndId("0");
        mInput.setStartId("0");
        mInput.setLine("20");
        // Must exist before registDelete at the end of the constructor, which adds its bus
        // subscription to it.
        mSubscription = new CompositeSubscription();
        mListener = new OnTrendsItemClickListener() {

            @Override
            public void toFrame(String feedId) {
                //打开个人主页
                if (mView == null || mView.getCurrentActivity() == null) {
                    return;
                }
                Activity activity = mView.getCurrentActivity();
                // Only relation types 1, 2 and 3 open the profile frame, each with the same
                // arguments; any other value leaves the click without effect.
                int relationType = new CardModuleRouter().getAspect(mVisitFeedId, feedId);
                switch (relationType) {
                    case 1:
                        new FrameModuleRouter().openFrame(activity, mVisitFeedId, feedId, activity.getString(R.string.content_start_act_title_trends));
                        break;
                    case 2:
                        new FrameModuleRouter().openFrame(activity, mVisitFeedId, feedId, activity.getString(R.string.content_start_act_title_trends));
                        break;
                    case 3:
                        new FrameModuleRouter().openFrame(activity, mVisitFeedId, feedId, activity.getString(R.string.content_start_act_title_trends));
                        break;
                }
            }

            @Override
            public void toRichDetail(String trendsRssId, String feedId, String avatarId, String currentUserFrrdId, long trendsId, int position) {
                if (mView == null || mView.getCurrentActivity() == null) {
                    return;
                }
                // Records the rssId of the trend most recently opened in detail.
                mClickRssId = trendsRssId;
                // Request code 1 makes onActivityResult send the detail's result to
                // syncDetailResult. Media index -1 and tab 0 open the detail without a preselected
                // image, at the first tab.
                openTrendsContentDetailActivity(mVisitFeedId, trendsRssId, trendsId, -1, 0, null, 1);
            }

            @Override
            public void shareToRichDetail(String trendsRssId, String feedId, String avatarId, String currentUserFrrdId, long trendsId, int position) {
                mClickRssId = trendsRssId;
                // Same as toRichDetail, but the ContentDetailType.SHARE type is passed on to the
                // detail screen.
                openTrendsContentDetailActivity(mVisitFeedId, trendsRssId, trendsId, -1, 0, ContentDetailType.SHARE, 1);
            }

            // currPos becomes the detail's media index, so the detail opens at the tapped image
            // and not at -1.
            @Override
            public void toRichDetail(String trendsRssId, String feedId, String avatarId, String currentUserFrrdId, long trendsId, int position, int currPos, String url, int pos) {
                //单张图片展示
                openTrendsContentDetailActivity(mVisitFeedId, trendsRssId, trendsId, currPos, 0, null, 1);
            }

            @Override
            public void openHtml(String visitFeedId, String linkUrl, String visitedFeedId, String appId) {
                if (mView == null) {
                    return;
                }
                String realUrl = linkUrl;
                // The link first goes through UrlUtils.insertScheme. If the result is empty, no
                // app screen opens.
                realUrl = UrlUtils.insertScheme(realUrl);
                if(!TextUtils.isEmpty(realUrl)){
                    OpenAppInfo info = new OpenAppInfo();
                    info.registerType = 4;
                    // The viewer id comes from the presenter field, not from the visitFeedId
                    // argument.
                    info.feedId = mVisitFeedId;
                    info.beVisitFeedId = visitedFeedId;
                    info.url = realUrl;
                    new AppModuleRouter().openAppDisplay(mView.getCurrentActivity(), info);
                }
            }

            @Override
            public void toGroup() {
            }

            @Override
            public void toActivity() {
            }

            @Override
            public void clickAudio(TrendsHomePageSocialHolder holder, int position) {
                // Only one audio item plays at a time. If position 3 is playing and position 5 is
                // tapped, holder 3 gets stopPlay and holder 5 is remembered. Tapping 5 again
                // changes nothing.
                if (mSocialPosition != position) { //播放一条，关闭另一条
                    if (mSocialHolder != null) {
                        mSocialHolder.stopPlay();
                    }
                    mSocialPosition = position;
                    mSocialHolder = holder;
                }
            }

            @Override
            public void clickToVideo(String filePath, String imagePath) {
                new TrendsModuleRouter().openTrendsVideoPlayActivity(mView.getCurrentActivity(), filePath, imagePath);
            }

            @Override
            public void clickToVideo(String filePath, String imagePath, View view) {
                new TrendsModuleRouter().openTrendsVideoPlayActivity_1(mView.getCurrentActivity(), filePath, imagePath, view);
            }

            @Override
            public void onPicClick(int type, TrendsThumbnailBean bean, int position) {
                List<ImageUrlBean> list = new ArrayList<>();
                // The loop runs to the smaller of getTotal() and the size of the thumbnail list.
                int total = Math.min(bean.getTotal(), bean.getList().size());
                // For example, getTotal() of 9 with 4 thumbnails in the list gives 4 preview URLs,
                // and getTotal() of 2 with 4 thumbnails gives 2.
                for (int i = 0; i < total; i++) {
                    TrendsThumbnailBeanItem item = bean.getList().get(i);
                    ImageUrlBean ib = new ImageUrlBean();
                    ib.setHttpUrl(item.getImg());
                    list.add(ib);
                }
                ImageUrlListBean beans = new ImageUrlListBean();
                beans.setImageUrlBeans(list);
                // The view's context is cast to Activity, and position is the image the preview
                // opens on.
                new TrendsModuleRouter().openCirclePhotoPreviewActivity((Activity) mView.getContext(), beans, position, true);
            }

            @Override
            public void onPicLongClick(int type, TrendsThumbnailBean bean, int position) {

            }

            @Override
            public void onPicNumClick() {
            }

            @Override
            public void hideRecommend() {
            }

            @Override
            public void copyPopwindowShow(boolean isShow) {
                // While the copy popup is shown, pull-to-refresh and load-more are turned off and
                // the list takes no clicks or focus, so the list cannot scroll or reload under the
                // popup. Hiding it turns all of these back on.
                if (isShow) {
                    if (mRefreshView != null) {
                        mRefreshView.setIsEnablePtlOrPtll(false);
                    }
                    if (mListView != null) {
                        mListView.setClickable(false);
                        mListView.setEnabled(false);
                        mListView.setFocusable(false);
                    }
                } else {
                    if (mRefreshView != null) {
                        mRefreshView.setIsEnablePtlOrPtll(true);
                    }
                    if (mListView != null) {
                        mListView.setClickable(true);
                        mListView.setEnabled(true);
                        mListView.setFocusable(true);
                    }
                }
            }

            @Override
            public void hideGroupRecommend(){
            }

            @Override
            public void joinGroup(TNPFeed tnpFeed,OnRecommendUpdateListener listener) {

            }

            @Override
            public void toMessageList(TrendsMessageCountBean unreadMsg) {
            }

            @Override
            public void changeFriend(TNPFeed item,OnRecommendUpdateListener listener) {

            }

            @Override
            public void clickArrow(TrendsHomePageListItem item, int position, View view) {

            }

            // Scroll-to-tab 1 opens the detail at its second tab, unlike the other detail
            // openings, which pass 0.
            @Override
            public void toComment(String mRssId, final Long mTrendsId, ContentDetailType contentType) {
                // A null trends id is passed on as 0.
                openTrendsContentDetailActivity(mVisitFeedId, mRssId, mTrendsId != null ? mTrendsId : 0L, -1, 1, contentType, 1);
            }

            @Override
            public void doLikeAndCancel(String feedId, final TrendsHomePageListItem itemBean, int showLikeState, int showLikeCount) {
                if (mView == null) {
                    return;
                }

                Context context = mView.getContext();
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

                String rssId = trends.getRssId();
                // The like state and count before the tap, read from the trend with null as 0.
                // They are used only to roll back when the request fails or the server disagrees.
                int realLikeState = CommonUtils.nonNull(trends.getLikeStatus(), 0);
                int realLikeCount = CommonUtils.nonNull(trends.getLikeCount(), 0);

                if (TextUtils.isEmpty(rssId)) {
                    return;
                }

                if (TextUtils.isEmpty(feedId)) {
                    return;
                }

                // Optimistic update. The shown state goes at once to every list item with this
                // rssId, and those items are marked as requesting. For example, likes 0/5 tapped
                // to show 1/6 appear right away and roll back to 0/5 on failure. If no item
                // matches or the view is gone, this returns false and no request is sent.
                if (changeRelatedItemLikeState(rssId, showLikeState, showLikeCount, true)) {
                    Subscription subscription = null;
                    PraiseInput praiseInput = new PraiseInput();
                    praiseInput.setFeedId(feedId);
                    praiseInput.setRssId(rssId);
                    // The request receives the state from before the tap, not the state now on
                    // screen.
                    subscription = mLikeShareModel.doLikeAndCancel(praiseInput, realLikeState)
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
                                    // handleError may remove the trend's items first. The rollback
                                    // that follows then finds no match and returns false.
                                    handleError(e, rssId);
                                    //请求失败，恢复原状态
                                    changeRelatedItemLikeState(rssId, realLikeState, realLikeCount, false);
                                }

                                @Override
                                public void onNext(PraiseBean bean) {
                                    if (mView == null) {
                                        return;
                                    }

                                    if (mDataList == null) {
                                        return;
                                    }

                                    // A result for an item that a refresh or delete has since
                                    // removed is ignored. contains relies on the item's equals.
                                    if (!mDataList.contains(itemBean)) {
                                        return;
                                    }

                                    //判断返回的状态是否和请求发出的状态一致,一致保留原状态，非一致根据原状态恢复
                                    if (bean == null || showLikeState != bean.getLikeStatus()) {
                                        // If the server returns nothing or a state other than the
                                        // one shown, the pre-tap state and count come back.
                                        // Otherwise only the requesting flag is cleared, with no
                                        // list refresh, because the shown values already match.
                                        changeRelatedItemLikeState(rssId, realLikeState, realLikeCount, false);
                                    } else {
                                        resetRelatedItemLikeRequestState(rssId);
                                    }
                                }
                            });

                    // Registered so onDestroyPresenter cancels it. Once destroyed, mSubscription
                    // is null and the request runs untracked.
                    if (mSubscription != null && subscription != null) {
                        mSubscription.add(subscription);
                    }
                }
            }

            @Override
            public void share(String feedId, final TrendsHomePageListItem itemBean) {
                if (mView == null) {
                    return;
                }
                Context context = mView.getContext();
                if (context == null) {
                    return;
                }

                // Only one share request runs across the whole list. This also returns early when
                // mDataList is null, because onShareRequesting treats that as busy.
                if(onShareRequesting()){
                    //假如有动态正在执行分享网络请求操作，不执行任何操作
                    return;
                }


                // The network is checked before the trend is flagged, so an offline tap leaves no
                // trend stuck in the requesting state.
                boolean isNetEnabled = NetWorkUtils.isNetworkAvailable(context);
                if(!isNetEnabled){
                    ToastUtil.showTextViewPrompt(context.getString(R.string.content_net_error_txt));
                    return;
                }

                ToonTrends temp = null;

                if (itemBean != null) {
                    temp = itemBean.getTrends();
                }

                String trendsRssIdTemp = null;

                if (temp != null) {
                    trendsRssIdTemp = temp.getRssId();
                }

                if (TextUtils.isEmpty(trendsRssIdTemp)) {
                    return;
                }

                if (TextUtils.isEmpty(feedId)) {
                    return;
                }


                //需要保留的对象
                final ToonTrends trends = temp;
                final String rssId = trendsRssIdTemp;
                final String fromFeedId = feedId;
                // The flag blocks further share taps through onShareRequesting. The callback
                // clears it only after the view and item checks pass.
                trends.setShareRequesting(true);
                Subscription subscription = TrendsShareUtil.getInstance()
                        .share(fromFeedId, rssId, null, new ShareResponder() {
                            @Override
                            public void onShareState(int shareState, String msg, Object shareInfo) {
                                if (mView == null || mView.getContext() == null) {
                                    return;
                                }

                                if (mDataList == null) {
                                    return;
                                }

                                if (!mDataList.contains(itemBean)) {
                                    return;
                                }

                                trends.setShareRequesting(false);
                                // State 0 opens the share panel when shareInfo is a
                                // TNBShareContentItem. State 2 shows the message. State 3 shows
                                // the message and removes every item with this rssId. Any other
                                // state only clears the flag.
                                switch (shareState) {
                                    case 0:
                                        TNBShareContentItem tnbShareInfo = null;
                                        if (shareInfo instanceof TNBShareContentItem) {
                                            tnbShareInfo = (TNBShareContentItem) shareInfo;
                                        }
                                        if (tnbShareInfo != null) {
                                            handleShareInfo(tnbShareInfo, rssId, fromFeedId, null);
                                        }
                                        break;
                                    case 2:
                                        ToastUtil.showWarnToast(msg);
                                        break;
                                    case 3:
                                        ToastUtil.showWarnToast(msg);
                                        delRelatedItems(rssId);
                                        break;
                                }
                            }
                        });

                if (mSubscription != null && subscription != null) {
                    mSubscription.add(subscription);
                }
            }
        };
        // Runs last, so the delete subscription joins the CompositeSubscription created above.
        registDelete();
    }

    @Override
    public void onResume() {

    }

    /**
     * Does nothing when the view is gone or ErrorUtil gives no result. If the error reports that
     * the trend no longer exists, its items are removed before the message is shown.
     */
    private void handleError(Throwable e, String rssId) {
        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(e);

        if(mView != null && errorResult != null){
            if(errorResult.notExists()){
                delRelatedItems(rssId);
            }

            ToastUtil.showWarnToast(errorResult.getErrorMsg());
        }
    }

    /**
     * Removes every item whose trend has the given rssId, so all entries tied to one rss are
     * removed together. Items with a null trend never match, because equals(null) is false. The
     * empty view is not updated here.
     */
    private void delRelatedItems(String rssId){
        if(mDataList == null || TextUtils.isEmpty(rssId)){
            return;
        }
        boolean find = false;

        // Removes through the iterator, so the list can change during the pass without a
        // ConcurrentModificationException.
        for(Iterator<TrendsHomePageListItem> iterator = mDataList.iterator(); iterator.hasNext();){
            TrendsHomePageListItem temp = iterator.next();
            if(temp == null){
                continue;
            }
            ToonTrends trends = temp.getTrends();
            if(rssId.equals(trends == null ? null : trends.getRssId())){
                find = true;
                iterator.remove();
            }
        }

        //避免重复刷新
        if(find){
            mView.updateList(mDataList,true);
        }
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    @Override
    public void setFeedId(String visitFeedId, String beVisitFeedId) {
        mVisitedFeedId = beVisitFeedId;
        mVisitFeedId = visitFeedId;
        mInput.setFeedId(mVisitedFeedId);
        mInput.setMyFeedId(mVisitFeedId);
        mInput.setRelationType(String.valueOf(getRelationType()));
        try {
            TNPFeed tnpFeed = new FeedModuleRouter().getFeedById(mVisitFeedId);
            initCommentView(mView.getCurrentActivity(), tnpFeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdapter(FrameTrendsAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 监听动态删除事件，同步移除列表中的对应项
     */
    private void registDelete() {
        Subscription subscription = RxBus.getInstance().toObservable(EventTrendsDelete.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventTrendsDelete>() {
                    @Override
                    public void call(EventTrendsDelete event) {
                        // Nothing to remove from an empty list. Returning here also skips the view
                        // refresh.
                        if (event == null || mDataList.size() <= 0) {
                            return;
                        }

                        // A single-trend delete removes only the first item whose trendsId
                        // matches. If none matches, the index ends equal to the size, nothing is
                        // removed, and the view is still refreshed.
                        if (!event.isDeleteRss()) {
                            //按trendsId删除单条
                            int index = 0;
                            for (TrendsHomePageListItem item : mDataList) {
                                // Compares the values of the two ids with longValue(), not their
                                // Long references.
                                if (item.getTrends().getTrendsId().longValue() == event.getTrendsId().longValue()) {
                                    break;
                                }
                                index++;
                            }
                            if (index < mDataList.size()) {
                                mDataList.remove(index);
                            }
                            if (mView != null) {
                                mView.updateList(mDataList, mIsDown);
                                showHideEmptyView();
                            }
                            return;
                        }

                        //按rssId删除所有关联项
                        List<Integer> indexList = new ArrayList<>();
                        int index = 0;
                        for (TrendsHomePageListItem item : mDataList) {
                            if (item.getTrends().getRssId().equals(event.getRssId())) {
                                indexList.add(index);
                            }
                            index++;
                        }
                        if (indexList.size() > 0) {
                            // Removes from the highest index down so earlier removals do not shift
                            // later indices. For matches at 1 and 3, index 3 goes first and then
                            // 1. intValue() selects remove(int) and not remove(Object).
                            for (int i = indexList.size() - 1; i >= 0; i--) {
                                mDataList.remove(indexList.get(i).intValue());
                            }
                            if (mView != null) {
                                mView.updateList(mDataList, mIsDown);
                                showHideEmptyView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // In RxJava 1 an error ends the subscription, so delete events after an error
                    // are no longer received.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void initCommentView(Activity activity, TNPFeed tnpFeed) {

    }


    @Override
    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public void setRefreshView(View refreshView) {
        // Only a RefreshLoadLayout is kept. Any other view leaves mRefreshView null, and
        // finishPullUpLoad then does nothing.
        mRefreshView = refreshView instanceof RefreshLoadLayout ? (RefreshLoadLayout) refreshView : null;
        Context context = mView != null ? mView.getContext() : null;
        if (mRefreshView != null && context != null) {
            mRefreshView.setLoadText(context.getString(R.string.content_list_loading_text));
        }
    }

    @Override
    public void getPullUpList() {
        if (mView == null) {
            return;
        }
        // Cleared before the hasMore check, so a result still in flight is treated as an append
        // from here on.
        mIsDown = false;

        if (!mHasMore) {
            finishPullUpLoad();
            return;
        }

        String endId = null;

        // The end id comes from the last item. For a last trendsId of 1234 the next request asks
        // for 10 lines ending at "1234". An empty list, or a last item with no trend id, ends the
        // load without a request.
        if (mDataList != null && mDataList.size() > 0) {
            TrendsHomePageListItem mDataListItem = mDataList.get(mDataList.size() - 1);
            ToonTrends mTrendsItem = mDataListItem != null ? mDataListItem.getTrends() : null;
            Long trendsId = mTrendsItem != null ? mTrendsItem.getTrendsId() : null;
            endId = trendsId != null ? String.valueOf(trendsId) : null;
        }

        if (mInput == null || TextUtils.isEmpty(endId)) {
            finishPullUpLoad();
            return;
        }

        mInput.setLine(PULL_UP_LOAD_SIZE);
        mInput.setEndId(endId);
        getDataList();
    }

    @Override
    public void initData() {
        // Loads with whatever paging the input holds, without resetting it or clearing the list.
        mIsDown = true;
        getDataList();
    }

    @Override
    public void getPullDonwList() {
        mIsDown = true;
        // Paging is reset to the first page and the list is cleared before the request. The view
        // still shows the old items until the result arrives and updateList is called.
        mInput.setEndId("0");
        mInput.setStartId("0");
        mInput.setLine("20");
        mDataList.clear();
        getDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Request code 0 with RESULT_OK reloads from the first page. Code 1 comes from the
            // detail screens opened by openTrendsContentDetailActivity.
            case 0:
                if(resultCode == Activity.RESULT_OK){
                    mIsDown = true;
                    mDataList.clear();
                    mInput.setEndId("0");
                    mInput.setStartId("0");
                    getDataList();
                }
                break;
            case 1:
                syncDetailResult(data);
                break;
        }
    }

    private void getDataList() {
        // Offline loads show the network toast and end the pull-up state without sending a
        // request.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mView.getContext() != null) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_txt));
            }
            finishPullUpLoad();
            return;
        }

        //底端showLoadingView
        mView.showLoadDialog();
        Subscription subscription = mModel.getTrendsList(mInput)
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
                        // A failed load dismisses the dialog and ends the pull-up state, with no
                        // message and no change to the list.
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            finishPullUpLoad();
                        }
                    }

                    @Override
                    public void onNext(TrendsContentListBean trendsContentListBean) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            List<ToonTrends> list = null;
                            if (trendsContentListBean != null) {
                                list = trendsContentListBean.getTrendsContentList();
                                boolean hasData = list != null && list.size() > 0;
                                Integer temp = trendsContentListBean.getHasMore();
                                // A missing hasMore becomes -1, so setHasMoreSate falls back to
                                // the item count. The count is taken before filtering. For
                                // example, 10 returned items with 3 filtered out still count as
                                // 10, so hasMore becomes true.
                                int hasMore = temp != null ? temp : -1;
                                int size = hasData ? list.size() : 0;
                                setHasMoreSate(hasMore, size);
                                if (hasData) {
                                    // deleteTrendsByType edits the list in place and returns it,
                                    // so replaceFeedInfo below receives the already filtered list.
                                    // If filtering removes everything, an empty page still reaches
                                    // replaceFeedInfo.
                                    trendsContentListBean.setTrendsContentList(deleteTrendsByType(list));
                                    replaceFeedInfo(list);
                                } else {
                                    finishPullUpLoad();
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void setHasMoreSate(int hasMore, int pullUpSize) {
        boolean needModify = false;
        boolean finalHasMore = false;

        // Maps the server flag: 1 means more pages, 0 means none, and -1 or any other value means
        // more when the page had items. For example, -1 with 0 items gives false.
        switch (hasMore) {
            case -1:
                finalHasMore = pullUpSize > 0;
                break;
            case 1:
                finalHasMore = true;
                break;
            case 0:
                finalHasMore = false;
                break;
            default:
                finalHasMore = pullUpSize > 0;
        }
        if (finalHasMore != mHasMore) {
            needModify = true;
        }
        if (needModify) {
            mHasMore = finalHasMore;
        }
    }

    /**
     * Ends the loading state in one of two ways, chosen by a masked flag on the refresh layout.
     * When the flag equals the fixed value, the view's complete receives mHasMore; otherwise the
     * layout is given mHasMore directly. Does nothing without both the view and the layout.
     */
    private void finishPullUpLoad() {
        if (mView != null && mRefreshView != null) {
            //列表加载状态位
            int isListLoad = mRefreshView.getFlagMasked(16711680);
            if (isListLoad == 524288) {
                mView.complete(mHasMore);
            } else {
                mRefreshView.setHasMore(mHasMore);
            }
        }
    }

    private void replaceFeedInfo(final List<ToonTrends> list) {
        getFeedInfos(list, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> homePageList) {
                // The list is cleared when the feeds arrive, not when the request starts, so a
                // pull-down keeps showing old items until new ones are ready.
                if (mIsDown) {
                    mDataList.clear();
                }
                if (mView != null) {
                    mDataList.addAll(homePageList);
                    //将数据复制到新列表后再刷新
                    List<TrendsHomePageListItem> temp = new ArrayList<TrendsHomePageListItem>();
                    temp.addAll(mDataList);
                    mView.updateList(temp, mIsDown);
                    finishPullUpLoad();
                }
                // Runs even when the view is gone; showHideEmptyView checks the view itself.
                showHideEmptyView();
            }

            @Override
            public void onFail(int errorCode, String e) {
                finishPullUpLoad();
            }
        });
    }

    private void getFeedInfos(@NonNull final List<ToonTrends> list, @NonNull final ModelListener<List<TrendsHomePageListItem>> listener) {
        if (list == null || listener == null) {
            return;
        }
        // Gathers each trend's source feed id plus the viewer's id. Duplicates are not removed.
        List<String> feedIds = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            ToonTrends item = list.get(j);
            if (item != null) {
                feedIds.add(item.getFrom());
            }
        }
        feedIds.add(mVisitFeedId);
        Subscription subscription = new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load error reaches the listener as code 0 with the exception message,
                        // and replaceFeedInfo then only ends the pull-up state.
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feedList) {
                        // With a null feed list, neither onSuccess nor onFail is called.
                        if (feedList != null) {
                            int length = feedList.size();
                            // Rebuilt on every response. If two feeds share an id, the later one
                            // replaces the earlier.
                            feedHashMap = new HashMap<>(length);
                            for (int i = 0; i < length; i++) {
                                TNPFeed feed = feedList.get(i);
                                if (feed != null) {
                                    feedHashMap.put(feed.getFeedId(), feed);
                                }
                            }

                            List<TrendsHomePageListItem> pageList = new ArrayList<>();

                            ToonTrends item = null;

                            for (int i = 0; i < list.size(); i++) {
                                item = list.get(i);
                                if (item == null) {
                                    continue;
                                }

                                TrendsHomePageListItem bean = new TrendsHomePageListItem();
                                TNPFeed feed = feedHashMap.get(item.getFrom());
                                // A trend whose feed was not returned gets a TNPFeed holding only
                                // its feed id, so every non-null trend still yields an item, in
                                // the original order.
                                if (feed == null) {
                                    feed = new TNPFeed();
                                    feed.setFeedId(item.getFrom());
                                }

                                bean.setFeed(feed);
                                bean.setTrends(item);
                                pageList.add(bean);
                            }
                            listener.onSuccess(pageList);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private List<ToonTrends> deleteTrendsByType(List<ToonTrends> deleteList) {
        if (deleteList != null && deleteList.size() > 0) {
            ToonTrends item;
            int length = deleteList.size();
            // Walks backwards so a removal does not shift unvisited indices. With size 3, removing
            // index 2 leaves indices 0 and 1 unchanged for the next checks. Removes nulls and
            // trends whose non-null show type TrendsConfig.isDeletePersonal accepts.
            for (int i = length - 1; i >= 0; i--) {
                item = deleteList.get(i);
                if (item == null) {
                    deleteList.remove(i);
                } else if (item.getShowType() != null && TrendsConfig.isDeletePersonal(item.getShowType())) {
                    deleteList.remove(i);
                }
            }
        }
        return deleteList;
    }

    private void showHideEmptyView() {
        if (mView != null) {
            // Shows the empty view when the list has no items and hides it otherwise. Does nothing
            // once the view is gone.
            if (mDataList.size() == 0) {
                mView.showEmptyView();
            } else {
                mView.hideEmptyView();
            }
        }
    }

    /**
     * 被访问的名片是否为本人名片
     */
    private boolean isMyFeedId() {
        return new CardModuleRouter().isMyCard(mVisitedFeedId);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every tracked request and the delete-event subscription. With mView null,
        // callbacks that are already running return early.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        this.mLikeShareModel = null;
        mView = null;
    }


    private int getRelationType() {
        return new CardModuleRouter().getAspect(mVisitFeedId, mVisitedFeedId);
    }

    /**
     * 打开动态详情
     */
    private void openTrendsContentDetailActivity(String visitId, String rssId, long trendsId,
                                                 int mediaIndex, int scrollToTab,ContentDetailType type,int requestCode) {
        // Opens nothing if the view or its current activity is gone. The router is recreated if it
        // is null.
        if (mView == null || mView.getCurrentActivity() == null) {
            return;
        }

        if(mTrendsModuleRouter == null){
            mTrendsModuleRouter = new TrendsModuleRouter();
        }


        // The id is passed as a string, so a trendsId of 0 from toComment becomes "0".
        ContentDetailAssistBean assistBean = new ContentDetailAssistBean(visitId,rssId,String.valueOf(trendsId),mediaIndex,scrollToTab);

        mTrendsModuleRouter.openTrendsContentDetailActivity(
                mView.getCurrentActivity(),assistBean,type,requestCode);
    }

    private void syncDetailResult(Intent data) {
        if(mView == null || data == null){
            return;
        }

        boolean syncRelatedToTrends = false;

        String modelType = data.getStringExtra(KEY_TRENDS_MODEL);
        boolean isShare = VALUE_TRENDS_MODEL_SHARE.equals(modelType);

        String rssId = data.getStringExtra("rssId");
        String trendsId = data.getStringExtra("trendsId");
        boolean isDetailDelete = data.getBooleanExtra("detailDelete",false);

        if(!isShare || !isDetailDelete){
            //除分享详情被删除外，均按rssId同步所有关联项
            syncRelatedToTrends = true;
        }

        // Only a deleted share detail matches by trendsId, and then only the first item with that
        // id. Every other result matches all items with the rssId. For example, isShare true with
        // detailDelete false still syncs by rssId.
        String keyId = syncRelatedToTrends ? rssId : trendsId;

        if(TextUtils.isEmpty(keyId)){
            return;
        }

        List<TrendsHomePageListItem> resultList = CommonUtils.nonNullList(getTargetsList(syncRelatedToTrends,keyId));

        if(resultList.size() == 0){
            return;
        }

        // A deleted detail removes the matched items; any other result copies the like and comment
        // values from the intent onto them.
        if(isDetailDelete){
            delTargetsItem(resultList);
        }else{
            updateTargetsItem(data,resultList);
        }
    }

    private void updateTargetsItem(Intent data,List<TrendsHomePageListItem> resultList) {
        if(mView == null || data == null || resultList == null){
            return;
        }

        // A missing likeStatus extra reads as false, so the trends are set to 0. A missing likeNum
        // or commentNum reads as -1, and -1 leaves that count unchanged; for example, likeNum 7
        // sets the count to 7.
        boolean likeStatus = data.getBooleanExtra("likeStatus",false);
        int likeNum = data.getIntExtra("likeNum",-1);
        int commentNum = data.getIntExtra("commentNum",-1);

        ToonTrends trends = null;
        for(TrendsHomePageListItem temp : resultList){
            trends = null;

            if(temp != null){
                trends = temp.getTrends();
            }

            if(trends == null){
                continue;
            }

            trends.setLikeStatus(likeStatus ? 1 : 0);

            if(likeNum != -1){
                trends.setLikeCount(likeNum);
            }

            if(commentNum != -1){
                trends.setCommentCount(commentNum);
            }
        }

        // The whole list is refreshed once, after all matched items are updated.
        mView.updateList(mDataList,true);
    }

    private void delTargetsItem(List<TrendsHomePageListItem> resultList) {
        if(mView == null || mDataList == null || resultList == null){
            return;
        }

        for(TrendsHomePageListItem temp : resultList){
            if(temp == null){
                continue;
            }

            // Removes by the item's equals. Items that match no entry change nothing, and the
            // empty view is not updated here.
            mDataList.remove(temp);
        }

        mView.updateList(mDataList,true);
    }

    /**
     * 获取要更新的列表，forShare为true时按rssId匹配所有项，否则按trendsId匹配第一项
     */
    private List<TrendsHomePageListItem> getTargetsList(boolean forShare,String key) {
        if(mDataList == null || TextUtils.isEmpty(key)){
            return null;
        }

        List<TrendsHomePageListItem> resultList = new ArrayList<>();
        for(int i = 0; i < mDataList.size(); i++){
            TrendsHomePageListItem temp = mDataList.get(i);
            ToonTrends trends = null;
            if(temp != null){
                trends = temp.getTrends();
            }
            if(trends == null){
                continue;
            }
            if(forShare){
                String compareTrendsRssId = trends.getRssId();
                if(key.equals(compareTrendsRssId)){
                    resultList.add(temp);
                }
            }else{
                Long compareTrendsId = trends.getTrendsId();
                // Compares ids as strings; a Long of 1234 matches the key "1234". The loop stops
                // at the first match, so at most one item is returned.
                if(compareTrendsId != null && key.equals(String.valueOf(compareTrendsId))){
                    resultList.add(temp);
                    break;
                }
            }
        }

        return resultList;
    }

    private boolean changeRelatedItemLikeState(String trendsRssId, int likeState, int likeCount,
                                               boolean requesting) {
        // Returns false, with no change and no refresh, when the view is gone, the rssId is empty
        // or the list is empty. The like caller relies on this to skip the request.
        if (mView == null || TextUtils.isEmpty(trendsRssId) || mDataList == null || mDataList.size() <= 0) {
            return false;
        }

        List<TrendsHomePageListItem> relatedItems = getRelatedItems(trendsRssId);
        if (relatedItems == null || relatedItems.size() <= 0) {
            return false;
        }

        ToonTrends trendsTemp = null;
        for (TrendsHomePageListItem tempItem : relatedItems) {
            trendsTemp = null;

            if (tempItem != null) {
                trendsTemp = tempItem.getTrends();
            }

            if (trendsTemp == null) {
                continue;
            }

            if (trendsRssId.equals(trendsTemp.getRssId())) {
                // The requesting flag, state and count are set together, so a rollback also clears
                // the requesting mark by passing false.
                trendsTemp.setLikeRequesting(requesting);
                trendsTemp.setLikeStatus(likeState);
                trendsTemp.setLikeCount(likeCount);
            }
        }

        // Refreshes the whole list once after all related items are changed. Returns true only
        // after this refresh.
        mView.updateList(mDataList,true);

        return true;
    }

    private void resetRelatedItemLikeRequestState(String trendsRssId) {
        // Only the requesting flag changes. The view is not refreshed because the shown state and
        // count stay as they are.
        List<TrendsHomePageListItem> relatedItems = getRelatedItems(trendsRssId);
        if (relatedItems == null || relatedItems.size() <= 0) {
            return;
        }

        ToonTrends trendsTemp = null;
        for (TrendsHomePageListItem tempItem : relatedItems) {
            trendsTemp = null;

            if (tempItem != null) {
                trendsTemp = tempItem.getTrends();
            }

            if (trendsTemp == null) {
                continue;
            }

            if (trendsRssId.equals(trendsTemp.getRssId())) {
                trendsTemp.setLikeRequesting(false);
            }
        }
    }

    private List<TrendsHomePageListItem> getRelatedItems(String trendsRssId) {
        if (TextUtils.isEmpty(trendsRssId) || mDataList == null || mDataList.size() <= 0) {
            // Collections.emptyList() is immutable; callers here only read its size and iterate
            // it.
            return Collections.emptyList();
        }

        // The capacity is an initial hint only; the list grows past 5 items when needed.
        List<TrendsHomePageListItem> result = new ArrayList<>(5);

        TrendsHomePageListItem listItemTemp = null;
        ToonTrends trendsTemp = null;
        for (int i = 0; i < mDataList.size(); i++) {
            listItemTemp = mDataList.get(i);
            trendsTemp = null;

            if (listItemTemp != null) {
                trendsTemp = listItemTemp.getTrends();
            }

            if (trendsTemp == null) {
                continue;
            }

            if (trendsRssId.equals(trendsTemp.getRssId())) {
                result.add(listItemTemp);
            }
        }

        return result;
    }

    private boolean onShareRequesting(){
        // A null list counts as busy, so share returns without doing anything.
        if(mDataList == null){
            return true;
        }

        ToonTrends trends = null;

        for(TrendsHomePageListItem item : mDataList){
            trends = null;

            if(item != null){
                trends = item.getTrends();
            }

            if(trends == null){
                continue;
            }

            // Stops at the first trend with a share request pending.
            if(trends.onShareRequesting()){
                return true;
            }
        }

        return false;
    }

    private void handleShareInfo(TNBShareContentItem shareResult, String rssId, String fromFeedId, String fromId) {
        if(mView == null){
            return;
        }

        Context context = mView.getContext();
        // The activity is resolved from the view's context. Without it, or without share content,
        // no panel opens.
        Activity activity = context != null ? CommonUtils.getActivity(context) : null;

        if(shareResult == null || activity == null){
            return;
        }

        // Called from share with a null fromId. The resulting ShareBean is opened in the share
        // module's panel.
        ShareBean shareBean = TrendsShareUtil.getInstance().getShareBeanContent(activity,shareResult,rssId,fromId,fromFeedId, 2);

        if(mShareModuleRouter != null){
            mShareModuleRouter.openSharePanel(activity,shareBean);
        }
    }

}
