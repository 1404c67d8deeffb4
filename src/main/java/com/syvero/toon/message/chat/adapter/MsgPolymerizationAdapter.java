/*
 * Lists chat messages grouped from several sessions, one row per message, showing the session's
 * name and avatar, an abstract of the message with its sender, and its time. Session details come
 * only from mSessionCache, which the owner fills through addSessionCache before or between binds.
 * The reply control opens ChatQuickReplyDialog for that message, and any reply it produces is
 * handed to OnSendListener.
 */
package com.syvero.toon.message.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.utils.dialog.ChatQuickReplyDialog;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgPolymerizationAdapter extends BaseRecyclerAdapter<CTNMessage> {

    /**
     * Keyed by session id. A value is either a group chat or a feed, and showSession chooses the
     * title and avatar by the value's type.
     */
    private Map<String, Object> mSessionCache = new HashMap<>();

    private OnSendListener mOnSendListener;

    public void setOnSendListener(OnSendListener listener) {
        this.mOnSendListener = listener;
    }

    public void addSessionCache(String sessionId, Object session) {
        // Empty ids and null sessions are dropped, so hasCache stays false for them. A repeated id
        // replaces the earlier entry.
        if (!TextUtils.isEmpty(sessionId) && session != null) {
            mSessionCache.put(sessionId, session);
        }
    }

    public boolean hasCache(String sessionId) {
        return mSessionCache != null && mSessionCache.containsKey(sessionId);
    }

    public MsgPolymerizationAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_msg_polymerization_view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView chatIcon = (ShapeImageView) holder.get(R.id.im_chat_icon);
        TextView tvChatName = (TextView) holder.get(R.id.tv_name);
        TextView tvMessage = (TextView) holder.get(R.id.tv_message);
        TextView tvTime = (TextView) holder.get(R.id.tv_time);
        View lineShort = holder.get(R.id.line_short);
        FrameLayout ivReply = (FrameLayout) holder.get(R.id.iv_reply);
        // Hides the divider only on the last row, e.g. with 3 items at position 2.
        lineShort.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        final CTNMessage message = getItem(position);
        showSession(message, tvChatName, chatIcon, tvMessage);
        tvTime.setText(message == null ? "" : DateUtils.getCommonTime(
                String.valueOf(message.getTimestamp() * 1000L)));
        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message != null){
                    ChatQuickReplyDialog dialog = new ChatQuickReplyDialog();
                    dialog.setReplyListener(new ChatQuickReplyDialog.OnReplyListener() {
                        @Override
                        public void onReply(CTNMessage msg) {
                            if(mOnSendListener != null){
                                mOnSendListener.onReplySend(msg);
                            }
                        }
                    });
                    Bundle bundle = new Bundle();
                    // The dialog gets the message through its arguments under "chatMsg". Showing
                    // it casts mContext to Activity, so the adapter must be built with an Activity
                    // context.
                    bundle.putSerializable("chatMsg", message);
                    dialog.setArguments(bundle);
                    dialog.show(((Activity)mContext).getFragmentManager(), "");
                }
            }
        });
    }

    private void showSession(CTNMessage bean, TextView tvChatName, ShapeImageView imageView, TextView tvContent) {
        setItemDescribeAction(bean, tvContent);
        imageView.setFrameStrokeWidth(0);
        Object obj = null;
        if(bean != null){
            // A session missing from the cache leaves the name empty and the avatar loaded with
            // empty identifiers.
            obj = mSessionCache.get(bean.getSessionId());
        }
        String conversationId = "";
        String sessionId = "";
        String cardType = "";
        if (obj instanceof TNPFeedGroupChat) {
            TNPFeedGroupChat groupChat = (TNPFeedGroupChat) obj;
            conversationId = groupChat.getGroupHeadImage();
            sessionId = groupChat.getGroupName();
            // Group chats take their avatar and name from the group and use this fixed card type.
            // Feeds look up their card type by feed id.
            cardType = "15";
        } else if (obj instanceof TNPFeed) {
            TNPFeed feed = (TNPFeed) obj;
            conversationId = feed.getAvatarId();
            sessionId = feed.getTitle();
            cardType = MessageModel.getInstance().getCardType(feed.getFeedId(), "");
        }
        MessageModel.getInstance().showAvatar("", cardType, conversationId, imageView);
        tvChatName.setText(sessionId);
    }

    /**
     * 根据消息的类型进行不同类型的描述赋值
     */
    private void setItemDescribeAction(CTNMessage bean, TextView msgBody) {
        ChatBaseModel model = new ChatBaseModel();
        // No prefix is added when the abstract is empty, even if a sender exists. Otherwise the
        // text is "A:hi" for sender "A" and abstract "hi", or just the abstract when there is no
        // sender.
        String msgStr = model.getAbstractText(bean);
        String senderName = bean.getSenderName();
        if (TextUtils.isEmpty(msgStr)) {
            msgBody.setText("");
        } else {
            if (TextUtils.isEmpty(senderName)) {
                msgBody.setText(msgStr);
            } else {
                msgBody.setText(senderName + ":" + msgStr);
            }
        }
    }


    public interface OnSendListener{
        void onReplySend(CTNMessage bean);
    }

}
