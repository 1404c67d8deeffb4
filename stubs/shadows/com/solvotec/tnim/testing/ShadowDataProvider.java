/*
 * initDbInfo picks the Store kept under path + "/" + userId, creates it on first use and makes it
 * sCurrent; every store call after that reads or writes only that store. Before any successful
 * initDbInfo, those calls answer null, false, 0 or an empty list. The store methods are static
 * synchronized on the shadow class, so one thread at a time touches the maps. Messages, sessions,
 * groups and members are copied through Java serialization on the way in and out, so they must be
 * Serializable, and a failed copy throws IllegalStateException. App infos are kept and returned as
 * given, not copied. updateSendStatus, updateContent, updateAddition and the session setters
 * change the stored object in place. addMessage re-sorts its session's list by seqId after each
 * insert, and maxSeq relies on this by reading the last element as the highest sequence. reset
 * clears every store's maps but keeps sCurrent and the store keys.
 */
package com.solvotec.tnim.testing;

import android.text.TextUtils;

import com.solvotec.tnim.message.BaseMessage;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.session.CTNAppInfo;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native message and session store of the IM SDK (DataProvider's natives live
 * in libtmtpSdk, which is not here). One store per database (files dir + user id), held in
 * memory: messages per session ordered by sequence, sessions with their unread counts, drafts,
 * chat backgrounds, app infos, group chats and their members. Values go in and come out as
 * copies, as from a database.
 * Listed in src/test/resources/robolectric.properties (shadows=, com.solvotec.tnim in
 * instrumentedPackages); natives not written here answer their default (null, 0, false).
 */
@Implements(className = "com.solvotec.tnim.chat.DataProvider", isInAndroidSdk = false)
public class ShadowDataProvider {

    /** One opened database. */
    static class Store {
        final Map<String, List<CTNMessage>> messages = new HashMap<>();
        final Map<String, CTNSession> sessions = new LinkedHashMap<>();
        final Map<String, String> backgrounds = new HashMap<>();
        final Map<String, CTNAppInfo> appInfos = new HashMap<>();
        final Map<Long, TNPFeedGroupChat> groups = new LinkedHashMap<>();
        /** Members by group, then by feed id. */
        final Map<Long, Map<String, TNPFeedGroupChatMember>> members = new HashMap<>();
    }

    private static final Map<String, Store> sStores = new HashMap<>();

    private static Store sCurrent;

    /**
     * Empties every database. The open one stays open, as the app's static ChatDBManager keeps
     * its inited flag from test to test.
     */
    @Resetter
    public static synchronized void reset() {
        for (Store store : sStores.values()) {
            store.messages.clear();
            store.sessions.clear();
            store.backgrounds.clear();
            store.appInfos.clear();
            store.groups.clear();
            store.members.clear();
        }
    }

    @Implementation
    protected static synchronized boolean initDbInfo(String userId, String path) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String key = path + "/" + userId;
        Store store = sStores.get(key);
        if (store == null) {
            store = new Store();
            sStores.put(key, store);
        }
        sCurrent = store;
        return true;
    }

    // ------------------------------------------------------------------ messages

    @Implementation
    protected static synchronized boolean addMessage(CTNMessage message) {
        if (sCurrent == null || message == null) {
            return false;
        }
        CTNMessage copy = copy(message);
        // the store files a message under the session of its two ends
        if (TextUtils.isEmpty(copy.getSessionId())) {
            copy.setSessionId(sessionOf(copy));
        }
        List<CTNMessage> list = sessionMessages(copy.getSessionId());
        // a message without a sequence (not yet sent) goes after the last one
        if (copy.getSeqId() <= 0) {
            copy.setSeqId(maxSeq(list) + 1);
        }
        removeById(list, copy.getMsgId());
        list.add(copy);
        Collections.sort(list, BY_SEQ);
        return true;
    }

    @Implementation
    protected static synchronized boolean addMessageList(List<CTNMessage> messages) {
        boolean ok = messages != null;
        if (ok) {
            for (CTNMessage message : messages) {
                ok &= addMessage(message);
            }
        }
        return ok;
    }

    /**
     * The newest {@code count} messages older than {@code messageSeq} (all, up to the newest,
     * when it is 0 or less), oldest first.
     */
    @Implementation
    protected static synchronized List<CTNMessage> getMessages(String sessionId, long messageSeq, int count) {
        if (sCurrent == null) {
            return null;
        }
        List<CTNMessage> older = new ArrayList<>();
        for (CTNMessage m : sessionMessages(sessionId)) {
            if (messageSeq <= 0 || m.getSeqId() < messageSeq) {
                older.add(m);
            }
        }
        int from = Math.max(0, older.size() - Math.max(0, count));
        return copies(older.subList(from, older.size()));
    }

    @Implementation
    protected static synchronized List<CTNMessage> getMessagesBetween(String sessionId, long startSeq, long endSeq) {
        if (sCurrent == null) {
            return null;
        }
        List<CTNMessage> result = new ArrayList<>();
        for (CTNMessage m : sessionMessages(sessionId)) {
            if (m.getSeqId() >= startSeq && m.getSeqId() <= endSeq) {
                result.add(m);
            }
        }
        return copies(result);
    }

    @Implementation
    protected static synchronized CTNMessage getMessage(String sessionId, String msgId) {
        CTNMessage m = find(sessionId, msgId);
        return m == null ? null : copy(m);
    }

    /**
     * The app passes whether the messages are its own as the last argument.
     */
    @Implementation
    protected static synchronized List<CTNMessage> getMessagesByType(String sessionId, int type, boolean isMySend) {
        if (sCurrent == null) {
            return null;
        }
        List<CTNMessage> result = new ArrayList<>();
        for (CTNMessage m : allMessages(sessionId)) {
            if (m.getContentType() == type && (m.isMyMsg() == 1) == isMySend) {
                result.add(m);
            }
        }
        return copies(result);
    }

    @Implementation
    protected static synchronized List<CTNMessage> getMessageByContentType(String sessionId, int contentType) {
        if (sCurrent == null) {
            return null;
        }
        List<CTNMessage> result = new ArrayList<>();
        for (CTNMessage m : allMessages(sessionId)) {
            if (m.getContentType() == contentType) {
                result.add(m);
            }
        }
        return copies(result);
    }

    @Implementation
    protected static synchronized long getMaxSeqAllMessage(String sessionId, int type) {
        return sCurrent == null ? 0 : maxSeq(sessionMessages(sessionId));
    }

    @Implementation
    protected static synchronized boolean deleteMessage(String sessionId, String msgId, boolean isOnlyDeleteLocal) {
        if (sCurrent == null || !removeById(sessionMessages(sessionId), msgId)) {
            return false;
        }
        // a session whose last message this was shows the one now last
        CTNSession s = sCurrent.sessions.get(sessionId);
        if (s != null && msgId.equals(s.getLastMsgId())) {
            List<CTNMessage> list = sessionMessages(sessionId);
            CTNMessage last = list.isEmpty() ? null : list.get(list.size() - 1);
            s.setLastMsgId(last == null ? null : last.getMsgId());
            s.setLastMsg(last == null ? "" : getAbstractText(last));
        }
        return true;
    }

    @Implementation
    protected static synchronized boolean clearMessages(String sessionId) {
        if (sCurrent == null) {
            return false;
        }
        sessionMessages(sessionId).clear();
        return true;
    }

    /** The message is found by its id, whichever of the two ids comes first. */
    @Implementation
    protected static synchronized boolean updateSendStatus(String id1, String id2, int status) {
        CTNMessage m = findEither(id1, id2);
        if (m == null) {
            return false;
        }
        m.setSendStatus(status);
        return true;
    }

    @Implementation
    protected static synchronized boolean updateContent(String id1, String id2, String content) {
        CTNMessage m = findEither(id1, id2);
        if (m == null) {
            return false;
        }
        m.setContent(content);
        return true;
    }

    @Implementation
    protected static synchronized boolean updateAddition(String id1, String id2, String addition) {
        CTNMessage m = findEither(id1, id2);
        if (m == null) {
            return false;
        }
        m.setAddition(addition);
        return true;
    }

    @Implementation
    protected static synchronized void updateMessage(BaseMessage message) {
        if (sCurrent == null || !(message instanceof CTNMessage)) {
            return;
        }
        CTNMessage m = find(message.getSessionId(), message.getMsgId());
        if (m != null) {
            List<CTNMessage> list = sessionMessages(message.getSessionId());
            list.set(list.indexOf(m), copy((CTNMessage) message));
        }
    }

    /** The text a session shows for its last message: the body's push text, else the content. */
    @Implementation
    protected static String getAbstractText(CTNMessage message) {
        if (message == null) {
            return null;
        }
        MessageBody body = message.getMsgBody();
        String text = body != null ? body.getPushInfo() : null;
        return text != null ? text : message.getContent();
    }

    // ------------------------------------------------------------------ sessions

    @Implementation
    protected static synchronized boolean addSession(CTNSession session) {
        if (sCurrent == null || session == null || TextUtils.isEmpty(session.getSessionId())) {
            return false;
        }
        sCurrent.sessions.put(session.getSessionId(), copy(session));
        return true;
    }

    @Implementation
    protected static synchronized boolean addSessionList(List<CTNSession> sessions) {
        boolean ok = sessions != null;
        if (ok) {
            for (CTNSession s : sessions) {
                ok &= addSession(s);
            }
        }
        return ok;
    }

    @Implementation
    protected static synchronized boolean updateSession(CTNSession session) {
        return addSession(session);
    }

    @Implementation
    protected static synchronized boolean updateSessions(ArrayList<CTNSession> sessions) {
        return addSessionList(sessions);
    }

    @Implementation
    protected static synchronized CTNSession getSession(String sessionId) {
        CTNSession s = sCurrent == null || sessionId == null ? null : sCurrent.sessions.get(sessionId);
        return s == null ? null : copy(s);
    }

    /**
     * Sessions of one own feed (every feed when empty or "-1", the app's "all cards"), top ones first, then the newest. Without
     * hidden sessions the notice sessions (types 50 and 51) are left out.
     */
    @Implementation
    protected static synchronized List<CTNSession> getSessionList(String feedId, boolean isNeedContainHiddenSessions) {
        if (sCurrent == null) {
            return null;
        }
        List<CTNSession> result = new ArrayList<>();
        for (CTNSession s : sCurrent.sessions.values()) {
            if (!TextUtils.isEmpty(feedId) && !"-1".equals(feedId) && !TextUtils.equals(feedId, s.getMyFeedId())) {
                continue;
            }
            if (!isNeedContainHiddenSessions && (s.getType() == 50 || s.getType() == 51)) {
                continue;
            }
            result.add(copy(s));
        }
        Collections.sort(result, new Comparator<CTNSession>() {
            @Override
            public int compare(CTNSession a, CTNSession b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(sortTime(b), sortTime(a));
            }
        });
        return result;
    }

    @Implementation
    protected static synchronized boolean deleteSession(String sessionId) {
        return sCurrent != null && sCurrent.sessions.remove(sessionId) != null;
    }

    @Implementation
    protected static synchronized boolean setSessionReadStatus(String sessionId, boolean readStatus) {
        CTNSession s = sCurrent == null || sessionId == null ? null : sCurrent.sessions.get(sessionId);
        if (s == null) {
            return false;
        }
        if (readStatus) {
            s.setUnreadCount(0);
        } else if (s.getUnreadCount() == 0) {
            s.setUnreadCount(1);
        }
        return true;
    }

    @Implementation
    protected static synchronized void clearAllUnreadCount() {
        if (sCurrent != null) {
            for (CTNSession s : sCurrent.sessions.values()) {
                s.setUnreadCount(0);
            }
        }
    }

    /** A null session id counts every session. */
    @Implementation
    protected static synchronized int getSessionUnreadCount(String sessionId) {
        if (sCurrent == null) {
            return 0;
        }
        int count = 0;
        for (CTNSession s : sCurrent.sessions.values()) {
            if (sessionId == null || sessionId.equals(s.getSessionId())) {
                count += s.getUnreadCount();
            }
        }
        return count;
    }

    /** Unread of the sessions of a feed (all when empty), narrowed to one own feed when given. */
    @Implementation
    protected static synchronized int getUnreadCount(String feedId, String myFeedId) {
        if (sCurrent == null) {
            return 0;
        }
        int count = 0;
        for (CTNSession s : sCurrent.sessions.values()) {
            boolean ofFeed = TextUtils.isEmpty(feedId) || feedId.equals(s.getMyFeedId()) || feedId.equals(s.getTopic());
            boolean ofMine = TextUtils.isEmpty(myFeedId) || myFeedId.equals(s.getMyFeedId());
            if (ofFeed && ofMine) {
                count += s.getUnreadCount();
            }
        }
        return count;
    }

    @Implementation
    protected static synchronized int getUnreadCountUnContainFeedId(String myFeedId) {
        if (sCurrent == null) {
            return 0;
        }
        int count = 0;
        for (CTNSession s : sCurrent.sessions.values()) {
            if (!TextUtils.equals(myFeedId, s.getMyFeedId())) {
                count += s.getUnreadCount();
            }
        }
        return count;
    }

    @Implementation
    protected static synchronized boolean updateSessionLastMsg(String sessionId, String lastMsg, long time) {
        CTNSession s = sCurrent == null || sessionId == null ? null : sCurrent.sessions.get(sessionId);
        if (s == null) {
            return false;
        }
        s.setLastMsg(lastMsg);
        s.setLastTime(time);
        s.setSortTime(time);
        return true;
    }

    @Implementation
    protected static synchronized boolean updateSessionTitleAndImage(String sessionId, String title, String imageUrl) {
        CTNSession s = sCurrent == null || sessionId == null ? null : sCurrent.sessions.get(sessionId);
        if (s == null) {
            return false;
        }
        s.setTitle(title);
        s.setAvatarId(imageUrl);
        return true;
    }

    @Implementation
    protected static synchronized boolean setDisturbStatus(String sessionId, String feedId, int status) {
        CTNSession s = sCurrent == null || sessionId == null ? null : sCurrent.sessions.get(sessionId);
        if (s == null) {
            return false;
        }
        s.setNoDisturb(status > 0);
        return true;
    }

    @Implementation
    protected static synchronized void setDraft(String sessionId, String draft) {
        CTNSession s = sCurrent == null || sessionId == null ? null : sCurrent.sessions.get(sessionId);
        if (s != null) {
            s.setDraft(draft);
        }
    }

    @Implementation
    protected static synchronized boolean setChatBackground(String sessionId, String backgroundUrl) {
        if (sCurrent == null) {
            return false;
        }
        sCurrent.backgrounds.put(sessionId, backgroundUrl);
        return true;
    }

    @Implementation
    protected static synchronized String getChatBackground(String sessionId) {
        return sCurrent == null ? null : sCurrent.backgrounds.get(sessionId);
    }

    @Implementation
    protected static synchronized boolean deleteChatBackground(String sessionId) {
        return sCurrent != null && sCurrent.backgrounds.remove(sessionId) != null;
    }

    // ------------------------------------------------------------------ app infos

    @Implementation
    protected static synchronized boolean addAppInfo(ArrayList<CTNAppInfo> appInfos) {
        if (sCurrent == null || appInfos == null) {
            return false;
        }
        for (CTNAppInfo info : appInfos) {
            if (info != null && info.getAppId() != null) {
                sCurrent.appInfos.put(info.getAppId(), info);
            }
        }
        return true;
    }

    @Implementation
    protected static synchronized CTNAppInfo getAppInfo(String appId) {
        return sCurrent == null || appId == null ? null : sCurrent.appInfos.get(appId);
    }

    // ------------------------------------------------------------------ group chats

    /** The groups in which the feed is me, or all of them when the feed is empty. */
    @Implementation
    protected static synchronized List<TNPFeedGroupChat> getGroupInfos(String feedId) {
        List<TNPFeedGroupChat> result = new ArrayList<>();
        if (sCurrent != null) {
            for (TNPFeedGroupChat group : sCurrent.groups.values()) {
                if (TextUtils.isEmpty(feedId) || feedId.equals(group.getMyFeedId())) {
                    result.add(copy(group));
                }
            }
        }
        return result;
    }

    @Implementation
    protected static synchronized TNPFeedGroupChat getGroupInfo(long groupId) {
        TNPFeedGroupChat group = sCurrent == null ? null : sCurrent.groups.get(groupId);
        return group == null ? null : copy(group);
    }

    @Implementation
    protected static synchronized String getMyFeedIdByGroupId(long groupId) {
        TNPFeedGroupChat group = getGroupInfo(groupId);
        return group == null ? null : group.getMyFeedId();
    }

    @Implementation
    protected static synchronized boolean addGroupInfo(List<TNPFeedGroupChat> groups) {
        if (sCurrent == null || groups == null) {
            return false;
        }
        for (TNPFeedGroupChat group : groups) {
            sCurrent.groups.put(Long.valueOf(group.getGroupId()), copy(group));
        }
        return true;
    }

    @Implementation
    protected static synchronized boolean updateGroupInfo(List<TNPFeedGroupChat> groups) {
        return addGroupInfo(groups);
    }

    @Implementation
    protected static synchronized void deleteGroupInfo(long groupId) {
        if (sCurrent != null) {
            sCurrent.groups.remove(groupId);
            sCurrent.members.remove(groupId);
        }
    }

    @Implementation
    protected static synchronized boolean addGroupMember(List<TNPFeedGroupChatMember> members) {
        if (sCurrent == null || members == null) {
            return false;
        }
        for (TNPFeedGroupChatMember member : members) {
            long groupId = Long.valueOf(member.getGroupId());
            Map<String, TNPFeedGroupChatMember> group = sCurrent.members.get(groupId);
            if (group == null) {
                group = new LinkedHashMap<>();
                sCurrent.members.put(groupId, group);
            }
            group.put(member.getFeedId(), copy(member));
        }
        return true;
    }

    @Implementation
    protected static synchronized boolean updateGroupMembers(List<TNPFeedGroupChatMember> members) {
        return addGroupMember(members);
    }

    @Implementation
    protected static synchronized TNPFeedGroupChatMember getGroupMember(long groupId, String feedId) {
        Map<String, TNPFeedGroupChatMember> group = sCurrent == null ? null : sCurrent.members.get(groupId);
        TNPFeedGroupChatMember member = group == null ? null : group.get(feedId);
        return member == null ? null : copy(member);
    }

    @Implementation
    protected static synchronized List<TNPFeedGroupChatMember> getGroupMembers(long groupId) {
        List<TNPFeedGroupChatMember> result = new ArrayList<>();
        Map<String, TNPFeedGroupChatMember> group = sCurrent == null ? null : sCurrent.members.get(groupId);
        if (group != null) {
            for (TNPFeedGroupChatMember member : group.values()) {
                result.add(copy(member));
            }
        }
        return result;
    }

    @Implementation
    protected static synchronized List<TNPFeedGroupChatMember> getGroupMembersWithFeedId(String feedId) {
        List<TNPFeedGroupChatMember> result = new ArrayList<>();
        if (sCurrent != null) {
            for (Map<String, TNPFeedGroupChatMember> group : sCurrent.members.values()) {
                if (group.containsKey(feedId)) {
                    result.add(copy(group.get(feedId)));
                }
            }
        }
        return result;
    }

    @Implementation
    protected static synchronized boolean deleteGroupMember(long groupId, String memberId) {
        Map<String, TNPFeedGroupChatMember> group = sCurrent == null ? null : sCurrent.members.get(groupId);
        return group != null && group.remove(memberId) != null;
    }

    @Implementation
    protected static synchronized int getGroupMembersCount(long groupId) {
        Map<String, TNPFeedGroupChatMember> group = sCurrent == null ? null : sCurrent.members.get(groupId);
        return group == null ? 0 : group.size();
    }

    // ------------------------------------------------------------------ helpers

    private static final Comparator<CTNMessage> BY_SEQ = new Comparator<CTNMessage>() {
        @Override
        public int compare(CTNMessage a, CTNMessage b) {
            return Long.compare(a.getSeqId(), b.getSeqId());
        }
    };

    /** Own messages go from my feed to the talker; a group message's talker is the group. */
    private static String sessionOf(CTNMessage m) {
        boolean mine = m.isMyMsg() == 1;
        int type = m.getType();
        String talker = (mine || type == 53 || type == 63) ? m.getTo() : m.getFrom();
        String myFeedId = mine ? m.getFrom() : m.getTo();
        return ChatUtil.getSession(type, myFeedId, talker);
    }

    private static long sortTime(CTNSession s) {
        return s.getSortTime() != 0 ? s.getSortTime() : s.getLastTime();
    }

    private static List<CTNMessage> sessionMessages(String sessionId) {
        List<CTNMessage> list = sCurrent.messages.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            sCurrent.messages.put(sessionId, list);
        }
        return list;
    }

    /** The messages of one session, or of every session when the id is null. */
    private static List<CTNMessage> allMessages(String sessionId) {
        if (sessionId != null) {
            return sessionMessages(sessionId);
        }
        List<CTNMessage> all = new ArrayList<>();
        for (List<CTNMessage> list : sCurrent.messages.values()) {
            all.addAll(list);
        }
        return all;
    }

    private static long maxSeq(List<CTNMessage> list) {
        return list.isEmpty() ? 0 : list.get(list.size() - 1).getSeqId();
    }

    private static CTNMessage find(String sessionId, String msgId) {
        if (sCurrent == null || msgId == null) {
            return null;
        }
        for (CTNMessage m : allMessages(sessionId)) {
            if (msgId.equals(m.getMsgId())) {
                return m;
            }
        }
        return null;
    }

    private static CTNMessage findEither(String id1, String id2) {
        CTNMessage m = find(null, id1);
        return m != null ? m : find(null, id2);
    }

    private static boolean removeById(List<CTNMessage> list, String msgId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(msgId, list.get(i).getMsgId())) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static List<CTNMessage> copies(List<CTNMessage> list) {
        List<CTNMessage> result = new ArrayList<>();
        for (CTNMessage m : list) {
            result.add(copy(m));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException("copy failed", e);
        }
    }
}
