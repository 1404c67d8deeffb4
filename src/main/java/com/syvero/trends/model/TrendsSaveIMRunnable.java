/*
 * Takes one queued notification message per run and checks it with TrendsVerifyUtil, saving it to
 * file through IMMessageLogic only when the check returns a bean.
 */
package com.syvero.trends.model;

import com.syvero.trends.bean.TrendsIMUnReadBean;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * IM存储通知栏消息时，用的线程
 * */
public class TrendsSaveIMRunnable implements Runnable {
    LinkedBlockingQueue<String> queue;

    public TrendsSaveIMRunnable(LinkedBlockingQueue<String> queue) {
        super();
        this.queue = queue;
    }

    @Override
    public void run() {
        // remove() throws NoSuchElementException on an empty queue, so each run expects one
        // message to be queued already.
        String message = queue.remove();
        TrendsIMUnReadBean unReadBean = TrendsVerifyUtil.verifyTNMessage(message);
        if (unReadBean != null) {//验证是否是 合法的  通知栏消息
            IMMessageLogic.getInstance().saveIMMessageToFile(unReadBean);
        }
    }
}
