/*
 * Trends detail presenter. It fills AContentDetailPresenter's hooks with trends detail, comment
 * and like models created on first request, plus the like scene, share, report and collection
 * requests and feed-title formatting. It also keeps comment draft images itself. saveComment
 * passes only the text to the base recorder and stores the image path in a local map.
 * getCommentByRecorder merges the two back, and cleanComment clears the map entry before clearing
 * the base draft.
 */
package com.syvero.trends.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.content.collections.CollectionsModuleRouter;
import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.ContentDetailBinderFactory;
import com.syvero.content.feed.util.FeedTitleChangeUtil;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.util.DebugLog;
import com.syvero.content.util.TrendsShareUtil;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.HashMap;

import rx.Observable;

/**
 * 内容详情Presenter基类
 */
public class TrendsContentDetailPresenter extends AContentDetailPresenter {
    
    private final String SCENE = "Trends";
    protected TrendsContentDetailModel mDetailModel;
    protected String mFeedId;
    protected TrendsContentDetailCommentModel commentModel;
    protected TrendsContentDetailLikeModel likeModel;
    
    /**
     * Keeps its own copy of feedId in mFeedId, which the binder factory, the report parameters and
     * the collection request use.
     */
    public TrendsContentDetailPresenter(@NonNull IContentDetailView contentDetailView, @NonNull String feedId,
                                        @NonNull String trendsId, @NonNull String rssId, @NonNull int mIndex, @NonNull boolean scrollToTab) {
        super(contentDetailView, feedId, trendsId, rssId, mIndex, scrollToTab);
        this.mFeedId = feedId;
    }
    
    @Override
    protected ContentDetailBinderFactory getContentDetailBinderFactory() {
        return ContentDetailBinderFactory.newInstance(mFeedId);
    }
    
    @Override
    protected IContentDetailModel getContentDetailModel() {
        // Each model is created on first request and then reused, so every later call returns the
        // same instance.
        if (null == mDetailModel) {
            mDetailModel = new TrendsContentDetailModel();
        }
        return mDetailModel;
    }
    
    @Override
    protected AContentCommentModel getContentDetailCommentModel() {
        if (null == commentModel) {
            commentModel = new TrendsContentDetailCommentModel();
        }
        return commentModel;
    }
    
    @Override
    protected IContentLikeModel getContentDetailLikeModel() {
        if (null == likeModel) {
            likeModel = new TrendsContentDetailLikeModel();
        }
        return likeModel;
    }
    
    @Override
    protected String getContentDetailLikeScene() {
        return SCENE;
    }
    
    @Override
    protected void requestShare(@NonNull ImageView shareView) {
        // Sharing runs only when doBeforeNetwork() returns true and rssId, feedId and the view are
        // all present. Otherwise this method does nothing and reports nothing.
        if (doBeforeNetwork()) {
            TrendsShareUtil mTrendsShareUtil = new TrendsShareUtil();
            if (!TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(feedId) && shareView != null) {
                mTrendsShareUtil.share(rssId, "", feedId, shareView, AppContextUtils.getCurrentActivity(), 2);
            }
        }
    }
    
    @Override
    protected HashMap<String, String> getReportParam() {
        // An initial capacity of 6 covers the five entries at most that are put here. reportFeedId
        // is added only once detailOutput exists.
        HashMap<String, String> mReportParam = new HashMap<>(6);
        mReportParam.put("rssId", rssId);
        mReportParam.put("trendsId", trendsId);
        mReportParam.put("myFeedId", mFeedId);
        mReportParam.put("reportType", "5");
        if (detailOutput != null) {
            mReportParam.put("reportFeedId", detailOutput.getFeedId());
        }
        return mReportParam;
    }
    
    @Override
    protected void requestTop() {

    }

    @Override
    protected void requestEssential() {

    }

    @Override
    protected Observable<String> getCollectionObservable() {
        // Both ids must be non-empty. Otherwise the failure is logged and null is returned, so
        // callers of this hook must handle a null Observable.
        if (!TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(mFeedId)) {
            return new CollectionsModuleRouter().addTrendCollections(rssId, mFeedId, null);
        } else {
            DebugLog.log("getCollectionObservable err rssId :" + rssId + ",mFeedId:" + mFeedId);
            return null;
        }
    }
    
    @Override
    protected String getCollectionType() {
        return "3";
    }
    
    @Override
    protected String getCollectionId() {
        return null;
    }
    
    /**
     * Image paths for comment drafts, keyed per comment. They are kept here because saveComment
     * always gives the base recorder a null image.
     */
    private final HashMap<String, String> mCommentImgPathMap = new HashMap<>(2);
    
    @Override
    protected void saveComment(@NonNull String commentKey, String text, String imgPath) {
        // A null key, despite the annotation, skips the map but still reaches the base call.
        if (commentKey != null) {
            mCommentImgPathMap.put(commentKey, imgPath);
        }
        super.saveComment(commentKey, text, null);
    }
    
    @Override
    protected Pair<String, String> getCommentByRecorder(@NonNull String commentKey) {
        // The base supplies the saved text and the map supplies the image. For example, with text
        // "hi" saved and "/a.jpg" mapped for the key, the result is ("hi", "/a.jpg"). With no base
        // draft but an image, it is (null, "/a.jpg"). With neither, it is null.
        Pair<String, String> temp = super.getCommentByRecorder(commentKey);
        String pathValue = null;
        if (commentKey != null) {
            pathValue = mCommentImgPathMap.get(commentKey);
        }
        Pair<String, String> ret = null;
        if (temp != null) {
            ret = new Pair<String, String>(temp.first, pathValue);
        } else if (!TextUtils.isEmpty(pathValue)) {
            ret = new Pair<String, String>(null, pathValue);
        }
        return ret;
    }
    
    @Override
    protected void cleanComment(@NonNull String commentKey) {
        if (commentKey != null) {
            // Stores null rather than removing the key. The entry stays in the map, but
            // getCommentByRecorder then treats it as having no image.
            mCommentImgPathMap.put(commentKey, null);
        }
        super.cleanComment(commentKey);
    }
    
    @Override
    protected String getAuthorTitle(String createFeedTitle, String createFeedId, String visitorFeedId) {
        return FeedTitleChangeUtil.getChangeTitle(createFeedTitle, createFeedId, feedId);
    }
    
    @Override
    protected String getCommentTitle(String commentFeedTitle, String commentFeedId, String visitorFeedId) {
        // Comment authors get the comment-specific title variant, while authors and likers go
        // through getChangeTitle.
        return FeedTitleChangeUtil.getChangeTitleForComment(commentFeedTitle, commentFeedId, visitorFeedId);
    }
    
    @Override
    protected String getLikeTitle(String likeFeedTitle, String likeFeedId, String visitorFeedId) {
        return FeedTitleChangeUtil.getChangeTitle(likeFeedTitle, likeFeedId, visitorFeedId);
    }
}
