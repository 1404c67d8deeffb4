/*
 * Shows a video post's cover image in the home video row and opens the video player when the cover
 * is tapped. Binding first lets the base class inflate the media-video layout into the stub. It
 * then loads the cover with a shared image config and attaches a throttled click listener.
 * playVideo resolves the Activity and hands the video and cover URLs to TrendsAssist.
 */
package com.syvero.trends.module.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.TrendsRSSBinder;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.util.UrlUtils;

public class RSSVideoBinder extends TrendsRSSBinder {

    /**
     * Shared by all instances: a placeholder while loading, memory and disk caching, no scaling,
     * and RGB_565 bitmaps, which use 2 bytes per pixel instead of 4.
     */
    private static final ToonDisplayImageConfig sImageConfig = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Throttled click handling; only the cover image id triggers playback.
     */
    private final OnClickListenerThrottle mListenerThrottle = new OnClickListenerThrottle() {

        @Override
        public void onClickBack(View v) {
            if (v != null) {
                int vId = v.getId();
                if (vId == R.id.item_trends_video_view_pic) {
                    playVideo(v);
                }
            }
        }
    };

    public RSSVideoBinder(TrendsHomePageSocialContent bean) {
        super(bean, R.layout.trends_binder_home_video);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {
        // Must run first, because the cover ImageView lives in the layout that the base class
        // inflates into the stub.
        super.onBindViewHolder(holder, position, partial);
        ImageView imageView = holder.getImageView(R.id.item_trends_video_view_pic);
        if (imageView != null) {
            final String url = getRSSBean().getMediaContent().getImageUrl();
            // The stored URL is passed through UrlUtils.getHttpUrl before loading.
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), imageView, sImageConfig);
            imageView.setOnClickListener(mListenerThrottle);
        }
    }

    @Override
    protected int getRSSLayoutId() {
        return R.layout.trends_binder_media_video;
    }

    private void playVideo(View view) {
        // When no Activity can be resolved from the view, nothing is opened.
        Activity tempActivity = CommonUtils.getActivity(view);
        if (tempActivity != null) {
            TrendsHomePageSocialContent rssBean = getRSSBean();
            MediaBean mediaContent = null;
            if (rssBean != null) {
                mediaContent = rssBean.getMediaContent();
            }

            if (rssBean != null) {
                String resUrl = mediaContent.getResUrl();
                String imageUrl = mediaContent.getImageUrl();
                // The player opens only when both the video resource URL and the cover URL are
                // non-empty. The tapped view is passed along to the player helper.
                if (!TextUtils.isEmpty(resUrl) && !TextUtils.isEmpty(imageUrl)) {
                    TrendsAssist.openTrendsVideoPlayActivity(tempActivity, resUrl, imageUrl, view);
                }
            }
        }
    }
}
