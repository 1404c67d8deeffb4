/*
 * Write-only query for interest groups by location and type, paged by an offset and a page size.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPGetInterestGroupInput implements Serializable {

    private String location;
    /**
     * Offset and page size are Strings, so numbers must be turned into text before they are set.
     */
    private String offset;
    private String pageSize;
    private String type;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }
}
