package com.syvero.content.detail;

import android.support.annotation.NonNull;

import com.syvero.content.detail.impl.AContentDetailBinder;

import java.util.List;

public interface IContentDetailAdapter {
    /**
     * 设置详情列表
     *
     * @param detailList
     * @param <O>
     */
    <O extends AContentDetailBinder> void setDetail(@NonNull List<O> detailList);

    /**
     * 设置或追加点赞列表
     *
     * @param likeList
     * @param <O>
     */
    <O extends AContentDetailBinder> void appendLikeList(@NonNull List<O> likeList);

    /**
     * 设置或追加评论列表
     *
     * @param commentList
     * @param <O>
     */
    <O extends AContentDetailBinder> void appendCommentList(@NonNull List<O> commentList);
}
