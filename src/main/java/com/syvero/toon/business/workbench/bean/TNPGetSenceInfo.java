/*
 * Carries one scene's descriptive data (display order, a needVcard flag, image, icon, avatar and
 * watermark references, id, name, summary and version) as plain Strings with matching accessors.
 * Nothing here parses, validates or defaults any field, so all start null and values that look
 * numeric, such as displayOrder or sceneId, must be converted by the caller.
 */
package com.syvero.toon.business.workbench.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class TNPGetSenceInfo implements Serializable, IRouter{
    /**
     * Kept as text, so sorting on it directly compares characters: "10" sorts before "9" unless
     * the caller parses it first.
     */
    private String displayOrder;
    /**
     * Held as a String rather than a boolean, and this class defines no accepted values for it.
     */
    private String needVcard;
    private String sceneAvatar;
    private String sceneCardImage;
    private String sceneIcon;
    private String sceneId;
    private String sceneImage;
    private String sceneName;
    private String sceneSummary;
    private String sceneWatermark;
    /**
     * Stored exactly as given; nothing here compares or orders versions.
     */
    private String version;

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

    public String getSceneImage() {
        return sceneImage;
    }

    public void setSceneImage(String sceneImage) {
        this.sceneImage = sceneImage;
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

    public String getSceneWatermark() {
        return sceneWatermark;
    }

    public void setSceneWatermark(String sceneWatermark) {
        this.sceneWatermark = sceneWatermark;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
