/*
 * Test screen that, on creation, asks a router provider to update its router manager with a fixed
 * phone number. On a result of 1 it logs the stored user id and whether a token is set. It then
 * clears the shared sync task manager, queues three card feed routes as named tasks and runs them.
 * Once a callback has arrived for each task, it shows the trends stub view on the UI thread.
 * Router failures are only logged.
 */
package com.syvero.interact;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interact_test_activity_interactmainactivity);
        updateRouterManager();
    }

    private void updateRouterManager() {
        HashMap<String, Object> input = new HashMap<>();
        input.put("phoneNum", "13800000000");
        AndroidRouter.open("toon", "testUserProvider", "/updateRouterManager", input).call(new Resolve<String>() {
            @Override
            public void call(String o) {
                // parseInt throws NumberFormatException on a null or non-numeric result. Only a
                // result of exactly 1 goes on to the card fetch.
                int ret = Integer.parseInt(o);
                if (ret == 1) {
                    SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
                    Log.d("InteractApk", "userId=" + instance.getUserId());
                    // Logs only whether a token exists, never its value.
                    Log.d("InteractApk", "token set=" + !TextUtils.isEmpty(instance.getToken()));
                    // 获取Card信息
                    fetchCardsInfo(new String[]{"card1", "card2", "card3",},
                            new String[]{"/incrementUpdateCardFeeds", "/incrementUpdateStaffFeeds",
                                    "/incrementUpdateOrgCardFeeds"}, new Runnable() {
                                @Override
                                public void run() {
                                    // Reached through runOnUiThread in fetchCardsInfo, so touching
                                    // the view here happens on the main thread.
                                    findViewById(R.id.stub_trends_main).setVisibility(View.VISIBLE);
                                    Log.d("InteractApk", "获取Card信息");
                                }
                            });
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                Log.d("InteractApk", "InteractApkApplicationActivity.Reject: " + e);
            }
        });
    }


    /**
     * tasks and paths are paired by index, so paths must be at least as long as tasks.
     */
    private void fetchCardsInfo(String[] tasks, String[] paths, Runnable onCompleted) {
        // Clears earlier tasks so that the counter below sees only the tasks queued here.
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        for(int i = 0; i < tasks.length; i++){
            SyncTasksManage.getInstance().addTask(tasks[i], AndroidRouter.open("toon", "cardProvider", paths[i]));
        }

        // A one-element array lets the anonymous callback change the counter, because captured
        // locals must be effectively final.
        final int[] taskCount = {0};
        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int taskGroupID, int taskLevelID, boolean isDone) {
                Log.d("InteractApk", String.format("fetchCardsInfo.task: %s=%b", taskEntity.getName(), isDone));
                // Counts every callback, whether isDone is true or false. Example: with three
                // tasks, the third callback resets the count to 0, detaches the callback and posts
                // onCompleted.
                taskCount[0]++;
                if (taskCount[0] == tasks.length) {
                    taskCount[0] = 0;
                    // Detaching stops later callbacks on the shared manager from counting toward a
                    // batch that is already finished.
                    SyncTasksManage.getInstance().setSyncCallBack(null);

                    runOnUiThread(onCompleted);
                }
            }
        });

        // Execution starts only after the callback is set, so results from the very start of
        // execution still reach the counter.
        SyncTasksManage.getInstance().executeTasks();
    }
}
