/*
 * Read-only reply holding the user's packs and the version number of that list.
 */
package com.syvero.face.bean;

import java.util.List;

/**
 * Reply of /user/getListMyFaceBag: the user's packs and the version of that list.
 */
public class TNPGetFaceBagListOutput {
    /**
     * A long here, while the request sends the version as a String.
     */
    private long version;//版本号
    private List<TNPGetFaceBagListOutputForm> data;//我的表情包

    public long getVersion() {
        return version;
    }

    public List<TNPGetFaceBagListOutputForm> getData() {
        return data;
    }
}
