/*
 * TextView whose only behaviour is setMsgCount, which formats the count into the
 * chat_unread_msg_count string resource and shows it; zero or negative counts are formatted as
 * given.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The prompt above the message list with the number of unread messages.
 */
public class UnreadMsgCountPromptView extends TextView {

    public UnreadMsgCountPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMsgCount(int count) {
        setText(getResources().getString(com.solvotec.im.R.string.chat_unread_msg_count, count));
    }
}
