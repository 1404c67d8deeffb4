/*
 * Base for the background log writer. Callers append lines under this object's own monitor and
 * wake the writer, which runs on a single daemon thread.
 */
package com.solvotec.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Background writer: lines are queued in {@link #mPrintStreamOutList} and written by the
 * subclass's run() on a thread of its own while {@link #isRun()}.
 */
public abstract class LogRunnable implements Runnable {

    protected final List<String> mPrintStreamOutList = new ArrayList<>();

    /**
     * Volatile so the writer thread sees stop() without taking the lock.
     */
    private volatile boolean mRun;

    private Thread mThread;

    /**
     * Starts the writer thread when it is not running.
     */
    public synchronized void start() {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mRun = true;
        mThread = new Thread(this, "log-writer");
        mThread.setDaemon(true);
        mThread.start();
    }

    public synchronized void stop() {
        mRun = false;
        notifyAll();
    }

    public boolean isRun() {
        return mRun;
    }

    public void add(String content) {
        synchronized (this) {
            mPrintStreamOutList.add(content);
            // Wakes a run() that is waiting on this monitor for new lines; subclasses must read
            // the list while holding the same lock.
            notifyAll();
        }
    }

    /**
     * Closes what the writer holds open.
     */
    protected abstract void release();
}
