/*
 * Binds a strip of feed avatars from one layout. Each bind asks a new FeedModuleRouter for the
 * feed's card type and passes it with the avatar id to showAvatar, and a null item leaves the row
 * as it was. setData swaps the whole list through replaceList.
 */
package com.syvero.contact.adapter;

import android.content.Context;

import com.syvero.contact.R;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class FeedSelectHeadAdapter extends BaseRecyclerAdapter<TNPFeed> {

    public FeedSelectHeadAdapter(Context context, List<TNPFeed> data) {
       super(context, data);
    }

    public FeedSelectHeadAdapter(Context context) {
        super(context);
    }

    /**
     * Adds nothing to the base count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setData(List<TNPFeed> data){
        super.replaceList(data);
    }
    /**
     * 返回每个(viewtype)item的layoutId
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_select_head;
    }

    /**
     * 根据不同的item的viewtype实现数据的显示
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView mAvatarImage = (ShapeImageView) holder.get(R.id.iv_item_feed_select_head);

        TNPFeed feed = getItem(position);
        if (feed != null) {
            // A router is created on every bind rather than kept in a field.
            FeedModuleRouter router = new FeedModuleRouter();
            String cardType = router.getCardType(feed.getFeedId());
            router.showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mAvatarImage);
        }
    }
}
