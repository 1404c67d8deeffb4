/*
 * Adapter with empty bodies for every IContentLikeView callback, so a view passed to
 * AContentLikePresenter overrides only the callbacks it needs. Any callback left alone silently
 * drops that result.
 */
package com.syvero.content.like.impl;

import android.support.annotation.NonNull;

import com.syvero.content.like.IContentLikeBean;
import com.syvero.content.like.IContentLikeListOutput;
import com.syvero.content.like.IContentLikeOutput;
import com.syvero.content.like.IContentLikeView;

/**
 * Under RxJava's contract, onResponseComplete follows onNext after a success but is not called
 * after an error callback, so cleanup that must always run belongs in both places.
 */
public abstract class AContentLikeView implements IContentLikeView {

    /**
     * 点赞成功
     */
    @Override
    public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T iContentLikeOutput, O likeBean, int listCount) {

    }

    /**
     * 点赞请求失败
     *
     * @param e
     */
    @Override
    public void onDoLikeResponseError(Throwable e) {

    }

    /**
     * 取消点赞成功
     */
    @Override
    public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T iContentLikeOutput, int listCount) {

    }

    /**
     * 取消点赞请求失败
     *
     * @param e
     */
    @Override
    public void onUndoLikeResponseError(Throwable e) {

    }

    /**
     * 加载点赞列表成功
     */
    @Override
    public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T tList) {

    }

    /**
     * 加载点赞列表失败
     *
     * @param e
     */
    @Override
    public void onLikeListResponseError(Throwable e) {

    }

    /**
     * 当前请求已完成
     */
    @Override
    public void onResponseComplete() {

    }

}
