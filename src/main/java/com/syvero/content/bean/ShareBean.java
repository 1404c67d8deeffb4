/*
 * Share payload implementing IRouter: a share id, an int share source and a list of string-keyed
 * maps whose values may be any object.
 */
package com.syvero.content.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {
    /**
     * Reached through getList and setList; the list is stored as passed, without copying.
     */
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


    public List<Map<String, Object>> getList() {
        return mList;
    }

    public void setList(List<Map<String, Object>> list) {
        mList = list;
    }
}
