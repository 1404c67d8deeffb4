/*
 * Identifies one comment for deletion by its feed id, article id and comment id.
 */
package com.syvero.content.comment;

public interface IContentCommentInput {
    /**
     * 所属feedId
     *
     * @return
     */
    public String getFeedId();

    /**
     * 文章ID
     *
     * @return
     */
    public String getContentId();

    /**
     * 评论Id
     *
     * @return
     */
    public String getCommentId();
}
