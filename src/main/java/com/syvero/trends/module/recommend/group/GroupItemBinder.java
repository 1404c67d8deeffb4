/*
 * Binds one recommended group card in a horizontal row, showing the avatar, the title and a join
 * button whose text, colour and click handling depend on membership. Membership is worked out once
 * in the constructor from the visitor's permission type. It becomes true only when the presenter
 * calls back onJoinSuccess, which asks for a partial rebind so that only the join button is
 * redrawn. One click listener serves both the card, which opens the forum frame, and the join
 * button, which hands the request to GroupItemPresenter. onDestroy cancels the presenter's pending
 * requests.
 */
package com.syvero.trends.module.recommend.group;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.ForumModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.util.BuriedPointUtil;

/**
 * 群聊展示业务item
 */

class GroupItemBinder extends BaseBinder<TrendsHomePageRecommendContentItem> implements GroupItemResponder {
    /**
     * Permission codes returned by the forum router. Any of these three counts as membership, and
     * every other value, such as 0, is treated as not joined.
     */
    public static final int FORUM_MODERATOR = 1;//圈主
    public static final int FORUM_MANAGER = 2;//管理员
    public static final int FORUM_USER = 3;//用户
    /**
     * Partial-update code that redraws only the join button. A partialUpdate of 0 means a full
     * bind of avatar, title and button.
     */
    private static final int PARTIAL_UPDATE_FORUM_JOIN_STATE = 1;

    private static final FeedModuleRouter sFeedModuleRouter = new FeedModuleRouter();
    private static final ForumModuleRouter sForumModuleRouter = new ForumModuleRouter();
    //当前的资料
    private final FeedSupplier mSupplier;
    /**
     * Shared by the card and the join button and told apart by view id. Feed ids are read at click
     * time, so it always uses the current visitor and the currently bound item.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Feed id of the current visitor. It is the frame's owner when opening the forum, and
            // it is used to look up the visitor's own TNPFeed that is sent as the applying card.
            String feedId = mSupplier.currentVisitant();
            final TNPFeed tnpFeed = getItemBean().getFeed();
            String forumId = tnpFeed.getFeedId();
            String forumName = tnpFeed.getTitle();
            Activity activity;
            int id = v.getId();
            Context context = v.getContext();
            if (id == R.id.trends_recommend_forum_layout) {
                BuriedPointUtil.onClickRecommendDetail(forumId, forumName);
                // The forum frame is opened only when an Activity can be resolved from the view's
                // context. Otherwise the click records the tracking event and does nothing more.
                activity = CommonUtils.getActivity(context);
                if (activity != null) {
                    new FrameModuleRouter().openForumFrame(activity, feedId, forumId, null);
                }
            } else if (id == R.id.trends_item_recommend_forum_join) {
                //点击加入
                BuriedPointUtil.onClickRecommendExchange(forumId, forumName);
                // mPresenter is declared below this listener but is only read at click time, by
                // which point the field has been initialised.
                mPresenter.joinForum(context, mSupplier.getFeed(feedId), tnpFeed);
            }
        }
    };

    /**
     * Receives this binder as its responder, so a successful free join comes back through
     * onJoinSuccess.
     */
    private final GroupItemPresenter mPresenter = new GroupItemPresenter(this);

    private boolean mIsForumMember;

    GroupItemBinder(TrendsHomePageRecommendContentItem bean, FeedSupplier supplier) {
        super(bean);
        this.mSupplier = supplier;

        // Membership is computed once per binder. It is not re-read on rebinds, so later changes
        // on the forum side show only after a new binder is created.
        int permissionType = sForumModuleRouter.getPermissionType(supplier.currentVisitant(), getItemBean().getFeedId());
        mIsForumMember = permissionType == FORUM_MODERATOR || permissionType == FORUM_MANAGER || permissionType == FORUM_USER;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partialUpdate) {
        final TNPFeed tnpFeed = getItemBean().getFeed();
        String feedId = tnpFeed.getFeedId();
        holder.itemView.setOnClickListener(mOnClickListener);
        ImageView forumIconImage = holder.getImageView(R.id.trends_item_recommend_forum_icon);
        // Avatar and title are loaded only on a full bind (0), so a join-state partial update (1)
        // does not reload the image.
        if (null != forumIconImage && partialUpdate == 0) {
            sFeedModuleRouter.showAvatar(feedId, tnpFeed.getAvatarId(), forumIconImage);
        }

        TextView forumNameView = holder.getTextView(R.id.trends_item_recommend_forum_title);
        if (null != forumNameView && partialUpdate == 0) {
            CustomizationUtils.customizationFontSizeAndColor(forumNameView, "60_0_text_name_font", 0, "60_0_text_name_color", 0);
            forumNameView.setText(tnpFeed.getTitle());
        }

        TextView joinStateView = holder.getTextView(R.id.trends_item_recommend_forum_join);
        // The join button is redrawn on both a full bind and a PARTIAL_UPDATE_FORUM_JOIN_STATE
        // update.
        if (null != joinStateView && (partialUpdate == 0 || partialUpdate == PARTIAL_UPDATE_FORUM_JOIN_STATE)) {
            joinStateView.setText(mIsForumMember ? R.string.content_binder_recommend_forum_joined : R.string.content_binder_recommend_forum_unjoined);
            @ColorInt int joinViewTextColor = mIsForumMember ? ContextCompat.getColor(joinStateView.getContext(), R.color.c27)
                    : ToonConfigs.getInstance().getColor("63_0_button_text_color", R.color.c1);
            joinStateView.setTextColor(joinViewTextColor);
            // Members get no listener, so tapping "joined" cannot send a second join request.
            joinStateView.setOnClickListener(mIsForumMember ? null : mOnClickListener);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {

        return R.layout.trends_item_recommend_group;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestory();
        }
    }

    @Override
    public void onJoinSuccess() {
        // The flag is set before the rebind is requested, so the partial bind reads the new state
        // and shows the joined text and colour.
        mIsForumMember = true;
        notifyBinderChange(PARTIAL_UPDATE_FORUM_JOIN_STATE);
    }
}
