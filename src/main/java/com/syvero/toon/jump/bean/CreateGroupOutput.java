/*
 * Read-only group-creation result for H5, holding the feed id and status code; protected fields
 * let subclasses set them.
 */
package com.syvero.toon.jump.bean;

import java.io.Serializable;

/**
 * 创建群聊的结果，回传给H5
 */
public class CreateGroupOutput implements Serializable {

    protected String feedId;
    protected String statusCode;

    public String getFeedId() {
        return feedId;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
