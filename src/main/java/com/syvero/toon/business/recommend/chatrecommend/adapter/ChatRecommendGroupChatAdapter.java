/*
 * Fills a list of group chats in which each row shows the group name and the group's head image,
 * using a layout given to the base adapter's constructor. Each bind draws the avatar through the
 * feed router's group-chat call, sets the name and then the row background.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

public class ChatRecommendGroupChatAdapter extends BaseAdapter<ChatRecommendFeedGroupChat> {
    private ChatRecommendFeedModuleRouter mFeedRouter;

    private ToonDisplayImageConfig mGroupOption;

    public ChatRecommendGroupChatAdapter(Context context, List<ChatRecommendFeedGroupChat> list) {
        // The item layout is fixed here, so every row uses the same layout whatever its view type.
        super(context, list, R.layout.item_feed_card_single);
        mFeedRouter = new ChatRecommendFeedModuleRouter();
        mGroupOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.chat_recommend_default_logo_group).showImageForEmptyUri(R.drawable.chat_recommend_default_logo_group)
                .showImageOnFail(R.drawable.chat_recommend_default_logo_group).imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public void onBind(ItemHolder holder, ChatRecommendFeedGroupChat chatRecommendFeedGroupChat, int viewType, int posiiton) {
        // A null item is skipped completely, so a recycled row keeps whatever it showed before.
        if (chatRecommendFeedGroupChat != null) {
            TextView chatName = (TextView) holder.getView(R.id.tv_item_feed_card_single_search);
            // The name view is made visible on every bind in case the layout or an earlier use hid
            // it.
            chatName.setVisibility(View.VISIBLE);
            ShapeImageView icon = (ShapeImageView) holder.getView(R.id.iv_item_feed_card_single_avatar);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.c20));
            // Draws the head image through the router using a fixed card type argument, null for
            // the ids and the final flag set to true.
            mFeedRouter.showAvatarForGroupChat(null, "15", chatRecommendFeedGroupChat.getGroupHeadImage(), icon, null, null, true);
            chatName.setText(chatRecommendFeedGroupChat.getGroupName());
            // This drawable replaces the colour set above, so it is the background the row ends up
            // with.
            holder.itemView.setBackgroundResource(R.drawable.chat_recommend_tab_contacts_layout);
        }
    }
}
