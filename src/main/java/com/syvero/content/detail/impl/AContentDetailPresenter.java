/*
 * Runs a content detail page: it loads the detail, its comment list and its like list, fetches the
 * feed (profile) records they refer to, and turns everything into one list of row binders for the
 * view. initDetail resets state and fires the three requests together. Each success sets its
 * status to SUCCESS, adds the feed ids it mentions to mFeeds, queues a matching type and calls
 * synchroniseFeed, which fetches feeds only once all three have succeeded. onFeedListResponse
 * caches feeds in mFeedHashMap, fills in display names for each queued type, and calls
 * synchroniseDetail, which rebuilds the binders and hides the placeholder. Likes, comments,
 * deletion and collections run as RxJava requests whose subscriptions go into a
 * CompositeSubscription that destroyPresenter cancels.
 */
package com.syvero.content.detail.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.content.R;
import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.IContentCommentBuildAddInput;
import com.syvero.content.comment.IContentCommentListOutput;
import com.syvero.content.comment.IContentCommentOutput;
import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.comment.impl.AContentCommentPresenter;
import com.syvero.content.comment.impl.AContentCommentView;
import com.syvero.content.comment.impl.CommentInputRecorder;
import com.syvero.content.config.CollectionsConfig;
import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.detail.IContentDetailPresenter;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.detail.bean.ContentDetailCommentBean;
import com.syvero.content.detail.bean.ContentDetailCommentEmptyBean;
import com.syvero.content.detail.bean.ContentDetailFeedBean;
import com.syvero.content.detail.bean.ContentDetailFooterEmptyBean;
import com.syvero.content.detail.bean.ContentDetailLikeBean;
import com.syvero.content.detail.bean.ContentDetailLikeEmptyBean;
import com.syvero.content.detail.bean.ContentDetailTabBean;
import com.syvero.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.content.detail.bean.ContentDivisionItemBean;
import com.syvero.content.detail.binder.ContentDetailTabBinder;
import com.syvero.content.detail.binder.ContentDetailVoiceBinder;
import com.syvero.content.feed.IContentFeed;
import com.syvero.content.feed.IContentFeedAdapter;
import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.feed.impl.ContentFeedService;
import com.syvero.content.feed.util.FeedUtils;
import com.syvero.content.like.IContentLikeBean;
import com.syvero.content.like.IContentLikeListOutput;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.like.IContentLikeOutput;
import com.syvero.content.like.bean.ContentLikeBean;
import com.syvero.content.like.impl.AContentLikePresenter;
import com.syvero.content.like.impl.AContentLikeView;
import com.syvero.content.like.impl.ContentLikeInput;
import com.syvero.content.like.impl.ContentLikeService;
import com.syvero.content.modular.audio.ContentAudioController;
import com.syvero.content.mutual.EventTrendsDelete;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.DebugLog;
import com.syvero.content.util.ErrorUtil;
import com.syvero.content.util.StringUtils;
import com.syvero.db.dao.entity.Feed;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The presenter is generic over AContentDetailView, but the view is held as IContentDetailView, so
 * calls that only AContentDetailView offers (like-button state, sticky header counts, getActivity)
 * are guarded by instanceof checks or casts. Subclasses supply the models, the binder factory,
 * share, top and essential actions, and the collection observable.
 */
public abstract class AContentDetailPresenter implements IContentDetailPresenter<AContentDetailView> {

    private static final String LOG_TAG = "AContentDetailPresenter";
    public static final int DEL_TOPIC_ERROR_CODE = 500001;
    public static final int DEL_FORUM_ERROR_CODE = 120003;
    public static final int DEL_TRENDS_ERROR_CODE = 120006;
    /**
     * 评论标记
     */
    private String mRecorderKey;
    /**
     * 点击某一条评论数据
     */
    private ContentCommentBean mCommentBean;
    /**
     * 评论请求码
     */
    private static final int REQUEST_COMMENTACTIVITY_CODE = 0x500;
    /**
     * [沟通内容]
     */
    protected IContentDetailView mContentDetailView;
    /**
     * [评论]presenter
     */
    protected AContentCommentPresenter detailCommentPresenter;
    /**
     * [评论]view
     */
    protected AContentCommentView detailCommentView;
    /**
     * [点赞]presenter
     */
    protected AContentLikePresenter detailLikePresenter;
    /**
     * [点赞]view
     */
    protected AContentLikeView detailLikeView;
    /**
     * [沟通内容]所有关联的feed集合
     */
    protected List<String> mFeeds = new ArrayList<>(20);
    /**
     * [沟通内容]详情output
     */
    protected ContentDetailOutput detailOutput;
    /**
     * [沟通内容]列表条目binder集合
     */
    protected List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
    /**
     * [沟通内容]所有关联的feed集合
     */
    protected HashMap<String, ContentFeed> mFeedHashMap = new HashMap<>(20);

    /**
     * [沟通内容]顶置
     */
    protected abstract void requestTop();

    /**
     * [沟通内容]精华
     */
    protected abstract void requestEssential();

    /**
     * [沟通内容]收藏
     */
    protected void requestCollection(@NonNull IContentDetailView iContentDetailView) {
    }

    /**
     * [沟通内容]分享
     */
    protected abstract void requestShare(@NonNull ImageView imageView);

    /**
     * 获取点赞的scene【与列表点赞scene对应】
     *
     * @return
     */
    protected abstract String getContentDetailLikeScene();

    /**
     * [沟通内容]举报参数
     */
    protected abstract HashMap<String, String> getReportParam();

    /**
     * [沟通内容]获取model
     *
     * @return
     */
    protected abstract IContentDetailModel getContentDetailModel();

    /**
     * 获取详情条目的binder工厂
     *
     * @return
     */
    protected abstract ContentDetailBinderFactory getContentDetailBinderFactory();

    /**
     * [评论] 获取评论数据层
     *
     * @return
     */
    protected abstract AContentCommentModel getContentDetailCommentModel();

    /**
     * [点赞] 获取点赞数据层
     *
     * @return
     */
    protected abstract IContentLikeModel getContentDetailLikeModel();

    /**
     * [收藏]  收藏类型
     * @return
     */
    protected abstract String getCollectionType();

    /**
     * [收藏] 获取collectionId
     * @return
     */
    protected abstract String getCollectionId();

    /**
     * 当前访问者的feedId
     */
    protected String feedId;
    /**
     * [沟通内容]关联标记
     */
    protected String trendsId;
    /**
     * [沟通内容]关联标记
     */
    protected String rssId;
    /**
     * 当前详情页的唯一标识
     */
    protected String presenterIdentification;
    /**
     * [沟通内容]默认拉取页数
     */
    protected String line = "20";
    /**
     * [沟通内容]下一页标记
     */
    protected String endId;
    /**
     * [沟通内容]前一页标记
     */
    protected String startId;
    /**
     * [评论]当前索引
     */
    private int currentCommentIndex = 0;
    /**
     * [赞]当前索引
     */
    private int currentLikeIndex = 0;
    /**
     * [Tab]当前索引
     */
    private int currentTabIndex = 0;
    /**
     * [Tab]进入界面最终到访位置
     */
    private int currentFirstVisitedIndex = 0;
    /**
     * 是否需要定位到 第几个位置
     */
    private int mMediaIndex;
    /**
     * [沟通内容]详情数据请求状态
     */
    protected DetailDataRequestStatus detailDataRequestStatus = DetailDataRequestStatus.INIT;
    /**
     * [评论]请求状态
     */
    protected DetailDataRequestStatus commentListDataRequestStatus = DetailDataRequestStatus.INIT;
    /**
     * [点赞]列表请求状态
     */
    protected DetailDataRequestStatus likeListDataRequestStatus = DetailDataRequestStatus.INIT;
    /**
     * feed数据请求状态
     */
    protected DetailDataRequestStatus feedListDataRequestStatus = DetailDataRequestStatus.INIT;
    /**
     * 请求Feed数据队列
     */
    protected ArrayList<DetailWaitingMatchingDataType> mRequestMatchingFeedList = new ArrayList<>(3);
    /**
     * 是否正在初始化详情
     */
    protected boolean isInitDetail = false;
    /**
     * 主页是否进行过有效的初始化
     */
    protected boolean reliability = false;
    /**
     * 详情是否已被删除
     */
    protected boolean detailDeleteStatus = false;
    /**
     * 当前Tab状态
     */
    protected ContentDetailTabStatus currentTabStatus = ContentDetailTabStatus.COMMENT;
    /**
     * 定义上报参数的条目数，
     */
    protected final int REPORT_PARAM_SIZE = 6;
    /**
     * 订阅管理
     */
    protected CompositeSubscription subscription;

    /**
     * A random UUID gives each presenter its own presenterIdentification. Voice rows are tagged
     * with it, and ContentAudioController is paused or destroyed by it, so audio is scoped to this
     * page instance.
     */
    public AContentDetailPresenter(@NonNull IContentDetailView contentDetailView, @NonNull String feedId,
                                   @NonNull String trendsId, @NonNull String rssId,
                                   @NonNull int mediaIndex, @NonNull boolean scrollToTab) {
        // If the view is null or rssId is empty, the constructor logs and returns at once. In that
        // case presenterIdentification, subscription and the ids keep their Java defaults.
        if (contentDetailView == null) {
            ContentLog.log_e(LOG_TAG, "param mContentDetailView must not be null");
            return;
        }
        if (TextUtils.isEmpty(rssId)) {
            ContentLog.log_e(LOG_TAG, "param rssId must not be null");
            return;
        }
        presenterIdentification = UUID.randomUUID().toString();
        this.mContentDetailView = contentDetailView;
        this.trendsId = trendsId;
        this.rssId = rssId;
        this.feedId = feedId;
        // An empty feedId is replaced by the default feed id. If the result is non-empty, it
        // becomes the first entry of mFeeds, so the visitor's own feed is part of every feed
        // fetch.
        if (TextUtils.isEmpty(this.feedId)) {
            this.feedId = FeedUtils.getDefaultFeedId();
        }
        if (!TextUtils.isEmpty(this.feedId)) {
            addFeedIds(this.feedId);
        }
        // Any index below -1 is clamped to -1. For example, -7 becomes -1, which synchroniseDetail
        // treats as "no scroll target" because it only scrolls when mMediaIndex is 0 or more.
        if (mediaIndex < -1) {
            mediaIndex = -1;
        }
        this.mMediaIndex = mediaIndex;
        this.scrollToTab = scrollToTab;
        // Every later request subscription is added to this composite, so one unsubscribe in
        // destroyPresenter cancels them all.
        subscription = new CompositeSubscription();
    }
    /**
     * When true, the first completed synchroniseDetail scrolls to the comment/like tab and asks to
     * open the comment editor. The flag is then cleared, so later rebuilds do not scroll again.
     */
    protected boolean scrollToTab;
    /**
     * [沟通内容]初始化界面数据
     * 1  有网&&界面已经显示
     * 3  初始化 详情 、赞 、feed 、评论【更新 Feed】
     * 5  判断、合成数据并update view
     */
    @Override
    public synchronized void initDetail() {
        // Without a network the method returns before setting isInitDetail, so a later call can
        // still start loading.
        if (!checkoutNetworkAvailable() && mContentDetailView != null) {
            mContentDetailView.showNetErrorView();
            return;
        }
        // This re-entry guard is cleared at the end of synchroniseDetail, or in synchroniseDetailFail
        // when any of the three requests fails, so a later initDetail can retry.
        if (isInitDetail) {
            // 初始化标志已经为true  则忽略本次执行
            return;
        }
        // The flag is set before any request goes out. Requests that finish early then cannot be
        // disturbed by a second initDetail resetting the statuses.
        isInitDetail = true;
        // Putting all four statuses back to INIT makes synchroniseFeed wait for fresh results from
        // this round instead of reusing earlier successes.
        resetData();
        if (mContentDetailView != null) {
            // The placeholder stays up until synchroniseDetail hides it once the feed step is
            // done.
            mContentDetailView.showPlaceHolder(true);
        }
        // The three requests are not chained. Their callbacks each call synchroniseFeed, and
        // whichever finishes last (with all three SUCCESS) triggers the feed fetch.
        requestDetail();
        requestCommentList();
        requestLikeList();
    }

    /**
     * Calling getDetailCommentPresenter and getContentDetailLikePresenter here creates them lazily
     * if needed, so resetting the lists also makes sure both sub-presenters exist before their
     * requests are sent.
     */
    protected void resetData() {
        detailDataRequestStatus = DetailDataRequestStatus.INIT;
        commentListDataRequestStatus = DetailDataRequestStatus.INIT;
        likeListDataRequestStatus = DetailDataRequestStatus.INIT;
        feedListDataRequestStatus = DetailDataRequestStatus.INIT;
        if (mContentDetailView != null) {
            mContentDetailView.resetCommentInput();
        }
        if (getDetailCommentPresenter() != null) {
            getDetailCommentPresenter().resetCommentList();
        }
        if (getContentDetailLikePresenter() != null) {
            getContentDetailLikePresenter().resetLikeList();
        }
    }

    /**
     * [评论]请求添加评论
     *
     * @param input
     */
    @Override
    public void requestAddComment(IContentCommentAddInput input) {
        // A null input is ignored. The actual network call and its result go through the comment
        // sub-presenter, whose callbacks are in getDetailCommentView.
        if (input == null || getDetailCommentPresenter() == null) {
            return;
        }
        getDetailCommentPresenter().requestAddComment(input);
    }

    /**
     * [评论]请求删除某条评论
     *
     * @param index     位置索引
     * @param commentId
     */
    @Override
    public void requestDelComment(int index, String commentId) {
        // 这里调用 删除评论接口
        if (index < 0) {
            return;
        }
        // The sub-presenter takes the arguments in the opposite order (commentId, then index). The
        // index is passed back later as positionInDetail in onCommentDelResponseSuccess.
        if (getDetailCommentPresenter() == null) {
            return;
        }
        getDetailCommentPresenter().requestDelComment(commentId, index);
    }

    /**
     * [点赞]请求点赞
     */
    @Override
    public void requestDoLike() {
        // When offline, doBeforeNetwork has already shown a prompt and updateLikeStatus has
        // reverted the like icon. Re-enabling the button lets the user tap again.
        if (!checkoutNetStatusBeforeLikeControl()) {
            if(mContentDetailView != null &&  mContentDetailView instanceof AContentDetailView){
                ((AContentDetailView)mContentDetailView).setLikeClickAble(true);
            }
            return;
        }
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        if (mContentDetailView != null) {
            // Loading stays visible until a callback in getContentDetailLikeView dismisses it, on
            // success or through dealWithErrorWithLikeAndComment on error.
            mContentDetailView.showLoading(true);
        }
        ContentLikeService.getInstance().requestDoLike(getContentDetailLikeView(), getContentDetailLikePresenter(),
                new ContentLikeInput(feedId, rssId),null);
    }

    /**
     * [点赞]请求取消点赞
     */
    @Override
    public void requestDislike() {
        // Works like requestDoLike, but goes through requestUndoLike. Its result arrives in
        // onUndoLikeResponseSuccess or onUndoLikeResponseError.
        if (!checkoutNetStatusBeforeLikeControl()) {
            if(mContentDetailView != null &&  mContentDetailView instanceof AContentDetailView){
                ((AContentDetailView)mContentDetailView).setLikeClickAble(true);
            }
            return;
        }
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        if (mContentDetailView != null) {
            mContentDetailView.showLoading(true);
        }
        ContentLikeService.getInstance().requestUndoLike(getContentDetailLikeView(), getContentDetailLikePresenter(),
                new ContentLikeInput(feedId, rssId),null);
    }

    /**
     * 点赞相关接口的网络设置和点赞UI-Control【检测网络】
     * @return
     */
    private boolean checkoutNetStatusBeforeLikeControl() {
        // Combines the network check with restoring the like UI: only when offline (and the view
        // is an AContentDetailView) is the like status redrawn.
        boolean isAvailable = doBeforeNetwork();
        if (!isAvailable && mContentDetailView != null &&  mContentDetailView instanceof AContentDetailView) {
            ((AContentDetailView)mContentDetailView).updateLikeStatus();
        }
        return isAvailable;
    }

    /**
     * [沟通内容]请求Feed信息
     */
    protected void requestFeed() {
        // mFeeds is sent as collected. addFeedIds does not de-duplicate, so an id such as the
        // visitor's can appear several times, and the request receives all of them.
        if (mFeeds == null) {
            return;
        }
        ContentFeedService.getInstance().obtainFeedList(mFeeds, false, new IContentFeedAdapter.OnFeedListResponseListener() {
            @Override
            public <T extends IContentFeed> void onFeedListResponse(@NonNull List<T> iContentFeed) {
                // The status is set before dispatching, so code that runs inside
                // onFeedListResponse already sees the outcome.
                feedListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                // The raw List cast passes the generic List<T> into the List<IContentFeed>
                // parameter. Every element is later cast to ContentFeed.
                AContentDetailPresenter.this.onFeedListResponse((List) iContentFeed);
            }

            @Override
            public void onError(@NonNull Exception e) {
                // On failure the page is still built from the feeds already cached, so the
                // placeholder is hidden and isInitDetail is cleared.
                feedListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                // An empty list still goes through onFeedListResponse. The queued fill steps then
                // use whatever is already in mFeedHashMap, and any author missing from it is shown
                // as anonymous.
                AContentDetailPresenter.this.onFeedListResponse(new ArrayList<IContentFeed>());
            }
        });
    }

    /**
     * [沟通内容]请求详情
     */
    protected void requestDetail() {
        if (TextUtils.isEmpty(rssId)) {
            return;
        }

        // The anonymous input reads rssId, feedId and trendsId when the model calls its getters,
        // not when it is created.
        IContentDetailInput iContentDetailInput = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return rssId;
            }
            @Override
            public String getFeedId() {
                return feedId;
            }
            @Override
            public String getTrendsId() {
                return trendsId;
            }
        };
        if (getContentDetailModel() == null) {
            return;
        }
        // The model returned by the subclass must be an AContentDetailModel, because requestDetail
        // is only reached through that cast. Work runs on the io scheduler and results arrive on
        // the main thread.
        Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDetail(iContentDetailInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentDetailOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail request marks the page deleted and shows the no-data
                        // view through synchroniseDetailFail. An RxError with errorCode -1 then
                        // replaces it with the network error view.
                        if (mContentDetailView != null) {
                            synchroniseDetailFail(DetailWaitingMatchingDataType.DETAIL);
                        }
                        detailDataRequestStatus = DetailDataRequestStatus.FAILURE;
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (error.errorCode == -1 && mContentDetailView != null) {
                                mContentDetailView.showNetErrorView();
                            }
                        }
                    }

                    @Override
                    public void onNext(ContentDetailOutput result) {
                        detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                        // A null result counts as deleted content (no-data view). synchroniseFeed
                        // is still called, so if comments and likes have also succeeded the feed
                        // step and the rebuild still run, with detailOutput unchanged.
                        if (result == null) {
                            checkDetailErrorStatus(null);
                            synchroniseFeed();
                            return;
                        }
                        // The visitor owns the content when the author's feed id equals the
                        // visitor's feed id. isBelongToMe is only ever set to true, never back to
                        // false.
                        if(TextUtils.equals(result.getFeedId(),feedId)){
                            isBelongToMe = true;
                        }

                        // The author's id is added so the feed fetch also returns the author's
                        // profile for the header row.
                        addFeedIds(result.getFeedId());
                        onDetailResponse(result);
                    }
                });
        // The local variable shadows the field. The field is null-checked because destroyPresenter
        // sets it to null, and a request started after that is not tracked.
        if(this.subscription != null) {
            this.subscription.add(subscription);
        }
    }

    protected boolean isBelongToMe = false;
    /**
     * [评论]请求评论列表【界面显示即请求】
     */
    @Override
    public void requestCommentList() {
        // Unlike most callers, this one does not null-check. getDetailCommentPresenter creates the
        // presenter on demand, so it never returns null here.
        getDetailCommentPresenter().requestCommentList();
    }

    /**
     * [赞]请求点赞列表
     */
    @Override
    public void requestLikeList() {
        if (TextUtils.isEmpty(rssId)) {
            return;
        }
        // The like sub-presenter reports through getContentDetailLikeView, whose
        // onLikeListResponseSuccess updates likeListDataRequestStatus.
        getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), rssId);
    }

    /**
     * [沟通内容]收藏
     */
    @Override
    public void requestCollections() {


    }

    /**
     * [沟通内容]举报
     */
    @Override
    public void requestReport() {
    }

    /**
     * [沟通内容]下拉刷新
     */
    @Override
    public void pullDownToRefresh() {
    }

    /**
     * [沟通内容]上拉加载
     */
    @Override
    public void pullUpToRefresh() {
        // Only the list of the active tab is paged. Its callbacks go through the same
        // queue-and-synchronise path, so the list is rebuilt after the new page's feeds arrive.
        if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
            if (getDetailCommentPresenter() != null) {
                getDetailCommentPresenter().requestCommentList();
            }
        } else if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            if (getContentDetailLikePresenter() != null) {
                getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), rssId);
            }
        }
    }

    /**
     * [沟通内容]处理结果feedList:为list填充fill信息对于UI层的Feed【outPut 不得刷新】
     *
     * @param iContentFeed
     */
    protected void onFeedListResponse(@NonNull List<IContentFeed> iContentFeed) {
        // Each returned feed is stored by its feed id. A later entry with the same id replaces the
        // earlier one, and entries from earlier fetches stay in the map.
        if (iContentFeed != null) {
            for (IContentFeed contentFeed : iContentFeed) {
                ContentFeed feed = (ContentFeed) contentFeed;
                mFeedHashMap.put(feed.getFeedId(), feed);
            }
            if (getContentDetailLikePresenter() != null) {
                // The like presenter is given the visitor's own feed. This may be null if that
                // feed was not returned.
                getContentDetailLikePresenter().setmContentFeed(mFeedHashMap.get(feedId));
            }
        }
        // Each queued type is filled at most once per response and then removed. A later feed
        // response only fills types that were queued again in the meantime.
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.DETAIL)) {
            matchingFillingAuthorFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.DETAIL);
        }
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.COMMENT)) {
            // 填充评论中的Feed信息
            matchingFillingCommentFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.COMMENT);
        }
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.LIKE)) {
            matchingFillingLikeFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.LIKE);
        }
        // This step runs even after a failed or empty feed fetch, so the placeholder is always
        // hidden once the feed step finishes.
        synchroniseDetail();
    }

    /**
     * [沟通内容]填充作者信息
     */
    protected void matchingFillingAuthorFeedInfo() {
        // The author's title can be replaced by the getAuthorTitle hook. An empty override falls
        // back to the raw title, and a null title becomes "".
        if (detailOutput != null) {
            ContentFeed createFeed = null;
            if (mFeedHashMap != null) {
                createFeed = mFeedHashMap.get(detailOutput.getFeedId());
            }
            if (createFeed != null) {
                String createFeedTitle = getAuthorTitle(createFeed.getTitle(), createFeed.getFeedId(), feedId);
                if (TextUtils.isEmpty(createFeedTitle)) {
                    createFeedTitle = createFeed.getTitle();
                }
                if (createFeedTitle == null) {
                    createFeedTitle = "";
                }
                createFeed.setTitle(createFeedTitle);
            } else {
                //TODO: 查询不到发布作者的处理方式，这里做成了匿名处理
                createFeed = new ContentFeed();
                createFeed.setFeedId(detailOutput.getFeedId());
                createFeed.setTitle("");
            }
            detailOutput.setFeed(createFeed);
        }
    }

    /**
     * [沟通内容]填充评论feed信息
     */
    protected void matchingFillingCommentFeedInfo() {
        // The list is read once into commentList, but the null check fetches it again from the
        // presenter. Both refer to the same presenter's list.
        List<ContentCommentBean> commentList = getDetailCommentPresenter().getCommentList();
        if (getDetailCommentPresenter().getCommentList() != null) {
            for (ContentCommentBean commentBean : commentList) {
                ContentFeed commentFeed = null;
                if (mFeedHashMap != null) {
                    commentFeed = mFeedHashMap.get(commentBean.getFeedId());
                }
                if (commentFeed != null) {
                    String feedTitle = getCommentTitle(commentFeed.getTitle(), commentFeed.getFeedId(), feedId);
                    if (TextUtils.isEmpty(feedTitle)) {
                        feedTitle = commentFeed.getTitle();
                    }
                    if (feedTitle == null) {
                        feedTitle = "";
                    }
                    commentBean.setRemarkName(feedTitle);
                } else {
                    //TODO: 查询不到发布评论作者的处理方式，这里做成了匿名处理
                    commentFeed = new ContentFeed();
                    commentFeed.setFeedId(commentBean.getFeedId());
                    String feedTitle = "";
                    if (mContentDetailView != null) {
                        feedTitle = ((AContentDetailView) mContentDetailView).getActivity().getString(R.string.content_feed_anonymity);
                    }
                    commentBean.setRemarkName(feedTitle);
                }
                commentBean.setFeed(commentFeed);

                // The reply target is filled the same way as the author, but only for comments
                // whose toFeedId is non-empty, which means replies.
                if (!TextUtils.isEmpty(commentBean.getToFeedId())) {
                    ContentFeed toCommentFeed = null;
                    if (mFeedHashMap != null) {
                        toCommentFeed = mFeedHashMap.get(commentBean.getToFeedId());
                    }
                    if (toCommentFeed != null) {
                        String toFeedTitle = getCommentTitle(toCommentFeed.getTitle(), toCommentFeed.getFeedId(), feedId);
                        if (TextUtils.isEmpty(toFeedTitle)) {
                            toFeedTitle = toCommentFeed.getTitle();
                        }
                        if (toFeedTitle == null) {
                            toFeedTitle = "";
                        }
                        commentBean.setToRemarkName(toFeedTitle);
                    } else {
                        //TODO: 查询不到评论作者的处理方式，这里做成了匿名处理
                        toCommentFeed = new ContentFeed();
                        toCommentFeed.setFeedId(commentBean.getToFeedId());
                        commentBean.setToRemarkName(mContentDetailView != null ? ((AContentDetailView) mContentDetailView).getActivity().getString(R.string.content_feed_anonymity) : "");
                    }
                    commentBean.setToFeed(toCommentFeed);
                }
            }
        }
    }

    /**
     * [沟通内容]填充点赞feed信息
     */
    protected void matchingFillingLikeFeedInfo() {
        // Like rows follow the same pattern, except that a missing feed leaves the remark name
        // empty instead of using the anonymity string.
        AContentLikePresenter likePresenter = getContentDetailLikePresenter();
        if (likePresenter != null) {
            List<ContentLikeBean> likeList = likePresenter.getLikeList();
            if (likeList != null) {
                for (ContentLikeBean likeBean : likeList) {
                    ContentFeed likeFeed = null;
                    if (mFeedHashMap != null) {
                        likeFeed = mFeedHashMap.get(likeBean.getFeedId());
                    }
                    if (likeFeed != null) {
                        String likeTitle = getLikeTitle(likeFeed.getTitle(), likeFeed.getFeedId(), feedId);
                        if (TextUtils.isEmpty(likeTitle)) {
                            likeTitle = likeFeed.getTitle();
                        }
                        if (likeTitle == null) {
                            likeTitle = "";
                        }
                        likeBean.setRemarkName(likeTitle);
                    } else {
                        //TODO: 查询不到点赞作者的处理方式，这里做成了匿名处理
                        likeFeed = new ContentFeed();
                        likeFeed.setFeedId(likeBean.getFeedId());
                        likeBean.setRemarkName("");
                    }
                    likeBean.setFeed(likeFeed);
                }
            }
        }
    }

    /**
     * The list works as a set: the same type is never queued twice, however many callbacks arrive
     * before the feed response.
     */
    protected void queuingMatchingForFeedInfo(DetailWaitingMatchingDataType type) {
        if (!mRequestMatchingFeedList.contains(type)) {
            mRequestMatchingFeedList.add(type);
        }
    }

    /**
     * [沟通内容]处理详情结果
     *
     * @param iContentDetailOutput
     */
    protected void onDetailResponse(@NonNull ContentDetailOutput iContentDetailOutput) {
        // The status check runs first, so a null or deleted detail is shown even though the null
        // branch below only logs.
        checkDetailErrorStatus(iContentDetailOutput);
        if (iContentDetailOutput != null) {
            detailOutput = iContentDetailOutput;
            // The detail is stored before the feed step, so matchingFillingAuthorFeedInfo can
            // attach the author's feed to it.
            queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.DETAIL);
            synchroniseFeed();
        } else {
            ContentLog.log_e(LOG_TAG, "param iContentDetailOutput can not be null");
        }

    }

    /**
     * 根据详情状态更新界面
     *
     * @param iContentDetailOutput
     */
    protected void checkDetailErrorStatus(ContentDetailOutput iContentDetailOutput) {
        if (mContentDetailView == null) {
            return;
        }
        if (iContentDetailOutput == null) {
            detailDeleteStatus = true;
            mContentDetailView.showNoDataView();
            return;
        }
        // Status "0" or "2" marks the content deleted and shows no-data. "10" shows the version
        // error view, and "1" shows the right menu button. Any other value leaves the view as it
        // is.
        String status = iContentDetailOutput.getStatus();
        switch (status) {
            case "0":
                detailDeleteStatus = true;
                mContentDetailView.showNoDataView();
                break;
            case "2":
                detailDeleteStatus = true;
                mContentDetailView.showNoDataView();
                break;
            case "10":
                mContentDetailView.showErrorVersionView();
                break;
            case "1":
                // 正常
                if (mContentDetailView != null) {
                    mContentDetailView.setRightMenuBtnVisibility(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * [沟通内容]详情、评论、点赞均请求成功后请求Feed信息
     */
    protected void synchroniseFeed() {
        // All three statuses must be SUCCESS. After a FAILURE, the feed fetch and the rebuild do
        // not happen until the next initDetail resets them.
        if (detailDataRequestStatus == DetailDataRequestStatus.SUCCESS
                && commentListDataRequestStatus == DetailDataRequestStatus.SUCCESS
                && likeListDataRequestStatus == DetailDataRequestStatus.SUCCESS && getExtraJudgment()) {
            // reliability stays true after the first time all three requests succeed.
            // isReliability exposes it to callers.
            reliability = true;
            requestFeed();
        }
    }

    /**
     * A hook for subclasses to hold back the feed fetch until some extra condition is met. The
     * default adds no condition.
     */
    protected boolean getExtraJudgment() {
        return true;
    }

    /**
     * [沟通内容]合成列表数据并刷新界面
     */
    protected synchronized void synchroniseDetail() {
        // Without a binder factory the list is not rebuilt, but the placeholder is still hidden
        // and isInitDetail still cleared below. The tab binder is the last of the base binders, so
        // currentTabIndex is its position. For example, header + 3 body rows + divider + tab = 6
        // rows, so the index is 5.
        if (getContentDetailBinderFactory() != null) {
            detailBinders.clear();
            // 以下方法需子类传入
            detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailBinders(detailOutput)));
            // 设置任意条目的通知 ，默认为 TAB
            currentTabIndex = detailBinders.size() - 1;
            // 获取是否有TitleBinder
            boolean isHasTitleBinder = getIsHasTiTleBinder(detailBinders);
            // A title row shifts any media index of 1 or more down by one. For example, index 2
            // becomes 3. Index 0 and -1 stay unchanged.
            if(isHasTitleBinder && mMediaIndex >= 1){
                mMediaIndex ++;
            }
            // 赞 、评论数数量 Tab Count
            notifyStickyHeaderViewCountChange();
            // Only the active tab's rows go after the tab binder. Switching tabs therefore needs a
            // full rebuild (tabToCommentClick or tabToLikeTabClick).
            if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
                detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailCommentBinders()));

            }
            if (currentTabStatus == ContentDetailTabStatus.LIKE) {
                detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailLikeBinders()));
            }
            if (mContentDetailView != null) {
                mContentDetailView.bindDetailToView(detailBinders);
                // The scroll and the voice auto-play happen once. mMediaIndex is then set to -1,
                // so later rebuilds, such as after a new comment, keep the user's position.
                if(mMediaIndex >= 0){
                    mContentDetailView.scrollToTargetView(mMediaIndex);
                    triggerMediaControl(mMediaIndex);
                    mMediaIndex = -1;
                }
                if(scrollToTab){
                    mContentDetailView.scrollToTabView(currentTabIndex);
                    // Passes isFromList=true, so the editor opens only when there are no comments
                    // yet (see openCommentEditActivity).
                    openCommentEditActivity(null,null,true);
                    scrollToTab = false;
                }
                // The comment input is set up with the visitor's feed, which is null if it was not
                // among the fetched feeds.
                mContentDetailView.initCommentInput(mFeedHashMap.get(feedId));
            }
        }
        if (mContentDetailView != null) {
            mContentDetailView.showPlaceHolder(false);
        }
        isInitDetail = false;
    }


    /**
     * The order is fixed: author header, body rows, divider, then tab. Any part whose binder is
     * null is left out. The method returns null only when there is no factory, and nonNullList in
     * synchroniseDetail covers that case.
     */
    protected List<AContentDetailBinder> buildContentDetailBinders(ContentDetailOutput detailOutput) {
        List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        if (binderFactory == null) {
            return null;
        }
        // 作者信息
        AContentDetailBinder contentDetailHeaderBinder = createBinderContentDetailHeader(detailOutput, binderFactory);
        if (contentDetailHeaderBinder != null) {
            detailBinders.add(contentDetailHeaderBinder);
        }
        // 详情数据
        List<AContentDetailBinder> bodyBinders = createBinderContentDetailBody(detailOutput, binderFactory);
        if (bodyBinders != null && bodyBinders.size() > 0) {
            detailBinders.addAll(bodyBinders);
        }
        // 评赞tab 分割线
        AContentDetailBinder contentDetailDivisionBinder = createBinderContentDetailDivision(binderFactory);
        if (contentDetailDivisionBinder != null) {
            detailBinders.add(contentDetailDivisionBinder);
        }
        // 评赞tab
        AContentDetailBinder contentDetailTabBinder = createBinderContentTabBean(binderFactory);
        if (contentDetailTabBinder != null) {
            detailBinders.add(contentDetailTabBinder);
        }

        return detailBinders;
    }

    /**
     * 暂定显示头像，昵称，发布时间
     *
     * @param
     * @return
     */
    protected AContentDetailBinder createBinderContentDetailHeader(ContentDetailOutput detailOutput, ContentDetailBinderFactory binderFactory) {
        AContentDetailBinder binder = null;
        // The header is built only after matchingFillingAuthorFeedInfo has attached a feed. Before
        // the feed step, or with a null detail, there is no header row.
        if (detailOutput == null || detailOutput.getFeed() == null || binderFactory == null) {
            return binder;
        }
        ContentDetailFeedBean detailFeedBean = new ContentDetailFeedBean();
        ContentFeed feed = detailOutput.getFeed();
        detailFeedBean.setTitle(feed.getTitle());
        detailFeedBean.setSubtitle(feed.getSubtitle());
        detailFeedBean.setAvatarId(feed.getAvatarId());

        detailFeedBean.setFeedId(detailOutput.getFeedId());

        String timeStr = detailOutput.getCreateTime();
        Long timeLong = 0L;
        // Only all-digit strings are parsed. For example, "12345" becomes 12345L, while "12a5" or
        // an empty string leaves the time at 0.
        if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
            timeLong = Long.parseLong(timeStr);
        }
        detailFeedBean.setCreateTime(timeLong);
        binder = binderFactory.createBinder(detailFeedBean);
        return binder;
    }

    /**
     * body:content
     */
    protected List<AContentDetailBinder> createBinderContentDetailBody(ContentDetailOutput detailOutput, ContentDetailBinderFactory binderFactory) {
        if (detailOutput == null || binderFactory == null) {
            return null;
        }
        List<AContentDetailBinder> list = new ArrayList<>(20);
        // Type-4 beans are tagged with presenterIdentification, which links their playback to this
        // page in ContentAudioController.
        List<IContentDetailItemBean> iContentDetailItemBeen = detailOutput.convertBean();
        for (IContentDetailItemBean contentDetailItemBean : iContentDetailItemBeen) {
            // 4: 语音条目
            if (contentDetailItemBean != null && contentDetailItemBean.getType() == 4) {
                ((ContentDetailVoiceBean) contentDetailItemBean).setScreenIdentification(presenterIdentification);
            }
            // Beans the factory has no binder for give null and are skipped, so the body may have
            // fewer rows than beans.
            AContentDetailBinder binder = binderFactory.createBinder(contentDetailItemBean);
            if (binder != null) {
                list.add(binder);
            }
        }
        return list;
    }

    protected AContentDetailBinder createBinderContentDetailDivision(ContentDetailBinderFactory binderFactory) {
        AContentDetailBinder binder = null;
        if (binderFactory != null) {
            ContentDivisionItemBean divisionItemBean = new ContentDivisionItemBean();
            binder = binderFactory.createBinder(divisionItemBean);
        }
        return binder;
    }

    protected AContentDetailBinder createBinderContentTabBean(ContentDetailBinderFactory binderFactory) {
        AContentDetailBinder binder = null;
        if (binderFactory != null) {
            ContentDetailTabBean tabBean = new ContentDetailTabBean();
            tabBean.setTabStatus(currentTabStatus);
            // The counts come from the sub-presenters at build time. updateTabNumUi later changes
            // them in place without a rebuild.
            tabBean.setCommentCount(getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount());
            tabBean.setLikeCount(getContentDetailLikePresenter() != null ? getContentDetailLikePresenter().getLikeCount() : 0);
            binder = binderFactory.createBinder(tabBean);
        }
        return binder;
    }

    /**
     * 构造评论列表
     *
     * @return
     */
    private List<AContentDetailBinder> buildContentDetailCommentBinders() {
        List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        // 特殊处理 list 为null的处理方式
        if (getDetailCommentPresenter() != null && CommonUtils.nonNullList(getDetailCommentPresenter().getCommentList()).size() > 0) {
            for (ContentCommentBean commentBean : getDetailCommentPresenter().getCommentList()) {
                ContentDetailCommentBean detailCommentBean = new ContentDetailCommentBean(commentBean);
                AContentDetailBinder commentBinder = binderFactory.createBinder(detailCommentBean);
                detailBinders.add(commentBinder);
            }
        } else {
            ContentDetailCommentEmptyBean commentBean = new ContentDetailCommentEmptyBean();
            AContentDetailBinder emptyCommentBinder = binderFactory.createBinder(commentBean);
            detailBinders.add(emptyCommentBinder);
        }
        // A footer as tall as the screen (ScreenUtil.heightPixels) is always appended, so even a
        // short list can scroll the tab row to the top.
        detailBinders.add(buildComentAndLikeFootEmptyBinder(binderFactory, detailBinders.size()));
        return detailBinders;
    }

    /**
     * 构造点赞列表
     */
    private List<AContentDetailBinder> buildContentDetailLikeBinders() {
        List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        AContentLikePresenter likePresenter = getContentDetailLikePresenter();
        // Same layout as the comment list: one row per like or an empty-state row, then the
        // full-height footer.
        if (likePresenter != null && CommonUtils.nonNullList(likePresenter.getLikeList()).size() > 0) {
            List<ContentLikeBean> likeList = likePresenter.getLikeList();
            for (ContentLikeBean likeBean : likeList) {
                AContentDetailBinder likeBinder = binderFactory.createBinder(new ContentDetailLikeBean(likeBean));
                detailBinders.add(likeBinder);
            }
        } else {
            // 特殊处理 list 为null的处理方式
            ContentDetailLikeEmptyBean commentBean = new ContentDetailLikeEmptyBean();
            AContentDetailBinder emptyCommentBinder = binderFactory.createBinder(commentBean);
            detailBinders.add(emptyCommentBinder);
        }
        detailBinders.add(buildComentAndLikeFootEmptyBinder(binderFactory, detailBinders.size()));
        return detailBinders;
    }


    /**
     * Without a comment presenter or a network connection, nothing is sent and no loading is
     * shown.
     */
    public void readyAddCommentInput(String commentMsg, String commentImg) {
        if (getDetailCommentPresenter() == null || !doBeforeNetwork()) {
            return;
        }
        String content = commentMsg;
        String picture = commentImg;
        // mCommentBean was stored by openCommentEditActivity. A null bean means a top-level
        // comment, so the reply ids are empty strings.
        String toCommentId = mCommentBean == null ? "" : mCommentBean.getCommentId();
        String toFeedId = mCommentBean == null ? "" : mCommentBean.getFeedId();
        if (mContentDetailView != null) {
            mContentDetailView.showLoading(true);
        }
        // Building the input is asynchronous, and the result arrives through
        // getContentCommentBuildAddInput. Subclasses can override that getter to change what
        // happens after the input is built.
        getDetailCommentPresenter().buildAddCommentInput(content, feedId, picture, rssId, toCommentId, toFeedId,
                getContentCommentBuildAddInput());
    }

    /**
     * 评论参数构建结束 跳转发布评论的操作
     *
     * @return
     */
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        return mContentCommentBuildAddInput;
    }

    /**
     * On success, the built input goes straight to requestAddComment. On failure, only the loading
     * indicator is dismissed, and the draft saved by onAcitivtyResult stays in
     * CommentInputRecorder.
     */
    private IContentCommentBuildAddInput mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
        @Override
        public void buildSuccess(IContentCommentAddInput input) {
            requestAddComment(input);
        }

        @Override
        public void buildFalure(Throwable e) {
            if (mContentDetailView != null) {
                mContentDetailView.dismissLoading();
            }
        }
    };

    /**
     * 界面元素进入界面过早执行FocusedControl 会导致初始化异常
     */
    protected final int DELAY_FOCUS_MEDIA_PLAY = 600;

    /**
     * Only a voice row at a valid index starts playback, and it starts after
     * DELAY_FOCUS_MEDIA_PLAY (600 ms) on ThreadPool. For example, with 6 rows, index 6 or -1 does
     * nothing.
     */
    private void triggerMediaControl(int mediaPosition) {
        if (detailBinders.size() > mediaPosition && mediaPosition >= 0) {
            AContentDetailBinder detailBinder = detailBinders.get(mediaPosition);
            if (detailBinder instanceof ContentDetailVoiceBinder) {
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ContentDetailVoiceBinder) detailBinder).startVoicePlay();
                    }
                }, DELAY_FOCUS_MEDIA_PLAY);
            }
        }
    }

    private AContentDetailBinder buildComentAndLikeFootEmptyBinder(ContentDetailBinderFactory binderFactory, int count) {
        if (binderFactory == null) {
            return null;
        }
        // 在大于1个元素的情况下，享用考虑v层如何处理
        ContentDetailFooterEmptyBean emptyBean = new ContentDetailFooterEmptyBean();
        // The footer's height is the full screen height in pixels, whatever the count is.
        emptyBean.setEmptyHeight(ScreenUtil.heightPixels);
        return binderFactory.createBinder(emptyBean);
    }

    protected void synchroniseDetailFail(DetailWaitingMatchingDataType detailWattingMatchingDataType) {
        // Clearing isInitDetail lets a later initDetail retry. Only a DETAIL failure changes the
        // page (deleted flag and no-data view); COMMENT and LIKE failures just clear the flag.
        isInitDetail = false;
        switch (detailWattingMatchingDataType) {
            case DETAIL:
                if (mContentDetailView != null) {
                    detailDeleteStatus = true;
                    mContentDetailView.showNoDataView();
                }
                break;
        }
    }
    @Override
    public void requestDelete(){
        // Deleting needs both the visitor's feedId and rssId. The input object has the same shape
        // as the one in requestDetail.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }

        IContentDetailInput iContentDetailInput = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return rssId;
            }
            @Override
            public String getFeedId() {
                return feedId;
            }
            @Override
            public String getTrendsId() {
                return trendsId;
            }
        };
        // doBeforeNetwork shows the offline prompt itself, so this return needs no further
        // feedback.
        if (getContentDetailModel() == null || !doBeforeNetwork()) {
            return;
        }

        Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDelete(iContentDetailInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentDetailOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mContentDetailView != null) {
                            // A transport error reaches the view wrapped in an Exception, and the
                            // content is marked as not deleted.
                            mContentDetailView.onDetailDeleteFailure(new Exception(e));
                        }
                        detailDeleteStatus = false;
                    }

                    @Override
                    public void onNext(ContentDetailOutput result) {
                        // Deletion succeeds only with status "1". Any other status is passed to
                        // onDetailDeleteFailure as the exception message. A null result calls
                        // neither view method.
                        detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                        if (result == null) {
                            return;
                        }
                        if(TextUtils.equals(result.getStatus(),"1")){
                            detailDeleteStatus = true;
                            mContentDetailView.onDetailDeleteSuccess();
                        }else{
                            detailDeleteStatus = false;
                            mContentDetailView.onDetailDeleteFailure(new Exception(result.getStatus()));
                        }

                    }
                });
        if(this.subscription != null) {
            this.subscription.add(subscription);
        }
    }
    /**
     * 数据请求队列
     */
    public enum DetailWaitingMatchingDataType {
        /**
         * The values name the three results whose authors need feed names filled in. The queue in
         * mRequestMatchingFeedList holds each at most once.
         */
        DETAIL(0),
        COMMENT(1),
        LIKE(2);

        private int type;

        DetailWaitingMatchingDataType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return type;
        }
    }

    /**
     * 数据请求情况的状态码
     */
    public enum DetailDataRequestStatus {
        /**
         * INIT is the state after resetData. synchroniseFeed requires SUCCESS for all three, and
         * FAILURE blocks it until the next reset.
         */
        INIT(0),
        SUCCESS(1),
        FAILURE(-1);
        private int status;

        DetailDataRequestStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Updates the counts in the existing tab bean and refreshes that single row, without
     * rebuilding the list. It relies on currentTabIndex from the last synchroniseDetail still
     * pointing at the tab binder.
     */
    private void updateTabNumUi() {
        if (detailBinders.size() > currentTabIndex) {
            AContentDetailBinder aContentDetailBinder = detailBinders.get(currentTabIndex);
            if (aContentDetailBinder instanceof ContentDetailTabBinder) {
                ContentDetailTabBean tabBean = (ContentDetailTabBean) aContentDetailBinder.getItemBean();
                int commentCount = getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
                int likeCount = getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
                tabBean.setCommentCount(commentCount);
                tabBean.setLikeCount(likeCount);
                if (mContentDetailView != null) {
                    mContentDetailView.notifyItemChange(currentTabIndex);
                    notifyStickyHeaderViewCountChange();
                }
            }
        }
    }
    /**
     * Sends the same counts to the sticky header copy of the tab, so it matches the in-list tab
     * row.
     */
    private void notifyStickyHeaderViewCountChange(){
        int commentCount = getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
        int likeCount = getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
        if(mContentDetailView != null &&  mContentDetailView instanceof AContentDetailView){
            ((AContentDetailView)mContentDetailView).notifyStickyHeaderView(commentCount,likeCount);
        }
    }

    /**
     * 更新指定状态
     *
     * @param position
     * @param selectedStatus
     */
    protected void notifyTabItemBinder(int position, ContentDetailTabStatus selectedStatus) {
        // Position 0 is never treated as a tab. After the status change the whole list is rebuilt
        // through the tab click handlers.
        if (detailBinders.size() > position && position > 0) {
            AContentDetailBinder contentDetailBinder = detailBinders.get(position);
            if (contentDetailBinder != null && contentDetailBinder instanceof ContentDetailTabBinder) {
                ((ContentDetailTabBean) contentDetailBinder.getItemBean()).setTabStatus(selectedStatus);
                if (mContentDetailView != null) {
                    mContentDetailView.notifyItemChange(position);
                    switch (selectedStatus) {
                        case LIKE:
                            tabToLikeTabClick(mContentDetailView);
                            break;
                        case COMMENT:
                            tabToCommentClick(mContentDetailView);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 打开评论编辑界面
     *
     * @param bean
     */
    public void openCommentEditActivity(@Nullable ContentCommentBean bean,@Nullable  String scrollTag,boolean isFromList) {
        // A deleted page never opens the editor. The bean is stored even if the view is missing,
        // so it can still act as the reply target.
        if (detailDeleteStatus) {
            return;
        }
        mCommentBean = bean;
        if (mContentDetailView == null) {
            return;
        }
        Feed sendCommentFeed = mFeedHashMap.get(feedId);
        // Without the visitor's own feed the comment cannot be sent as anyone. Subclasses handle
        // this through openCommentEditActivityWithNoFeed, which by default only logs.
        if (sendCommentFeed == null) {
            openCommentEditActivityWithNoFeed(isFromList);
            return;
        }
        // The automatic open after loading (isFromList) happens only when the comment list is
        // empty. An explicit tap passes false and always opens.
        if (isFromList && getDetailCommentPresenter() != null &&
                getDetailCommentPresenter().getCommentCount() > 0) {
            return;
        }
        String commentHint;
        String commentMsg = null;
        String commentImg = null;
        // A reply whose author feed has been filled shows a "reply to <remark name>" hint.
        // Otherwise the generic comment hint is used.
        if (mCommentBean == null || mCommentBean.getFeed() == null) {
            commentHint = AppContextUtils.getAppContext().getString(R.string.content_comment_hint);
        } else {
            commentHint = String.format(AppContextUtils.getAppContext().getString(R.string.content_details_keyboard_format_replyto),
                    mCommentBean.getRemarkName());
        }
        // Drafts are stored per key: the visitor feedId plus rssId for a top-level comment, or
        // plus the commentId for a reply. Each target therefore restores its own unsent text and
        // image.
        if (bean == null) {
            mRecorderKey = feedId + rssId;
        } else {
            mRecorderKey = feedId + bean.getCommentId();
        }
        // A saved draft pre-fills the editor. onAcitivtyResult saves it again under the same
        // mRecorderKey.
        Pair<String, String> pair = getCommentByRecorder(mRecorderKey);
        if (pair != null) {
            commentMsg = pair.first;
            commentImg = pair.second;
        }

        mContentDetailView.openCommentEditActivity(REQUEST_COMMENTACTIVITY_CODE,sendCommentFeed, commentHint, commentMsg, commentImg,scrollTag);
    }

    /**
     * 打开评论界面时当前用户feed不存在的回调
     */
    protected void openCommentEditActivityWithNoFeed(boolean isFromList) {
        ContentLog.log_d(LOG_TAG, "openCommentEditActivityWithNoFeed sendFeed is null");
    }

    protected void tabToCommentClick(@NonNull IContentDetailView iContentDetailView) {
        // The status is set before the rebuild, so synchroniseDetail appends the comment rows
        // instead of the like rows.
        currentTabStatus = ContentDetailTabStatus.COMMENT;
        synchroniseDetail();
        if (iContentDetailView != null) {
            iContentDetailView.onTabToCommentListView(computeTabChangeScrollIndex(currentCommentIndex));
        }
    }

    protected void tabToLikeTabClick(@NonNull IContentDetailView iContentDetailView) {
        currentTabStatus = ContentDetailTabStatus.LIKE;
        synchroniseDetail();
        if (iContentDetailView != null) {
            iContentDetailView.onTabToLikeListView(computeTabChangeScrollIndex(currentLikeIndex));
        }
    }

    /**
     * 计算Tab滚动到某个位置
     *
     * @param targetIndex
     * @return
     */
    private int computeTabChangeScrollIndex(int targetIndex) {
        // If the user is at or above the tab (first visible index at most currentTabIndex), -1 is
        // returned and nothing scrolls. Otherwise the saved position is used, but never above the
        // tab. For example, with the tab at 5 and first visible 8, a saved index 3 becomes 5,
        // while 9 stays 9.
        if (currentFirstVisitedIndex <= currentTabIndex) {
            targetIndex = -1;
        } else {
            if (targetIndex <= currentTabIndex) {
                targetIndex = currentTabIndex;
            }
        }
        return targetIndex;
    }

    protected int getCommentNum() {
        return getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
    }

    public boolean getLikeStatus() {
        boolean isDoLike = false;
        if (getContentDetailLikePresenter() != null) {
            isDoLike = getContentDetailLikePresenter().containFeedId(feedId);
        }
        return isDoLike;
    }


    protected int getLikeNum() {
        return getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
    }

    /**
     * The first visible index is stored overall and for the active tab, so switching back restores
     * each tab's own position. Negative values are ignored.
     */
    public void onScrollingIndex(int currentIndex) {
        if (currentIndex >= 0) {
            currentFirstVisitedIndex = currentIndex;
            if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
                currentCommentIndex = currentIndex;
            } else if (currentTabStatus == ContentDetailTabStatus.LIKE) {
                currentLikeIndex = currentIndex;
            }
        }
    }

    //======================================================================================================================
    //=============================================   评赞相关逻辑   开始    ================================================
    //======================================================================================================================

    protected AContentCommentPresenter getDetailCommentPresenter() {
        // Created on first use and bound to rssId. The comment model is supplied by the subclass's
        // getContentDetailCommentModel.
        if (detailCommentPresenter == null) {
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, null) {
                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return getContentDetailCommentModel();
                }
            };
        }
        return detailCommentPresenter;
    }

    protected AContentCommentView getDetailCommentView() {
        if (detailCommentView == null) {
            // The comment callbacks are where comment results join the detail pipeline: list loads
            // feed into synchroniseFeed, and adds or deletes trigger reloads or rebuilds.
            detailCommentView = new AContentCommentView() {
                @Override
                public void onCommentListResponseSuccess(IContentCommentListOutput out) {
                    super.onCommentListResponseSuccess(out);
                    // Authors and reply targets of the loaded comments are added to mFeeds, so
                    // their names can be filled in once the feed fetch runs.
                    commentListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    // 评论列表之外的数据
                    if (out != null && out.getCommentList() != null) {
                        for (IContentCommentAddInput commentBean : out.getCommentList()) {
                            if (commentBean != null) {
                                addFeedIds(commentBean.getFeedId());
                                addFeedIds(commentBean.getToFeedId());
                            }
                        }

                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.COMMENT);
                    synchroniseFeed();
                }

                @Override
                public void onCommentListResponseFailure(Throwable e) {
                    super.onCommentListResponseFailure(e);
                    if (mContentDetailView != null) {
                        synchroniseDetailFail(DetailWaitingMatchingDataType.COMMENT);
                    }
                    commentListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                }

                @Override
                public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E out) {
                    super.onCommentAddResponseSuccess(out);
                    if (mContentDetailView != null) {
                        mContentDetailView.dismissLoading();
                    }
                    // After a successful add, the draft for mRecorderKey is removed and the list
                    // reloaded from scratch. COMMENT is queued so the new authors get names. The
                    // rebuild only happens if synchroniseFeed still finds all three statuses
                    // SUCCESS.
                    cleanComment(mRecorderKey);
                    if (getDetailCommentPresenter() != null) {
                        getDetailCommentPresenter().resetCommentList();
                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.COMMENT);
                    requestCommentList();
                    // Runs right after the reload is requested, not after it finishes. By default
                    // it scrolls to the tab position from the last rebuild.
                    afterAddCommentSuccess();
                }

                @Override
                public void onCommentAddResponseFailure(Throwable e) {
                    super.onCommentAddResponseFailure(e);
                    dealWithErrorWithLikeAndComment(e);
                }

                @Override
                public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E out, int positionInDetail) {
                    super.onCommentDelResponseSuccess(out, positionInDetail);
                    // A deletion only rebuilds when the comment tab is showing. On the like tab,
                    // comment rows are not in the list.
                    if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
                        synchroniseDetail();
                    }
                }

                @Override
                public void onCommentDelResponseFailure(Throwable e) {
                    super.onCommentDelResponseFailure(e);
                    dealWithErrorWithLikeAndComment(e);
                }
            };
        }
        return detailCommentView;
    }

    /**
     * 添加评论完成后需要处理的事情
     */
    protected void afterAddCommentSuccess() {
        if (mContentDetailView != null) {
            mContentDetailView.scrollToTabView(currentTabIndex);
        }
    }

    /**
     * Shared error handler for likes, comments and collections. It dismisses loading and shows the
     * error message. If ErrorUtil reports that the target no longer exists, the page is marked
     * deleted and closed.
     */
    private void dealWithErrorWithLikeAndComment(Throwable e) {
        if (mContentDetailView != null) {
            mContentDetailView.dismissLoading();
        }
        ErrorUtil.NetWorkErrorResult errorResult = getNetWorkErrorResult(e);
        if (errorResult != null) {
            ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
            if (errorResult.notExists()) {
                // forum top 已经被删除
                detailDeleteStatus = true;
                finishSelf();
            }
        }
    }

    protected ErrorUtil.NetWorkErrorResult getNetWorkErrorResult(Throwable e) {
        return ErrorUtil.getErrorResult(e);
    }

    /**
     * 子类可根据需求重写此方法
     */
    protected void finishSelf() {
        // Closes the page by calling the host Activity's onBackPressed. Subclasses may override
        // this.
        if(mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
            ((AContentDetailView) mContentDetailView).getActivity().onBackPressed();
        }
    }

    /**
     * 接收删除的关联总线
     *
     * @param eventTrendsDelete
     */
    public void receiveShareErrorBus(EventTrendsDelete eventTrendsDelete) {
        // The page is closed only when the event's rssId matches this page's rssId.
        if (eventTrendsDelete != null && TextUtils.equals(eventTrendsDelete.getRssId(), rssId)) {
            detailDeleteStatus = true;
            finishSelf();
        }
    }

    protected AContentLikePresenter getContentDetailLikePresenter() {
        if (detailLikePresenter == null) {
            // Created on first use. The like model comes from the subclass's
            // getContentDetailLikeModel.
            detailLikePresenter = new AContentLikePresenter() {
                @Override
                public IContentLikeModel getLikeModel() {
                    return getContentDetailLikeModel();
                }
            };
        }
        return detailLikePresenter;
    }

    protected AContentLikeView getContentDetailLikeView() {
        if (detailLikeView == null) {
            detailLikeView = new AContentLikeView() {
                @Override
                public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T t, @NonNull O o, int listCount) {
                    super.onDoLikeResponseSuccess(t, o, listCount);
                    if (mContentDetailView != null) {
                        mContentDetailView.dismissLoading();
                        // After a like, either the like tab is rebuilt or only the counts are
                        // refreshed (see updateLikeList). The button is re-enabled in both cases.
                        updateLikeList(o, listCount, true);
                        if(mContentDetailView instanceof AContentDetailView){
                            ((AContentDetailView)mContentDetailView).setLikeClickAble(true);
                        }
                    }
                }

                @Override
                public void onDoLikeResponseError(Throwable e) {
                    super.onDoLikeResponseError(e);
                    dealWithErrorWithLikeAndComment(e);
                    // After a like error, the icon is reverted to the stored status and the button
                    // re-enabled, so the user can retry.
                    if(mContentDetailView != null &&  mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).updateLikeStatus();
                        ((AContentDetailView)mContentDetailView).setLikeClickAble(true);
                    }

                }

                @Override
                public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T t, int listCount) {
                    super.onUndoLikeResponseSuccess(t, listCount);
                    if (mContentDetailView != null) {
                        mContentDetailView.dismissLoading();
                    }
                    // Unlike the like path, the list update here runs even with a null view.
                    // updateLikeList and synchroniseDetail handle that case.
                    updateLikeList(null, listCount, false);
                    if(mContentDetailView instanceof AContentDetailView){
                        ((AContentDetailView)mContentDetailView).setLikeClickAble(true);
                    }

                }

                @Override
                public void onUndoLikeResponseError(Throwable e) {
                    super.onUndoLikeResponseError(e);
                    dealWithErrorWithLikeAndComment(e);
                    if(mContentDetailView != null &&  mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).updateLikeStatus();
                        ((AContentDetailView)mContentDetailView).setLikeClickAble(true);
                    }

                }

                @Override
                public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T tList) {
                    super.onLikeListResponseSuccess(tList);
                    // Likers' feed ids are added to mFeeds and LIKE is queued, the same way
                    // comments are, so their names are filled in before the rebuild.
                    likeListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    if (tList != null && tList.getLikeList() != null) {
                        for (IContentLikeBean likeBean : tList.getLikeList()) {
                            if (likeBean != null) {
                                addFeedIds(likeBean.getFeedId());
                            }
                        }
                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.LIKE);
                    synchroniseFeed();
                }

                @Override
                public void onLikeListResponseError(Throwable e) {
                    if (mContentDetailView != null) {
                        // A like list failure only clears isInitDetail. The page keeps the
                        // placeholder state until some other path hides it.
                        synchroniseDetailFail(DetailWaitingMatchingDataType.LIKE);
                    }
                    likeListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                }
            };
        }
        return detailLikeView;
    }

    private void updateLikeList(IContentLikeBean iContentLikeBean, int likeListCount, boolean isAdd) {
        // The like rows are rebuilt only while the like tab is visible. Otherwise only the tab
        // counts change.
        if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            synchroniseDetail();
        } else {
            updateTabNumUi();
        }
    }
    //======================================================================================================================
    //=============================================   评赞相关逻辑   结束    ================================================
    //======================================================================================================================
    //======================================================================================================================
    //=============================================   网络检测相关   开始    ================================================
    //======================================================================================================================
    protected boolean checkoutNetworkAvailable() {
        // Checks connectivity without any UI feedback. initDetail shows its own error view when
        // this returns false.
        return NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
    }

    protected boolean doBeforeNetwork() {
        // Unlike checkoutNetworkAvailable, this version shows the offline prompt, which is why its
        // callers return without further feedback.
        boolean isAvailable = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
        if (!isAvailable) {
            mContentDetailView.showTextViewPrompt(R.string.common_000_001);
        }
        return isAvailable;
    }
    //======================================================================================================================
    //=============================================   网络检测相关   结束    ================================================
    //======================================================================================================================

    //======================================================================================================================
    //=================================================  独自处理事件  开始     ================================================
    //======================================================================================================================

    /**
     * onActivityResult回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onAcitivtyResult(int requestCode, int resultCode, Intent data) {
        // Only results from the comment editor request are handled. The "txt" and "path" extras
        // hold the draft text and image path.
        if (requestCode != REQUEST_COMMENTACTIVITY_CODE) {
            return;
        }
        if (data == null) {
            return;
        }
        String commentMsg = data.getStringExtra("txt");
        String commentImg = data.getStringExtra("path");
        // The draft is saved whatever the result code, so a cancelled edit can be restored next
        // time. It is sent only on RESULT_OK and removed after a successful add.
        saveComment(mRecorderKey, commentMsg, commentImg);
        if (resultCode == Activity.RESULT_OK) {
            readyAddCommentInput(commentMsg, commentImg);
        }
    }

    public boolean isReliability() {
        return reliability;
    }

    public boolean getDetailDeleteStatus() {
        return detailDeleteStatus;
    }
    public boolean isBelongToMe() {
        return isBelongToMe;
    }
    /**
     * 生命周期结束调用
     */
    @Override
    public void destroyPresenter() {
        // Stops audio for this page's voice rows and cancels all tracked requests. The field is
        // then set to null, so later requests are no longer tracked.
        ContentAudioController.getInstance().destory(presenterIdentification);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 界面不可见时调用
     */
    @Override
    public void invisiblePresenter() {
        // Only pauses this page's audio. Requests keep running.
        ContentAudioController.getInstance().pause(presenterIdentification);
    }

    protected Pair<String, String> getCommentByRecorder(@NonNull String key) {
        // Drafts are kept by CommentInputRecorder under keys built in openCommentEditActivity. The
        // result may be null when nothing was saved.
        return CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true).getComment(key);
    }

    protected void saveComment(@NonNull String key, String txt, String img) {
        // An empty key (nothing opened yet) saves nothing, and cleanComment below skips it the
        // same way.
        if(!TextUtils.isEmpty(key)){
            CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true).putComment(key, txt, img);
        }
    }

    protected void cleanComment(@NonNull String key) {
        if(!TextUtils.isEmpty(key)){
            CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true).cleanComment(key);
        }
    }
    /////////////////////////////////收藏方法开始/////////////////////////////////
    protected void collection() {
        // An empty trendsIds makes the success path use the addCollectionToLocalCache overload
        // without trendsIds.
        collection(rssId,"");
    }

    public void collection(String trendsIds) {
        collection(rssId,trendsIds);
    }

    protected void  cancelCollections(@NonNull String collectionId) {
        // An empty trendsIds makes the success path use the deleteCollectionFromLocalCache
        // overload without trendsIds.
        cancelCollections(rssId,collectionId,"");
    }

    public void  cancelCollections(@NonNull String collectionId, String trendsIds) {
        cancelCollections(rssId,collectionId,trendsIds);
    }

    public String getRssId(){
        return rssId;
    }

    protected void setCollection(String collectionId,boolean isCollection){

    }
    /////////////////////////////////收藏方法结束/////////////////////////////////
    protected abstract Observable<String> getCollectionObservable();
    protected void collection(String rssId, String trendsIds){
        // The request itself comes from the subclass through getCollectionObservable. The rssId
        // parameter is only used for the local cache update.
        if(!doBeforeNetwork()){
            return;
        }
        Observable<String> observable = getCollectionObservable();
        if(observable == null){
            DebugLog.log("collection err observable is null");
            return;
        }
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                dealWithErrorWithLikeAndComment(e);
            }
            @Override
            public void onNext(String result) {
                // The request counts as successful only when CollectionsConfig finds a non-empty
                // collect id in the response. That id is passed to setCollection and cached
                // locally together with getCollectionType.
                String collectId = CollectionsConfig.getCollectId(result);
                if(!TextUtils.isEmpty(collectId)){
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_add_collect_success);
                    if(!TextUtils.isEmpty(toastTxt)){
                        ToastUtil.showOkToast(toastTxt);
                    }
                    setCollection(collectId,true);
                    if(!TextUtils.isEmpty(trendsIds)) {
                        new CollectionsModuleRouter().addCollectionToLocalCache(rssId, collectId,getCollectionType(),trendsIds);
                    }else {
                        new CollectionsModuleRouter().addCollectionToLocalCache(rssId, collectId, getCollectionType());
                    }
                }else{
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_add_collect_fail);
                    if(!TextUtils.isEmpty(toastTxt)){
                        ToastUtil.showVerboseToast(toastTxt);
                    }
                }
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        if(this.subscription != null) {
            // The Subscriber itself is tracked, so unsubscribing the composite in destroyPresenter
            // also cancels this request.
            this.subscription.add(subscriber);
        }
    }
    protected void cancelCollections(String rssId , String collectId, String trendsIds) {
        // Cancelling needs rssId, the collection id and a stored user id. Each missing value is
        // only logged.
        if(TextUtils.isEmpty(rssId)|| TextUtils.isEmpty(collectId)){
            DebugLog.log("cancelCollections err rssId :"+rssId +" collectId:"+collectId);
            return;
        }
        String userID = SharedPreferencesUtil.getInstance().getUserId();
        if(TextUtils.isEmpty(userID)){
            DebugLog.log("cancelCollections err userID :"+userID);
            return;
        }
        if(!doBeforeNetwork()){
            return;
        }
        Observable<String> observable = new CollectionsModuleRouter().deleteTrendCollections(userID, collectId);
        if(observable == null){
            DebugLog.log("cancelCollections err observable is null");
            return;
        }
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                dealWithErrorWithLikeAndComment(e);
            }
            @Override
            public void onNext(String result) {
                // CollectionsConfig decides success from the response. On success the local cache
                // entry is removed and setCollection is called with an empty id and false.
                boolean state = CollectionsConfig.getCancelCollectionsStatus(result);
                if(state ){
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_cancel_collect_success);
                    if(!TextUtils.isEmpty(toastTxt)){
                        ToastUtil.showOkToast(toastTxt);
                    }
                    if(TextUtils.isEmpty(trendsIds)) {
                        new CollectionsModuleRouter().deleteCollectionFromLocalCache(rssId, getCollectionType());
                    }else {
                        new CollectionsModuleRouter().deleteCollectionFromLocalCache(rssId, getCollectionType(), trendsIds);
                    }
                    setCollection("",false);
                }else{
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_cancel_collect_fail);
                    if(!TextUtils.isEmpty(toastTxt)){
                        ToastUtil.showVerboseToast(toastTxt);
                    }
                }
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        if(this.subscription != null) {
            this.subscription.add(subscriber);
        }
    }

    private boolean getIsHasTiTleBinder(List<AContentDetailBinder> detailBinders){
        // Lists with fewer than two binders are never treated as having a title row. Otherwise the
        // first non-null bean of type 5 ends the search.
        if(detailBinders == null || detailBinders.size() <= 1){
            return false;
        }
        boolean hasTiTleBinder = false;
        for(AContentDetailBinder binder : detailBinders){
            if(binder != null && binder.getItemBean() != null){
                // 5: 标题条目
                hasTiTleBinder = binder.getItemBean().getType() == 5;
                if(hasTiTleBinder){
                    break;
                }
            }

        }
        return hasTiTleBinder;
    }

    //======================================================================================================================
    //=========================================      独自处理事件  结束   =======================================================
    //======================================================================================================================
    protected String getAuthorTitle(String createFeedTitle,String createFeedId,String visitorFeedId) {
        // Hook for the author's display name. By default it returns the raw title. An empty return
        // makes matchingFillingAuthorFeedInfo fall back to the raw title.
        return createFeedTitle;
    }

    protected String getCommentTitle(String commentFeedTitle,String commentFeedId,String visitorFeedId) {
        // Hook for comment author and reply target names. It also gets the visitor's feed id, so a
        // subclass can choose a different name for the visitor.
        return commentFeedTitle;
    }

    protected String getLikeTitle(String likeFeedTitle,String likeFeedId,String visitorFeedId) {
        // Hook for liker names. It is handled the same way as the author and comment hooks,
        // including the fallback when it returns an empty value.
        return likeFeedTitle;
    }

    private void addFeedIds(String feedId) {
        // Empty ids are dropped. Duplicates are kept, so the same id may be requested more than
        // once in a feed fetch.
        if (!TextUtils.isEmpty(feedId) && mFeeds != null) {
            mFeeds.add(feedId);
        }
    }
}
