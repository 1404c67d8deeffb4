/*
 * Binds one group-update item to a list row, showing the feed's avatar, its title and a formatted
 * update count. The avatar goes through a shared router, or falls back to a default drawable when
 * the avatar id is empty. One click listener per binder is attached to the row view on every bind.
 * When the clicked view carries the updates-layout id, it opens the group's forum frame for the
 * supplier's current visitant. Each view lookup is null-checked, so a layout without one of these
 * views just skips that field.
 */
package com.syvero.trends.module.recommend.group;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.content.util.DateUtil;

class UpdateItemBinder extends BaseBinder<GroupUpdateItem> {

    /**
     * Static, so every UpdateItemBinder shares one router instance for loading avatars.
     */
    private static final FeedModuleRouter sFeedModuleRouter = new FeedModuleRouter();

    private final FeedSupplier mSupplier;
    /**
     * Created once per binder, so it always reads this binder's item and supplier; clicks on views
     * with any other id are ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            Context context = v.getContext();

            if (viewId == R.id.trends_item_group_updates_layout) {
                openForum(context);
            }
        }
    };


    UpdateItemBinder(GroupUpdateItem item, FeedSupplier supplier) {
        super(item);
        mSupplier = supplier;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        TNPFeed tnpFeed = getItemBean().getFeed();
        viewHolder.itemView.setOnClickListener(mOnClickListener);

        ImageView forumImg = viewHolder.getImageView(R.id.trends_item_group_updates_headimg);
        if (forumImg != null) {
            String imgUrl = tnpFeed.getAvatarId();
            // An empty or null avatar id shows the default image.
            if (!TextUtils.isEmpty(imgUrl)) {
                sFeedModuleRouter.showAvatar(tnpFeed.getFeedId(), imgUrl, forumImg);
            } else {
                forumImg.setImageResource(R.drawable.default_app_iamge);
            }
        }

        TextView forumType = viewHolder.getTextView(R.id.trends_item_group_updates_type);
        if (forumType != null) {
            forumType.setText(tnpFeed.getTitle());
        }

        TextView forumUpdatesNum = viewHolder.getTextView(R.id.trends_item_group_updates_num);
        if (forumUpdatesNum != null) {
            // The item's number is passed through DateUtil.getNum and then substituted into the
            // format string resource.
            forumUpdatesNum.setText(forumUpdatesNum.getResources()
                    .getString(R.string.content_binder_group_updates_num, DateUtil.getNum(getItemBean().getNumber())));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_item_group_updates;
    }

    private void openForum(Context context) {
        // When no Activity can be resolved from the view's context, the forum frame is not opened.
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            // Passes the supplier's current visitant, this item's feed id and a back-button title
            // to the frame router.
            new FrameModuleRouter().openForumFrame(tempActivity, mSupplier.currentVisitant(), getItemBean().getFeed().getFeedId(),context.getString(R.string.trends_to_act_backtitle));
        }
    }
}
