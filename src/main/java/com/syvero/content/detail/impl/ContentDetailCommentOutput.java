/*
 * Comment result exposing only a nullable Integer status through getStatus.
 */
package com.syvero.content.detail.impl;

import com.syvero.content.comment.IContentCommentOutput;

public class ContentDetailCommentOutput implements IContentCommentOutput {
    private Integer status;

    @Override
    public Integer getStatus() {
        return status;
    }
}
