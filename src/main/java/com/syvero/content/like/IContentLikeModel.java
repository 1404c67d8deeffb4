package com.syvero.content.like;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * Model contract for like, unlike and like-list requests; each call returns an Observable rather
 * than doing work, so nothing is sent until it is subscribed.
 */
public interface IContentLikeModel<I extends IContentLikeInput> {

    /**
     * 点赞业务接口
     *
     * @param iContentLikeInput
     * @return
     */
    Observable<? extends IContentLikeOutput> requestDoLike(@NonNull I iContentLikeInput);

    /**
     * 取消点赞业务接口
     *
     * @param iContentLikeInput
     * @return
     */
    Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull I iContentLikeInput);

    /**
     * 查询点赞列表接口
     *
     * @param iContentLikeListInput
     * @return
     */
    <E extends IContentLikeListInput> Observable<? extends IContentLikeListOutput> requestLikeList(@NonNull E iContentLikeListInput);
}
