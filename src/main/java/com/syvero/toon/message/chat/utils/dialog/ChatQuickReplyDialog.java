/*
 * Full-screen dialog for replying to a received chat message without opening the chat. The message
 * comes in as the serializable "chatMsg" argument. obtainSession resolves it to a group chat or
 * feed record, and showMessage uses that record to display the avatar, the title and a
 * "sender:push text" preview. Typed text is sent through MessageSender to the message's talker.
 * After sending, the optional OnReplyListener gets the original message and the dialog dismisses
 * itself. Touches outside the receiver and edit panels also close it.
 */
package com.syvero.toon.message.chat.utils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.customviews.ChatEditText;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

public class ChatQuickReplyDialog extends BaseDialog {
    private FrameLayout mContainer;
    private RelativeLayout mReceiverContainer;
    private RelativeLayout mEditContainer;
    private ShapeImageView mIconView;
    private TextView mTitleView;
    private TextView mContentView;
    private ChatEditText mEditText;
    private TextView mSendView;
    private FrameLayout mCloseView;

    /**
     * The message being replied to, or null when "chatMsg" is absent. In the group case,
     * obtainSession overwrites its myFeedId.
     */
    private CTNMessage mMessage;
    /**
     * Optional listener, may stay null. Set it before the user taps send.
     */
    private OnReplyListener mReplyListener;

    @Override
    protected View onCreateDialogView() {
        View view = View.inflate(getActivity(), R.layout.chat_quick_reply_dialog, null);
        mContainer = (FrameLayout) view.findViewById(R.id.dialog_container);
        mReceiverContainer = (RelativeLayout) view.findViewById(R.id.receiver_container);
        mEditContainer = (RelativeLayout) view.findViewById(R.id.edit_container);
        mIconView = (ShapeImageView) view.findViewById(R.id.iv_receiver_avatar);
        mTitleView = (TextView) view.findViewById(R.id.tv_receiver_name);
        mContentView = (TextView) view.findViewById(R.id.tv_receiver_content);
        mEditText = (ChatEditText) view.findViewById(R.id.et_reply);
        mSendView = (TextView) view.findViewById(R.id.tv_send);
        mCloseView = (FrameLayout) view.findViewById(R.id.iv_close);
        // Send starts disabled; the TextWatcher enables it once non-blank text exists.
        mSendView.setEnabled(false);
        setViewListener();
        // initArguments must run before showMessage, because showMessage and obtainSession read
        // mMessage.
        initArguments();
        showMessage();
        return view;
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Zero padding plus MATCH_PARENT makes the dialog cover the screen. ADJUST_RESIZE
            // shrinks the layout when the keyboard opens, so the edit panel stays visible.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Hides the keyboard when the host window regains focus, so it does not linger after
            // the reply dialog closes.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void setReplyListener(OnReplyListener listener) {
        mReplyListener = listener;
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves mMessage null. The preview is then empty, and send
            // only logs and dismisses.
            mMessage = (CTNMessage) bundle.getSerializable("chatMsg");
        }
    }

    private void setViewListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Trimming keeps whitespace-only input such as "   " from enabling send.
                mSendView.setEnabled(!TextUtils.isEmpty(charSequence.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a message there is no send target, so the dialog logs and closes without
                // sending.
                if(mMessage == null){
                    IMLog.log_e(ChatQuickReplyDialog.class.getSimpleName(), "message is empty, send fail");
                    dismiss();
                    return;
                }

                // Only shows a hint; the send below still goes ahead when offline.
                if(!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())){
                    ToastUtil.showTextViewPrompt(getString(R.string.message_no_net_hint));
                }

                String str = mEditText.getText().toString();
                // The limit applies to the untrimmed text. A 2049-character reply shows the toast
                // and leaves the dialog open with the text intact.
                if (str.length() > 2048) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.string_length_too_long), Toast.LENGTH_LONG).show();
                } else {
                    MessageSender sender = new MessageSender();
                    // myFeedId may have been replaced from the group record by obtainSession
                    // during showMessage.
                    sender.setSendInfo(mMessage.getType(), mMessage.getMyFeedId(), mMessage.getTalker());
                    sender.sendText(str);
                    if (mReplyListener != null) {
                        // The listener receives the message being answered, not the reply text,
                        // and only after sendText has been called.
                        mReplyListener.onReply(mMessage);
                    }
                    dismiss();
                }
            }
        });

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch only when it dismissed the dialog. Other
                // touches pass on.
                return isDismissDialog(motionEvent.getX(), motionEvent.getY());
            }
        });
    }

    // Dismisses the dialog when a touch lands outside both the receiver and edit areas
    private boolean isDismissDialog(float x, float y) {
        if (getShowsDialog()) {
            // The edges are strict comparisons, so a touch exactly on a panel border counts as
            // outside. The touch is outside only if it misses both panels.
            boolean contains = x > mReceiverContainer.getLeft() && x < mReceiverContainer.getRight() && y > mReceiverContainer.getTop() && y < mReceiverContainer.getBottom();
            boolean contains2 = x > mEditContainer.getLeft() && x < mEditContainer.getRight() && y > mEditContainer.getTop() && y < mEditContainer.getBottom();
            if (!contains && !contains2) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    private void showMessage() {
        mIconView.setFrameStrokeWidth(0);

        Object object = obtainSession(mMessage);

        String avatar = "";
        String title = "";
        String cardType = "";
        // A group uses the fixed card type "15", while a feed looks its card type up by feed id.
        // When the session is null, all three values stay empty.
        if (object instanceof TNPFeedGroupChat) {
            TNPFeedGroupChat groupChat = (TNPFeedGroupChat) object;
            avatar = groupChat.getGroupHeadImage();
            title = groupChat.getGroupName();
            cardType = "15";
        } else if (object instanceof TNPFeed) {
            TNPFeed feed = (TNPFeed) object;
            avatar = feed.getAvatarId();
            title = feed.getTitle();
            cardType = MessageModel.getInstance().getCardType(feed.getFeedId(), "");
        }
        // Called even when no session was found, with empty card type and avatar.
        MessageModel.getInstance().showAvatar("", cardType, avatar, mIconView);

        mTitleView.setText(title);

        // The preview needs both the sender name and the push info. For example, sender "A" and
        // push info "hello" give "A:hello"; if either is empty, the line is cleared.
        if (mMessage != null && !TextUtils.isEmpty(mMessage.getSenderName()) && !TextUtils.isEmpty(mMessage.getPushInfo())) {
            String sendName = mMessage.getSenderName();
            String pushInfo = mMessage.getPushInfo();
            StringBuilder builder = new StringBuilder();
            builder.append(sendName).append(":").append(pushInfo);
            mContentView.setText(builder);
        } else {
            mContentView.setText("");
        }
    }

    private Object obtainSession(CTNMessage ctnMessage) {
        Object object = null;
        if (ctnMessage != null) {
            // Type 52 resolves a feed from the two feed ids, and 53 resolves a group chat from the
            // database. Any other type, or a null message, yields null.
            switch (ctnMessage.getType()) {
                case 52:
                    // isMyMsg() > 0 means the message was sent by this user, so from is the user's
                    // own feed and to is the peer. For example, isMyMsg 1 with from X and to Y
                    // gives myFeedId X and feedId Y; otherwise the two are swapped.
                    String myFeedId = ctnMessage.isMyMsg() > 0 ? ctnMessage.getFrom() : ctnMessage.getTo();
                    String feedId = ctnMessage.isMyMsg() > 0 ? ctnMessage.getTo() : ctnMessage.getFrom();

                    object = new BusinessNoticeModel().getFeedForRemark(myFeedId, feedId);
                    break;
                case 53:
                    String groupId = ctnMessage.getTo();
                    // The group id is taken from the recipient field and passed through
                    // MsgUtils.rebuildChatId before the database lookup.
                    TNPFeedGroupChat groupChatInfoFromDB = new ChatGroupMemberModel().getGroupChatInfoFromDB(MsgUtils.rebuildChatId(groupId));
                    object = groupChatInfoFromDB;
                    if(object != null){
                        // Side effect: the message's myFeedId is set from the group record, which
                        // the send path later passes to setSendInfo. If the lookup finds nothing,
                        // myFeedId is left unchanged.
                        ctnMessage.setMyFeedId(groupChatInfoFromDB.getMyFeedId());
                    }
                    break;
                default:
                    break;
            }
        }
        return object;
    }

    /**
     * Notified once per completed send, just before the dialog dismisses.
     */
    public interface OnReplyListener {

        void onReply(CTNMessage message);
    }
}
