/*
 * Describes the row of comment and like tabs in a detail list, with its type fixed at 103. It
 * keeps both counts and which tab is open, all settable.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.ContentDetailTabStatus;

/**
 * The comment and like tab row of a content detail (type 103), with both counts and the open tab.
 */
public class ContentDetailTabBean implements IContentDetailItemBean {

    /**
     * Null until set; nothing here picks a default tab.
     */
    private ContentDetailTabStatus tabStatus;
    /**
     * Primitive counts read 0 until set, the same as a real zero.
     */
    private int commentCount;
    private int likeCount;

    @Override
    public int getType() {
        return 103;
    }

    public ContentDetailTabStatus getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(ContentDetailTabStatus tabStatus) {
        this.tabStatus = tabStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
