package com.syvero.content.like;

import android.support.annotation.Nullable;

import com.syvero.content.like.impl.AContentLikeView;

import java.util.Map;

/**
 * @Description :点赞接口
 */
public interface IContentLikePresenter {

    /**
     * get this presenter inject instance
     *
     * @return
     */
    IContentLikeModel<IContentLikeInput> getLikeModel();

    /**
     * do like
     *
     * @param contentLikeView
     * @param rssId
     * @param feedId
     * @param extraInputParams
     */
    void requestDoLike(AContentLikeView contentLikeView, String rssId, String feedId, @Nullable Map<String, Object> extraInputParams);

    /**
     * do unlike
     *
     * @param contentLikeView
     * @param rssId
     * @param feedId
     * @param extraInputParams
     */
    void requestUndoLike(AContentLikeView contentLikeView, String rssId, String feedId, @Nullable Map<String, Object> extraInputParams);

    /**
     * load like list
     *
     * @param contentLikeView
     * @param rssId
     */
    void requestLikeList(AContentLikeView contentLikeView, String rssId);
}
