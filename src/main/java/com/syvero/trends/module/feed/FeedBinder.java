/*
 * Binds a list item's feed into a ContentViewHolder as an avatar, a title and a subtitle, and
 * opens a frame screen when any of those three views is clicked. The partialUpdate argument
 * decides what is redrawn: ALL_UPDATE_ redraws the avatar and both texts, PARTIAL_UPDATE_NAME
 * redraws only the two texts, and any other value only reattaches listeners and reapplies the
 * title styling. Binding and clicks use the same item bean and supplier: the visited id comes from
 * the item's feed, and the visitor id comes from the supplier's current visitant.
 */
package com.syvero.trends.module.feed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;

public final class FeedBinder {

    private final TrendsHomePageListItem mItemBean;

    private final FeedSupplier mSupplier;


    /**
     * 0 redraws the avatar, title and subtitle; 21 redraws only the title and subtitle.
     */
    public static final int ALL_UPDATE_ = 0;
    public static final int PARTIAL_UPDATE_NAME = 21;

    /**
     * Feed模块路由
     */
    private final FeedModuleRouter mFeedModuleRouter = new FeedModuleRouter();
    private final FrameModuleRouter mFrameModuleRouter = new FrameModuleRouter();

    public FeedBinder(TrendsHomePageListItem bean, FeedSupplier supplier) {
        this.mItemBean = bean;
        this.mSupplier = supplier;
    }

    public void bindFeedViews(ContentViewHolder holder, int partialUpdate) {
        TNPFeed feed = mItemBean != null ? mItemBean.getFeed() : null;

        // With no item or no feed, nothing is bound and no listeners are set, so a recycled holder
        // keeps whatever text and listeners it already had.
        if (feed == null) {
            return;
        }

        ShapeImageView feedHeadIcon = (ShapeImageView) holder.findViewById(R.id.trends_feed_head);
        TextView feedTitle = holder.getTextView(R.id.trends_feed_title);
        TextView feedSubTitle = holder.getTextView(R.id.trends_feed_subtitle);

        // 头像
        if (partialUpdate == ALL_UPDATE_) {
            // The card type is looked up from the feed id and decides how the avatar is displayed.
            String cardType = mFeedModuleRouter.getCardType(feed.getFeedId());
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), cardType, feed.getAvatarId(), feedHeadIcon);
        }
        //昵称
        if (partialUpdate == ALL_UPDATE_ || partialUpdate == PARTIAL_UPDATE_NAME) {
            String selfFeedId = feed.getFeedId();
            String otherFeedId = mSupplier != null ? mSupplier.currentVisitant() : null;
            String title = feed.getTitle();
            // A remark name replaces the feed title only when both ids are non-empty; otherwise
            // the feed's own title is shown unchanged.
            if (!TextUtils.isEmpty(selfFeedId) && !TextUtils.isEmpty(otherFeedId)) {
                title = GetRemarkNameUtil.getName(title, otherFeedId, selfFeedId);
            }
            feedTitle.setText(title);
            feedSubTitle.setText(feed.getSubtitle());
        }

        // Listeners are attached on every bind, whatever partialUpdate is, so a reused holder
        // always sends its clicks to this binder.
        feedHeadIcon.setOnClickListener(mOnClickListener);
        feedTitle.setOnClickListener(mOnClickListener);
        feedSubTitle.setOnClickListener(mOnClickListener);

        //换肤
        CustomizationUtils.customizationFontSizeAndColor(feedTitle, "15_0_text_name_font", 16.0F, "15_0_text_name_color", R.color.c12);
    }

    /**
     * Opens the frame with the supplier's visitant as the visitor and the item feed's id as the
     * visited id. It does nothing if the context yields no Activity or if either id is null or
     * empty.
     */
    private void startFrameActivity(Context context) {
        Activity tempActivity = CommonUtils.getActivity(context);

        if (tempActivity != null) {
            String vistiFeedId = mSupplier != null ? mSupplier.currentVisitant() : null;

            String visitedFeedId = null;
            if (mItemBean != null) {
                TNPFeed mTNPFeed = mItemBean.getFeed();
                if (mTNPFeed != null) {
                    visitedFeedId = mTNPFeed.getFeedId();
                }
            }

            if (!TextUtils.isEmpty(vistiFeedId) && !TextUtils.isEmpty(visitedFeedId)) {
                mFrameModuleRouter.openFrame(tempActivity, vistiFeedId, visitedFeedId, context.getString(R.string.trends_to_act_backtitle));
            }
        }
    }

    /**
     * One listener is shared by the avatar, title and subtitle; the id check means a click on any
     * other view it is attached to does nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = null;
            // A null view returns at once, before any context or id is read.
            if (v != null) {
                context = v.getContext();
            } else {
                return;
            }
            if (context != null) {
                int viewId = v.getId();
                if (viewId == R.id.trends_feed_head
                        || viewId == R.id.trends_feed_title
                        || viewId == R.id.trends_feed_subtitle) {
                    startFrameActivity(context);
                }
            }

        }
    };


}
