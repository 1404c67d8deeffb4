/*
 * Builds an emoji input panel the first time obtainView is called: a tag bar pinned to the bottom
 * and an emoji grid stacked above it. Taps on the tag bar are forwarded as panel click codes, and
 * non-management tags also switch the grid's page. When the grid's page changes, the tag bar is
 * updated to match. onTextChanged records whether the input is empty, and the page-change handler
 * reads that flag when it refreshes the tag bar's extra view.
 */
package com.syvero.toon.message.chat.ipanel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.syvero.toon.message.chat.utils.PanelHelper;
import com.solvotec.im.R;

/**
 * [表情控件]
 */
public class PanelEmojiView extends RelativeLayout implements IPanel {

    private EmojiComponentView mEmojiView;
    private EmojiTagChooser mEmojiTagChooser;
    /**
     * Set by onTextChanged and read when the emoji page changes, so the tag bar's extra view keeps
     * following the input text.
     */
    private boolean isTextNotEmpty = false;
    private OnPanelItemClickListener mOnPanelItemClickListener;

    /**
     * This constructor leaves the listener null, so obtainView does not attach a click listener to
     * the emoji grid.
     */
    public PanelEmojiView(Context context) {
        super(context);
    }

    /**
     * Any context that is not an Activity throws IllegalArgumentException. The listener is only
     * stored here; obtainView passes it to the emoji grid when it builds it.
     */
    public PanelEmojiView(Context context, OnPanelItemClickListener listener) {
        this(context);
        if (context instanceof Activity) {
            mOnPanelItemClickListener = listener;
        } else {
            throw new IllegalArgumentException("context not instanceof activity!");
        }
    }

    @Override
    public View obtainView() {
        // The children are built once. Later calls return the same view without adding them again.
        if (mEmojiView == null) {
            RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
            tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mEmojiTagChooser = new EmojiTagChooser(getContext());
            mEmojiTagChooser.setBackgroundColor(getResources().getColor(R.color.color_message_input_bg));
            mEmojiTagChooser.fillChild("0");
            addView(mEmojiTagChooser, tagParams);

            RelativeLayout.LayoutParams emojiViewParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // The grid fills the space above the tag bar, which sits at the bottom at the default
            // container height.
            emojiViewParams.addRule(RelativeLayout.ABOVE, mEmojiTagChooser.getId());
            mEmojiView = (EmojiComponentView) new EmojiComponentView(getContext()).obtainView();
            mEmojiView.setBackgroundColor(getResources().getColor(R.color.color_message_input_bg));
            addView(mEmojiView, emojiViewParams);

            //设置点击事件监听
            if (mOnPanelItemClickListener != null) {
                mEmojiView.setOnPanelItemClickListener(mOnPanelItemClickListener);
            }

            mEmojiTagChooser.setOnTagListener(new EmojiTagChooser.OnTagListener() {

                @Override
                public void onTagClick(String type) {
                    // Tag codes map to click types: "+" sends 7, "-" sends 0, and any other tag
                    // sends 8 and then switches the grid to that tag's page. These values match
                    // TYPE_FACE_SHOP, TYPE_DELETE and TYPE_EMOJI_TAG in PanelFactoryImp.
                    if (TextUtils.equals("+", type)) {
                        //管理页面
                        mEmojiView.getOnPanelItemClickListener().onPanelItemClick(7, -1, null, (long) -1, type);
                    } else if (TextUtils.equals("-", type)) {
                        //删除
                        mEmojiView.getOnPanelItemClickListener().onPanelItemClick(0, -1, null, (long) -1, type);
                    } else {
                        //切换表情分类
                        mEmojiView.getOnPanelItemClickListener().onPanelItemClick(8, -1, null, (long) -1, type);
                        mEmojiView.switchPageByType(type);
                    }
                }

                @Override
                public void onTagChanged(String type) {
                    mEmojiView.refreshAndAddNewEmoji(type);
                }
            });

            mEmojiView.setOnPageTypeChangeListener(new EmojiComponentView.OnPageTypeChangeListener() {
                @Override
                public void onChange(String selectedPageType) {
                    // The tag bar changes only when setPopChanged(true) returns true.
                    if(mEmojiView.setPopChanged(true)) {
                        mEmojiTagChooser.changeExtendView(isTextNotEmpty, selectedPageType);
                        mEmojiTagChooser.changeTag(selectedPageType);
                    }
                }
            });
        }
        return this;
    }

    /**
     * @param packId : 为空时使用 tag
     */
    public void refreshEmojiTags(String packId, String tag ) {
        // Until obtainView has run, both children are null and this method does nothing.
        if (mEmojiTagChooser != null) {
            mEmojiTagChooser.refreshTags(tag);
        }
        // Example: a null packId with tag "2" switches the grid to page "2". If both values are
        // empty, the page is not switched.
        if (TextUtils.isEmpty(packId)) {
            packId = tag;
        }

        if (!TextUtils.isEmpty(packId) && mEmojiView != null) {
            mEmojiView.switchPageByType(packId);
        }
    }

    public void onTextChanged(String text) {
        isTextNotEmpty = !TextUtils.isEmpty(text);
        if (mEmojiTagChooser != null) {
            // Non-empty text passes "0" as the page type, and empty text passes null.
            mEmojiTagChooser.changeExtendView(isTextNotEmpty, isTextNotEmpty ? "0" : null);
        }
    }
}
