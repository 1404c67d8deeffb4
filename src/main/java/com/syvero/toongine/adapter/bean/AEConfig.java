/*
 * Serializable bean holding an entry URL, an int screen orientation and a source type, each read
 * and written through a plain getter and setter with no checks.
 */
package com.syvero.toongine.adapter.bean;

import java.io.Serializable;

public class AEConfig implements Serializable {
    private String entryUrl;
    /**
     * An unset orientation reads as 0, which matches neither EnumConst.Orientation value.
     */
    private int screenOrientation;
    private String sourceType;

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
