/*
 * Footer spacer item with the fixed type 104; emptyHeight is 0 until set and is not range-checked.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * Footer空白区域
 */

public class ContentDetailFooterEmptyBean implements IContentDetailItemBean{

    private int emptyHeight;


    public int getEmptyHeight() {
        return emptyHeight;
    }

    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }


    @Override
    public int getType() {
        return 104;
    }
}
