/*
 * Presenter for the detail screen of a shared trend item. It loads the detail through
 * TrendsContentDetailShareModel, deletes it, and builds report and collection requests. initDetail
 * starts requestDetail, and a non-null response goes to onDetailResponse, which stores the output,
 * replaces rssId with the server's value and then requests comments and likes. The sharer's feed
 * id from TrendsContentDetailShareOutput is added to mFeeds, and matchingFillingAuthorFeedInfo
 * later looks the same id up in mFeedHashMap so the sharer is shown as the author. Requests are
 * subscribed on the IO scheduler, deliver on the Android main thread and are added to the shared
 * subscription holder.
 */
package com.syvero.trends.detail.share;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.detail.IContentDetailInput;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.detail.impl.AContentDetailInput;
import com.syvero.content.detail.impl.AContentDetailModel;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.feed.util.FeedTitleChangeUtil;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.DebugLog;
import com.syvero.toon.common.exception.RxError;
import com.syvero.trends.detail.TrendsContentDetailPresenter;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * TrendsContentDetail Presenter
 */
public class TrendsContentDetailSharePresenter extends TrendsContentDetailPresenter {
    private final String TAG = "TrendsContentDetailSharePresenter";
    /**
     * Kept here so this class's requests, report parameters and collection call use the id passed
     * to the constructor.
     */
    protected String trendsId;

    /**
     * @param contentDetailView 信息详情展示事件交互接口
     * @param feedId            toon信息展示
     * @param trendsId          信息详情id，详情内查询必要参数
     * @param rssId             美圈id，可能不存在，如在首页的话，不存在，必要参数
     */
    public TrendsContentDetailSharePresenter(@NonNull final IContentDetailView contentDetailView
            , @NonNull final String feedId
            , @NonNull final String trendsId
            , @NonNull final String rssId
            , @NonNull final boolean scrollToTab) {
        super(contentDetailView, feedId, trendsId, rssId, 0, scrollToTab);
        this.trendsId = trendsId;
    }

    @Override
    public synchronized void initDetail() {
        // The network error view is shown only when the network is down and a view is attached;
        // with no view attached, the request goes ahead anyway. isInitDetail stays unset in the
        // error case, so a later call can retry.
        if (!checkoutNetworkAvailable() && mContentDetailView != null) {
            mContentDetailView.showNetErrorView();
        } else {
            // The flag allows at most one detail load per presenter, and synchronized stops two
            // concurrent callers from both passing this check.
            if (!isInitDetail) {
                isInitDetail = true;
                if (mContentDetailView != null) {
                    mContentDetailView.showPlaceHolder(true);
                }
                requestDetail();
            }
        }
    }

    @Override
    protected void requestDetail() {
        // Without both ids no request is made, and the placeholder set by initDetail, if any,
        // stays up.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(trendsId)) {
            ContentLog.log_d(TAG, "feedId or trendsId is null");
            return;
        }
        final IContentDetailInput iContentDetailInput
                = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return TrendsContentDetailSharePresenter.this.trendsId;
            }

            @Override
            public String getFeedId() {
                return TrendsContentDetailSharePresenter.this.feedId;
            }

            @Override
            public String getTrendsId() {
                return TrendsContentDetailSharePresenter.this.trendsId;
            }
        };

        // The model is cast to AContentDetailModel, so getContentDetailModel must supply a
        // subclass of it.
        if (getContentDetailModel() != null) {
            Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDetail(iContentDetailInput).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new Subscriber<ContentDetailOutput>() {
                @Override
                public void onCompleted() {

                }

                // Every failure marks the request as FAILURE and, with a view attached, reports
                // the failed DETAIL match. The two listed server codes also mark the detail as
                // deleted, and code -1 switches the view to the network error screen.
                @Override
                public void onError(Throwable e) {
                    if (mContentDetailView != null) {
                        synchroniseDetailFail(AContentDetailPresenter.DetailWaitingMatchingDataType.
                                DETAIL);
                    }

                    detailDataRequestStatus = AContentDetailPresenter.
                            DetailDataRequestStatus.FAILURE;

                    if (e instanceof RxError) {
                        RxError error = (RxError) e;
                        // Either code sets detailDeleteStatus, the same flag a successful
                        // requestDelete sets, and also sets reliability to true.
                        if (error.errorCode == 120003 || error.errorCode == 120006) {
                            detailDeleteStatus = true;
                            reliability = true;
                        } else if (error.errorCode == -1) {
                            if (mContentDetailView != null) {
                                mContentDetailView.showNetErrorView();
                            }
                        }
                    }
                }

                // A null result still counts as SUCCESS for the request status, but it goes
                // through checkDetailErrorStatus(null) and synchroniseFeed instead of
                // onDetailResponse.
                @Override
                public void onNext(ContentDetailOutput result) {
                    detailDataRequestStatus = AContentDetailPresenter.
                            DetailDataRequestStatus.SUCCESS;

                    if (result != null) {
                        if (result instanceof TrendsContentDetailShareOutput) {
                            String tempFeedId = ((TrendsContentDetailShareOutput) result).getSharerFeedId();
                            // For example, with feedId "a" and sharer feed "a", the item is
                            // flagged as the viewer's own. In either case the sharer's feed id is
                            // added to mFeeds.
                            if (TextUtils.equals(tempFeedId, feedId)) {
                                isBelongToMe = true;
                            }
                            mFeeds.add(tempFeedId);
                        }
                        onDetailResponse(result);
                    } else {
                        checkDetailErrorStatus(null);
                        synchroniseFeed();
                    }
                }
            });

            // Adding the request to the presenter's subscription holder ties it to that holder; if
            // the holder is null, the subscription is not tracked.
            if (this.subscription != null) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    protected void onDetailResponse(@NonNull ContentDetailOutput iContentDetailOutput) {
        checkDetailErrorStatus(iContentDetailOutput);

        if (iContentDetailOutput != null) {
            detailOutput = iContentDetailOutput;
            // The response's rssId replaces the constructor value, so requestDelete and
            // getCollectionObservable later use the server's id.
            rssId = detailOutput.getRssId();
            queuingMatchingForFeedInfo(AContentDetailPresenter.DetailWaitingMatchingDataType.DETAIL);
            resetData();
            detailDataRequestStatus = AContentDetailPresenter.DetailDataRequestStatus.SUCCESS;
            // Comments and likes are requested only after a non-null detail has been stored.
            requestCommentList();
            requestLikeList();
        }
    }

    @Override
    public void requestDelete() {
        // Uses the same id check as requestDetail; the rss id in this input is the presenter's
        // current rssId, which onDetailResponse may have replaced.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(trendsId)) {
            return;
        }
        final IContentDetailInput iContentDetailInput
                = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return TrendsContentDetailSharePresenter.this.rssId;
            }

            @Override
            public String getFeedId() {
                return TrendsContentDetailSharePresenter.this.feedId;
            }

            @Override
            public String getTrendsId() {
                return TrendsContentDetailSharePresenter.this.trendsId;
            }
        };

        // The delete is sent only when doBeforeNetwork returns true.
        if (getContentDetailModel() != null && doBeforeNetwork()) {

            Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDelete
                    (iContentDetailInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Subscriber<ContentDetailOutput>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed call leaves detailDeleteStatus false and wraps the throwable for
                    // the view.
                    if (mContentDetailView != null) {
                        mContentDetailView.onDetailDeleteFailure(new Exception(e));
                    }
                    detailDeleteStatus = false;
                }

                @Override
                public void onNext(ContentDetailOutput result) {
                    detailDataRequestStatus = AContentDetailPresenter
                            .DetailDataRequestStatus.SUCCESS;
                    // Only status "1" counts as deleted. Any other status, including null, is
                    // passed to the view as a failure whose message is that status. With a null
                    // result or no view, only the request status changes.
                    if (result != null && mContentDetailView != null) {
                        if (TextUtils.equals(result.getStatus(), "1")) {
                            detailDeleteStatus = true;
                            mContentDetailView.onDetailDeleteSuccess();
                        } else {
                            detailDeleteStatus = false;
                            mContentDetailView.onDetailDeleteFailure(new Exception(result.getStatus()));
                        }
                    }
                }
            });

            if (this.subscription != null) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    protected void matchingFillingAuthorFeedInfo() {
        // Only a TrendsContentDetailShareOutput carries a sharer feed id, so any other output type
        // leaves detailOutput unchanged.
        if (detailOutput != null) {
            if (!(detailOutput instanceof TrendsContentDetailShareOutput)) {
                ContentLog.log_d(TAG, "detailOutput instanceof TrendsContentDetailShareOutput error");
                return;
            }

            ContentFeed contentFeedInfo = null;

            if (mFeedHashMap != null) {
                contentFeedInfo = mFeedHashMap.get(((TrendsContentDetailShareOutput) detailOutput).getSharerFeedId());
            }

            // A known sharer feed gets its title rewritten by FeedTitleChangeUtil relative to the
            // viewer's feedId. An unknown one gets a bare ContentFeed holding only the sharer id
            // and an empty title.
            if (contentFeedInfo != null) {
                contentFeedInfo.setTitle(FeedTitleChangeUtil.getChangeTitle(
                        contentFeedInfo.getTitle()
                        , contentFeedInfo.getFeedId()
                        , feedId));
            } else {
                contentFeedInfo = new ContentFeed();
                contentFeedInfo.setFeedId(((TrendsContentDetailShareOutput) detailOutput).getSharerFeedId());
                contentFeedInfo.setTitle("");
            }
            // The detail's feed id and feed are taken from this entry, which makes the sharer the
            // shown author.
            detailOutput.setFeedId(contentFeedInfo.getFeedId());
            detailOutput.setFeed(contentFeedInfo);

        }
    }

    @Override
    protected IContentDetailModel getContentDetailModel() {
        // The model is created lazily on first use; both request methods go through this getter
        // rather than reading the field.
        if (mDetailModel == null) {
            mDetailModel = new TrendsContentDetailShareModel();
        }
        return mDetailModel;
    }

    @Override
    protected HashMap<String, String> getReportParam() {
        // Starts from the parent's parameters; if they or detailOutput are missing, the map is
        // returned as is, possibly null.
        HashMap<String, String> map = super.getReportParam();

        if (map != null && detailOutput != null) {

            // trendsId is set to null and the id is reported as contentId instead; reportFeedId is
            // the sharer's feed when the output is a share output.
            map.put("trendsId", null);
            map.put("contentId", trendsId);

            if (detailOutput instanceof TrendsContentDetailShareOutput) {
                map.put("reportFeedId", ((TrendsContentDetailShareOutput) detailOutput).getSharerFeedId());
            }
        } else {
            DebugLog.log("getReportParam  err ");
        }

        return map;
    }

    @Override
    protected Observable<String> getCollectionObservable() {
        Observable<String> collectionsObservable = null;

        // All three ids must be non-empty; otherwise the failure is logged and null is returned,
        // so callers must handle a null observable.
        if (!TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(mFeedId) && !TextUtils.isEmpty(trendsId)) {
            collectionsObservable = new CollectionsModuleRouter().addTrendCollections(
                    rssId, mFeedId, trendsId);
        } else {
            DebugLog.log("getCollectionObservable err rssId:" + rssId + ",mFeedId:" + mFeedId + ",trendsId:" + trendsId);
        }

        return collectionsObservable;
    }
}
