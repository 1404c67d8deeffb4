/*
 * Request body for one page of a main list, filled through setters only. Every field is a String,
 * including the page size line and the paging ids, so numbers are sent as text. hotNewsIds is a
 * single String holding all the ids already shown.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Query of a main list page: tab code, page size (line), paging ids (startId, endId) and the hot news ids already shown.
 */
public class InteractMainListInput implements Serializable {
    private String tabCode;
    private String line;
    private String startId;
    private String endId;
    private String hotNewsIds;

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setHotNewsIds(String hotNewsIds) {
        this.hotNewsIds = hotNewsIds;
    }
}
