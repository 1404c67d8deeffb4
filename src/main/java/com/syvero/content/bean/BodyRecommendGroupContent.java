/*
 * Serializable holder for a list of the same recommendation items used by BodyRecommendContent,
 * stored under the field name groupList instead of list.
 */
package com.syvero.content.bean;

import java.io.Serializable;
import java.util.List;

public class BodyRecommendGroupContent implements Serializable {

    private List<BodyRecommendContentItem> groupList;

    public List<BodyRecommendContentItem> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<BodyRecommendContentItem> groupList) {
        this.groupList = groupList;
    }
}
