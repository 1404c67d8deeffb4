/*
 * Actions a comment screen triggers: load the next page, add, delete.
 */
package com.syvero.content.comment;

public interface IContentCommentPresenter {
    void requestCommentList();

    void requestAddComment(IContentCommentAddInput input);

    void requestDelComment(String commentId, int positionInDetail);
}
