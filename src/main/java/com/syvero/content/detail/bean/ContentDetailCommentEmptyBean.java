/*
 * Data-free marker item for an empty comment section, reporting type -2.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

public class ContentDetailCommentEmptyBean implements IContentDetailItemBean {
    @Override
    public int getType() {
        return -2;
    }
}
