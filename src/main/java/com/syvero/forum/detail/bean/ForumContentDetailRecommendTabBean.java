/*
 * A marker item for the recommendation tab header row; it carries no data and reports item type
 * 998's neighbour, 999.
 */
package com.syvero.forum.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

public class ForumContentDetailRecommendTabBean implements IContentDetailItemBean {
    @Override
    public int getType() {
        return 999;
    }
}
