package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "scene_info".
 */
public class SceneInfo {

    private String sceneId;
    private String sceneName;
    private String sceneSummary;
    private String sceneAvatar;
    private String sceneCardImage;
    private String sceneColor;
    private String sceneIcon;
    private String sceneWatermark;
    private String needVcard;
    private String displayOrder;
    private String status;
    private String createTime;

    public SceneInfo() {
    }

    public SceneInfo(String sceneId, String sceneName, String sceneSummary, String sceneAvatar, String sceneCardImage, String sceneColor, String sceneIcon, String sceneWatermark, String needVcard, String displayOrder, String status, String createTime) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
        this.sceneSummary = sceneSummary;
        this.sceneAvatar = sceneAvatar;
        this.sceneCardImage = sceneCardImage;
        this.sceneColor = sceneColor;
        this.sceneIcon = sceneIcon;
        this.sceneWatermark = sceneWatermark;
        this.needVcard = needVcard;
        this.displayOrder = displayOrder;
        this.status = status;
        this.createTime = createTime;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneSummary() {
        return sceneSummary;
    }

    public void setSceneSummary(String sceneSummary) {
        this.sceneSummary = sceneSummary;
    }

    public String getSceneAvatar() {
        return sceneAvatar;
    }

    public void setSceneAvatar(String sceneAvatar) {
        this.sceneAvatar = sceneAvatar;
    }

    public String getSceneCardImage() {
        return sceneCardImage;
    }

    public void setSceneCardImage(String sceneCardImage) {
        this.sceneCardImage = sceneCardImage;
    }

    public String getSceneColor() {
        return sceneColor;
    }

    public void setSceneColor(String sceneColor) {
        this.sceneColor = sceneColor;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public String getSceneWatermark() {
        return sceneWatermark;
    }

    public void setSceneWatermark(String sceneWatermark) {
        this.sceneWatermark = sceneWatermark;
    }

    public String getNeedVcard() {
        return needVcard;
    }

    public void setNeedVcard(String needVcard) {
        this.needVcard = needVcard;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
