package com.syvero.trends.bean;

/**
 * A shared post: who shared it, what it says and the post it shares (as JSON).
 */
public class TrendsShareContentOutput {

    private String rssId;
    private String feedId;
    private String shareText;
    private String rssContent;
}
