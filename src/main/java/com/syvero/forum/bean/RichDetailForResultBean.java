/*
 * Holds the new top, collected, essential and status values of one content item, each with a flag
 * telling whether it differs from an earlier value. The constructor sets only the content id.
 * setResult then fills in the four values and sets the flags, so the getters return null and false
 * until setResult has run. setResult only ever sets a flag to true. Calling it again on the same
 * bean therefore adds to the changes already flagged, and only the flag setters can clear them.
 */
package com.syvero.forum.bean;

import java.io.Serializable;


public class RichDetailForResultBean implements Serializable{
    private String isTop;
    private String isCollected;
    private String isEssential;
    private String status;
    /**
     * Each changed flag starts false and only becomes true when setResult finds that the stored
     * value differs from the old one passed with it.
     */
    private boolean topChanged;
    private boolean collectedChanged;
    private boolean essentialChanged;
    private boolean statusChanged;
    private String contentId;

    /**
     * The four value fields stay null here; setResult is what gives them values.
     */
    public RichDetailForResultBean(String id) {
        this.contentId = id;
    }

    public void setResult(
            String isTop,
            String isCollected,
            String isEssential,
            String status,
            String isTopOld,
            String isCollectedOld,
            String isEssentialOld,
            String statusOld) {
        // Null new values become "0" so the equals calls below cannot throw. For example, isTop
        // null with isTopOld "0" stores "0" and leaves topChanged false.
        this.isTop = isTop == null ? "0" : isTop;
        this.isCollected = isCollected == null ? "0" : isCollected;
        this.isEssential = isEssential == null ? "0" : isEssential;
        this.status = status == null ? "0" : status;
        // The comparison uses the stored value against the old argument as passed, so a null old
        // value always counts as a change, because "0".equals(null) is false.
        if (!this.isTop.equals(isTopOld)) {
            topChanged = true;
        }
        if (!this.isCollected.equals(isCollectedOld)) {
            collectedChanged = true;
        }
        if (!this.isEssential.equals(isEssentialOld)) {
            essentialChanged = true;
        }
        if (!this.status.equals(statusOld)) {
            statusChanged = true;
        }
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Replacing the id does not touch the stored values or the flags.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(String isEssential) {
        this.isEssential = isEssential;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isTopChanged() {
        return topChanged;
    }

    public void setTopChanged(boolean topChanged) {
        this.topChanged = topChanged;
    }

    public boolean isCollectedChanged() {
        return collectedChanged;
    }

    public void setCollectedChanged(boolean collectedChanged) {
        this.collectedChanged = collectedChanged;
    }

    public boolean isEssentialChanged() {
        return essentialChanged;
    }

    public void setEssentialChanged(boolean essentialChanged) {
        this.essentialChanged = essentialChanged;
    }

    public boolean isStatusChanged() {
        return statusChanged;
    }

    public void setStatusChanged(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    @Override
    public String toString() {
        return "RichDetailForResultBean{" +
                "isTop='" + isTop + '\'' +
                ", isCollected='" + isCollected + '\'' +
                ", isEssential='" + isEssential + '\'' +
                ", status='" + status + '\'' +
                ", topChanged=" + topChanged +
                ", collectedChanged=" + collectedChanged +
                ", essentialChanged=" + essentialChanged +
                ", statusChanged=" + statusChanged +
                ", contentId='" + contentId + '\'' +
                '}';
    }
}
