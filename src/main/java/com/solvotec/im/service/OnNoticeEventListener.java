package com.solvotec.im.service;

/**
 * IM module notice chatListFragment data change when is receiving valide message
 *
 */

public interface OnNoticeEventListener {

    /**
     * Notice conversation list to refresh
     * @param sessionId
     */
    void onUnreadChanged(String sessionId);

    /**
     * when new chat conversation closed
     * @param sessionId
     */
    void onSessionChanged(String sessionId);

    /**
     *  Notice conversation list to refresh
     *
     * @param TaskEventType
     *
     * on getImportantMessage event
     * on send miniProgram message Event
     * on miniProgram Close Event
     * on miniProgram loadHtmlEnd Event
     *
     */
    void onImportantMessageEvent(int TaskEventType);

    /**
     * Sync Group Message  Notice
     * @param groupId
     */
    void onSyncGroutNotice(String groupId);

    /**
     * Sync Group member Notice
     *
     * @param groupId
     */
    void onSyncGroutMemberNotice(String groupId);
}
