/*
 * Shows a notification message by delegating all drawing to a NoticeMsgItemView built in code. The
 * row keeps that view and a show-time flag. Each bind refreshes the view with the current message
 * and that flag, and routes the view's delete and relation-answer menu actions to the chat action
 * listener. buildItemView must run first, since every other method casts and uses the stored view.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.view.NoticeMsgItemView;
import com.solvotec.tnim.message.CTNMessage;

public class MessageNoticeItem extends MessageBaseItemFactory {
    private NotifyItemMenuListener mMenuListener;
    private View mNoticeView;
    private boolean mShowTime;

    public MessageNoticeItem(Context context) {
        super(context, null, 0);
    }

    public MessageNoticeItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        // The view is created directly rather than inflated, and the parent is emptied before it
        // is added, so the parent holds only this notice view.
        mNoticeView = new NoticeMsgItemView(mContext);
        ((NoticeMsgItemView) mNoticeView).setMenuListener(mMenuListener);
        parent.removeAllViews();
        parent.addView(mNoticeView);
        return mNoticeView;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
    }

    @Override
    public void setIsShowTime(boolean isShowTime) {
        if (mTxtMessageTime != null) {
            mTxtMessageTime.setVisibility(View.GONE);
        }
        // The flag is stored so that later refreshes keep the same choice, and it is also applied
        // to the view at once.
        this.mShowTime = isShowTime;
        ((NoticeMsgItemView) mNoticeView).showTimeView(mChatMessageBean, isShowTime);
    }

    @Override
    public void setIsChoose(boolean isChoose) {
        ((NoticeMsgItemView) mNoticeView).setIsPreview(isChoose);
    }

    private void fillView() {
        showNotice();
    }

    private void showNotice() {
        if (mChatMessageBean != null) {
            // A fresh menu listener is set on each bind; it calls mChatActionListener only if that
            // listener is non-null when the menu fires.
            initListener();
            ((NoticeMsgItemView) mNoticeView).refreshView(mChatMessageBean, mShowTime);
        }
    }

    private void initListener() {
        ((NoticeMsgItemView) mNoticeView).setMenuListener(new NotifyItemMenuListener() {
            @Override
            public void onDelete(CTNMessage delBean) {
                if (mChatActionListener != null)
                    mChatActionListener.onChatDel(delBean);
            }

            @Override
            public void handRelationAction(CTNMessage messageBean, boolean isAgree) {
                if (mChatActionListener != null) {
                    mChatActionListener.handRelationAction(messageBean, isAgree);
                }
            }
        });
    }

}
