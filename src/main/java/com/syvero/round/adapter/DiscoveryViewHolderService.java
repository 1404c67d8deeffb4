/*
 * Binds one service row of the discovery list into a recycled or newly inflated view. It sets the
 * click tag, the avatar, a sex icon chosen from the feed's sex string and the level views for the
 * feed's service level. It then fills the title, subtitle and distance. The price view and the
 * verified icon are always hidden here. The title's maximum width is set last, from the distance
 * text and the final icon visibilities.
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
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.StringsUtils;

public class DiscoveryViewHolderService implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean>{
    private Activity mContext;
    private View.OnClickListener mClickListener;

    /**
     * Compared with the feed's sex string; anything else, null included, hides the sex icon.
     */
    public static final String MALE = "男";
    public static final String FEMALE = "女";

    public DiscoveryViewHolderService(Activity context, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
    }

    @Override
    public View buildView(final int position, DiscoveryListBean agencyV8, ViewGroup container, View convertView) {
        // A reused view carries the previous row's state, so each visibility below is set
        // explicitly.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_vicinity_service_view,
                    container, false);
        }
        View socialVicinityNode = convertView.findViewById(R.id.socialVicinityNode);
        View feed_item_img_v = convertView.findViewById(R.id.feed_item_img_v);
        ImageView feed_item_img_sex = (ImageView) convertView.findViewById(R.id.feed_item_img_sex);
        ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        LinearLayout serviceLevelImage = (LinearLayout) convertView.findViewById(R.id.serviceLevelImage);
        TextView servicePrice = (TextView) convertView.findViewById(R.id.servicePrice);
        TextView serviceText = (TextView) convertView.findViewById(R.id.serviceText);
        TextView titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        TextView shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        TextView locationTv = (TextView) convertView.findViewById(R.id.locationTv);

        socialVicinityNode.setOnClickListener(mClickListener);
        // The position tag lets the listener shared by all rows identify the tapped row.
        socialVicinityNode.setTag(position);

        String cardType = new FeedModuleRouter().getCardType(agencyV8.getFeedId(), null);
        AvatarUtils.showAvatar(mContext, cardType, agencyV8.getFeed().getAvatarId(), headImage);
        //设置地球隐藏
        feed_item_img_v.setVisibility(View.GONE);
        //设置性别
        if (MALE.equals(agencyV8.getFeed().getSex())) {
            feed_item_img_sex.setVisibility(View.VISIBLE);
            feed_item_img_sex.setImageResource(R.drawable.icon_sex_boy);
        } else if (FEMALE.equals(agencyV8.getFeed().getSex())) {
            feed_item_img_sex.setVisibility(View.VISIBLE);
            feed_item_img_sex.setImageResource(R.drawable.icon_sex_girl);
        } else {
            // The image is cleared as well as hidden so a recycled row cannot keep a stale icon.
            feed_item_img_sex.setImageResource(0);
            feed_item_img_sex.setVisibility(View.GONE);
        }
        // saveLevelViews runs on the container before buildLevelView fills it for this row's
        // service level; keep that order.
        DiscoveryHomeAdapter.saveLevelViews(serviceLevelImage);
        DiscoveryHomeAdapter.buildLevelView(serviceText, serviceLevelImage, agencyV8.getFeed().getServiceLevel());
        // The price is hidden for every service row, whatever the data holds.
        servicePrice.setVisibility(View.GONE);
        titleTv.setText(agencyV8.getFeed().getTitle());
        shortTitle.setText(agencyV8.getFeed().getSubtitle());
        // The distance text is computed before the -1 check because the width calculation below
        // uses it too.
        String distanceText = StringsUtils.socialCalculateDistance(String.valueOf(agencyV8.getDistance()));
        if (agencyV8.getDistance() != -1) {
            locationTv.setText(distanceText);
        } else {
            locationTv.setText("");
        }
        // The verified-icon flag is always false here, since that icon was hidden above. Only the
        // sex icon and the distance text change the maximum title width.
        int maxWidth = DataHandleUtil.getContentTitleWidth(locationTv, distanceText, feed_item_img_v.getVisibility() == View.VISIBLE, feed_item_img_sex.getVisibility()==View.VISIBLE);
        titleTv.setMaxWidth(maxWidth);
        return convertView;
    }
}
