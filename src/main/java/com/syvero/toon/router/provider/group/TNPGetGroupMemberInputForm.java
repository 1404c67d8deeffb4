/*
 * Write-only paged member query for one feed id, with status and version values alongside the
 * paging values.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPGetGroupMemberInputForm implements Serializable {

    private String feedId;
    /**
     * Paging values are Strings, not numbers, so a page start or page size must be turned into
     * text, for example with String.valueOf, before it is set.
     */
    private String pageStart;
    private String pageSize;
    private String version;
    private String status;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
