package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Counts a page view of a topic.
 */
public class TopicDetailAddPVInput implements Serializable {
}
