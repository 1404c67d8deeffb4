/*
 * Fills the list row for a service-provider entry in the multi-type discovery list. buildView
 * inflates the layout if needed, sets the background and the click tag, and then hands the row to
 * getView_ServiceProvider. That method sets the avatar, title, sex icon, subtitle and distance,
 * and fills the rating layout from the feed's service level. It finishes by capping the title
 * width from the distance text and the icons' visibility.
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
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.Feed;

public class DiscoveryViewHolderCommunityStore implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean> {
    /**
     * Compared with feed.getSex() through MALE.equals and FEMALE.equals, so a null or other value
     * hides the sex icon.
     */
    public static final String MALE = "男";
    public static final String FEMALE = "女";
    private Activity mActivity;
    private View.OnClickListener mClickListener;

    public DiscoveryViewHolderCommunityStore(Activity activity, View.OnClickListener clickListener) {
        mActivity = activity;
        mClickListener = clickListener;
    }

    @Override
    public View buildView(int position, DiscoveryListBean t, ViewGroup parent, View convertView) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_agency_feeditem_service_provider, parent, false);
        }
        View node = convertView.findViewById(R.id.socialVicinityNode);
        // Background, listener and position tag are reset on every bind so that a recycled row
        // always matches its current position.
        node.setBackgroundResource(R.drawable.social_vicinity_list_item_bg);
        node.setOnClickListener(mClickListener);
        node.setTag(position);
        return getView_ServiceProvider(position, convertView, t);
    }


    //服务商列表
    private View getView_ServiceProvider(int position, View convertView, DiscoveryListBean bean) {
        ShapeImageView sivAvatar = ViewHolder.get(convertView, R.id.feeditem_toonshapeview_header);
        TextView tvTitle = ViewHolder.get(convertView, R.id.feeditem_tv_cardname);
        TextView tvSubTitle = ViewHolder.get(convertView, R.id.feeditem_tv_subtitle);
        ImageView img_v = ViewHolder.get(convertView, R.id.feeditem_img_v);
        ImageView img_sex = ViewHolder.get(convertView, R.id.feeditem_img_sex);
        TextView tvDistance = ViewHolder.get(convertView, R.id.feeditem_tv_distance);
        TextView price = ViewHolder.get(convertView, R.id.feeditem_tv_price);
        TextView priceGOS = ViewHolder.get(convertView, R.id.feeditem_tv_gos);
        LinearLayout labelRating = ViewHolder.get(convertView, R.id.feeditem_ll_rating);
        View mLine = ViewHolder.get(convertView, R.id.feeditem_view_line);
        View lastLine = ViewHolder.get(convertView, R.id.feeditem_view_last_line);
        Feed feed = bean.getFeed();
        String cardType= new FeedModuleRouter().getCardType(bean.getFeedId(),null);
        AvatarUtils.showAvatar(mActivity,cardType,feed.getAvatarId(),sivAvatar);
        tvTitle.setText(feed.getTitle());
        // Each branch sets visibility explicitly because a recycled row may have shown a different
        // icon.
        if (MALE.equals(feed.getSex())){
            img_sex.setVisibility(View.VISIBLE);
            img_sex.setImageResource(R.drawable.icon_sex_boy);
        }else if (FEMALE.equals(feed.getSex())){
            img_sex.setVisibility(View.VISIBLE);
            img_sex.setImageResource(R.drawable.icon_sex_girl);
        } else {
            img_sex.setVisibility(View.GONE);
        }
        tvSubTitle.setText(feed.getSubtitle());
        // The img_v icon is always hidden here, so the width calculation below always gets false
        // for it.
        img_v.setVisibility(View.GONE);
        String distanceText = StringsUtils.socialCalculateDistance(String.valueOf(bean.getDistance()));
        // -1 means no known distance, and the text is cleared so a recycled row does not keep an
        // old value.
        if (bean.getDistance() != -1) {
            tvDistance.setText(StringsUtils.socialCalculateDistance(String.valueOf(bean.getDistance())));
        } else {
            tvDistance.setText("");
        }
        // The rating layout goes through saveLevelViews first and is then filled by buildLevelView
        // with the feed's service level and priceGOS, in the same order on every bind.
        DiscoveryHomeAdapter.saveLevelViews(labelRating);
        DiscoveryHomeAdapter.buildLevelView(priceGOS, labelRating, bean.getFeed().getServiceLevel());
        price.setVisibility(View.GONE);
        lastLine.setVisibility(View.GONE);
        mLine.setVisibility(View.VISIBLE);

        //计算真实名字最大宽度
        int maxWidth = DataHandleUtil.getContentTitleWidth(tvDistance, distanceText, img_v.getVisibility() == View.VISIBLE,img_sex.getVisibility() == View.VISIBLE);
        // Must run after the icon visibility is set above, since the width passed in depends on
        // the distance text and on which icons are visible.
        tvTitle.setMaxWidth(maxWidth);
        return convertView;
    }

}
