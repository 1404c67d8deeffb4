/*
 * Event marking where a comment came from, either the trends or the forum channel.
 */
package com.syvero.content.bean.output;

public class CommentEvent {
    public static final int SOURCE_CHANNEL_TRENDS = 0;
    public static final int SOURCE_CHANNEL_FORUM = 1;
    private int mSourceChannel = SOURCE_CHANNEL_TRENDS;

    public int getSourceChannel() {
        return mSourceChannel;
    }

    /**
     * Accepts any int; the value is not checked against the two constants.
     */
    public void setSourceChannel(int sourceChannel) {
        this.mSourceChannel = sourceChannel;
    }
}
