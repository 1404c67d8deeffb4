/*
 * Queues Runnable tasks, then on start hands each to ThreadPool's executor and, once a task's run
 * returns, posts a counter increment through ThreadPool's main handler. When the count of finished
 * tasks reaches the count captured at start, every queued Callback gets allInitFinished and the
 * queue is emptied. Tasks must all be added before start, because addTask throws once start has
 * run. isFinished is how callers wait: it either answers true at once or registers the callback
 * for the final notification.
 */
package com.syvero.toon.common.base;

import com.syvero.toon.common.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class AsyncInitializer {

    private boolean isStarted;

    private List<Runnable> tasks = new ArrayList<>();
    private List<Callback> callbacks = new ArrayList<>();

    /**
     * taskCount is fixed from the queue size at start; finishedCount rises by one per completed
     * task.
     */
    private int taskCount, finishedCount;

    /**
     * Before start both counts are zero, so this returns true and does not queue the callback;
     * otherwise an unfinished state queues the callback until the last task reports.
     */
    public boolean isFinished(Callback callback) {
        boolean result = taskCount == finishedCount;
        if (!result) callbacks.add(callback);
        return result;
    }

    public void addTask(Runnable runnable) {
        if (isStarted)
            throw new IllegalStateException("add task is not allowed after init start !");
        tasks.add(runnable);
    }

    public void start() {
        isStarted = true;
        taskCount = tasks.size();
        finishedCount = 0;
        for (final Runnable task : tasks)
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    // The increment is posted to the main handler instead of running on the pool
                    // thread, so the counter and callback list are updated from the handler side.
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateFinishedCounter();
                        }
                    });
                }
            });
        // Clearing is safe here because each wrapper already captured its own task reference.
        tasks.clear();
    }

    private void updateFinishedCounter() {
        finishedCount++;
        // With zero tasks this method is never reached, so no callback fires; isFinished already
        // returns true in that case.
        if (isStarted && finishedCount == taskCount) {
            for (Callback callback : callbacks) callback.allInitFinished();
            callbacks.clear();
        }
    }

    public interface Callback {
        void allInitFinished();
    }

}
