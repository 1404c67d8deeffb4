/*
 * Renders the user's forums through BaseRecyclerAdapter with the item_feed_forum layout. Each row
 * shows an avatar, a title that can carry search highlighting, a member count, a level tag, a role
 * icon, a divider and a background. Title colour and size come from ToonConfigs, with a resource
 * colour and 16 as defaults. setDataList replaces the data through the base class, and
 * setSearchContent only stores the query for the next bind.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SearchResultUtil;

import java.util.List;

/**
 * 我的圈子列表
 */

public class MyForumAdapter extends BaseRecyclerAdapter<MyForumBean> {

    /**
     * Created with the adapter, so avatars can load before any other setup.
     */
    protected ForumFeedModuleRouter mFeedRouter = new ForumFeedModuleRouter();
    /**
     * Query used to highlight forum names; setting it does not redraw the list by itself.
     */
    protected String mSearchContent;

    public MyForumAdapter(Context context, List<MyForumBean> data) {
        super(context, data);
    }

    public void setSearchContent(String searchContent){
        this.mSearchContent = searchContent;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_forum;
    }

    public void setDataList(List<MyForumBean> data){
        replaceList(data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ShapeImageView ivAvatar = holder.get(R.id.iv_item_feed_forum_avatar);
        TextView tvName = holder.get(R.id.tv_item_feed_forum_title);
        // Colour and size are applied on every bind, before the null check on the item, so even
        // rows without an item get them.
        tvName.setTextColor(ToonConfigs.getInstance().getColor(
                "9_0_text_title_color",
                R.color.c12));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        tvName.setTextSize(1,
                ToonConfigs.getInstance().getFloat(
                        "9_0_text_title_font",
                        16.0F));

        TextView tvCount = holder.get(R.id.tv_item_feed_forum_member);
        CardLevelView vLevel = holder.get(R.id.v_item_feed_forum_level);
        ImageView ivRole = holder.get(R.id.iv_item_feed_forum_position);
        View vLine = holder.get(R.id.v_item_feed_forum_divider_short);

        final MyForumBean feed = getItem(position);
        // A null item leaves the row's views holding whatever they showed last.
        if (feed != null) {
            mFeedRouter.showAvatar(feed.getGroupFeedId(),
                    mFeedRouter.getCardType(feed.getGroupFeedId(), null),
                    feed.getGroupLogo(), ivAvatar);
            //处理搜索结果
            if(!SearchResultUtil.hightLightKeyWordsWithPinyin(tvName, feed.getGroupName(), mSearchContent, null, 12)) {
                TextActionUtil.showText(tvName, feed.getGroupName());
            }
            // The count text is the converted member count followed by the forum_member string.
            TextActionUtil.showText(tvCount, StrUtils.convertNumber(mContext, feed.getGroupMemberCount())+mContext.getString(R.string.forum_member));

            // The level tag is shown only when a level is set, and is hidden again on recycled
            // rows.
            if (!TextUtils.isEmpty(feed.getLevel())) {
                vLevel.setLevelText(feed.getLevel());
                vLevel.setVisibility(View.VISIBLE);
            } else {
                vLevel.setVisibility(View.GONE);
            }

            // The permission type is turned into text before the comparison, so a value of 1
            // matches "1". A null turns into "null", matches neither branch and hides the icon.
            if (TextUtils.equals("1",
                    feed.getPermissionType() + "")) {
                // 版主
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(ToonConfigs.getInstance().getDrawable("m208", R.drawable.forum_moderator));
            } else if (TextUtils.equals("2",
                    feed.getPermissionType() + "")) {
                // 管理员
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(ToonConfigs.getInstance().getDrawable("m209", R.drawable.forum_manager));
            } else {
                ivRole.setVisibility(View.GONE);
            }

            if (vLine != null){
                // Only the last row, by getItemCount, drops its divider.
                if (position == getItemCount() -1){
                    vLine.setVisibility(View.GONE);
                }else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
            // The background is set again on each bind, so every row gets the same background.
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        }
    }

}
