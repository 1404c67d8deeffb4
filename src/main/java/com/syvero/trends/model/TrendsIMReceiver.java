/*
 * Buffers incoming trends IM message strings in one process-wide queue that holds at most 500
 * entries. For each message it schedules a TrendsSaveIMRunnable on ThreadPool, and every runnable
 * gets that same queue. When the queue is full, add throws IllegalStateException, which is caught
 * and logged, and that message is dropped.
 */
package com.syvero.trends.model;

import com.syvero.content.util.ContentLog;
import com.syvero.toon.common.utils.ThreadPool;
import com.solvotec.logger.log.ToonLog;

import java.util.concurrent.LinkedBlockingQueue;

public class TrendsIMReceiver {

    private static TrendsIMReceiver instance;
    LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>(500);

    private TrendsIMReceiver() {
    }

    /**
     * 得到单例对像
     */
    public synchronized static TrendsIMReceiver getInstance() {
        if (instance == null) {
            synchronized (TrendsIMReceiver.class) {
                if (instance == null) {
                    instance = new TrendsIMReceiver();
                }
            }
        }
        return instance;
    }

    public void getTrendsMsg(String content) {
        ContentLog.log_d("TrendsIMReceiver", "收到消息-------------------");
        try {
            queue.add(content);
            ThreadPool.execute(new TrendsSaveIMRunnable(queue));
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToonLog.log_e("Trends", "消息队列满了，接收的IM 消息丢失");
        }
    }

}
