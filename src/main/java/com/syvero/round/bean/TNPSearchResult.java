/*
 * Describes one page of search results: the total count, items per page and current page number,
 * all held as strings, plus the page's snapshots.
 */
package com.syvero.round.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果实体类
 */
public class TNPSearchResult implements Serializable {
	/**
	 * Instances serialized under this fixed id can only be read back while the id stays 1.
	 * Changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Counts are kept as strings, so callers must parse them before doing arithmetic.
	 */
	private String total;

    private String eachPageItems;

    private String currentPageNumber;

    private List<TNPSearchSnapshot> snapshotList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEachPageItems() {
        return eachPageItems;
    }

    public void setEachPageItems(String eachPageItems) {
        this.eachPageItems = eachPageItems;
    }

    public String getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(String currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public List<TNPSearchSnapshot> getSnapshotList() {
        return snapshotList;
    }

    public void setSnapshotList(List<TNPSearchSnapshot> snapshotList) {
        this.snapshotList = snapshotList;
    }
}
