/*
 * Holds share data as an IRouter type: a list of key-value maps, a numeric source code and a
 * content id, each stored as given without checks.
 */
package com.syvero.relationship.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;
import java.util.Map;

/**
 * 分享实体Bean
 */

public class ShareBean  implements IRouter {
    private List<Map<String,Object>> mList ;
    //分享来源
    private int shareSource;
    //分享内容id
    private String shareId;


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
     * Named getList and setList rather than after mList, so bean-based mapping sees a property
     * called list.
     */
    public List<Map<String, Object>> getList() {
        return mList;
    }

    public void setList(List<Map<String, Object>> list) {
        this.mList = list;
    }
}
