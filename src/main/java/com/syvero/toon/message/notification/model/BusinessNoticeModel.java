package com.syvero.toon.message.notification.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.http.BizCallback;
import com.solvotec.tnim.http.TNService;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 会话列表数据：本地会话库（ChatDBManager）与会话置顶、免打扰的服务端同步
 */
public class BusinessNoticeModel implements BusinessNoticeContract.Model {

    @Override
    public void clearUnreadCount(String sessionId) {
        ChatDBManager.clearUnreadCountBySessionId(sessionId);
    }

    @Override
    public List<CTNSession> getSessionByFeedId(String myFeedId) {
        return ChatDBManager.getSessionList(myFeedId);
    }

    /**
     * No type given returns every session of the feed.
     */
    @Override
    public List<CTNSession> getChatConversation(String myFeedId, int... type) {
        List<CTNSession> sessions = ChatDBManager.getSessionList(myFeedId);
        if (sessions == null || type == null || type.length == 0) {
            return sessions;
        }
        List<CTNSession> result = new ArrayList<>();
        for (CTNSession session : sessions) {
            for (int t : type) {
                if (session.getType() == t) {
                    result.add(session);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Creates or refreshes the session of the message: last message, time, send status, and the
     * talker's title and avatar.
     */
    @Override
    public void addSession(CTNMessage messageBean) {
        if (messageBean == null) {
            return;
        }
        String sessionId = messageBean.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = ChatUtil.getSession(messageBean.getType(), messageBean.getMyFeedId(),
                    MsgUtils.rebuildId(messageBean.getType(), messageBean.getTalker()));
        }
        CTNSession session = ChatDBManager.getSession(sessionId);
        boolean isNew = session == null;
        if (isNew) {
            session = new CTNSession();
            session.setSessionId(sessionId);
            session.setType(messageBean.getType());
            session.setMyFeedId(messageBean.getMyFeedId());
            session.setTopic(messageBean.getTalker());
            TNPFeed feed = getFeedForRemark(messageBean.getMyFeedId(), messageBean.getTalker());
            if (feed != null) {
                session.setTitle(feed.getTitle());
                session.setAvatarId(feed.getAvatarId());
            }
        }
        session.setLastMsgId(messageBean.getMsgId());
        session.setLastMsg(ChatDBManager.getAbstractText(messageBean));
        session.setLastMsgSendStatus(messageBean.getSendStatus());
        session.setLastTime(messageBean.getTimestamp());
        session.setSortTime(messageBean.getTimestamp());
        if (isNew) {
            ChatDBManager.addSession(session);
        } else {
            ChatDBManager.updateSession(session);
        }
    }

    @Override
    public void updateSession(CTNSession bean) {
        ChatDBManager.updateSession(bean);
    }

    @Override
    public void deleteSession(String sessionId) {
        ChatDBManager.deleteSession(sessionId);
    }

    @Override
    public void deleteSessionByFeedId(String feedId) {
        ChatDBManager.deleteAllSessionByFeedId(feedId);
    }

    @Override
    public void updateSessionContent(String sessionId, String content) {
        ChatDBManager.updateSessionContent(sessionId, content);
    }

    @Override
    public void updateSessionDraft(String sessionId, String draft) {
        ChatDBManager.setDraft(sessionId, draft);
    }

    @Override
    public void updateSessionTitleAvatar(String sessionId, String title, String avatar) {
        ChatDBManager.updateSessionTitleAndImage(sessionId, title, avatar);
    }

    @Override
    public int getUnReadCount(String feedId) {
        return ChatDBManager.getUnreadCountWithFeed(feedId);
    }

    @Override
    public int getUnReadMessageCount(String sessionId) {
        return ChatDBManager.getSessionUnreadCount(sessionId);
    }

    /**
     * A null session id counts every session.
     */
    @Override
    public int getSessionUnReadCount(String sessionId) {
        return ChatDBManager.getSessionUnreadCount(sessionId);
    }

    @Override
    public CTNSession getSession(String sessionId) {
        return ChatDBManager.getSession(sessionId);
    }

    @Override
    public TNPFeed getFeedForRemark(String myFeedId, String chatFeedId) {
        return ChatDBManager.getFeedForRemark(chatFeedId, myFeedId);
    }

    @Override
    public int getUnreadCountUnContainFeedId(String feedId) {
        return ChatDBManager.getUnreadCountUnContainFeedId(feedId);
    }

    /**
     * 单聊免打扰
     */
    @Override
    public void updateChatInterrupt(String talker, String myFeedId, int interruptType) {
        String sessionId = ChatUtil.getSession(52, myFeedId, MsgUtils.rebuildId(52, talker));
        ChatDBManager.updateDisturbStatus(sessionId, myFeedId, interruptType);
    }

    @Override
    public List<CTNSession> getSessionListWithoutNotice(String myFeedId) {
        return ChatDBManager.getSessionListWithoutNotice(myFeedId);
    }

    /**
     * 同步会话置顶列表；服务端结果写入会话库，回调可为空
     */
    @Override
    public void obtainSessionTopList(final ToonCallback<Object> response) {
        TNService.obtainSessionTopStatus(new BizCallback<Object>() {
            @Override
            public void onCallSuccess(Pair<MetaBean, Object> result) {
                if (response != null) {
                    response.onSuccess(result != null ? result.first : null, result != null ? result.second : null);
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errMsg) {
                if (response != null) {
                    response.onFail(errorCode);
                }
            }

            @Override
            public Class<Object> getClazz() {
                return Object.class;
            }
        });
    }

    @Override
    public Observable<Pair<MetaBean, Object>> setSession2Top(String ownerId, String id, int type, boolean isTop) {
        return TNPChatService.updateSessionTopStatus(id, ownerId, type, isTop ? 1 : 0);
    }

    /**
     * The talker comes first; for a group (53) the own feed id may be null.
     */
    @Override
    public boolean getSessionTopStatus(String talker, String myFeedId, int targetType) {
        if (TextUtils.isEmpty(talker)) {
            return false;
        }
        CTNSession session = ChatDBManager.getSession(ChatUtil.getSession(targetType, myFeedId, MsgUtils.rebuildId(targetType, talker)));
        return session != null && session.isTop();
    }

    @Override
    public void querySwitchDisturbAndBlackList(BizCallback bizCallback) {
        TNService.querySwitchDisturbAndBlackList(bizCallback);
    }

    /**
     * An empty feed id counts every feed.
     */
    @Override
    public int getUnReadNumByFeedId(String feedId) {
        return ChatDBManager.getUnreadCountWithFeed(feedId);
    }
}
