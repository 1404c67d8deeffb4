/*
 * Turns a mixed list of Strings and RecentConversation objects into three row kinds: plain section
 * titles, the recent-conversation heading and conversation rows. The nested
 * RecentConversationAndTitleItemViewType chooses each row's type from its data and maps that type
 * to a layout. onBind dispatches on the same type to one binder per kind, and each binder checks
 * the data's class before casting and returns quietly on a mismatch. Divider visibility depends on
 * a row's position and on the type of the row after it, so the order of the list shapes how rows
 * look.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.recommend.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * 最近会话列表的adapter，包含标题、最近会话标题和最近会话三种条目
 */
public class ChatRecommendRecentConversationAdapter extends BaseAdapter<Object> {
    /**
     * Used both to resolve a conversation's feed and to load avatars; one instance serves all
     * binds.
     */
    private final ChatRecommendFeedModuleRouter mFeedRouter = new ChatRecommendFeedModuleRouter();
    /**
     * These three codes are shared by getItemViewType, onBind and getLayoutId, so a change here
     * must keep all three in step.
     */
    private static final int ITEM_TYPE_TITLE = 0;
    private static final int ITEM_TYPE_TITLE_RECENT_CONVERSATION = 1;
    private static final int ITEM_TYPE_RECENT_CONVERSATION = 2;

    public ChatRecommendRecentConversationAdapter(Context context, List<Object> mDatas, IMulItemViewType mulItemViewType) {
        super(context, mDatas, mulItemViewType);
    }

    @Override
    public void onBind(ItemHolder holder, Object data, int viewType, int position) {
        // viewType comes from the item view type object for this same row, so the data class
        // normally matches the case; each binder still checks it before casting.
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                showTitleView(holder, data, position);
                break;
            case ITEM_TYPE_TITLE_RECENT_CONVERSATION:
                showRecentConversationTitleView(holder, data, position);
                break;
            case ITEM_TYPE_RECENT_CONVERSATION:
                showRecentConversationView(holder, data, position);
                break;
            default:
                // An unknown type is only logged; nothing is bound, so the row keeps whatever its
                // recycled views held.
                ToonLog.log_d(getClass().getSimpleName(), "illegal item type!");
        }

    }

    private void showRecentConversationTitleView(ItemHolder holder, Object data, int position) {
        if (data == null || !(data instanceof String)) {
            return;
        }
        TextView mTitle = holder.getView(R.id.tv_chat_title);
        mTitle.setText((String) data);
    }

    private void showRecentConversationView(ItemHolder holder, Object data, int position) {
        if (data == null || !(data instanceof RecentConversation)) {
            return;
        }

        RecentConversation conversation = (RecentConversation) data;

        ShapeImageView icon = holder.getView(R.id.iv_item_view_feed_contact_avatar);
        TextView name = holder.getView(R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitle = holder.getView(R.id.tv_item_view_feed_contact_basic_subtitle);
        View shortLine = holder.getView(R.id.v_item_view_feed_contact_divider_short);
        holder.itemView.setBackgroundResource(R.drawable.chat_recommend_tab_contacts_layout);

        // When a feed is found, its id and avatar id replace the conversation's own for the
        // avatar, and it supplies a fallback name and the subtitle. With no feed, the row uses
        // only the conversation's fields and hides the subtitle.
        TNPFeed feed = mFeedRouter.getFeedById(conversation.getChatId());
        if (feed == null) {
            showItemAvatar(conversation.getChatType(), conversation.getChatId(), conversation.getAvatarId(), icon);
            name.setText(conversation.getConversationName());
            subtitle.setVisibility(View.GONE);
        } else {
            showItemAvatar(conversation.getChatType(), feed.getFeedId(), feed.getAvatarId(), icon);
            // A non-empty conversation name wins; e.g. an empty name with feed title "Design"
            // shows "Design".
            if (!TextUtils.isEmpty(conversation.getConversationName())) {
                name.setText(conversation.getConversationName());
            } else {
                name.setText(feed.getTitle());
            }
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(feed.getSubtitle());
        }

        // The short divider is hidden only for the very last list position; e.g. with 10 items,
        // only position 9 hides it.
        if (position == getCount() - 1) {
            shortLine.setVisibility(View.GONE);
        } else {
            shortLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * chatType is unboxed for the == comparison, so a null value throws NullPointerException;
     * values other than 52 and 53 leave the icon untouched.
     */
    private void showItemAvatar(Integer chatType, String feedId, String avatarId, ShapeImageView icon) {
        if (chatType == 52) {//联系人
            mFeedRouter.showAvatar(feedId, null, avatarId, icon);
        } else if (chatType == 53) {//群聊
            mFeedRouter.showAvatarForGroupChat(null, "15", avatarId, icon, null, null, true);
        }
    }

    private void showTitleView(ItemHolder holder, Object data, int position) {
        if (data == null || !(data instanceof String)) {
            return;
        }
        TextView titleName = holder.getView(R.id.tv_item_name);
        View shortDivider = holder.getView(R.id.view_line_short);
        View divider = holder.getView(R.id.view_line);
        holder.itemView.setBackgroundResource(R.drawable.chat_recommend_tab_contacts_layout);
        titleName.setText((String) data);

        // If a row follows (position at most count - 2), the full divider is hidden, and the short
        // one is hidden only when the next row is the recent-conversation heading. E.g. with 5
        // rows, position 3 checks row 4, while position 4 is last and shows only the full divider.
        if (position <= getCount() - 2) {
            if (getItemViewType(position + 1) == ITEM_TYPE_TITLE_RECENT_CONVERSATION) {
                shortDivider.setVisibility(View.GONE);
            } else {
                shortDivider.setVisibility(View.VISIBLE);
            }
            divider.setVisibility(View.GONE);
        } else {
            shortDivider.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Classifies rows with the same type codes that onBind switches on and names the layout for
     * each. It keeps Resources so it can compare titles with a localized string.
     */
    public static class RecentConversationAndTitleItemViewType implements IMulItemViewType<Object> {
        private Resources mResources;

        public RecentConversationAndTitleItemViewType(Context context) {
            mResources = context.getResources();
        }

        @Override
        public int getItemTypeCount() {
            // Matches the three type codes declared in the outer class.
            return 3;
        }

        @Override
        public int getItemViewType(int position, Object data) {
            if (data == null) {
                ToonLog.log_d(getClass().getSimpleName(), "illegal data type coming into this collection!");
                // Null data is logged and falls back to the plain title type; the title binder
                // then returns without binding, because null is not a String.
                return ITEM_TYPE_TITLE;
            }

            if (data instanceof String) {
                String item = (String) data;
                // A String is the recent-conversation heading only when it equals the localized
                // small-title string exactly; every other String becomes a plain title.
                if (item.equals(mResources.getString(R.string.chat_recommend_chat_small_title))) {
                    return ITEM_TYPE_TITLE_RECENT_CONVERSATION;
                } else {
                    return ITEM_TYPE_TITLE;
                }
            } else if (data instanceof RecentConversation) {
                return ITEM_TYPE_RECENT_CONVERSATION;
            } else {
                ToonLog.log_d(getClass().getSimpleName(), "illegal data type coming into this collection!");
            }
            // Objects of any other class reach this point after logging and are typed as plain
            // titles, which their binder then skips.
            return ITEM_TYPE_TITLE;
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case ITEM_TYPE_TITLE:
                    return R.layout.chat_recommend_chat_recommend_item;
                case ITEM_TYPE_TITLE_RECENT_CONVERSATION:
                    return R.layout.chat_recommend_item_recent_conversation;
                case ITEM_TYPE_RECENT_CONVERSATION:
                    return R.layout.item_view_feed_contact;
                default:
                    ToonLog.log_d(getClass().getSimpleName(), "illegal item type coming into this collection!");
            }
            // An unknown type has no layout, so 0 is returned.
            return 0;
        }
    }
}
