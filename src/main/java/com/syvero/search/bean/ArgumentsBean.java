/*
 * Groups a GsAllResultBean with a search key, scene and feed id in one mutable object. The four
 * fields are public and also wrapped by getters and setters, so callers may use either. The
 * constructor and setters store references as given, with no checks, so any field may be null.
 */
package com.syvero.search.bean;

/**
 * 保存搜索方法之间 相互传递的参数bean
 */
 public class ArgumentsBean {

    public GsAllResultBean result;
    public String searchKey;
    public String scene;
    public String feedId;

    public ArgumentsBean(GsAllResultBean result, String searchKey, String scene, String feedId) {
        this.result = result;
        this.searchKey = searchKey;
        this.scene = scene;
        this.feedId = feedId;
    }

    public GsAllResultBean getResult() {
        return result;
    }

    public void setResult(GsAllResultBean result) {
        this.result = result;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
