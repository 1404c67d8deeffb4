/*
 * One input-panel app entry: action type, uri, namespace, name and icon, all readable but not
 * settable here.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGetInputPanelAppOutput implements Serializable {

    /**
     * actionType is an int, so an entry that was never filled reads 0.
     */
    private int actionType;
    /**
     * The from and to feed ids are the reverse: they have setters but no getters in this class.
     */
    private String fromFeedId;
    private String toFeedId;
    private String uri;
    private String appNamespace;
    private String name;
    private String icon;

    public int getActionType() {
        return actionType;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getUri() {
        return uri;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
