/*
 * Loads a forum post's detail, builds the binders that render it, and runs forum-only actions:
 * pinning, marking essential, liking, commenting, sharing and collecting. requestDetail fetches
 * the post. onDetailResponse then stores the top and essential flags and the forum id, fetches the
 * forum title and asks for the viewer's relationship with the forum. That relationship result sets
 * permission, may replace or clear feedId, and can revoke isBelongToMe. Likes and comments need
 * forumId, sharing also needs the forum title, and getExtraJudgment passes only once the
 * relationship request has succeeded. Rx subscriptions opened here join the inherited composite
 * subscription, which destroyPresenter cancels.
 */
package com.syvero.forum.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.IContentCommentBuildAddInput;
import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.comment.impl.AContentCommentPresenter;
import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.detail.bean.ContentDetailFeedBean;
import com.syvero.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.content.detail.bean.ContentDetailTitleBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.detail.impl.AContentDetailInput;
import com.syvero.content.detail.impl.AContentDetailModel;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.detail.impl.ContentDetailBinderFactory;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.content.detail.impl.DefaultContentDetailView;
import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.feed.util.FeedTitleChangeUtil;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.like.impl.AContentLikeModel;
import com.syvero.content.like.impl.ContentLikeInput;
import com.syvero.content.like.impl.ContentLikeService;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.DebugLog;
import com.syvero.content.util.ErrorUtil;
import com.syvero.forum.bean.PermissionBean;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.EventForumContentDelete;
import com.syvero.forum.content.utils.EventDispatcher;
import com.syvero.forum.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.detail.bean.ForumContentDetailRecommendTabBean;
import com.syvero.forum.detail.bean.ForumContentDetailShareCardBean;
import com.syvero.forum.detail.bean.ForumContentDetailShareLinkBean;
import com.syvero.forum.forum.IContentForumResultInterface;
import com.syvero.forum.forum.impl.ContentForumPresenter;
import com.syvero.forum.router.CollectionModuleRouter;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.forum.utils.ForumErrorUtil;
import com.syvero.forum.utils.ForumUtil;
import com.syvero.forum.utils.SharePanelBuilder;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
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

public class ForumContentDetailPresenter extends AContentDetailPresenter {
    /**
     * Log tag for the ContentLog calls in the relationship, join-group and comment-build paths.
     */
    private final String TAG = "ForumContentDetailPresenter";
    /**
     * Scene name that getContentDetailLikeScene returns for like requests.
     */
    private final String SCENE = "Forum";

    /**
     * Created lazily by getDetailForumPresenter, which also registers its join/exit listener at
     * that point; used by requestRelationship, openJoinGroup and destroyPresenter.
     */
    private ContentForumPresenter contentForumPresenter;
    /**
     * Status of the viewer-to-forum relationship request. It starts at INIT and returns to INIT
     * after a join or exit of this forum; the forum presenter callbacks set SUCCESS or FAILURE.
     */
    protected DetailDataRequestStatus groupPermissionDataRequestStatus = DetailDataRequestStatus.INIT;
    /**
     * Pinned flag taken from the detail response; requestTop sends its negation and flips it only
     * when the reply has status "1".
     */
    protected boolean isTopStatus;
    /**
     * Essential flag, kept like isTopStatus but toggled by requestEssential.
     */
    protected boolean isEssentialStatus;
    /**
     * Set only when the returned author feed id equals the viewer's feedId. requestDelete falls
     * back to it after feedId was cleared, and notifyFeedIdChange compares against it.
     */
    private String authorFeedId;
    protected String contentId;
    /**
     * Viewer's permission from the relationship result; allowedOperateWithPermission accepts only
     * "1", "2" or "3".
     */
    protected String permission;
    /**
     * Forum title filled by obtainFeedInfo; until it arrives, requestShare returns early.
     */
    private String forumName;
    /**
     * Group feed id of the post's forum, set in onDetailResponse; likes, comments, sharing and the
     * relationship request all need it non-empty.
     */
    private String forumId;
    /**
     * These three models are created lazily by their getters and then reused, so the comment
     * presenter and this class share one comment model.
     */
    protected AContentDetailModel mDetailModel;
    protected AContentCommentModel commentModel;
    protected AContentLikeModel likeModel;

    //评论的缓存
    private final HashMap<String, Pair<String, String>> mCommentImgPathMap = new HashMap<>(2);

    /**
     * Used by obtainFeedInfo to load the forum feed; nulled in destroyPresenter.
     */
    private FeedModuleRouter feedModuleRouter;
    /**
     * mediaIndex and scrollToTab go only to the superclass. The id fields are assigned after
     * super, and a deletion listener is registered on the inherited subscription so that a post
     * deleted elsewhere closes this screen.
     */
    public ForumContentDetailPresenter(@NonNull IContentDetailView contentDetailView,
                                       @NonNull String feedId,
                                       @NonNull String contentId,
                                       @NonNull String rssId,
                                       @NonNull int mediaIndex,
                                       @NonNull boolean scrollToTab) {
        super(contentDetailView, feedId, contentId, rssId, mediaIndex, scrollToTab);
        this.feedId = feedId;
        this.contentId = contentId;
        // The field has no initializer, so the router is always created here.
        if (feedModuleRouter== null) feedModuleRouter = new FeedModuleRouter();
        receiveEventTrendsDelete();
    }

    @Override
    protected void requestDetail() {
        // Without a content id nothing is requested and detailDataRequestStatus stays as it was.
        if (!TextUtils.isEmpty(contentId)) {
            // The content id is passed as the rss id of the request input. Feed and trends ids are
            // read from the presenter's fields at the moment the model asks for them.
            IContentDetailInput iContentDetailInput = new AContentDetailInput() {
                @Override
                public String getRssId() {
                    return ForumContentDetailPresenter.this.contentId;
                }

                @Override
                public String getFeedId() {
                    return ForumContentDetailPresenter.this.feedId;
                }

                @Override
                public String getTrendsId() {
                    return ForumContentDetailPresenter.this.trendsId;
                }
            };
            // getContentDetailModel creates the model on its first call, so this check passes
            // here.
            if (getContentDetailModel() != null) {
                // The request runs on the io scheduler and its callbacks on the Android main
                // thread, so the field updates below happen on the UI thread.
                Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDetail(iContentDetailInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContentDetailOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The failed DETAIL part is reported to the synchronisation logic
                                // only while a view is attached.
                                if (mContentDetailView != null) {
                                    synchroniseDetailFail(DetailWaitingMatchingDataType.DETAIL);
                                }
                                // Only these three RxError codes mark the post as deleted and the
                                // error as reliable; any other error leaves both flags unchanged.
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    if (error.errorCode == 120003 ||
                                            error.errorCode == 120006 ||
                                            error.errorCode == 128247) {
                                        detailDeleteStatus = true;
                                        reliability = true;
                                    }
                                }
                            }

                            @Override
                            public void onNext(ContentDetailOutput result) {
                                // Success is recorded before the null check, so a null body still
                                // counts as a finished detail request.
                                detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                                if (result != null) {
                                    // A post whose author feed id equals the viewer's feedId is
                                    // treated as the viewer's own: author "f1" with feedId "f1"
                                    // sets isBelongToMe. The relationship result can revoke this
                                    // later.
                                    if (TextUtils.equals(result.getFeedId(), feedId)) {
                                        authorFeedId = result.getFeedId();
                                        isBelongToMe = true;
                                    }
                                    // The author feed id joins mFeeds, the inherited set that also
                                    // receives the shared feed and the viewer's forum feed.
                                    mFeeds.add(result.getFeedId());
                                    onDetailResponse(result);
                                } else {
                                    // A null result goes through the error check and feed
                                    // synchronisation instead of onDetailResponse.
                                    checkDetailErrorStatus(null);
                                    synchroniseFeed();
                                }
                            }
                        });
                // Joining the composite lets destroyPresenter cancel the request; if the composite
                // is absent, the subscription is not tracked.
                if (this.subscription != null) {
                    this.subscription.add(subscription);
                }
            }
        }
    }

    @Override
    protected void onDetailResponse(@NonNull ContentDetailOutput iContentDetailOutput) {
        // Forum state is read before super.onDetailResponse so that forumId exists when
        // requestRelationship runs at the end. A non-forum output leaves forumId unchanged.
        if (iContentDetailOutput != null && iContentDetailOutput instanceof ForumContentDetailOutput) {
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) iContentDetailOutput;
            isTopStatus = forumContentDetailOutput.isTopStatus();
            isEssentialStatus = forumContentDetailOutput.isEssentialStatus();
            forumId = forumContentDetailOutput.getGroupFeedId();
            // The shared feed id joins mFeeds; the share card later looks that feed up in
            // mFeedHashMap.
            if (!TextUtils.isEmpty(forumContentDetailOutput.getShareFeedId())) {
                mFeeds.add(forumContentDetailOutput.getShareFeedId());
            }
            // Starts the forum title fetch; obtainFeedInfo ignores an empty forumId.
            obtainFeedInfo(forumId);
        }
        super.onDetailResponse(iContentDetailOutput);
        // Runs after super so that the relationship request uses the forumId just stored.
        requestRelationship();
    }

    /**
     * Builds the author header binder, or returns null when the output, its feed or the factory is
     * missing.
     */
    @Override
    protected AContentDetailBinder createBinderContentDetailHeader(
            ContentDetailOutput detailOutput,
            ContentDetailBinderFactory binderFactory
    ) {
        AContentDetailBinder binder = null;
        if (detailOutput != null && detailOutput.getFeed() != null && binderFactory != null) {
            ContentDetailFeedBean detailFeedBean = new ContentDetailFeedBean();
            ContentFeed feed = detailOutput.getFeed();
            // The header bean is marked with source "2" and, for forum output, carries the
            // author's identity in the forum.
            detailFeedBean.setFromSource("2");
            if (detailOutput instanceof ForumContentDetailOutput) {
                detailFeedBean.setIdentity(((ForumContentDetailOutput) detailOutput).getIdentity());
            }
            if (feed != null) {
                detailFeedBean.setTitle(feed.getTitle());
                detailFeedBean.setSubtitle(feed.getSubtitle());
                detailFeedBean.setAvatarId(feed.getAvatarId());
            }
            detailFeedBean.setFeedId(detailOutput.getFeedId());
            String timeStr = detailOutput.getCreateTime();
            Long timeLong = 0L;
            // Only a pure digit string is parsed: "12345" becomes 12345, while null, "" or "-1"
            // leave 0.
            if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
                timeLong = Long.parseLong(timeStr);
            }
            detailFeedBean.setCreateTime(timeLong);
            binder = binderFactory.createBinder(detailFeedBean);
        }
        return binder;
    }

    /**
     * Extends the base body with forum parts in a fixed order: share card, link card, then the
     * recommendation block.
     */
    @Override
    protected List<AContentDetailBinder> createBinderContentDetailBody(
            ContentDetailOutput detailOutput,
            ContentDetailBinderFactory binderFactory
    ) {
        List<AContentDetailBinder> list = super.createBinderContentDetailBody(detailOutput,
                binderFactory);
        // Forum parts are added only when both output and factory are the forum types; otherwise
        // the base list, possibly null, is returned as it is.
        if (detailOutput instanceof ForumContentDetailOutput
                && binderFactory instanceof ForumContentDetailBinderFactory) {
            // The base may return null, so a list is created before forum binders are appended.
            if (list == null) {
                list = new ArrayList<>(20);
            }
            ForumContentDetailOutput forumContentDetailOutput =
                    (ForumContentDetailOutput) detailOutput;
            ForumContentDetailBinderFactory forumBinderFactory =
                    (ForumContentDetailBinderFactory) binderFactory;
            // A non-empty share feed id marks a post that shares another feed.
            if (!TextUtils.isEmpty(forumContentDetailOutput.getShareFeedId())) {
                List<AContentDetailBinder> shareCardBinders = createBinderContentDetailShareCard(
                        forumContentDetailOutput, forumBinderFactory);
                if (shareCardBinders != null && shareCardBinders.size() > 0) {
                    list.addAll(shareCardBinders);
                }
            }
            // Link-type posts get a link card. A post with both a share feed id and the link type
            // gets both cards.
            if (ContentDetailOutput.NET_BEAN_TYPE_LINK
                    .equals(forumContentDetailOutput.getType())) {
                List<AContentDetailBinder> shareLinkBinders = createBinderContentDetailShareLink(
                        forumContentDetailOutput, forumBinderFactory);
                if (shareLinkBinders != null && shareLinkBinders.size() > 0) {
                    list.addAll(shareLinkBinders);
                }
            }
            List<AContentDetailBinder> recommendBinders =
                    createBinderContentDetailRecommends(forumContentDetailOutput, forumBinderFactory);
            if (recommendBinders != null && recommendBinders.size() > 0) {
                list.addAll(recommendBinders);
            }
        }
        return list;
    }

    /**
     * Builds the title, shared-feed card and browse count binders in that order. Null binders are
     * dropped, so the result is an empty list rather than null when all of them are null.
     */
    private List<AContentDetailBinder> createBinderContentDetailShareCard(
            ForumContentDetailOutput forumContentDetailOutput,
            ForumContentDetailBinderFactory forumBinderFactory
    ) {
        List<AContentDetailBinder> shareCardBinders = null;
        if (forumContentDetailOutput != null && forumBinderFactory != null) {
            shareCardBinders = new ArrayList<>(3);
            AContentDetailBinder titleBinder = createBinderContentDetailTitle(
                    forumContentDetailOutput, forumBinderFactory);
            if (titleBinder != null) {
                shareCardBinders.add(titleBinder);
            }
            ForumContentDetailShareCardBean shareCardBean = new ForumContentDetailShareCardBean();
            shareCardBean.setFeedId(forumContentDetailOutput.getFeedId());
            shareCardBean.setShareFeedId(forumContentDetailOutput.getShareFeedId());
            // The shared feed comes from the inherited feed cache, so it is null if that feed has
            // not been loaded yet.
            shareCardBean.setShareFeed(mFeedHashMap.get(shareCardBean.getShareFeedId()));
            AContentDetailBinder shareCardBinder = forumBinderFactory.createBinder(shareCardBean);
            if (shareCardBinder != null) {
                shareCardBinders.add(shareCardBinder);
            }
            AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(
                    forumContentDetailOutput, forumBinderFactory);
            if (browseNumberBinder != null) {
                shareCardBinders.add(browseNumberBinder);
            }
        }
        return shareCardBinders;
    }

    /**
     * Same layout as the share card, with a link card in the middle built from the post's icon,
     * url, title and subtitle.
     */
    private List<AContentDetailBinder> createBinderContentDetailShareLink(
            ForumContentDetailOutput forumContentDetailOutput,
            ForumContentDetailBinderFactory forumBinderFactory
    ) {
        List<AContentDetailBinder> shareCardBinders = null;
        if (forumContentDetailOutput != null && forumBinderFactory != null) {
            shareCardBinders = new ArrayList<>(3);
            AContentDetailBinder titleBinder = createBinderContentDetailTitle(
                    forumContentDetailOutput, forumBinderFactory);
            if (titleBinder != null) {
                shareCardBinders.add(titleBinder);
            }
            ForumContentDetailShareLinkBean shareLinkBean = new ForumContentDetailShareLinkBean();
            shareLinkBean.setIcon(forumContentDetailOutput.getIcon());
            shareLinkBean.setLinkUrl(forumContentDetailOutput.getLinkUrl());
            shareLinkBean.setTitle(forumContentDetailOutput.getTitle());
            shareLinkBean.setSubtitle(forumContentDetailOutput.getSubtitle());
            AContentDetailBinder shareLinkBinder = forumBinderFactory.createBinder(shareLinkBean);
            if (shareLinkBinder != null) {
                shareCardBinders.add(shareLinkBinder);
            }
            AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(
                    forumContentDetailOutput, forumBinderFactory);
            if (browseNumberBinder != null) {
                shareCardBinders.add(browseNumberBinder);
            }
        }
        return shareCardBinders;
    }

    /**
     * Returns the recommendation binders preceded by a tab header binder, or null when the post
     * has no recommendations.
     */
    private List<AContentDetailBinder> createBinderContentDetailRecommends(
            ForumContentDetailOutput detailOutput,
            ForumContentDetailBinderFactory binderFactory
    ) {
        List<AContentDetailBinder> recommendBinders = null;
        if (detailOutput != null && binderFactory != null) {
            List<ForumContentDetailRecommendBean> recommend =
                    CommonUtils.nonNullList(detailOutput.getRecommend());
            int recommendBeansSize = recommend.size();
            if (recommendBeansSize > 0) {
                recommendBinders = new ArrayList<>(4);
                for (int index = 0; index < recommendBeansSize; index++) {
                    AContentDetailBinder binder = binderFactory.createBinder(recommend.get(index));
                    // Every row but the last gets a 15dp left inset for its bottom line, so three
                    // items get 15dp, 15dp and 0. The inset is set on the bean after its binder
                    // has been created from it.
                    if (index == recommendBeansSize - 1) {
                        recommend.get(index).setBottonLineMarginLeft(ScreenUtil.dp2px(0));
                    } else {
                        recommend.get(index).setBottonLineMarginLeft(ScreenUtil.dp2px(15));
                    }
                    if (binder != null) {
                        recommendBinders.add(binder);
                    }
                }
                // The tab header is put at index 0 only when at least one recommendation binder
                // exists. If the factory returns null for every bean, the result is an empty list
                // with no header.
                if (recommendBinders.size() > 0) {
                    ForumContentDetailRecommendTabBean recommendTabBean =
                            new ForumContentDetailRecommendTabBean();
                    AContentDetailBinder recommendTabBinder =
                            binderFactory.createBinder(recommendTabBean);
                    if (recommendTabBinder != null) {
                        recommendBinders.add(0, recommendTabBinder);
                    }
                }
            }
        }
        return recommendBinders;
    }

    /**
     * Returns a browse count binder only for a positive count; a null or 0 count gives null.
     */
    private AContentDetailBinder createBinderContentDetailBrowseNumber(
            ForumContentDetailOutput detailOutput,
            ForumContentDetailBinderFactory binderFactory
    ) {
        AContentDetailBinder binder = null;
        if (detailOutput != null && binderFactory != null) {
            Integer browseNumber = detailOutput.getBrowseNumber();
            if (browseNumber != null && browseNumber > 0) {
                ContentDetailLocationAndBrowseItemBean contentDetailLocationAndBrowseItemBean
                        = new ContentDetailLocationAndBrowseItemBean();
                contentDetailLocationAndBrowseItemBean.setBrowseNumber(browseNumber);
                binder = binderFactory.createBinder(contentDetailLocationAndBrowseItemBean);
            }
        }
        return binder;
    }

    /**
     * Appends the browse count binder when both the list and the binder are non-null.
     */
    private void addBrowseNumberBinder(
            ForumContentDetailOutput detailOutput,
            List<AContentDetailBinder> detailBinders,
            ForumContentDetailBinderFactory binderFactory
    ) {
        if (detailBinders != null) {
            AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(
                    detailOutput, binderFactory);
            if (browseNumberBinder != null) {
                detailBinders.add(browseNumberBinder);
            }
        }
    }

    /**
     * Builds the post title binder with bean type 5, the type that getCollectionObservable and
     * refreshTitleBinder later search for.
     */
    private AContentDetailBinder createBinderContentDetailTitle(
            ForumContentDetailOutput forumContentDetailOutput,
            ForumContentDetailBinderFactory binderFactory
    ) {
        AContentDetailBinder binder = null;
        if (forumContentDetailOutput != null && binderFactory != null) {
            ContentDetailTitleBean titleBean = new ContentDetailTitleBean();
            titleBean.setText(forumContentDetailOutput.getTitle());
            titleBean.setType(5);
            titleBean.setInfos(forumContentDetailOutput.getInfos());
            // Optional fields are set only when present; otherwise the bean keeps its defaults.
            if (!TextUtils.isEmpty(forumContentDetailOutput.getClassifyName())) {
                titleBean.setClassifyName(forumContentDetailOutput.getClassifyName());
            }
            if (forumContentDetailOutput.getClassifyId() != null) {
                titleBean.setClassifyId(forumContentDetailOutput.getClassifyId());
            }
            if(!TextUtils.isEmpty(forumContentDetailOutput.getGroupFeedId())){
                titleBean.setForumId(forumContentDetailOutput.getGroupFeedId());
            }
            if(forumContentDetailOutput.getIsHot()!=null) {
                titleBean.setIsHot(forumContentDetailOutput.getIsHot());
            }
            if(forumContentDetailOutput.getIsEssential()!=null) {
                titleBean.setIsEssential(forumContentDetailOutput.getIsEssential());
            }
            binder = binderFactory.createBinder(titleBean);
        }
        return binder;
    }

    /**
     * Appends the title binder when both the list and the binder exist.
     */
    private void addTitleBinder(
            ForumContentDetailOutput forumContentDetailOutput,
            List<AContentDetailBinder> detailBinders, ForumContentDetailBinderFactory binderFactory
    ) {
        if (detailBinders != null) {
            AContentDetailBinder titleBinder = createBinderContentDetailTitle(forumContentDetailOutput, binderFactory);
            if (titleBinder != null) {
                detailBinders.add(titleBinder);
            }
        }
    }

    @Override
    public void requestDelete() {
        // dealWithRelationWithForum can set feedId to null. For the viewer's own post, the author
        // feed id restores it before the base delete runs.
        if (isBelongToMe && TextUtils.isEmpty(feedId)) {
            feedId = authorFeedId;
        }
        super.requestDelete();
    }

    @Override
    protected void requestTop() {
        // Needs both the feed and rss ids; otherwise nothing is sent.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(rssId)) {
            ForumContentDetailInput iContentDetailInput =
                    new ForumContentDetailInput(rssId, feedId, !isTopStatus);
            if (getContentDetailModel() != null) {
                Subscription subscription = ((ForumContentDetailModel) getContentDetailModel()).requestTop(iContentDetailInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContentDetailOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are handled only while a ForumContentDetailView is
                                // attached.
                                if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                                    if (e != null && e instanceof RxError) {
                                        int errorCode = ((RxError) e).errorCode;
                                        // RxError -1 shows the network toast, and 120003 marks the
                                        // post deleted and closes the screen. Any other RxError
                                        // code gets no feedback. Errors that are not RxError go to
                                        // onTopFailure with the unchanged state.
                                        if (errorCode == -1) {
                                            mContentDetailView.showNetErrorToast();
                                        } else if (errorCode == 120003) {
                                            detailDeleteStatus = true;
                                            finishSelf();
                                        }
                                    } else {
                                        ((ForumContentDetailView) mContentDetailView).onTopFailure(isTopStatus, new Exception(e));
                                    }
                                }
                            }

                            @Override
                            public void onNext(ContentDetailOutput result) {
                                // Only status "1" counts as success, so any other status leaves
                                // the flag and the view unchanged.
                                if (result != null && TextUtils.equals(result.getStatus(), "1")) {
                                    isTopStatus = !isTopStatus;
                                    if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                                        ((ForumContentDetailView) mContentDetailView).onTopSuccess(isTopStatus);
                                    }
                                }
                            }
                        });
                if (this.subscription != null) {
                    this.subscription.add(subscription);
                }
            }
        }
    }

    @Override
    protected void requestEssential() {
        // Mirrors requestTop for the essential flag, with an extra update of the detail output and
        // the title row.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(rssId)) {
            ForumContentDetailInput iContentDetailInput =
                    new ForumContentDetailInput(rssId, feedId, !isEssentialStatus);
            if (getContentDetailModel() != null) {
                Subscription subscription = ((ForumContentDetailModel) getContentDetailModel())
                        .requestEssential(iContentDetailInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContentDetailOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                                    if (e != null && e instanceof RxError) {
                                        int errorCode = ((RxError) e).errorCode;
                                        if (errorCode == -1) {
                                            mContentDetailView.showNetErrorToast();
                                        } else if (errorCode == 120003) {
                                            detailDeleteStatus = true;
                                            finishSelf();
                                        }
                                    } else {
                                        ((ForumContentDetailView) mContentDetailView).onEssentialFailure(isEssentialStatus, new Exception(e));
                                    }
                                }
                            }

                            @Override
                            public void onNext(ContentDetailOutput result) {
                                if (result != null && TextUtils.equals(result.getStatus(), "1")) {
                                    if (detailOutput!=null){
                                        // Toggles the output's integer: 1 becomes 0, while 0 or
                                        // null becomes 1. The title row is then redrawn with the
                                        // new value.
                                        Integer tempStatus= detailOutput.getIsEssential();
                                        tempStatus=(tempStatus!=null&&tempStatus==1)?0:1;
                                        detailOutput.setIsEssential(tempStatus);
                                        refreshTitleBinder(tempStatus);
                                    }
                                    // The boolean flag is flipped separately from the integer
                                    // above; both change on the same success.
                                    isEssentialStatus = !isEssentialStatus;
                                    if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                                        ((ForumContentDetailView) mContentDetailView).onEssentialSuccess(isEssentialStatus);
                                    }
                                }
                            }
                        });
                if (this.subscription != null) {
                    this.subscription.add(subscription);
                }
            }
        }
    }

    @Override
    protected boolean getExtraJudgment() {
        // Adds to the base checks that the viewer's relationship with the forum has loaded
        // successfully.
        return groupPermissionDataRequestStatus == DetailDataRequestStatus.SUCCESS;
    }

    /**
     * Called when the viewer has no feed for commenting. From a list it shows the toast string;
     * otherwise it asks the view to open the join flow.
     */
    @Override
    protected void openCommentEditActivityWithNoFeed(boolean isFromList) {

        if (isFromList){
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_has_dissolution_show_error_toast));
        }else {
            if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
                ((ForumContentDetailView) mContentDetailView).openJoinGroup();
            }
        }

    }

    /**
     * Asks for the viewer's relationship with the forum; the answer arrives in the callbacks set
     * up in getDetailForumPresenter.
     */
    protected void requestRelationship() {
        if (!TextUtils.isEmpty(forumId)) {
            getDetailForumPresenter().getRelationWithForum(forumId);
        }
    }

    private ContentForumPresenter getDetailForumPresenter() {
        if (contentForumPresenter == null) {
            // Success updates permission and feedId, then resynchronises the feeds; an error only
            // records FAILURE. A join or exit of this same forum resets the status and reloads
            // everything through initDetail.
            contentForumPresenter = new ContentForumPresenter(new IContentForumResultInterface() {
                @Override
                public void getRelationWithForumSuccess(PermissionBean result) {
                    groupPermissionDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    dealWithRelationWithForum(result);
                    synchroniseFeed();
                }

                @Override
                public void getRelationWithForumError(Exception exception) {
                    groupPermissionDataRequestStatus = DetailDataRequestStatus.FAILURE;
                }

                @Override
                public void receiveForumJoinAndExit(String feedId, String groupId) {
                    if(TextUtils.equals(forumId, groupId)) {
                        groupPermissionDataRequestStatus = DetailDataRequestStatus.INIT;
                        initDetail();
                    }
                }

            });
            // The join/exit listener is registered once, when the forum presenter is first
            // created.
            contentForumPresenter.receiveForumJoinAndExit();
        }
        return contentForumPresenter;
    }

    /**
     * A null bean only logs, leaving permission and feedId unchanged.
     */
    private void dealWithRelationWithForum(PermissionBean permissionBean) {
        if (permissionBean == null) {
            ContentLog.log_d(TAG, "dealWithRelationWithForum permissionBean is null");
        }else {
            permission = permissionBean.getPermission();
            // The viewer's feed in this forum replaces feedId. Without one, feedId becomes null,
            // which stops requestTop, requestEssential, likes and requestShare from sending while
            // it stays empty.
            if(!TextUtils.isEmpty(permissionBean.getFeedId())){
                notifyFeedIdChange(permissionBean.getFeedId());
            }else{
                feedId = null;
            }
            // Ownership is kept only with a permission of "1", "2" or "3".
            if (isBelongToMe && !allowedOperateWithPermission()) {
                isBelongToMe = false;
            }
        }
    }

    /**
     * Switching to a feed other than the author's drops ownership: author "a" with new feed "b"
     * clears isBelongToMe. The new feed joins mFeeds and is passed to a DefaultContentDetailView.
     */
    private void notifyFeedIdChange(String feedId) {
        if (isBelongToMe && !TextUtils.equals(authorFeedId, feedId)) {
            isBelongToMe = false;
        }

        this.feedId = feedId;
        mFeeds.add(feedId);
        if (mContentDetailView != null && mContentDetailView instanceof DefaultContentDetailView){
            ((DefaultContentDetailView) mContentDetailView).setMyFeedId(feedId);
        }
    }

    /**
     * TextUtils.equals is used, so a null permission gives false.
     */
    public boolean allowedOperateWithPermission() {

        return TextUtils.equals(permission, "1") || TextUtils.equals(permission, "2") || TextUtils.equals(permission, "3");

    }

    public void openJoinGroup() {

        // Without a forum id, only a log line is written.
        if (TextUtils.isEmpty(forumId)) {

            ContentLog.log_d(TAG, "openJoinGroup feedId or forumId is null");
            return;

        } else {
            String s = feedId;
            // When the viewer has no feed, the default feed id from ForumUtil is used for joining.
            if(TextUtils.isEmpty(feedId)){
                s = ForumUtil.getDefaultFeedId();
            }
            getDetailForumPresenter().openJoinGroup(s, forumId);
        }

    }

    @Override
    public void requestLikeList() {
        // The like list is keyed by contentId, not rssId.
        if (!TextUtils.isEmpty(contentId)) {
            getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), contentId);
        }
    }

    @Override
    public void requestDoLike() {
        requestLikeControl(true);
    }

    @Override
    public void requestDislike() {
        requestLikeControl(false);
    }

    private void requestLikeControl(boolean doLike) {
        // Needs the feed, rss and forum ids; otherwise the call does nothing at all.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(forumId)) {
            // When the pre-network check fails, the like control is re-enabled and redrawn with
            // its stored state, so the tap shows no change.
            if (!doBeforeNetwork()) {
                if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                    ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    ((AContentDetailView) mContentDetailView).updateLikeStatus();
                }
                return;
            }
            if (mContentDetailView != null) {
                mContentDetailView.showLoading(true);
            }
            // The forum id is sent as groupFeedId with both the like and the undo request.
            Map<String, Object> extraParams = new HashMap<>(4);
            extraParams.put("groupFeedId", forumId);
            if (doLike) {
                ContentLikeService.getInstance().requestDoLike(
                        getContentDetailLikeView(),
                        getContentDetailLikePresenter(),
                        new ContentLikeInput(feedId, rssId),
                        extraParams);
            } else {
                ContentLikeService.getInstance().requestUndoLike(
                        getContentDetailLikeView(),
                        getContentDetailLikePresenter(),
                        new ContentLikeInput(feedId, rssId),
                        extraParams);
            }
        }
    }

    @Override
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        return mContentCommentBuildAddInput;
    }

    /**
     * Receives the built comment input. Only a ContentCommentBean with a known forumId is sent,
     * stamped with contentId and groupFeedId; any other input is logged and dropped.
     */
    private IContentCommentBuildAddInput mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
        @Override
        public void buildSuccess(IContentCommentAddInput input) {
            if (input instanceof ContentCommentBean && !TextUtils.isEmpty(forumId)) {
                ContentCommentBean bean = (ContentCommentBean)input;
                bean.setContentId(contentId);
                Map<String, Object> extraInputParams = new HashMap<>(4);
                extraInputParams.put("groupFeedId", forumId);
                bean.setExtraInputParams(extraInputParams);
                requestAddComment(bean);
            }else{
                ContentLog.log_d(TAG, "forumId is null");
            }
        }

        @Override
        public void buildFalure(Throwable e) {
            // A failed build only hides the loading indicator.
            if (mContentDetailView != null) {
                mContentDetailView.dismissLoading();
            }
        }
    };

    @Override
    protected AContentCommentPresenter getDetailCommentPresenter() {
        // Created once and reused; its model is this presenter's lazily created comment model, so
        // both use the same instance.
        if (detailCommentPresenter == null) {
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, contentId) {
                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return ForumContentDetailPresenter.this.getContentDetailCommentModel();
                }
            };
        }
        return detailCommentPresenter;
    }

    @Override
    protected ContentDetailBinderFactory getContentDetailBinderFactory() {
        // A new factory is created on each call, bound to the current feedId and contentId.
        return ForumContentDetailBinderFactory.newInstance(feedId, contentId);
    }

    @Override
    protected IContentDetailModel getContentDetailModel() {
        if (mDetailModel == null) {
            mDetailModel = new ForumContentDetailModel();
        }
        return mDetailModel;
    }

    @Override
    protected AContentCommentModel getContentDetailCommentModel() {
        if (commentModel == null) {
            commentModel = new ForumContentDetailCommentModel();
        }
        return commentModel;
    }

    @Override
    protected IContentLikeModel getContentDetailLikeModel() {
        if (likeModel == null) {
            likeModel = new ForumContentLikeModel();
        }
        return likeModel;
    }

    @Override
    protected String getContentDetailLikeScene() {
        return SCENE;
    }

    @Override
    public void requestShare(@NonNull ImageView shareView) {
        // All four values are required. forumName appears only after obtainFeedInfo succeeds, so
        // sharing before then just logs.
        if (TextUtils.isEmpty(forumName) || TextUtils.isEmpty(forumId) || TextUtils.isEmpty(feedId) || TextUtils.isEmpty(contentId)) {
            DebugLog.log(" forumContent share err");
            return;
        }
        // The share panel opens only when doBeforeNetwork passes.
        if (doBeforeNetwork()) {
            SharePanelBuilder.getInstance().share(null, feedId, shareView, AppContextUtils.getCurrentActivity(), contentId, forumId, forumName);
        }
    }

    protected boolean isTopStatus() {
        return isTopStatus;
    }

    protected boolean isEssentialStatus() {
        return isEssentialStatus;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public void destroyPresenter() {
        // super runs first. Then the router is cleared, the composite subscription is cancelled
        // and dropped, and the forum presenter is destroyed through its lazy getter.
        super.destroyPresenter();
        if(feedModuleRouter!=null){
            feedModuleRouter =null;
        }
        if (subscription!=null){
            subscription.unsubscribe();
            subscription =null;
        }
        getDetailForumPresenter().onDestroyPresenter();
    }


    @Override
    protected HashMap<String, String> getReportParam() {
        // The contentId key carries trendsId, and myFeedId falls back to the default feed id when
        // feedId is empty. reportFeedId, the author's feed, is added only once the detail has
        // loaded.
        HashMap<String, String> report = new HashMap<>(6);
        report.put("contentId", trendsId);
        String mFeedId = feedId;
        if (TextUtils.isEmpty(mFeedId)) {
            mFeedId = ForumUtil.getDefaultFeedId();
        }
        report.put("myFeedId", mFeedId);
        report.put("reportType", "8");
        if (detailOutput != null) {
            report.put("reportFeedId", detailOutput.getFeedId());
        }
        return report;
    }


    @Override
    protected Observable<String> getCollectionObservable() {
        // Returns null when the detail is not forum output, when no user id is stored, or when
        // building the JSON fails. The buried-point call runs in every case.
        Observable<String> observable = null;
        BuriedPointUtil.groupContentCollection(forumId, forumName, contentId);
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            DebugLog.log(" getCollectionObservable  err detailOutput is not ForumContentDetailOutput ");
        } else {
            String userID = SharedPreferencesUtil.getInstance().getUserId();
            if (TextUtils.isEmpty(userID)) {
                DebugLog.log("getCollectionObservable err userID :" + userID);
            } else {
                ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;

                //是否为管理员
                String tempStrIdentity = null;
                Integer tempIntIdentity = forumContentDetailOutput.getIdentity();

                // Identity stays null when absent, which makes moderatorable "0" below.
                if (tempIntIdentity != null) {
                    tempStrIdentity = tempIntIdentity.toString();
                }

                //帖子标题
                String title = null;
                // The title is the text of the first type-5 bean from convertBean; when there is
                // none or it is empty, the comment content is used instead.
                List<IContentDetailItemBean> temp = forumContentDetailOutput.convertBean();
                if (temp != null) {
                    for (IContentDetailItemBean bean : temp) {
                        if (bean == null) {
                            continue;
                        }
                        if (bean.getType() == 5) {
                            ContentDetailTitleBean titleBean = (ContentDetailTitleBean) bean;
                            title = titleBean.getText();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    title = forumContentDetailOutput.getCommentContent();
                }

                String authorFeedId = forumContentDetailOutput.getFeedId();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("forumId", forumId);
                    jsonObject.put("contentId", contentId);
                    jsonObject.put("title", title);
                    jsonObject.put("from", authorFeedId);
                    // moderatorable is "1" only when the identity is 1.
                    jsonObject.put("moderatorable", TextUtils.equals("1", tempStrIdentity) ? "1" : "0");
                    jsonObject.put("detailContent", forumContentDetailOutput.getDetailContent());

                    String content = jsonObject.toString();
                    // The JSON becomes the collection content under type "12", the same value
                    // getCollectionType returns, together with the viewer's and the author's feed
                    // ids.
                    observable =
                            new CollectionModuleRouter()
                                    .addCollectionsByStr(
                                            userID,
                                            contentId,
                                            "12",
                                            content,
                                            title,
                                            null,
                                            feedId,
                                            authorFeedId,
                                            "forum");

                } catch (JSONException e) {
                    e.printStackTrace();
                    DebugLog.log("getCollectionObservable err " + "JSONException ");
                }
            }

        }

        return observable;
    }

    @Override
    protected String getCollectionType() {
        return "12";
    }

    @Override
    protected String getCollectionId() {
        // Only forum output carries a collect id; any other output yields null.
        String s = null;
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            s = null;
        } else {
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
            s = forumContentDetailOutput.getCollectId();
        }
        return s;
    }

    @Override
    protected void setCollection(String collectionId, boolean isCollection) {
        // After the base update, the collect id is also stored on the forum output so that
        // getCollectionId returns it.
        super.setCollection(collectionId, isCollection);
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            return;
        }

        ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
        forumContentDetailOutput.setCollectId(collectionId);
    }


    /**
     * Loads the forum feed and copies its title into forumName. Errors only print the stack trace,
     * so forumName stays empty.
     */
    private void obtainFeedInfo(@NonNull String forumId){
        if(!TextUtils.isEmpty(forumId)){
            Subscription subscription = feedModuleRouter.obtainFeed(forumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if (tnpFeed != null) {
                                forumName = tnpFeed.getTitle();
                            }
                        }
                    });
            // Joins the composite so that destroyPresenter can cancel it.
            this.subscription.add(subscription);
        }
    }

    /**
     * Stores the draft text and image path per key; a null key is ignored.
     */
    @Override
    protected void saveComment(@NonNull String key, String txt, String img) {
        if (key != null) {
            mCommentImgPathMap.put(key, new Pair<>(txt, img));
        }
    }

    @Override
    protected Pair<String, String> getCommentByRecorder(@NonNull String key) {

        if (key != null) {
            return mCommentImgPathMap.get(key);
        }
        return null;
    }

    @Override
    protected void cleanComment(@NonNull String key) {
        if (key != null) {
            // The key is kept with a null pair instead of being removed, so getCommentByRecorder
            // returns null for a cleaned key just as for an unknown one.
            mCommentImgPathMap.put(key, null);
        }
    }

    /**
     * 精华状态改变后，更新TitleBinder
     */
    private void refreshTitleBinder(Integer status) {
        // Does nothing without a status, a view or at least one binder.
        if (status == null || mContentDetailView == null || detailBinders == null || detailBinders.size() <= 0) {
            return;
        }
        int detailBindersSize = detailBinders.size();
        // The scan starts at index 1, skipping the first binder, and stops at the first title
        // bean. The view is notified at that same index, so only that row is redrawn.
        for (int i = 1; i < detailBindersSize; i++) {
            if (detailBinders.get(i) != null &&detailBinders.get(i).getItemBean()!=null&&
                            detailBinders.get(i).getItemBean().getType() == 5) {
                    ((ContentDetailTitleBean)detailBinders.get(i).getItemBean()).setIsEssential(status);
                mContentDetailView.notifyItemChange(i);
                break;
            }
        }
    }

    @Override
    protected String getCommentTitle(String commentFeedTitle, String commentFeedId, String visitorFeedId) {
        // Delegates to the shared title rule for information and forum content comments.
        return FeedTitleChangeUtil.getChangeTitleForInformationAndForumContentComment(commentFeedTitle, commentFeedId, visitorFeedId);
    }


    /**
     * Registers for EventForumContentDelete on the inherited subscription; the screen closes only
     * when the deleted content id equals this contentId.
     */
    private void receiveEventTrendsDelete() {
        EventDispatcher.register(EventForumContentDelete.class, new EventDispatcher.EventHandler<EventForumContentDelete>() {

            @Override
            public void onEvent(EventForumContentDelete event) {
                if (event != null && TextUtils.equals(contentId,event.getContentId())) {
                    finishSelf();
                }
            }
        },subscription);
    }

    @Override
    protected ErrorUtil.NetWorkErrorResult getNetWorkErrorResult(Throwable e) {
        // Errors are mapped with the forum error rules instead of the default ones.
        return ForumErrorUtil.getForumErrorResult(e);
    }
}
