/*
 * Shared executor with two worker threads behind an unbounded queue, so extra tasks wait in line
 * instead of starting more threads or being rejected. Threads are daemons named with a running
 * number. Because core timeout is allowed, they end after 60 idle seconds and are recreated on the
 * next task.
 */
package com.syvero.toon.message.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息模块的后台线程池（群成员同步等数据库工作）
 */
public class IMThreadPool {

    public static final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(2, 2,
            60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "IMThreadPool #" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }
}
