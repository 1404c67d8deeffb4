/*
 * Delegates important-message sessions, per-type switches, important-message queries, counts and
 * deletes, and followed-feed ids to ChatDBManager. The class holds no state of its own. Each
 * method forwards its arguments and returns the manager's result unchanged, apart from two:
 * setImportantSession builds its own input, and setFollowFeedIds guards against an empty list.
 */
package com.syvero.toon.message.chat.model;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.message.chat.contract.MsgPolymerizationContract;
import com.solvotec.im.R;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.CTNFollowFeed;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.List;

public class MsgPolymerizationModel implements MsgPolymerizationContract.Model {

    @Override
    public void setImportantSession() {
        // Builds exactly two sessions, types 2002 and 2001, and stores them with one
        // setImportantSession call. Each session id ends with its own type number, and the titles
        // come from app string resources, so they follow the device language.
        List<CTNSession> sessions = new ArrayList<>();
        CTNSession session = new CTNSession();
        session.setType(2002);
        session.setTitle(AppContextUtils.getAppContext().getString(R.string.chat_important_follow));
        session.setSessionId("follow_message2002");
        sessions.add(session);
        CTNSession session1 = new CTNSession();
        session1.setType(2001);
        session1.setTitle(AppContextUtils.getAppContext().getString(R.string.chat_important_at));
        session1.setSessionId("at_message2001");
        sessions.add(session1);
        ChatDBManager.setImportantSession(sessions);
    }

    @Override
    public void setImportantSwitch(int sessionType, boolean status) {
        ChatDBManager.setImportantSwitch(sessionType, status);
    }

    @Override
    public boolean getImportantSwitch(int sessionType) {
        return ChatDBManager.getImportantSwitch(sessionType);
    }

    @Override
    public List<CTNMessage> getImportantMessageList(int sessionType, String userId, long timestamp, String msgTalker, int loadMoreLimit) {
        return ChatDBManager.getImportantMessageList(sessionType, userId, timestamp, msgTalker, loadMoreLimit);
    }

    @Override
    public boolean deleteImportantMessage(int sessionType, String msgId) {
        return ChatDBManager.deleteImportantMessage(sessionType, msgId);
    }

    @Override
    public boolean deleteAllImportantMessage(int sessionType) {
        return ChatDBManager.deleteAllImportantMessage(sessionType);
    }

    @Override
    public int getImportantMessageCount(int sessionType) {
        return ChatDBManager.getImportantMessageCount(sessionType);
    }

    @Override
    public boolean deleteFollowFeedId(String feedId) {
        return ChatDBManager.deleteFollowFeedId(feedId);
    }

    @Override
    public void setFollowFeedId(String feedId, boolean isFollow) {
        ChatDBManager.setFollowFeedId(feedId, isFollow);
    }

    @Override
    public void setFollowFeedIds(List<CTNFollowFeed> ctnFollowFeeds) {
        // A null or empty list returns without touching the database, so nothing is written or
        // cleared for empty input.
        if (ctnFollowFeeds != null && ctnFollowFeeds.size() > 0) {
            ChatDBManager.setFollowFeedIdList(ctnFollowFeeds);
        }
    }

}
