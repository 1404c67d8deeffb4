/*
 * Extends OpenAppInfo with a serializable return tag; ShareBackUtil returns this type to the
 * share-back and scan-back paths.
 */
package com.syvero.toongine.adapter.bean;

import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.io.Serializable;

public class OpenAppInfoToongine extends OpenAppInfo implements Serializable {
    private String returnTag;

    public String getReturnTag() {
        return returnTag;
    }

    public void setReturnTag(String returnTag) {
        this.returnTag = returnTag;
    }
}
