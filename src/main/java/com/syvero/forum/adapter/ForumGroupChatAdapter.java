/*
 * Binds a list of group-chat entries into RecyclerView rows. The base adapter creates holders from
 * the layout id given by onCreateViewLayoutID. onBindViewHolder then loads the group avatar
 * through the feed router, shows the chat name and hides the divider under the last row.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;

/**
 * 组聊
 */
public class ForumGroupChatAdapter extends BaseRecyclerAdapter<GroupChatListBean> {

    /**
     * Created once in the constructor and reused for every row's avatar load.
     */
    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumGroupChatAdapter(Context context) {
        super(context);
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_chatgroup_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ShapeImageView ivChatGroupAvatar = holder.get(R.id.iv_group_chat_avatar);
        TextView group_name = holder.get(R.id.group_name);
        View lineview = holder.get(R.id.lineview);
        GroupChatListBean bean = getItem(position);
        if (bean != null) {
            // The avatar comes from the bean's image URL; every other argument is a fixed value.
            mFeedModuleRouter.showAvatarForGroupChat("",
                    "15",
                    bean.getImageUrl(),
                    ivChatGroupAvatar,
                    null,
                    "",
                    true);
            // The name is only written when non-empty; otherwise the recycled view's text is left
            // as it was.
            if (!TextUtils.isEmpty(bean.getChatName())) {
                group_name.setText(bean.getChatName());
            }
        }

        // Both branches set visibility because holders are recycled. With 5 items, only position 4
        // hides the divider.
        if (position == getItemCount() - 1) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
    }

}
