/*
 * Renders a chat voice message bubble whose width grows with the recorded duration and whose icon
 * follows the body's status. showChatMessageView stores the VoiceBody, then fillView sets the
 * long-click target, sizes the bubble and duration text, and picks the icon state: a frame
 * animation for status 1, a blinking bubble for status 2 on the right side, or the static icon
 * otherwise. The right layout also applies configurable drawables and text styling. onViewAttach
 * and onViewDetach register and unregister an upload callback keyed by the body's local path,
 * which overrides only the detailed-failure handler to show an error dialog.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.utils.dialog.ChatErrorDialog;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

public class MessageVoiceItem extends MessageBaseItemFactory {
    private ImageView mVoiceBg;
    private ImageView mVoiceIconImg;
    private TextView mVoiceTimeTxt;
    private FrameLayout mVoiceWidthLayout;
    private CommonBody.VoiceBody mVoiceBody;
    /**
     * Unplayed marker; looked up only in the left layout, so it stays null for the right one.
     */
    private TextView mUnPlayTxt;

    public MessageVoiceItem(Context context) {
        super(context, null, 0);
    }

    public MessageVoiceItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        // -1 selects the left layout; any other list type uses the right layout, which also gets
        // the configurable drawables and text style.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_voice_left, parent);
            mVoiceBg = (ImageView) view.findViewById(R.id.img_voiceicon_left_bg);
            mVoiceIconImg = (ImageView) view.findViewById(R.id.img_voiceicon_left);
            mVoiceTimeTxt = (TextView) view.findViewById(R.id.txt_voicetime_left);
            mVoiceWidthLayout = (FrameLayout) view.findViewById(R.id.rl_layout_voice_left);
            mUnPlayTxt = (TextView) view.findViewById(R.id.txt_unplay);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_voice_right, parent);
            mVoiceBg = (ImageView) view.findViewById(R.id.img_voiceicon_right_bg);
            mVoiceIconImg = (ImageView) view.findViewById(R.id.img_voiceicon_right);
            mVoiceTimeTxt = (TextView) view.findViewById(R.id.txt_voicetime_right);
            mVoiceWidthLayout = (FrameLayout) view.findViewById(R.id.rl_layout_voice_right);
            initCustomization();
        }
        return view;
    }

    /**
     * 初始化扩展包
     */
    private void initCustomization() {
        // Each value comes from a config key with a local resource as fallback; if any step
        // throws, the remaining steps are skipped and a warning is logged, leaving the layout's
        // defaults.
        try {
            mVoiceIconImg.setImageDrawable(mListType == -1 ?
                    mContext.getResources().getDrawable(R.drawable.chat_voice_left3) :
                    ToonConfigs.getInstance().getDrawable("m26_3_right",
                            R.drawable.chat_voice_right3));
            IMCustomizationUtils.customizationTextConfig(mVoiceTimeTxt,
                    "36_0_text_color", R.color.c9, "36_0_text_font", 16f);
            IMCustomizationUtils.customizationViewBG(mVoiceBg, "m192", R.drawable.chat_voice_bg_right);
        } catch (Exception e) {
            IMLog.log_w("MessageVoiceItem", "initCustomization is failed");
        }
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        mVoiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // mChatMessageBean is read when the tap happens, so the listener gets the currently bound
        // message.
        mVoiceWidthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatActionListener != null)
                    mChatActionListener.onPlayVoiceListener(mChatMessageBean);
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mVoiceWidthLayout);
        showVoice();
        showVoiceAnimation();
    }

    private void showVoiceAnimation() {
        if (mVoiceBody != null) {
            Drawable voice = mVoiceIconImg.getDrawable();
            // The play animation is installed only when the current icon is a non-null static
            // drawable, so rebinding while it already animates does not restart it.
            if (mVoiceBody.getStatus() == 1) {
                cancelTwinkleVoice();
                if (voice != null && !(voice instanceof AnimationDrawable)) {
                    mVoiceIconImg.setImageDrawable(mListType == -1 ?
                            mContext.getResources().getDrawable(R.drawable.voice_left_playanimation) : creatRightAnimatin());
                    // 播放语音状态
                    AnimationDrawable voiceAnimation = (AnimationDrawable) mVoiceIconImg.getDrawable();
                    voiceAnimation.start();
                }
            } else if (mVoiceBody.getStatus() == 2) {
                // Status 2 makes the whole bubble blink instead of animating the icon; this has
                // effect only on the right layout.
                twinkleVoice();
            } else {
                // Any other status stops a running animation and restores the static last frame,
                // taken from config on the right side; a null drawable leaves the icon untouched.
                cancelTwinkleVoice();
                if (voice == null) {
                    return;
                }
                try {
                    if (voice instanceof android.graphics.drawable.AnimationDrawable) {
                        ((AnimationDrawable) voice).stop();
                        mVoiceIconImg.setImageDrawable(mListType == -1 ?
                                mContext.getResources().getDrawable(R.drawable.chat_voice_left3) :
                                ToonConfigs.getInstance().getDrawable("m26_3_right",
                                        R.drawable.chat_voice_right3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Drawable creatRightAnimatin() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Three configurable frames with local fallbacks at 150 ms each, looping, so one cycle
        // lasts 450 ms.
        String[] key = new String[]{"m26_1_right",
                "m26_2_right", "m26_3_right"};
        int[] defValue = new int[]{R.drawable.chat_voice_right1,
                R.drawable.chat_voice_right2, R.drawable.chat_voice_right3};

        int keyLength = key.length;
        for (int i = 0; i < keyLength; i++) {
            String k = key[i];
            animationDrawable.addFrame(
                    ToonConfigs.getInstance().getDrawable(k, defValue[i]), 150);
        }
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    private void showVoice() {
        if (mChatMessageBean != null && mVoiceBody != null) {
            int voiceTime = mVoiceBody.getTime();
            // A zero duration hides the text. For list type 1 the text appears only when the
            // message's send status is 2; other list types always show it.
            if (voiceTime != 0) {
                if (mListType == 1) {
                    if (mChatMessageBean.getSendStatus() == 2) {
                        mVoiceTimeTxt.setVisibility(View.VISIBLE);
                        mVoiceTimeTxt.setText(voiceTime + "''");
                    } else {
                        mVoiceTimeTxt.setVisibility(View.GONE);
                    }
                } else {
                    mVoiceTimeTxt.setVisibility(View.VISIBLE);
                    mVoiceTimeTxt.setText(voiceTime + "''");
                }
            } else {
                mVoiceTimeTxt.setVisibility(View.GONE);
            }
            int width;
            // Width is 78 dp plus 1 dp per unit of duration, capped at 196 dp: a time of 10 gives
            // 88 dp, and any time of 118 or more hits the cap. Height is fixed at 41 dp.
            width = ScreenUtil.dp2px(78 + 1 * voiceTime);
            if (width > ScreenUtil.dp2px(196f)) {
                width = ScreenUtil.dp2px(196f);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ScreenUtil.dp2px(41f));
            mVoiceWidthLayout.setLayoutParams(params);

            // Shown while status is 0 and hidden for every other status.
            if (mListType == -1 && mUnPlayTxt != null) {
                if (mVoiceBody.getStatus() == 0) {
                    mUnPlayTxt.setVisibility(View.VISIBLE);
                } else {
                    mUnPlayTxt.setVisibility(View.GONE);
                }
            }
        }
    }

    private void twinkleVoice() {
        if (mListType != -1) {
            // INVISIBLE keeps the icon's space so the bubble does not change size while it blinks;
            // mSendingImg is hidden as well.
            mVoiceIconImg.setVisibility(View.INVISIBLE);
            mSendingImg.setVisibility(View.GONE);

            // Fades from full to 20% opacity over one second and back, repeating until
            // cancelTwinkleVoice clears it, so one blink takes two seconds.
            AlphaAnimation animation = new AlphaAnimation(1, 0.2f);
            animation.setDuration(1000);
            animation.setFillAfter(false);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mVoiceWidthLayout.setAnimation(animation);
            animation.start();
        }
    }

    private void cancelTwinkleVoice() {
        if (mListType != -1) {
            // Undoes twinkleVoice on the right layout: shows the icon again and removes the blink
            // if one is set.
            mVoiceIconImg.setVisibility(View.VISIBLE);
            if (mVoiceWidthLayout.getAnimation() != null) {
                mVoiceWidthLayout.clearAnimation();
            }
        }
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // Registration needs the body's local path, so nothing is registered before a message is
        // bound.
        if (mVoiceBody != null) {
            registerListener(mVoiceBody);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mVoiceBody != null) {
            unRegisterListener(mVoiceBody);
        }
    }

    private void showErrorDialog(int errCode, String errMsg) {
        // The first argument is "Error Code :" followed by the code, e.g. "Error Code :500";
        // mContext must be an Activity for the cast to succeed.
        ChatErrorDialog.newInstance("Error Code :" + errCode, errMsg).showDialog((Activity) mContext);
    }

    /**
     * 注册事件监听
     */
    private void registerListener(CommonBody.VoiceBody bean) {
        if (bean == null) {
            IMLog.log_i("MessageVoiceItem", "registerListener data is null");
            return;
        }
        // The upload reference id is looked up from the local recording path; a result of -1 means
        // no registration is made.
        int uploadRefId = SysCloudManager.getInstance().getUploadReferenceId(bean.getLocalPath());
        if (uploadRefId != -1) {
            ChatAttachmentManager.peekInstance().registerListener(uploadRefId, callback);
        }
    }

    /**
     * 注销事件监听
     */
    private void unRegisterListener(CommonBody.VoiceBody bean) {
        if (bean == null) {
            IMLog.log_i("MessageVoiceItem", "unRegisterListener data is null");
            return;
        }
        // Reads the bound body's path, so the id matches the one registered at attach as long as
        // the same body is still bound.
        int uploadReferenceId = SysCloudManager.getInstance().getUploadReferenceId(mVoiceBody.getLocalPath());
        if (uploadReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(uploadReferenceId, callback);
        }
    }

    /**
     * Registered with ChatAttachmentManager under the upload reference id; a detailed failure
     * passes its code and message to showErrorDialog.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onDetailFail(int referenceId, int code, String errorMsg) {
            showErrorDialog(code, errorMsg);
        }
    };
}
