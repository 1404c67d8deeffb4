/*
 * Plain bean holding share data: an id, a numeric source and a list of key-value maps.
 * ShareModuleRouter places it under the "bean" key when opening the share panel.
 */
package com.syvero.toongine.nativeapi.router.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

public class ShareBean implements IRouter {
    private String shareId;
    private int shareSource;
    /**
     * The getter and setter return and keep this same reference without copying, so later changes
     * by either side are shared.
     */
    private List<Map<String, Object>> mList;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String id) {
        this.shareId = id;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int source) {
        this.shareSource = source;
    }

    public List<Map<String, Object>> getList() {
        return mList;
    }

    public void setList(List<Map<String, Object>> list) {
        mList = list;
    }
}
