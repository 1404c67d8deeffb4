/*
 * Serializable bean holding only a total count; an unset count reads as 0, the same as an empty
 * result.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumRegisteredInfoListBean implements Serializable {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
