/*
 * An immutable pair of comment id and author card id, both fixed by the constructor and never
 * changed afterwards.
 */
package com.syvero.content.comment.impl;

import com.syvero.content.comment.IContentCommentInput;

/**
 * Names one comment (by its id and the card that wrote it), e.g. to delete it.
 */
public class ContentCommentInput implements IContentCommentInput {

    private final String commentId;
    private final String feedId;

    public ContentCommentInput(String commentId, String feedId) {
        this.commentId = commentId;
        this.feedId = feedId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    /**
     * Always null here, because this input names a comment by its comment id alone; callers of the
     * interface must not expect a content id from it.
     */
    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }
}
