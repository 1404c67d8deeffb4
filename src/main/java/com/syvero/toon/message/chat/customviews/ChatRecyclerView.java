/*
 * Displays a chat conversation as a RecyclerView whose CTNMessage list is held by a
 * MessageListHelper built in init around this view and its inner MessageAdapter. For each position
 * the adapter turns the message's content type and sender into a view type whose sign marks the
 * side: positive for the user's own message, negative for others. It then builds a holder, trying
 * a custom panel from ChatUtils first, then a built-in item view, then a text item. Binding passes
 * either the message or, for custom content types, a map of its id and content, together with the
 * selection state and a time label whose visibility depends on the previous message. Holders
 * capture mChatActionListener when created, so the item listener should be set before rows appear.
 */
package com.syvero.toon.message.chat.customviews;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.interfaces.ChatRecyclerScrollListener;
import com.syvero.toon.message.chat.itemholder.itemPanel.BaseChatRecyclerHolder;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageBaseItemView;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageCardItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageDiverItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageFileItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageFileVideoItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageGifItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageInviteItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageLoadingItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageLocationItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageNoticeItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessagePicItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageRecommendItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageRichTextItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageShareItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageTextItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageVideoItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageVoiceItem;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.MessageListHelper;
import com.syvero.toon.message.interfaces.ICustomImpl;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRecyclerView extends RecyclerView {
    private MessageListHelper mMessageListHelper;
    private ChatRecyclerScrollListener mScrollListener;
    private ChatActionListener mChatActionListener;
    /**
     * Selection mode flag, read on every bind; changing it does not by itself redraw rows already
     * on screen.
     */
    private boolean mIsChooseStatus = false;
    private NotifyItemMenuListener mNotifyItemMenuListener;

    public ChatRecyclerView(Context context) {
        this(context, null);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setItemListener(ChatActionListener itemListener) {
        this.mChatActionListener = itemListener;
    }

    public void setIsChooseStatus(boolean chooseStatus) {
        this.mIsChooseStatus = chooseStatus;
    }

    public MessageListHelper getMessageListHelper() {
        return mMessageListHelper;
    }

    private void init(Context context) {
        MessageAdapter myListAdapter = new MessageAdapter();
        LinearLayoutManager manager = new MessageLayoutManager(context);
        setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter this view's own size, so it can
        // skip a full relayout on item changes.
        setHasFixedSize(true);
        setAdapter(myListAdapter);
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // The helper receives both this view and the adapter and owns the message list that the
        // adapter reads through getList and getCount.
        mMessageListHelper = new MessageListHelper(this, myListAdapter);
    }

    /**
     * 滑动加载监听
     *
     * @param scrollListener
     */
    public void setScrollListener(ChatRecyclerScrollListener scrollListener) {
        // A null listener is ignored. Each non-null call adds another scroll listener to the
        // RecyclerView, while the field keeps only the latest, which is the one setHasData
        // reaches.
        if (scrollListener != null) {
            this.mScrollListener = scrollListener;
            addOnScrollListener(scrollListener);
        }
    }

    /**
     * 设置是否需要加载更多数据
     */
    public void setHasData(boolean isHasData) {
        // With no scroll listener set this does nothing. True re-arms loading through
        // resetLoadStatus, and false ends it through closeLoading.
        if (mScrollListener != null) {
            if (isHasData) {
                mScrollListener.resetLoadStatus();
            } else {
                mScrollListener.closeLoading();
            }
        }
    }

    /**
     * A message with timestamp 0 never shows a time label, and the first row always does. A row
     * right after a timestamp-0 message always does, and any other row follows the message's own
     * isShowTime flag. For example, rows [X with timestamp 0, A] give A a label whatever its flag
     * says.
     */
    private boolean isShowTime(int curPosition) {
        List<CTNMessage> beans = mMessageListHelper.getList();
        boolean isShow = true;
        CTNMessage entity = beans.get(curPosition);
        if (entity.getTimestamp() == 0) {
            isShow = false;
        } else if (curPosition == 0) {
            isShow = true;
        } else {
            if (curPosition > 0) {
                CTNMessage entityPre = beans.get(curPosition - 1);
                if (entityPre.getTimestamp() == 0) {
                    return isShow;
                }
            }

            isShow = beans.get(curPosition) != null && beans.get(curPosition).isShowTime();
        }
        return isShow;
    }

    /**
     * 获取item类型
     *
     * @param bean
     * @return
     */
    private int getChatItemType(CTNMessage bean) {
        // A null message yields 0. Other results pair a content type with a sender sign, e.g. a
        // text message (type 1) gives 1 from the user and -1 from someone else; getChatHolder
        // decodes these same values.
        int itemType = 0;
        if (bean != null) {
            int msgType = bean.getContentType();
            switch (msgType) {
                // Loading, divider, notice (6), invite (7) and type 13 rows get one code each with
                // no split by sender.
                case -30001://loading
                    itemType = -30001;
                    break;
                case -30000://分割条
                    itemType = -30000;
                    break;
                case 1://文本
                    if (bean.isMyMsg() == 1) {
                        itemType = 1;
                    } else {
                        itemType = -1;
                    }
                    break;
                case 2://语音
                    if (bean.isMyMsg() == 1) {
                        itemType = 2;
                    } else {
                        itemType = -2;
                    }
                    break;
                case 3://图片
                    if (bean.isMyMsg() == 1) {
                        itemType = 3;
                    } else {
                        itemType = -3;
                    }
                    break;
                case 4://名片
                    if (bean.isMyMsg() == 1) {
                        itemType = 4;
                    } else {
                        itemType = -4;
                    }
                    break;
                case 5://位置
                    if (bean.isMyMsg() == 1) {
                        itemType = 5;
                    } else {
                        itemType = -5;
                    }
                    break;
                case 6://通知
                    itemType = 6;
                    break;
                case 7://邀请
                // Content type 2000 shares the invite row type 7.
                case 2000:
                    itemType = 7;
                    break;
                // Types 8, 11 and 13 have no case in getChatHolder's built-in switch, so unless
                // ChatUtils supplies a custom panel they end up as the text fallback.
                case 8:
                    if (bean.isMyMsg() == 1) {
                        itemType = 8;
                    } else {
                        itemType = -8;
                    }
                    break;
                case 10://视频
                    if (bean.isMyMsg() == 1) {
                        itemType = 10;
                    } else {
                        itemType = -10;
                    }
                    break;
                case 11:
                    if (bean.isMyMsg() == 1) {
                        itemType = 11;
                    } else {
                        itemType = -11;
                    }
                    break;
                case 12://GIF
                    if (bean.isMyMsg() == 1) {
                        itemType = 12;
                    } else {
                        itemType = -12;
                    }
                    break;
                case 13:
                    itemType = 13;
                    break;
                case 14://文件
                    // A type 14 message is expected to carry a CommonBody.FileBody; a null body
                    // gives a plain file row.
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                    if (fileBody != null) {
                        // itemType is reused as a marker here: 1 means a video file and 0 means
                        // not. The branch below turns that into ±10001 for a video file or ±14 for
                        // a plain file, so a received file with format video/mp4 gives -10001.
                        if (isFileVideo(fileBody.getFormat())) {
                            //标记为视频文件
                            itemType = 1;
                        }
                    }
                    if (bean.isMyMsg() == 1) {
                        if (itemType != 0) {
                            itemType = 10001;
                        } else {
                            itemType = 14;
                        }
                    } else {
                        if (itemType != 0) {
                            itemType = -10001;
                        } else {
                            itemType = -14;
                        }
                    }

                    break;
                case 15://分享
                    if (bean.isMyMsg() == 1) {
                        itemType = 15;
                    } else {
                        itemType = -15;
                    }
                    break;
                case 16:
                // Content types 16 and 17 share the rich text row ±17.
                case 17://RichText
                    if (bean.isMyMsg() == 1) {
                        itemType = 17;
                    } else {
                        itemType = -17;
                    }
                    break;
                case 21://推荐
                    if (bean.isMyMsg() == 1) {
                        itemType = 21;
                    } else {
                        itemType = -21;
                    }
                    break;
                default:
                    // Other content types are looked up in ChatUtils' custom configuration. A
                    // result of 0 means no custom type, so the message is shown as text (±1).
                    // Otherwise the configured type is used with the sender sign, e.g. a
                    // configured 500 from someone else gives -500.
                    int configType = ChatUtils.getInstance().getCustomContentType(msgType);
                    if (configType == 0) {//默认消息
                        if (bean.isMyMsg() == 1) {
                            itemType = 1;
                        } else {
                            itemType = -1;
                        }
                    } else {//自定义消息
                        if (bean.isMyMsg() == 1) {
                            itemType = configType;
                        } else {
                            itemType = -configType;
                        }
                    }
                    break;
            }
        }
        return itemType;
    }

    /**
     * 判断是否为小视频发送
     *
     * @return
     */
    private boolean isFileVideo(String mimeType) {
        // Only these three exact MIME strings count as video. The comparison is case-sensitive,
        // and a null format matches none of them.
        return TextUtils.equals(mimeType, "video/mp4")
                || TextUtils.equals(mimeType, "video/quicktime")
                || TextUtils.equals(mimeType, "video/3gpp");
    }

    /**
     * Builds a holder in three stages. First it asks ChatUtils for a custom panel for this exact
     * type, logging any exception and treating it as no panel. Then it tries the built-in item
     * views, created with 1 or -1 for the user's own or someone else's side. Last, it falls back
     * to a text item.
     */
    private BaseChatRecyclerHolder getChatHolder(ViewGroup parent, int itemType, Activity activity) {
        ICustomImpl panel = null;
        try {
            panel = ChatUtils.getInstance().getCustomViewClass(activity, itemType);
        } catch (Exception e) {
            IMLog.log_i("ChatRecyclerView", "getCustomViewClass is failed" + e);
        }

        if (panel == null) {
            switch (itemType) {
                case -30001://loading
                    // The loading and divider items are created without the action listener.
                    panel = new MessageLoadingItem(activity, null, 0);
                    break;
                case -30000://分割条
                    panel = new MessageDiverItem(activity, null, 0);
                    break;
                case 6://通知
                    panel = new MessageNoticeItem(activity, mChatActionListener, 0);
                    break;
                case 7://邀请
                    panel = new MessageInviteItem(activity, mChatActionListener, 0);
                    break;
                case 1://文本
                    panel = new MessageTextItem(activity, mChatActionListener, 1);
                    break;
                case -1://文本
                    panel = new MessageTextItem(activity, mChatActionListener, -1);
                    break;
                case 3://图片
                    panel = new MessagePicItem(activity, mChatActionListener, 1);
                    break;
                case -3://图片
                    panel = new MessagePicItem(activity, mChatActionListener, -1);
                    break;
                case 2://语音
                    panel = new MessageVoiceItem(activity, mChatActionListener, 1);
                    break;
                case -2://语音
                    panel = new MessageVoiceItem(activity, mChatActionListener, -1);
                    break;
                case 4://名片
                    panel = new MessageCardItem(activity, mChatActionListener, 1);
                    break;
                case -4://名片
                    panel = new MessageCardItem(activity, mChatActionListener, -1);
                    break;
                case 10://视频
                    panel = new MessageVideoItem(activity, mChatActionListener, 1);
                    break;
                case -10://视频
                    panel = new MessageVideoItem(activity, mChatActionListener, -1);
                    break;
                case 5://位置
                    panel = new MessageLocationItem(activity, mChatActionListener, 1);
                    break;
                case -5://位置
                    panel = new MessageLocationItem(activity, mChatActionListener, -1);
                    break;
                case 14://文件
                    panel = new MessageFileItem(activity, mChatActionListener, 1);
                    break;
                case -14://文件
                    panel = new MessageFileItem(activity, mChatActionListener, -1);
                    break;
                case 10001://视频文件
                    panel = new MessageFileVideoItem(activity, mChatActionListener, 1);
                    break;
                case -10001://视频文件
                    panel = new MessageFileVideoItem(activity, mChatActionListener, -1);
                    break;
                case 12://GIF
                    panel = new MessageGifItem(activity, mChatActionListener, 1);
                    break;
                case -12://GIF
                    panel = new MessageGifItem(activity, mChatActionListener, -1);
                    break;
                case 17://RichText
                    panel = new MessageRichTextItem(activity, mChatActionListener, 1);
                    break;
                case -17://RichText
                    panel = new MessageRichTextItem(activity, mChatActionListener, -1);
                    break;
                case 15://分享
                    panel = new MessageShareItem(activity, mChatActionListener, 1);
                    break;
                case -15://分享
                    panel = new MessageShareItem(activity, mChatActionListener, -1);
                    break;
                case 21://推荐
                    panel = new MessageRecommendItem(activity, mChatActionListener, 1);
                    break;
                case -21://推荐
                    panel = new MessageRecommendItem(activity, mChatActionListener, -1);
                    break;
            }
        }

        if (panel == null) {
            // The fallback keeps the side given by the sign, so 0 and every positive type become
            // an own-side text row. For example, 8 becomes MessageTextItem with 1, and -8 becomes
            // one with -1.
            if (itemType >= 0) {
                //创自定义消息Holder异常时
                panel = new MessageTextItem(activity, mChatActionListener, 1);
            } else {
                panel = new MessageTextItem(activity, mChatActionListener, -1);
            }
        }
        // The panel is wrapped in a MessageBaseItemView and also handed to the holder, which takes
        // its recyclable flag from the panel, so a panel can opt out of recycling.
        MessageBaseItemView view = new MessageBaseItemView(activity, parent, panel);
        BaseChatRecyclerHolder holder = new BaseChatRecyclerHolder(view, panel);
        holder.setIsRecyclable(panel.isRecyclable());
        return holder;
    }

    /**
     * 绑定Holder数据
     *
     * @param holder
     * @param bean
     */
    private void bindData(BaseChatRecyclerHolder holder, CTNMessage bean) {
        // A missing holder or message leaves the row unbound.
        if (holder == null || bean == null) {
            return;
        }

        // This uses the same ChatUtils lookup as getChatItemType, so a message with a configured
        // custom type gets a map with keys msgId and content instead of the CTNMessage itself.
        int customContentType = ChatUtils.getInstance().getCustomContentType(bean.getContentType());
        if (customContentType != 0) {//自定义消息
            Map<String, String> data = new HashMap<>();
            data.put("msgId", bean.getMsgId());
            data.put("content", bean.getContent());
            holder.bindData(data);
        } else {
            holder.bindData(bean);
        }
    }

    public class MessageAdapter extends RecyclerView.Adapter<BaseChatRecyclerHolder> {

        @Override
        public BaseChatRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            // The view's context is cast to Activity, so this view must be created with an
            // Activity context or the cast fails when the first row is built.
            return getChatHolder(viewGroup, itemType, (Activity) getContext());
        }

        @Override
        public void onBindViewHolder(BaseChatRecyclerHolder holder, int position) {
            if (holder != null) {
                List<CTNMessage> beans = mMessageListHelper.getList();
                // A missing or empty list leaves the holder untouched.
                if (beans == null || beans.size() == 0) {
                    return;
                }
                // Selection state is applied first, then the data, then the time label.
                holder.showMessageChoose(mIsChooseStatus);
                bindData(holder, beans.get(position));
                // The stored timestamp is treated as seconds: multiplying by 1000 gives
                // milliseconds, passed as a string, so 1500 becomes "1500000".
                final String time = DateUtils.getChatTime(String.valueOf(beans.get(position).getTimestamp() * 1000));
                //显示消息对应的时间
                holder.showMessageTime(isShowTime(position), time);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseChatRecyclerHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Attach and detach are forwarded to the holder after the adapter's default handling.
            holder.onViewAttach();
        }

        @Override
        public void onViewDetachedFromWindow(BaseChatRecyclerHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.onViewDetach();
        }

        @Override
        public int getItemCount() {
            // The count comes from the helper rather than from the size of getList.
            return mMessageListHelper.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            List<CTNMessage> beans = mMessageListHelper.getList();
            // An empty list reports view type 0, which getChatHolder turns into an own-side text
            // row.
            if (beans != null && beans.size() > 0) {
                return getChatItemType(beans.get(position));
            } else {
                return 0;
            }
        }
    }
}
