/*
 * Drives a press-to-record panel: the user holds a voice button to record and slides up past the
 * hint text to cancel. obtainView builds the panel once and sends touches on the button to
 * onTouch. On press, onTouch starts the recorder and a one-second timer; on move, it switches
 * between the recording and cancel looks; on release or cancel, it stops recording and reports a
 * cancel or a finish to the OnVoiceButtonClickListener. The timer runnable advances the progress
 * bar and, through timeTransform, ends the recording once maxDuration seconds are reached. The
 * touch handler, the timer and the delayed hint reset share the flags timeing, cancel, isTimeOut
 * and isShortVoice, which tell later events what earlier ones did.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.nativeapi.common.media.audio.record.CheckPermission;
import com.syvero.toongine.nativeapi.common.media.audio.record.IPanel;
import com.syvero.toongine.nativeapi.common.media.audio.record.OnVoiceButtonClickListener;
import com.syvero.toongine.nativeapi.common.media.audio.record.VoiceRecordHelper;

import java.io.File;
import java.io.IOException;

/**
 * 上滑取消模式底部面板
 */
public class PanelVoiceUpCancelView implements IPanel, View.OnTouchListener{

	private final static String TAG = PanelVoiceUpCancelView.class.getSimpleName();

	/**
	 * 用于标记手指上滑至取消的临界y值
	 */
	private int cancelY = 0;

	private ViewGroup view;
	private ImageView voiceBtn;
	private TextView time;
	private TextView descHint;
	private ImageView delBtn;
	/**
	 * Set on each move when the finger is at or above cancelY. It is read on release to choose
	 * between cancel and finish, and by the volume callback to stop the pulse.
	 */
	private boolean cancel = false;
	/**
	 * Guards computerInitLocation so the button bounds are captured only on the first touch.
	 */
	private boolean hadComputer = false;
	private ImageView ivGrayBg;

	//录音文件路径
	private String voicePath;

	//音频文件路径
	private String baseVoicePath;

	/**
	 * True from startRecord until stopRecord. rTime reposts itself only while it is set, and a
	 * release without it is ignored unless a timeout has just happened.
	 */
	private boolean timeing = false;
	/**
	 * Tracks whether zoomOut has shrunk the button, so actionMove and resetLocation animate only
	 * when the state actually changes.
	 */
	private boolean zoomOuted = false;
	// 当前录音时间
	private int currentTime;
	// 放大效果的初始缩放量
	private float curScale = 1f;
	//界面恢复提示时长
	private static final int DEFAULT_DELAY_MILLIS = 1000;
	//音量动画的最小缩放量
	private static final float MAX_SCALE = 1.0f;
	//时间序列连接符
	private static final String DEFAULT_TIME_CONNECTOR = ":";
	//起始时间
	private static final String DEFAULT_CURRENT_TIME = "0";
	//动画持续时间
	private static final int DEFAULT_ANIMATION_DURATION = 300;
	//进度条初始值
	private static final int INITIAL_PROGRESS_VALUE = 0;
	/**
	 * Does the actual recording; its decibel callback drives the pulse of the gray background.
	 */
	private VoiceRecordHelper voiceRecordHelper;

	/**
	 * Posted by actionUp for a too-short recording to restore the idle panel after
	 * DEFAULT_DELAY_MILLIS. A move event before then removes it.
	 */
	private Runnable rResetHint = new Runnable() {
		public void run() {
			//恢复初始化界面
			descHint.setText(context.getString(R.string.press_talk));
			descHint.setTextColor(descNormalColor);
			time.setText(context.getString(R.string.audio_time));
			time.setVisibility(View.GONE);
			delBtn.setVisibility(View.GONE);
			progressBar.setProgress(0);
			voiceBtn.setEnabled(true);
			voiceBtn.setSelected(false);
			voiceBtn.setVisibility(View.VISIBLE);
			cancelAnim();
			stopRecord();
		}
	};

	/**
	 * Runs once a second while recording: after 3 ticks, currentTime is 3, the text reads 00:03
	 * and the progress is 3 of maxDuration. timeTransform may end the recording, which clears
	 * timeing, so the check below stops the next post.
	 */
	private Runnable rTime = new Runnable() {
		public void run() {
			// 计时、显示处理
			currentTime++;
			String showTime = timeTransform(currentTime);
			time.setText(showTime);
			// 设定进度条
			progressBar.setProgress(currentTime);
			if (timeing) {
				view.postDelayed(rTime, 1000);
			}
		}
	};

	/**
	 * 倒计时进度条
	 */
	private ProgressBar progressBar;
	/**
	 * Button bounds captured at the first touch and restored by resetLocation.
	 */
	private int initLeft, initTop, initRight, initBottom;
	private Context context;

	private OnVoiceButtonClickListener onVoiceButtonClickListener;

	/***是否为超时回调*/
	private boolean isTimeOut = false;

	/***最大录制时间*/
	private int maxDuration = 60;

	/***是否为录音时间过短回调*/
	private boolean isShortVoice = false;

	private int descNormalColor;
	private int descIngColor;
	private int descCancelColor;
	private boolean ifActivityStop = true;

	/**
	 * Height of the progress strip in pixels, because LayoutParams sizes are in pixels.
	 */
	private int viewHeight = 4;

	/***修改语音时进行标记，为true时取消触摸不结束录制*/
	private boolean ifMmodifyVoice = false;

	/***构造*/
	public PanelVoiceUpCancelView(Activity context, String audioPaht, OnVoiceButtonClickListener onVoiceButtonClickListener) {
		this.context = context;
		this.onVoiceButtonClickListener = onVoiceButtonClickListener;
		voiceRecordHelper = new VoiceRecordHelper(context);
		// The path is fixed here, so every recording made by this panel writes to the same file.
		baseVoicePath = audioPaht;
		// Registering the callback here sends the helper's volume updates to restartAnim during
		// every recording.
		voiceRecordHelper.setCallBackSoundDecibel(onCallBackSoundDecibel);
		descNormalColor = this.context.getResources().getColor(R.color.color_explain);
		descIngColor = this.context.getResources().getColor(R.color.tab_btn_textcolor);
		descCancelColor = this.context.getResources().getColor(R.color.creation_cancel_txt);
	}

	/**
	 * 设置最大语音录制时长
	 * @param maxDuration
	 */
	public void setMaxDuration(int maxDuration){
		// Only the progress bar built later in findView reads this as its max, so call this before
		// obtainView. The timeout check in timeTransform reads it on every tick.
		this.maxDuration = maxDuration;
	}

	@Override
	public View obtainView() {
		// The panel is inflated and wired only on the first call; later calls return the same
		// view.
		if (view == null) {
			view = (ViewGroup) View.inflate(context, R.layout.toongine_layout_panelvoice, null);
			findView();
			setListener();
		}
		return view;
	}

	private void findView() {
		// The bar is built in code and appended as the last child of the inflated layout.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// A left-gravity horizontal ClipDrawable shows a solid color filled from the left in
		// proportion to progress divided by max.
		ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.voice_button_progress)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(clipDrawable);
		progressBar.setMax(maxDuration);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		view.addView(progressBar, layoutParams);
		descHint = (TextView) view.findViewById(R.id.toongine_tv_desc);
		time = (TextView) view.findViewById(R.id.toongine_tv_time);
		delBtn = (ImageView) view.findViewById(R.id.toongine_ivvoice_delete);
		voiceBtn = (ImageView) view.findViewById(R.id.toongine_iv_voice);
		ivGrayBg = (ImageView) view.findViewById(R.id.toongine_ivgray_bg);

	}

	private void setListener() {
		voiceBtn.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Bounds are read here rather than at inflation because layout has already run by the time
		// a touch arrives.
		computerInitLocation();
		int action = event.getAction();
		float moveY;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Without record permission the press does nothing, so timeing stays false and the
				// matching release is ignored.
				if(!CheckPermission.isHasRecordPermission()){
					break;
				}
				cancel = false;
				//UI显示处理
				actionDown();
				//初始化录音机开始录音
				startVoiceRecord();
				// cancelY is the bottom edge of the hint text in window coordinates. A later raw Y
				// at or above it counts as cancel.
				int[] location = new int[2];
				descHint.getLocationInWindow(location);
				cancelY = location[1] + descHint.getHeight();
				//回调开始录制
				if(onVoiceButtonClickListener != null){
					onVoiceButtonClickListener.onVoiceRecordStart(currentTime);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveY = event.getRawY();
				cancel = moveY <= cancelY ? true : false;
				actionMove();
				onVoiceButtonClickListener.onVoiceRecording(currentTime, cancel);
				break;
			case MotionEvent.ACTION_UP:
				// A release whose press did not start a recording is ignored.
				if(!timeing && !isTimeOut){
					break;
				}
				// actionUp stops the timer and recorder and marks a too-short press before any
				// callback runs.
				actionUp();
				//超时的回调已在timeTransform方法中完成，不必再次进行回调
				if(isTimeOut){
					isTimeOut = false;
					break;
				}
				if(onVoiceButtonClickListener != null){
					// On cancel, the helper is stopped with the path. Otherwise it is stopped
					// without one and the path is reported as finished, even for a press shorter
					// than one second.
					if (cancel) {
						//回调取消录制
						voiceRecordHelper.stopVoiceRecord(true,voicePath);
						onVoiceButtonClickListener.onVoiceRecordCancel(currentTime);
					} else {
						voiceRecordHelper.stopVoiceRecord(false,null);
						//若动画终止后时长变短，则重置临时变量
						if(isShortVoice){
							isShortVoice = false;
						}
						onVoiceButtonClickListener.onVoiceRecordFinish(currentTime, voicePath);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// While a voice is being modified, a system cancel leaves the recording running.
				if(ifMmodifyVoice){
					break;
				}
				// The timer has already reported the finish at the time limit.
				if(isTimeOut){
					isTimeOut = false;
					break;
				}
				if(!timeing){
					break;
				}
				// Same as release, except that a too-short recording here is dropped without a
				// finish callback.
				actionUp();
				if (cancel) {
					//回调取消录制
					voiceRecordHelper.stopVoiceRecord(true,voicePath);
					onVoiceButtonClickListener.onVoiceRecordCancel(currentTime);
					break;
				}
				voiceRecordHelper.stopVoiceRecord(false,null);
				//若动画终止后时长变短，则重置临时变量
				if(isShortVoice){
					isShortVoice = false;
					break;
				}
				//回调结束录制
				onVoiceButtonClickListener.onVoiceRecordFinish(currentTime, voicePath);
				break;
		}
		return true;
	}

	private void startVoiceRecord() {
		voicePath = baseVoicePath;
		File file = new File(voicePath);
		if(!file.exists()){
			// Missing parent directories are created first so createNewFile can succeed. An
			// IOException is only printed, and recording still starts.
			file.getParentFile().mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		voiceRecordHelper.startVoiceRecord(voicePath);
	}

	/**
	 * 按下对应的UI显示变化
	 */
	private void actionDown() {
		time.setVisibility(View.VISIBLE);
		descHint.setText(context.getString(R.string.slide_cancel));
		descHint.setTextColor(descIngColor);
		time.setTextColor(descIngColor);
		time.setVisibility(View.VISIBLE);
		voiceBtn.setVisibility(View.GONE);
		voiceBtn.setSelected(true);
		// The button is hidden and the one-shot pulse and timer are started before onTouch starts
		// the recorder.
		initStartAnim();
		startRecord();
	}

	/**
	 * 移动对应的UI显示变化
	 */
	private void actionMove() {
		// After a timeout only the progress is cleared, because actionUp, called from
		// timeTransform, has already reset the panel.
		if(isTimeOut){
			progressBar.setProgress(0);
		}else{
			// A move cancels any hint reset still pending from an earlier short press.
			view.removeCallbacks(rResetHint);
			int color = cancel ? descCancelColor : descIngColor;
			String hint =  cancel ? context.getString(R.string.let_go_cancel) : context.getString(R.string.slide_cancel);
			descHint.setTextColor(color);
			descHint.setText(hint);
			time.setTextColor(color);
			// The button shrinks and the delete icon appears only on entering the cancel zone, and
			// both are reversed only on leaving it, so repeated moves within one zone do nothing.
			if (cancel && !zoomOuted) {
				zoomOut();
				delBtn.setVisibility(View.VISIBLE);
				cancelAnim();
			} else if (!cancel && zoomOuted) {
				zoomIn();
				delBtn.setVisibility(View.GONE);
				ivGrayBg.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 抬起对应的UI显示变化
	 */
	private void actionUp() {
		String hintText;
		// currentTime stays 0 until the first tick, so a release within about one second that is
		// not a cancel counts as too short. The button is then disabled, and rResetHint restores
		// it one second later.
		if (currentTime < 1 && !cancel) {
			isShortVoice = true;
			hintText = context.getString(R.string.audio_time_short);
			voiceBtn.setEnabled(false);
			descHint.setTextColor(descCancelColor);
			view.postDelayed(rResetHint, DEFAULT_DELAY_MILLIS);
		} else {
			hintText = context.getString(R.string.press_talk);
		}
		descHint.setText(hintText);
		//如果非短时间说话的情况，则说明内容为松开手指  恢复说话的dialog
		if(!isShortVoice){
			descHint.setTextColor(descNormalColor);
		}
		time.setVisibility(View.GONE);
		time.setText(context.getString(R.string.audio_time));
		voiceBtn.setSelected(false);
		voiceBtn.setVisibility(View.VISIBLE);
		delBtn.setVisibility(View.GONE);
		progressBar.setProgress(0);
		cancelAnim();
		// stopRecord clears timeing and the pending tick, puts the button back at its captured
		// bounds and stops the helper.
		stopRecord();
	}

	/**
	 * 初始化坐标值
	 */
	private void computerInitLocation() {
		if (!hadComputer) {
			hadComputer = true;
			initLeft = voiceBtn.getLeft();
			initTop = voiceBtn.getTop();
			initRight = voiceBtn.getRight();
			initBottom = voiceBtn.getBottom();
		}
	}

	/**
	 * 开始录音计时
	 */
	private void startRecord() {
		currentTime = 0;
		timeing = true;
		view.postDelayed(rTime, 1000);
	}

	/**
	 * 结束录制计时等回复默认状态
	 */
	private void stopRecord() {
		timeing = false;
		view.removeCallbacks(rTime);
		resetLocation();
		voiceRecordHelper.stopVoiceRecord(false,voicePath);
	}

	/**
	 * 重置坐标及动画效果
	 */
	private void resetLocation() {
		// Restores the bounds captured in computerInitLocation.
		voiceBtn.layout(initLeft, initTop, initRight, initBottom);
		if (zoomOuted) {
			zoomIn();
		}
	}

	/**
	 * 执行缩小动画
	 */
	private void zoomOut() {
		zoomOuted = true;
		// Shrinks the button to 70% over DEFAULT_ANIMATION_DURATION ms; zoomIn returns it to full
		// size with zero duration.
		voiceBtn.animate().scaleX(0.7f).scaleY(0.7f).setDuration(DEFAULT_ANIMATION_DURATION).start();
	}

	/**
	 * 恢复原始大小
	 */
	private void zoomIn() {
		zoomOuted = false;
		voiceBtn.animate().scaleX(1f).scaleY(1f).setDuration(0).start();
	}

	/**
	 * 将已记录的秒转换为分:秒的形式
	 *
	 * @param mCurrentTime
	 */
	private String timeTransform(int mCurrentTime) {
		// Example: 75 seconds gives minute 1 and second 15, shown as 01:15. 5 seconds gives 00:05,
		// because seconds below 10 get a leading zero.
		int aimTime = 60;
		int minute = mCurrentTime / aimTime;
		int second = mCurrentTime % aimTime;
		int maxSecond = 10;
		String secondStr;
		if (second < maxSecond) {
			secondStr = "0" + second;
		} else {
			secondStr = String.valueOf(second);
		}
		String time = "0" + minute + DEFAULT_TIME_CONNECTOR + secondStr;
		// Fires when mCurrentTime reaches maxDuration, on the 60th tick for 60. It reports the
		// finish itself and sets isTimeOut, so the next release or cancel event skips its own
		// callback.
		if (mCurrentTime > maxDuration - 1 && onVoiceButtonClickListener != null) {
			isTimeOut = true;
			onVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
			voiceRecordHelper.stopVoiceRecord(false,null);
			actionUp();
		}
		return time;
	}

	private VoiceRecordHelper.OnCallBackSoundDecibel onCallBackSoundDecibel = new VoiceRecordHelper.OnCallBackSoundDecibel() {
		@Override
		public void callBackSoundDecibel(float decibel) {
			if (!cancel) {
				// The decibel value is scaled so that 20 gives 1.0 and 30 gives 1.5. restartAnim
				// animates only when the scale is at least 1.0.
				float scale = decibel / 100f * 5;
				restartAnim(scale);
			}
		}
	};

	/**
	 * Each call replaces the running pulse with a centered one from the last scale to the new
	 * scale, 150 ms each way. It repeats until the next call or cancelAnim.
	 */
	public void restartAnim(float scale) {
		ivGrayBg.setVisibility(View.VISIBLE);
		ivGrayBg.clearAnimation();
		if (cancel) {
			return;
		}
		// Below MAX_SCALE the background stays visible, with its animation cleared.
		if (scale < MAX_SCALE) {
			return;
		}
		float aimationPivotX = 0.5f;
		float aimationPivotY = 0.5f;
		ScaleAnimation animation = new ScaleAnimation(curScale, scale, curScale, scale, Animation.RELATIVE_TO_SELF,
				aimationPivotX, Animation.RELATIVE_TO_SELF, aimationPivotY);
		animation.setDuration(150);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		ivGrayBg.setAnimation(animation);
		animation.start();
		curScale = scale;
	}

	public void cancelAnim() {
		ivGrayBg.clearAnimation();
		ivGrayBg.setVisibility(View.GONE);
	}

	/**
	 * Pulses the gray background from 1.0 to 1.5 times its size and back once, centered, when a
	 * press starts.
	 */
	public void initStartAnim() {
		float scaleFx = 1.0f;
		float scaleTx = 1.5f;
		float scaleFy = 1.0f;
		float scaleTy = 1.5f;
		float scalePx = 0.5f;
		float scalePy = 0.5f;

		ivGrayBg.setVisibility(View.VISIBLE);
		ivGrayBg.clearAnimation();
		ScaleAnimation animation = new ScaleAnimation(scaleFx, scaleTx, scaleFy, scaleTy, Animation.RELATIVE_TO_SELF,
				scalePx, Animation.RELATIVE_TO_SELF, scalePy);
		animation.setDuration(DEFAULT_ANIMATION_DURATION);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		ivGrayBg.setAnimation(animation);
		animation.start();
	}

	/**
	 * When true, onTouch ignores ACTION_CANCEL, so recording continues.
	 */
	public void setIfModifyVoice(boolean ifMmodifyVoice){
		this.ifMmodifyVoice = ifMmodifyVoice;
	}
}
