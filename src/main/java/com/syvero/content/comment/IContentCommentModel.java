/*
 * Declares the three comment requests (list, add and delete). Each takes a typed input and returns
 * an RxJava Observable that emits the parsed response. AContentCommentModel implements all three
 * over the network wrapper and leaves the host and paths to subclasses.
 */
package com.syvero.content.comment;

import android.support.annotation.NonNull;

import com.syvero.content.comment.impl.ContentCommentListOutput;
import com.syvero.content.comment.impl.ContentCommentOutput;

import rx.Observable;

public interface IContentCommentModel {

    /**
     * 回调“获取评论列表”接口
     *
     * @param input the input
     */
    public <I extends IContentCommentListInput> Observable<ContentCommentListOutput> requestCommentList(@NonNull I input);

    /**
     * 回调“添加评论”接口
     *
     * @param input the input
     */
    public <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(@NonNull I input);

    /**
     * 回调“删除评论”接口
     *
     * @param input the input
     */
    public <I extends IContentCommentInput> Observable<ContentCommentOutput> requestDelComment(@NonNull I input);

}
