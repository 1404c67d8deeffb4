/*
 * Holds a version, stored as a long, and a relation item list. The list has a getter but no
 * setter, so it is filled only reflectively.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.toon.router.provider.card.TNPRelationItemListBean;
import java.util.List;

public class TNPGetListRelationItemResult {
    private long version;
    private List<TNPRelationItemListBean> relationItemList;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<TNPRelationItemListBean> getRelationItemList() {
        return relationItemList;
    }
}
