package com.syvero.toon.business.frame.bean;

import java.util.List;

/**
 * The trends shown on a card's frame, as the trends provider hands them over in JSON: how many
 * there are and up to five image urls.
 */
public class TrendsForFrameBean {
    private int trendsCount;
    private List<String> list;
}
