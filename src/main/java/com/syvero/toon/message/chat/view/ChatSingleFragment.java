/*
 * Single-chat screen built on ChatBaseFragment. It registers its own presenter before the base
 * chat initialization runs, reloads messages from 0 after the base class clears them, replaces an
 * empty header title with a fixed default, and shows the user's own avatar in the panel.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.message.chat.contract.ChatSingleContract;
import com.syvero.toon.message.chat.presenter.ChatSinglePresenter;
import com.syvero.toon.message.moudle.MessageModel;

public class ChatSingleFragment extends ChatBaseFragment implements ChatSingleContract.ChatSingleView {
    private ChatSingleContract.ChatSinglePresenter mChatSinglePresenter;
    @Override
    protected void initChatInfo() {
        mChatSinglePresenter = new ChatSinglePresenter(this);
        setPresenter(mChatSinglePresenter);
        super.initChatInfo();
    }

    @Override
    public void clearChatMessages() {
        super.clearChatMessages();
        // After the base class clears the messages, loading restarts from 0.
        mChatSinglePresenter.initChatMessages(0L);
    }

    @Override
    public void setChatViewHeader(String talker, String headTitle, String avatarId) {
        super.setChatViewHeader(talker, headTitle, avatarId);
        // A null or empty title is replaced with a fixed default before it is applied.
        headTitle = TextUtils.isEmpty(headTitle) ? "单聊" : headTitle;
        setChatViewHeadTitle(headTitle);
    }

    @Override
    public void setPanelAvatar(String avatarId, String myFeedId) {
        // Nothing is done when the panel has no avatar view.
        if (mContext.getPanelAvatar() == null)
            return;
        mContext.getPanelAvatar().setVisibility(View.VISIBLE);
        // The card type is looked up with an empty tag.
        MessageModel.getInstance().showAvatar(myFeedId,MessageModel.getInstance().getCardType(myFeedId,""),avatarId,mContext.getPanelAvatar());
    }

    @Override
    public void setChatViewHeadTitle(String headTitle) {
        if(mContext.getHeader()!= null && mContext.getHeader().getTitleView() != null){
            // Long titles are cut off at the end with an ellipsis.
            mContext.getHeader().getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        }
        super.setChatViewHeadTitle(headTitle);
    }
}
