/*
 * Item bean carrying the browse count text for the browse row, reported to the list through
 * IContentDetailItemBean with the fixed type code 106.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

public class ContentBrowseItemBean implements IContentDetailItemBean {

    private String browseNumber;

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }


    @Override
    public int getType() {
        return 106;
    }
}
