package com.solvotec.im.service;

import com.solvotec.tnim.message.CTNMessage;

/**
 * IM module notice chatListFragment data change when is receiving valide message
 */

public interface OnChatMsgReceiveListener {

    /**
     * Called for each incoming message that is valid.
     */
    void onMessageArrived(CTNMessage message);

    /**
     * Chat Message Operate Notice
     *
     * @param msgId         message id
     * @param sessionId     conversation id , is session in this TNM
     * @param operateAction opearte action : delete/revoke/callMessage
     * @param operateMsgId  maybe ouperate msgId or opearteType,if you send message is revoke/delete , so sendMeesage's msgId is value
     * @param operateType   opearteType / msgId
     */
    void onOperateMsgResp(String msgId, String sessionId, int operateAction, int operateMsgId, String operateType);

    /**
     * offline messages of a session
     *
     * @param sessionId session id is this TNM chat.topic , and is feedId in profilefeed_service
     * @param msgstart  offline message start seq
     * @param mdgEnd    offline message end seq
     */
    void onOfflineMessage(String sessionId, long msgstart, long mdgEnd);

    /**
     * Result of an operation the user sent (delete, revoke, call), reported as a success flag and
     * not as operate ids.
     */
    void onOperateMsgResp(String msgId, String sessionId, int operateAction, boolean status);

}
