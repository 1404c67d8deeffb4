/*
 * Binds one resort row of the discovery list. buildView inflates the layout only when no recycled
 * view is given and loads the avatar through this holder's image config with a resort placeholder.
 * It then sets the title and subtitle from the feed and shows the distance or a blank. The shared
 * click listener sits on the row node, with the position as its tag.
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

public class DiscoveryViewHolderResorts implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean>{
    private Activity mActivity;
    private View.OnClickListener mClickListener;

    public DiscoveryViewHolderResorts(Activity context, View.OnClickListener clickListener) {
        this.mActivity = context;
        this.mClickListener = clickListener;
    }

    @Override
    public View buildView(final int position, DiscoveryListBean agencyV8, ViewGroup container, View convertView) {
        // A reused view keeps its old text, so each field below is written again on every bind.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_vicinity_resorts_view,
                    container, false);
        }
        View socialVicinityNode = convertView.findViewById(R.id.socialVicinityNode);
        ImageView headImage = (ImageView) convertView.findViewById(R.id.headImage);
        TextView titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        TextView shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        TextView locationTv = (TextView) convertView.findViewById(R.id.locationTv);

        // The card type looked up from the feed id is passed with the avatar id and options, and
        // together they decide how the avatar is drawn.
        String cardType = new FeedModuleRouter().getCardType(agencyV8.getFeedId(),null);
        AvatarUtils.showAvatar(mActivity,cardType ,
                agencyV8.getFeed().getAvatarId(),headImage,options);

        socialVicinityNode.setOnClickListener(mClickListener);
        // The position tag is how the listener shared by all rows learns which row was tapped.
        socialVicinityNode.setTag(position);

        titleTv.setText(agencyV8.getFeed().getTitle());
        shortTitle.setText(agencyV8.getFeed().getSubtitle());
        // A distance of -1 means none is known; a blank is written so a recycled row does not keep
        // the previous distance.
        if (agencyV8.getDistance() != -1) {
            locationTv.setText(StringsUtils.socialCalculateDistance(String.valueOf(agencyV8.getDistance())));
        } else {
            locationTv.setText("");
        }
        return convertView;
    }

    /**
     * A field initializer runs before the constructor body, so options is built before any
     * buildView call. The one drawable covers loading, an empty URI and a failed load. RGB_565
     * uses two bytes per pixel and has no alpha channel.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.round_social_vicinity_resorts_ic)
            .showImageForEmptyUri(R.drawable.round_social_vicinity_resorts_ic)
            .showImageOnFail(R.drawable.round_social_vicinity_resorts_ic)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
}
