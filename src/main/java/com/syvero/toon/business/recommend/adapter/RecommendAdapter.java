/*
 * Binds recommendation entries into rows showing avatar, name, subtitle, sex, age, level or member
 * count, a recommendation reason and, for near-service tags, up to three tag labels. getView first
 * resets views that earlier binds may have hidden, then fills them from the item at that position
 * in dataList. setEditable, remove and insert change the adapter's state and call
 * notifyDataSetChanged so the list redraws; a remove followed by an insert at another index moves
 * an item. getCurrentDataList exposes the same list those methods edit.
 */
package com.syvero.toon.business.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.adapter.InviteBaseAdapter;
import com.syvero.toon.business.recommend.router.RecommendModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.app.TNPRecommendOutput;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends InviteBaseAdapter<TNPRecommendOutput> {

    /**
     * Copy of the items passed at construction; remove and insert change dataList, not this list,
     * so it does not follow later edits.
     */
    private List<TNPRecommendOutput> recommendList = new ArrayList<>();
    /**
     * When true, every row shows its drag handle; changed through setEditable.
     */
    private boolean mEditable;

    public RecommendAdapter(Context context, List<TNPRecommendOutput> list) {
        super(context, list);
        recommendList.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A reused row keeps its old text and visibility, which is why several views are reset
            // below before the item is read.
            convertView = View.inflate(context, R.layout.item_recommend_view, null);
        }
        RelativeLayout showInfo = ViewHolder.get(convertView, R.id.recommend_group_info);
        showInfo.setBackgroundResource(R.drawable.chat_recommend_tab_contacts_layout);
        //头像
        ShapeImageView ivHeader = ViewHolder.get(showInfo, R.id.setting_avatar);
        //名片名字
        TextView cardName = ViewHolder.get(showInfo, R.id.setting_name);
        //标语
        TextView cardIntro = ViewHolder.get(showInfo, R.id.setting_introduction);

        RelativeLayout rankRl = ViewHolder.get(showInfo, R.id.setting_rank_value_rl);
        TextView rankValue = ViewHolder.get(showInfo, R.id.setting_rank_value);
        ImageView ivAuthStatus = ViewHolder.get(showInfo, R.id.company_auth_status_iv);
        RatingBar serviceStar = ViewHolder.get(showInfo, R.id.setting_service_star);
        ViewHolder.get(showInfo, R.id.setting_arrow).setVisibility(View.GONE);
        ViewHolder.get(showInfo, R.id.setting_divider).setVisibility(View.GONE);
        // Reset to visible on each bind because the type branches and the near-service branch hide
        // them; without this a reused row would stay hidden.
        rankRl.setVisibility(View.VISIBLE);
        rankValue.setVisibility(View.VISIBLE);
        TextView cardReason = ViewHolder.get(showInfo, R.id.setting_other_content);
        cardReason.setVisibility(View.VISIBLE);
        ImageView cardDrag = ViewHolder.get(convertView, R.id.iv_item_recommend_event_drag);
        View divider = ViewHolder.get(convertView, R.id.recommend_group_divider);
        LinearLayout broadcast = ViewHolder.get(showInfo, R.id.setting_broadcast);
        TextView classLabelText1 = ViewHolder.get(showInfo, R.id.setting_broadcast_lable1);
        TextView classLabelText2 = ViewHolder.get(showInfo, R.id.setting_broadcast_lable2);
        TextView classLabelText3 = ViewHolder.get(showInfo, R.id.setting_broadcast_lable3);

        // For a null item only the resets above apply, and the row keeps the rest of its previous
        // content.
        TNPRecommendOutput item = dataList.get(position);
        if (null != item) {
            TextView tvSex = ViewHolder.get(showInfo, R.id.tv_sex);
            // Only the two literal sex strings map to an icon; any other value hides the view and
            // clears its drawable.
            if ("男".equals(item.getSex())) {
                tvSex.setVisibility(View.VISIBLE);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_boy, 0, 0, 0);
            } else if ("女".equals(item.getSex())) {
                tvSex.setVisibility(View.VISIBLE);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_girl, 0, 0, 0);
            } else {
                tvSex.setVisibility(View.GONE);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            TextView tvAge = ViewHolder.get(showInfo, R.id.setting_position);
            // An empty birthday gives empty text; otherwise the computed age is turned into a
            // string.
            tvAge.setText("" + (TextUtils.isEmpty(item.getBirthday()) ? "" : BirthdayUtils.getAge(item.getBirthday())));

            String cardType = new RecommendModuleRouter().getCardType(item.getFeedId());
            new RecommendModuleRouter().showAvatarId(item.getFeedId(), cardType, item.getAvatarId(), ivHeader);
            cardName.setText(item.getTitle());
            ivAuthStatus.setVisibility(View.GONE);
            // Types 1, 5, 3 and 2 show the subtitle; the rating bar and the auth icon are hidden
            // for every type.
            if ("1".equals(cardType) || "5".equals(cardType) || "3".equals(cardType)) {
                cardIntro.setText(item.getSubtitle());
                cardIntro.setVisibility(View.VISIBLE);
                serviceStar.setVisibility(View.GONE);
            } else if ("2".equals(cardType)) {
                cardIntro.setText(item.getSubtitle());
                cardIntro.setVisibility(View.VISIBLE);
                serviceStar.setVisibility(View.GONE);
            } else {
                cardIntro.setVisibility(View.GONE);
                serviceStar.setVisibility(View.GONE);
            }

            // Type 1 fills the level badge but leaves rankRl GONE; type 5 shows the count followed
            // by the people string, so a count of 12 reads as 12 then that string; other types
            // hide the badge.
            if ("1".equals(cardType)) {
                rankRl.setVisibility(View.VISIBLE);
                rankValue.setBackgroundResource(R.drawable.shape_contact_bg_green);
                rankValue.setText(String.format("%s%s", context.getString(R.string.card_level),item.getSocialLevel()));
                rankValue.setTextColor(context.getResources().getColor(R.color.c24));
                rankRl.setVisibility(View.GONE);
            } else if ("5".equals(cardType)) {
                rankRl.setVisibility(View.VISIBLE);
                rankValue.setBackgroundResource(R.drawable.shape_contact_bg_blue);
                rankValue.setText(String.format("%s%s",item.getCount(),context.getString(R.string.people)));
                rankValue.setTextColor(context.getResources().getColor(R.color.c23));
            } else {
                rankRl.setVisibility(View.GONE);
            }
            // A reason is shown as "label: reason"; an empty reason clears the text while the view
            // stays visible.
            if (!TextUtils.isEmpty(item.getReason())) {
                cardReason.setText(String.format("%s: %s",context.getString(R.string.card_recommend_reason),item.getReason()));
            } else {
                cardReason.setText("");
            }
            // The drag handle follows the flag on every bind, so toggling setEditable updates all
            // rows.
            if (mEditable) {
                cardDrag.setVisibility(View.VISIBLE);
            } else {
                cardDrag.setVisibility(View.GONE);
            }

            // An empty tag, or one that lacks the near-service string, hides the broadcast block
            // and all three labels.
            if (TextUtils.isEmpty(item.getTag()) || !item.getTag().contains(context.getString(R.string.near_service))) {
                broadcast.setVisibility(View.GONE);
                classLabelText1.setVisibility(View.GONE);
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
            } else if (item.getTag().contains(context.getString(R.string.near_service))) {
                broadcast.setVisibility(View.VISIBLE);
                // rankValue is hidden here and made visible again at the start of each bind.
                rankRl.setVisibility(View.GONE);
                rankValue.setVisibility(View.GONE);
                // All labels are hidden first, so only those set in this block are shown.
                classLabelText1.setVisibility(View.GONE);
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
                // Labels take the first three comma-separated parts: "A,B,C,D" fills three and
                // drops D, "A,B" fills two, and "A," fills one because split drops trailing empty
                // strings.
                if (item.getTag().contains(",")) {
                    String tag[] = item.getTag().split(",");
                    if (tag.length > 2) {
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(tag[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(tag[1]);
                        classLabelText3.setVisibility(View.VISIBLE);
                        classLabelText3.setText(tag[2]);
                    } else if (tag.length > 1) {
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(tag[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(tag[1]);
                    } else {
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(tag[0]);
                    }
                } else {
                    // A tag without commas goes whole into the first label.
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(item.getTag());
                }
            }
            // A full-width divider 0.3dp high at the row's bottom; with 3 items, positions 0 and 1
            // get a 15dp indent and position 2 runs flush.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            if (position == dataList.size() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = ScreenUtil.dp2px(15);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            divider.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it show after the
     * next notifyDataSetChanged.
     */
    public List<TNPRecommendOutput> getCurrentDataList() {
        return dataList;
    }

    /**
     * Refreshes every row so the drag handle matches the new value.
     */
    public void setEditable(boolean editable) {
        this.mEditable = editable;
        notifyDataSetChanged();
    }

    /**
     * The position must lie from 0 to size minus 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The position may range from 0 to size, where size appends; outside that range List.add
     * throws IndexOutOfBoundsException.
     */
    public void insert(TNPRecommendOutput item, int position) {
        dataList.add(position, item);
        notifyDataSetChanged();
    }
}
