/*
 * Binds one nearby-user row of the discovery list, using the network card result rather than the
 * feed. The whole row is the click target, with the position as its tag. The card result supplies
 * a sex badge with an icon and background, an age computed from the birthday, the title, the
 * subtitle and up to five self-introduction labels. The distance falls back to a fixed label when
 * it is unknown. When the card result is null, the row's text views are left untouched, the avatar
 * is requested with a null id and the labels are hidden.
 */
package com.syvero.round.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.round.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.router.CardModuleRouter;
import com.syvero.round.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.util.List;

public class DiscoveryViewHolderSocialUser implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean> {
    /**
     * Sex codes compared as strings; any other value leaves the badge without an icon or
     * background.
     */
    public static final String MALE = "0";
    public static final String FEMALE = "1";
    private Activity mContext;
    private View.OnClickListener mClickListener;
    /**
     * Created once per holder in the constructor.
     */
    public CardModuleRouter cardModuleRouter;

    public DiscoveryViewHolderSocialUser(Activity context, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
        cardModuleRouter = new CardModuleRouter();
    }

    @Override
    public View buildView(final int position, final DiscoveryListBean agencyV8, ViewGroup container, View convertView) {
        if (convertView == null) {
            convertView = mContext.getLayoutInflater()
                    .inflate(R.layout.item_feed_round, container, false);
        }
        ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.iv_item_feed_round_avatar);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_feed_round_name);
        TextView sexAndAge = (TextView) convertView.findViewById(R.id.tv_item_feed_round_sex_and_age);
        TextView short_title = (TextView) convertView.findViewById(R.id.tv_item_feed_round_subtitle);
        TextView move_distance = (TextView) convertView.findViewById(R.id.tv_item_feed_round_time);
        LinearLayout ll_round_labels = (LinearLayout) convertView.findViewById(R.id.ll_item_feed_round_label);

        // Unlike the other row types, the background, listener and tag go on the whole row view
        // rather than on an inner node.
        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        convertView.setOnClickListener(mClickListener);
        convertView.setTag(position);

        headImage.changeShapeType(1);

        TNPGetListCardResult feed = agencyV8.getNetFeed();
        if (feed != null) {

            // setCompoundDrawables draws with the drawable's own bounds, so the 11dp square bounds
            // are set below before use.
            int drawableSize = ScreenUtil.dp2px(11);
            Drawable drawable = null;
            Resources resources = convertView.getContext().getResources();
            // Appending an empty string turns the sex value into text for comparison; a null value
            // becomes "null" and matches neither code.
            if (MALE.equals(feed.getSex() + "")) {
                drawable = resources.getDrawable(R.drawable.icon_feed_sex_boy);
                sexAndAge.setBackground(resources.getDrawable(R.drawable.bg_feed_sex_boy));
            } else if (FEMALE.equals(feed.getSex() + "")) {
                drawable = resources.getDrawable(R.drawable.icon_feed_sex_girl);
                sexAndAge.setBackground(resources.getDrawable(R.drawable.bg_feed_sex_girl));
            } else {
                sexAndAge.setBackground(null);
            }

            if (drawable != null) {
                drawable.setBounds(0, 0, drawableSize, drawableSize);
            }
            // When the sex matches neither code, null is passed and the icon is removed, as the
            // background is above.
            sexAndAge.setCompoundDrawables(drawable, null, null, null);
            String age = "";
            // With no birthday the age text stays empty and the icon padding drops to 0, so a lone
            // icon has no trailing gap; with a birthday, 3dp separates the icon from the age.
            if (!TextUtils.isEmpty(feed.getBirthday())) {
                age = String.valueOf(BirthdayUtils.getAge(feed.getBirthday()));

                sexAndAge.setCompoundDrawablePadding(ScreenUtil.dp2px(3));
            } else {
                sexAndAge.setCompoundDrawablePadding(0);
            }
            sexAndAge.setText(age);
            title.setText(feed.getTitle());
            short_title.setText(feed.getSubtitle());
        }
        // Unlike the other row types, an unknown distance (-1) shows a fixed label instead of a
        // blank.
        if (agencyV8.getDistance() != -1) {
            String localText = StringsUtils.socialCalculateDistance(String.valueOf(agencyV8.getDistance()));
            move_distance.setText(localText);
        } else {
            move_distance.setText("100m以内");
        }
        // The avatar id is null when there is no card result, and the avatar is still requested
        // with it.
        String url = feed != null ? feed.getAvatarId() : null;

        String cardType = new FeedModuleRouter().getCardType(agencyV8.getFeedId(),null);
        AvatarUtils.showAvatar(mContext,cardType, url,headImage);

        List<TNPUserCardSelfIntrolLabel> labes = feed != null ? feed.getUserCardSelfIntrolLabelList() : null;
        if (labes != null && !labes.isEmpty()) {
            // Old label views from a recycled row are removed before this row's labels are added.
            ll_round_labels.removeAllViews();
            if (labes != null) {
                int size = labes.size();
                // At most five labels are shown; for example, eight labels give the first five, in
                // list order.
                if (size > 5) {
                    size = 5;
                }
                for (int i = 0; i < size; i++) {
                    View labelView = View.inflate(mContext, R.layout.view_lable_tv, null);
                    TextView labelTv = (TextView) labelView.findViewById(R.id.labelTv);
                    labelTv.setText(labes.get(i).getName());
                    ll_round_labels.addView(labelView);
                }
            }
            ll_round_labels.setVisibility(View.VISIBLE);
        } else {
            // With no labels, the container is hidden and any earlier label views stay in it, out
            // of sight.
            ll_round_labels.setVisibility(View.GONE);
        }

        return convertView;

    }

}
