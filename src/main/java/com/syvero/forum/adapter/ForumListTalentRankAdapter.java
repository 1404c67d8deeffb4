/*
 * Fills a RecyclerView with a talent ranking. The first three rows show a medal image and a
 * rank-specific name color. Later rows show their 1-based rank number and the name color from the
 * layout. setType chooses the second line: 0 shows contribution and 1 shows sign-in days. A friend
 * control is hidden for the current user, shown as an icon for friends, or shown as a bordered add
 * button otherwise. Taps on the join area go to the presenter: friends open a frame, and others
 * trigger addFriend with the row position.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class ForumListTalentRankAdapter extends BaseRecyclerAdapter<ForumTalentListBean> {

    private ForumFeedModuleRouter feedModuleRouter;
    private String mFeedId;
    /**
     * Zero-based positions of the three medal ranks.
     */
    private final int FIRST = 0;
    private final int SECOND = 1;
    private final int THIRD = 2;
    /**
     * Defaults to 0, so rows show contribution until setType changes it.
     */
    private int type;
    private TCShape mBorderShape;
    private Context context;
    private ForumListTalentContract.Presenter mPresenter;

    public ForumListTalentRankAdapter(Context context, List<ForumTalentListBean> data, ForumListTalentContract.Presenter presenter) {
        super(context, data);
        this.context = context;
        this.mPresenter = presenter;
        feedModuleRouter = new ForumFeedModuleRouter();
        // Built once and reused; each non-friend row creates its button background from it during
        // bind.
        mBorderShape = new TCShape();
        mBorderShape.setCornersRadius("", 2f)
                .setSolid("", R.color.transparent)
                .setStrokeWidth("", 0.3f)
                .setStrokeColor("25_2_button_border_color", R.color.c3);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFeedId(String feedId) {
        this.mFeedId = feedId;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_ranklist_talent;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ForumTalentListBean bean = getItem(position);
        if (bean != null) {
            TextView positionText = holder.get(R.id.position_text);
            ShapeImageView avatarImage = holder.get(R.id.avatar_image);
            TextView nameText = holder.get(R.id.name_text);
            TextView memberText = holder.get(R.id.member_text);
            ImageView topThreeImage = holder.get(R.id.top_three_image);
            TextView tvAddFriend = holder.get(R.id.iv_add_friend);
            ImageView ivIsFriend = holder.get(R.id.iv_is_friend);
            View joinFriendView = holder.get(R.id.join_friend_view);
            View lineView = holder.get(R.id.line_view);

            // Top-three rows set the name color; later rows restore the layout's original color.
            if (nameText.getTag(R.id.name_text) == null) {
                // The layout's original name colors are cached on the view itself at first bind. A
                // recycled view that had a medal color can then get them back.
                nameText.setTag(R.id.name_text, nameText.getTextColors());
            }
            // Position 3 shows "4" in the text view; positions 0 to 2 show a medal instead.
            if (position > 2) {
                positionText.setText((position + 1) + "");
                nameText.setTextColor((ColorStateList) nameText.getTag(R.id.name_text));
                positionText.setVisibility(View.VISIBLE);
                topThreeImage.setVisibility(View.GONE);
            } else {
                if (position == FIRST) {
                    topThreeImage.setImageResource(R.drawable.forum_first_icon);
                    nameText.setTextColor(context.getResources().getColor(R.color.forum_color1));
                }
                if (position == SECOND) {
                    topThreeImage.setImageResource(R.drawable.forum_second_icon);
                    nameText.setTextColor(context.getResources().getColor(R.color.forum_color2));
                }
                if (position == THIRD) {
                    topThreeImage.setImageResource(R.drawable.forum_third_icon);
                    nameText.setTextColor(context.getResources().getColor(R.color.forum_color3));
                }
                topThreeImage.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.GONE);
            }
            // The card type looked up for the member's feed id selects how the avatar is shown.
            String cardType = feedModuleRouter.getCardType(bean.getFeedId(),null);
            feedModuleRouter.showAvatar(bean.getFeedId(),cardType,bean.getUrl(),avatarImage);
            TextActionUtil.showText(nameText, bean.getName());
            if (type == 0) {
                // The contribution value is appended to the localized label by plain
                // concatenation.
                TextActionUtil.showText(memberText, mContext.getString(R.string.forum_contribution) + bean.getContributionValue());
            } else if (type == 1) {
                // Uses a format string with the sign-in day count. Any type other than 0 or 1
                // leaves the text untouched.
                memberText.setText(mContext.getString(R.string.forum_signin_days, bean.getSignInDays()));
            }

            if (bean.isMySelf()){//自己隐藏加入按钮
                tvAddFriend.setVisibility(View.GONE);
                ivIsFriend.setVisibility(View.GONE);
            } else if (bean.isFriend()) {//是好友，显示好友图标，隐藏加入按钮
                tvAddFriend.setVisibility(View.GONE);
                ivIsFriend.setVisibility(View.VISIBLE);
            } else {//显示加入按钮，隐藏好友图标
                tvAddFriend.setVisibility(View.VISIBLE);
                tvAddFriend.setTextColor(ToonConfigs.getInstance().getColor("25_2_text_color",R.color.c1));
                tvAddFriend.setBackground(mBorderShape.createDrawable());
                ivIsFriend.setVisibility(View.GONE);
            }

            // Only the last row's divider gets zero margins on all sides.
            if(position==getItemCount()-1){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                lp.setMargins(0,0,0,0);
                lineView.setLayoutParams(lp);
            }


            // A new listener is made on each bind, capturing the position and bean at bind time.
            joinFriendView.setOnClickListener(new BtnOnClick(position, bean));
        }
    }

    //加入/进入好友圈
    private class BtnOnClick implements View.OnClickListener {

        /**
         * The row position at bind time, passed back to the presenter with the bean.
         */
        private int position;
        private ForumTalentListBean bean;

        public BtnOnClick(int position, ForumTalentListBean bean) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens without a bean or presenter. Opening the frame casts the context, so
            // the adapter must be built with an Activity.
            if (bean != null && mPresenter != null) {
                if (bean.isFriend()){
                    mPresenter.openFrame((Activity) context, bean.getFeedId());
                }else {
                    mPresenter.addFriend(position, bean);
                }
            }
        }
    }
}
