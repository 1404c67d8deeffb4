/*
 * Fills the list row for a community entry in the multi-type discovery list. The constructor
 * builds the image display config once, and buildView reuses it on every bind to load the avatar.
 * buildView inflates the row only when no recycled view is given, resolves the card type through
 * FeedModuleRouter from the entry's feed id, and fills in title, subtitle and distance. The
 * clickable node carries the row position as its tag so the shared click listener can tell which
 * entry was tapped.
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

public class DiscoveryViewHolderCommunity implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean> {

    private Activity mActivity;
    private ToonDisplayImageConfig options;
    private View.OnClickListener mClickListener;

    public DiscoveryViewHolderCommunity(Activity activity, View.OnClickListener clickListener) {
        // One placeholder image covers loading, empty URI and failure. RGB_565 uses two bytes per
        // pixel instead of four for ARGB_8888, and images are cached in both memory and disk.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.communication_pic_load_fail)
                .showImageForEmptyUri(R.drawable.communication_pic_load_fail)
                .showImageOnFail(R.drawable.communication_pic_load_fail)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        this.mActivity = activity;
        this.mClickListener = clickListener;
    }

    @Override
    public View buildView(int position, DiscoveryListBean bean, ViewGroup parent, View convertView) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_vicinity_community_view, parent, false);
        }
        View node = convertView.findViewById(R.id.socialVicinityNode);
        ImageView headImage = (ImageView) convertView.findViewById(R.id.headImage);
        TextView titleTv = (TextView) convertView.findViewById(R.id.titleTv);
        TextView shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        TextView locationTv = (TextView) convertView.findViewById(R.id.locationTv);
        // Card type is looked up on each bind from the entry's feed id and decides how AvatarUtils
        // shows the avatar.
        String cardType= new FeedModuleRouter().getCardType(bean.getFeedId(),null);
        AvatarUtils.showAvatar(mActivity,cardType,bean.getFeed().getAvatarId(),headImage,options);
        node.setOnClickListener(mClickListener);
        // Position tag lets mClickListener find the tapped entry.
        node.setTag(position);
        titleTv.setText(bean.getFeed().getTitle());
        shortTitle.setText(bean.getFeed().getSubtitle());
        // A distance of -1 means none is known; the text is cleared then so a recycled row does
        // not keep an old distance.
        if (bean.getDistance() != -1) {
            locationTv.setText(StringsUtils.socialCalculateDistance(String.valueOf(bean.getDistance())));
        } else {
            locationTv.setText("");
        }
        return convertView;
    }
}
