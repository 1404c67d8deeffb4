/*
 * Hosts one bottom panel at a time under the chat input. showPanel(type, ...) clears the container
 * and asks the IPanelFactory for the panel of that type. If no factory was set, a PanelFactoryImp
 * is created from the context, which must then be an Activity. It applies setup for that type,
 * adds the panel's view and slides the container up. The casts tie the type codes to panels: 1
 * voice, 4 emoji, 5 app and 6 function. The height starts from PanelHelper and is reset to the
 * saved input-method height before each show.
 */
package com.syvero.toon.message.chat.ipanel;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.IPanelFactory;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.syvero.toon.message.chat.utils.PanelHelper;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;

public class PanelContainer extends FrameLayout {
    /**
     * Initial panel height, also the start offset of the slide-in animation even after
     * changeContainerHeight resizes the view.
     */
    private int mHeight;
    private ObjectAnimator mShowAnim;
    private IPanelFactory mFactory;
    /**
     * Captured only when the two-argument showPanel shows type 1.
     */
    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel;
    private String mPanelMode;

    public VoiceRecordHelper.OnCallBackSoundDecibel getCallBackSoundDecibel() {
        return mOnCallBackSoundDecibel;
    }

    public PanelContainer(Context context) {
        this(context, null);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeight = PanelHelper.getPanelContainerHeight(getContext().getApplicationContext());

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        setLayoutParams(params);
        // Hidden until a showPanel call.
        setVisibility(View.GONE);
    }


    public void showPanel(int type, OnPanelItemClickListener listener) {
        // Clearing first ensures only the newly requested panel is hosted.
        removeAllViews();
        initDefPanelFactory();
        IPanel panel = mFactory.obtainPanel(type, listener);
        if (panel != null) {
            if (1 == type) {//添加语音发送时回调函数
                // Assumes the factory returns a PanelVoiceUpCancelView for type 1.
                mOnCallBackSoundDecibel = ((PanelVoiceUpCancelView) panel).getOnCallBackSoundDecibel();
            }
            if (5 == type) {
                ((PanelAppView) panel).setAppPanelMode(mPanelMode);
            }
            addView(panel.obtainView());
        }
        // The container is shown even when the factory returns null, leaving it empty.
        showPanel();
    }

    /**
     * Same as the two-argument showPanel, but it passes isGroup to the function panel and does not
     * capture the voice callback.
     */
    public void showPanel(int type, OnPanelItemClickListener listener, boolean isGroup) {
        removeAllViews();
        initDefPanelFactory();
        IPanel panel = mFactory.obtainPanel(type, listener);
        if (panel != null) {
            if (5 == type) {
                ((PanelAppView) panel).setAppPanelMode(mPanelMode);
            } else if (6 == type) {
                ((PanelFunctionView) panel).setIsGroup(isGroup);
            }
            addView(panel.obtainView());
        }
        showPanel();
    }

    public void showPanel() {
        // When already shown, the new panel appears without animation or height change.
        if (!isShown()) {

            changeContainerHeight();

            if (mShowAnim == null) {
                // Built once: translationY goes from mHeight to 0 over 200 ms at constant speed.
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", mHeight, 0);
                mShowAnim = ObjectAnimator.ofPropertyValuesHolder(PanelContainer.this, new PropertyValuesHolder[]{pvhY}).setDuration(200);
                mShowAnim.setInterpolator(new LinearInterpolator());
            }
            mShowAnim.start();
            setVisibility(View.VISIBLE);
        }
    }

    public void hidePanel() {
        // Hides instantly without animation.
        if (isShown()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before the first show or refresh to replace the default factory.
     */
    public void setPanelFactory(IPanelFactory factory) {
        this.mFactory = factory;
    }

    /**
     * Updates whatever emoji panel the factory returns for type 4, creating the default factory if
     * needed.
     */
    public void refreshEmojiTags(OnPanelItemClickListener listener, String packId, String tag) {
        initDefPanelFactory();
        PanelEmojiView emojiView = (PanelEmojiView) mFactory.obtainPanel(4, listener);
        if (emojiView != null) {
            emojiView.refreshEmojiTags(packId, tag);
        }
    }

    /**
     * Does nothing until a factory has been set or created.
     */
    public void onTextChanged(String type, OnPanelItemClickListener listener) {
        if (mFactory != null) {
            PanelEmojiView emojiView = (PanelEmojiView) mFactory.obtainPanel(4, listener);
            if (emojiView != null) {
                emojiView.onTextChanged(type);
            }
        }
    }

    public void setCustomFunctionItemByChatType(boolean isGroup, OnPanelItemClickListener listener) {
        initDefPanelFactory();
        PanelFunctionView functionView = (PanelFunctionView) mFactory.obtainPanel(6, listener);
        if (functionView != null) {
            functionView.setIsGroup(isGroup);
        }
    }

    private void initDefPanelFactory() {
        if (mFactory == null) {
            mFactory = new PanelFactoryImp((Activity) getContext());
        }
    }


    public void setPanelMode(String chatMode) {
        this.mPanelMode = chatMode;
    }

    /**
     * 在PanelContainer出现之前，改变PanelContainer的高度
     */
    public void changeContainerHeight(){
        int height = PanelHelper.getInputMethodHeight(getContext().getApplicationContext());

        // A height of 0 means no keyboard height is known yet, so the current height is kept.
        // Otherwise a saved 800 replaces a current 600, for example.
        if (getHeight() != height && height != 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
        }
    }
}
