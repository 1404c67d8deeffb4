/*
 * Binds search results for adding a recommendation, filling a reused community-style row from each
 * DiscoveryListBean's feed with avatar, title, subtitle, sex icon, age and a bottom divider. The
 * card type, looked up through RecommendModuleRouter from the feed ID, chooses the avatar style
 * and whether the subtitle is shown. The rank badge is styled but left hidden. A member-count
 * badge can appear only when isShowGroupLayout is true and the router reports enter type 2 for the
 * feed.
 */
package com.syvero.toon.business.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.base.ToonBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class AddRecommendBySearchAdapter extends ToonBaseAdapter<DiscoveryListBean, ToonBaseAdapter.ToonBaseHolder> {
    /**
     * Used for string, colour and drawable lookups while binding.
     */
    private Context context;
    /**
     * Boxed flag, false from the start; when true, bindViewHolder hides the broadcast block and
     * may show the member-count badge.
     */
    private Boolean isShowGroupLayout = false;

    public AddRecommendBySearchAdapter(Context context, List<DiscoveryListBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    protected ToonBaseHolder createViewHolder(int position, ViewGroup parent) {
        // Inflated without a parent; bindViewHolder looks up child views inside it.
        return new ToonBaseHolder(View.inflate(getContext(), R.layout.item_vicinity_community, null));
    }

    @Override
    protected void bindViewHolder(ToonBaseHolder holder, int position, DiscoveryListBean item) {
        // With a null feed the row is left as inflated or last bound, since every step below sits
        // inside this check.
        TNPFeed feed = item.getFeed();
        if (feed != null) {
            RelativeLayout showInfo = holder.getView(R.id.vicinty_info);
            ShapeImageView shapeImageView = ViewHolder.get(showInfo, R.id.setting_avatar);
            TextView tvNickname = ViewHolder.get(showInfo, R.id.setting_name);
            TextView tvIntroduction = ViewHolder.get(showInfo, R.id.setting_introduction);
            RelativeLayout rankl = ViewHolder.get(showInfo, R.id.setting_rank_value_rl);
            TextView rankValue = ViewHolder.get(showInfo, R.id.setting_rank_value);
            // The arrow and the in-item divider are hidden on every bind; the row uses its own
            // bottom divider instead.
            ViewHolder.get(showInfo, R.id.setting_arrow).setVisibility(View.GONE);
            LinearLayout broadcast = ViewHolder.get(showInfo, R.id.setting_broadcast);
            TextView number = ViewHolder.get(showInfo, R.id.setting_join_number);
            ViewHolder.get(showInfo, R.id.setting_divider).setVisibility(View.GONE);
            TextView tvSex = ViewHolder.get(showInfo, R.id.tv_sex);
            // Only the two literal sex strings map to an icon; any other value, null included,
            // hides the view and clears its drawable.
            if ("男".equals(feed.getSex())) {
                tvSex.setVisibility(View.VISIBLE);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_boy, 0, 0, 0);
            } else if ("女".equals(feed.getSex())) {
                tvSex.setVisibility(View.VISIBLE);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_girl, 0, 0, 0);
            } else {
                tvSex.setVisibility(View.GONE);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            TextView tvAge = ViewHolder.get(showInfo, R.id.setting_position);
            // An empty or null birthday gives empty text; otherwise the age from BirthdayUtils
            // becomes a string by concatenation with "".
            tvAge.setText("" + (TextUtils.isEmpty(feed.getBirthday()) ? "" : BirthdayUtils.getAge(feed.getBirthday())));
            // Hidden by default; only the group block below can show it again.
            number.setVisibility(View.GONE);
            View divider = holder.getView(R.id.v_divider);
            // The card type string drives the avatar style and the branches below.
            String cardType = new RecommendModuleRouter().getCardType(feed.getFeedId());
            new RecommendModuleRouter().showAvatarId(feed.getFeedId(), cardType, feed.getAvatarId(), shapeImageView);
            tvNickname.setText(feed.getTitle());
            tvIntroduction.setText(feed.getSubtitle());
            // Types 1, 5, 3 and 2 show the subtitle set above; any other type hides it.
            if ("1".equals(cardType) || "5".equals(cardType) || "3".equals(cardType)) {
                tvIntroduction.setText(feed.getSubtitle());
                tvIntroduction.setVisibility(View.VISIBLE);
            } else if ("2".equals(cardType)) {
                tvIntroduction.setText(feed.getSubtitle());
                tvIntroduction.setVisibility(View.VISIBLE);
            } else {
                tvIntroduction.setVisibility(View.GONE);
            }

            // Every branch leaves rankl GONE; types 1 and 5 still fill the badge text, colour and
            // background, type 1 only when the tag is empty or lacks the near-service string.
            if ("1".equals(cardType)) {
                if (TextUtils.isEmpty(feed.getTag()) || !feed.getTag().contains(context.getResources().getString(R.string.near_service))) {
                    rankl.setVisibility(View.VISIBLE);
                    rankValue.setBackgroundResource(R.drawable.shape_contact_bg_green);
                    rankValue.setText("社交Lv" + feed.getSocialLevel());
                    rankValue.setTextColor(context.getResources().getColor(R.color.c24));
                    rankl.setVisibility(View.GONE);
                } else {
                    rankl.setVisibility(View.GONE);
                }
            } else if ("5".equals(cardType)) {
                rankl.setVisibility(View.VISIBLE);
                rankValue.setBackgroundResource(R.drawable.shape_contact_bg_blue);
                rankValue.setText(context.getResources().getString(R.string.group_level) + feed.getSocialLevel());
                rankValue.setTextColor(context.getResources().getColor(R.color.c23));
                rankl.setVisibility(View.GONE);
            } else {
                rankl.setVisibility(View.GONE);
            }
            //社群
            if (isShowGroupLayout) {
                broadcast.setVisibility(View.GONE);
                // Short-circuit order means the router is asked for the enter type only when the
                // feed ID is non-empty.
                if (!TextUtils.isEmpty(feed.getFeedId()) && 2 == new RecommendModuleRouter().getEnterType(feed.getFeedId())) {
                    number.setTextSize(10);
                    number.setPadding(5, 0, 5, 0);
                    number.setVisibility(View.VISIBLE);
                    number.setTextColor(context.getResources().getColor(R.color.c23));
                    number.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_contact_bg_blue));
                    // A missing count falls back to one member, so "12" reads "12人" and an empty
                    // count reads "1人".
                    if (!TextUtils.isEmpty(feed.getCount())) {
                        number.setText(feed.getCount() + "人");
                    } else {
                        number.setText("1" + "人");
                    }
                } else {
                    number.setVisibility(View.GONE);
                }
            }
            // A full-width divider 0.3dp high, pinned to the parent's bottom with a 10dp top
            // margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            // Every row but the last indents the divider 15dp; with getCount() of 4, positions 0
            // to 2 are indented and position 3 runs edge to edge.
            if (position < getCount() - 1) {
                params.leftMargin = ScreenUtil.dp2px(15);
            } else {
                params.leftMargin = 0;
            }
            params.topMargin = ScreenUtil.dp2px(10);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            divider.setLayoutParams(params);
        }
    }
}
