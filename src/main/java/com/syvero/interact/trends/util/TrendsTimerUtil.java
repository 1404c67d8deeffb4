package com.syvero.interact.trends.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 定时器使用帮助类
 */
public class TrendsTimerUtil {

	private long mMillisInFuture;      // 总需要倒计时的时间
	private long mCountdownInterval;   // 间隔多少时间一次
	private long mStopTimeInFuture;    // 毫秒数 倒计时结束的时间
	private long mMillisUntilFinished; // 倒计时要结束的时间

	private static final int MSG = 1;
	private boolean mCancelled = false;// 是否取消定时器
	private boolean mPause = false; // 是否暂停
	public ITimerCallBack callBack = null;

	/**
	 * 暂停开始的时间与暂停累计的时长
	 */
	private long mPauseTime = 0, pauseDelay = 0;

	public TrendsTimerUtil() {

	}

	/**
	 * @param millisInFuture
	 *            倒计时总时间(如60S，120s等) 毫秒数.
	 * @param countDownInterval
	 *            间隔时间 ，countDownInterval的倍数
	 */
	public TrendsTimerUtil(long millisInFuture, long countDownInterval) {
		// One interval is added to the total. For example, (60000, 1000) stores 61000, so the
		// first tick reports about 60000 left and not 59000.
		mMillisInFuture = millisInFuture + countDownInterval;
		mCountdownInterval = countDownInterval;
	}

	public void setTime(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture + countDownInterval;
		mCountdownInterval = countDownInterval;
	}

	/**
	 * 设置监听
	 *
	 * @param callBack
	 */
	public void setOnTickCallBack(ITimerCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 添加消息监听
	 */
	private Handler mHandler = new Handler() {

		/**
		 * 消息传递
		 */
		@Override
		public void handleMessage(Message msg) {
			// The handler locks the same monitor as the synchronized control methods, so pause,
			// cancel and start cannot change state while a tick is being handled.
			synchronized (TrendsTimerUtil.this) {
				if (mCancelled) {
					return;
				}
				// While paused, each message only records the current time and posts nothing new.
				// The loop stops until resume() posts again.
				if (mPause) {
					mPauseTime = SystemClock.elapsedRealtime();

				} else {
					// On the first message after a pause, the end time is pushed back by the
					// paused span, so paused time does not count down.
					if (mPauseTime != 0) {
						pauseDelay = SystemClock.elapsedRealtime() - mPauseTime;
						mStopTimeInFuture += pauseDelay;
						mPauseTime = 0;
					}
					final long millisLeft = mStopTimeInFuture
							- SystemClock.elapsedRealtime();

					// The loop finishes once one interval or less remains. With the extra interval
					// added at construction, this happens at about the requested total. The branch
					// after it can never be reached, since anything below the interval is already
					// caught here.
					if (millisLeft <= mCountdownInterval) {
						onFinish();
					} else if (millisLeft < mCountdownInterval) {
						// no tick, just delay until done
						sendMessageDelayed(obtainMessage(MSG), millisLeft);
					} else {
						final long lastTickStart = SystemClock
								.elapsedRealtime();
						// Time spent in onTick is subtracted from the next delay. If onTick runs
						// longer than one interval, whole intervals are skipped so the delay never
						// goes negative.
						onTick(millisLeft);
						// take into account user's onTick taking time to
						// execute
						long delay = lastTickStart + mCountdownInterval
								- SystemClock.elapsedRealtime();
						// special case: user's onTick took more than interval
						// to just skip to next tick
						while (delay < 0)
							delay += mCountdownInterval;

						sendMessageDelayed(obtainMessage(MSG), delay);

					}
				}
			}
		}
	};

	/**
	 * 中途终止定时器，此操作之后定时器将不能继续
	 */
	public final synchronized void cancel() {
		// Pending messages are removed and the flag stops any message already being handled. Only
		// start() clears the flag.
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	/***
	 * 暂停定时器 , 可以调用恢复继续执行
	 */
	public final synchronized void pause() {
		mPause = true;
	}

	/***
	 * 暂停定时器 , 可以调用恢复继续执行
	 */
	public final synchronized void pause(boolean state) {
		// pause(false) only clears the flag and posts nothing, so a timer paused this way stays
		// stopped. resume() is what restarts it.
		mPause = state;
	}

	/***
	 * 恢复执行
	 */
	public final synchronized void resume() {
		mPause = false;
		mHandler.removeMessages(MSG);
		// The first tick after resume comes one interval later, not at once.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG),
				mCountdownInterval);
	}

	/**
	 * 定时器开始
	 */
	public synchronized final TrendsTimerUtil start() {
		// A total of zero or less, which needs the sum of both arguments to be zero or less, calls
		// onFinish at once and schedules nothing.
		mCancelled = false;
		if (mMillisInFuture <= 0) {
			onFinish();
		} else {
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
			// The first message is sent with no delay, so the first tick fires immediately.
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
		return this;
	}

	/**
	 * 获得间隔时间
	 */
	public long getDownInterval() {
		return mCountdownInterval;
	}

	/**
	 * 获得总刷新次数
	 */
	public int getTickCount() {
		// This throws ArithmeticException if the interval is 0. The count includes the extra
		// interval added to the total, so (60000, 1000) gives 61.
		return (int) (mMillisInFuture / mCountdownInterval);
	}

	/**
	 * 获得刷新的总时间
	 */
	public long getFutureTime() {
		return mMillisInFuture;
	}

	/**
	 * 最近一次回调时距结束的剩余时间
	 */
	public long getMillisUntilFinished() {
		return mMillisUntilFinished;
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */
	public void onTick(long millisUntilFinished) {
		mMillisUntilFinished = millisUntilFinished;
		if (callBack != null) {
			callBack.onTick(millisUntilFinished, this);
		}
	}

	/**
	 * Callback fired when the time is up.
	 */
	public void onFinish() {
		if (callBack != null)
			callBack.onFinish();
	}

	/**
	 * 倒计时监听回调接口
	 *
	 */
	public interface ITimerCallBack {
		/**
		 * 每个间隔的回调
		 */
		void onTick(long millisUntilFinished, TrendsTimerUtil timerUtil);

		/**
		 * 倒计时结束回调
		 */
		void onFinish();
	}
}
