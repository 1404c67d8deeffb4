/*
 * Binds one school row of the discovery list. buildView inflates the layout only when no recycled
 * view is passed, then loads the avatar with this holder's school placeholder config. It fills the
 * title and subtitle from the feed and shows the distance, or a blank when none is known. The
 * position is tagged on the clickable node for the shared listener.
 */
package com.syvero.round.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.round.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.router.FeedModuleRouter;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class DiscoveryViewHolderSchool implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean>{
    private Activity mContext;
    private View.OnClickListener mClickListener;

    public DiscoveryViewHolderSchool(Activity mContext, View.OnClickListener mClickListener) {
        this.mContext = mContext;
        this.mClickListener = mClickListener;
    }

    @Override
    public View buildView(final int position, DiscoveryListBean agencyV8, ViewGroup container, View convertView) {
        // When a recycled view is passed it is reused, so every text field below is rewritten on
        // each bind.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater()
                    .inflate(R.layout.item_social_vicinity_school_view, container, false);
        }
        View socialVicinityNode = convertView.findViewById(R.id.socialVicinityNode);

        ImageView headImage = (ImageView) convertView.findViewById(R.id.headImage);

        TextView titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        TextView shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        TextView locationTv = (TextView) convertView.findViewById(R.id.locationTv);

        // The card type from the feed id, together with options, decides how the avatar is loaded
        // into headImage.
        String cardType = new FeedModuleRouter().getCardType(agencyV8.getFeedId(), null);
        AvatarUtils.showAvatar(mContext, cardType, agencyV8.getFeed().getAvatarId(), headImage,options);

        socialVicinityNode.setOnClickListener(mClickListener);
        // The shared listener reads this tag to find which row was tapped.
        socialVicinityNode.setTag(position);

        titleTv.setText(agencyV8.getFeed().getTitle());
        shortTitle.setText(agencyV8.getFeed().getSubtitle());
        // A distance of -1 stands for unknown, and the text is cleared instead of keeping a
        // recycled row's value.
        if (agencyV8.getDistance() != -1) {
            locationTv.setText(StringsUtils.socialCalculateDistance(String.valueOf(agencyV8.getDistance())));
        } else {
            locationTv.setText("");
        }
        return convertView;
    }

    /**
     * Built by a field initializer before the constructor body runs, so it exists before
     * buildView. The same school drawable is shown while loading, for an empty URI and on failure.
     * Images are decoded to RGB_565 (two bytes per pixel, no alpha) and cached in memory and on
     * disk.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.round_social_vicinity_school_ic)
            .showImageForEmptyUri(R.drawable.round_social_vicinity_school_ic)
            .showImageOnFail(R.drawable.round_social_vicinity_school_ic)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
}
