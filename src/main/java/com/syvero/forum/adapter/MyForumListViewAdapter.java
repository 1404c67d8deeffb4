/*
 * Binds each MyForumBean row of the list into a recycled item_feed_forum view, filling the avatar,
 * name, member count, level badge, role icon and divider. Items come from getItem of
 * ArrayListBaseAdapter. The router built in the constructor is reused for every row, both to look
 * up the card type and to load the avatar. The title colour and size are read from ToonConfigs on
 * each bind, falling back to R.color.c12 and 16 dip, so recycled rows get the current values too.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

public class MyForumListViewAdapter extends ArrayListBaseAdapter<MyForumBean> {
    /**
     * One router per adapter, shared by every getView call; the constructor creates it before any
     * row can be bound.
     */
    private ForumFeedModuleRouter mFeedRouter;

    public MyForumListViewAdapter(Context context) {
        super(context);
        mFeedRouter = new ForumFeedModuleRouter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when no recycled one is passed in, so every field below must
            // be set on each call or the old row's state stays visible. With a null parent, the
            // root element's layout params from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feed_forum, null);
        }
        ShapeImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_item_feed_forum_avatar);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_item_feed_forum_title);
        tvName.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_title_color",R.color.c12));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat("9_0_text_title_font",16));
        TextView tvCount = ViewHolder.get(convertView, R.id.tv_item_feed_forum_member);
        CardLevelView vLevel = ViewHolder.get(convertView, R.id.v_item_feed_forum_level);
        ImageView ivRole = ViewHolder.get(convertView, R.id.iv_item_feed_forum_position);
        View vLine = ViewHolder.get(convertView, R.id.v_item_feed_forum_divider_short);

        MyForumBean feed = getItem(position);
        // A null item skips all binding, and the view is returned with whatever it showed before.
        if (feed != null) {
            // The card type is looked up from the group feed id, with null as the second argument,
            // and then passed to showAvatar together with the logo.
            mFeedRouter.showAvatar(feed.getGroupFeedId(), mFeedRouter.getCardType(feed.getGroupFeedId(), null), feed.getGroupLogo(), ivAvatar);
            TextActionUtil.showText(tvName, feed.getGroupName());
            TextActionUtil.showText(tvCount, StrUtils.convertNumber(mContext,feed.getGroupMemberCount()) + mContext.getString(R.string.forum_member));

            // The badge shows only for a non-empty level; both null and "" hide it with GONE, so
            // it takes no space.
            if (!TextUtils.isEmpty(feed.getLevel())) {
                vLevel.setLevelText(feed.getLevel());
                vLevel.setVisibility(View.VISIBLE);
            } else {
                vLevel.setVisibility(View.GONE);
            }

            // Permission type 1 shows the moderator drawable (config key m208) and 2 shows the
            // manager drawable (m209). Any other value hides the icon.
            if (feed.getPermissionType() == Integer.parseInt("1")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(ToonConfigs.getInstance().getDrawable("m208",R.drawable.forum_moderator));
            } else if (feed.getPermissionType() == Integer.parseInt("2")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(ToonConfigs.getInstance().getDrawable("m209",R.drawable.forum_manager));
            } else {
                ivRole.setVisibility(View.GONE);
            }
            // The divider is optional in the layout, so the null check allows layouts without it.
            // With 5 items, getCount() - 1 is 4, so only position 4 hides the line.
            if (null != vLine) {
                if (position == getCount() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
            // The background is set on every bind, so a recycled view cannot keep a different one.
            convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
        }
        return convertView;
    }
}
