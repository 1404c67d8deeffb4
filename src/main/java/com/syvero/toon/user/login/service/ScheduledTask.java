/*
 * Starts the sync service at most once until stopped, keeping the launching Intent in a static
 * field so a later stop can target the same service.
 */
package com.syvero.toon.user.login.service;

import android.content.Context;
import android.content.Intent;

/**
 * 启动/停止定时任务服务
 */
public class ScheduledTask {

    /**
     * Non-null means a start is outstanding, so further start calls are ignored until
     * stopScheduled clears it.
     */
    private static Intent intent;

    public synchronized static void startScheduled(Context context,String executeType) {
        if(context!=null&&intent==null){
            intent = new Intent(context, ScheduledTaskService.class);
            intent.putExtra("executeType", executeType);
            context.startService(intent);
        }
    }

    /**
     * Does nothing when no start is recorded; after stopping, the field is reset so the next
     * startScheduled can launch again.
     */
    public synchronized static void stopScheduled(Context context) {
        if(intent!=null&&context!=null) {
            context.stopService(intent);
            intent = null;
        }
    }

}
