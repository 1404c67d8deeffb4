package com.syvero.forum.bean;

import java.util.List;

/**
 * Discovery category tag list. Sort and show flags are kept as Strings in
 * ForumDiscoveryClassifyBean.
 */
public class ForumDiscoveryClassifyResponse {
    /**
     * "list": [
     * {
     * "itemId": "566d386b855ab780c38f94b",//　标签id
     * "itemCategory": "娱乐",//标签分类名称
     * "itemName": "娱乐",//标签名称
     * "listSortFLag": "0",//排序标示
     * "listShowFLag": "0",//显示与隐藏标示
     * "version": "1517984378"//版本
     * }
     */

    private List<ForumDiscoveryClassifyBean> list;

    public List<ForumDiscoveryClassifyBean> getList() {
        return list;
    }

    public void setList(List<ForumDiscoveryClassifyBean> list) {
        this.list = list;
    }
}
