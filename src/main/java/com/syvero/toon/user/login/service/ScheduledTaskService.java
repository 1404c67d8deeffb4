/*
 * Runs the post-login data sync on the IntentService worker thread. It resets and initialises
 * message storage through router calls, then either pulls card feeds first or goes straight to the
 * leveled sync tasks. The card pull uses the shared SyncTasksManage instance, and its callback
 * starts the leveled tasks whenever it reports groupDone. The leveled tasks use the instance from
 * getInstanceForSpecial on the thread pool, and a second callback turns the level of each reported
 * task into a broadcast. Progress reaches the rest of the app only through these broadcast
 * actions.
 */
package com.syvero.toon.user.login.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 异步执行定时任务栈服务
 */
public class ScheduledTaskService extends IntentService {

    /**
     * The name given to the superclass names the IntentService worker thread.
     */
    public ScheduledTaskService() {
        super("ScheduledTask");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToonLog.log_i("xxxxx","onDestroy");
    }

    /**
     * Returning null makes this a started-only service that clients cannot bind to.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent carries no executeType, so execute takes the non-autoLogin branch.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            execute(intent.getStringExtra("executeType"));
        }else{
            execute(null);
        }
    }

    private void execute(String executeType) {
        // Runs before any card task is queued on the same shared instance, so this clear never
        // removes tasks added by the current run.
        SyncTasksManage.getInstance().clearTasks(-1,-1);
        ToonLog.log_i("xxxxx","execute");
        //初始化消息数据库
        if (ContextUtil.getContext() != null) {
            // The status reset and the database init are skipped, along with all syncing, when the
            // global context is null. Both are invoked directly with call() instead of being
            // queued, so they run before any sync task is added.
            AndroidRouter.open("toon", "messageProvider", "/resetMessageStatus").call();
            AndroidRouter.open("toon", "messageProvider", "/initMessageDbManager").call();
            // Only the exact value autoLogin pulls card feeds first; null or any other value goes
            // straight to executeOtherTask, and TextUtils.equals accepts a null executeType.
            if (TextUtils.equals(executeType, "autoLogin")) {
                ToonLog.log_i("xxxxx","autoLogin");
                executeLoadCardTask();
            } else {
                executeOtherTask();
                ToonLog.log_i("xxxxx","unAutoLogin");
            }
        }
    }

    /**
     * 拉取名片
     */
    private void executeLoadCardTask() {
        // The three card feed updates are queued under distinct names using the addTask form
        // without group and level numbers, unlike the tasks in executeOtherTask.
        SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));
        ToonLog.log_i("xxxxx","executeLoadCardTask");
        //设置拉取名片信息顺序控制
        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId, boolean groupDone) {
                ToonLog.log_i("xxxxx","syncTaskCallBack");
                if (groupDone) {
                    sendBroadcast(new Intent().setAction("broadcast_my_card_refresh"));
                    executeOtherTask();
                }
            }
        });
        //开始任务组顺序执行
        SyncTasksManage.getInstance().executeTasks();
    }

    /**
     * 非拉取名片任务执行
     */
    private void executeOtherTask() {
        // The leveled work is handed to the thread pool, so this method returns at once and
        // onHandleIntent can finish while these tasks are still running.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ToonLog.log_i("xxxxx","executeOtherTask");
                SyncTasksManage syncTasksManage = SyncTasksManage.getInstanceForSpecial();
                // The arguments are name, group and level, matching what the callback reads. Level
                // 1 covers card configuration and the blacklist, level 2 covers contacts,
                // relationships and organisation data, and level 3 covers trends, forum and
                // organisation tags. All level-1 tasks share group 1, while each later group
                // number is used once.
                syncTasksManage.addTask("card", 1, 1, AndroidRouter.open("toon", "cardProvider", "/loadSceneList"));

                syncTasksManage.addTask("card", 1, 1, AndroidRouter.open("toon", "cardProvider", "/loadListVCardConfig"));
                syncTasksManage.addTask("card", 1, 1, AndroidRouter.open("toon", "cardProvider", "/loadListSceneRelation"));
                // The blacklist fetch is invoked directly rather than queued, so it is issued
                // before executeTasksLevelControl starts the queued tasks.
                AndroidRouter.open("toon", "mwapProvider", "/getBlacklist").call();
                syncTasksManage.addTask("blacklist", 1, 1, AndroidRouter.open("toon", "blackListProvider", "/incrementUpdateFeedRelationList"));

                syncTasksManage.addTask("contact", 2, 2, AndroidRouter.open("toon", "contactProvider", "/updateAllContactFeed"));
                syncTasksManage.addTask("card", 3, 2, AndroidRouter.open("toon", "cardProvider", "/loadOrgNameByStaff"));
                syncTasksManage.addTask("card", 4, 2, AndroidRouter.open("toon", "cardProvider", "/incrementOrgCommunicateStatus"));
                syncTasksManage.addTask("relationship", 5, 2, AndroidRouter.open("toon", "relationshipProvider", "/updateNewFriend"));
                syncTasksManage.addTask("companyContact", 6, 2, AndroidRouter.open("toon", "companyContactProvider", "/updateAllColleagueFeed"));

                syncTasksManage.addTask("companyContact", 7, 2, AndroidRouter.open("toon", "companyContactProvider", "/updateAllCooperativeFeed"));

                syncTasksManage.addTask("companyContact", 8, 2, AndroidRouter.open("toon", "companyContactProvider", "/updateAllCustomerFeed"));

                syncTasksManage.addTask("content", 9, 3, AndroidRouter.open("toon", "trendsProvider", "/fetchTrends"));
                syncTasksManage.addTask("group", 13, 3, AndroidRouter.open("toon", "forumProvider", "/forumIncrement"));

                syncTasksManage.addTask("group2", 14, 3, AndroidRouter.open("toon", "forumProvider", "/obtainGroupClassifyCategory"));

                syncTasksManage.addTask("group4", 15, 3, AndroidRouter.open("toon", "forumProvider", "/removeGroupErrorData"));

                syncTasksManage.addTask("org", 16, 3, AndroidRouter.open("toon", "companyProvider", "/getOrgIntroductionTagAndInterests"));

                /**执行有级别的任务栈**/
                syncTasksManage.setSyncCallBack(new ISyncTaskCallBack() {
                    @Override
                    public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId, boolean groupDone) {
                        if (taskLevelId == 1) {
                            SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "isInitMessageBase");
                            sendBroadcast(new Intent().setAction("broadcast_notice_refresh"));
                        } else if (taskLevelId == 2) {
                            sendBroadcast(new Intent().setAction("broadcast_contact_refresh"));

                        } else if (taskLevelId == 3) {
                            sendBroadcast(new Intent().setAction("broadcast_all_task_finish"));
                        }

                        /**关系任务完成后通知刷新关系数据**/
                        if (task.getGroup() == 5 && TextUtils.equals("relationship", task.getName())) {
                            sendBroadcast(new Intent().setAction("broadcast_relationship_refresh"));
                        }


                    }
                });
                // Starts the queued tasks only after the callback above has been registered.
                syncTasksManage.executeTasksLevelControl(true);
            }
        });

    }

}
