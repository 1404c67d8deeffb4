/*
 * Request body for a batch lookup; the whole list of content ids is sent in one request.
 */
package com.syvero.interact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Content ids whose like and comment counts are asked for.
 */
public class GetLikeCommentInput implements Serializable {
    private List<String> idList;

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
