/*
 * Serializable description of a scene: display order, a need-vcard flag, avatar, card image,
 * color, icon, id, name, summary, watermark and status, all as strings, plus a list of
 * TNPGetVCardInfo entries. It has no logic beyond accessors, so any conversion or checking is left
 * to callers.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.io.Serializable;
import java.util.List;

public class TNPGetSceneInfo implements Serializable{
    /**
     * Stored as text, so sorting on it directly puts "10" before "9"; parse it first for numeric
     * order.
     */
    private String displayOrder;
    private String needVcard;
    private String sceneAvatar;
    private String sceneCardImage;
    private String sceneColor;
    private String sceneIcon;
    private String sceneId;
    private String sceneName;
    private String sceneSummary;
    private String sceneWatermark;
    private String status;
    /**
     * Serializing this object also writes the list, so every element must be serializable or
     * writeObject throws NotSerializableException.
     */
    private List<TNPGetVCardInfo> vCardInfos;

    /**
     * The accessor names keep the lowercase v of vCardInfos.
     */
    public List<TNPGetVCardInfo> getvCardInfos() {
        return vCardInfos;
    }

    public void setvCardInfos(List<TNPGetVCardInfo> vCardInfos) {
        this.vCardInfos = vCardInfos;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getNeedVcard() {
        return needVcard;
    }

    public void setNeedVcard(String needVcard) {
        this.needVcard = needVcard;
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

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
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

    public String getSceneColor() {
        return sceneColor;
    }

    public void setSceneColor(String sceneColor) {
        this.sceneColor = sceneColor;
    }

    public String getSceneWatermark() {
        return sceneWatermark;
    }

    public void setSceneWatermark(String sceneWatermark) {
        this.sceneWatermark = sceneWatermark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
