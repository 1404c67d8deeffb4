/*
 * Declares the chat storage API as static native methods, covering messages, sessions, unread
 * counts, groups and members, black lists, app info, followed feeds and important messages. None
 * has a Java body, so each call crosses into native code and needs its implementing library loaded
 * first. The class has no static block of its own, so it depends on an earlier System.loadLibrary
 * such as the one ChatManager runs. Results come back as booleans, counts, native-built objects or
 * lists.
 */
package com.solvotec.tnim.chat;

import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.tnim.comm.CTNFollowFeed;
import com.solvotec.tnim.message.BaseMessage;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and no declared constructor, so callers use it without an instance.
 */
public class DataProvider {

    /**
     * ChatManager.sendMessageWithAttachment uses this boolean to decide whether to go on with the
     * upload and send.
     */
    public static native boolean addMessage(CTNMessage message);

    /**
     * Takes a List, whereas updateSessions, addAppInfo and updateGroupInfo's neighbours show that
     * some calls here require an ArrayList instead.
     */
    public static native boolean addMessageList(List<CTNMessage> messages);

    public static native boolean addSession(CTNSession session);

    public static native boolean addSessionList(List<CTNSession> sessions);

    /**
     * Takes a sequence number and a count rather than a range; getMessagesBetween takes an
     * explicit start and end sequence instead.
     */
    public static native List<CTNMessage> getMessages(String clientId, long messageSeq, int count);

    public static native List<CTNSession> getSessionList(String feedId, boolean isNeedContainHiddenSessions);

    public static native List<CTNMessage> getMessagesBetween(String clientId, long startSeq, long endSeq);

    public static native boolean deleteSession(String clientId);

    /**
     * The third flag chooses the local-only form of the delete, as its name states.
     */
    public static native boolean deleteMessage(String clientId, String messageId,boolean isOnlyDeleteLocal);

    public static native boolean clearMessages(String clientId);

    public static native CTNSession getSession(String clientId);

    public static native CTNMessage getMessage(String clientId, String msgId);

    public static native List<CTNMessage> getMessagesByType(String clientId, int type, boolean ascending);

    public static native boolean setSessionReadStatus(String sessionId, boolean readStatus);

    /**
     * Takes the client id first and the message id second, the reverse of
     * ChatDBManager.updateSendStatus's (msgId, session, status) order used in ChatManager.
     */
    public static native boolean updateSendStatus(String clientId, String msgId, int status);

    public static native boolean updateContent(String clientId, String msgId, String content);

    public static native boolean updateAddition(String clientId, String msgId, String addition);

    public static native boolean updateSession(CTNSession session);

    /**
     * Declared with ArrayList, so a caller holding another List type must copy it into an
     * ArrayList first.
     */
    public static native boolean updateSessions(ArrayList<CTNSession> sessions);

    public static native boolean updateSessionLastMsg(String clientId, String msgId, long time);

    /**
     * Package-private, so only classes in com.solvotec.tnim.chat can call it.
     */
    static native boolean initDbInfo(String dbPath, String sosomToken);

    /**
     * Also requires an ArrayList, like updateSessions.
     */
    public static native boolean addAppInfo(ArrayList<CTNAppInfo> appInfos);

    public static native boolean addAppInfoVersion(String version);

    public static native CTNAppInfo getAppInfo(String appId);

    public static native void clearAllUnreadCount();

    /**
     * Takes both a client id and the user's own feed id; getSessionUnreadCount takes only the
     * client id.
     */
    public static native int getUnreadCount(String clientId, String myFeedId);

    public static native int getSessionUnreadCount(String clientId);

    public static native int getUnreadCountUnContainFeedId(String myFeedId);

    public static native boolean setDisturbStatus(String clientId, String feedId, int status);

    public static native boolean updateSessionTitleAndImage(String clientId, String title, String imageUrl);

    public static native void setDraft(String clientId, String draft);

    public static native String getAbstractText(CTNMessage message);

    public static native boolean setChatBackground(String clientId, String backgroundUrl);

    public static native String getChatBackground(String clientId);

    public static native boolean deleteChatBackground(String clientId);

    /**
     * Returns a long sequence for one client id, restricted to a single content type.
     */
    public static native long getMaxSeqAllMessage(String clientId, int contentType);

    public static native void setFollowFeedId(String feedId, boolean isDel);

    public static native void setFollowFeedIdList(List<CTNFollowFeed> followFeedlist);

    public static native boolean deleteFollowFeedId(String feedId);

    public static native List<CTNMessage> getMessageByContentType(String clientId, int contentType);

    public static native List<TNPFeedGroupChat> getGroupInfos(String feedId);

    public static native TNPFeedGroupChat getGroupInfo(long groupId);

    public static native String getMyFeedIdByGroupId(long groupId);

    public static native boolean addGroupInfo(List<TNPFeedGroupChat> groups);

    public static native boolean updateGroupInfo(List<TNPFeedGroupChat> groups);

    /**
     * Returns nothing, so the caller cannot tell whether a group row was removed;
     * deleteGroupMember returns a boolean instead.
     */
    public static native void deleteGroupInfo(long groupId);

    public static native boolean addGroupMember(List<TNPFeedGroupChatMember> members);

    public static native void updateMessage(BaseMessage message);

    public static native boolean updateGroupMembers(List<TNPFeedGroupChatMember> members);

    public static native TNPFeedGroupChatMember getGroupMember(long groupId, String feedId);

    public static native List<TNPFeedGroupChatMember> getGroupMembers(long groupId);

    public static native List<TNPFeedGroupChatMember> getGroupMembersWithFeedId(String feedId);

    public static native boolean deleteGroupMember(long groupId, String memberId);

    public static native boolean addBlackList(String ownFeedId, String friendFeedId);

    public static native boolean setBlackListStatus(String ownFeedId, String friendFeedId);

    public static native boolean deleteBlackList(String ownFeedId, String friendFeedId);

    public static native int getGroupMembersCount(long groupId);

    public static native void setImportantSession(List<CTNSession> sessionList);

    /**
     * Takes an int where the other feed-id parameters in this class are Strings.
     */
    public static native boolean getImportantSwitch(int myFeedId);

    public static native void setImportantSwitch(int type,boolean isOn);

    /**
     * Pages through important messages by a start sequence and a limit for one type and session.
     */
    public static native List<CTNMessage> getImportantMessageList(int type, String myFeedId, long startSeq, String sessionId,int limit);

    public static native boolean deleteImportantMessage(int type,String messageId);

    public static native boolean deleteAllImportantMessage(int type);

    public static native int getImportantMessageCount(int type);

}
