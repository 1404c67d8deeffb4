/*
 * Bundles a BbsResultBean with a searchKey and a bbsFeedId. It can be built empty and filled by
 * setters, or filled at once by the three-argument constructor. References are stored as given, so
 * any field may be null.
 */
package com.syvero.search.bean;

public class FBbsArgBean {
    BbsResultBean data;
    String searchKey;
    String bbsFeedId;
    public FBbsArgBean() {}

    public FBbsArgBean(BbsResultBean data, String searchKey, String bbsFeedId) {
        this.data = data;
        this.searchKey = searchKey;
        this.bbsFeedId = bbsFeedId;
    }

    public BbsResultBean getData() {
        return data;
    }

    public void setData(BbsResultBean data) {
        this.data = data;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getBbsFeedId() {
        return bbsFeedId;
    }

    public void setBbsFeedId(String bbsFeedId) {
        this.bbsFeedId = bbsFeedId;
    }
}
