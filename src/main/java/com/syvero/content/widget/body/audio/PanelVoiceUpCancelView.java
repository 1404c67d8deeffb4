/*
 * Hold-to-talk recording panel: pressing the voice button starts recording into a new timestamped
 * .amr file, a one-second ticker advances the time label and a progress bar up to 180 seconds, and
 * sliding the finger up to the hint text marks the take for cancelling. Release, a cancel event,
 * or reaching the limit stops recording and reports start, progress, cancel or finish to the
 * OnVoiceButtonClickListener. Loudness callbacks from VoiceRecordHelper pulse a gray background
 * behind the button. State lives in flags shared by the touch handler and the runnables posted on
 * the panel view.
 */
package com.syvero.content.widget.body.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.listener.OnVoiceButtonClickListener;
import com.syvero.content.modular.camera.util.CheckPermission;
import com.syvero.content.util.VoiceRecordHelper;
import com.syvero.content.widget.IPanel;
import com.syvero.customization.ToonConfigs;

import java.io.File;
import java.io.IOException;

public class PanelVoiceUpCancelView implements IPanel, View.OnTouchListener {
    private static final String TAG = "PanelVoiceView";
    /**
     * Delay in milliseconds for both the ticker and the hint reset; each rTime tick adds one
     * second.
     */
    public static final int UPDATE_TIME = 1000;
    private final Context mContext;
    private ViewGroup mView;
    private TextView mDescHint;
    private TextView mTime;
    private ImageView mDelBtn;
    private ImageView mVoiceBtn;
    private ImageView mIvGrayBg;
    private ProgressBar progressBar;
    private int mInitLeft;
    private int mInitRight;
    private int mInitTop;
    private int mInitBottom;

    private int mDescNormalColor;
    private int mDescIngColor;
    private int mDescCancelColor;

    /**
     * Limit in seconds; also the progress bar maximum, so progress equals elapsed seconds.
     */
    private final int maxRecordSecond = 180;
    private String baseVoicePath;
    private String voicePath;

    /**
     * Elapsed whole seconds of the current take; reset only by startRecord, so callbacks after
     * release still read the final count.
     */
    private int mCurrentTime;
    private boolean mCancel = false;
    /**
     * True from startRecord until stopRecord; a release is ignored while it is false, and rTime
     * reposts itself only while it is true.
     */
    private boolean mTimeing = false;
    private boolean mHadComputer = false;
    private boolean mZoomOuted = false;
    private boolean mIfActivityStop = true;
    private boolean mIfMmodifyVoice = false;
    /**
     * Window y of the hint text's bottom edge, taken on each permitted press; a finger at or above
     * it means cancel.
     */
    private int mCancelY = 0;
    /**
     * Scale the gray background last animated to, used as the start of the next pulse.
     */
    private float mCurScale = 1;
    /**
     * Set when the time limit ended the take, so the release that follows is swallowed once.
     */
    private boolean isTimeOut = false;
    /**
     * Set by actionUp for a take under one second; the release then skips the finish callback.
     */
    private boolean isShortVoice = false;

    private VoiceRecordHelper mVoiceRecordHelper;
    private OnVoiceButtonClickListener mOnVoiceButtonClickListener;

    public PanelVoiceUpCancelView(Activity context, OnVoiceButtonClickListener l) {
        mContext = context;
        mOnVoiceButtonClickListener = l;
        mVoiceRecordHelper = new VoiceRecordHelper(context);
        mVoiceRecordHelper.setCallBackSoundDecibel(mOnCallBackSoundDecibel);

        mDescNormalColor = Color.parseColor("#777E8C");
        mDescIngColor = Color.parseColor("#007AFF");
        mDescCancelColor = Color.parseColor("#FF3B2F");

        baseVoicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/toon/voice/";
    }

    @Override
    public View obtainView() {
        // The view is inflated and wired once; later calls return the same instance.
        if (null == mView) {
            mView = (ViewGroup) View.inflate(mContext, R.layout.content_panel_voice, null);
            findView();
            setListener();
        }
        return mView;
    }

    private void findView() {
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        ClipDrawable d = new ClipDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.voice_button_progress)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        progressBar.setMax(maxRecordSecond);
        // A 4-pixel-high bar spanning the panel width, added after the inflated children.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        mView.addView(progressBar, layoutParams);

        mDescHint = (TextView) mView.findViewById(R.id.tv_desc);
        mTime = (TextView) mView.findViewById(R.id.tv_time);
        mDelBtn = (ImageView) mView.findViewById(R.id.iv_voice_delete);
        mVoiceBtn = (ImageView) mView.findViewById(R.id.iv_voice);
        mIvGrayBg = (ImageView) mView.findViewById(R.id.iv_gray_bg);
        // The configured button text colour replaces the parsed recording colour once the view is
        // built.
        mDescIngColor = ToonConfigs.getInstance().getColor("74_1_button_text_color", R.color.c1);
    }

    private void setListener() {
        mVoiceBtn.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Button bounds are recorded on the first touch only, so resetLocation can put the button
        // back there.
        computerInitLocation();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Without record permission the press does nothing, mTimeing stays false and the
                // later release is ignored.
                if (CheckPermission.isRecordCanUse()) {
                    mCancel = false;
                    actionDown();
                    startVoiceRecord();

                    int[] location = new int[2];
                    mDescHint.getLocationInWindow(location);
                    mCancelY = location[1] + mDescHint.getHeight();

                    if (mOnVoiceButtonClickListener != null) {
                        mOnVoiceButtonClickListener.onVoiceRecordStart(mCurrentTime);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // While voice modification is set, ACTION_CANCEL is ignored; otherwise it ends the
                // recording as a release does.
                if (mIfMmodifyVoice) {
                    break;
                }
            case MotionEvent.ACTION_UP:
                if (isTimeOut) {
                    isTimeOut = false;
                    break;
                }
                // A release whose press did not start a recording is ignored.
                if (!mTimeing) {
                    break;
                }

                // actionUp resets the UI and timer first; mCurrentTime is not cleared, so the
                // callbacks below still get the take's length.
                actionUp();
                if (mOnVoiceButtonClickListener != null) {
                    if (mCancel) {
                        mVoiceRecordHelper.stopVoiceRecord(true, voicePath);
                        mOnVoiceButtonClickListener.onVoiceRecordCancel(mCurrentTime);
                    } else {
                        mVoiceRecordHelper.stopVoiceRecord(false, null);
                        // Short takes end here without onVoiceRecordFinish; the hint reset is
                        // already posted by actionUp.
                        if (isShortVoice) {
                            isShortVoice = false;
                            break;
                        }
                        mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getRawY();
                // Each move re-evaluates cancel, so sliding back below the line resumes a normal
                // take.
                mCancel = moveY <= mCancelY;
                actionMove();
                mOnVoiceButtonClickListener.onVoiceRecording(mCurrentTime, this.mCancel);
                break;
        }
        return true;
    }

    private void startVoiceRecord() {
        long mStartVoiceTime = System.currentTimeMillis();
        voicePath = baseVoicePath + mStartVoiceTime + ".amr";
        File file = new File(voicePath);
        // Parent directories and an empty file are created before recording; a creation failure is
        // only logged.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mVoiceRecordHelper.startVoiceRecord(voicePath);
    }

    private void actionDown() {
        mTime.setVisibility(View.VISIBLE);
        mDescHint.setText("上滑取消");
        mDescHint.setTextColor(mDescIngColor);
        mTime.setTextColor(mDescIngColor);
        mTime.setVisibility(View.VISIBLE);

        // Hiding the button and marking it selected shows the recording state; initStartAnim gives
        // the background one grow-and-shrink before startRecord begins the ticker.
        mVoiceBtn.setVisibility(View.GONE);
        mVoiceBtn.setSelected(true);
        initStartAnim();
        startRecord();
    }

    private void actionMove() {
        // A pending reset from an earlier short take is dropped so it cannot overwrite the hint of
        // this gesture.
        mView.removeCallbacks(rResetHint);

        int color = mCancel ? mDescCancelColor : mDescIngColor;
        String hint = mCancel ? "松手取消" : "上滑取消";
        mDescHint.setTextColor(color);
        mDescHint.setText(hint);
        mTime.setTextColor(color);

        // The zoom flag makes each crossing of the cancel line animate only once, not on every
        // move.
        if (mCancel && !mZoomOuted) {
            zoomOut();
            mDelBtn.setVisibility(View.VISIBLE);
            cancelAnim();
        } else if (!mCancel && mZoomOuted) {
            zoomIn();
            mDelBtn.setVisibility(View.GONE);
            mIvGrayBg.setVisibility(View.VISIBLE);
        }
    }

    private void actionUp() {
        String hintText;
        // Under one second and not cancelled counts as too short: the button is disabled and
        // rResetHint restores the idle state one second later.
        if (mCurrentTime < 1 && !mCancel) {
            isShortVoice = true;
            hintText = "说话时间太短";
            mVoiceBtn.setEnabled(false);
            mDescHint.setTextColor(mDescCancelColor);
            mView.postDelayed(rResetHint, UPDATE_TIME);
        } else {
            hintText = "按住说话";
        }

        mDescHint.setText(hintText);
        if (!isShortVoice) {
            mDescHint.setTextColor(mDescNormalColor);
        }
        mTime.setVisibility(View.GONE);
        mTime.setText("0:00");
        mVoiceBtn.setSelected(false);
        mVoiceBtn.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.GONE);
        progressBar.setProgress(0);
        cancelAnim();
        // stopRecord halts the ticker and restores the button's position and scale.
        stopRecord();
    }

    private void computerInitLocation() {
        if (!mHadComputer) {
            mHadComputer = true;
            mInitLeft = mVoiceBtn.getLeft();
            mInitTop = mVoiceBtn.getTop();
            mInitRight = mVoiceBtn.getRight();
            mInitBottom = mVoiceBtn.getBottom();
        }
    }

    /**
     * Restores the idle hint and re-enables the button after a too-short take.
     */
    private Runnable rResetHint = new Runnable() {
        @Override
        public void run() {
            mDescHint.setText("按住说话");
            mDescHint.setTextColor(mDescNormalColor);
            mTime.setText("0:00");
            mTime.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.GONE);
            progressBar.setProgress(0);

            mVoiceBtn.setEnabled(true);
            mVoiceBtn.setSelected(false);
            mVoiceBtn.setVisibility(View.VISIBLE);

            cancelAnim();
            stopRecord();
        }
    };

    private void startRecord() {
        mCurrentTime = 0;
        mTimeing = true;
        mView.postDelayed(rTime, UPDATE_TIME);
    }

    /**
     * Clearing mTimeing also stops rTime from reposting when this runs inside a tick, as on the
     * time limit.
     */
    private void stopRecord() {
        mTimeing = false;
        mView.removeCallbacks(rTime);
        resetLocation();
        mVoiceRecordHelper.stopVoiceRecord(false, voicePath);
    }

    private void resetLocation() {
        // The button is laid out at the bounds captured on first touch and its scale returned to 1
        // if it was shrunk.
        mVoiceBtn.layout(mInitLeft, mInitTop, mInitRight, mInitBottom);
        if (mZoomOuted) {
            zoomIn();
        }
    }

    private void zoomOut() {
        mZoomOuted = true;
        mVoiceBtn.animate().scaleX(0.7F).scaleY(0.7F).setDuration(300).start();
    }

    private void zoomIn() {
        mZoomOuted = false;
        // Growing back is instant while shrinking takes 300 ms.
        mVoiceBtn.animate().scaleX(1).scaleY(1).setDuration(0).start();
    }

    private Runnable rTime = new Runnable() {
        @Override
        public void run() {
            // The counter is advanced before formatting, so the first tick, one second after the
            // press, shows 00:01.
            mCurrentTime++;
            String  showTime =  timeTransform(mCurrentTime);
            mTime.setText(showTime);
            progressBar.setProgress(mCurrentTime);
            if (mTimeing) {
                mView.postDelayed(rTime, UPDATE_TIME);
            }
        }
    };

    private String timeTransform(int mCurrentTime) {
        // Example: 75 seconds gives minute 1 and second 15, formatted as 01:15; 5 seconds gives
        // 00:05.
        int minute = mCurrentTime / 60;
        int second = mCurrentTime % 60;

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        String time = "0" + minute + ":" + secondStr;

        // When a listener is set and the limit is reached, the take ends here: onVoiceRecordFinish
        // is sent, the helper stopped and actionUp resets the UI, which clears mTimeing; isTimeOut
        // then makes the user's release a no-op.
        if (mCurrentTime >= maxRecordSecond && mOnVoiceButtonClickListener != null) {
            isTimeOut = true;
            mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
            mVoiceRecordHelper.stopVoiceRecord(false, null);
            actionUp();
        }
        return time;
    }

    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel = new VoiceRecordHelper.OnCallBackSoundDecibel() {
        @Override
        public void callBackSoundDecibel(final float SoundDecibel) {
            if (!mCancel) {
                // Decibels map to a scale of decibel times 0.05, e.g. 40 gives 2.0 and anything
                // under 20 gives under 1, which restartAnim ignores.
                PanelVoiceUpCancelView.this.restartAnim(SoundDecibel / 100 * 5);
            }
        }
    };

    public void restartAnim(float mCurScale) {
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        // Each new level pulses from the last scale to the new one and back, each leg lasting 150
        // ms, repeating until cleared or replaced.
        if (!(mCancel) && !(mCurScale < 1)) {
            ScaleAnimation animation = new ScaleAnimation(this.mCurScale,
                    mCurScale,
                    this.mCurScale,
                    mCurScale,
                    Animation.RELATIVE_TO_SELF,
                    0.5F,
                    Animation.RELATIVE_TO_SELF,
                    0.5F);
            animation.setDuration(150);
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.REVERSE);
            mIvGrayBg.setAnimation(animation);
            animation.start();

            this.mCurScale = mCurScale;
        }
    }

    public void cancelAnim() {
        mIvGrayBg.clearAnimation();
        mIvGrayBg.setVisibility(View.GONE);
    }

    public void initStartAnim() {
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();

        ScaleAnimation animation = new ScaleAnimation(1.0F,
                1.5F,
                1.0F,
                1.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        mIvGrayBg.setAnimation(animation);
        animation.start();
    }

    public void setIfModifyVoice(boolean mIfMmodifyVoice) {
        this.mIfMmodifyVoice = mIfMmodifyVoice;
    }
}
