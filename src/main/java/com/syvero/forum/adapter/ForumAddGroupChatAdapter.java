/*
 * RecyclerView adapter listing group chats to choose from, built on BaseRecyclerAdapter, which
 * supplies the item list and the holder lookup. Each bind shows the group's avatar and name, plus
 * a check mark for groups marked as chosen.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

/**
 * 添加群聊
 */
public class ForumAddGroupChatAdapter extends BaseRecyclerAdapter<TNPFeedGroupChat> {
    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumAddGroupChatAdapter(Context context, List<TNPFeedGroupChat> datas) {
        super(context, datas);
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_choose_chat_group_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        ShapeImageView ivChatGroupAvatar = (ShapeImageView) holder.get(R.id.iv_chat_group_avatar);
        TextView tvChatGroupName = (TextView) holder.get(R.id.tv_chat_group_name);
        ImageView ivRemark = (ImageView) holder.get(R.id.iv_choice_remark);
        TNPFeedGroupChat tnpFeedGroupChat = getItem(position);
        if (tnpFeedGroupChat != null) {
            // Loads the group avatar through the router with fixed arguments, including "15" and
            // true; only the head image URL varies per item.
            mFeedModuleRouter.showAvatarForGroupChat("", "15",
                    tnpFeedGroupChat.getGroupHeadImage(), ivChatGroupAvatar, null, "", true);
            tvChatGroupName.setText(tnpFeedGroupChat.getGroupName());
            if (ivRemark != null) {
                // The mark shows only when getChecked() equals "2"; any other value, null
                // included, makes it INVISIBLE, which keeps its space in the layout, unlike GONE.
                if (TextUtils.equals(tnpFeedGroupChat.getChecked(), "2")) {
                    ivRemark.setVisibility(View.VISIBLE);
                } else {
                    ivRemark.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
