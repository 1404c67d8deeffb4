package com.syvero.content.mutual;

/**
 * Callback reporting the outcome of sharing a feed.
 */
public interface ShareResponder {

    /**
     * share success
     */
    int STATE_SHARE_SUCCESS = 0;

    /**
     * share fail,because offline
     */
    int STATE_NON_NETWORK = 1;

    /**
     * other reason
     */
    int STATE_ERROR_UNKNOWN = 2;

    /**
     * do not exists
     */
    int STATE_ERROR_NOT_EXISTS = 3;


    /**
     * @param state  one of the STATE_ constants
     * @param feedId feedId
     * @param data   need data
     */
    void onShareState(int state, String feedId, Object data);

}
