/*
 * Renders a divider row between chat messages. It only inflates a fixed layout, binds no message
 * data and sets no listeners.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

/**
 * 分割线item
 */
public class MessageDiverItem extends MessageBaseItemFactory {

    public MessageDiverItem(Context context) {
        super(context, null, 0);
    }

    public MessageDiverItem(Context context, ChatActionListener actionListener, int listType) {
        super(context, actionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        return View.inflate(mContext, R.layout.item_chat_new_message_diver, parent);
    }

    @Override
    protected void showChatMessageView(CTNMessage obj) {
    }

    @Override
    protected void setItemViewListener() {
    }

    @Override
    public void setIsShowTime(boolean isShowTime) {
        if (mTxtMessageTime != null)
            mTxtMessageTime.setVisibility(View.GONE);
    }
}
