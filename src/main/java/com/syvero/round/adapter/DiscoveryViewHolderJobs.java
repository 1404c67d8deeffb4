/*
 * Binds one job-posting row of the discovery list into a recycled or freshly inflated view.
 * buildView inflates the layout only when no view is passed in, attaches the shared click listener
 * to the row's clickable node, then hands off to getView_Engage. getView_Engage fills the avatar,
 * company name, job name, sex icon, distance, level views and salary text. Each varying visibility
 * is set on both branches, because a recycled view still carries the previous row's state. The
 * title width is capped last, because that calculation reads the final icon visibilities and the
 * distance text.
 */
package com.syvero.round.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.round.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.router.FeedModuleRouter;
import com.syvero.round.util.DataHandleUtil;
import com.syvero.round.util.DiscoveryStringUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.Feed;

public class DiscoveryViewHolderJobs implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean>{
    private Activity mContext;
    private View.OnClickListener mClickListener;

    /**
     * Matched against the feed's sex string; any other value, null included, hides the sex icon.
     */
    public static final String MALE = "男";
    public static final String FEMALE = "女";

    public DiscoveryViewHolderJobs(Activity mContext, View.OnClickListener mClickListener) {
        this.mContext = mContext;
        this.mClickListener = mClickListener;
    }

    @Override
    public View buildView(final int position, final DiscoveryListBean agencyV8, ViewGroup container, View convertView) {
        // A non-null convertView is reused as it is, so every field filled below must be
        // overwritten on each bind or the previous row's content shows through.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater()
                    .inflate(R.layout.item_agency_feeditem_engage,container, false);
        }

        View socialVicinityNode = convertView.findViewById(R.id.socialVicinityNode);
        // Reapplied on every bind so a reused view always gets this row background, whichever row
        // it held before.
        socialVicinityNode.setBackgroundResource(R.drawable.social_vicinity_list_item_bg);
        socialVicinityNode.setOnClickListener(mClickListener);
        // The row position is stored as the tag of the clicked node, so the one listener shared by
        // all rows can tell which row was tapped.
        socialVicinityNode.setTag(position);

        return getView_Engage(position, convertView, agencyV8);
    }

    private View getView_Engage(int position, View convertView, DiscoveryListBean agencyV8) {
        ShapeImageView sivAvatar = ViewHolder.get(convertView,R.id.feeditem_toonshapeview_header);
        TextView tvTitle = ViewHolder.get(convertView,R.id.feeditem_tv_cardname);
        TextView tvSubTitle = ViewHolder.get(convertView,R.id.feeditem_tv_subtitle);
        ImageView img_v = ViewHolder.get(convertView,R.id.feeditem_img_v);
        ImageView img_sex = ViewHolder.get(convertView,R.id.feeditem_img_sex);
        TextView tvDistance = ViewHolder.get(convertView,R.id.feeditem_tv_distance);
        TextView price = ViewHolder.get(convertView,R.id.feeditem_tv_price);
        TextView priceGOS = ViewHolder.get(convertView,R.id.feeditem_tv_gos);
        LinearLayout labelRating = ViewHolder.get(convertView,R.id.feeditem_ll_rating);
        View mLine = ViewHolder.get(convertView,R.id.feeditem_view_line);

        Feed feed = agencyV8.getFeed();
        String cardType = new FeedModuleRouter().getCardType(agencyV8.getFeedId(), null);
        AvatarUtils.showAvatar(mContext, cardType, feed.getAvatarId(), sivAvatar);
        tvTitle.setText(agencyV8.getCompanyName());

        if (MALE.equals(feed.getSex())) {
            img_sex.setVisibility(View.VISIBLE);
            img_sex.setImageResource(R.drawable.icon_sex_boy);
        } else if (FEMALE.equals(feed.getSex())) {
            img_sex.setVisibility(View.VISIBLE);
            img_sex.setImageResource(R.drawable.icon_sex_girl);
        } else {
            // Clearing the image as well as hiding the view keeps a recycled row from holding the
            // previous row's sex icon.
            img_sex.setImageResource(0);
            img_sex.setVisibility(View.GONE);
        }
        tvSubTitle.setText(agencyV8.getJobName());

        // The verified icon is always hidden in this row type, so the width calculation below
        // always receives false for it.
        img_v.setVisibility(View.GONE);

        String distanceText = StringsUtils.socialCalculateDistance(String.valueOf(agencyV8.getDistance()));
        // A distance of -1 means none is known, and the row then shows an empty string rather than
        // keeping recycled text.
        if (agencyV8.getDistance()!=-1) {
            tvDistance.setText(distanceText);
        }else{
            tvDistance.setText("");
        }

        // The level container goes through saveLevelViews before buildLevelView fills it and the
        // text view for this row's recruit level; keep that order.
        DiscoveryHomeAdapter.saveLevelViews(labelRating);
        DiscoveryHomeAdapter.buildLevelView(priceGOS, labelRating, agencyV8.getRecruitLevel());

        if (!DiscoveryStringUtils.isNull(agencyV8.getSalaryUnitName())){
            // Every occurrence of that one character is removed from the unit name and the rest is
            // shown unchanged; an empty or null name hides the price view.
            price.setText(agencyV8.getSalaryUnitName().replace("元", ""));
            price.setVisibility(View.VISIBLE);
        }else {
            price.setVisibility(View.GONE);
        }

        mLine.setVisibility(View.VISIBLE);

        // Must run after all icon visibilities are final, since the maximum title width depends on
        // which icons share the title line and on the distance text.
        int maxWidth = DataHandleUtil.getContentTitleWidth(tvDistance, distanceText, img_v.getVisibility() == View.VISIBLE, img_sex.getVisibility() == View.VISIBLE);
        tvTitle.setMaxWidth(maxWidth);
        return convertView;
    }
}
