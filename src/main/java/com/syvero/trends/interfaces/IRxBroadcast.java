/*
 * Contract for announcing a draft event, identified by draft id, card id and a draft-or-publish
 * flag.
 */
package com.syvero.trends.interfaces;

public interface IRxBroadcast {

    void broadcastDraftPublishEvent(String draftId, String cardId,int draftOrPublish);
}
