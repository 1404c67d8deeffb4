/*
 * Runs a pausable countdown on the main thread: start or resume fixes a deadline on the
 * elapsed-time clock, and a self-reposting tick recomputes the time left from it, so late ticks
 * don't accumulate drift. Pause stores what is left, and resume sets a new deadline from it.
 */
package com.syvero.content.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed: every interval it reports the time left and the
 * share of the total already gone (0-100), and onFinish at the end.
 */
public abstract class AdvancedCountdownTimer {

    private final long mCountdownInterval;
    private final long mTotalTime;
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
                mRunning = false;
                mRemainTime = 0;
                onFinish();
                return;
            }
            // Percent gone, e.g. a total of 10000 ms with 7500 left gives 25.
            onTick(mRemainTime, (int) ((mTotalTime - mRemainTime) * 100 / mTotalTime));
            // The last wait is capped at the time left so the finish lands on the deadline.
            mHandler.postDelayed(this, Math.min(mCountdownInterval, mRemainTime));
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        // A total of at least 1 keeps the percent division off zero.
        mTotalTime = millisInFuture > 0 ? millisInFuture : 1;
        mRemainTime = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final void start() {
        mRemainTime = mTotalTime;
        resume();
    }

    public final void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void pause() {
        if (mRunning) {
            mRemainTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
            cancel();
        }
    }

    public void resume() {
        // Returns when already running or nothing is left, so a finished timer needs start, not
        // resume.
        if (mRunning || mRemainTime <= 0) {
            return;
        }
        mRunning = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mRemainTime;
        mHandler.post(mTick);
    }

    public long getmRemainTime() {
        return mRemainTime;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
