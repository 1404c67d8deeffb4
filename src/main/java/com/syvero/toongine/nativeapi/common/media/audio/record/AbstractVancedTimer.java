package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Countdown driven by messages on a Handler; remainTime is read and changed only while holding
 * this instance's lock, and the Handler callback takes the same lock.
 */
public abstract class AbstractVancedTimer {
    private long totalTime;
    private long remainTime;
    private final long countdownInterval;

    private static final int MAX_TIME_VALEU = 100;
    private static final int MSG_RUN = 1;
    private static final int MSG_PAUSE = 2;

    private static final int DELAY_MILLIS = 0;

    public long getmRemainTime() {
        synchronized (this) {
            return remainTime;
        }
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long, int)} callbacks.
     */
    public AbstractVancedTimer(long millisInFuture, long countDownInterval) {
        totalTime = millisInFuture;
        countdownInterval = countDownInterval;
        remainTime = millisInFuture;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param remainTime The amount of time until finished.
     * @param progress   The progress of the countdown. [0-100]
     */
    public abstract void onTick(long remainTime, int progress);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * 定位播放的进度
     *
     * @param value
     */
    public final void seek(int value) {
        synchronized (this) {
            // Maps progress 0..100 back to remaining time; with totalTime 60000, value 25 gives 75
            // * 60000 / 100 = 45000. Values above 100 give a negative remainTime, so the next run
            // finishes.
            remainTime = ((MAX_TIME_VALEU - value) * totalTime / MAX_TIME_VALEU);
        }
    }

    /**
     * 取消计时器的所有消息
     */
    public final void cancel() {
        mHandler.removeMessages(MSG_RUN);
        mHandler.removeMessages(MSG_PAUSE);
    }

    /**
     * 恢复计时器
     */
    public final void resume() {
        mHandler.removeMessages(MSG_PAUSE);
        // Clearing a queued pause and putting run at the front makes the resumed tick happen
        // before any older queued work.
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_RUN));
    }

    /**
     * 暂停计时器
     */
    public final void pause() {
        // Dropping queued runs stops the tick chain, since each tick only schedules the next one;
        // the pause message itself is ignored by the Handler.
        mHandler.removeMessages(MSG_RUN);
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_PAUSE));
    }

    /**
     * Start the countdown.
     */
    public synchronized final AbstractVancedTimer start() {
        // A negative remaining time finishes at once; zero still gives one tick before finishing.
        if (remainTime < 0) {
            onFinish();
        } else {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN), DELAY_MILLIS);
        }
        return this;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (AbstractVancedTimer.this) {
                if (msg.what == MSG_RUN) {
                    // Finishes only after remainTime has gone below zero, so with 1000 total and
                    // interval 1000 the ticks report 1000 and 0 before onFinish.
                    if (remainTime < 0) {
                        onFinish();
                    } else {
                        onTick(remainTime,
                                Long.valueOf((MAX_TIME_VALEU * (totalTime - remainTime)) / (totalTime)).intValue());
                        sendMessageDelayed(obtainMessage(MSG_RUN), countdownInterval);
                    }
                    // Runs after onFinish too, so remainTime keeps falling and a later resume
                    // calls onFinish again.
                    remainTime -= countdownInterval;
                }
            }
        }

    };
}
