/*
 * Holds process-wide execution points that other utilities share; ToastUtil, for example, posts to
 * the main handler. Pool work goes to one cached executor. The main and IO handlers are created
 * lazily under the class lock on first use and reused afterwards.
 */
package com.syvero.toon.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared threads: a pool for background work, a handler on the main looper and a handler on one
 * background IO thread.
 */
public class ThreadPool {

    /**
     * A cached pool starts threads as work arrives and reuses idle ones, with no upper bound on
     * their number.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ToonThreadPool #" + mCount.getAndIncrement());
            // Daemon threads do not keep the JVM alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Handler sMainHandler;

    private static Handler sIOThreadHandler;

    /**
     * Runs the work on a pool thread.
     */
    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        // Exceptions thrown by the callable are kept in the Future rather than reaching the
        // thread.
        return sExecutor.submit(callable);
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * Runs the work on the main thread after the delay.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static synchronized Handler getIOThreadHandler() {
        if (sIOThreadHandler == null) {
            // One thread serves every IO post, so posted work runs one item at a time in order;
            // the thread is started once and never quit.
            HandlerThread thread = new HandlerThread("ToonIOThread");
            thread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound to that thread.
            sIOThreadHandler = new Handler(thread.getLooper());
        }
        return sIOThreadHandler;
    }

    /**
     * Runs the work on the IO thread after the delay.
     */
    public static void postIOThreadDelayed(Runnable runnable, long delayMillis) {
        getIOThreadHandler().postDelayed(runnable, delayMillis);
    }
}
