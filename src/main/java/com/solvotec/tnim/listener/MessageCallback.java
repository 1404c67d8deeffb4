/*
 * Adds message events to IMStatusListener, so one subclass handles both connection and message
 * traffic. Both onOperateMsgResp overloads, the flag form and the code-plus-ext form, are abstract
 * and must be implemented.
 */
package com.solvotec.tnim.listener;

import com.solvotec.tnim.message.CTNMessage;

public abstract class MessageCallback implements IMStatusListener {

    public abstract void onMessageReceived(CTNMessage message);

    public abstract void onOfflineMsgReceived(String sessionId, long startSeq, long endSeq);

    public abstract void onOperateMsgResp(String msgId, String sessionId, int operateType, boolean success);

    public abstract void onOperateMsgResp(String msgId, String sessionId, int operateType, int resultCode, String ext);

    public abstract void onMsgSendResp(String msgId, String sessionId, long sendTime, int result);

}
