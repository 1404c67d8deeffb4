/*
 * Parameters for the search-type request: a scene, the feed ids that belong to it, and an optional
 * user id.
 */
package com.syvero.search.bean;

/**
 * 搜索接口传参格式
 *
 */
public class SearchTypeInput {

    /**
     * 所在场景
     */
    private String scene;

    /**
     * 场景对应的feedId
     */
    private String feedIds;

    /**
     * 用户id
     */
    private String userId;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * userId can be set but has no getter here, and feedIds has neither; both are filled only
     * through the constructors or this setter.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SearchTypeInput(){}

    /**
     * The two-argument form leaves userId null.
     */
    public SearchTypeInput(String scene, String feedIds) {
        this.scene = scene;
        this.feedIds = feedIds;
    }

    public SearchTypeInput(String scene, String feedIds, String userId) {
        this.scene = scene;
        this.feedIds = feedIds;
        this.userId = userId;
    }

    /**
     * Prints scene and feedIds only, so userId never appears in this text.
     */
    @Override
    public String toString() {
        return "SearchTypeInput{" +
                "scene='" + scene + '\'' +
                ", feedIds='" + feedIds + '\'' +
                '}';
    }

}
