/*
 * Builds recommendation rows in the item_feed_round layout from card results. Each row shows an
 * avatar, a title, an age badge styled by sex, up to four label chips, a subtitle and an exchange
 * button. onBindViewHolder resets every view's visibility and style on each call, because holders
 * are recycled, then fills the views from the card at that position. It hands label chips to
 * addTagView and the divider choice to commonDividerLine. The exchange button stores its card as a
 * view tag and, when clicked, opens a RelationOfCardBean through CardModuleRouter, so the
 * adapter's context must be an Activity.
 */
package com.syvero.relationship.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FriendAddAdapter extends BaseRecyclerAdapter<TNPGetListCardResult> {

    /**
     * Kept for resource lookups and for the cast to Activity when the exchange button is clicked.
     */
    private Context mContext;

    protected static final int MARGIN_5 = 5;
    protected static final int OFFSET = 1;
    protected static final int TEXT_SIZE_10 = 10;
    /**
     * Caps both the number of label chips and the number of interests shown in the subtitle at
     * four.
     */
    protected static final int OFFSET_MAX = 4;
    /**
     * Rows at positions 1, 4 and 5 try the card's interests before its subtitle.
     */
    protected static final int POATION_INDEX_1 = 1;
    protected static final int POATION_INDEX_4 = 4;
    protected static final int POATION_INDEX_5 = 5;

    public FriendAddAdapter(Context context, List<TNPGetListCardResult> cardList) {
        super(context, cardList);
        this.mContext = context;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_round;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ShapeImageView phoneView = holder.get(R.id.iv_item_feed_round_avatar);
        TextView distanceView = holder.get(R.id.tv_item_feed_round_time);
        final LinearLayout layoutRight = holder.get(R.id.ll_item_feed_round_right);
        final TextView addView = holder.get(R.id.tv_item_feed_round_add);
        final LinearLayout labelLayout = holder.get(R.id.ll_item_feed_round_label);
        TextView nameView = holder.get(R.id.tv_item_feed_round_name);
        TextView ageView = holder.get(R.id.tv_item_feed_round_sex_and_age);
        TextView subTitleView = holder.get(R.id.tv_item_feed_round_subtitle);
        View dividerShort = holder.get(R.id.v_item_feed_round_divider_short);

        // The time view is hidden in every row of this list.
        distanceView.setVisibility(View.GONE);

        // These views are made visible again on every bind because a recycled holder may still
        // have the label layout set to GONE from an earlier row.
        layoutRight.setVisibility(View.VISIBLE);
        addView.setVisibility(View.VISIBLE);
        labelLayout.setVisibility(View.VISIBLE);

        addView.setBackgroundResource(R.drawable.shape_relationship_bg_blue);
        addView.setText(R.string.exchange);
        addView.setTextColor(mContext.getResources().getColor(R.color.c1));

        RelationshipToolUtil.changeUIColor(nameView, "9_0_text_title_color", R.color.c6);
        RelationshipToolUtil.changeUIFont(nameView, "9_0_text_title_font", 12.0F);

        RelationshipToolUtil.changeUIColor(ageView, "9_0_text_age_color", R.color.c20);
        RelationshipToolUtil.changeUIFont(ageView, "9_0_text_age_font", 10.0F);

        RelationshipToolUtil.changeUIColor(subTitleView, "9_0_text_subTitle_color", R.color.c37);
        RelationshipToolUtil.changeUIFont(subTitleView, "9_0_text_subTitle_font", 13.0F);

        RelationshipToolUtil.changeUIColor(addView, "9_0_button_text_color", R.color.c1);

        // The avatar is a square whose side comes from FontConvertUtil scaling 50 under the "DX2"
        // key, with a 15dp left margin.
        RelativeLayout.LayoutParams avatarRelationParams = new RelativeLayout.LayoutParams(
                FontConvertUtil.getRealDpToPxValue("DX2", 50), FontConvertUtil.getRealDpToPxValue("DX2", 50));
        avatarRelationParams.leftMargin = ScreenUtil.dp2px(15);
        phoneView.setLayoutParams(avatarRelationParams);
        nameView.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 16));
        subTitleView.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 13));
        // When the entry is null, all content binding below is skipped and the row gets only the
        // styling above.
        final TNPGetListCardResult feed = mList.get(position);
        // The click handler reads the card back from this tag, so a recycled button acts on the
        // card it is bound to now.
        addView.setTag(feed);
        if (feed != null) {
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
            new FeedModuleRouter().
                    showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), phoneView);
            // The title is set only when it is non-empty.
            if (!TextUtils.isEmpty(feed.getTitle())) {
                nameView.setText(feed.getTitle());
            }
            // The pronoun for the interests subtitle defaults to relationship_she. Only sex 0
            // switches it to relationship_he, so 1, null and any other value all keep the default.
            String ta = mContext.getResources().getString(R.string.relationship_she);
            // The icon and background are cleared first so that a sex value other than 0 or 1, or
            // null, shows a plain badge instead of the previous row's style.
            ageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ageView.setBackgroundResource(0);
            if (feed.getSex() != null) {
                if (feed.getSex() == 0) {
                    // 男
                    ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_boy, 0, 0, 0);
                    ageView.setBackgroundResource(R.drawable.bg_feed_sex_boy);
                    ta = mContext.getResources().getString(R.string.relationship_he);
                } else if (1 == feed.getSex()) {
                    // 女
                    ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_sex_girl, 0, 0, 0);
                    ageView.setBackgroundResource(R.drawable.bg_feed_sex_girl);
                }
            }
            // An age of 0 counts as unknown and leaves age empty, so the age view is cleared.
            // An unparsable birthday is logged and shows no age.
            String age = "";
            // The birthday is parsed as yyyy-MM-dd, for example "1990-05-20", and
            // BirthdayUtils.getAge computes the age from that Calendar. A non-zero age is turned
            // into text by concatenating it with the empty string.
            if (!TextUtils.isEmpty(feed.getBirthday())) {
                Calendar birthdayCalendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    birthdayCalendar.setTime(format.parse(feed.getBirthday()));
                    if (BirthdayUtils.getAge(birthdayCalendar) != 0) {
                        age = age + BirthdayUtils.getAge(birthdayCalendar);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The text is set in both branches so that a recycled row never keeps the previous
            // row's age.
            if (!TextUtils.isEmpty(age)) {
                ageView.setText(age);
            } else {
                ageView.setText("");
            }
            // Old chips are removed before new ones are added, so recycled rows don't pile up
            // labels.
            labelLayout.removeAllViews();
            List<TNPUserCardSelfIntrolLabel> tagList = feed.getUserCardSelfIntrolLabelList();
            // The constellation label is inserted at index 0 of the card's own list, so the change
            // stays after this bind. The contains check keeps rebinding from adding it again, as
            // far as label equality allows. A card with a birthday but a null list gets no
            // constellation chip.
            if (!TextUtils.isEmpty(feed.getBirthday()) && null != tagList) {
                String constellation = BirthdayUtils.getConstellation(feed.getBirthday());
                TNPUserCardSelfIntrolLabel label = new TNPUserCardSelfIntrolLabel();
                label.setName(constellation);
                if (!tagList.contains(label)) {
                    tagList.add(0, label);
                }
            }
            if (tagList != null && tagList.size() != 0) {
                labelLayout.setVisibility(View.VISIBLE);
                int max;
                // For example, six labels give four chips and two labels give two chips.
                if (tagList.size() >= OFFSET_MAX) {
                    max = OFFSET_MAX;
                } else {
                    max = tagList.size();
                }
                for (int i = 0; i < max; i++) {
                    addTagView(tagList.get(i).getName(), labelLayout);
                }
            } else {
                labelLayout.setVisibility(View.GONE);
            }

            //副标题
            subTitleView.setText("");
            // For these positions a non-empty interest string takes priority, and the plain
            // subtitle is the fallback.
            if (position == POATION_INDEX_1 || position == POATION_INDEX_4 || position == POATION_INDEX_5) {
                if (!TextUtils.isEmpty(feed.getInterest())) {
                    // Interests are split on commas and up to four are joined with "、", with no
                    // separator after the last one. For example, "a,b,c,d,e" becomes "a、b、c、d" and
                    // "a" stays "a". The result is prefixed with the pronoun and the
                    // relationship_like string.
                    String[] interestList = feed.getInterest().split(",");
                    int max;
                    if (interestList.length >= OFFSET_MAX) {
                        max = OFFSET_MAX;
                    } else {
                        max = interestList.length;
                    }
                    StringBuilder interestBuilder = new StringBuilder("");
                    for (int i = 0; i < max; i++) {
                        if (i < max - OFFSET) {
                            interestBuilder.append(interestList[i]).append("、");
                        } else {
                            interestBuilder.append(interestList[i]);
                        }
                    }
                    // An interest string made only of commas splits into no entries, so the
                    // subtitle stays blank and does not fall back to the card's subtitle.
                    if (!TextUtils.isEmpty(interestBuilder.toString())) {
                        subTitleView.setText(ta + mContext.getResources().getString(R.string.relationship_like) + interestBuilder.toString());
                    }
                } else {
                    if (!TextUtils.isEmpty(feed.getSubtitle())) {
                        subTitleView.setText(feed.getSubtitle());
                    }
                }
            } else {
                if (!TextUtils.isEmpty(feed.getSubtitle())) {
                    subTitleView.setText(feed.getSubtitle());
                }
            }

            // A new listener is set on every bind and replaces the recycled holder's previous one.
            addView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TNPGetListCardResult card = (TNPGetListCardResult) addView.getTag();
                    // The bean is built from the tagged card's feed id together with fixed values
                    // for the other arguments.
                    RelationOfCardBean bean = new RelationOfCardBean("", card.getFeedId(), 1, "3", "");
                    // The cast throws ClassCastException if the adapter was created with a Context
                    // that is not an Activity.
                    new CardModuleRouter().openRelationOfCard((Activity) mContext, bean);
                }
            });
            commonDividerLine(position, dividerShort);
        }
    }

    /**
     * Ids equal positions, so an id follows the row slot rather than the card in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Adds a single-line chip to the layout. It is ellipsized at the end, sized dimen_42 by
     * dimen_15, with a 5dp right margin, and the themed label color is applied after the chip is
     * added.
     */
    private void addTagView(String name, LinearLayout labelLayout) {
        TextView label = new TextView(mContext);

        label.setBackgroundResource(R.drawable.shape_contact_bg_black);
        label.setText(name);
        label.setTextColor(mContext.getResources().getColor(R.color.c12));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_10);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER);
        int widthSize = mContext.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_42);
        int heightSize = mContext.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_15);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthSize, heightSize);
        param.rightMargin = ScreenUtil.dp2px(MARGIN_5);
        labelLayout.addView(label, param);
        RelationshipToolUtil.changeUIColor(label, "9_0_label_color", R.color.c12);

    }

    /**
     * Hides the short divider only under the last row, judged by the adapter's current item count,
     * and shows it on all other rows.
     */
    private void commonDividerLine(int i, View dividerShort) {
        if (i == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }
}
