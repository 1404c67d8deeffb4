/*
 * Drives a press-and-hold voice recording panel: touching the record button starts a one-second
 * ticker, moving the finger above the hint text switches to cancel mode, and releasing reports
 * finish or cancel to the OnPanelItemClickListener with the elapsed whole seconds. The layout is
 * inflated lazily in obtainView, and the touch listener is attached only then. The touch handlers
 * share state with two Runnables posted on the root view: rTime advances mCurrentTime, and
 * rResetHint restores the idle hint after a too-short recording. A decibel callback, handed out by
 * getOnCallBackSoundDecibel, pulses a gray background scaled to the sound level.
 */
package com.syvero.toon.message.chat.ipanel;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

public class PanelVoiceUpCancelView implements IPanel, View.OnTouchListener {
    /**
     * Codes passed as subType to onPanelItemClick, always with type 1.
     */
    public static final int VOICE_START = 1;
    public static final int VOICE_FINISH = 2;
    public static final int VOICE_CANCEL = 3;
    public static final int VOICE_TIME_OUT = 4;

    private static final String TAG = "PanelVoiceView";
    /**
     * Tick interval in milliseconds for rTime; each tick adds one second to mCurrentTime.
     */
    private static final int UPDATE_TIME = 1000;

    private final Context mContext;
    private OnPanelItemClickListener mOnPanelItemClickListener;

    private View mView;
    private ImageView mVoiceBtn;
    private TextView mTime;
    private TextView mDescHint;
    private ImageView mDelBtn;
    private PanelVoiceProgressView progressBar;
    private ImageView mIvGrayBg;

    /**
     * Set by move events while the finger is at or above mCancelY; on release it chooses
     * VOICE_CANCEL over VOICE_FINISH.
     */
    private boolean mCancel = false;
    /**
     * Button bounds captured once on the first touch and restored by resetLocation.
     */
    private int mInitLeft;
    private int mInitTop;
    private int mInitRight;
    private int mInitBottom;
    /**
     * Keeps rTime reposting itself; stopRecord clears it.
     */
    private boolean mTimeing = false;
    private boolean mHadComputer = false;
    /**
     * Whole seconds recorded so far; stopRecord resets it to 0.
     */
    private int mCurrentTime;
    /**
     * Tracks whether the button is shrunk, so zoom animations run only when the finger crosses the
     * cancel line.
     */
    private boolean mZoomOuted = false;

    private int mCancelY = 0;
    /**
     * Scale the last decibel pulse ended at; the next pulse starts from it.
     */
    private float mCurScale = 1;

    private int mDescNormalColor;
    private int mDescIngColor;
    private int mDescCancelColor;
    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel = null;

    PanelVoiceUpCancelView(Context context, OnPanelItemClickListener onPanelItemClickListener) {
        mContext = context;
        mOnPanelItemClickListener = onPanelItemClickListener;
        // Default hint colors; initCustomization may replace mDescIngColor.
        mDescNormalColor = Color.parseColor("#777E8C");
        mDescIngColor = Color.parseColor("#007AFF");
        mDescCancelColor = Color.parseColor("#FF3B2F");
        mOnCallBackSoundDecibel = new VoiceRecordHelper.OnCallBackSoundDecibel() {
            @Override
            public void callBackSoundDecibel(float soundDecibel) {
                // Example: a level of 30 gives 30 / 100 * 5 = 1.5; levels below 20 give scales
                // under 1, which restartAnim ignores.
                float scale = (soundDecibel / 100) * 5;
                restartAnim(scale);
            }
        };
    }

    VoiceRecordHelper.OnCallBackSoundDecibel getOnCallBackSoundDecibel() {
        return mOnCallBackSoundDecibel;
    }

    @Override
    public View obtainView() {
        // Inflates once; later calls return the same view without re-adding listeners.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.panel_voice, null);
            findView();
            setListener();
        }
        return mView;
    }

    private void findView() {
        progressBar = (PanelVoiceProgressView) mView.findViewById(R.id.panel_voice_progress);
        mDescHint = (TextView) mView.findViewById(R.id.tv_panel_desc);
        mTime = (TextView) mView.findViewById(R.id.tv_panel_time);
        mDelBtn = (ImageView) mView.findViewById(R.id.iv_panel_voice_delete);
        mVoiceBtn = (ImageView) mView.findViewById(R.id.iv_panel_voice);
        mIvGrayBg = (ImageView) mView.findViewById(R.id.iv_panel_gray_bg);

        initCustomization();
    }

    private void initCustomization() {
        // If any customization call throws, the failure is logged, the steps before it stay
        // applied, and the rest keep their defaults.
        try {
            IMCustomizationUtils.customizationViewRes(mVoiceBtn, "m24",
                    R.drawable.panel_voice_icon);
            IMCustomizationUtils.customizationTextConfig(mDescHint, "", 0,
                    "65_0_button_text_color", 16);
            IMCustomizationUtils.customizationTextConfig(mTime, "", 0,
                    "65_0_button_text_color", 16);
            mDescIngColor = ToonConfigs.getInstance()
                    .getColor("80_0_progressbar_color", R.color.c1);
        } catch (Exception e) {
            IMLog.log_w(TAG, "initCustomization is failed");
        }
    }

    private void setListener() {
        mVoiceBtn.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        computerInitLocation();
        int action = event.getAction();

        // When this returns true, every event, including ACTION_DOWN, is answered with
        // VOICE_CANCEL and consumed without starting a recording.
        if (mOnPanelItemClickListener.getPermission(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (mOnPanelItemClickListener != null) {
                mOnPanelItemClickListener.onPanelItemClick(1,
                        VOICE_CANCEL, null, mCurrentTime, "");
            }
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                actionDown();

                int[] location = new int[2];
                mDescHint.getLocationInWindow(location);

                // The cancel threshold is the bottom edge of the hint text, recomputed on each
                // press.
                mCancelY = location[1] + mDescHint.getHeight();
                if (mOnPanelItemClickListener != null) {
                    mOnPanelItemClickListener.onPanelItemClick(1,
                            VOICE_START, null, mCurrentTime, "");
                }
                break;
            case MotionEvent.ACTION_MOVE:

                float moveY = event.getRawY();
                // Example: with the threshold at 400, a finger at 380 enters cancel mode and one
                // at 420 leaves it.
                mCancel = moveY <= mCancelY;
                actionMove();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system-cancelled gesture is reported like a release: VOICE_CANCEL when mCancel
                // is set, otherwise VOICE_FINISH.
                if (mOnPanelItemClickListener != null) {
                    int type = mCancel ? VOICE_CANCEL : VOICE_FINISH;
                    mOnPanelItemClickListener.onPanelItemClick(1,
                            type, null, mCurrentTime, "");
                }
                // The listener is notified before actionUp, because stopRecord inside it resets
                // mCurrentTime to 0.
                actionUp();
                break;
            case MotionEvent.ACTION_UP:
                if (mOnPanelItemClickListener != null) {
                    // mCancel holds the result of the last move event.
                    int type = mCancel ? VOICE_CANCEL : VOICE_FINISH;
                    mOnPanelItemClickListener.onPanelItemClick(1,
                            type, null, mCurrentTime, "");
                }
                actionUp();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }

    private void actionDown() {
        mTime.setVisibility(View.VISIBLE);
        mDescHint.setText(mContext.getString(R.string.message_voice_up_cancel));
        mDescHint.setTextColor(mDescIngColor);
        mTime.setTextColor(mDescIngColor);
        mTime.setVisibility(View.VISIBLE);
        mVoiceBtn.setVisibility(View.GONE);
        mVoiceBtn.setSelected(true);
        initStartAnim();
        startRecord();
    }

    private void actionMove() {
        // Drops any pending reset so it cannot overwrite the hint of the gesture in progress.
        mView.removeCallbacks(rResetHint);
        int color = mCancel ? mDescCancelColor : mDescIngColor;
        String hint = mCancel ? mContext.getString(R.string.message_voice_release_cancel) : mContext
                .getString(R.string.message_voice_up_cancel);
        mDescHint.setTextColor(color);
        mDescHint.setText(hint);
        mTime.setTextColor(color);
        // The zoom and delete-icon state change only when the finger crosses the threshold; other
        // moves update just the text and colors.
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
        // Under one second means no rTime tick has run yet. Example: releasing after 0.8 s leaves
        // mCurrentTime at 0, so the short hint is shown.
        if (mCurrentTime < 1 && !mCancel) { //录音小于1秒，并且没有取消
            hintText = mContext.getString(R.string.message_voice_speak_short);
            // A disabled view does not get its touch listener called, so presses are ignored until
            // rResetHint re-enables the button 1000 ms later.
            mVoiceBtn.setEnabled(false);
            mView.postDelayed(rResetHint, 1000);
        } else {
            hintText = mContext.getString(R.string.message_voice_press_speak);
        }
        mDescHint.setText(hintText);
        mDescHint.setTextColor(mDescNormalColor);
        mTime.setVisibility(View.GONE);
        mTime.setText("0:00");
        mVoiceBtn.setSelected(false);
        mVoiceBtn.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.GONE);
        progressBar.setCurrent(0);
        cancelAnim();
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

    private void startRecord() {
        mTimeing = true;
        // The first tick comes one second after the press.
        mView.postDelayed(rTime, UPDATE_TIME);
    }

    private void stopRecord() {
        mTimeing = false;
        mCurrentTime = 0;
        // Removes the pending tick so a stopped recording stops advancing.
        mView.removeCallbacks(rTime);
        resetLocation();
    }

    private void resetLocation() {
        // Puts the button back at the bounds captured on the first touch.
        mVoiceBtn.layout(mInitLeft, mInitTop, mInitRight, mInitBottom);
        if (mZoomOuted) {
            zoomIn();
        }
    }

    private void zoomOut() {
        mZoomOuted = true;
        mVoiceBtn.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setDuration(300)
                .start();
    }

    private void zoomIn() {
        mZoomOuted = false;
        // Snaps back at once with duration 0, while zoomOut animates over 300 ms.
        mVoiceBtn.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(0)
                .start();
    }

    /**
     * Formats seconds below 60 as m:ss. Example: 7 gives "0:07" and 42 gives "0:42"; at 60 it
     * reports VOICE_TIME_OUT and returns "0:00".
     */
    private String timeTransform(int time) {
        String showTime = "0:00";
        if (time < 10) {
            showTime = "0:0" + time;
        } else if (time < 60) {
            showTime = "0:" + time;
        } else {
            if (mOnPanelItemClickListener != null) {
                mOnPanelItemClickListener.onPanelItemClick(1,
                        VOICE_TIME_OUT, null, time, "");
            }
            // Ends the recording from inside rTime; stopRecord clears mTimeing, so rTime does not
            // post itself again.
            actionUp();
        }
        return showTime;
    }

    /**
     * Posted 1 s after a too-short release; restores the idle hint and re-enables the button.
     */
    private Runnable rResetHint = new Runnable() {
        @Override
        public void run() {
            mDescHint.setText(mContext.getString(R.string.message_voice_press_speak));
            mDescHint.setTextColor(mDescNormalColor);
            mTime.setText("0:00");
            mTime.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.GONE);
            progressBar.setCurrent(0);
            mVoiceBtn.setEnabled(true);
        }
    };

    /**
     * Runs each second while recording, updating the time label and the progress bar, and posts
     * itself again only while mTimeing is true.
     */
    private Runnable rTime = new Runnable() {
        @Override
        public void run() {
            mCurrentTime++;
            String showTime = timeTransform(mCurrentTime);
            mTime.setText(showTime);
            progressBar.setCurrent(mCurrentTime);
            if (mTimeing) {
                mView.postDelayed(rTime, UPDATE_TIME);
            }
        }
    };

    /**
     * 根据拿到的声音分贝数值不断的动态改变背景的宽高的
     *
     * @param scale :动态拿到的倍数
     */
    private void restartAnim(float scale) {
        // Pulses are skipped in cancel mode and for scales under 1, so quiet input leaves the last
        // pulse running.
        if (mCancel || scale < 1) {
            return;
        }
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        ScaleAnimation animation = new ScaleAnimation(mCurScale, scale, mCurScale, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // Repeats forever, reversing each time, until the next level or cancelAnim replaces it.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        mIvGrayBg.setAnimation(animation);
        animation.start();
        // Kept so the next pulse starts where this one ends.
        mCurScale = scale;
    }

    private void cancelAnim() {
        mIvGrayBg.clearAnimation();
        mIvGrayBg.setVisibility(View.GONE);
    }

    /**
     * 初始的动画
     */
    private void initStartAnim() {
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        ScaleAnimation animation = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // One repeat in reverse mode grows the background to 1.5x and shrinks it back once.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        mIvGrayBg.setAnimation(animation);
        animation.start();
    }

}
