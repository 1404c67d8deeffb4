/*
 * Keeps only a callback reference, which destroy sets to null.
 */
package com.syvero.trends.view;

/**
 * The card chooser of a trends page; it tells its callback which card was chosen.
 */
public class FeedCardSelect {

    private FeedCardSelectCallBack callBack;

    /** Releases the chooser: no choice reaches the callback after this. */
    public void destroy() {
        callBack = null;
    }

    /** Told of the card chosen. */
    public interface FeedCardSelectCallBack {
    }
}
