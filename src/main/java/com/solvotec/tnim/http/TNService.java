/*
 * Static entry point to natively implemented chat services. initService must run first: it obtains
 * the ChatManager instance, passes the configuration's credentials and versions to initConfig,
 * then passes the three server lists to initRouter. The remaining methods are native requests for
 * disturb and blacklist switches, session pinning, app info and group-chat management. Each of
 * them takes a BizCallback.
 */
package com.solvotec.tnim.http;

import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.comm.TNConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class TNService {
    /**
     * The server lists come from the arguments. This method does not read the configuration's
     * chatIps, appIps or contactIps.
     */
    public static void initService(TNConfiguration configuration, ArrayList<String> chatServers, final ArrayList<String> appServers, final ArrayList<String> contactServers) {
        // The returned instance is discarded; the call only ensures ChatManager.getInstance has
        // run before native setup.
        ChatManager.getInstance();
        //app信息init
        initConfig(configuration.getToken(), configuration.getUserId(), configuration.getDeviceId(),configuration.getAppVersion(),
                configuration.getPlatformVersion(),configuration.getToonType(),configuration.getCerPath());
        //初始化路由服务地址
        initRouter(chatServers, appServers, contactServers);
    }


    /**
     * Package-private, like initRouter, so code outside this package reaches both only through
     * initService, which fixes their order.
     */
    static native void initConfig(String token, String uid, String deviceId, String appVersion, int sdkVersion, int toonType, String pem);

    static native void initRouter(ArrayList<String> chatServers, final ArrayList<String> appServers, final ArrayList<String> contactServers);

    /**
     * The callbacks are raw BizCallback types. When a reply goes through onSuccess, that
     * callback's getClazz decides the payload type it is parsed into.
     */
    public static native void changeDisturb(String uid, String from, int enable, BizCallback callback);

    public static native void switchOnDisturbAndBlackList(String cid, String feedId, String uid, int type, BizCallback callback);

    public static native void querySwitchDisturbAndBlackList(BizCallback callback);

    public static native void switchOffDisturbAndBlackList(String uid, String cid, String feedId, int type, BizCallback callback);

    public static native void obtainSessionTopStatus(BizCallback callback);

    public static native void setSessionTopStatus(String cid, String uid, int oprType, int id, long seqId, BizCallback callback);

    @Deprecated
    public static native void obtainGroupChatsByFeedIds(ArrayList<String> feedIds, String callid, BizCallback callback);

    public static native void obtainMembersByGroupChatId(String uid, BizCallback callback);

    public static native void obtainAppInfo(String uid, BizCallback callback);

    public static native void obtainAppInfoList(BizCallback bizCallback);

    public static native void createGroupChat(Feed feed, String toName, ArrayList<Feed> members, BizCallback callback);

    public static native void removeGroupChatMembers(String uid, String seccid, final long verBdNo, ArrayList<Feed> members, final BizCallback callback);

    public static native void updateGroupChat(long gcId, String name, String note, String from, BizCallback callback);

    public static native void addGroupChatMembers(long groupId, String name, String from, int addType, ArrayList<Feed> items, final BizCallback callback);

    public static native void groupChatTransferOwner(long groupId, String feedId, String userId, Feed item, final BizCallback callback);

    public static native void removeGroupChatByFeedId(String feedId, String feedUserId, String secrkey, final BizCallback callback);

    public static native void exitGroupChat(String uid, String secrkey, String seccid, final BizCallback callback);

    public static native void obtainGroupChatInfo(List<String> groupChatIds, final BizCallback callback);

    public static native void obtainAllGroupChat(String feedId, final BizCallback callback);
}
