/*
 * A read-only reply holding a boxed status and the new like's id; both stay null when the reply
 * leaves them out.
 */
package com.syvero.content.like.impl;

import com.syvero.content.like.IContentLikeOutput;

/**
 * Reply of a like or an unlike: its business status and the id of the like made.
 */
public class ContentLikeOutput implements IContentLikeOutput {

    private Integer status;
    private String likeId;

    @Override
    public Integer getStatus() {
        return status;
    }

    public String getLikeId() {
        return likeId;
    }
}
