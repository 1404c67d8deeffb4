/*
 * Turns a raw message packet into typed beans and builds session sync records.
 * buildContentBeanWithPacketContent parses the packet JSON with Gson into a MessageContentBean,
 * stores it on the MessageBean, then picks one of three helpers by content type; each helper
 * parses the nested content string a second time into a body, notify or notice bean and attaches
 * it. buildSessionSyncBean maps a session type to which of from and to is the talker and which the
 * feed.
 */
package com.solvotec.im.process.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.im.process.MessageBean;
import com.solvotec.im.process.MessageContentBean;
import com.solvotec.im.process.SessionSyncBean;
import com.solvotec.im.process.chat.MessageBodyContentBean;
import com.solvotec.im.process.notice.MessageNoticeContentBean;
import com.solvotec.im.process.notify.MessageNotifyContentBean;

public class MessageMsgUtils {

	/**
	 * A null bean or empty packet returns without change, and a null gson is replaced by a fresh
	 * instance. Malformed JSON makes Gson throw and the exception reaches the caller; if only the
	 * nested content is malformed, the outer content bean is already set.
	 */
	static void buildContentBeanWithPacketContent(Gson gson, MessageBean messageBean, String packetContent) throws Exception {
		if (messageBean == null || TextUtils.isEmpty(packetContent)) {
			return;
		}
		if (gson == null) {
			gson = new Gson();
		}
		MessageContentBean messageContentBean = gson.fromJson(packetContent, new TypeToken<MessageContentBean>() {
		}.getType());
		if (messageContentBean != null) {
			messageBean.setContentBean(messageContentBean);
			int contentType = messageContentBean.getContentType();
			// Types not listed, such as 9, 19 or 22, keep only the outer content bean; for
			// example, type 20 goes to the notice parser and type 3 to the chat body parser.
			switch (contentType) {
			// content types carrying a chat message body
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 21:
				buildBodyContentBeanWithPacketContent(gson, messageBean, messageContentBean);
				break;
			case 7:
				buildNotifyContentBeanWithPacketContent(gson, messageBean, messageContentBean);
				break;
			case 6:
			case 20:
				buildNoticeContentBeanWithPacketContent(gson, messageBean, messageContentBean);
				break;
			}
		}
	}

	/**
	 * The three helpers share one shape: an empty nested content string is skipped, and a null
	 * parse result leaves the MessageBean's existing value in place.
	 */
	private static void buildBodyContentBeanWithPacketContent(Gson gson, MessageBean messageBean, MessageContentBean messageContentBean) throws Exception {
		if (messageBean == null || messageContentBean == null || TextUtils.isEmpty(messageContentBean.getContent())) {
			return;
		}
		if (gson == null) {
			gson = new Gson();
		}
		MessageBodyContentBean bodyContentBean = gson.fromJson(messageContentBean.getContent(), new TypeToken<MessageBodyContentBean>() {
		}.getType());
		if (bodyContentBean != null) {
			messageBean.setBodyContentBean(bodyContentBean);
		}
	}

	static void buildNoticeContentBeanWithPacketContent(Gson gson, MessageBean messageBean, MessageContentBean messageContentBean) throws Exception {
		if (messageBean == null || messageContentBean == null || TextUtils.isEmpty(messageContentBean.getContent())) {
			return;
		}
		if (gson == null) {
			gson = new Gson();
		}
		MessageNoticeContentBean noticeContentBean = gson.fromJson(messageContentBean.getContent(), new TypeToken<MessageNoticeContentBean>() {
		}.getType());
		if (noticeContentBean != null) {
			messageBean.setNoticeContentBean(noticeContentBean);
		}
	}

	private static void buildNotifyContentBeanWithPacketContent(Gson gson, MessageBean messageBean, MessageContentBean messageContentBean) throws Exception {
		if (messageBean == null || messageContentBean == null || TextUtils.isEmpty(messageContentBean.getContent())) {
			return;
		}
		if (gson == null) {
			gson = new Gson();
		}
		MessageNotifyContentBean notifyContentBean = gson.fromJson(messageContentBean.getContent(), new TypeToken<MessageNotifyContentBean>() {
		}.getType());
		if (notifyContentBean != null) {
			messageBean.setNotifyContentBean(notifyContentBean);
		}
	}

	/**
	 * With a non-empty friendsId the answer is whether fromId equals it; otherwise only
	 * friendsCardId matters and MessageModel decides.
	 */
	private static boolean isMySend(String friendsId, String friendsCardId, String fromId) {
		if (!TextUtils.isEmpty(friendsId)) {
			return TextUtils.equals(fromId, friendsId);
		} else {
			return MessageModel.getInstance().isMyCard(friendsCardId);
		}
	}

	public static SessionSyncBean buildSessionSyncBean(String from, String to, int type, long readSeqId) {
		SessionSyncBean sessionSyncBean = new SessionSyncBean();
		sessionSyncBean.setSessionType(type);
		sessionSyncBean.setSessionReadSeqId(readSeqId);
		// Types outside the listed cases get only the session type and read sequence id; talker
		// and feed stay unset.
		switch (type) {
		case 50:
		case 53:
		case 54:
		case 63:
			sessionSyncBean.setTalker(to);
			sessionSyncBean.setFeedId(from);
			break;
		case 51:
			sessionSyncBean.setTalker(from);
			sessionSyncBean.setFeedId(to);
			break;
		case 52:
		case 62:
			// the own card is the feed, the other side is the talker
			if (isMySend(null, from, null)) {
				sessionSyncBean.setFeedId(from);
				sessionSyncBean.setTalker(to);
			} else {
				sessionSyncBean.setFeedId(to);
				sessionSyncBean.setTalker(from);
			}
			break;
		default:
			break;
		}
		return sessionSyncBean;
	}
}
