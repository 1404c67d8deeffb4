/*
 * Carries no data; its fixed type 105 is all that sets it apart from other rows.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * The divider between a content and its comments (type 105).
 */
public class ContentDivisionItemBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return 105;
    }
}
