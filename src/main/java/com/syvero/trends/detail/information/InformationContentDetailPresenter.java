/*
 * Information presenter for the detail screen, built on the trends presenter but keyed by a
 * content id. The constructor stores that id and a comment-input callback that stamps it on new
 * comments; the detail request, like list, comment presenter, sharing, reporting and collection
 * then use that id or the rss id together with information models that are created lazily and
 * cached in inherited fields. Detail results arrive on the main thread, set the request status and
 * ownership flag, and go to the base presenter's onDetailResponse.
 */
package com.syvero.trends.detail.information;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.IContentCommentBuildAddInput;
import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.comment.impl.AContentCommentPresenter;
import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.detail.impl.AContentDetailInput;
import com.syvero.content.detail.impl.AContentDetailModel;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.content.feed.util.FeedTitleChangeUtil;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.util.DebugLog;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.trends.detail.TrendsContentDetailPresenter;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InformationContentDetailPresenter extends TrendsContentDetailPresenter {
    private final String SCENE = "Information";
    /**
     * Callback for the base comment flow; it is created once in the constructor and returned by
     * getContentCommentBuildAddInput.
     */
    private IContentCommentBuildAddInput mContentCommentBuildAddInput;
    protected String contentId;

    public InformationContentDetailPresenter(@NonNull IContentDetailView contentDetailView,
                                             @NonNull String feedId,
                                             @NonNull String contentId,
                                             @NonNull String rssId,
                                             @NonNull int mediaIndex,
                                             @NonNull boolean scrollToTab) {
        super(contentDetailView, feedId, contentId, rssId, mediaIndex, scrollToTab);
        mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
            @Override
            public void buildSuccess(IContentCommentAddInput input) {
                //构建input提交
                if (input instanceof ContentCommentBean) {
                    // Only ContentCommentBean inputs are sent; any other input type is dropped
                    // without a request and without dismissing the loading state.
                    ContentCommentBean bean = (ContentCommentBean) input;
                    // The content id is read from the outer presenter when the comment is built,
                    // so it reflects whatever the field holds at that moment.
                    bean.setContentId(InformationContentDetailPresenter.this.contentId);
                    requestAddComment(bean);
                }
            }

            @Override
            public void buildFalure(Throwable e) {
                // A build failure only dismisses the loading indicator; nothing is sent.
                if (null != mContentDetailView) {
                    mContentDetailView.dismissLoading();
                }
            }
        };
        mFeedId = feedId;
        this.contentId = contentId;
    }

    @Override
    protected void requestDetail() {
        // The guard checks feedId and rssId, while the request itself sends contentId as the rss
        // id, so an empty rssId stops the request even when a content id is present.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }

        // The anonymous input maps getRssId to the content id, which InformationContentDetailModel
        // then sends as its contentId parameter.
        IContentDetailInput iContentDetailInput = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return InformationContentDetailPresenter.this.contentId;
            }

            @Override
            public String getFeedId() {
                return InformationContentDetailPresenter.this.feedId;
            }

            @Override
            public String getTrendsId() {
                return InformationContentDetailPresenter.this.trendsId;
            }
        };


        if (getContentDetailModel() != null) {
            // The cached model is cast to AContentDetailModel; the call runs on the io scheduler
            // and results are delivered on the Android main thread.
            Subscription subscription = ((AContentDetailModel) getContentDetailModel())
                    .requestDetail(iContentDetailInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentDetailOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure reaches the view path only when a view is attached, but
                            // the status is set to FAILURE either way.
                            if (null != mContentDetailView) {
                                synchroniseDetailFail(AContentDetailPresenter.DetailWaitingMatchingDataType.DETAIL);
                            }
                            detailDataRequestStatus = AContentDetailPresenter.DetailDataRequestStatus.FAILURE;
                        }

                        @Override
                        public void onNext(ContentDetailOutput result) {
                            if (null != result) {
                                // Example: a response with contentId "c1" and an empty rssId
                                // leaves here with rssId "c1", so later code keyed by rss id has a
                                // value.
                                if (TextUtils.isEmpty(result.getRssId())) {
                                    result.setRssId(result.getContentId());
                                }
                            }
                            // Status becomes SUCCESS even when the result is null; that case then
                            // goes through checkDetailErrorStatus(null) and synchroniseFeed
                            // instead of onDetailResponse.
                            detailDataRequestStatus = AContentDetailPresenter.DetailDataRequestStatus.SUCCESS;
                            if (null != result) {
                                // Ownership is set only when the content's feed id equals the
                                // visiting feed id; otherwise the flag keeps its earlier value.
                                if (TextUtils.equals(result.getFeedId(), feedId)) {
                                    isBelongToMe = true;
                                }
                                mFeeds.add(result.getFeedId());
                                onDetailResponse(result);
                            } else {
                                checkDetailErrorStatus(null);
                                synchroniseFeed();
                            }
                        }
                    });
            // The subscription joins the presenter's composite only if that composite exists;
            // otherwise it is not tracked here.
            if (null != this.subscription) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    public void requestLikeList() {
        // Likes are requested by content id, and nothing is requested when that id is empty.
        if (!TextUtils.isEmpty(contentId)) {
            getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), contentId);
        }
    }

    @Override
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        return mContentCommentBuildAddInput;
    }

    @Override
    protected AContentCommentPresenter getDetailCommentPresenter() {
        if (null == detailCommentPresenter) {
            // The comment presenter gets both the rss id and the content id, and its model comes
            // from this presenter, so it uses the cached information comment model.
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, contentId) {
                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return InformationContentDetailPresenter.this.getContentDetailCommentModel();
                }
            };
        }
        return detailCommentPresenter;
    }

    @Override
    protected IContentDetailModel getContentDetailModel() {
        if (null == mDetailModel) {
            mDetailModel = new InformationContentDetailModel();
        }
        return mDetailModel;
    }

    @Override
    protected AContentCommentModel getContentDetailCommentModel() {
        if (null == commentModel) {
            commentModel = new InformationContentDetailCommentModel();
        }
        return commentModel;
    }

    @Override
    protected IContentLikeModel getContentDetailLikeModel() {
        if (null == likeModel) {
            likeModel = new InformationContentLikeModel();
        }
        return likeModel;
    }

    @Override
    protected String getContentDetailLikeScene() {
        return SCENE;
    }

    @Override
    protected void requestShare(@NonNull ImageView shareView) {
        TrendsShareUtil shareUtil = new TrendsShareUtil();
        // Conditions are checked left to right, so doBeforeNetwork runs only after the ids and the
        // view have passed; the share itself uses the content id.
        if (!TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(feedId) && null != shareView && doBeforeNetwork())
            shareUtil.share("", contentId, feedId, shareView, AppContextUtils.getCurrentActivity(), 2);
    }

    @Override
    protected HashMap<String, String> getReportParam() {
        // The base report map is extended with a report type and the content id; if the base
        // returns null, a log line is written and null is returned.
        HashMap<String, String> paramsMap = super.getReportParam();
        if (null != paramsMap) {
            paramsMap.put("reportType", "14");
            paramsMap.put("contentId", contentId);
        } else {
            DebugLog.log("getReportParam " + " err ");
        }
        return paramsMap;
    }

    @Override
    protected Observable<String> getCollectionObservable() {
        Observable<String> observable = null;
        // Collection needs both the rss id and the feed id; when either is empty the method logs
        // them and returns null.
        if (!TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(mFeedId)) {
            observable = new CollectionsModuleRouter().addTopicContentCollection(rssId, mFeedId);
        } else {
            DebugLog.log("getCollectionObservable err rssId:" + rssId + ",mFeedId:" + mFeedId);
        }
        return observable;
    }

    @Override
    protected String getCollectionType() {
        return "14";
    }

    @Override
    protected String getAuthorTitle(String createFeedTitle, String createFeedId, String visitorFeedId) {
        // Author and like titles are shown as given, while comment titles go through
        // FeedTitleChangeUtil with the commenter and visitor feed ids.
        return createFeedTitle;
    }

    @Override
    protected String getCommentTitle(String commentFeedTitle, String commentFeedId, String visitorFeedId) {
        return FeedTitleChangeUtil.getChangeTitleForInformationAndForumContentComment(commentFeedTitle, commentFeedId, visitorFeedId);
    }

    @Override
    protected String getLikeTitle(String likeFeedTitle, String likeFeedId, String visitorFeedId) {
        return likeFeedTitle;
    }
}
