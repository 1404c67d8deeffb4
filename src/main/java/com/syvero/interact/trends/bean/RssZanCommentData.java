package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Like and comment counts of one shared item.
 */
public class RssZanCommentData implements Serializable {
}
