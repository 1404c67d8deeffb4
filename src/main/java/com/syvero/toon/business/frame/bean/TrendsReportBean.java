/*
 * Write-only holder whose values are read only when it is serialized to JSON. setPics keeps the
 * caller's list itself, so changes made to that list before serialization appear in the output.
 */
package com.syvero.toon.business.frame.bean;

import java.util.List;

/**
 * Contents of a trends report: the reported content, its rss and trends ids and the uploaded
 * pictures, sent as JSON.
 */
public class TrendsReportBean {
    private String contentId;
    private String rssId;
    private String trendsId;
    private List<String> pics;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
