/*
 * Plays a voice clip inside a compound view made of a play/pause checkbox, a seconds label, a
 * frame animation and a spinner that shows while a remote clip downloads. setVoice stores the url
 * and the duration, and clicks on the checkbox or the container go through onClick to play, pause
 * or resume. A remote url is first looked up in the voice cache directory and downloaded only if
 * missing, under a 30-second guard timer. playVoice(File) then starts the helper and a per-second
 * countdown. setViewState is where mState changes and the widgets follow it, while playClickable
 * and downedAutoPlay are shared by the click handler, stop and the download callbacks.
 */
package com.syvero.content.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.util.AdvancedCountdownTimer;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toongine.nativeapi.common.media.audio.play.VoicePlayHelper;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.security.NoSuchAlgorithmException;

public class VoicePlayView extends RelativeLayout implements View.OnClickListener{
	/**
	 * Rebuilt on every playVoice(File) call to count down mTime seconds; it stays null until the
	 * first playback, so every user checks for null.
	 */
	protected AdvancedCountdownTimer playTimer;
	protected int mState = STATE_RESET;
	/**
	 * The clip length in whole seconds, used for both the countdown and the label shown after a
	 * reset.
	 */
	protected int mTime;
	protected TextView tv_flag;
	protected CheckBox cbx_play;
	protected TextView tv_time;
	protected OnTickListener onTickListener;
	protected VoicePlayHelper mPlayHelper;

	protected View.OnClickListener mPlayClickListener;

	protected ImageView mAnimView;

	protected View v_wait;
	protected static final long DOWNLOADTIMEOUT = 30 * 1000;
	protected String mVoiceUrl;
	/**
	 * Cleared by stop() while a download runs, so that the completion callback keeps the file
	 * without playing it; that callback then sets it back to true.
	 */
	protected boolean downedAutoPlay = true;
	protected View container;
	/**
	 * False while a remote url is being resolved so that checkbox clicks are ignored; every
	 * download outcome and the timeout set it back to true.
	 */
	protected boolean playClickable = true;
	public VoicePlayView(Context context) {
		super(context);
		initView(context);
		initPlayHelper();
	}
	public VoicePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initPlayHelper();
	}
	protected void initView(Context context) {
		View view = inflate(context, R.layout.content_view_voice_play, this);
		container = view.findViewById(R.id.rl_voice);
		cbx_play = (CheckBox) view.findViewById(R.id.btn_play);
		tv_flag = (TextView) view.findViewById(R.id.tv_voice_info);
		tv_time = (TextView) view.findViewById(R.id.tv_voice_time);
		mAnimView = (ImageView) view.findViewById(R.id.img_anima);
		v_wait = view.findViewById(R.id.btn_play_wait);
		CustomizationUtils.customizationFontSizeAndColor(tv_flag, "19_1_text_font", 0, "19_1_text_color", 0);
		CustomizationUtils.customizationFontSizeAndColor(tv_time, "19_1_text_time_font", 0, "19_1_text_time_color", 0);
		CustomizationUtils.customizationBackground(v_wait, "m57", 0);
		CustomizationUtils.customizationBackgroundColor(container, "19_1_background_color", 0);

		cbx_play.setOnClickListener(this);
		container.setOnClickListener(this);
		// Stops playback before handing over to the listener, and returns true even with no
		// listener, so the event is consumed and no plain click follows.
		container.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onViewClickListener != null) {
					stop();
					onViewClickListener.onLongClick();
				}
				return true;
			}
		});
	}

	protected void initPlayHelper() {
		// The helper is only created when the context is, or wraps, an Activity. Otherwise
		// mPlayHelper stays null.
		Activity activity = CommonUtils.getActivity(getContext());
		if(activity != null) {
			mPlayHelper = new VoicePlayHelper(activity);
		}
	}
	/**设置语音路径和时长*/
	public void setVoice(String voiceUrl,int time){
		// A time of 0 passes and gives an empty countdown; the reset at the end shows mTime in the
		// label.
		if(TextUtils.isEmpty(voiceUrl)){
			throw new IllegalArgumentException("voicePath must not is null! ");
		}
		if(time < 0) {
			throw new IllegalArgumentException("time must >= 0! ");
		}
		this.mVoiceUrl = voiceUrl;
		this.mTime = time;
		setViewState(STATE_RESET);
	}
	/**播放语音*/
	public void play(){
		if(TextUtils.isEmpty(mVoiceUrl)) {
			// Thrown when play is reached before setVoice has stored a url.
			throw new NullPointerException("voicePath = null");
		}

		playVoice(mVoiceUrl);
	}
	public void reset() {
		setViewState(STATE_RESET);
	}

	protected void playVoice(String url) {
		if(TextUtils.isEmpty(url)) {
			return;
		}
		// Any url starting with "http", including https, is treated as remote; anything else is a
		// file path, and if that file is missing nothing happens and the state is left unchanged.
		if(url.startsWith("http")) {
			playClickable = false;
			downedAutoPlay = true;
			//http语音下载超时处理
			final AdvancedCountdownTimer timer = new AdvancedCountdownTimer(DOWNLOADTIMEOUT, 1000) {
				@Override
				public void onTick(long millisUntilFinished, int percent) {
					if(getState() != STATE_DOWNLOAD) {
						cancel();
						playClickable = true;
					}
				}

				@Override
				public void onFinish() {
					if(getState() == STATE_DOWNLOAD) {
						setViewState(STATE_RESET);
						playClickable = true;
						downedAutoPlay = true;
					}
				}
			};
			timer.start();
			//syswin语音使用SysCloudManager下载，缓存文件名取url的MD5
			if (SysCloudManager.getInstance().isSyswinUrl(url)) {
				// The cache name is the MD5 of the url bytes, falling back to url.hashCode() if
				// MD5 is unavailable, so the same url maps to the same file and a second play is a
				// cache hit.
				String filePath = CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/";
				try {
					filePath = filePath + MD5Utils.md5ReStr(url.getBytes());
				} catch (NoSuchAlgorithmException e) {
					filePath =filePath + url.hashCode();
				}

				final File saveFile = new File(filePath);
				// On a cache hit the clip plays at once; the guard timer was already started, and
				// its first tick sees STATE_PLAYING and cancels it.
				if(saveFile.exists()) {
					playClickable = true;
					downedAutoPlay = true;
					playVoice(saveFile);
				} else {
					setViewState(STATE_DOWNLOAD);
					SysCloudManager.getInstance().downloadToonFile(url, saveFile, new FileTransferCallback() {
						@Override
						public void onFinish(int referenceId, String data) {
							timer.cancel();
							playClickable = true;
							// If stop() ran mid-download, the file stays on disk but is not
							// played, and the flag is restored for the next attempt.
							if(downedAutoPlay) {
								playVoice(saveFile);
							} else {
								downedAutoPlay = true;
							}
						}

						@Override
						public void onFail(int code) {
							timer.cancel();
							playClickable = true;
							downedAutoPlay = true;
							// STATE_DOWNLOAD_FINISH hides the spinner and shows the checkbox
							// again, unchecked, so the user can retry.
							setViewState(STATE_DOWNLOAD_FINISH);
							cbx_play.setChecked(false);
						}
					});
				}
			} else {
				//提前判断语音是否存在，存在直接播放，不走下载逻辑
				String fileName = String.valueOf(url.hashCode()) + ".amr";

				final File file = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, fileName);
				if(file.exists()) {
					playClickable = true;
					downedAutoPlay = true;
					playVoice(file);
				} else {
					setViewState(STATE_DOWNLOAD);
					// The clip that plays is whatever localFile the manager reports, not the name
					// computed above.
					UpDownManager.getInstance().downloadFile(url, CommonFilePathConfig.DIR_APP_CACHE_VOICE, ".amr", new SimpleDownloadCallback() {
						@Override
						public void postSuccess(File localFile) {
							timer.cancel();
							playClickable = true;
							if(downedAutoPlay) {
								playVoice(localFile);
							} else {
								downedAutoPlay = true;
							}
						}

						@Override
						public void postFail(File file, int errorCode) {
							timer.cancel();
							playClickable = true;
							downedAutoPlay = true;
							setViewState(STATE_DOWNLOAD_FINISH);
							cbx_play.setChecked(false);
						}

						@Override
						public void postCancel(File file) {
							timer.cancel();
							playClickable = true;
							downedAutoPlay = true;
							setViewState(STATE_DOWNLOAD_FINISH);
							cbx_play.setChecked(false);
						}
					});
				}
			}
		} else {
			File localFile = new File(url);
			if(localFile.exists()) {
				playVoice(localFile);
			}
		}
	}

	/**
	 * A fresh timer restarts the countdown at mTime each time. The state is set before the helper
	 * starts, and without a helper only the UI and the countdown run.
	 */
	protected void playVoice(File file) {
		if(file == null) {
			return;
		}
		timerInitCheck();
		setViewState(STATE_PLAYING);
		if(mPlayHelper != null) {
			mPlayHelper.startVoice(file.getAbsolutePath());
		}
		playTimer.start();
	}
	protected void timerInitCheck() {
		// With mTime 15 this is 15000 ms at 1000 ms intervals, so tv_time steps down once per
		// second.
		playTimer = new AdvancedCountdownTimer(mTime*1000, 1000) {
			@Override
			public void onTick( long millisUntilFinished, int percent) {
				// When a listener is set, it takes over both the label and the end of playback,
				// and the view neither updates tv_time nor stops itself.
				if(onTickListener != null){
					onTickListener.onTick(VoicePlayView.this, millisUntilFinished);
				}else{
					setTime(millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				if(onTickListener != null){
					onTickListener.onFinish(VoicePlayView.this);
				}else{
					stop();
				}
			}
		};
	}
	/**暂停播放*/
	public void pause(){
		// The timer is paused together with the audio so the countdown stays in step when resume
		// continues it.
		setViewState(STATE_PAUSE);
		if(mPlayHelper != null) {
			mPlayHelper.pause();
		}
		if(playTimer != null) {
			playTimer.pause();
		}
	}
	/**继续进行播放*/
	protected void resume(){
		setViewState(STATE_PLAYING);
		if(playTimer != null) {
			playTimer.resume();
		}
		if(mPlayHelper != null) {
			mPlayHelper.resume();
		}
	}
	/**停止播放*/
	public void stop(){
		// Remembering an ongoing download here is what makes the pending callback skip auto-play.
		// Nulls are checked, so this also works before any playback.
		if(mState == STATE_DOWNLOAD) {
			downedAutoPlay = false;
		}
		setViewState(STATE_RESET);
		if(mPlayHelper != null) {
			mPlayHelper.stopVoice();
		}
		if(playTimer != null){
			playTimer.cancel();
		}
	}



	/**
	 * Changes only the widgets and mState; the helper and the timers are driven by the callers.
	 */
	public void setViewState(int state) {
		mState = state;
		mAnimView.setVisibility(mState == STATE_PLAYING ? VISIBLE : VISIBLE);
		switch (state) {
		case STATE_PLAYING:
			v_wait.setVisibility(GONE);
			cbx_play.setVisibility(View.VISIBLE);
			cbx_play.setChecked(true);
			CustomizationUtils.customizationBackground(cbx_play, "m56", 0);
			tv_flag.setText(getResources().getString(R.string.playing));
			showDownLoadCircle(false);
			performAnim(true);
			break;
		case STATE_PAUSE:
			tv_flag.setText(getResources().getString(R.string.voice));
			cbx_play.setSelected(true);
			cbx_play.setChecked(false);
			CustomizationUtils.customizationBackground(cbx_play, "m16", 0);
			performAnim(false);
			break;
		case STATE_RESET:
			cbx_play.setVisibility(View.VISIBLE);
			cbx_play.setSelected(true);
			cbx_play.setChecked(false);
			CustomizationUtils.customizationBackground(cbx_play, "m16", 0);
			tv_flag.setText(getResources().getString(R.string.voice));
			// With mTime 8 this shows "8" followed by the record_time_anchor string.
			tv_time.setText(mTime + getResources().getString(R.string.record_time_anchor));
			showDownLoadCircle(false);
			performAnim(false);
			break;
		case STATE_DOWNLOAD:
			showDownLoadCircle(true);
			performAnim(false);
			cbx_play.setVisibility(View.GONE);
			break;
		case STATE_DOWNLOAD_FINISH:
			showDownLoadCircle(false);
			cbx_play.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}
	public int getState() {
		return mState;
	}

	protected void performAnim(boolean isStart) {
		AnimationDrawable mAnim;
		// When the configuration supplies "m55_0", seven configured frames at 150 ms each are
		// used; otherwise the bundled animation drawable is cast and used.
		Drawable mDrawable = ToonConfigs.getInstance().getDrawable("m55_0", 0);
		if(mDrawable == null){
			mAnimView.setImageResource(R.drawable.voice_play_anima_icon);
			mAnim = (AnimationDrawable) mAnimView.getDrawable();
		}else{
			mAnimView.setImageDrawable(mDrawable);
			mAnim = ToonConfigs.getInstance().getFrameAnimation(150, "m55_0", "m55_1",
					"m55_2", "m55_3", "m55_4",
					"m55_5", "m55_6");
		}
		if(mAnim != null) {
			if(isStart) {
				mAnim.start();
			} else {
				mAnim.stop();
			}
		}
	}

	protected void showDownLoadCircle(boolean isShow) {
		if(isShow) {
			v_wait.setVisibility(VISIBLE);
			// The rotation is reloaded and restarted on every call that shows the spinner.
			v_wait.startAnimation(AnimationUtils.loadAnimation(AppContextUtils.getAppContext(), R.anim.rotate_anim));
		} else {
			v_wait.clearAnimation();
			v_wait.setVisibility(GONE);
		}
	}

	/**设置监听*/
	public void setOnPlayClickListener(View.OnClickListener listener) {
		mPlayClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// A CheckBox toggles its checked state before the listener runs, so isChecked is the new
		// state: checked means play, either resuming from STATE_PAUSE or notifying
		// mPlayClickListener and starting over; unchecked means pause.
		int id = v.getId();
		if (id == R.id.btn_play) {
			if(playClickable) {
				if (cbx_play.isChecked()) {
					if (getState() == VoicePlayView.STATE_PAUSE) {
						resume();
					} else {
						if (mPlayClickListener != null) {
							mPlayClickListener.onClick(VoicePlayView.this);
						}
						play();
					}
				} else {
					pause();
				}
			}
		} else if (id == R.id.rl_voice) {
			// A container click is forwarded through performClick, so it toggles the checkbox and
			// takes the same path.
			doPlayAction();
		}
	}
	public void doPlayAction() {
		cbx_play.performClick();
	}

	/**获取当前计时器时间字符串*/
	public String getTime(){
		// Integer division floors the remaining time, so 7400 ms left gives "7" followed by the
		// anchor string.
		return playTimer == null ? "":timeParse(playTimer.getmRemainTime());
	}

	/**获取当前计时器时间控件*/
	public TextView getTimeView() {
		return tv_time;
	}
	/**根据传入的毫秒数设置时间文本*/
	public void setTime(long milliseconds){
		tv_time.setText(timeParse(milliseconds));
	}
	/**将传入的毫秒数转换为时间显示文本*/
	public static String timeParse(long duration) {
		return duration/1000 + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
	}
	/**为控件相对时间设置position*/
	int position;
	public void setPosition(int position){
		this.position = position;
	}
	public int getPosition(){
		return this.position;
	}
	/**设置计时回调*/
	public void setOnTickListener(OnTickListener timerCallBack){
		this.onTickListener = timerCallBack;
	}
	/**
	 * onTick and onFinish replace the default label update and stop; onStop is not called anywhere
	 * in this view.
	 */
	public interface OnTickListener {
		void onTick(VoicePlayView v, long millisUntilFinished);
		void onFinish(VoicePlayView v);
		void onStop(VoicePlayView v);
	}

	public interface OnViewClickListener {
		void onLongClick();
	}
	protected OnViewClickListener onViewClickListener;
	public OnViewClickListener getOnViewClickListener() {
		return onViewClickListener;
	}
	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}

	/**正在播放*/
	public static final int STATE_PLAYING = 0;
	/**暂停播放*/
	public static final int STATE_PAUSE = 1;
	/**播放被停止或者未开始*/
	public static final int STATE_RESET = 2;
	/**
	 * Shows the spinner and hides the checkbox; STATE_DOWNLOAD_FINISH reverses both and leaves the
	 * label text unchanged.
	 */
	public static final int STATE_DOWNLOAD = 3;
	public static final int STATE_DOWNLOAD_FINISH = 4;
}
