/*
 * Holds a request's page size, page start, forum type and version, all as strings. Only pageSize
 * can be read back here; the other fields only have setters.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ClassifyOfDataRequest implements Serializable {
    private String pageSize;
    private String bbsType;
    private String pageStart;
    private String version;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
