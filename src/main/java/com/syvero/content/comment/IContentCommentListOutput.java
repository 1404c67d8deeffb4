/*
 * Comment-list response: an output with a status that also carries the page of comments returned.
 */
package com.syvero.content.comment;

import java.util.List;

public interface IContentCommentListOutput extends IContentCommentOutput {

    /**
     * 获取评论列表
     *
     * @return the contentComments
     */
    public List<? extends IContentCommentAddInput> getCommentList();
}
