/*
 * Wraps a GsAllResultBean, optionally with searchKey, scene and feedId. The one-argument
 * constructor leaves those three strings null. They are public and so can be reassigned, while
 * result is package-private and, outside the package, readable only through getResult.
 */
package com.syvero.search.bean;

public class EventBusTYpe {

    GsAllResultBean result;
    public  String searchKey;
    public String scene;
    public String feedId;

    public EventBusTYpe(GsAllResultBean result) {
        this.result = result;
    }

    public EventBusTYpe(GsAllResultBean result, String searchKey, String scene, String feedId) {
        this.result = result;
        this.searchKey = searchKey;
        this.scene = scene;
        this.feedId = feedId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getScene() {
        return scene;
    }

    public String getFeedId() {
        return feedId;
    }

    public GsAllResultBean getResult() {
        return result;
    }
}
