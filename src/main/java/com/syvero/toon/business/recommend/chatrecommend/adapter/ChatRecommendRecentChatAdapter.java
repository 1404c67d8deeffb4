/*
 * Binds recent conversations into rows of one contact-style layout, one RecentConversation per
 * row. Each bind picks an avatar loader by the conversation's chat type and sets the conversation
 * name. It then asks the feed router for a feed by chat id, and that answer decides whether a
 * subtitle appears. One router instance is created with the adapter and reused by every bind.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.recommend.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

@Deprecated
public class ChatRecommendRecentChatAdapter extends BaseAdapter<RecentConversation> {
    /**
     * Shared by every onBind call for both avatar loading and feed lookup, so no router is created
     * per row.
     */
    private ChatRecommendFeedModuleRouter mFeedRouter = new ChatRecommendFeedModuleRouter();

    private ToonDisplayImageConfig mGroupOption = new ToonDisplayImageConfig.Builder()
                                                                               .showImageOnLoading(R.drawable.chat_recommend_default_logo_group)
                                                                               .showImageForEmptyUri(R.drawable.chat_recommend_default_logo_group)
                                                                               .showImageOnFail(R.drawable.chat_recommend_default_logo_group)
                                                                               .imageScaleType(ToonImageScaleType.EXACTLY)
                                                                               .bitmapConfig(Bitmap.Config.RGB_565)
                                                                               .cacheInMemory(true)
                                                                               .cacheOnDisk(true)
                                                                               .considerExifParams(true)
                                                                               .build();

    public ChatRecommendRecentChatAdapter(Context context, List<RecentConversation> mDatas) {
        // Every row inflates this same layout, so onBind never needs to branch on itemType.
        super(context, mDatas, R.layout.item_view_feed_contact);
    }

    @Override
    public void onBind(ItemHolder holder, RecentConversation data, int itemType, int position) {
        ShapeImageView icon = holder.getView(R.id.iv_item_view_feed_contact_avatar);
        TextView name = holder.getView(R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitle = holder.getView(R.id.tv_item_view_feed_contact_basic_subtitle);

        // Only chat types 52 and 53 load an avatar; any other value leaves the recycled icon
        // showing whatever image it last held.
        if (data.getChatType() == 52) {//个人
            mFeedRouter.showAvatar(data.getChatId(), null, data.getAvatarId(), icon);
        } else if (data.getChatType() == 53) {//群聊
            // The group path does not pass the chat id; the image comes only from the avatar id
            // plus fixed arguments.
            mFeedRouter.showAvatarForGroupChat(null, "15", data.getAvatarId(), icon, null, null, true);
        }

        name.setText(data.getConversationName());

        // A null feed means the router knows no feed for this chat id. The subtitle is then set to
        // GONE so it takes no space. The other branch sets it back to VISIBLE, because a recycled
        // row may arrive hidden.
        TNPFeed feed = mFeedRouter.getFeedById(data.getChatId());
        if (feed == null) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(feed.getSubtitle());
        }
    }
}
