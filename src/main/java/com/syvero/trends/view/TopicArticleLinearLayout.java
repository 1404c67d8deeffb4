/*
 * A LinearLayout that can take over downward drags from its children. On a down event,
 * onInterceptTouchEvent records the raw Y. On each move, it intercepts when the listener says it
 * should and the finger is below that point, so the rest of the gesture goes to this layout's
 * onTouchEvent. onTouchEvent only logs each action and leaves the handling to LinearLayout.
 */
package com.syvero.trends.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syvero.trends.util.TrendsUtils;

public class TopicArticleLinearLayout extends LinearLayout {

	private float downY;
	public void setListener(ITopicArticleLinearLayout listener) {
		this.listener = listener;
	}

	/**
	 * While this is null, moves are never intercepted and LinearLayout decides instead.
	 */
	ITopicArticleLinearLayout listener;

	public interface ITopicArticleLinearLayout{
		boolean isIntercept();
	}

	public TopicArticleLinearLayout(Context context) {
		super(context);
	}

	public TopicArticleLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicArticleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressLint("NewApi")
	public TopicArticleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept;
		switch (ev.getAction()) {
			// There is no break here, so a down event records its Y and then falls into the
			// default branch to get LinearLayout's decision.
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
			default:
				intercept = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// 向下滑动时由自身处理事件
				if (listener != null && listener.isIntercept()) {
					// Raw coordinates are screen-based, so a positive difference means the finger
					// has moved down. A down at 400 and a move at 420 give 20, which intercepts; a
					// move at 400 or above does not.
					if (ev.getRawY() - downY > 0) {
						log("阻断 自己处理事件");
						intercept = true;
					} else {
						log("新点在上方");
						intercept = super.onInterceptTouchEvent(ev);
					}
				} else {
					intercept = super.onInterceptTouchEvent(ev);
				}
				break;
		}
		return intercept;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				log("onTouchEvent ACTION_DOWN");
				break;
			case MotionEvent.ACTION_MOVE:
				log("onTouchEvent ACTION_MOVE");
				break;
			case MotionEvent.ACTION_CANCEL:
				log("onTouchEvent ACTION_CANCEL");
				break;
			case MotionEvent.ACTION_UP:
				log("onTouchEvent ACTION_UP");
				break;
		}
		// The result is LinearLayout's own; the switch above only logs.
		return super.onTouchEvent(event);
	}
	private void log(String msg) {
		TrendsUtils.log("TopicArticleLinearLayout", msg);
	}
}
