/*
 * Bridges the chat SDK and the rest of the app. It hands the SDK two callback objects in its
 * constructor and turns SDK events into broadcasts, database and full-text index updates, and
 * calls on three registered listener lists. Outgoing messages pass through sendMessage, which
 * indexes text messages before handing them to the SDK. Database readiness triggers migrations and
 * then starts the SDK service. An activity lifecycle callback keeps a started-activity count for
 * isAppForeground. The latest network status is cached for isConnected and re-broadcast on resume
 * while logged out. Kick-out and stop both clear every listener list, so components must register
 * again afterwards.
 */
package com.solvotec.im.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.bean.TNPGroupChatFeedMemberList;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.utils.DownloadRecommendEmojiUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.bean.ExtensibleNoticeProcessBean;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.utils.MsgSendModel;
import com.syvero.toon.message.utils.SoundManager;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.tencent.mars.xlog.Log;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.DBMigrateUtils;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.listener.ChatCallback;
import com.solvotec.tnim.listener.MessageCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.util.BeanTransformUtil;
import com.solvotec.tnim.util.ChatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton; obtain it through getInstance, because creating it is what attaches the
 * callbacks to the SDK.
 */
public final class MessageDocker {
    private static final String TAG = MessageDocker.class.getSimpleName();

    /**
     * Intent extra key that carries the filtered message content, or an empty string when the SDK
     * passed no message, in broadcasts sent by onFilterNoticeMsg.
     */
    public static final String NOTICE_FILTER_KEY = "noticeFilterKey";
    public static final String NOTICE_FILTER_ONLINE_STATE = "noticeFilterOnlineState";
    /**
     * Holds the same string that onLogin uses as its literal preferences key when loading the
     * notice filter list.
     */
    public static final String NOTICE_PROCESS_KEY = "noticeProcessKey";

    /**
     * Last network status code reported by the SDK, starting at 2. isConnected treats 2 and 4 as
     * connected, so until the first report the docker counts as connected.
     */
    private int mConnectStatus = 2;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile MessageDocker mInstance;

    /**
     * Incremented on each activity start and decremented on each stop. It begins at 1, and
     * registerActivityListener resets it to 1. isAppForeground reports true while it is above
     * zero.
     */
    private long mActivityCount = 1;

    /**
     * Wall-clock time in milliseconds of the last push broadcast sent by notifyNotification. It is
     * the basis of the two-second throttle.
     */
    private long mLastSendBroadcastTime = 0L;

    /**
     * Plain ArrayLists with no synchronization. Register, unregister and the callback loops all
     * touch them, and clearIMListeners empties all three.
     */
    private List<OnChatMsgReceiveListener> mChatReceiveListeners = new ArrayList<>();
    private List<OnNoticeEventListener> mOnNoticeEventListeners = new ArrayList<>();
    private List<OnMessageDBInitListener> mMessageDBInitListeners = new ArrayList<>();

    /**
     * Receives SDK-level events: analytics, notice events, filtered notices, synced messages,
     * database readiness and the hot-session reply.
     */
    private ChatCallback mChatCallback = new ChatCallback() {
        @Override
        public void daInfo(String atrName, HashMap<String, String> property) {
            // Copies the property map into a JSONObject. A null or empty map leaves jsonObject
            // null, so the event is tracked by name alone. Any exception is logged and swallowed,
            // so analytics failures never reach the SDK.
            try {
                JSONObject jsonObject = null;
                if (property != null && property.size() > 0) {
                    jsonObject = new JSONObject();
                    for (String key : property.keySet()) {
                        jsonObject.put(key, property.get(key));
                    }
                }
                if (jsonObject != null) {
                    SensorsDataUtils.track(atrName, jsonObject);
                } else {
                    SensorsDataUtils.track(atrName);
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "callback do info failed");
            }
        }

        @Override
        public void noticeEvent(int eventType, int subType, String param) {
            // Event types 1 to 6 are handled below, and any other type is ignored. Types 2 and 3
            // do database work off the main thread and notify listeners afterwards. The rest
            // notify listeners synchronously on the calling thread.
            switch (eventType) {
                case 1: {
                    // sessionId stays null when param is empty or is not valid JSON, and listeners
                    // are still told with null. A JSON object without the key gives an empty
                    // string through optString.
                    String sessionId = null;
                    if (TextUtils.isEmpty(param)) {
                        IMLog.log_i(TAG, "noticeEvent unread count param is empty");
                    } else {
                        try {
                            sessionId = new JSONObject(param).optString("sessionId");
                        } catch (Exception e) {
                            IMLog.log_e(TAG, e, "callback notice event info failed");
                        }
                    }
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onUnreadChanged(sessionId);
                    }
                    break;
                }

                case 2: {
                    if (TextUtils.isEmpty(param)) {
                        IMLog.log_i(TAG, "noticeEvent sync groupChat param is empty");
                        break;
                    }
                    // Parses the topics array, then for each id refreshes or deletes the stored
                    // group. Each listener receives one onSyncGroutNotice per id. Example:
                    // {"topics":["a","b"]} yields the list [a, b], which is emitted as a and then
                    // b.
                    Observable.just(param)
                            .map(new Func1<String, List<String>>() {
                                @Override
                                public List<String> call(String s) {
                                    List<String> groupIds = new ArrayList<>();
                                    // A JSON error is logged and an empty list is returned, which
                                    // the following filter drops, so malformed input ends the
                                    // chain quietly.
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if (jsonObject.has("topics")) {
                                            JSONArray arrays = jsonObject.getJSONArray("topics");
                                            if (arrays != null && arrays.length() > 0) {
                                                int length = arrays.length();
                                                for (int i = 0; i < length; i++) {
                                                    groupIds.add(arrays.getString(i));
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        IMLog.log_e(TAG, e, "noticeEvent sync groupChat is failed");
                                    }
                                    return groupIds;
                                }
                            })
                            .filter(new Func1<List<String>, Boolean>() {
                                @Override
                                public Boolean call(List<String> strings) {
                                    // Drops empty lists so that no emission reaches flatMap or the
                                    // listeners.
                                    return strings != null && strings.size() > 0;
                                }
                            })
                            .flatMap(new Func1<List<String>, Observable<String>>() {
                                @Override
                                public Observable<String> call(List<String> strings) {
                                    // Flattens the list so that each group id passes through the
                                    // next map and onNext on its own.
                                    return Observable.from(strings);
                                }
                            })
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String s) {
                                    // Runs on the computation scheduler and does database reads
                                    // and writes. A group found locally updates the session's
                                    // title and avatar and is added to the full-text index. A
                                    // group that is missing is deleted by the same rebuilt chat
                                    // id.
                                    ChatGroupMemberModel memberModel = new ChatGroupMemberModel();
                                    BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
                                    // The raw topic id is rebuilt into a chat id before the
                                    // lookup, and the same rebuild is applied in the delete branch
                                    // and in onNext. All three must stay in step.
                                    TNPFeedGroupChat tnpFeedGroupChat = memberModel.getGroupChatInfoFromDB(MsgUtils.rebuildChatId(s));
                                    if (tnpFeedGroupChat != null) {
                                        // The session id is derived from the stored group id
                                        // through MsgUtils.rebuildId with the constant 53, not
                                        // from the raw topic string.
                                        String sessionId = ChatUtil.getSession(
                                                53,
                                                null,
                                                MsgUtils.rebuildId(
                                                        53,
                                                        tnpFeedGroupChat.getGroupId()));
                                        businessNoticeModel.updateSessionTitleAvatar(
                                                sessionId,
                                                tnpFeedGroupChat.getGroupName(),
                                                tnpFeedGroupChat.getGroupHeadImage());
                                        memberModel.addFullSearchGroupChat(tnpFeedGroupChat);
                                    } else {
                                        memberModel.deleteGroupByChatId(MsgUtils.rebuildChatId(s));
                                    }
                                    return s;
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An exception from any step ends the chain here. Ids emitted
                                    // after the failure are not processed.
                                    IMLog.log_e(TAG, e, "noticeEvent sync groupChat is failed");
                                }

                                @Override
                                public void onNext(String s) {
                                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                                        listener.onSyncGroutNotice(MsgUtils.rebuildChatId(s));
                                    }
                                }
                            });
                    break;
                }
                case 3: {
                    if (TextUtils.isEmpty(param)) {
                        IMLog.log_i(TAG, "noticeEvent sync groupChatMember param is empty");
                        break;
                    }
                    // A one-element array serves as a mutable holder, so the anonymous flatMap can
                    // record the group id for the later onNext. Its length is always 1.
                    final String[] groupIds = new String[1];
                    Observable.just(param)
                            .map(new Func1<String, TNPGroupChatFeedMemberList>() {
                                @Override
                                public TNPGroupChatFeedMemberList call(String s) {
                                    TNPGroupChatFeedMemberList tnpFeedGroupChat = null;
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String message = null;
                                        // Only the first string of the message array is parsed. An
                                        // absent or empty array leaves message null and the result
                                        // null.
                                        if (jsonObject.has("message")) {
                                            JSONArray array = jsonObject.getJSONArray("message");
                                            if (array != null && array.length() > 0) {
                                                message = array.getString(0);
                                            }
                                        }
                                        if (TextUtils.isEmpty(message)) {
                                            IMLog.log_i(TAG, "noticeEvent sync groupChatMember param is empty");
                                        } else {
                                            // Parses the string as a service response, keeping the
                                            // payload half of the pair. A null pair also yields
                                            // null, which the filter removes.
                                            Pair<MetaBean, TNPGroupChatFeedMemberList> pair = TNPChatService.parseResponse(message, TNPGroupChatFeedMemberList.class);
                                            if (pair != null) {
                                                tnpFeedGroupChat = pair.second;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        IMLog.log_e(TAG, e, "noticeEvent sync groupChatMember is failed");
                                    }
                                    return tnpFeedGroupChat;
                                }
                            })
                            .filter(new Func1<TNPGroupChatFeedMemberList, Boolean>() {
                                @Override
                                public Boolean call(TNPGroupChatFeedMemberList tnpGroupChatFeedMemberList) {
                                    // Continues only when there is at least one member, because
                                    // the next step reads get(0).
                                    return tnpGroupChatFeedMemberList != null
                                            && tnpGroupChatFeedMemberList.getMemberList() != null
                                            && tnpGroupChatFeedMemberList.getMemberList().size() > 0;
                                }
                            })
                            .flatMap(new Func1<TNPGroupChatFeedMemberList, Observable<List<TNPFeedGroupChatMember>>>() {
                                @Override
                                public Observable<List<TNPFeedGroupChatMember>> call(TNPGroupChatFeedMemberList tnpGroupChatFeedMemberList) {
                                    // The group id is taken from the first member alone, on the
                                    // basis that every member in one sync belongs to the same
                                    // group.
                                    groupIds[0] = tnpGroupChatFeedMemberList.getMemberList().get(0).getGroupId();
                                    // The returned Observable's emissions are what reach onNext,
                                    // once per emitted member list.
                                    return new ChatGroupMemberModel().updateChatGroupMemberBySync(tnpGroupChatFeedMemberList.getMemberList());
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<TNPFeedGroupChatMember>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    IMLog.log_e(TAG, e, "noticeEvent sync groupChatMember is failed");
                                }

                                @Override
                                public void onNext(List<TNPFeedGroupChatMember> s) {
                                    String groupId;
                                    // Listeners get the group id recorded in flatMap. The array
                                    // always has one slot, so this takes the else branch.
                                    if (groupIds.length == 0) {
                                        groupId = "";
                                    } else {
                                        groupId = groupIds[0];
                                    }
                                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                                        listener.onSyncGroutMemberNotice(groupId);
                                    }
                                }
                            });
                    break;
                }

                // Type 4 passes param through unparsed as the changed session value.
                case 4:
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onSessionChanged(param);
                    }
                    break;

                // Type 5 ignores param and forwards only subType.
                case 5:
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onImportantMessageEvent(subType);
                    }
                    break;

                // Unlike type 1, type 6 forwards param itself as the session id, without JSON
                // parsing.
                case 6:
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onUnreadChanged(param);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFilterNoticeMsg(int primaryType, int subType, CTNMessage msg, String broadcast, int onlineState) {
            // Sends the broadcast action chosen by the SDK for this filter. This ties it to the
            // filters installed in onLogin.
            Context context = AppContextUtils.getAppContext();
            Intent it = new Intent(broadcast);
            it.putExtra(NOTICE_FILTER_KEY, msg == null ? "" : msg.getContent());
            it.putExtra(NOTICE_FILTER_ONLINE_STATE, onlineState);
            // Limiting the intent to this app's package keeps other apps from receiving notice
            // content.
            it.setPackage(context.getPackageName());
            context.sendBroadcast(it);
        }

        @Override
        public void onSyncedMessage(CTNMessage ctnMessage, boolean onlinePush) {
            // 发送到消息中心
            NoticeMessageBean noticeMessageBean = BeanTransformUtil.getNoticeBeanFromChatMessage(ctnMessage);
            // The offline flag is the inverse of onlinePush, so messages pulled during sync are
            // marked offline.
            noticeMessageBean.setOffLine(!onlinePush);
            syncBroadcast(noticeMessageBean);
        }

        @Override
        public void onDBInited() {
            // Migrations run first, so that the work and listeners that follow see the migrated
            // data.
            DBMigrateUtils.migrateMessage();
            DBMigrateUtils.migrateBackGroundMessage();

            // A null argument is passed to both requests, and their results are not awaited here.
            TNPChatService.obtainAppInfoList(null);
            new BusinessNoticeModel().querySwitchDisturbAndBlackList(null);
            // 通知监听 DB 初始化的监听器
            for (OnMessageDBInitListener listener : mMessageDBInitListeners) {
                listener.onMessageDBInited();
            }
            // The SDK is started only from here, so it needs onDBInited, either from the SDK or
            // through dbInitOK.
            startTmtpService();
        }

        private void startTmtpService() {
            // 启动 TMTP SDK 服务时，需要将 卡片 ID（feedId） 传进去
            List<String> feedIdList = MessageModel.getInstance().getMyCardFeedIdsByType("");
            // Stays null when the user has no card feed ids. The SDK is then initialized with a
            // null array rather than an empty one.
            String[] feedIdArray = null;
            if (feedIdList != null && feedIdList.size() > 0) {
                feedIdArray = new String[feedIdList.size()];
                for (int i = 0; i < feedIdArray.length; i++) {
                    feedIdArray[i] = feedIdList.get(i);
                }
            }
            // Passes the application context and the collected ids. Example: ids [x, y] become the
            // array {x, y}.
            ChatManager.getInstance().initialize(AppContextUtils.getAppContext(), feedIdArray);
        }

        @Override
        public void onHotSessionResp() {
            // 更新当前所有群聊数据
            new ChatGroupMemberModel().getGroupChatsByUserId(null, null);
            // 同步会话置顶列表
            new BusinessNoticeModel().obtainSessionTopList(null);
            //下载推荐表情列表
            new DownloadRecommendEmojiUtils().getRecommendEmojiList();
        }
    };

    /**
     * Receives message-level SDK events: login, kick-out, network status, incoming and offline
     * messages, operation replies and send acknowledgements.
     */
    private MessageCallback mMsgCallback = new MessageCallback() {

        @Override
        public void onLogin(int code) {
            // 连接成功
            if (code == 0) {
                // 初始化 filter
                String noticeKey = SharedPreferencesUtil.getInstance().getObject("noticeProcessKey", String.class);
                // When no filter list is stored and the app type equals 100, a built-in JSON list
                // of three filters is used instead.
                if (TextUtils.isEmpty(noticeKey) && ToonMetaData.TOON_APP_TYPE == 100) {
                    noticeKey = "[{\"catalogId\":82,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}, " +
                            "{\"catalogId\":113,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}, " +
                            "{\"catalogId\":114,\"subCatalogId\":[3,4],\"broadcast\":\"systoon.intent.action.newFriend\"}]";
                }
                // Gson turns the string into beans. A null or empty string yields null, which the
                // check below skips.
                Gson gson = new Gson();
                List<ExtensibleNoticeProcessBean> noticeBeans = gson.fromJson(
                        noticeKey, new TypeToken<List<ExtensibleNoticeProcessBean>>() {
                        }.getType());

                if (noticeBeans != null) {
                    for (ExtensibleNoticeProcessBean bean : noticeBeans) {
                        int[] subCatalogId = null;
                        // The boxed subcatalog list is copied into an int array. It stays null
                        // when absent or empty, so the filter is added with no subcatalog
                        // restriction.
                        if (bean.getSubCatalogId() != null && bean.getSubCatalogId().size() > 0) {
                            subCatalogId = new int[bean.getSubCatalogId().size()];
                            for (int i = 0; i < subCatalogId.length; i++) {
                                subCatalogId[i] = bean.getSubCatalogId().get(i);
                            }
                        }

                        // The catalog id and broadcast action form one filter. Matching messages
                        // later return through onFilterNoticeMsg with that action.
                        ChatManager.addNoticeFilter(
                                bean.getCatalogId(),
                                subCatalogId,
                                bean.getBroadcast());
                    }
                }
            }
        }

        @Override
        public void onKickOut() {
            // Delegates to clientKickOut, which clears listeners and sends the user to the login
            // screen.
            clientKickOut();
        }

        @Override
        public void onNetStatusChanged(int code) {
            // The code is stored before broadcasting so that isConnected and onActivityResumed see
            // the newest value.
            mConnectStatus = code;
            // A fixed-action broadcast with type 10 and the raw code, limited to this app's
            // package.
            Intent it = new Intent("com.solvotec.im.action.notify");
            Context context = AppContextUtils.getAppContext();
            it.setPackage(context.getPackageName());
            it.putExtra("type", 10);
            it.putExtra("code", code);
            context.sendBroadcast(it);
        }

        @Override
        public void onMessageReceived(CTNMessage message) {
            // Only messages that pass isChatSearchMessage are indexed, one at a time, as they
            // arrive.
            if (isChatSearchMessage(message.getType(), message.getContentType())) {
                FullTextSearchMessageBean bean = BeanTransformUtil.getSearchBeanFromMessage(message);
                if (bean != null) {
                    List<FullTextSearchMessageBean> list = new ArrayList<>(1);
                    list.add(bean);
                    new FullTextSearchModel().insertOrReplaceMessageList(list);
                }
            }
            // 非自己发送的消息发送推送广播（两秒内最多一次）
            notifyNotification(message);
            // 将消息处理后转发到旧的 conf 扩散中
            BeanTransformUtil.handleChatMessage(message);
            // Listeners run after indexing, the notification and legacy handling, so they can read
            // the message from the index.
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onMessageArrived(message);
            }
        }

        @Override
        public void onOperateMsgResp(String sessionId, String msgId, int conv, boolean isSuccess) {
            // A failed operation leaves the message in the full-text index, while listeners are
            // told about both outcomes.
            if (isSuccess) {
                new FullTextSearchModel().deleteMessage(msgId);
            }
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOperateMsgResp(sessionId, msgId, conv, isSuccess);
            }
        }

        @Override
        public void onOperateMsgResp(String fromId, String toId, int chatType, int catalog, String exContent) {
            // This overload carries sender, receiver, chat type, catalog and extra content, and is
            // only forwarded. Nothing is indexed here.
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOperateMsgResp(fromId, toId, chatType, catalog, exContent);
            }
        }

        @Override
        public void onOfflineMsgReceived(final String sessionId, final long beginId, final long endId) {
            // Loads the message range from the SDK database on a pool thread and indexes matching
            // text messages in one batch. No insert happens when none match.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<CTNMessage> tmtpBeanList = DataProvider.getMessagesBetween(sessionId, beginId, endId);
                    if (tmtpBeanList != null) {
                        List<FullTextSearchMessageBean> beanList = new ArrayList<>();
                        for (CTNMessage message : tmtpBeanList) {
                            if (isChatSearchMessage(message.getType(), message.getContentType())) {
                                FullTextSearchMessageBean searchMessageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
                                if (searchMessageBean != null) {
                                    beanList.add(searchMessageBean);
                                }
                            }
                        }
                        if (beanList.size() > 0) {
                            new FullTextSearchModel().insertOrReplaceMessageList(beanList);
                        }
                    }
                }
            });
            // Listeners are told at once, without waiting for the pool task, so the index may not
            // yet hold these messages when they react.
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOfflineMessage(sessionId, beginId, endId);
            }
        }

        @Override
        public void onMsgSendResp(String sessionId, String msgId, long seq, int status) {
            // The server sequence number is recorded against the local msgId in the index,
            // whatever the status.
            new FullTextSearchModel().updateSeqIdByMsgId(msgId, seq);
            // The send sound plays only for status 0, and the acknowledgement is dispatched in
            // every case.
            if (status == 0) {
                SoundManager.getInstance().playPromitSendMsgVoice(AppContextUtils.getAppContext());
            }
            MsgSendModel.getInstance().dispatchMsgAck(sessionId, msgId, seq, status);
        }
    };

    /**
     * Tracks started activities and reacts to resume, stop and destroy. registerActivityListener
     * installs it.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        // Fetched once when the callback object is built, and reused for every resume check.
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            IMLog.log_d(TAG, "on activity resumed:" + activity.getLocalClassName());
            // 未登录时，在activity显示时再次广播当前连接状态
            if (!preferencesUtil.getIsLoginSuccess() || TextUtils.isEmpty(preferencesUtil.getUserId())) {
                // Replays the cached status through the same broadcast path as a live change, so a
                // screen shown while logged out can learn the connection state.
                mMsgCallback.onNetStatusChanged(mConnectStatus);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            IMLog.log_d(TAG, "on activity paused:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityCount -= 1;
            // When the count falls to exactly 0 and the manufacturer string contains the listed
            // name, the total unread count is written to the launcher badge.
            if (mActivityCount == 0 && Build.MANUFACTURER != null
                    && Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                BusinessNoticeModel noticeModel = new BusinessNoticeModel();
                int count = noticeModel.getSessionUnReadCount(null);
                IMContextUtils.setHuaWeiCorner(count);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            IMLog.log_i(TAG, "on activity destroyed:" + activity.getLocalClassName());
            // Flushes buffered log output whenever an activity is destroyed, so recent entries
            // reach storage.
            Log.appenderFlush(true);
        }
    };

    public static MessageDocker getInstance() {
        // Double-checked locking: the first null check avoids locking once the instance exists,
        // and the second stops two threads from both constructing it.
        if (mInstance == null) {
            synchronized (MessageDocker.class) {
                if (mInstance == null) {
                    mInstance = new MessageDocker();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so that getInstance alone creates the docker and the SDK callbacks are installed
     * just once.
     */
    private MessageDocker() {
        // put message / chat callback to sdk
        ChatManager.getInstance().setChatCallback(mChatCallback, mMsgCallback);
    }

    /**
     * Lets outside code trigger the same database-ready sequence that the SDK triggers, which
     * includes migrations and SDK start. Calling it more than once repeats that whole sequence.
     */
    public void dbInitOK() {
        if (mChatCallback != null) {
            mChatCallback.onDBInited();
        }
    }

    /**
     * register MessageReceiveListener to MessageDocker
     */
    public void registerMessageReceiveListener(OnChatMsgReceiveListener listener) {
        // Null and duplicate registrations are ignored, so each listener receives each event once.
        if (listener != null && mChatReceiveListeners != null && !mChatReceiveListeners.contains(listener)) {
            mChatReceiveListeners.add(listener);
        }
    }

    /**
     * unregister MessageReceiveListener to MessageDocker
     */
    public void unRegisterMessageReceiveListener(OnChatMsgReceiveListener listener) {
        // Removes the listener only when present. An unknown or null listener is a no-op.
        if (listener != null && mChatReceiveListeners != null && mChatReceiveListeners.contains(listener)) {
            mChatReceiveListeners.remove(listener);
        }
    }

    /**
     * register SessionListener to MessageDocker
     */
    public void registerSessionListener(OnNoticeEventListener listener) {
        if (listener != null && mOnNoticeEventListeners != null && !mOnNoticeEventListeners.contains(listener)) {
            mOnNoticeEventListeners.add(listener);
        }
    }

    /**
     * unregister SessionListener to MessageDocker
     */
    public void unRegisterSessionListener(OnNoticeEventListener listener) {
        if (listener != null && mOnNoticeEventListeners != null && mOnNoticeEventListeners.contains(listener)) {
            mOnNoticeEventListeners.remove(listener);
        }
    }

    /**
     * register MessageDBInitListener to MessageDocker
     */
    public void registerMessageDBInitListener(OnMessageDBInitListener listener) {
        if (listener != null && mMessageDBInitListeners != null && !mMessageDBInitListeners.contains(listener)) {
            mMessageDBInitListeners.add(listener);
        }
    }

    /**
     * unregister MessageDBInitListener to MessageDocker
     */
    public void unRegisterMessageDBInitListener(OnMessageDBInitListener listener) {
        if (listener != null && mMessageDBInitListeners != null && mMessageDBInitListeners.contains(listener)) {
            mMessageDBInitListeners.remove(listener);
        }
    }

    public String sendMessage(TNMessage message) {
        if (message == null) {
            return null;
        }
        // Indexing happens before the SDK send, so the message can be searched even if sending
        // fails later.
        if (isChatSearchMessage(message.getType(), message.getContentType())) {
            FullTextSearchMessageBean bean = BeanTransformUtil.getSearchBeanFromMessage(message);
            if (bean != null) {
                List<FullTextSearchMessageBean> beanList = new ArrayList<>(1);
                beanList.add(bean);
                new FullTextSearchModel().insertOrReplaceMessageList(beanList);
            }
        }
        ChatManager.getInstance().sendMessage(message);
        // Returns the message's own id, which onMsgSendResp later matches in the index. A null
        // message returns null and sends nothing.
        return message.getMsgId();
    }

    /**
     * 会话主动查询新的消息
     */
    public void syncSessionStatus(String sessionId) {
        ChatManager.getInstance().reqSyncSessionStatus(sessionId);
    }

    // 单聊(52)、群聊(53)的文本消息(1)才进入全文搜索
    private boolean isChatSearchMessage(int sessionType, int contentType) {
        // True only for session types 52 or 53 combined with content type 1. Example: (53, 1) is
        // true, while (53, 2) and (51, 1) are false.
        return (sessionType == 52
                || sessionType == 53)
                && contentType == 1;
    }

    /**
     * 非自己发送的消息发送推送广播，两秒内最多发送一次
     */
    private void notifyNotification(CTNMessage tnMessage) {
        // Throttle check. With the last broadcast at 10000 ms, a message at 11500 ms (difference
        // 1500) is dropped, and one at 12100 ms (difference 2100) goes out. A difference of
        // exactly 2000 is also dropped.
        if ((System.currentTimeMillis() - mLastSendBroadcastTime) <= 2000) {
            return;
        }
        // The user's own messages return before the timestamp is updated, so they never restart
        // the two-second window.
        if (tnMessage.isMyMsg() == 1) {
            IMLog.log_d(TAG, "message is mine ,no notification");
            return;
        }

        // 消息不是当前人发送就发送广播
        Context context = AppContextUtils.getAppContext();
        // The action comes from a format string resource filled with the package name, so it
        // differs per app build.
        String action = String.format(context.getString(com.solvotec.im.R.string.im_push_msg_action), context.getPackageName());
        Intent intent = new Intent(action);
        intent.putExtra("pushChatMsg", tnMessage);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        // The timestamp is updated only after a broadcast is actually sent.
        mLastSendBroadcastTime = System.currentTimeMillis();
    }

    /**
     * 发送到消息中心
     */
    private void syncBroadcast(NoticeMessageBean noticeMessageBean) {
        Context context = AppContextUtils.getAppContext();
        // Nothing is sent when no application context is available, and the sync is then lost.
        if (context != null) {
            String broadcast = String.format(
                    context.getResources().getString(com.solvotec.im.R.string.im_sync_action),
                    context.getPackageName());
            context.sendBroadcast(new Intent(broadcast)
                    .putExtra("message_center_send_radio", noticeMessageBean)
                    .setPackage(context.getPackageName()));
        }
    }

    /**
     * 账号被踢
     */
    private void clientKickOut() {
        IMLog.log_i(TAG, "client is kick out!");
        // Marks the IM layer as not initialized in shared preferences. stopTMTP writes the same
        // flag and value.
        SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "notInitMessageBase");//修改退出IM的标志为notInitMessageBase
        // Listeners are cleared before quitting, so no screen gets further callbacks during
        // logout.
        clearIMListeners();
        // Quits through the app's message model and opens the login screen with the kicked-out
        // text. The SDK logout used by stopTMTP is not called here.
        MessageModel.getInstance().quitApp();
        MessageModel.getInstance().openLoginActivity(AppContextUtils.getAppContext(),
                AppContextUtils.getAppContext().getString(com.solvotec.im.R.string.device_be_kicked));
    }

    public void stopTMTP() {
        SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "notInitMessageBase");//修改退出IM的标志为notInitMessageBase
        clearIMListeners();
        // The SDK logout runs last, after listeners are cleared, so any events it raises find no
        // listeners.
        ChatManager.getInstance().loginOut();
    }

    /**
     * Clears every listener list at once. Components that still need events must register again.
     */
    private void clearIMListeners() {
        if (mOnNoticeEventListeners != null) {
            mOnNoticeEventListeners.clear();
        }
        if (mChatReceiveListeners != null) {
            mChatReceiveListeners.clear();
        }
        if (mMessageDBInitListeners != null) {
            mMessageDBInitListeners.clear();
        }
    }

    /**
     * 监听 app 的 activity 生命周期 onStart 和 onStop 获取 Activity 个数
     */
    public void registerActivityListener(Application application) {
        IMLog.log_i(TAG, "register activity listener");
        // Unregistering first makes repeated calls safe, because the same callback object is never
        // installed twice.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // The count is reset before the callbacks start, so isAppForeground reads true right after
        // registration.
        mActivityCount = 1;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * 去掉监听 app 的 activity 生命周期 onStart 和 onStop
     */
    public void unregisterActivityListener(Application application) {
        IMLog.log_i(TAG, "unregister activity listener");
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Setting the count to 0 makes isAppForeground report false once tracking stops.
        mActivityCount = 0;
    }

    public boolean isAppForeground() {
        // Depends only on mActivityCount, so the result is meaningful only while the lifecycle
        // callback is registered.
        return mActivityCount > 0;
    }

    public boolean isConnected() {
        // Only status codes 2 and 4 count as connected. Any other value stored by
        // onNetStatusChanged reads as disconnected.
        return mConnectStatus == 2
                || mConnectStatus == 4;
    }
}
