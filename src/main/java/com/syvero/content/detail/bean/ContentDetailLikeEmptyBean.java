/*
 * Data-free marker item for an empty like section, reporting type -3.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

public class ContentDetailLikeEmptyBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return -3;
    }
}
