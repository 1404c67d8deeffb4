/*
 * Base fragment for chat screens that shows the message list and passes list work to
 * ChatMessageHelper. A subclass must call setPresenter before the view is created, because
 * onViewCreated runs initChatInfo, which joins the presenter, the helper and the hosting
 * ChatActivity and then starts loading. After that the presenter drives the screen through the
 * ChatBaseContract.View methods, and most of them forward to the helper.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.contract.ChatBaseContract;
import com.syvero.toon.message.chat.customviews.ChatRecyclerView;
import com.syvero.toon.message.chat.customviews.UnreadMsgCountPromptView;
import com.syvero.toon.message.chat.utils.ChatMessageHelper;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * The message list of a chat: single, group, robot and group-notice chats extend it. It shows
 * what its presenter loads and hands the list work to ChatMessageHelper.
 */
public class ChatBaseFragment extends Fragment implements ChatBaseContract.View {

    /**
     * Set in onAttach by casting, so any host other than ChatActivity throws ClassCastException.
     */
    protected ChatActivity mContext;
    protected View mChatEmptyView;
    /**
     * Set through setPresenter; initChatInfo and the unread-prompt click use it without a null
     * check.
     */
    private ChatBaseContract.Presenter mPresenter;
    private ChatRecyclerView mMessageListView;
    private ImageView mChatBackground;
    private UnreadMsgCountPromptView mUnreadView;
    /**
     * Created in initChatInfo; the view methods that use it throw NullPointerException if the
     * presenter calls them before the view exists.
     */
    private ChatMessageHelper mChatMessageHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (ChatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_base, container, false);
        mMessageListView = (ChatRecyclerView) view.findViewById(R.id.chat_message_list);
        mChatBackground = (ImageView) view.findViewById(R.id.chat_background);
        mUnreadView = (UnreadMsgCountPromptView) view.findViewById(R.id.chat_unread_prompt);
        mChatEmptyView = view.findViewById(R.id.chat_empty_view);
        mUnreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt, then asks the presenter for the unread messages, passing the
                // first message now in the list and 0.
                v.setVisibility(View.GONE);
                mPresenter.onUnReadMessagesClickListener(mChatMessageHelper.getFirstMessage(), 0);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the helper needs the list view that onCreateView has just found.
        initChatInfo();
    }

    /**
     * Subclasses set their presenter first, then call this to join it to the list and load the
     * messages.
     */
    protected void initChatInfo() {
        // The helper is built before the presenter receives this view, so list callbacks that come
        // out of loading already have a helper to go to.
        mChatMessageHelper = new ChatMessageHelper(mContext, mPresenter, mMessageListView);
        mChatMessageHelper.setChatMessageView(mUnreadView);
        mPresenter.setChatBaseView(this);
        mContext.setInnerPresenter(mPresenter.getInnerChatPresenter());
        // Comes last: giving the presenter the feed id, talker and chat type starts the load,
        // whose results come back through showMessages.
        mPresenter.setChatInfo(mContext.getMyFeedId(), mContext.getTalker(), mContext.getChatType());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter may still be unset if the view was never created, hence the null check.
        if (mPresenter != null) {
            mPresenter.setOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // The presenter is torn down before the fragment's views go away.
            mPresenter.onDestroyPresenter();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(ChatBaseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the activity cast in onAttach; it is null before attach.
        return mContext;
    }

    @Override
    public void addChatMessage(CTNMessage message) {
        mChatMessageHelper.sendChatMessage(message);
    }

    @Override
    public void addChatMessages(List<CTNMessage> message) {
        mChatMessageHelper.sendChatMessages(message);
    }

    @Override
    public void addChatMessages(int index, List<CTNMessage> message) {
        mChatMessageHelper.addChatMessages(index, message);
    }

    @Override
    public void clearChatMessages() {
        mChatMessageHelper.clearChatMessages();
    }

    @Override
    public void deleteChatMessage(CTNMessage imMessage) {
        // Deletion goes by the message id, not by the message object.
        mChatMessageHelper.deleteMessage(imMessage.getMsgId());
    }

    @Override
    public void updateChatMessage(CTNMessage imMessage) {
        mChatMessageHelper.updateChatMessage(imMessage);
    }

    @Override
    public void receiveChatMessage(CTNMessage message) {
        mChatMessageHelper.receiveChatMessage(message);
    }

    @Override
    public void changeChatMessageStatus(String msgId, int state) {
        mChatMessageHelper.updateChatMessageStatus(msgId, state);
    }

    @Override
    public void showMessages(List<CTNMessage> message) {
        mChatMessageHelper.initMessages(message);
    }

    @Override
    public void showLocationMessages(List<CTNMessage> message, long seqId) {
        // seqId selects which message the loaded list is positioned on.
        mChatMessageHelper.initLocationMessages(message, seqId);
    }

    @Override
    public void showPullDownMessages(List<CTNMessage> message, int currentPosition) {
        // Older messages go above the current rows; currentPosition is passed on for the helper to
        // keep the view in place.
        mChatMessageHelper.pullDownMessages(message, currentPosition);
    }

    @Override
    public void showDialog(boolean b) {
        mContext.showLoadingDialog(b);
    }

    @Override
    public void cancelDialog() {
        mContext.dismissLoadingDialog();
    }

    @Override
    public void setChatBackground(String path) {
        // An empty or null path hides the background image and loads nothing.
        mChatBackground.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(path)) {
            ToonImageLoader.getInstance().displayImage("file://" + path, mChatBackground);
        }
    }

    @Override
    public void setChatViewHeadTitle(String title) {
        Header header = mContext.getHeader();
        // The activity may have no header, in which case the title is not shown.
        if (header != null) {
            header.setTitle(title);
        }
    }

    @Override
    public void setChatViewHeader(String title, String desc, String avatarId) {
    }

    @Override
    public void setIsShowControlBar(boolean isShowControlBar) {
        // Only turns the control bar off; passing true leaves it as it is.
        if (!isShowControlBar) {
            mContext.disableControlBar();
        }
    }

    @Override
    public void setControlBarText(String text) {
        mContext.setControlBarText(text);
    }

    @Override
    public void getVoiceMessageMsgId(String msgId) {
        // the next unplayed voice after the finished one plays on
        CTNMessage next = mChatMessageHelper.getNextVoiceBean(msgId);
        // A null result means no further voice is queued, so playback simply ends.
        if (next != null) {
            mPresenter.onPlayVoice(next);
        }
    }

    @Override
    public void setOfflineView(int msgType) {
        mChatMessageHelper.setOfflineCount(msgType);
    }

    @Override
    public void setListViewMode(boolean isChat) {
        // The list's choose mode is set first and then the rows are redrawn so they reflect it.
        mMessageListView.setIsChooseStatus(isChat);
        mChatMessageHelper.updateListView();
    }

    @Override
    public void hideControl() {
        mContext.hidePanel();
    }

    @Override
    public void updateView() {
        mChatMessageHelper.updateListView();
    }

    @Override
    public void listViewToBottom() {
        mChatMessageHelper.listViewToBottom();
    }

    @Override
    public void deleteEmptyVoice() {
        mChatMessageHelper.deleteEmptyVoice();
    }

    @Override
    public void cancelVoicePlay() {
        mChatMessageHelper.cancelPlayVoice();
    }

    @Override
    public int getCurrentLastPosition() {
        return mChatMessageHelper.getCurrentLastPosition();
    }

    @Override
    public void showOperateMessageDialog() {
        // Shows a toast with the revoke-timeout text rather than a dialog.
        ToastUtil.showTextViewPrompt(getString(R.string.chat_message_revoke_timeout));
    }

    @Override
    public void scrollUnReadMessages(List<CTNMessage> unReadMessages) {
        mChatMessageHelper.scrollUnReadMessages(unReadMessages);
    }

    @Override
    public void showNewMessageCount() {
        // Scrolls the list to the newest messages at the bottom.
        mChatMessageHelper.scrollMessagesBottom();
    }

    @Override
    public void dismissKeyBoard() {
        mContext.dismissKeyBoard();
    }

    @Override
    public long getLocationSeqId() {
        return mContext.getLocationSeqId();
    }

    @Override
    public void removeMessages(List<CTNMessage> messages) {
        mChatMessageHelper.removeMessages(messages);
    }
}
