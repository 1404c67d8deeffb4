/*
 * Runs feed lookups on one background HandlerThread behind a lazily created shared instance.
 * fetchTNPFeed packs the ids, result list and callback into a message. The handler resolves each
 * id through MessageModel on that thread and appends each result to the caller's list while
 * holding the list's lock. It then runs the callback on the same worker thread. release quits the
 * thread and clears the shared instance, so the next getInstance call builds a new worker.
 */
package com.syvero.toon.message.chat.call;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class WorkerThread {
    public static final String TAG = "CallWorkerThread";

    private static final int ACTION_WORKER_INIT_RTC = 0X1000;
    private static final int ACTION_WORKER_QUERY_TNPFEED = ACTION_WORKER_INIT_RTC + 1;
    private static final int ACTION_WORKER_THREAD_QUIT = ACTION_WORKER_INIT_RTC + 0X10;

    private static final int ACTION_WORKER_JOIN_CHANNEL = ACTION_WORKER_THREAD_QUIT + 0x1000;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = ACTION_WORKER_THREAD_QUIT + 0x1001;
    private static final int ACTION_WORKER_CONFIG_ENGINE = ACTION_WORKER_THREAD_QUIT + 0x1002;
    private static final int ACTION_WORKER_PREVIEW = ACTION_WORKER_THREAD_QUIT + 0x1004;

    private final Context mContext;
    private static WorkerThread instance = null;

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored until
     * release.
     */
    public static WorkerThread getInstance(Context context) {
        if(instance == null) {
            instance = new WorkerThread(context);
        }
        return instance;
    }

    HandlerThread callHandlerThread = new HandlerThread("callHandlerThread");

    public WorkerThread(Context context) {
        // The thread must be started before getLooper, which waits until the looper exists.
        callHandlerThread.start();
        mWorkerHandler = new WorkerThreadHandler(callHandlerThread.getLooper());

        mContext = context;
    }

    public synchronized void release() {
        // Messages still queued are dropped when the thread quits, and the released instance's
        // handler can no longer deliver anything.
        callHandlerThread.quit();
        instance = null;
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private final class WorkerThreadHandler extends Handler {

        WorkerThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_WORKER_QUERY_TNPFEED: {
                    Object[] data = (Object[]) msg.obj;

                    List<String> feedIds = (List<String>) data[0];
                    List<TNPFeed> feedList = (List<TNPFeed>) data[1];
                    Runnable runnable = (Runnable) data[2];

                    // Results are appended in feedIds order, one entry per id, whatever the lookup
                    // returns. Readers on other threads should lock on the same list.
                    for(String f:feedIds){
                        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(f);
                        synchronized (feedList){
                            feedList.add(feed);
                        }
                    }

                    // The callback runs on the worker thread, so it must post to the main thread
                    // before touching views.
                    runnable.run();
                }
                break;
            }
        }
    }

    Handler mWorkerHandler;

    public void fetchTNPFeed(List<String> feedIds, List<TNPFeed> resultList, Runnable runnable) {
        Message msg = mWorkerHandler.obtainMessage(ACTION_WORKER_QUERY_TNPFEED);
        // The slot order is fixed as ids, result list, callback, matching the casts in
        // handleMessage.
        Object[] data = new Object[3];
        data[0] = feedIds;
        data[1] = resultList;
        data[2] = runnable;

        msg.obj = data;
        mWorkerHandler.sendMessage(msg);
    }

    public interface AGEventHandler {
        void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

        void onJoinChannelSuccess(String channel, int uid, int elapsed);

        void onUserOffline(final int uid, final int reason);

        void onUserJoined(final int uid, final int elapsed);
    }
}
