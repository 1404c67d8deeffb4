/*
 * Serializable holder for a list of recommendation items, each carrying a feed id, a reason text
 * and a feed object.
 */
package com.syvero.content.bean;

import java.io.Serializable;
import java.util.List;

public class BodyRecommendContent implements Serializable {

    private List<BodyRecommendContentItem> list;

    public List<BodyRecommendContentItem> getList() {
        return list;
    }

    public void setList(List<BodyRecommendContentItem> list) {
        this.list = list;
    }



}
