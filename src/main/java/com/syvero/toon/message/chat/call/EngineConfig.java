/*
 * Plain call engine settings; reset clears only the channel and leaves the other fields unchanged.
 */
package com.syvero.toon.message.chat.call;

public class EngineConfig {
    public String mChannel;
    public int mUid;
    public int mClientRole;
    public int mVideoProfile;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }
}
