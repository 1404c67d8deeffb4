/*
 * Runs a pausable countdown on the main looper. start resets the remaining time to the full total
 * and resumes. Each tick recomputes the time left from a deadline based on elapsedRealtime, so
 * delays in posting do not add up. pause stores what is left and removes the pending tick; resume
 * sets a new deadline from that. mRunning is checked by every tick, so a tick that was already
 * posted does nothing after pause or cancel.
 */
package com.syvero.forum.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed: every interval onTick gets the time left and the
 * percentage of the total that is left; onFinish comes when no time is left.
 */
public abstract class AbstractAdvancedCountdownTimer {

    private final long mTotalTime;
    private final long mCountdownInterval;
    private long mRemainTime;
    private long mStopTimeInFuture;
    private boolean mRunning;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mRemainTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (mRemainTime <= 0) {
                mRemainTime = 0;
                mRunning = false;
                onFinish();
                return;
            }
            // Percent left, rounded down: 2500 ms left of 10000 gives 25.
            onTick(mRemainTime, (int) (mRemainTime * 100 / mTotalTime));
            // The final wait is cut to the time left, so onFinish is not delayed past the
            // deadline.
            mHandler.postDelayed(this, Math.min(mCountdownInterval, mRemainTime));
        }
    };

    public AbstractAdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        // Kept at least 1 so the percent division in the tick never divides by zero.
        mTotalTime = Math.max(millisInFuture, 1);
        mCountdownInterval = countDownInterval;
        mRemainTime = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    public synchronized void start() {
        mRemainTime = mTotalTime;
        resume();
    }

    public synchronized void pause() {
        if (mRunning) {
            mRunning = false;
            mRemainTime = Math.max(mStopTimeInFuture - SystemClock.elapsedRealtime(), 0);
            mHandler.removeCallbacks(mTick);
        }
    }

    public synchronized void resume() {
        if (!mRunning) {
            mRunning = true;
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mRemainTime;
            mHandler.post(mTick);
        }
    }

    public synchronized void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public long getmRemainTime() {
        return mRemainTime;
    }
}
