/*
 * Periodic sampler. start spins up a HandlerThread and posts the runnable, which calls doSample on
 * that thread and reposts itself while sampling is on. stop clears the flag, removes pending runs
 * and quits the thread's looper. The atomic flag makes repeated start or stop calls no-ops, and a
 * start after stop builds a fresh thread.
 */
package com.syvero.toon.monitor.blockcanary;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doSample every sampleInterval millis on its own thread between start and stop.
 */
public abstract class AbstractSampler {
    protected long mSampleInterval;
    private final AtomicBoolean mShouldSample = new AtomicBoolean(false);
    private Handler mHandler;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            if (mShouldSample.get()) {
                // mSampleInterval is read on every repost, so a subclass that changes it affects
                // the next delay.
                mHandler.postDelayed(mRunnable, mSampleInterval);
            }
        }
    };

    public AbstractSampler(long sampleInterval) {
        mSampleInterval = sampleInterval;
    }

    public void start() {
        if (mShouldSample.getAndSet(true)) {
            return;
        }
        HandlerThread thread = new HandlerThread("block-sampler");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mHandler.postDelayed(mRunnable, mSampleInterval);
    }

    public void stop() {
        if (!mShouldSample.getAndSet(false)) {
            return;
        }
        mHandler.removeCallbacks(mRunnable);
        mHandler.getLooper().quit();
    }

    protected abstract void doSample();
}
