/*
 * Binds FriendTwoJumpInfo items into item_view_feed_contact rows, each with an avatar, a title, a
 * subtitle and an exchange button. The constructor computes the avatar size, paddings and text
 * sizes once, and every bind applies them through viewFontConvertForItem and then restyles the
 * button. A click on the button marks the item read, sends a tracking event and opens the card
 * relation page through CardModuleRouter with the item's two card ids. setDataList swaps the whole
 * list, and the last row hides its short divider.
 */
package com.syvero.relationship.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.contract.IFriendTwoJumpModel;
import com.syvero.relationship.model.FriendTwoJumpModel;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMayKnowNewAdapter
        extends BaseRecyclerAdapter<FriendTwoJumpInfo> {
    protected static final int OFFSET = 1;
    /**
     * HEIGHT and WIDTH are dp sizes for the exchange button. They are turned into pixels with
     * ScreenUtil.dp2px on every bind.
     */
    protected static final int HEIGHT = 22;
    protected static final int WIDTH = 48;
    private FeedModuleRouter mFeedModuleRouter;
    /**
     * The click handler casts this context to Activity, so the adapter must be built with an
     * Activity context or the click throws ClassCastException.
     */
    private Context mContext;
    private CardModuleRouter cardModuleRouter;

    private int mLeftPadding;
    private int mRightPadding;

    private int mAvatarSize;
    private float mTitleSize;
    private float mSubtitleSize;

    public FriendMayKnowNewAdapter(Context context, List<FriendTwoJumpInfo> feedList) {
        super(context, feedList);
        this.mContext = context;
        mFeedModuleRouter = new FeedModuleRouter();
        cardModuleRouter = new CardModuleRouter();

        // Sizes are resolved here once rather than on each bind. The left padding and the avatar
        // size pass through FontConvertUtil with the "DX2" key, while the right padding is the raw
        // pixel offset.
        mLeftPadding = FontConvertUtil.getRealIntValue("DX2",
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_11));
        mRightPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_20);

        mAvatarSize = FontConvertUtil.getRealIntValue("DX2",
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_50));

        // The text sizes stay as pixel floats from getDimension. viewFontConvertForItem applies
        // them with COMPLEX_UNIT_PX so they are not scaled a second time.
        mTitleSize = FontConvertUtil.getRealFloatValue("DX1",
                context.getResources().getDimension(R.dimen.dimen_16));
        mSubtitleSize = FontConvertUtil.getRealFloatValue("DX1",
                context.getResources().getDimension(R.dimen.dimen_13));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {

        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        ShapeImageView mShapeImage = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_avatar);

        LinearLayout textContainer = (LinearLayout) holder.get(R.id.rl_item_view_feed_contact_info_basic);
        TextView name = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_name);
        LinearLayout viewRight = (LinearLayout) holder.get(R.id.ll_item_view_feed_contact_right);
        ImageView view_exchange = (ImageView) holder.get(R.id.iv_item_view_feed_contact_exchange);
        TextView subtitle = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        TextView newImage = (TextView) holder.get(R.id.tv_item_view_feed_contact_add);
        View dividerShort = holder.get(R.id.v_item_view_feed_contact_divider_short);

        /**
         * 设置加好友控件的大小，包括长宽、间距等等
         */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newImage.getLayoutParams();
        params.height = ScreenUtil.dp2px(HEIGHT);
        params.width = ScreenUtil.dp2px(WIDTH);
        newImage.setLayoutParams(params);
        newImage.setGravity(Gravity.CENTER);
        newImage.setPadding(0, 0, 0, 0);
        // Background, label and colour are set in code on every bind, so the button looks the same
        // whatever the layout file holds.
        newImage.setBackground(mContext.getResources().getDrawable(R.drawable.shape_relationship_bg_blue));
        newImage.setText(mContext.getResources().getString(R.string.exchange));
        newImage.setTextColor(mContext.getResources().getColor(R.color.c1));

        viewFontConvertForItem(mShapeImage, textContainer, name, subtitle);

        // Every visibility is reset on each bind, so nothing carries over from an item bound
        // earlier to the same holder. The exchange icon is INVISIBLE rather than GONE, so it keeps
        // its space in the row.
        mShapeImage.setVisibility(View.VISIBLE);
        newImage.setVisibility(View.VISIBLE);
        viewRight.setVisibility(View.VISIBLE);
        view_exchange.setVisibility(View.INVISIBLE);

        FriendTwoJumpInfo info = getItem(position);
        // Only a non-null item fills in the avatar and the texts.
        if (info != null) {
            // 头像和名字
            mFeedModuleRouter.showAvatar(info.getFeedId(), null, info.getAvatarId(), mShapeImage);
            name.setText(info.getTitle());
            subtitle.setText(info.getSubtitle());
        }

        newImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is looked up again by position when the click happens, not captured at
                // bind time.
                FriendTwoJumpInfo feed = getItem(position);
                if (feed != null) {
                    // setAllRead is sent with the friend card id and the card id, then the local
                    // flag is set. A second click on the same item therefore skips the model call.
                    if (!feed.isRead()) {
                        // 标记为已读
                        IFriendTwoJumpModel mFriendTwoJumpModel = new FriendTwoJumpModel();
                        mFriendTwoJumpModel.setAllRead(feed.getTwoJumpFriendCardId(), feed.getCardId());
                        feed.setRead(true);
                    }

                    // A JSONException is only logged, and the event is still tracked with whatever
                    // fields were added.
                    JSONObject jsonObject = new JSONObject();
                    try{
                        jsonObject.put("friend_feed_id", feed.getTwoJumpFriendCardId());
                        jsonObject.put("friend_nick_name", feed.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsDataUtils.track("ANewMayKnowECard", jsonObject);

                    // The card type string is looked up by feed id and parsed into the integer
                    // that RelationOfCardBean takes. The values "4" and "" are passed as they
                    // stand.
                    String cardType = mFeedModuleRouter.getCardType(feed.getFeedId());

                    RelationOfCardBean bean = new RelationOfCardBean(feed.getCardId(), feed.getTwoJumpFriendCardId(), Integer.valueOf(cardType), "4", "");
                    cardModuleRouter.openRelationOfCardNeedSetResult((Activity) mContext, bean);
                }
            }
        });

        // With 5 items, position 4 gets GONE and positions 0 to 3 get VISIBLE.
        if (position == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole list through the base class's replaceList.
     */
    public void setDataList(List<FriendTwoJumpInfo> itemList) {
        super.replaceList(itemList);
    }

    /**
     * The avatar's layout params are cast to RelativeLayout.LayoutParams, so the avatar must sit
     * in a RelativeLayout in the item layout. Width and height get the same value, which keeps the
     * avatar square.
     */
    private void viewFontConvertForItem(ShapeImageView avatarView, LinearLayout titileContainer,
                                        TextView titleView, TextView subTitleView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        params.width = params.height = mAvatarSize;
        avatarView.setLayoutParams(params);

        titileContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubtitleSize);
    }
}
