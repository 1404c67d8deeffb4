package com.syvero.toon.message.notification.model;

import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.syvero.toon.message.notification.contract.NoticeCatalogContract;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.session.CTNAppInfo;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知分类（应用）信息，来自本地会话库
 */
public class NoticeCatalogModel implements NoticeCatalogContract.Model {

    /**
     * The apps of the notice sessions (type 51) that have app info stored.
     */
    @Override
    public List<TNPNotificationAppInfo> getAppInfoList() {
        List<CTNSession> sessions = ChatDBManager.getSessionList(null);
        if (sessions == null) {
            return null;
        }
        List<TNPNotificationAppInfo> list = new ArrayList<>();
        for (CTNSession session : sessions) {
            if (session.getType() != 51) {
                continue;
            }
            CTNAppInfo appInfo = ChatDBManager.getAppInfo(session.getTopic());
            if (appInfo != null) {
                TNPNotificationAppInfo info = new TNPNotificationAppInfo();
                info.setAppId(appInfo.getAppId());
                info.setAppTitle(appInfo.getAppTitle());
                info.setAppLittleIcon(appInfo.getAppLittleIcon());
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public boolean isAutoReplyBySessionId(String sessionId) {
        return ChatDBManager.isAutoReplySession(sessionId, 51);
    }

    @Override
    public CTNAppInfo getAppInfo(String appId) {
        return ChatDBManager.getAppInfo(appId);
    }
}
