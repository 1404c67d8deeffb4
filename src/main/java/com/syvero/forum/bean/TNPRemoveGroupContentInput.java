/*
 * Request bean naming one content id, so each instance covers a single content item.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPRemoveGroupContentInput implements Serializable {
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
