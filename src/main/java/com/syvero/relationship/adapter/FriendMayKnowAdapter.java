/*
 * Shows "may know" entries in item_may_know_list rows. Each row has an avatar, a title, a "new"
 * badge for unread entries, the common-friend count, up to three overlapping common-friend avatars
 * and an add area. The head and avatar layout params are built once in the constructor and shared
 * by all rows. Clicking the add area marks an unread entry as read, both locally and through
 * FriendTwoJumpModel, then sends a tracking event. Finally it passes the card ids, an enter-type
 * code taken from the friend card id, and whether this click did the first read to
 * AddButtonCallBack.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.contract.IFriendTwoJumpModel;
import com.syvero.relationship.model.FriendTwoJumpModel;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMayKnowAdapter extends BaseRecyclerAdapter<FriendTwoJumpInfo> {

    private static final int HEAD_VIEW_SIZE = 50;
    private static final int HEAD_VIEW_MARGIN = 10;
    private static final int TEXT_VIEW_SIZE = 16;

    /**
     * These instances are assigned to the head and avatar views of every row.
     */
    private RelativeLayout.LayoutParams shapeLayout;
    private RelativeLayout.LayoutParams headLayout;
    private FeedModuleRouter feedModuleRouter;

    private static final int OFFSET_SIZE = 3;
    private static final int OFFSET = 1;
    private static final int MARGINS_DEF = 0;
    private static final int MAGIN = -5;
    private Context context;
    /**
     * The click handler calls this without a null check, so it must be supplied.
     */
    private AddButtonCallBack callListener;

    public FriendMayKnowAdapter(Context context, List<FriendTwoJumpInfo> itemList, final AddButtonCallBack addButtonCall) {
        super(context, itemList);
        this.context = context;
        this.callListener = addButtonCall;
        feedModuleRouter = new FeedModuleRouter();
        // The head width is dp2px of 50 scaled under "DX2". Its margins are 10dp on the left and
        // 10 scaled under "DX1" on the right, with zero top and bottom.
        float dpWight = FontConvertUtil.getRealIntValue("DX2", HEAD_VIEW_SIZE);
        headLayout = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(dpWight),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headLayout.setMargins(ScreenUtil.dp2px(HEAD_VIEW_MARGIN), MARGINS_DEF,
                ScreenUtil.dp2px(FontConvertUtil.getRealIntValue("DX1", HEAD_VIEW_MARGIN)), MARGINS_DEF);
        headLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        shapeLayout = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(dpWight), ScreenUtil.dp2px(dpWight));
        shapeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public void setDataList(List<FriendTwoJumpInfo> itemList) {
        super.replaceList(itemList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_may_know_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        RelativeLayout mHead = holder.get(R.id.rl_item_feed_may_know_head);
        ShapeImageView mShapeImage = holder.get(R.id.iv_item_feed_may_know_avatar);
        TextView name = holder.get(R.id.tv_item_feed_may_know_name);
        TextView newImage = holder.get(R.id.tv_item_feed_may_know_new);
        // The badge's text, background and content description are set again on every bind.
        newImage.setText(R.string.new_small_title);
        newImage.setBackgroundResource(R.drawable.new_friend_image_bg);
        newImage.setContentDescription(mContext.getResources().getString(R.string.app_name));
        LinearLayout mLlImageShow = holder.get(R.id.ll_item_feed_may_know_label);

        TextView subtitle = holder.get(R.id.tv_item_feed_may_know_subtitle);
        LinearLayout llAddFriend = holder.get(R.id.ll_item_feed_may_know_add);
        View dividerShort = holder.get(R.id.v_item_feed_may_know_divider_short);
        mHead.setLayoutParams(headLayout);
        mShapeImage.setLayoutParams(shapeLayout);
        name.setTextSize(FontConvertUtil.getRealFloatValue("DX1", TEXT_VIEW_SIZE));
        // On click, the entry is looked up again using the position captured when this row was
        // bound.
        llAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFirstRead = false;
                FriendTwoJumpInfo feed = getItem(position);
                if (feed != null) {
                    // Only the first click on an unread entry sends the read update and reports
                    // isFirstRead as true. After that the local flag stays set, and the badge
                    // disappears on the next bind.
                    if (!feed.isRead()) {
                        IFriendTwoJumpModel mFriendTwoJumpModel = new FriendTwoJumpModel();
                        mFriendTwoJumpModel.setAllRead(feed.getTwoJumpFriendCardId(), feed.getCardId());
                        feed.setRead(true);
                        isFirstRead = true;
                    }
                    int enterType = getEnterType(feed.getTwoJumpFriendCardId());
                    // If adding a field fails, the exception is logged and the event is still
                    // tracked with the fields added so far.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("friend_feed_id", feed.getTwoJumpFriendCardId());
                        jsonObject.put("friend_nick_name", feed.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsDataUtils.track("ANewMayKnowECard", jsonObject);
                    callListener.addCallBack(feed.getCardId(), feed.getTwoJumpFriendCardId(), enterType, isFirstRead);
                }
            }
        });
        FriendTwoJumpInfo feed = getItem(position);
        if (feed != null) {
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
            name.setText(feed.getTitle());
            feedModuleRouter.
                    showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mShapeImage);
            if (!feed.isRead()) {
                newImage.setVisibility(View.VISIBLE);
            } else {
                newImage.setVisibility(View.GONE);
            }
            // The count is joined directly to the common_friend string, so a count of 3 becomes
            // "3" followed by that string.
            subtitle.setText(feed.getCoFriendsNum() + context.getResources().getString(R.string.common_friend));
            mLlImageShow.removeAllViews();

            // The common friends are feed ids, which addTagView resolves into avatars.
            List<String> tagList = feed.getCoFriends();
            if (tagList != null && tagList.size() != 0) {
                int max;
                // At most three avatars are drawn. For example, five common friends give three
                // avatars, and only the first two get the overlapping margin, so the last one is
                // not pulled over empty space.
                if (tagList.size() >= OFFSET_SIZE) {
                    max = OFFSET_SIZE;
                } else {
                    max = tagList.size();
                }

                for (int i = 0; i < max; i++) {
                    if (i == max - 1) {
                        addTagView(tagList.get(i), mLlImageShow, false);
                    } else {
                        addTagView(tagList.get(i), mLlImageShow, true);
                    }
                }
            } else {
                // The label layout is made visible again only inside addTagView, and only when a
                // feed id resolves.
                mLlImageShow.setVisibility(View.GONE);
            }
            if (position == getItemCount() - 1) {
                dividerShort.setVisibility(View.GONE);
            } else {
                dividerShort.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A feed id that does not resolve adds no view.
     */
    private void addTagView(String feedId, LinearLayout labelLayout, boolean isSetRightMargin) {
        TNPFeed feed = new FeedModuleRouter().getFeedById(feedId);
        if (feed != null) {
            labelLayout.setVisibility(View.VISIBLE);
            ShapeImageView mImageView = new ShapeImageView(mContext);
            mImageView.setFrameStrokeWidth(ScreenUtil.dp2px(1));
            mImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));

            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
            new FeedModuleRouter().
                    showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mImageView);
            int widthSize = mContext.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
            int heightSize = mContext.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_25);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthSize, heightSize);
            if (isSetRightMargin) {
                // The negative right margin pulls the next avatar over this one by 5dp.
                param.rightMargin = ScreenUtil.dp2px(MAGIN);
            }
            labelLayout.addView(mImageView, param);

        }
    }

    /**
     * Maps the first character of the id to a code: 'c' gives 1, 'g' 2, 'a' 3, 'o' 4 and 's' 5.
     * For example, "o12" gives 4. An empty id or any other first character gives 1.
     */
    private int getEnterType(String feedId) {
        int enterType = 1;
        if (!TextUtils.isEmpty(feedId)) {
            char type = feedId.charAt(0);
            if (type == 'c') {
                enterType = 1;
            } else if (type == 'o') {
                enterType = 4;
            } else if (type == 's') {
                enterType = 5;
            } else if (type == 'a') {
                enterType = 3;
            } else if (type == 'g') {
                enterType = 2;
            }
        }
        return enterType;
    }

    /**
     * Receives the add click with the entry's card id, the friend card id, the enter-type code and
     * whether this click marked the entry as read.
     */
    public interface AddButtonCallBack {
        void addCallBack(String cardId, String twoJumpFriendCardId, int enterType, boolean isFirstRead);
    }
}
