/*
 * Setters for feedId and statusCode, fields inherited from CreateGroupOutput, so forum code can
 * fill in the result.
 */
package com.syvero.forum.bean;

import com.syvero.toon.jump.bean.CreateGroupOutput;

/**
 * The result an H5 caller gets from the forum screens; the web container reads it as a
 * CreateGroupOutput.
 */
public class CreateForumStatus extends CreateGroupOutput {

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
