/*
 * Response holding a version string and the list of TNPUserDesktopRes items.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * 桌面皮肤列表
 */
public class TNPUserGetDesktopSkinOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    /**
     * This list has no setter here and is null unless deserialized; the getter returns the list
     * itself, not a copy.
     */
    private List<TNPUserDesktopRes> list_tnpDesktopRes;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TNPUserDesktopRes> getList_tnpDesktopRes() {
        return list_tnpDesktopRes;
    }
}
