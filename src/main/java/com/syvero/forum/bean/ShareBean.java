/*
 * Carries a share id, an int share source and a list of string-keyed maps. It implements IRouter
 * so it can be passed through the router. There is no logic besides plain accessors.
 */
package com.syvero.forum.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;


public class ShareBean implements IRouter {
    private List<Map<String, Object>> mList;
    private String shareId;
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


    /**
     * Returns the same list reference given to setList, with no copy, so changes made by callers
     * show up here.
     */
    public List<Map<String, Object>> getList() {
        return mList;
    }

    public void setList(List<Map<String, Object>> list) {
        this.mList = list;
    }
}
