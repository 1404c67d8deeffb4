/*
 * Binds MyForum entities into adapter_selectforum rows of a BaseRecyclerAdapter.
 * onCreateViewLayoutID supplies the layout, and onBindViewHolder fills the name, the avatar and
 * the bottom divider. The router made in the constructor is shared by all binds.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.R;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class SelectForumAdapter extends BaseRecyclerAdapter<MyForum> {
    private ForumFeedModuleRouter mFeedModuleRouter;

    public SelectForumAdapter(Context context, List<MyForum> data) {
        super(context, data);
        this.mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_selectforum;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A null holder gets no binding at all.
        if (holder != null) {
            ShapeImageView avatar_image = (ShapeImageView) holder.get(R.id.avatar_image);
            TextView nametext = (TextView) holder.get(R.id.nametext);
            View bottomline = holder.get(R.id.bottomline);
            MyForum feed = getItem(position);
            // The divider hides only on the last position of getList(). With 3 items, position 2
            // hides it and positions 0 and 1 show it. This happens even when the item itself is
            // null.
            if (position == getList().size() - 1) {
                bottomline.setVisibility(View.GONE);
            } else {
                bottomline.setVisibility(View.VISIBLE);
            }
            // A null item leaves the name and avatar untouched, but the divider and background are
            // still set.
            if (feed != null) {
                TextActionUtil.showText(nametext, feed.getGroupName());
                // Loaded for every row, so a forum without a logo gets the default picture rather
                // than a recycled holder's earlier image.
                String cardType = mFeedModuleRouter.getCardType(feed.getFeedId(), null);
                mFeedModuleRouter.showAvatar(feed.getFeedId(), cardType, feed.getGroupLogo(), avatar_image);

            }
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);

        }
    }
}
