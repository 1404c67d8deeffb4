/*
 * Request bean naming a feed id and a list of ids; idList has a setter but no getter, so nothing
 * in this class reads it back.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class GetLikeCommentNumInput implements Serializable {
    private String feedId;
    private List<String> idList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
