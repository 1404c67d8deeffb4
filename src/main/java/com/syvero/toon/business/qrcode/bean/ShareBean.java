/*
 * Router-passable data holder with a share id, an int source code and a list of key-value maps; no
 * setter checks its input.
 */
package com.syvero.toon.business.qrcode.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {
    private String shareId;
    private int shareSource;
    /**
     * Read and written through getList and setList, which store and return the same list
     * reference.
     */
    private List<Map<String, Object>> mList;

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

    public void setList(List<Map<String, Object>> list) {
        mList = list;
    }
}
