/*
 * Static gateway to a per-user chat store in DataProvider, covering messages, sessions, app info,
 * group chats and members, important messages and followed feeds. initDbManger must run first: it
 * saves the configuration through ChatManager, opens the store for the configured user id under
 * the app's files directory, and sets the shared static inited flag. Most other methods check that
 * flag first; when it is false they log a RuntimeException with a short reason and return null,
 * false, 0 or nothing without touching the store. Message reads pass through buildCTNMessage so
 * each CTNMessage is run through BeanTransformUtil before the caller sees it. destroyInitData
 * clears the flag, so later calls fail until initDbManger succeeds again.
 */
package com.solvotec.tnim.chat;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.comm.CTNFollowFeed;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.BeanTransformUtil;

import java.util.ArrayList;
import java.util.List;

public final class ChatDBManager {

	private static final String	TAG		= ChatDBManager.class.getSimpleName();
	/**
	 * Shared by every guarded method; it becomes true only when DataProvider.initDbInfo reports
	 * success, and only destroyInitData sets it back to false.
	 */
	private static boolean	inited	= false;

	/**
	 * While inited is true, repeated calls do nothing. A null config is also ignored. If
	 * initDbInfo returns false, inited stays false, so a later call can retry, and it saves the
	 * configuration again.
	 */
	public static void initDbManger(Context context, TNConfiguration config) {
		if (!inited && null != config) {
			// The configuration is saved before the store is opened, so it is stored even when
			// opening the store fails.
			ChatManager.getInstance().saveConfiguration(config, context);
			String path = context.getFilesDir().getPath();
			// The user id and the app-private files directory choose which store is opened, so
			// each user gets separate data.
			inited = DataProvider.initDbInfo(config.getUserId(), path);
			if (inited) {
				// MessageDocker is told only after a successful open, never on failure.
				MessageDocker.getInstance().dbInitOK();
			}
		}
	}

	/**
	 * 释放初始化的数据
	 */
	static void destroyInitData() {
		// Only the flag is reset here; no DataProvider call is made.
		inited = false;
	}

	public static boolean isDbInit() {
		return inited;
	}

	// ///////////////////message/////////////////////////////

	public static boolean deleteMessage(String sessionId, String msgId, boolean delete) {
		// The RuntimeException is created only so the log carries a stack trace of the caller; it
		// is never thrown. Every guarded method below follows this same pattern with its own
		// message.
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete message failed");
			return false;
		}
		return DataProvider.deleteMessage(sessionId, msgId, delete);
	}

	public static List<CTNMessage> getMessages(String sessionId, long lastMsgSeq, int count) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get messages failed");
			return null;
		}
		// The sequence number and count go to DataProvider unchanged; the rows it returns are then
		// run through buildCTNMessage.
		return buildCTNMessage( DataProvider.getMessages(sessionId, lastMsgSeq, count) );
	}

	/**
	 * Each message is changed in place and the same list is returned; a null or empty list comes
	 * back untouched.
	 */
	private static List<CTNMessage> buildCTNMessage(List<CTNMessage> msgList){
		if( null != msgList && msgList.size() > 0 ){
			for(CTNMessage msg : msgList){
				BeanTransformUtil.buildCTNMessage(msg);
			}
		}
		return msgList;
	}

	public static List<CTNMessage> getMessagesBetween(String sessionId, long startSeq, long endSeq) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getMessagesBetween failed");
			return null;
		}
		// The sequence range is passed through as given, and the returned messages get the same
		// BeanTransformUtil step as paged reads.
		return buildCTNMessage(DataProvider.getMessagesBetween(sessionId, startSeq, endSeq));
	}

	public static CTNMessage getMessage(String sessionId, String msgId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get message failed");
			return null;
		}
		CTNMessage msg = DataProvider.getMessage(sessionId, msgId);
		// A single message is transformed directly rather than through buildCTNMessage.
		BeanTransformUtil.buildCTNMessage(msg);
		return msg;
	}

	public static List<CTNMessage> getMessagesByType(String sessionId, int msgType, boolean isMySend) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get message list by type failed");
			return null;
		}
		// isMySend is passed straight to DataProvider along with the type, and the results are
		// post-processed like other message lists.
		return buildCTNMessage(DataProvider.getMessagesByType(sessionId, msgType, isMySend));
	}

	public static void updateMessage(CTNMessage ctnMsg) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update message failed");
			return;
		}
		DataProvider.updateMessage(ctnMsg);
	}

	public static boolean updateSendStatus(String msgId, String sessionId, int sendStatus) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update send status");
			return false;
		}
		return DataProvider.updateSendStatus(msgId, sessionId, sendStatus);
	}

	public static boolean updateAddition(String msgId, String sessionId, String addition) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update addition failed");
			return false;
		}
		return DataProvider.updateAddition(msgId, sessionId, addition);
	}

	public static boolean updateContent(String msgId, String sessionId, String content) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update content failed");
			return false;
		}
		return DataProvider.updateContent(msgId, sessionId, content);
	}

	public static boolean addMessage(CTNMessage ctnMessage) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add message failed");
			return false;
		}
		return DataProvider.addMessage(ctnMessage);
	}

	public static boolean clearMessages(String sessionId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "clear messages failed");
			return false;
		}
		return DataProvider.clearMessages(sessionId);
	}

	public static List<CTNMessage> getMessageByContentType(String sessionId, int contentType) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get message by content type failed");
			return null;
		}
		// Matching is by content type, unlike getMessagesByType, which also filters on the sender.
		return buildCTNMessage(DataProvider.getMessageByContentType(sessionId, contentType));
	}

	public static void setDraft(String sessionId, String draft) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "set draft failed");
			return;
		}
		DataProvider.setDraft(sessionId, draft);
	}

	public static long getMaxSeqAllMessage(String fromFeedId, int type){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getMaxSeqAllMessage is failed");
			// When the store is not open the caller gets 0 rather than an error.
			return 0;
		}
		return DataProvider.getMaxSeqAllMessage(fromFeedId, type);
	}

	public static String getAbstractText(CTNMessage ctnMessage){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getAbstractText is failed");
			return null;
		}
		return DataProvider.getAbstractText(ctnMessage);
	}

	/********************************************* appInfo start ************************************************/

	public static boolean addAppInfos(ArrayList<CTNAppInfo> ctnAppInfoList) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add app info list failed");
			return false;
		}
		// A null list is rejected here without logging; an empty list is still passed on to
		// DataProvider.
		if (ctnAppInfoList == null) {
			return false;
		}
		return DataProvider.addAppInfo(ctnAppInfoList);
	}

	public static CTNAppInfo getAppInfo(String appId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get app info list failed");
			return null;
		}
		return DataProvider.getAppInfo(appId);
	}

	/******************************************* appInfo end ******************************************************/

	/******************************************* session start *****************************************************/

	public static void addSession(CTNSession session) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add session failed");
			return;
		}
		// A null session is logged at info level and dropped before reaching DataProvider.
		if (session == null) {
			IMLog.log_i(TAG, "updateSession: bean is null, return...");
			return;
		}
		DataProvider.addSession(session);
	}

	public static void updateSession(CTNSession session) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session failed");
			return;
		}
		DataProvider.updateSession(session);
	}

	public static void updateSessionContent(String sessionId, String content) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session content failed");
			return;
		}
		// The session's last-message time is stored in whole seconds, for example 12345678 ms
		// becomes 12345 s after integer division.
		DataProvider.updateSessionLastMsg(sessionId, content, System.currentTimeMillis() / 1000);
	}

	public static void updateSessionDraft(String sessionId, String draft) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session draft failed");
			return;
		}
	}

	public static void updateSessionTitleAndImage(String sessionId, String title, String avatar) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session title and image failed");
			return;
		}
		DataProvider.updateSessionTitleAndImage(sessionId, title, avatar);

	}

	public static void deleteAllSessionByFeedId(String myFeedId, int... scene) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete session by feedId failed");
			return;
		}
	}

	public static List<CTNSession> getSessionList(String myFeedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session list failed");
			return null;
		}
		// This and getSessionListWithoutNotice differ only in the boolean passed to
		// DataProvider.getSessionList: true here, false there.
		return DataProvider.getSessionList(myFeedId, true);
	}

	public static List<CTNSession> getSessionListWithoutNotice(String myFeedId) {
		if (!inited) {
			// Unlike the other guards, this one logs at info level without an exception.
			IMLog.log_i(TAG, "initDbManger not called!!, return...");
			return null;
		}
		return DataProvider.getSessionList(myFeedId, false);
	}

	public static CTNSession getSession(String sessionId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session by sessionId failed");
			return null;
		}
		return DataProvider.getSession(sessionId);
	}

	public static int getSessionUnreadCount(String sessionId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session unread count failed");
			return 0;
		}
		return DataProvider.getSessionUnreadCount(sessionId);
	}

	public static int getSessionUnreadCountByFeedId(String feedId, String myFeedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get session unread count by feedId failed");
			return 0;
		}
		// Both the target feed and the caller's own feed id are passed; getUnreadCountWithFeed
		// uses the same DataProvider call with null for the second argument.
		return DataProvider.getUnreadCount(feedId, myFeedId);
	}

	public static boolean deleteSession(String sessionId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete session failed");
			return false;
		}
		return DataProvider.deleteSession(sessionId);
	}

	public static boolean setSessionReadStatus(String sessionId, boolean isRead) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "set session read status failed");
			return false;
		}
		return DataProvider.setSessionReadStatus(sessionId, isRead);
	}

	public static void updateDisturbStatus(String sessionId, String feedid, int disturb) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update session disturb status failed");
			return;
		}
		DataProvider.setDisturbStatus(sessionId, feedid, disturb);
	}

	public static int getUnreadCountWithFeed(String feedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get unread count with feed failed");
			return 0;
		}
		return DataProvider.getUnreadCount(feedId, null);
	}

	public static int getUnreadCountUnContainFeedId(String feedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get unread count with feed failed");
			return 0;
		}
		// The count comes from a separate DataProvider query keyed on the feed id instead of from
		// getUnreadCount.
		return DataProvider.getUnreadCountUnContainFeedId( feedId );
	}

	public static void clearAllUnreadCount() {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "clear session unread count failed");
			return;
		}
		DataProvider.clearAllUnreadCount();
	}

	public static void clearUnreadCountBySessionId(String sessionId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "clear session unread count by sessionId failed");
			return;
		}
		// This has the same effect as setSessionReadStatus(sessionId, true), except that the
		// boolean result is discarded.
		DataProvider.setSessionReadStatus(sessionId, true);
	}

	/**
	 * There is no inited check here, but getAppInfo performs one and returns null when the store
	 * is closed, which gives false.
	 */
	public static boolean isAutoReplySession(String sessionId, int sessionType) {
		boolean result = false;
		// Only session type 51 with a non-empty id is examined; any other input returns false
		// without a lookup.
		if (sessionType == 51 && !TextUtils.isEmpty(sessionId)) {
			int chatFlag = 0;
			// The session id is used as the app id for the lookup.
			CTNAppInfo ctnAppInfo = getAppInfo(sessionId);
			if (ctnAppInfo != null) {
				chatFlag = ctnAppInfo.getChatFlag();
			}
			// chatFlag starts at 0, so a missing app info gives false. For example, type 51 with
			// an app whose chatFlag is 1 gives true, and a chatFlag of 0 or 2 gives false.
			result = (chatFlag == 1 ) ? true :false;
		}
		return result;
	}

	/**
	 * Resolves the feed to show for targetId, preferring the caller's contact entry when it has a
	 * remark name. This method does not check inited.
	 */
	public static TNPFeed getFeedForRemark(String targetId, String myFeedId){
		if(TextUtils.isEmpty(targetId)){
			return null;
		}

		TNPFeed tnpFeed = null;
		// An empty myFeedId or "-1" skips the contact lookup and goes straight to the plain feed
		// lookup.
		if( !TextUtils.isEmpty(myFeedId) && !TextUtils.equals(myFeedId, "-1")){
			ContactFeed contactFeed = MessageModel.getInstance().getContactFeed(myFeedId, targetId);
			if(contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())){
				tnpFeed = contactFeed;
				// The contact object returned by MessageModel has its title overwritten with the
				// remark name, so callers see the remark wherever they read the title.
				tnpFeed.setTitle( contactFeed.getRemarkName() );
			}
		}

		// Reached when no contact entry exists or its remark name is empty, for example a contact
		// with an empty remark falls back to getFeedByFeedId(targetId).
		if(tnpFeed == null){
			tnpFeed = MessageModel.getInstance().getFeedByFeedId(targetId);
		}

		return tnpFeed;
	}

	/******************************************* session end *****************************************************/

	/******************************************* group start *****************************************************/

	public static TNPFeedGroupChat getGroupChatInfo(long chatId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group chat info failed");
			return null;
		}
		// The group is looked up by its numeric chat id; a feed-based lookup is in getGroupInfos.
		return DataProvider.getGroupInfo(chatId);
	}

	public static List<TNPFeedGroupChat> getGroupInfos(String feedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group info list failed");
			return null;
		}
		return DataProvider.getGroupInfos(feedId);
	}

	public static boolean addGroupChatDes(TNPFeedGroupChat groupInfo) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "add group chat failed");
			return false;
		}
		if (groupInfo == null) {
			return false;
		}
		// DataProvider.addGroupInfo takes a list, so the single group is wrapped in a one-item
		// list.
		List<TNPFeedGroupChat> groupInfoList = new ArrayList<>();
		groupInfoList.add(groupInfo);
		return DataProvider.addGroupInfo(groupInfoList);
	}

	public static boolean updateGroupChatDes(TNPFeedGroupChat groupInfo) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat failed");
			return false;
		}
		if (groupInfo == null) {
			return false;
		}
		// The single-item overload wraps the group the same way and shares
		// DataProvider.updateGroupInfo with the list overload below.
		List<TNPFeedGroupChat> groupInfoList = new ArrayList<>();
		groupInfoList.add(groupInfo);
		return DataProvider.updateGroupInfo(groupInfoList);
	}

	public static boolean updateGroupChatDes(List<TNPFeedGroupChat> groupInfoList) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat list failed");
			return false;
		}
		// A null or empty list returns false without logging and without calling DataProvider.
		if (groupInfoList == null || groupInfoList.size() <= 0) {
			return false;
		}
		return DataProvider.updateGroupInfo(groupInfoList);
	}

	public static void deleteGroupChatDes(long groupChatId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat by groupId failed");
			return;
		}
		DataProvider.deleteGroupInfo(groupChatId);
	}

	public static int getGroupChatMemberCount(long chatId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group chat member count failed");
			return 0;
		}
		// Returns 0 both when the store is closed and when DataProvider reports no members.
		return DataProvider.getGroupMembersCount(chatId);
	}

	public static List<TNPFeedGroupChatMember> getGroupChatMembers(long chatId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group member list failed");
			return null;
		}
		return DataProvider.getGroupMembers(chatId);
	}

	public static List<TNPFeedGroupChatMember> getGroupMembersWithFeedId(String feedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "get group member list by feedId failed");
			return null;
		}
		// Members are selected by feed id across groups rather than by chat id as in
		// getGroupChatMembers.
		return DataProvider.getGroupMembersWithFeedId(feedId);
	}

	public static boolean updateGroupChatMembers(List<TNPFeedGroupChatMember> groupInfos) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "update group chat member list failed");
			return false;
		}
		// As with group updates, a null or empty member list returns false before reaching
		// DataProvider.
		if (groupInfos == null || groupInfos.size() <= 0) {
			return false;
		}
		return DataProvider.updateGroupMembers(groupInfos);
	}

	public static boolean deleteGroupMember(long groupChannel, String feedId) {
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "delete group member by groupId and feedId failed");
			return false;
		}
		// Removes one member identified by both the group channel and the member's feed id.
		return DataProvider.deleteGroupMember(groupChannel, feedId);
	}

	/******************************************* group end *****************************************************/

	//set important session
	public static void setImportantSession( List<CTNSession> list ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "setImportantSession failed");
			return;
		}

		// The list is passed on unchecked; null or empty handling is left to
		// DataProvider.setImportantSession.
		DataProvider.setImportantSession( list );
	}

	public static void setImportantSwitch( int type, boolean isOpen ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantMessageList failed");
			return;
		}
		// The switch is stored per type, and getImportantSwitch reads it back for the same type.
		DataProvider.setImportantSwitch( type, isOpen );
	}

	public static boolean getImportantSwitch( int type  ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantSwitch failed");
			// false is returned when the store is closed, the same value as a switch that is off.
			return false;
		}
		return DataProvider.getImportantSwitch( type );
	}

	public static List<CTNMessage> getImportantMessageList(int type, String conversationId, long sendTime, String msgId, int count ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantMessageList failed");
			return null;
		}
		// The conversation id, send time, message id and count are forwarded as given to select a
		// page of important messages, which are then post-processed like other message lists.
		return buildCTNMessage( DataProvider.getImportantMessageList(type, conversationId, sendTime, msgId, count ) );
	}

	public static boolean deleteImportantMessage(int type, String msgId ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "deleteImportantMessage failed");
			return false;
		}
		return DataProvider.deleteImportantMessage(type, msgId );
	}

	public static boolean deleteAllImportantMessage(int type ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "deleteAllImportantMessage failed");
			return false;
		}
		// Removes important messages of the given type only; deleteImportantMessage removes a
		// single one by id.
		return DataProvider.deleteAllImportantMessage(type );
	}

	public static int getImportantMessageCount(int type ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "getImportantMessageCount failed");
			return 0;
		}
		return DataProvider.getImportantMessageCount(type );
	}

	public static boolean deleteFollowFeedId(String feedId ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "deleteFollowFeedId failed");
			return false;
		}
		// Removes the stored follow record for one feed id.
		return DataProvider.deleteFollowFeedId(feedId );
	}

	public static void setFollowFeedId( String feedId, boolean isFollow ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "setFollowFeedId failed");
			return ;
		}
		// Sets the follow state of a single feed id.
		DataProvider.setFollowFeedId( feedId,  isFollow);
	}

	public static void setFollowFeedIdList( List<CTNFollowFeed> list ){
		if (!inited) {
			IMLog.log_e(TAG, new RuntimeException("initDbManger not called!!"), "setFollowFeedIdList failed");
			return ;
		}
		// Batch form of setFollowFeedId; the list is passed on as given.
		DataProvider.setFollowFeedIdList( list );
	}
}
