/*
 * Request bean carrying the paging and filter values for fetching registered apps; every field is
 * a String with a plain getter and setter, and it is Serializable so Java serialization can carry
 * it whole.
 */
package syvero.com.app.bean;

import java.io.Serializable;

public class TNPGetRegisteredAppsInput implements Serializable{

    private String feedId;
    private String faceType;
    /**
     * Starts as "0", so getSceneId returns "0" rather than null when the caller never sets it.
     */
    private String sceneId = "0";
    private String pageNum;
    private String pageSize;


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFaceType() {
        return faceType;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


}
