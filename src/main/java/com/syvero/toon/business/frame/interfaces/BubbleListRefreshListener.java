/*
 * Receives bubbles keyed by prompting id. BubbleModel calls it on the activity's UI thread when it
 * has an activity, and otherwise on the current thread.
 */
package com.syvero.toon.business.frame.interfaces;

import com.syvero.db.dao.entity.BubbleDetail;

import java.util.HashMap;

/**
 * Told the app bubbles of a frame, by prompting id, once they are known.
 */
public interface BubbleListRefreshListener {

    void refreshBubbleList(HashMap<Long, BubbleDetail> bubbleList);
}
