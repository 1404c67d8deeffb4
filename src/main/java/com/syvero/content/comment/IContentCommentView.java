/*
 * Callbacks the presenter calls on the Android main thread with each request's result. A delete
 * success also passes back the caller's row position.
 */
package com.syvero.content.comment;

public interface IContentCommentView {
    <E extends IContentCommentListOutput> void onCommentListResponseSuccess(E contentDetailCommentOutput);

    void onCommentListResponseFailure(Throwable e);

    <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E data);

    void onCommentAddResponseFailure(Throwable e);

    <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E data, int positionInDetail);

    void onCommentDelResponseFailure(Throwable e);
}
