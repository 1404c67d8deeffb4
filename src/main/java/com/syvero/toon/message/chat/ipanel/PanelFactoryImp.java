/*
 * Creates the input panels for a chat screen and keeps one instance per type in a SparseArray. The
 * emoji panel receives the Activity itself, and the other panels receive the application context.
 * A panel is built only on the first request for its type; every later request returns the cached
 * instance.
 */
package com.syvero.toon.message.chat.ipanel;

import android.app.Activity;
import android.util.SparseArray;

import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.IPanelFactory;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;

/**
 * 面板工厂实现
 */
public class PanelFactoryImp implements IPanelFactory {

    private final Activity mActivity;

    /**
     * These codes also serve as the click types that panels send to onPanelItemClick, for example
     * 3 from the photo panel and 6 from the function panel.
     */
    public static final int TYPE_DELETE = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_EMOJI = 4;
    public static final int TYPE_APP = 5;
    public static final int TYPE_FUNCTION = 6;
    public static final int TYPE_FACE_SHOP = 7;
    public static final int TYPE_EMOJI_TAG = 8;
    public static final int TYPE_EMOJI_ITEM = 9;
    public static final int TYPE_CALL_AUDIO = 10;
    public static final int TYPE_CALL_VIDEO = 11;
    public static final int TYPE_CONFERENCE = 12;
    /**
     * 面板缓存
     */
    private SparseArray<IPanel> mCatch = new SparseArray<>();

    public PanelFactoryImp(Activity context) {
        this.mActivity = context;
    }

    @Override
    public IPanel obtainPanel(int type, OnPanelItemClickListener listener) {
        //面板每个类型只有一个，就缓存起来
        IPanel panel = mCatch.get(type);
        // Only the voice, photo, emoji, app and function types build a panel. Any other type
        // returns null and caches nothing, so it is tried again on the next call.
        if (panel == null) {
            switch (type) {
                case TYPE_VOICE:
                    //语音
                    panel = new PanelVoiceUpCancelView(mActivity.getApplicationContext(),listener);
                    break;
                case TYPE_PHOTO:
                    panel = new PanelPhotoView(mActivity.getApplicationContext(),listener);
                    break;
                case TYPE_EMOJI:
                    //表情面板需要Activity上下文
                    panel = new PanelEmojiView(mActivity,listener);
                    break;
                case TYPE_APP:
                    //应用功能
                    panel = new PanelAppView(mActivity.getApplicationContext(),listener);
                    break;
                case TYPE_FUNCTION:
                    //功能
                    panel = new PanelFunctionView(mActivity.getApplicationContext(),listener);
                    break;
            }
            if (panel != null) {
                // After caching, later calls for this type return this panel and ignore the
                // listener they pass. The listener from the first call stays in use.
                mCatch.put(type, panel);
            }
        }
        return panel;
    }
}
