/*
 * Callbacks through which a like presenter reports back: a success and an error method each for
 * like, unlike and list load, plus onResponseComplete once a request finishes successfully. In
 * AContentLikePresenter, each listCount argument is the size of its local like list after the
 * change, not the total like count.
 */
package com.syvero.content.like;

import android.support.annotation.NonNull;

public interface IContentLikeView {

    /**
     * 点赞成功
     */
    <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T iContentLikeOutput, @NonNull O likeBean, int listCount);

    /**
     * 点赞请求失败
     *
     * @param e
     */
    void onDoLikeResponseError(Throwable e);

    /**
     * 取消点赞成功
     */
    <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T iContentLikeOutput, int listCount);

    /**
     * 取消点赞请求失败
     *
     * @param e
     */
    void onUndoLikeResponseError(Throwable e);

    /**
     * 加载点赞列表成功
     */
    <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T iContentLikeListOutput);

    /**
     * 加载点赞列表失败
     *
     * @param e
     */
    void onLikeListResponseError(Throwable e);

    /**
     * 当前请求已完成
     */
    void onResponseComplete();

}
