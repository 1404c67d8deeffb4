/*
 * Share payload that implements IRouter, made of a share id, an int source code and a list of
 * key-value maps.
 */
package com.syvero.trends.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {
    private String shareId;
    private List<Map<String, Object>> mList;
    private int shareSource;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public List<Map<String, Object>> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible through getList.
     */
    public void setList(List<Map<String, Object>> list) {
        mList = list;
    }
}
