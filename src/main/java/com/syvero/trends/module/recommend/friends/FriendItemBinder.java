/*
 * Binds one recommended-friend card in the horizontal recommend row: avatar, title, recommend
 * reason and an exchange button whose look depends on a stored relation type. The relation type is
 * read once from the card router when the binder is built. A click on the item opens the friend's
 * frame, and a click on the button hands the exchange to FriendItemPresenter. The presenter
 * reports back through onExchangeState, which on success sets the type to 2 and asks for a rebind
 * so the button turns gray and unclickable. onDestroy must run to cancel the presenter's pending
 * requests.
 */
package com.syvero.trends.module.recommend.friends;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.util.BuriedPointUtil;

class FriendItemBinder extends BaseBinder<TrendsHomePageRecommendContentItem>
        implements FriendItemResponder {

    private static final CardModuleRouter sCardModuleRouter = new CardModuleRouter();
    private static final FeedModuleRouter sFeedModuleRouter = new FeedModuleRouter();
    /**
     * Tag sent with the change notification after a successful exchange; onBindViewHolder ignores
     * its partial argument, so every bind redraws all fields.
     */
    private static final int PARTIAL_UPDATE_FEED_EXCHANGE = 1;

    private final FeedSupplier mSupplier;
    private final FriendItemPresenter mPresenter;

    /**
     * Relation code from CardModuleRouter.getAspect: 1 shows the blue exchange button, 2 the gray
     * exchanged label, and any other value hides the button. Only onExchangeState changes it after
     * construction.
     */
    private int mRelationType;

    /**
     * Shared by the item view and the exchange button, it branches on the clicked view's id, so
     * the item view only opens the frame when its id is trends_recommend_feed_layout. The visitant
     * and feed are read at click time, not when the listener is set.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            String currentFeedId = mSupplier.currentVisitant();
            TNPFeed tnpFeed = getItemBean().getFeed();
            String feedId = tnpFeed.getFeedId();
            String feedName = tnpFeed.getTitle();
            int viewId = v.getId();
            if (viewId == R.id.trends_recommend_feed_layout) {
                BuriedPointUtil.onClickRecommendDetail(feedId, feedName);
                // The frame router needs an Activity; if the context does not resolve to one, the
                // click is still recorded but nothing opens.
                Activity tempActivity = CommonUtils.getActivity(context);
                if (tempActivity != null) {
                    new FrameModuleRouter().openFrame(tempActivity, currentFeedId, feedId
                            , context.getString(R.string.trends_to_act_backtitle));
                }
            } else if (viewId == R.id.trends_item_recommend_feed_exchange) {
                BuriedPointUtil.onClickRecommendExchange(feedId, feedName);
                mPresenter.exchangeCard(context, currentFeedId, tnpFeed);
            }
        }
    };

    FriendItemBinder(TrendsHomePageRecommendContentItem item
            , FeedSupplier supplier) {
        super(item);
        mSupplier = supplier;
        mPresenter = new FriendItemPresenter(this);
        // Fixed at construction from the current visitant and this card's feed id; it is not read
        // again on later binds.
        mRelationType = sCardModuleRouter.getAspect(supplier.currentVisitant()
                , getItemBean().getFeed().getFeedId());
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        TNPFeed tnpFeed = getItemBean().getFeed();
        String feedId = tnpFeed.getFeedId();
        //item点击监听器
        viewHolder.itemView.setOnClickListener(mOnClickListener);
        //头像
        ImageView headIcon = viewHolder.getImageView(R.id.trends_item_recommend_feed_icon);
        if (headIcon != null) {
            sFeedModuleRouter.showAvatar(feedId, tnpFeed.getAvatarId(), headIcon);
        }
        //title
        TextView feedName = viewHolder.getTextView(R.id.trends_item_recommend_feed_title);
        if (feedName != null) {
            CustomizationUtils.customizationFontSizeAndColor(feedName, "60_0_text_name_font"
                    , 0, "60_0_text_name_color", 0);
            feedName.setText(tnpFeed.getTitle());
        }
        //reason
        TextView recommendReason = viewHolder.getTextView(R.id.trends_item_recommend_feed_reason);
        if (recommendReason != null) {
            CustomizationUtils.customizationFontSizeAndColor(recommendReason, "60_0_text_subtitle_font"
                    , 0, "60_0_text_subtitle_color", 0);
            recommendReason.setText(getItemBean().getReason());
            // When the global recommend flag is set, the reason text is still filled in but
            // hidden.
            recommendReason.setVisibility(TrendsConfig.mFlagRecommend ? View.GONE : View.VISIBLE);
        }
        //exchange button
        TextView exchangeState = viewHolder.getTextView(R.id.trends_item_recommend_feed_exchange);
        if (exchangeState != null) {
            exchangeState.setVisibility(View.VISIBLE);
            switch (mRelationType) {
                case 2: // exchanged
                    exchangeState.setBackgroundResource(R.drawable.contact_btn_label_gray);
                    exchangeState.setText(R.string.content_binder_recommend_feed_exchanged);
                    exchangeState.setTextColor(exchangeState.getResources().getColor(R.color.c27));
                    exchangeState.setClickable(false);
                    break;
                case 1: // not exchanged yet
                    exchangeState.setBackgroundResource(R.drawable.contact_btn_label_blue);
                    exchangeState.setText(R.string.content_binder_recommend_feed_unexchanged);
                    exchangeState.setTextColor(exchangeState.getResources().getColor(R.color.c1));
                    // setOnClickListener also makes the view clickable again, which matters when a
                    // recycled view was last bound in the exchanged state with clicks turned off.
                    exchangeState.setOnClickListener(mOnClickListener);
                    CustomizationUtils.customizationFontSizeAndColor(exchangeState, null, 0, "63_0_button_text_color", 0);
                    break;
                default:
                    // The button is made visible again before the switch, so a view recycled
                    // from a hidden item shows it for known relation types.
                    exchangeState.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_item_recommend_feed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cancels pending card lookups and add-friend requests so their callbacks stop
            // reaching this binder.
            mPresenter.onDestory();
        }
    }

    @Override
    public void onExchangeState(Context context, int state, String msg) {
        switch (state) {
            case STATE_EXCHANGE_SUCCESS:
                ToastUtil.showTextViewPrompt(context, msg);
                mRelationType = 2;
                // mRelationType is set first so the next bind draws the exchanged state.
                notifyBinderChange(PARTIAL_UPDATE_FEED_EXCHANGE);
                break;
            case STATE_EXCHANGE_FAIL:
                ToastUtil.showTextViewPrompt(context, msg);
                break;
            case ERROR_NON_NETWORK:
                ToastUtil.showTextViewPrompt(context, context.getString(R.string.trends_net_error));
                break;
            case ERROR_UNKNOWN:
                break;
            default:
                break;
        }
    }
}
