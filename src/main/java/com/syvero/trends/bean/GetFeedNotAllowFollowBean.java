/*
 * Read-only answer. feedIdList stays null unless it is filled in, so it can be null rather than
 * empty.
 */
package com.syvero.trends.bean;

import java.util.List;

/**
 * The cards on a not-allowed or not-followed list.
 */
public class GetFeedNotAllowFollowBean {

    private List<String> feedIdList;

    public List<String> getFeedIdList() {
        return feedIdList;
    }
}
