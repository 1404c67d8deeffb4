/*
 * MVP contract for the chat screen, split into three parts. The View renders CTNMessage lists and
 * header state, the Presenter receives user actions on single messages, and the Model reads and
 * writes stored messages by chat id, message id and sequence id. View and Presenter are typed on
 * each other through IBaseView and IBasePresenter, while Model stands apart from both.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.interfaces.InnerChatPresenter;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface ChatBaseContract {

    /**
     * Every method here returns nothing except getCurrentLastPosition and getLocationSeqId. Those
     * two let the presenter read the list position and the located sequence id back from the view.
     */
    interface View extends IBaseView<Presenter> {
        void addChatMessage(CTNMessage message);
        void addChatMessages(List<CTNMessage> message);
        void addChatMessages(int index, List<CTNMessage> message);
        void clearChatMessages();
        void deleteChatMessage(final CTNMessage imMessage);
        void updateChatMessage(CTNMessage imMessage);
        void receiveChatMessage(CTNMessage message);
        void changeChatMessageStatus(String msgId, int state);
        void showMessages(List<CTNMessage> message);
        void showLocationMessages(List<CTNMessage> message, long seqId);
        void showPullDownMessages(List<CTNMessage> message, int currentPosition);

        void showDialog(boolean b);
        void cancelDialog();

        void setChatBackground(String path);
        void setChatViewHeadTitle(String title);
        void setChatViewHeader(String title, String desc, String avatarId);//card avatar
        void setIsShowControlBar(boolean isShowControlBar);
        void setControlBarText(String text);
        void getVoiceMessageMsgId(String msgId);

        void setOfflineView(int msgType);
        void setListViewMode(boolean isChat);
        //Control展示区域隐藏
        void hideControl();
        void updateView();
        void listViewToBottom();
        void deleteEmptyVoice();
        /** 关闭语音播放设配**/
        void cancelVoicePlay();
        int getCurrentLastPosition();

        void showOperateMessageDialog();

        void scrollUnReadMessages(List<CTNMessage> unReadMessages);
        /**
         * 发送未读消息条数
         */
        void showNewMessageCount();

        void dismissKeyBoard();

        long getLocationSeqId();

        void removeMessages(List<CTNMessage> messages);

    }

    /**
     * Besides the IBasePresenter binding, the presenter can also be handed a view through
     * setChatBaseView.
     */
    interface Presenter extends IBasePresenter<View> {
        InnerChatPresenter getInnerChatPresenter();
        /**
         * Returns nothing, so pulled-down messages can only reach the screen through View calls.
         * getUnReadMessagesByCount, by contrast, returns its list directly.
         */
        void getPullDownChatMessages(long lastSeqId, int menuPosition);
        List<CTNMessage> getUnReadMessagesByCount(long lastSeqId, int menuPosition);
        void receiveChatMessage(CTNMessage message);
        void onReSendChatMessage(CTNMessage message);
        void onGoBigImg(android.view.View view, CTNMessage message);
        void onGoFrame(String url);
        void onGoToonProtocal(String code);
        void onGoFileShow(CTNMessage message);
        void onCancelDownloadFile(CTNMessage message);
        void onCancelSendFile(CTNMessage message);
        void onGoVideoPlay(CTNMessage message, android.view.View view, boolean isImgChange);
        void handRelationAction(NoticeBody body, boolean isOkClick);
        void onPlayVoice(CTNMessage message);
        void onCopyChatMessage(CTNMessage message);
        void onCollectMessage(CTNMessage message);
        void showNewMessageCount();
        void onMessageManyClick(CTNMessage message);
        void onDeleteMessage(CTNMessage message);
        void onRelayMessage(CTNMessage message);
        void onMessageLongClick(CTNMessage message);
        void onMessageHeadLongClick(String toFeedId);
        void onRevokeMessage(CTNMessage lastCtnChatMessage);

        /**
         * The only action here that returns a boolean, so the caller learns a result from
         * switching the list mode.
         */
        boolean changeListMode(boolean isChat);

        void setOnPause();
        void onGoLocation(CTNMessage message);
        void onGoUrl(CTNMessage message);

        void setChatInfo(String chatId, String feedId, int chatType);
        void syncSessionStatus(String chatId);

        void setChatBaseView(ChatBaseContract.View view);

        void onUnReadMessagesClickListener(CTNMessage lastCtnChatMessage, int startPosition);

        void registerSensor();

        void unRegisterSensor();

        void initChatMessages(long sessionLastSeqId);
    }

    /**
     * Writes such as addChatMsg, updateMessageSendStatus and clearChatMessage return booleans the
     * caller can check. The deletes and session updates return nothing.
     */
    interface Model{
        long getMaxSeqAllMessage(String chatId);
        CTNMessage getChatMsgByMsgId(String chatId, String messageId);
        List<CTNMessage> getChatMsgList(String chatId, long lastSeqId, int menuPosition);
        boolean addChatMsg(CTNMessage message);
        boolean updateMessageSendStatus(String messageId, String msgHead, int status);
        void deleteChatMessage(CTNMessage chatMessage);
        void realDeleteChatMessage(CTNMessage chatMessage);
        void updateSessionRead(String chatId);
        boolean clearChatMessage(String feedId, String chatId, String sessionId, int chatType);
        void clearChatMessageByFeedId(String chatId);
        void syncSessionStatus(String chatId);
        boolean updateContent(String messageId, String content, String contentId);
        boolean updateAddition(CTNMessage message);
        List<CTNMessage> getMessagesBetween(String chatId, long seqId);
        /**
         * Varargs, so it can be called with no types at all, which hands the implementation an
         * empty int array.
         */
        List<String> getCacheResourcesPath(int... type);
        String getAbstractText(CTNMessage message);
    }
}
