/*
 * Holds the reply's business status as a boxed Integer.
 */
package com.syvero.content.comment.impl;

import com.syvero.content.comment.IContentCommentOutput;

/**
 * Reply of adding or deleting a comment: its business status (1 success, 0 failure).
 */
public class ContentCommentOutput implements IContentCommentOutput {

    /**
     * Null when the reply leaves it out, so compare with equals rather than unboxing.
     */
    private Integer status;

    @Override
    public Integer getStatus() {
        return status;
    }
}
