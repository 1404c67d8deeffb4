/*
 * Collects a list of ContentBean parts, a feed id and a location string into one request object.
 * Each setter returns this, so the whole input can be built in a single chained expression, e.g.
 * new ThingAddInput().setFeedId(id).setLocation(loc).
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.ContentBean;

import java.util.List;

public class ThingAddInput {

    private List<ContentBean> detailContent;
    private String feedId;
    private String location;

    public List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public ThingAddInput setDetailContent(List<ContentBean> detailContent) {
        this.detailContent = detailContent;
        return this;
    }

    public String getFeedId() {
        return feedId;
    }

    public ThingAddInput setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public ThingAddInput setLocation(String location) {
        this.location = location;
        return this;
    }

}
