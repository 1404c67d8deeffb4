/*
 * Chat list row that inflates a fixed loading layout into the parent and nothing else: it renders
 * no message content, attaches no listeners, and never shows the time label.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

public class MessageLoadingItem extends MessageBaseItemFactory {
    public MessageLoadingItem(Context context) {
        super(context, null, 0);
    }

    public MessageLoadingItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        return View.inflate(mContext, R.layout.item_chat_loading, parent);
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
    }

    @Override
    protected void setItemViewListener() {
    }

    /**
     * The argument is ignored, and the time label is hidden on every call whenever the base class
     * holds one.
     */
    @Override
    public void setIsShowTime(boolean isShowTime) {
        if (mTxtMessageTime != null) {
            mTxtMessageTime.setVisibility(View.GONE);
        }
    }
}
