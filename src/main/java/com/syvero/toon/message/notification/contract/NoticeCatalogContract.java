/*
 * Data source for the notice catalog. It provides the notification app records, an auto-reply
 * check for a session id, and app info looked up by app id.
 */
package com.syvero.toon.message.notification.contract;

import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.solvotec.tnim.session.CTNAppInfo;

import java.util.List;

public interface NoticeCatalogContract {

    interface Model {

        List<TNPNotificationAppInfo> getAppInfoList();

        boolean isAutoReplyBySessionId(String sessionId);

        CTNAppInfo getAppInfo(String appId);
    }
}
