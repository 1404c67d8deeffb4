/*
 * Receives message-center broadcasts and reads a NoticeMessageBean from the
 * "message_center_send_radio" extra on a pool thread. It then dispatches on the notice's catalog
 * ID to handlers that resync local card, contact, colleague, group, chat and conversation-switch
 * data, or that forward the notice to trends. Most handlers follow one sequence: get the manager
 * from SyncTasksManage.getInstanceForSpecial(), add a named task built from an AndroidRouter
 * route, set a callback that reacts when a task with that name reports status 1, then call
 * executeTasks. Results reach the UI by posting to the main handler, which then sends an Intent or
 * event through RxBus or a system broadcast through the application context. The log tag is the
 * only field.
 */
package com.syvero.toon.business.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvero.toon.bean.rxevent.RefreshStaffEvent;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.RefreshContactEvent;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 功能: 消息中心接收广播,更新本地card和feed表后，发送一个广播,通知相关的view更新
 * 接收到消息后按消息类别处理
 */
public class SynCenterBroadcast extends BroadcastReceiver {

    /**
     * Log tag used for the null-notice and failure messages below.
     */
    private final static String TAG = SynCenterBroadcast.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without extras are dropped before any thread work is queued. The database and
        // router work below is moved off onReceive's thread onto ThreadPool.
        if (intent != null && intent.getExtras() != null) {
            // TimerTask is used here only as a Runnable for the pool; no timer schedules it.
            ThreadPool.execute(new TimerTask() {
                public void run() {
                    NoticeMessageBean notice = (NoticeMessageBean) intent.getSerializableExtra("message_center_send_radio");
                    // A missing extra yields a null notice, which is passed on with category 0 so
                    // accordCategoryToDo logs it and stops.
                    accordCategoryToDo(notice == null ? 0 : notice.getCatalogId(), notice);
                }
            });
        }
    }

    /**
     * CategoryNum is the notice's catalog ID, or 0 when the notice is null.
     */
    private void accordCategoryToDo(int CategoryNum, NoticeMessageBean notice) {

        // Checked before the switch so no branch below needs its own null check on notice.
        if (notice == null) {
            ToonLog.log_e(TAG, "notice is null");
            return;
        }

        // There is no default branch, so any catalog ID not listed here is ignored without
        // logging.
        switch (CategoryNum) {
            case 89:
            case 139:
                handleSyncCard(notice);
                break;
            case 119:
                MessageModel.getInstance().updateFeedRelationList();
                break;
            case 121:
            case 157:
            case 158:
                // The three IDs share one path; the catalog ID travels with the content so the
                // trends side can tell them apart.
                sendMsgToTrends(notice.getContent(), CategoryNum, notice.isOffLine(), notice.getMsgId());//发个广播给动态,在动态里面判断.
                break;
            case 113:
                // Passing true makes a successful contact sync send a refresh frame built from the
                // notice's to and from.
                incrementUpdateContactFeed(true, notice);
                break;
            case 81:
            case 82:
                // Group sync runs only when the increase type is "1" and the recipient differs
                // from the head feed. For example, type "1" with to "a" and headFeed "b" runs a
                // group sync, while type "1" with to equal to headFeed, or any other type, runs a
                // contact sync.
                if(TextUtils.equals(notice.getGroupIncreaseType(), "1") && !TextUtils.equals(notice.getTo(), notice.getHeadFeed())){//进行群组增量拉取
                    incrementUpdateGroupFeeds(notice);
                }else{
                    incrementUpdateContactFeed(true, notice);
                }
                break;
            case 115:
                incrementUpdateGroupFeeds(notice);
                break;
            case 114:
                // Both content and sender must be present, otherwise nothing happens. The contact
                // sync runs without its refresh callback because updatePhoneStatus sends its own
                // RefreshContactEvent.
                if (!TextUtils.isEmpty(notice.getContent()) && !TextUtils.isEmpty(notice.getFrom())) {
                    incrementUpdateContactFeed(false, notice);
                    updatePhoneStatus(notice);
                }
                break;
            case 118://更新应用安装状态的消息。
                updateInstallState(notice);
                break;
            case 120:
                handleSyncChatGroup();
                break;
            case 156:
                handleSyncConversationSwitch();
                break;
            case 151:
                RxBus.getInstance().send(new RefreshAuthStatueEvent());
                break;
            case 159:
                // The colleague relation is resynced first, so the local check in
                // handleOrgCommunicateStatusNotice reads fresh data. A rejection is ignored, so no
                // chat is deleted when the sync fails.
                syncOrgCommunicateStatus().call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        handleOrgCommunicateStatusNotice(notice.getHeadFeed());
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });

                break;
        }
    }

    /**
     * description ： 同步是否有组织的同事关系
     */
    private CPromise<Object> syncOrgCommunicateStatus() {
        // Builds the router promise for the colleague-relation sync; callers decide how to consume
        // it through call.
        return AndroidRouter.open("toon", "cardProvider", "/incrementOrgCommunicateStatus");
    }

    /**
     * description ： 没有同事关系时删除自己与该组织名片的聊天
     */
    private void handleOrgCommunicateStatusNotice(String feedId) {
        // An empty or null feed ID skips the lookup and deletion entirely.
        if (!TextUtils.isEmpty(feedId)) {
            ArrayMap<String, Object> params = new ArrayMap();
            params.put("feedId", feedId);//本地没有同事关系，则删除与该组织名片的聊天
            CPromise<Object> promise = AndroidRouter.open("toon", "cardProvider", "/getOrgCommunicateStatus", params);
            // The status is read synchronously from the promise value. Only an exact "0" leads to
            // deletion, so null or any other value keeps the chat.
            String val = (String) promise.getValue();
            if (TextUtils.equals(val, "0")) {
                Map<String, Object> param = new ArrayMap<>();
                // Same chatType and myFeedId keys as the deletion in updateContactData.
                param.put("chatType", 52);
                param.put("myFeedId", feedId);
                AndroidRouter.open("toon", "messageProvider", "/deleteChatInfo", param).call();
                // The refresh broadcast is posted to the main thread after the delete call has
                // been issued.
                ThreadPool.getMainHandler().post(new TimerTask() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("broadcast_notice_refresh");
                        AppContextUtils.getAppContext().sendBroadcast(intent);
                    }
                });
            }
        }
    }

    /**
     * Chooses an incremental card sync by the local card type of the notice's head feed, then
     * refreshes views and, for types "2" and "3", also resyncs colleagues and contacts.
     */
    private void handleSyncCard(NoticeMessageBean notice) {
        if (notice == null)
            return;
        // The lookup falls back to "" when the card is not found; "" matches no sync branch below.
        String cardType = MessageModel.getInstance().getCardType(notice.getHeadFeed(), "");
        // Types "2" and "3" are the only ones that load the feed and trigger the extra colleague
        // and contact syncs in the callback.
        boolean hasSpecial = TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2");
        TNPFeed feed = null;
        if (hasSpecial)
            feed = MessageModel.getInstance().getFeedByFeedId(notice.getHeadFeed());
        String isSucceed = null;
        String typeStaff = null;
        if (hasSpecial) {
            isSucceed = notice.getIsSucceed();
            typeStaff = notice.getType();
            // Local cleanup runs only when isSucceed is "1" and the notice type is "2". It runs
            // before the sync tasks are queued.
            if (TextUtils.equals(isSucceed, "1") && TextUtils.equals(typeStaff, "2"))
                updateContactData(feed);
        }
        // Copies into finals so the anonymous callback can capture them; typeStaff stays null for
        // non-special cards.
        final String finalStaffType = typeStaff;
        final boolean finalHasSpecial = hasSpecial;

        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        // At most one task is added, chosen by card type. For any other type no task is added, but
        // the callback is still set and executeTasks still called.
        if (TextUtils.equals(cardType, "1"))
            tasksManage.addTask("card_syn", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        else if (TextUtils.equals(cardType, "3"))
            tasksManage.addTask("staff_card_syn", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        else if (TextUtils.equals(cardType, "2"))
            tasksManage.addTask("org_card_syn", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));
        // One callback handles every task name this method or its helpers may queue. It is matched
        // by name, and only status 1 triggers a view refresh.
        tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                if (taskEntity.getStatus() == 1) {
                    if (TextUtils.equals(taskEntity.getName(), "card_syn")) {
                        refreshData(notice.getHeadFeed(), finalStaffType);
                    } else if (TextUtils.equals(taskEntity.getName(), "org_card_syn")) {
                        syncOrgCommunicateStatus().call(new Resolve<Object>() {
                            @Override
                            public void call(Object o) {
                                refreshData(notice.getHeadFeed(), finalStaffType);
                            }
                        }, new Reject() {
                            @Override
                            public void call(Exception e) {
                                refreshData(notice.getHeadFeed(), finalStaffType);
                            }
                        });
                    } else if (TextUtils.equals(taskEntity.getName(), "staff_card_syn")) {
                        // Queues a further task whose own callback does the refresh, instead of
                        // refreshing immediately.
                        loadOrgNameByStaff(notice.getHeadFeed(), finalStaffType);
                        updateOrgTag(notice.getHeadFeed());//刷新所有允许获取好友的组织名片
                    } else if (TextUtils.equals(taskEntity.getName(), "colleague_syn")) {
                        ThreadPool.getMainHandler().post(new TimerTask() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("broadcast_refresh");
                                intent.putExtra("beVisitFeedId", notice.getHeadFeed());
                                intent.putExtra(CommonConfig.IS_REFRESH, true);
                                RxBus.getInstance().send(intent);
                            }
                        });
                    }
                }
                // This runs on each callback invocation for special cards, whatever the task's
                // name or status.
                if (finalHasSpecial) {
                    // The colleague sync registers its own callback (true), while the contact sync
                    // adds none (false).
                    incrementUpdateColleagueFeed(true, notice);
                    incrementUpdateContactFeed(false, notice);
                }
            }
        });
        // The tasks and callback must be set before this call, because execution reports through
        // the callback registered above.
        tasksManage.executeTasks();
    }

    /**
     * Loads org names for a staff card as a queued task and refreshes views with the same feed ID
     * and staff type once it reports status 1.
     */
    private void loadOrgNameByStaff(final String feedId, final String finalStaffType) {
        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        tasksManage.addTask("org_name_syn", AndroidRouter.open("toon", "cardProvider", "/loadOrgNameByStaff"));
        tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                if (taskEntity.getStatus() == 1) {
                    if (TextUtils.equals(taskEntity.getName(), "org_name_syn")) {
                        refreshData(feedId, finalStaffType);
                    }
                }
            }
        });
        tasksManage.executeTasks();
    }

    /**
     * description：刷新名片的组织标签和名片H5的允许获取好友的组织列表
     *
     * @param feedId
     */
    private void updateOrgTag(final String feedId) {
        // Fire-and-forget router call: the promise result is not inspected.
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        AndroidRouter.open("toon", "companyProvider",
                "/getOrgIntroductionTagAndInterest", map).call();
    }

    /**
     * Sends two notifications on the main thread: a broadcast_refresh Intent through RxBus and a
     * RefreshWorkBenchEvent. Both carry the feed ID and the sync type, which may be null.
     */
    private void refreshData(final String feedId, final String type) {
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("broadcast_refresh");
                intent.putExtra("beVisitFeedId", feedId);
                intent.putExtra("typeStaff", type);
                intent.putExtra(CommonConfig.IS_REFRESH, true);
                RxBus.getInstance().send(intent);

                RefreshWorkBenchEvent event = new RefreshWorkBenchEvent();
                event.setBeVisitFeedId(feedId);
                // Visit and be-visit IDs are both set to the same feed ID.
                event.setVisitFeedId(feedId);
                event.setRefresh(true);
                event.setSynCenterType(type);
                event.setRefreshType(1);
                RxBus.getInstance().send(event);
            }
        });
    }

    /**
     * 更新手机号交换状态.
     *
     * @param notice
     */
    private void updatePhoneStatus(NoticeMessageBean notice) {

        // Null notices are ignored; no event is sent.
        if (notice == null)
            return;
        // Sets the exchange status from the sender and phone first, then updates the exchange
        // status for the sender and recipient pair.
        MessageModel.getInstance().setExchangeStatus(notice.getMobilePhone(), notice.getFrom(), null);
        MessageModel.getInstance().updatePhoneExchangeStatus(notice.getFrom(), notice.getTo(), notice.getMobilePhone());
        // Listeners are told after both local updates have been issued.
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                RxBus.getInstance().send(new RefreshContactEvent());
            }
        });
    }

    /**
     * 更新应用安装状态
     *
     * @param notic
     */
    private void updateInstallState(NoticeMessageBean notic) {
        // A null notice is ignored. Exceptions from reading or updating the phone list are caught
        // and only logged.
        if (notic != null) {
            try {
                String[] list = notic.getIphoneList();
                // A null or empty list skips both the update and the event.
                if (list != null && list.length > 0) {
                    List<String> tempList = new ArrayList<>();
                    for (String phone : list) {
                        // Each phone is stored as a comma-joined entry with fixed suffix fields;
                        // for example "138" becomes "138,1,-1".
                        tempList.add(phone + ",1,-1");
                    }
                    MessageModel.getInstance().updateStatusByPhones(tempList, null);
                    ThreadPool.getMainHandler().post(new TimerTask() {
                        @Override
                        public void run() {
                            // The event is a bare Boolean true sent through RxBus, not a typed
                            // event object.
                            RxBus.getInstance().send(true);
                        }
                    });
                }
            } catch (Exception e) {
                ToonLog.log_e(TAG, "updateInstallState is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 更新关联联系人的数据
     *
     * @param feed
     */
    private void updateContactData(TNPFeed feed) {
        // Stops with a log when the feed or its ID is missing, so none of the deletions below run.
        if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
            ToonLog.log_e(TAG, "updateContactData.feed is null or feedId is null");
            return;
        }
        // Contacts are deleted only when the feed has a friend record; colleague rows are deleted
        // unconditionally.
        if (MessageModel.getInstance().hasFriend(feed.getFeedId())) {
            MessageModel.getInstance().deleteContactByMyFeedId(feed.getFeedId());
        }
        //同时删除同事表里面的数据.
        MessageModel.getInstance().deleteColleagueByMyFeedId(feed.getFeedId());
        // The same friend cleanup is applied to each card returned by this query; a null or empty
        // result skips the loop.
        List<TNPFeed> list = MessageModel.getInstance().getMyCardsByType("1", "0", -1, 0);
        if (list != null && list.size() > 0) {
            for (TNPFeed feedInfo : list) {
                if (MessageModel.getInstance().hasFriend(feedInfo.getFeedId())) {
                    MessageModel.getInstance().deleteContactByMyFeedId(feedInfo.getFeedId());
                }
            }
        }
        //同事解绑要删除对应组织群
        MessageModel.getInstance().deleteMyGroupByCard(feed.getFeedId());
        //同事解绑要删除对应的组织与自己的聊天
        Map<String, Object> param = new ArrayMap<>();
        param.put("chatType", 52);
        param.put("myFeedId", feed.getFeedId());
        // Asks the message provider to delete the chat for this card, then posts a refresh intent
        // to the main thread.
        AndroidRouter.open("toon", "messageProvider", "/deleteChatInfo", param).call();
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("broadcast_sycenternotice_refresh");
                intent.putExtra(CommonConfig.IS_REFRESH, true);
                RxBus.getInstance().send(intent);
            }
        });
    }

    /**
     * Resyncs group chats from the server, then sends a system broadcast instead of an RxBus event
     * when the task reports status 1.
     */
    private void handleSyncChatGroup() {
        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        tasksManage.addTask("group_chat_syn", AndroidRouter.open("toon", "messageProvider",
                "/getGroupChatsByUserIdFromServer"));
        tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                // Callbacks for other task names are ignored here.
                if (TextUtils.equals(taskEntity.getName(), "group_chat_syn")) {
                    if (taskEntity.getStatus() == 1) {
                        ThreadPool.getMainHandler().post(new TimerTask() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("broadcast_notice_refresh");
                                AppContextUtils.getAppContext().sendBroadcast(intent);
                            }
                        });
                    }
                }
            }
        });
        tasksManage.executeTasks();
    }

    /**
     * Same sequence as handleSyncChatGroup, but for the conversation switch list, sending the same
     * notice refresh broadcast on success.
     */
    private void handleSyncConversationSwitch() {
        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        tasksManage.addTask("conversation_switch_syn", AndroidRouter.open("toon", "messageProvider",
                "/obtainConversationSwitchList"));
        tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                if (TextUtils.equals(taskEntity.getName(), "conversation_switch_syn")) {
                    if (taskEntity.getStatus() == 1) {
                        ThreadPool.getMainHandler().post(new TimerTask() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("broadcast_notice_refresh");
                                AppContextUtils.getAppContext().sendBroadcast(intent);
                            }
                        });
                    }
                }
            }
        });
        tasksManage.executeTasks();
    }


    /**
     * Posts a broadcast_refresh Intent to the main thread with to as visitFeedId and from as
     * beVisitFeedId. Unlike refreshData, it sets no IS_REFRESH extra.
     */
    private void sendRefreshFrame(final String to, final String from) {
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("broadcast_refresh");
                intent.putExtra("visitFeedId", to);
                intent.putExtra("beVisitFeedId", from);
                RxBus.getInstance().send(intent);
            }
        });
    }

    /**
     * A null notice returns before any task is queued.
     */
    private void incrementUpdateContactFeed(boolean callBack, final NoticeMessageBean notice) {
        if (notice == null) {
            return;
        }
        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        tasksManage.addTask("contact_syn", AndroidRouter.open("toon", "contactProvider",
                "/updateAllContactFeed"));
        // When callBack is false, this method registers no callback, so any callback already set
        // on the manager stays in place.
        if (callBack) {
            tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
                @Override
                public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                    if (TextUtils.equals(taskEntity.getName(), "contact_syn")) {
                        if (taskEntity.getStatus() == 1) {
                            sendRefreshFrame(notice.getTo(), notice.getFrom());
                        }
                    }
                }
            });
        }
        tasksManage.executeTasks();
    }

    /**
     * Mirrors incrementUpdateContactFeed for colleagues through companyContactProvider, sharing
     * the task name handled in handleSyncCard's callback.
     */
    private void incrementUpdateColleagueFeed(boolean callBack, final NoticeMessageBean notice) {
        if (notice == null) {
            return;
        }
        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        tasksManage.addTask("colleague_syn", AndroidRouter.open("toon", "companyContactProvider",
                "/updateAllColleagueFeed"));
        if (callBack) {
            tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
                @Override
                public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                    if (TextUtils.equals(taskEntity.getName(), "colleague_syn")) {
                        if (taskEntity.getStatus() == 1) {
                            sendRefreshFrame(notice.getTo(), notice.getFrom());
                            // The refresh frame is sent first, followed by the event that forces
                            // colleague data to reload.
                            RxBus.getInstance().send(new RefreshStaffEvent());//强制刷新同事数据
                        }
                    }
                }
            });
        }
        tasksManage.executeTasks();
    }

    /**
     * Runs the forum increment under the task name "group". It always registers its callback, so a
     * successful sync sends a refresh frame.
     */
    private void incrementUpdateGroupFeeds(final NoticeMessageBean notice) {
        if (notice == null) {
            return;
        }
        SyncTasksManage tasksManage = SyncTasksManage.getInstanceForSpecial();
        tasksManage.addTask("group", AndroidRouter.open("toon", "forumProvider", "/forumIncrement"));
        tasksManage.setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int i, int i1, boolean b) {
                if (TextUtils.equals(taskEntity.getName(), "group")) {
                    if (taskEntity.getStatus() == 1) {
                        sendRefreshFrame(notice.getTo(), notice.getFrom());
                    }
                }
            }
        });
        tasksManage.executeTasks();
    }

    /**
     * 发送消息到  动态
     *
     * @param msg
     */
    private void sendMsgToTrends(final String msg, final int catalogId, final boolean isOffLine, final String msgId) {
        // The router call is made from the main handler, not from the pool thread this method runs
        // on. The parameters are captured as finals.
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                ArrayMap<String, Object> params = new ArrayMap();
                params.put("msg", msg);
                params.put("catalogId", catalogId);
                params.put("isOffLine", isOffLine);
                params.put("msgId", msgId);
                AndroidRouter.open("toon", "trendsProvider", "/sendMsgToTrends", params).call();
            }
        });
    }
}
