/*
 * Holds a share request that can be passed through the router: an id, a numeric source and a list
 * of key/value maps.
 */
package com.syvero.toon.third.share.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {

    private String shareId;
    private int shareSource;

    private ArrayList<Map<String, Object>> mList;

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
     * Returns the stored list itself, or null until setList is called; the setter requires an
     * ArrayList, while the getter exposes only List.
     */
    public List<Map<String, Object>> getList() {
        return mList;
    }

    public void setList(ArrayList<Map<String, Object>> list) {
        this.mList = list;
    }
}
