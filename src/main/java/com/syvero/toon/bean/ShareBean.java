/*
 * Holds a share id, an int source code and a list of string-keyed maps, passed as one object
 * through IRouter.
 */
package com.syvero.toon.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {
    private String shareId;
    /**
     * A primitive, so it reads 0 until setShareSource is called.
     */
    private int shareSource;
    private List<Map<String ,Object>> mList;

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

    /**
     * Exposes the mList field under the name list.
     */
    public List<Map<String, Object>> getList() {
        return mList;
    }

    public void setList(List<Map<String, Object>> list) {
        mList = list;
    }
}
