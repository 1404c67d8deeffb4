/*
 * Coworker presenter for the detail screen: it keeps the trends presenter's request flow and only
 * swaps in coworker detail, comment and like models, each created on first use and cached in the
 * inherited field, plus a fixed like scene tag.
 */
package com.syvero.trends.detail.coworker;

import android.support.annotation.NonNull;

import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.detail.IContentDetailModel;
import com.syvero.content.detail.IContentDetailView;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.trends.detail.TrendsContentDetailPresenter;

public class CoworkerContentDetailPresenter extends TrendsContentDetailPresenter {
    private final String SCENE = "Coworker";

    public CoworkerContentDetailPresenter(@NonNull IContentDetailView contentDetailView,
                                          @NonNull String feedId,
                                          @NonNull String trendsId,
                                          @NonNull String rssId,
                                          @NonNull int mediaIndex,
                                          @NonNull boolean scrollToTab) {
        super(contentDetailView, feedId, trendsId, rssId, mediaIndex, scrollToTab);
        // The inherited feed id is set again after the superclass constructor has run, so it holds
        // the value passed here.
        mFeedId = feedId;
    }

    @Override
    protected IContentDetailModel getContentDetailModel() {
        // The model is built only when the base presenter first asks for it; later calls get the
        // same instance.
        if (null == mDetailModel) {
            mDetailModel = new CoworkerContentDetailModel();
        }
        return mDetailModel;
    }

    @Override
    protected AContentCommentModel getContentDetailCommentModel() {
        if (null == commentModel) {
            commentModel = new CoworkerContentDetailCommentModel();
        }
        return commentModel;
    }

    @Override
    protected IContentLikeModel getContentDetailLikeModel() {
        if (null == likeModel) {
            likeModel = new CoworkerContentDetailLikeModel();
        }
        return likeModel;
    }

    @Override
    protected String getContentDetailLikeScene() {
        return SCENE;
    }
}
