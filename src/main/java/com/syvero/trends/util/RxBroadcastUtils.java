package com.syvero.trends.util;

import com.syvero.trends.interfaces.IRxBroadcast;

public class RxBroadcastUtils implements IRxBroadcast {


    @Override
    public void broadcastDraftPublishEvent(String feedId, String trendsKey, int state) {
        // no-op
    }
}
