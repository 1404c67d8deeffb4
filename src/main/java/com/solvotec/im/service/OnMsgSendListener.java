package com.solvotec.im.service;

/**
 * ImServiceManager sendMessage listener
 */
public interface OnMsgSendListener {

    /**
     * local send message result
     *
     * @param msgId
     * @param ackCode
     */
    void onLocalSendResult( String msgId, int ackCode);

    /**
     * Final send result. The server may replace the local id, so oldId is the local id and newId
     * the server id; seqId orders the message within its session, and ackCode is one of
     * MessageSendACK.
     */
    void onSendResult(String oldId, String newId, long seqId, int ackCode);
}
