/*
 * Fills a list of forum groups, where each row shows a group name, a formatted member count, an
 * optional level, a role icon and an avatar. Search highlighting uses the flag and content given
 * to setSearchOption, and setDataList is just another way to call replaceList. Binding hides the
 * divider on the last row and sets the row background before filling the views from the item.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.configs.ChatRecommendConfigs;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SearchResultUtil;

import java.util.List;

public class ChatRecommendForumAdapter extends BaseRecyclerAdapter<ChatRecommendForumBean> {
    protected boolean mSearchHighLight;
    protected String mSearchContent;

    /**
     * Created along with the adapter and used for every bind to find a group's card type and draw
     * its avatar.
     */
    private final ChatRecommendFeedModuleRouter mFeedModuleRouter = new ChatRecommendFeedModuleRouter();

    public ChatRecommendForumAdapter(Context context, List<ChatRecommendForumBean> data) {
        super(context, data);
    }

    public void setSearchOption(boolean searchHighLight, String searchContent) {
        mSearchHighLight = searchHighLight;
        mSearchContent = searchContent;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_forum;
    }

    /**
     * Delegates to the base class's replaceList, so any list handling there applies unchanged.
     */
    public void setDataList(List<ChatRecommendForumBean> data) {
        replaceList(data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatar_image = (ShapeImageView) holder.get(R.id.iv_item_feed_forum_avatar);
        TextView forumNameText = (TextView) holder.get(R.id.tv_item_feed_forum_title);
        TextView memberText = (TextView) holder.get(R.id.tv_item_feed_forum_member);
        CardLevelView levelText = (CardLevelView) holder.get(R.id.v_item_feed_forum_level);
        ImageView dutyImage = (ImageView) holder.get(R.id.iv_item_feed_forum_position);
        View lineview = holder.get(R.id.v_item_feed_forum_divider_short);

        // A null item keeps this plain colour; a non-null item replaces it with the drawable set
        // further down.
        holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.c20));

        // Compared with getItemCount() at bind time, so after items are added the row that used to
        // be last only shows its divider once it is bound again.
        if (position == getItemCount() - 1)
            lineview.setVisibility(View.GONE);
        else
            lineview.setVisibility(View.VISIBLE);
        ChatRecommendForumBean feed = getItem(position);

        if (feed != null) {
            forumNameText.setText(feed.getGroupName());
            // The count is formatted by ChatRecommendUtil.Int2NumberPeople and placed before the
            // fixed suffix in the format string.
            memberText.setText(String.format("%s成员", ChatRecommendUtil.Int2NumberPeople(feed.getGroupMemberCount())));
            // The level view is shown only when the level text is not empty; otherwise it is
            // removed from the layout.
            if (!TextUtils.isEmpty(feed.getLevel())) {
                levelText.setLevelText(feed.getLevel());
                levelText.setVisibility(View.VISIBLE);
            } else {
                levelText.setVisibility(View.GONE);
            }
            // The first permission type gets the moderator icon and the second gets the manager
            // icon; any other value hides the icon.
            if (feed.getPermissionType() == ChatRecommendConfigs.PERMISSION_TYPE[0]) {
                dutyImage.setVisibility(View.VISIBLE);
                dutyImage.setImageResource(R.drawable.chat_recommend_forum_moderator);
            } else if (feed.getPermissionType() == ChatRecommendConfigs.PERMISSION_TYPE[1]) {
                dutyImage.setVisibility(View.VISIBLE);
                dutyImage.setImageResource(R.drawable.chat_recommend_forum_manager);
            } else {
                dutyImage.setVisibility(View.GONE);
            }
            // The card type is found from the group's feed id with no second value, and it then
            // picks how showAvatar draws the group logo.
            String cardType = mFeedModuleRouter.getCardType(feed.getGroupFeedId(), null);
            mFeedModuleRouter.showAvatar(feed.getGroupFeedId(), cardType, feed.getGroupLogo(), avatar_image);
            holder.getConvertView().setBackgroundResource(R.drawable.chat_recommend_tab_contacts_layout);
            // Highlighting marks the search content inside the group name, using pinyin matching,
            // only while the flag is on.
            if (mSearchHighLight) {
                SearchResultUtil.hightLightKeyWordsWithPinyin(forumNameText, feed.getGroupName(), mSearchContent, "", 12);
            }
        }
    }
}
