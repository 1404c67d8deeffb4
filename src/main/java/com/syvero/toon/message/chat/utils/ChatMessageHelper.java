/*
 * Connects a chat screen's message list to its presenters in both directions. Row actions reported
 * by the list view arrive here through the listener interface and are forwarded to the chat
 * presenter or, for report selection, to the report presenter. Mostly there are no checks beyond a
 * null presenter, though some actions first show a dialog. Most list changes (send, receive,
 * update, delete, insert, scroll) are wrapped in Handler messages and applied later, one at a
 * time, by a single switch. The initial, located, pulled-down and unread batches are added
 * straight away. mLastShowTime is shared across these paths and decides which messages carry a
 * visible time label.
 */
package com.syvero.toon.message.chat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.message.chat.contract.ChatBaseContract;
import com.syvero.toon.message.chat.contract.ChatReportContract;
import com.syvero.toon.message.chat.customviews.ChatRecyclerView;
import com.syvero.toon.message.chat.customviews.UnreadMsgCountPromptView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.ChatConfig;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public class ChatMessageHelper implements ChatActionListener {

    /**
     * Owned by the recycler view passed to the constructor; every list read and write in this
     * class goes through it.
     */
    private MessageListHelper mMessageListHelper;
    private Activity mContext;
    private ChatBaseContract.Presenter mPresenter;
    private ChatReportContract.Presenter mReportPresenter;
    private Handler handler;

    /**
     * Timestamp of the last message that was given a visible time label. It starts at 0, so the
     * first single message with a timestamp of 300 or more shows its time. Only handlerMsgTime and
     * the initial and located loads move it forward.
     */
    private long mLastShowTime;

    private ChatRecyclerView mMessageListView;
    private UnreadMsgCountPromptView mOfflineCountView;

    /**
     * The what codes of the internal handler; each one selects one case in handleMessage. They
     * live in the private range 10000 to 10015.
     */
    private static final int SCROLL_TO_BOTTOM = 10000;//滚动到底部
    private static final int REMOVE_MSG = 10001;// 删除消息
    private static final int UPDATE_MSG = 10002;// 更新消息
    private static final int UPDATE_LIST_VIEW = 10003;// 更新消息列表
    private static final int CHANGE_SEND_STATUS = 10004;// 更改消息发送状态
    private static final int RECEIVE_CHAT_MESSAGE = 10005;// 接收聊天消息
    private static final int RECEIVE_CHAT_MESSAGES = 10006;// 接收聊天消息（多条）
    private static final int SEND_CHAT_MESSAGE = 10007;// 发送聊天消息
    private static final int SEND_CHAT_MESSAGES = 10008;// 发送聊天消息（多条）
    private static final int DELETE_VOICE_EMPTY = 10009;// 删除空语音消息

    private static final int SET_OFF_LINE_COUNT = 10010;// 设置离线条数
    private static final int SCROLL_POSITION = 10011;// 滚动到某个点
    private static final int UPDATE_MESSAGES = 10012;// 更新消息列表（通过msgIds）
    private static final int INSERT_MESSAGES = 10013;// 插入消息列表
    private static final int MESSAGE_INPUT = 10014;// 滚动到底部
    private static final int REMOVE_MESSAGES = 10015;// 删除消息列表

    /**
     * Registering this object as the item listener routes every row callback of the list view into
     * the ChatActionListener methods below. The list helper is taken from the same view, so the
     * view must already be set up when this runs.
     */
    public ChatMessageHelper(Activity context, ChatBaseContract.Presenter presenter, ChatRecyclerView cRecyclerView) {
        mContext = context;
        mPresenter = presenter;
        mMessageListView = cRecyclerView;
        mMessageListHelper = mMessageListView.getMessageListHelper();
        mMessageListView.setItemListener(this);
        initHandler();
    }

    public void setReportPresenter(ChatReportContract.Presenter reportPresenter) {
        mReportPresenter = reportPresenter;
    }

    public void setChatMessageView(UnreadMsgCountPromptView unReadView) {
        mOfflineCountView = unReadView;
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread that builds this helper. Every
        // posted operation therefore runs there, strictly in posting order, after the posting code
        // has returned.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case SCROLL_TO_BOTTOM:
                        // Index count - 1 is the last row. When the list is empty this becomes -1,
                        // which is passed to setSelection unchanged.
                        mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                        break;
                    case REMOVE_MSG:
                        String msgId = (String) msg.obj;
                        mMessageListHelper.deleteMessage(msgId);
                        break;
                    case UPDATE_MSG:
                        CTNMessage bean = (CTNMessage) msg.obj;
                        mMessageListHelper.updateCertainMsg(bean);
                        break;
                    case UPDATE_LIST_VIEW:// 更新数据
                        mMessageListHelper.notifyAdapter();
                        break;
                    case CHANGE_SEND_STATUS:// 更新发送状态
                        String messageId = (String) msg.obj;
                        // A null id is dropped, so a status change for an unknown message is a
                        // no-op here.
                        if (messageId != null) {
                            int status = msg.arg1;
                            mMessageListHelper.updateMsg(messageId, status);
                        }
                        break;
                    case RECEIVE_CHAT_MESSAGE:
                        CTNMessage chatBean = (CTNMessage) msg.obj;
                        // A message whose id is already listed is treated as an update. It is
                        // re-posted as UPDATE_MSG, so the change lands one handler turn later, and
                        // it is not added a second time.
                        if (mMessageListHelper.getMessageByMsgId(chatBean.getMsgId()) != null) {
                            updateChatMessage(chatBean);
                        } else {
                            handlerMsgTime(chatBean);
                            int currSelectedPos = mMessageListHelper.getCount() - 1;
                            boolean isShowCount = false;
                            // currSelectedPos is the last index before the add. The count prompt
                            // replaces auto-scrolling only when the list already held at least two
                            // rows, has a visible range, and its last visible row is not the last
                            // row. For example, with 20 rows and the last visible row at 12, the
                            // presenter shows a new-message count; with the last visible row at
                            // 19, the list jumps to the new row 20.
                            if (currSelectedPos > 0 && mMessageListHelper.getFirstVisiblePosition() > -1 && mMessageListHelper.getLastVisiblePosition() != currSelectedPos) {
                                isShowCount = true;
                            }
                            mMessageListHelper.addMessage(chatBean);
                            if (isShowCount) {
                                if (mPresenter != null) {
                                    mPresenter.showNewMessageCount();
                                }
                            } else {
                                mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                            }
                        }
                        break;
                    case RECEIVE_CHAT_MESSAGES:
                        List<CTNMessage> chatBeans = (List<CTNMessage>) msg.obj;
                        // Batch receipt adds no time labels and always scrolls to the bottom,
                        // whatever the current scroll position is.
                        mMessageListHelper.addMessages(chatBeans);
                        mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                        break;
                    case SEND_CHAT_MESSAGE:
                        CTNMessage sendChatBean = (CTNMessage) msg.obj;
                        handlerMsgTime(sendChatBean);
                        mMessageListHelper.addMessage(sendChatBean);
                        mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                        break;
                    case SEND_CHAT_MESSAGES:
                        List<CTNMessage> sendChatBeans = (List<CTNMessage>) msg.obj;
                        // Each sent message goes through handlerMsgTime in order, so every stamped
                        // message moves mLastShowTime forward for the ones after it.
                        for (CTNMessage send : sendChatBeans) {
                            handlerMsgTime(send);
                        }
                        mMessageListHelper.addMessages(sendChatBeans);
                        mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                        break;
                    case DELETE_VOICE_EMPTY:// 删除空语音消息
                        mMessageListHelper.deleteEmptyVoice();
                        break;
                    case SET_OFF_LINE_COUNT:// 设置离线条数
                        int count = (int) msg.obj;
                        // Only counts from 16 to 99 show the prompt; any other count leaves the
                        // view as it was. The view is used without a null check, so
                        // setChatMessageView must have been called before such a count arrives.
                        if (count > 15 && count <= 99) {
                            mOfflineCountView.setVisibility(View.VISIBLE);
                            mOfflineCountView.setMsgCount(count);
                        }
                        break;
                    case SCROLL_POSITION:// 滚动到指定位置
                        int position = (int) msg.obj;
                        // Negative positions are clamped to the first row.
                        if (position <= 0) {
                            position = 0;
                        }
                        mMessageListHelper.scrollSelection(position);
                        break;
                    case UPDATE_MESSAGES:// 批量更新消息状态
                        List<String> msgIds = (List<String>) msg.obj;
                        int operateStatus = msg.arg1;
                        mMessageListHelper.updateOperateMsgs(msgIds, operateStatus);
                        break;
                    case INSERT_MESSAGES:// 插入消息到指定位置
                        List<CTNMessage> insertMessages = (List<CTNMessage>) msg.obj;
                        // The inserted batch gets time labels relative to its own first message,
                        // and the return value is ignored. This insertion therefore leaves
                        // mLastShowTime unchanged, and the list then scrolls to the bottom rather
                        // than to the insertion index.
                        handlerMsgsTime(insertMessages);
                        int index = msg.arg1;
                        mMessageListHelper.add(index, insertMessages);
                        mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                        break;
                    case MESSAGE_INPUT:
                        mMessageListHelper.setSelection(mMessageListHelper.getCount() - 1);
                        break;
                    case REMOVE_MESSAGES:
                        List<CTNMessage> removeBeans = (List<CTNMessage>) msg.obj;
                        mMessageListHelper.remove(removeBeans);
                        break;
                }
            }
        };
    }

    @Override
    public void onGoToFriendDetail(String friendFeedId) {
        if (mPresenter != null) {
            mPresenter.onGoFrame(friendFeedId);
        }
    }

    @Override
    public void onClickToBigImgListener(View view, CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onGoBigImg(view, chatBean);
        }
    }

    @Override
    public void onGoToCardDetail(CTNMessage chatBean) {
        // The body is cast to a card body without a type check. A card with no body, or an empty
        // feed id, produces no navigation.
        ToonBizBody.CardBody recommendBody = (ToonBizBody.CardBody) chatBean.getMsgBody();
        String feedId = recommendBody == null ? "" : recommendBody.getFeedId();
        if (!TextUtils.isEmpty(feedId)) {
            if (mPresenter != null) {
                mPresenter.onGoFrame(feedId);
            }
        }
    }

    @Override
    public void onGoToLocation(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onGoLocation(chatBean);
        }
    }

    @Override
    public void onShowUrl(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onGoUrl(chatBean);
        }
    }

    @Override
    public void onPlayVoiceListener(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onPlayVoice(chatBean);
        }
    }

    @Override
    public void onShowGif(CTNMessage chatBean) {

    }

    @Override
    public void onGoToonProtocal(String uri) {
        if (mPresenter != null) {
            mPresenter.onGoToonProtocal(uri);
        }
    }

    @Override
    public void onReSendMessageListener(final CTNMessage chatBean) {
        if (mPresenter != null) {
            // For content type 3 (image), an original image larger than ChatConfig.IMG_SEND_LIMIT
            // gets only an error dialog and is never resent. Every other case goes to the resend
            // confirmation. Nothing happens at all while mPresenter is null.
            if (chatBean.getContentType() == 3) {// 图片
                CommonBody.ImageBody imageBody = (CommonBody.ImageBody) chatBean.getMsgBody();
                if (imageBody != null && imageBody.isOriginal() && imageBody.getSize() > ChatConfig.IMG_SEND_LIMIT) {
                    showErrorDialog("原图过大");
                } else {
                    showReSendDialog(chatBean);
                }
            } else {
                showReSendDialog(chatBean);
            }
        }
    }

    @Override
    public void onShowErrorListener(String errorMsg) {
        showErrorDialog(errorMsg);
    }

    @Override
    public void onChatCopy(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onCopyChatMessage(chatBean);
        }
    }

    @Override
    public void onChatDel(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onDeleteMessage(chatBean);
        }
    }

    @Override
    public void onChatRevoke(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onRevokeMessage(chatBean);
        }
    }

    @Override
    public void onCancelSendFile(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onCancelSendFile(chatBean);
        }
    }

    @Override
    public void onCancelDownloadFile(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onCancelDownloadFile(chatBean);
        }
    }

    @Override
    public void onRelayMessage(CTNMessage bean) {
        if (mPresenter != null) {
            mPresenter.onRelayMessage(bean);
        }
    }

    @Override
    public void onCollectMessage(CTNMessage bean) {
        if (mPresenter != null) {
            mPresenter.onCollectMessage(bean);
        }
    }

    @Override
    public void onVideoDisplay(CTNMessage chatBean, View coverView, boolean isNoSound) {
        if (mPresenter != null) {
            mPresenter.onGoVideoPlay(chatBean, coverView, isNoSound);
        }
    }

    @Override
    public void onFileDisplay(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onGoFileShow(chatBean);
        }
    }

    @Override
    public void onChooseReport(CheckBox cbChecked, CTNMessage reportBean, boolean isChoose) {
        if (mReportPresenter != null) {
            mReportPresenter.chooseChatMessage(cbChecked, reportBean, isChoose);
        }
    }

    @Override
    public void onMessageLongClick(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onMessageLongClick(chatBean);
        }
    }

    @Override
    public void onMessageManyClick(CTNMessage chatBean) {
        if (mPresenter != null) {
            mPresenter.onMessageManyClick(chatBean);
        }
    }

    @Override
    public void onMessageHeadLongClick(String fromFeedId) {
        if (mPresenter != null) {
            mPresenter.onMessageHeadLongClick(fromFeedId);
        }
    }

    @Override
    public void handRelationAction(CTNMessage bean, boolean isAgree) {
        if (bean != null && mPresenter != null) {
            // The body is cast to NoticeBody, so this path expects notice-type messages.
            mPresenter.handRelationAction((NoticeBody) bean.getMsgBody(), isAgree);
        }
    }

    private void showErrorDialog(String errorMsg) {
        MessageModel.getInstance().showDialogWithNoTitle(mContext, errorMsg, "", "确定",
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // A callback result of 1 scrolls the list to the bottom; any other result
                        // does nothing.
                        if (result == 1) {
                            handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
                        }
                    }
                });
    }

    private void showReSendDialog(final CTNMessage bean) {
        // 移动网络下重发此类消息前先提示流量
        if (bean.getContentType() == 14 && NetWorkUtils.isMOBILE(mContext)) {
            MessageModel.getInstance().showDialogWithTitle(mContext, mContext.getString(R.string.chat_flow_tips),
                    mContext.getString(R.string.chat_no_wifi_tips),
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.chat_continue), new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // Only result 1 resends. The scroll is posted even when mPresenter is
                            // null, and so is the scroll in the plain resend dialog below.
                            if (result == 1) {
                                if (mPresenter != null) {
                                    mPresenter.onReSendChatMessage(bean);
                                }
                                handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
                            }
                        }
                    });
        } else {
            MessageModel.getInstance().showDialogWithNoTitle(mContext, mContext.getString(R.string.chat_re_send_dialog),
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.chat_re_send), new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if (result == 1) {
                                if (mPresenter != null) {
                                    mPresenter.onReSendChatMessage(bean);
                                }
                                handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
                            }
                        }
                    });
        }
    }

    public void deleteEmptyVoice() {
        handler.sendEmptyMessage(DELETE_VOICE_EMPTY);
    }

    public void sendChatMessage(CTNMessage chatMessageBean) {
        Message msg = Message.obtain();
        msg.what = SEND_CHAT_MESSAGE;
        msg.obj = chatMessageBean;
        handler.sendMessage(msg);
    }

    /**
     * A null or empty batch is dropped here, before a handler message is created.
     */
    public void sendChatMessages(List<CTNMessage> chatMessageBeans) {
        if (chatMessageBeans == null || chatMessageBeans.size() == 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = SEND_CHAT_MESSAGES;
        msg.obj = chatMessageBeans;
        handler.sendMessage(msg);
    }

    /**
     * index travels in arg1 and is used as the insertion position in the list helper.
     */
    public void addChatMessages(int index, List<CTNMessage> chatMessageBeans) {
        Message msg = Message.obtain();
        msg.what = INSERT_MESSAGES;
        msg.obj = chatMessageBeans;
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    public void updateChatMessageStatus(String msgId, int status) {
        Message msg = Message.obtain();
        msg.what = CHANGE_SEND_STATUS;
        msg.obj = msgId;
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    public void deleteMessage(String msgId) {
        Message msg = Message.obtain();
        msg.what = REMOVE_MSG;
        msg.obj = msgId;
        handler.sendMessage(msg);
    }

    /**
     * Applied later on the handler thread. The message object is passed by reference, so changes
     * made to it before the handler runs are what the list shows.
     */
    public void updateChatMessage(CTNMessage chatMessageBean) {
        Message msg = Message.obtain();
        msg.what = UPDATE_MSG;
        msg.obj = chatMessageBean;
        handler.sendMessage(msg);
    }

    public void receiveChatMessage(CTNMessage chatMessageBean) {
        Message msg = Message.obtain();
        msg.what = RECEIVE_CHAT_MESSAGE;
        msg.obj = chatMessageBean;
        handler.sendMessage(msg);
    }

    /**
     * Runs immediately rather than through the handler, and switches both presenters out of list
     * mode.
     */
    public void clearChatMessages() {
        mMessageListHelper.clear();
        if (mPresenter != null) {
            mPresenter.changeListMode(false);
        }
        if (mReportPresenter != null) {
            mReportPresenter.changeListMode(false);
        }
    }

    public void removeMessages(List<CTNMessage> beans) {
        Message msg = Message.obtain();
        msg.what = REMOVE_MESSAGES;
        msg.obj = beans;
        handler.sendMessage(msg);
    }

    public void addPreMsgId(String msgId, int type, int status) {
        mMessageListHelper.addPreMsgId(msgId, type, status);
    }

    public void cancelPlayVoice() {
        mMessageListHelper.cancelVoicePlay();
    }

    /**
     * When both presenters are set, the report presenter's changeListMode result overwrites the
     * chat presenter's. With 15 or more messages, true is requested, and the returned flag decides
     * whether a header row is added.
     */
    public void initMessages(List<CTNMessage> beans) {
        if (beans != null && beans.size() != 0) {
            boolean isHasData = false;
            if (mPresenter != null) {
                isHasData = mPresenter.changeListMode(beans.size() >= 15 ? true : false);
            }
            if (mReportPresenter != null) {
                isHasData = mReportPresenter.changeListMode(beans.size() >= 15 ? true : false);
            }
            // Labels are computed before the header is inserted, so the header never takes part in
            // the 300-unit spacing. A batch whose labels leave showTime at 0 or below keeps the
            // old mLastShowTime.
            long showTime = handlerMsgsTime(beans);
            if (showTime > 0) {
                mLastShowTime = showTime;
            }
            if (isHasData) {
                // A header row with content type -30001 is added at index 0 of the caller's list,
                // copying the first message's seqId and type. The passed list grows by one, so it
                // must be mutable.
                CTNMessage chatMessageBean = new CTNMessage();
                chatMessageBean.setContentType(-30001);
                chatMessageBean.setSeqId(beans.get(0).getSeqId());
                chatMessageBean.setType(beans.get(0).getType());
                beans.add(0, chatMessageBean);
            }
            // The rows are added synchronously, while the scroll is posted so that it runs after
            // the current call stack has finished.
            mMessageListHelper.addMessages(beans);
            handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
        } else {
            if (mPresenter != null) {
                mPresenter.changeListMode(false);
            }
            if (mReportPresenter != null) {
                mReportPresenter.changeListMode(false);
            }
        }
    }

    public void initLocationMessages(List<CTNMessage> beans, long seqId) {
        if (beans != null && beans.size() != 0) {
            boolean isHasData = false;
            if (mPresenter != null) {
                isHasData = mPresenter.changeListMode(beans.size() >= 15 ? true : false);
            }
            if (mReportPresenter != null) {
                isHasData = mReportPresenter.changeListMode(beans.size() >= 15 ? true : false);
            }
            long showTime = handlerMsgsTime(beans);
            if (showTime > 0) {
                mLastShowTime = showTime;
            }
            if (isHasData) {
                CTNMessage chatMessageBean = new CTNMessage();
                chatMessageBean.setContentType(-30001);
                chatMessageBean.setSeqId(beans.get(0).getSeqId());
                chatMessageBean.setType(beans.get(0).getType());
                beans.add(0, chatMessageBean);
            }
            mMessageListHelper.addMessages(beans);
            int position = 0;
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                // The header row copies the first message's seqId, so a target equal to the first
                // message is matched at index 0, the header itself. With 1 of 15 rows matching
                // seqId 500 at index 4, the list scrolls to row 4 with offset 0.
                if (beans.get(i).getSeqId() == seqId) {
                    position = i;
                    break;
                }
            }
            // A zero position means the target was not found, or was the first message or the
            // header. The scroll then lands on row 1 when a header exists, and on row 0 when none
            // does.
            if (position == 0) {
                position = isHasData ? 1 : 0;// 跳过顶部的加载更多项
                mMessageListHelper.scrollSelection(position, 0);
            } else {
                mMessageListHelper.scrollSelection(position, 0);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.changeListMode(false);
            }
            if (mReportPresenter != null) {
                mReportPresenter.changeListMode(false);
            }
        }
    }

    /**
     * Older messages are placed above the current top. The spacing labels are computed within the
     * batch only, and mLastShowTime is not touched.
     */
    public void pullDownMessages(List<CTNMessage> beans, int lastListViewHeight) {
        if (beans != null && beans.size() != 0) {
            boolean isHasData = false;
            if (mPresenter != null) {
                isHasData = mPresenter.changeListMode(beans.size() >= 15 ? true : false);
            }
            if (mReportPresenter != null) {
                isHasData = mReportPresenter.changeListMode(beans.size() >= 15 ? true : false);
            }
            handlerMsgsTime(beans);
            if (isHasData) {
                CTNMessage chatMessageBean = new CTNMessage();
                chatMessageBean.setContentType(-30001);
                chatMessageBean.setSeqId(beans.get(0).getSeqId());
                chatMessageBean.setType(beans.get(0).getType());
                beans.add(0, chatMessageBean);
            }
            mMessageListHelper.addMsgAboveTop(beans);
            // Equal counts mean the list was empty before this batch, so the list goes to the
            // bottom. Otherwise index beans.size() is the old first row. For example, with 10
            // existing rows and 15 loaded plus a header, 16 rows are added, and row 16 is placed
            // at lastListViewHeight to keep the view steady.
            if (mMessageListHelper.getCount() == beans.size()) {
                handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
            } else {
                mMessageListHelper.scrollSelection(beans.size(), lastListViewHeight);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.changeListMode(false);
            }
            if (mReportPresenter != null) {
                mReportPresenter.changeListMode(false);
            }
            mMessageListHelper.deleteLoadingMsg();//删除正在加载
        }
    }

    /**
     * List mode is always requested as true here, whatever the batch size is. The returned flag
     * again comes from the report presenter when both exist.
     */
    public void scrollUnReadMessages(List<CTNMessage> beans) {
        if (beans != null && beans.size() != 0) {
            boolean isHasData = false;
            if (mPresenter != null) {
                isHasData = mPresenter.changeListMode(true);
            }
            if (mReportPresenter != null) {
                isHasData = mReportPresenter.changeListMode(true);
            }
            handlerMsgsTime(beans);
            // A divider row with content type -30000 goes first. When a header is also needed, it
            // is inserted before the divider, giving header, divider, then messages, with both
            // copying the first message's seqId and type.
            CTNMessage diverBean = new CTNMessage();
            diverBean.setContentType(-30000);
            diverBean.setSeqId(beans.get(0).getSeqId());
            diverBean.setType(beans.get(0).getType());
            beans.add(0, diverBean);
            if (isHasData) {
                CTNMessage chatMessageBean = new CTNMessage();
                chatMessageBean.setContentType(-30001);
                chatMessageBean.setSeqId(beans.get(0).getSeqId());
                chatMessageBean.setType(beans.get(0).getType());
                beans.add(0, chatMessageBean);
            }
            mMessageListHelper.addMsgAboveTop(beans);
            Message msg1 = Message.obtain();
            msg1.what = SCROLL_POSITION;
            msg1.obj = 0;
            // The scroll to row 0 is delayed by 500 ms, so it runs after the batch has been laid
            // out.
            handler.sendMessageDelayed(msg1, 500);
        } else {
            if (mPresenter != null) {
                mPresenter.changeListMode(false);
            }
            if (mReportPresenter != null) {
                mReportPresenter.changeListMode(false);
            }
            mMessageListHelper.deleteLoadingMsg(); //删除正在加载
        }
    }

    public void scrollNewMessages(int count) {
        // Points at the first of the newest count rows. For example, 40 rows and 5 new rows give
        // position 35. A result of 0 or less falls back to scrolling to the bottom.
        int position = mMessageListHelper.getCount() - count;
        if (position > 0) {
            Message msg1 = Message.obtain();
            msg1.what = SCROLL_POSITION;
            msg1.obj = position;
            handler.sendMessage(msg1);
        } else {
            handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
        }
    }

    public void scrollMessagesBottom() {
        handler.sendEmptyMessage(SCROLL_TO_BOTTOM);
    }

    /**
     * The lookup and the status change run immediately on the listed object. Only the redraw is
     * posted through UPDATE_MSG. An empty id or an unknown message changes nothing.
     */
    public void updateOperateMessage(String msgId, int operateStatus) {
        if (!TextUtils.isEmpty(msgId)) {
            CTNMessage bean = mMessageListHelper.getMessageByMsgId(msgId);
            if (bean != null) {
                bean.setStatus(operateStatus);
                updateChatMessage(bean);
            }
        }
    }

    /**
     * A null or empty id list is ignored; the status travels in arg1.
     */
    public void updateOperateMessages(List<String> msgIds, int operateStatus) {
        if (msgIds != null && msgIds.size() > 0) {
            Message msg = Message.obtain();
            msg.what = UPDATE_MESSAGES;
            msg.obj = msgIds;
            msg.arg1 = operateStatus;
            handler.sendMessage(msg);
        }
    }

    public void updateListView() {
        handler.sendEmptyMessage(UPDATE_LIST_VIEW);
    }

    public void listViewToBottom() {
        // MESSAGE_INPUT scrolls to the bottom just as SCROLL_TO_BOTTOM does, but only after a 300
        // ms delay.
        handler.sendEmptyMessageDelayed(MESSAGE_INPUT, 300);
    }

    public void setOfflineCount(int count) {
        Message message = Message.obtain();
        message.what = SET_OFF_LINE_COUNT;
        message.obj = count;
        handler.sendMessage(message);
    }

    /**
     * Returns -1 when the list has no first item, otherwise that item's seqId, which may be a
     * header or divider row copying a message's seqId.
     */
    public long getFirstSeqId() {
        return mMessageListHelper.getFirstData() == null ? -1 : mMessageListHelper.getFirstData().getSeqId();
    }

    public CTNMessage getFirstMessage() {
        return mMessageListHelper.getFirstData();
    }

    public CTNMessage getNextVoiceBean(String msgId) {
        return TextUtils.isEmpty(msgId) ? null : mMessageListHelper.getNextVoiceBean(msgId);
    }

    /**
     * Returns the number of rows, and 0 for an empty list.
     */
    public int getCurrentLastPosition() {
        int last = mMessageListHelper.getCount();
        return last == 0 ? 0 : last;
    }

    public CTNMessage getChatMessageByPosition(int position) {
        return mMessageListHelper.getDataByPosition(position);
    }

    public int getFirstVisiblePosition() {
        return mMessageListHelper.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return mMessageListHelper.getLastVisiblePosition();
    }

    public int getCount() {
        return mMessageListHelper.getCount();
    }

    /**
     * A label is shown when the timestamp is at least 300 past mLastShowTime, and showing it moves
     * mLastShowTime forward. For example, with mLastShowTime at 1000, a timestamp of 1300 gives
     * 300/300 = 1, so the label is shown and the anchor becomes 1300. A timestamp of 1299 gives 0,
     * so it is hidden. Negative gaps truncate to 0 or below and hide the label too.
     */
    private void handlerMsgTime(CTNMessage bean) {
        if (bean != null) {
            if ((bean.getTimestamp() - mLastShowTime) / 300L >= 1) {
                mLastShowTime = bean.getTimestamp();
                bean.setShowTime(true);
            } else {
                bean.setShowTime(false);
            }
        }
    }

    /**
     * The first message anchors the batch. It is labeled when its timestamp is positive; otherwise
     * its gap to itself is 0, so it is unlabeled. Each later message is labeled when it is 300 or
     * more past the last labeled one. For example, 1000, 1200, 1350 and 1700 label 1000, 1350 and
     * 1700 and return 1700. A null or empty list returns 0.
     */
    private long handlerMsgsTime(List<CTNMessage> beans) {
        long showTime = 0;
        if (beans != null && beans.size() != 0) {
            showTime = beans.get(0).getTimestamp();
            for (int i = 0; i < beans.size(); i++) {
                CTNMessage bean = beans.get(i);
                if (i == 0 && bean.getTimestamp() > 0) {
                    bean.setShowTime(true);
                } else {
                    if ((bean.getTimestamp() - showTime) / 300L >= 1) {
                        showTime = bean.getTimestamp();
                        bean.setShowTime(true);
                    } else {
                        bean.setShowTime(false);
                    }
                }
            }
            return showTime;
        }
        return showTime;
    }
}
